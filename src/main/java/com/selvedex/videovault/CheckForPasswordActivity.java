package com.selvedex.videovault;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvedex.imageloader.ImageLoader;
import com.selvedex.utils.AlertMessages;
import com.selvedex.utils.ConnectionDetector;
import com.selvedex.utils.DataBaseNew;
import com.selvedex.utils.Utils;

public class CheckForPasswordActivity extends Activity {
	
	private boolean isFromLoginActivity = false;

	String passcode = "";

	EditText enterpass;
	TextView tvdesc,tvappname;
	TextView lout_forgot_password;
	LinearLayout lout_main_passcode,lay_header;
	ImageView ivpopup, img_dot, app_icon;
	ConnectionDetector cd;
	String packagename, url = "http://mailer.example/email/index.php/email/send_email/", datas;
	Boolean isInternetPresent = false, isCorrectPasswordEntered = false;
	AlertMessages message;
	RelativeLayout lay_banner;
	private ImageLoader mLoader;
	Drawable icon;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		isFromLoginActivity = getIntent().getBooleanExtra("is_frm_login", false);
		setContentView(R.layout.activity_checkforpassword);
	
		img_dot = (ImageView) findViewById(R.id.img_dot);
		lay_header = (LinearLayout) findViewById(R.id.lay_header);
		app_icon = (ImageView) findViewById(R.id.app_icon);
		tvappname = (TextView) findViewById(R.id.tvappname);
		ivpopup = (ImageView) findViewById(R.id.ivpopup);
		tvdesc = (TextView) findViewById(R.id.tvdesc);
		lay_banner = (RelativeLayout) findViewById(R.id.lay_banner);
		lout_forgot_password=(TextView)findViewById(R.id.lout_forgot_password);
		
		mLoader = new ImageLoader(getApplicationContext());
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ivpopup.setVisibility(View.VISIBLE);
			lout_forgot_password.setVisibility(View.GONE);
		
		} else {
			ivpopup.setVisibility(View.GONE);
			lout_forgot_password.setVisibility(View.VISIBLE);
		
		}
		
		lout_forgot_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent go = new Intent(CheckForPasswordActivity.this,
						ForgotPwdActivity.class);
				startActivity(go);
			}
		});
	
		if (isFromLoginActivity) {
			lay_header.setVisibility(View.GONE);
			img_dot.setVisibility(View.VISIBLE);
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				datas = extras.getString("Packagename");
			}
		
			try {
				icon = getPackageManager().getApplicationIcon(getPackageName());
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			img_dot.setImageDrawable(icon);
		}

		init();
		if(!Utils.getFromUserDefaults(this, "valid_background").equals("")){
			BitmapDrawable bitmapDrawable = new BitmapDrawable(StringToBitMap(Utils.getFromUserDefaults(getApplicationContext(), "valid_background")));
			lout_main_passcode.setBackgroundDrawable(bitmapDrawable);
		}else{
			lout_main_passcode.setBackgroundResource(R.drawable.background1);
		}
		new Handler().postDelayed(bannerTask, 100);


	}
	
	public static Bitmap StringToBitMap(String encodedString) {
		try {
			byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(encodeByte, 0,encodeByte.length);
		} catch (Exception e) {
			e.getMessage();
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	public void init() {
		cd = new ConnectionDetector(CheckForPasswordActivity.this);
		isInternetPresent = cd.isConnectingToInternet();
		message = new AlertMessages(CheckForPasswordActivity.this);
		lout_main_passcode = (LinearLayout) findViewById(R.id.lout_main_passcode);
		enterpass = (EditText) findViewById(R.id.enterpass);
		ivpopup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showFilterPopup(v);
			}
		});
		enterpass.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				if (s.length() == Utils.getFromUserDefaults(CheckForPasswordActivity.this, "valid_password").length()) {
					if (enterpass.getText().toString()
							.equals(Utils.getFromUserDefaults(CheckForPasswordActivity.this, "valid_password"))) {

						if (isFromLoginActivity) {
							SavePreferences("Lock", "True");
							isCorrectPasswordEntered = true;
							Intent main = new Intent(
									CheckForPasswordActivity.this,
									MainActivity.class);
							startActivityForResult(main, 1);
						} else {
							Intent main = new Intent(
									CheckForPasswordActivity.this,
									SettingTabActivity.class);
							startActivityForResult(main, 3);
						}

					} else {
						Toast.makeText(CheckForPasswordActivity.this,
								"Incorrect Password", Toast.LENGTH_SHORT).show();
						Animation shake = AnimationUtils.loadAnimation(
								CheckForPasswordActivity.this, R.anim.shake);
						findViewById(R.id.img_dot).startAnimation(shake);
						if (getpreferences("Vibrate").equalsIgnoreCase("Yes")) {
							Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
							vibrator.vibrate(200);
						}
						passwordTry++;
						new Handler().postDelayed(captureTask, 200);
					}
				}

			}
		});

	}

	private String getpreferences(String key) {

		SharedPreferences sp = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		return sp.getString(key, "0");
	}

	int count = 0;

	@Override
	public void onBackPressed() {
		count = count + 1;
		if (count < 2) {
			Toast.makeText(CheckForPasswordActivity.this, "Press again to exit!",
					Toast.LENGTH_SHORT).show();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		isCorrectPasswordEntered = false;

	}

	@Override
	protected void onStop() {
		super.onStop();

		if (!isCorrectPasswordEntered) {
			SavePreferences("Lock", "False");
		}

	}

	private void SavePreferences(String key, String value) {

		SharedPreferences sp = getSharedPreferences("pref",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);

		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			if (requestCode == 1) {

				setResult(RESULT_OK);
				finish();

			}
		}

	}
