package com.selvedex.videovault;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AboutusActivity extends Activity {

	ImageView backbtn;
	LinearLayout lout_header;
	TextView tvappname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_aboutus);
		
		
		init();
	}

	public void init() {

		backbtn = (ImageView) findViewById(R.id.backbtn);

		lout_header = (LinearLayout) findViewById(R.id.lout_header);
		lout_header.setVisibility(View.VISIBLE);
		tvappname=(TextView)findViewById(R.id.tvappname);
		try {
			String package_name = getPackageName();
			PackageInfo pinfo = getPackageManager().getPackageInfo(package_name,0);
		     String versionName = pinfo.versionName;
		     String app_name=getResources().getString(R.string.app_name)+" (V "+versionName+")" ;
			tvappname.setText(app_name);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AboutusActivity.this.finish();
			}
		});
	}
}
