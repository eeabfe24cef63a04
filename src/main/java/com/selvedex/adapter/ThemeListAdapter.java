/*
 * Adapter that keeps its own list of AppThemeInfo.AppTheme items and shows each one in a single
 * TextView.
 */
package com.selvedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvedex.R;
import com.selvedex.object.AppThemeInfo;

import java.util.ArrayList;
import java.util.List;

/** The themes grid: one cell a theme, showing its name. */
public class ThemeListAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<AppThemeInfo.AppTheme> data = new ArrayList<AppThemeInfo.AppTheme>();

	public ThemeListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Appends rather than replaces, so two calls show both lists. notifyDataSetChanged makes the
	 * grid redraw.
	 */
	public void addAll(List<AppThemeInfo.AppTheme> themes) {
		data.addAll(themes);
		notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public AppThemeInfo.AppTheme getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes if the list order changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled view is reused as it is. The cast below relies on R.layout.textview
			// having a TextView as its root.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.textview, parent, false);
		}
		((TextView) convertView).setText(data.get(position).Name);
		return convertView;
	}
}
