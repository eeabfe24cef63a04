/*
 * Shows no view of its own. On creation it opens SettingTabActivity with a request code chosen by
 * the stored "login_type", and any successful result makes MainActivity show category data 1.
 */
package com.selvedex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvedex.utils.AlertMessages;
import com.selvedex.utils.Utils;
import com.selvedex.videovault.MainActivity;
import com.selvedex.videovault.SettingTabActivity;

public class ChangePassFragment extends Fragment {
	AlertMessages message;
	EditText oldpass, newpass;
	TextView tvforgotpass;

	String url = "http://mail.example/email/index.php/email/send_email/";

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
							 Bundle bundle) {
		// login_type values 0 to 3 map to request codes 1 to 4, and only type 1 adds the
		// "isFromTab" extra; any other value starts nothing.
		if (Utils.getIntegerFromUserDefaults(getActivity(), "login_type") == 0) {
			Intent a = new Intent(getActivity(), SettingTabActivity.class);
			startActivityForResult(a, 1);
		} else if (Utils.getIntegerFromUserDefaults(getActivity(), "login_type") == 1) {
			Intent a = new Intent(getActivity(), SettingTabActivity.class);
			a.putExtra("isFromTab",true);
			startActivityForResult(a, 2);
		} else if (Utils.getIntegerFromUserDefaults(getActivity(), "login_type") == 2) {
			Intent in = new Intent(getActivity(), SettingTabActivity.class);
			startActivityForResult(in, 3);
		} else if (Utils.getIntegerFromUserDefaults(getActivity(), "login_type") == 3) {
			Intent in = new Intent(getActivity(), SettingTabActivity.class);
			startActivityForResult(in, 4);
		}
		// Returning null leaves the fragment without a layout; its work happens through the
		// launched activity.
		return null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.e("onactivity result fo", "" + requestCode);
		// The request code is logged but not checked, so an OK result from any of the four
		// launches leads to the same screen.
		if (resultCode == Activity.RESULT_OK) {
			((MainActivity) getActivity()).showCategoryData(1);

		}
	}
}