//------------------------------------------Pop up menu----------------------------
	private void showFilterPopup(View v) {
		Context wrapper = new ContextThemeWrapper(getApplicationContext(),
				R.style.YourActionBarWidget);
		PopupMenu popup = new PopupMenu(wrapper, v);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_popup, popup.getMenu());

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {

				case R.id.menuForgotPwd:
					Intent go = new Intent(CheckForPasswordActivity.this,
							ForgotPwdActivity.class);
					startActivity(go);
					return true;
				default:
					break;
				}
				return false;
			}
		});
		popup.show();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
			Log.e("result","Permission: " + permissions[0]+ "was "+ grantResults[0]);

			if (requestCode==1){
				if (passwordTry>=1) {
					passwordTry=0;
					Intent camera = new Intent(CheckForPasswordActivity.this, ImageCapture.class);
					camera.putExtra("package",datas) ;
					startActivity(camera);


				}

			}

		}
	}
	private Runnable captureTask = new Runnable() {
		public void run() {
			Toast.makeText(CheckForPasswordActivity.this, "Please wait",
					Toast.LENGTH_LONG).show();
			if (isCameraPermissionGranted()) {
				if (passwordTry>=1) {
					passwordTry=0;
					Intent camera = new Intent(CheckForPasswordActivity.this, ImageCapture.class);
					camera.putExtra("package",getPackageName()) ;
					startActivity(camera);


				}
			}

		}
	};
	int passwordTry=0;

    public boolean isCameraPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("sdcard","Permission is granted");
                return true;
            } else {

                Log.v("sdcard","Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("sdcard","Permission is granted");
            return true;
        }
    }
	Runnable bannerTask = new Runnable() {
		public void run() {
			DataBaseNew mDB = new DataBaseNew(getApplicationContext());
			mDB.open();
			Cursor mCur = mDB.getBannerAddData();
			Log.e("cursur count", "" + mCur.getCount());
			if (mCur.getCount() > 0) {

				if (mCur.moveToFirst()) {
					do {
						packagename = mCur.getString(1);
						tvappname.setText(mCur.getString(2));
						tvdesc.setText(mCur.getString(4).replace("^", "'"));
						mLoader.DisplayImage(mCur.getString(3), app_icon);

					} while (mCur.moveToNext());
				}
			}
			mCur.close();
			mDB.close();

		}
	};
}
