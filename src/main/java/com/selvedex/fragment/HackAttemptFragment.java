/*
 * Lists the Hack records stored in MediaDB, each with a front photo, a back photo, an app package
 * name and a timestamp, and lets the user wipe both the photo folder and the records. init sets up
 * the shared Universal Image Loader and the views, then setAdapter reads the database and switches
 * between the list and the empty-state text. The delete button runs the file removal, the database
 * delete and a fresh setAdapter in that order, so the screen reflects the emptied table.
 */
package com.selvedex.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selvedex.R;
import com.selvedex.utils.Hack;
import com.selvedex.utils.MediaDB;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HackAttemptFragment extends Fragment {
	ListView listview;
	TextView textview;
	ImageLoader imageLoader;
	RelativeLayout lay_header;

	private DisplayImageOptions options;
	ImageButton delete1;
	ImageView ivCancel;
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
							 Bundle bundle) {
		View view = inflator.inflate(R.layout.activity_hack, container, false);
		init(view);
		return view;
	}

	public void init(View view) {
		// The loader is a process-wide singleton initialised on each view creation. The display
		// options give a launcher-icon placeholder, RGB_565 bitmaps, and memory and disk caching.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory()
				.cacheOnDisc().build();

		listview = (ListView) view.findViewById(R.id.list);
		textview = (TextView) view.findViewById(R.id.textview);
		delete1 = (ImageButton) view.findViewById(R.id.delete1);
		ivCancel = (ImageView) view.findViewById(R.id.ivCancel);
		lay_header=(RelativeLayout)view.findViewById(R.id.lay_header);
		lay_header.setVisibility(View.GONE);
		
		delete1.setVisibility(View.VISIBLE);
		delete1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// removes the stored intruder photos and their records
				 String targetPath = Environment
						    .getExternalStorageDirectory()
						    + "/.PixnArt12/" + ".hackImages/";
						  File targetLocation = new File(targetPath);
						  DeleteRecursive(targetLocation);
						  
						  // Records are deleted after the files, then setAdapter reloads so the
						  // empty text replaces the list.
						  MediaDB db = new MediaDB(getActivity());
							db.open();
							db.deleteHack();
							db.close();
							
							setAdapter();
			}
		});

		setAdapter();
	}

	public void setAdapter() {
		MediaDB db = new MediaDB(getActivity());
		db.open();
		List<Hack> hacks = db.getHacks();
		db.close();
		// An empty result hides the list and the delete button and shows the text view instead.
		if (hacks.size() > 0) {
			listview.setVisibility(View.VISIBLE);
			delete1.setVisibility(View.VISIBLE);
			textview.setVisibility(View.GONE);
		} else {
			listview.setVisibility(View.GONE);
			delete1.setVisibility(View.GONE);
			textview.setVisibility(View.VISIBLE);
		}
		customAdapter adapter = new customAdapter(getActivity(), hacks);
		listview.setAdapter(adapter);

	}

	/**
	 * Deletes depth-first, removing a directory's children before the directory itself, because
	 * File.delete cannot remove a non-empty directory.
	 */
	void DeleteRecursive(File fileOrDirectory) {
		  if (fileOrDirectory.isDirectory()) {
		   for (File child : fileOrDirectory.listFiles()) {
		    DeleteRecursive(child);

		   }
		  }
		  fileOrDirectory.delete();

		 }

	public class customAdapter extends ArrayAdapter<Hack> {

		Context mContext;
		List<Hack> mList;
		LayoutInflater mInflater;

		public customAdapter(Context context, List<Hack> mList) {
			// The list is kept in mList rather than passed to ArrayAdapter, so getCount is
			// overridden to report its size.
			super(context, R.layout.list_hack);
			this.mContext = context;
			mInflater = LayoutInflater.from(mContext);
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_hack, null);
				holder = new ViewHolder();
				holder.front = (ImageView) convertView.findViewById(R.id.front);
				holder.back = (ImageView) convertView.findViewById(R.id.back);
				holder.app = (TextView) convertView.findViewById(R.id.app);
				holder.time = (TextView) convertView.findViewById(R.id.time);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Hack hack = mList.get(position);
			String front = hack.getPath();
			String packageName = hack.getApp();
			String back = front.replace("frontPic", "backPic");
			imageLoader.displayImage("file://" + front, holder.front, options);
			imageLoader.displayImage("file://" + back, holder.back, options);

			Calendar cal = Calendar.getInstance();
			// The timestamp is a string of epoch milliseconds, formatted as a 12-hour time with an
			// AM/PM marker in the US locale.
			cal.setTimeInMillis(Long.parseLong(hack.getTimestamp()));
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy hh:mm aa", Locale.US);
			String time = sdf.format(cal.getTime());
			holder.time.setText(time);

			String appName = "";
			try {
				PackageManager pm = getActivity().getPackageManager();
				ApplicationInfo ai = pm
						.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				appName = (String) pm.getApplicationLabel(ai);
				holder.app.setText(appName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				appName = "";
				holder.app.setText(appName);
			}

			return convertView;
		}

	}

	private class ViewHolder {
		ImageView front;
		ImageView back;
		TextView app;
		TextView time;
	}
}
