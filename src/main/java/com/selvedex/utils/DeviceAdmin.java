/*
 * Device admin receiver that keeps the platform's default behaviour for every callback.
 */
package com.selvedex.utils;

import android.app.admin.DeviceAdminReceiver;

public class DeviceAdmin extends DeviceAdminReceiver {
}
