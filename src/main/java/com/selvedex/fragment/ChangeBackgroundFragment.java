/*
 * Lets the user pick a background from a BackgroundData list of the add tile, an optional gallery
 * image and the eight bundled images, shown through BackgroundListAdapter. On confirmation it
 * stores the chosen image as Base64 PNG text under "valid_background" and the item's type under
 * "param_valid_doneimage". Position 0 hands off to MainActivity's image selection dialog instead.
 * The "gallary_image" preference decides both the list layout and how a tapped position maps back
 * to Imageid, so it must not change between building the list and handling a click.
 */
package com.selvedex.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selvedex.R;
import com.selvedex.adapter.BackgroundListAdapter;
import com.selvedex.object.BackgroundData;
import com.selvedex.utils.Utils;
import com.selvedex.videovault.MainActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ChangeBackgroundFragment extends Fragment {
	BackgroundListAdapter bListAdapter;
	ArrayList<BackgroundData> backgroundDatas;
	GridView backgrid;
	int[] Imageid = { R.drawable.img_plus, R.drawable.background1,
			R.drawable.background2, R.drawable.background3,
			R.drawable.background4, R.drawable.background5,
			R.drawable.background6, R.drawable.background7,
			R.drawable.background8 };

	int count = 0;
	int page = 1;
	private int visibleThreshold = 5;
	private int currentPage = 1;
	private int previousTotal = 0;
	private boolean loading = true;
	int off = 0;

	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle saveInstanceState) {
		View rootView = inflator.inflate(R.layout.fragment_changebackground,
				container, false);

		init(rootView);
		return rootView;
	}

	public void init(View view) {

		backgrid = (GridView) view.findViewById(R.id.backgrid);

		initview();
	}

	public void initview() {
		backgroundDatas = new ArrayList<BackgroundData>();

		BackgroundData b = new BackgroundData();

		// The add tile has url and type "0", so it never collides with a background type.
		b.setUrl("0");
		b.setType("0");
		backgroundDatas.add(b);

		// A saved gallery image goes in at position 1, with its Base64 text as url and type "1",
		// shifting every bundled image one place down.
		if (!Utils.getFromUserDefaults(getActivity(), "gallary_image").equals(
				"")) {

			BackgroundData b2 = new BackgroundData();
			b2.setUrl(Utils.getFromUserDefaults(getActivity(), "gallary_image"));
			b2.setType("1");
			backgroundDatas.add(b2);

		}

		for (int i = 1; i < Imageid.length; i++) {
			BackgroundData b1 = new BackgroundData();

			b1.setUrl("" + i);
			// Types differ by layout: without a gallery image background 3 gets type "3", with one
			// it gets "31", so a saved choice only matches items built under the same layout.
			if (Utils.getFromUserDefaults(getActivity(), "gallary_image")
					.equals("")) {
				b1.setType("" + i);
			} else {
				b1.setType(i + "1");
			}
			backgroundDatas.add(b1);

		}


		bListAdapter = new BackgroundListAdapter(getActivity(),
				backgroundDatas);
		backgrid.setAdapter(bListAdapter);

		backgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if (position == 0) {
					((MainActivity) getActivity()).ShowImageSelectionDialog();

				} else {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());

					builder.setMessage("Do you want to change Background?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

											// Without a gallery image the position equals the
											// Imageid index; for example, position 3 decodes
											// background3.
											if (Utils.getFromUserDefaults(
													getActivity(),
													"gallary_image").equals("")) {
												Bitmap b = BitmapFactory
														.decodeResource(
																getResources(),
																Imageid[position]);

												Utils.saveToUserDefaults(
														getActivity(),
														"valid_background",
														BitMapToString(b));

												Utils.saveToUserDefaults(
														getActivity(),
														"param_valid_doneimage",
														backgroundDatas.get(
																position)
																.getType());
											} else {

												// Position 1 is the gallery entry, whose url is
												// already Base64 text and is stored as is. Other
												// positions sit one past their image, so the index
												// comes from the url; for example, position 4 has
												// url "3".
												if (position == 1) {
													Utils.saveToUserDefaults(
															getActivity(),
															"valid_background",
															backgroundDatas.get(
																	position)
																	.getUrl());
												} else {
													Bitmap b = BitmapFactory
															.decodeResource(
																	getResources(),
																	Imageid[Integer
																			.parseInt(backgroundDatas
																					.get(position)
																					.getUrl())]);
													Utils.saveToUserDefaults(
															getActivity(),
															"valid_background",
															BitMapToString(b));
												}

												Utils.saveToUserDefaults(
														getActivity(),
														"param_valid_doneimage",
														backgroundDatas.get(
																position)
																.getType());

											}

											// Setting the adapter again redraws the grid so the
											// done mark moves to the new choice.
											backgrid.setAdapter(bListAdapter);
										}
									});
					builder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.cancel();
								}
							});

					AlertDialog alert = builder.create();
					alert.show();

				}
			}
		});
	}

	/**
	 * PNG compression (the quality value of 100 has no effect for PNG) followed by Base64 gives
	 * the text form saved in preferences.
	 */
	public static String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		return Base64.encodeToString(b, Base64.DEFAULT);
	}

}
