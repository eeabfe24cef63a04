/*
 * Builds the settings screen, where each row's click handler opens another screen, opens a web
 * page or toggles a stored flag. The notification icon is drawn from the "is_service_running"
 * integer preference. onCreateView must run init before buttonClick and the icon update, since
 * both use the views that init looks up. It also fetches the DevicePolicyManager and a
 * ComponentName for DeviceAdmin.
 */
package com.selvedex.fragment;

import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvedex.R;
import com.selvedex.utils.DeviceAdmin;
import com.selvedex.utils.Utils;
import com.selvedex.videovault.AboutusActivity;
import com.selvedex.videovault.SecurityPasswordActivity;

public class SettingFragment extends Fragment {

	ComponentName mAdminName;
	DevicePolicyManager mDPM;
	RelativeLayout lout_notification, lout_rate, lout_more, laout_aboutus,
			lout_slockscreen, lout_ssecret_chat, lout_changeSecurityPwd;
	ImageView notification;
	ProgressDialog pd;

	/* Called When the fragment is first created . */
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
							 Bundle saveInstanceState) {

		View rootView = inflator.inflate(R.layout.fragment_setting, container,
				false);

		mDPM = (DevicePolicyManager) this.getActivity().getSystemService(
				Context.DEVICE_POLICY_SERVICE);

		mAdminName = new ComponentName(this.getActivity(), DeviceAdmin.class);

		init(rootView);
		buttonClick();
		// A stored 1 draws sound_off and anything else draws sound_on; the toggle below keeps the
		// same mapping.
		if (Utils.getIntegerFromUserDefaults(getActivity(), "is_service_running") == 1) {
			notification.setImageResource(R.drawable.sound_off);
		} else {
			notification.setImageResource(R.drawable.sound_on);
		}

		return rootView;
	}

	public void onStart() {
		super.onStart();
	}

	public void init(View view) {

		lout_rate = (RelativeLayout) view.findViewById(R.id.lout_rate);
		lout_more = (RelativeLayout) view.findViewById(R.id.lout_more);
		laout_aboutus = (RelativeLayout) view.findViewById(R.id.laout_aboutus);

		lout_notification = (RelativeLayout) view
				.findViewById(R.id.lout_notification);

		lout_changeSecurityPwd = (RelativeLayout) view
				.findViewById(R.id.lout_changeSecurityPwd);

		notification = (ImageView) view.findViewById(R.id.notification);


	}

	public void buttonClick() {


		lout_changeSecurityPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// SecurityPasswordActivity receives "from" set to "setting" and the current stored
				// "pin" value as "Pin".
				Intent intent = new Intent(getActivity(),
						SecurityPasswordActivity.class);
				Bundle extras = new Bundle();
				extras.putString("from", "setting");
				extras.putString("Pin", Utils.getFromUserDefaults(getActivity(),
						"pin"));
				intent.putExtras(extras);
				startActivity(intent);
			}
		});
		lout_notification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the flag between 1 and 0, writing the preference and the icon together so
				// they stay in step; any value other than 1 counts as off and becomes 1.
				if (Utils.getIntegerFromUserDefaults(getActivity(), "is_service_running") == 1) {
					notification.setImageResource(R.drawable.sound_on);
					Utils.saveIntegerToUserDefaults(getActivity(), "is_service_running", 0);
				} else {
					Utils.saveIntegerToUserDefaults(getActivity(), "is_service_running", 1);
					notification.setImageResource(R.drawable.sound_off);
				}
			}
		});
		lout_rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The Play Store details URL is built from this app's own package name and opened
				// with ACTION_VIEW.
				String url = "https://play.google.com/store/apps/details?id="
						+ getActivity().getApplicationContext()
						.getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});
		lout_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The target URL comes from a string resource rather than being built here.
				String url = getString(R.string.more_from_us);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});
		laout_aboutus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AboutusActivity.class);
				startActivity(intent);
			}
		});
	}


	/**
	 * Stores a boolean in the private "pref" file; commit writes synchronously and returns once
	 * the write is done.
	 */
	private void SavePreferences(String key, Boolean value) {
		SharedPreferences preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Reads from the same "pref" file, returning false when the key is absent.
	 */
	private Boolean getpreferences(String key) {
		SharedPreferences preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
		return preferences.getBoolean(key, false);
	}

}
