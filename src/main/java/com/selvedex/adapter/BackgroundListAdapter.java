/*
 * Shows the background choices in a grid. Each BackgroundData's url is either an index into
 * Imageid or, for the gallery entry, Base64 image text. Its type is matched against the saved
 * "param_valid_doneimage" preference to show the done marker on the chosen item. The background
 * picker writes the same preferences, and the "gallary_image" preference decides which url mapping
 * getView applies, so the list must be built in the layout that preference implies.
 */
package com.selvedex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvedex.R;
import com.selvedex.imageloader.ImageLoader;
import com.selvedex.object.BackgroundData;
import com.selvedex.utils.Utils;

import java.util.ArrayList;

public class BackgroundListAdapter extends BaseAdapter {
	Context mContext;

	ArrayList<BackgroundData> urls;
	/**
	 * Index 0 is the add tile and 1 to 8 are bundled backgrounds, so urls "0" to "8" map straight
	 * onto this array.
	 */
	int[] Imageid = { R.drawable.img_plus, R.drawable.background1,
			R.drawable.background2, R.drawable.background3,
			R.drawable.background4, R.drawable.background5,
			R.drawable.background6, R.drawable.background7,
			R.drawable.background8 };
	private ImageLoader mLoader;

	public BackgroundListAdapter(final Context context,
			final ArrayList<BackgroundData> cat) {

		mContext = context;
		this.urls = cat;

		mLoader = new ImageLoader(mContext);
	}

	public int getCount() {
		return urls.size();
	}

	public Object getItem(int position) {
		return urls.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {

			convertView = LayoutInflater.from(
					mContext).inflate(R.layout.grid_item_changeback,
					null);

			holder = new ViewHolder();

			holder.ivbackground = (ImageView) convertView
					.findViewById(R.id.ivbackground);
			holder.lay_ivdone = (RelativeLayout) convertView
					.findViewById(R.id.lay_ivdone);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Only the item whose type string equals the saved choice shows the done overlay; recycled
		// rows need the GONE branch to clear a stale mark.
		if (Utils.getFromUserDefaults(mContext, "param_valid_doneimage").equals(
				urls.get(position).getType())) {

			holder.lay_ivdone.setVisibility(View.VISIBLE);
		} else {
			holder.lay_ivdone.setVisibility(View.GONE);
		}

		if (Utils.getFromUserDefaults(mContext, "gallary_image").equals("")) {
			holder.ivbackground.setImageResource(Imageid[Integer.parseInt(urls
					.get(position).getUrl())]);

		} else {

			// with a gallery image set, item 1 holds it as a Base64 string
			if (position == 0) {
				holder.ivbackground.setImageResource(Imageid[Integer
						.parseInt(urls.get(position).getUrl())]);
			} else if (position == 1) {
				// For example, with a gallery image the urls read "0", Base64 text, "1", "2" and
				// so on, so only position 1 needs decoding; position 2 has url "1" and shows
				// Imageid[1].
				Bitmap bmp = StringToBitMap(urls.get(position).getUrl());
				holder.ivbackground.setImageBitmap(bmp);
			} else {
				holder.ivbackground.setImageResource(Imageid[Integer
						.parseInt(urls.get(position).getUrl())]);

			}
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView ivbackground;
		RelativeLayout lay_ivdone;
	}

	/**
	 * Decodes the Base64 text to bytes and then to a Bitmap. Any exception yields null, and
	 * BitmapFactory also returns null for bytes it cannot decode, so callers may receive null.
	 */
	public static Bitmap StringToBitMap(String encodedString) {
		try {
			byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(encodeByte, 0,
					encodeByte.length);
		} catch (Exception e) {
			e.getMessage();
			return null;
		}
	}

}
