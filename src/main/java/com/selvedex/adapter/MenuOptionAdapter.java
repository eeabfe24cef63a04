/*
 * Backs a menu list whose rows show an OptionMenu's title and icon resource. addAll replaces the
 * whole list and triggers a refresh, and getView recycles rows through a ViewHolder stored as the
 * view's tag.
 */
package com.selvedex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvedex.R;
import com.selvedex.object.OptionMenu;

import java.util.ArrayList;

public class MenuOptionAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context ctx;
	ArrayList<OptionMenu> data = new ArrayList<OptionMenu>();

	int item_id = 0;

	public MenuOptionAdapter(Context context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.ctx = context;
	}

	public int getCount() {
		return data.size();
	}

	public OptionMenu getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clears before adding so the list holds only the new items; a null argument throws after the
	 * clear, leaving the list empty, and the refresh still runs.
	 */
	public void addAll(ArrayList<OptionMenu> cat) {
		try {
			data.clear();
			data.addAll(cat);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A row is inflated only when no recycled view is offered; the holder stored as the tag
		// spares later findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.list_item_menu, null);

			holder.txtappname = (TextView) convertView
					.findViewById(R.id.tvOption);
			holder.imgicon = (ImageView) convertView.findViewById(R.id.ivIcon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is printed, and the row is returned showing whatever it held
		// before.
		try {
			Log.e("title", "" + data.get(position).title);
			holder.txtappname.setText(data.get(position).title);
			holder.imgicon.setImageResource(data.get(position).resource);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public class ViewHolder {
		TextView txtappname;
		ImageView imgicon;
	}

}
