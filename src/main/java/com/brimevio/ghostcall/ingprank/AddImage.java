/*
 * Launcher screen. On creation it records in a shared static flag whether a network is connected,
 * then wires its three buttons to open the new call form, the saved calls list and the help page.
 */
package com.brimevio.ghostcall.ingprank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

public class AddImage extends Activity {
	/**
	 * Static so other screens can read it; it is set again each time this screen is created, and
	 * is false when there is no active network.
	 */
	public static boolean isInternetPresent = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addimage);
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		isInternetPresent = info != null && info.isConnected();
		open(R.id.newcall, Profilecustom.class);
		open(R.id.savedcalls, Listviewimage.class);
		open(R.id.help, Scroolview.class);
	}
	void open(int id, final Class<?> screen) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(AddImage.this, screen));
			}
		});
	}
}
