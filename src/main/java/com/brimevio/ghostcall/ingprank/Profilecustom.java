/*
 * Form for setting up a scheduled call: name, number, delay in seconds, an optional cropped
 * picture, a recorded voice and a vibrate flag. When Listviewimage.fromlist is set, it fills the
 * form from the row at Listviewimage.position and clears the list flags; otherwise it resets that
 * position to 0. A picked picture comes back through onActivityResult and is held until create()
 * writes it, inserts the row and, after the delay, starts Playringtone. Many fields are static so
 * other screens can read the caller and the views.
 */
package com.brimevio.ghostcall.ingprank;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class Profilecustom extends Activity {
	/**
	 * cname and cpno hold the last created caller; lpath is the picture path saved with the row,
	 * and is empty when there is none.
	 */
	public static String cname, cpno, lpath = "";
	public static int reqcode = 0;
	public static Bitmap cropbitmap, thumbnail;
	public static EditText ename, ephoneno;
	public static CheckBox reccb, vibcb;
	public static final String IMAGE_LOCATION = "/sdcard/FakeCaller/Images";
	EditText etime;
	ImageView cimage;
	Mydatabase mdb;
	Cursor cr;
	Handler handler = new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profilecustom);
		mdb = new Mydatabase(getApplicationContext(), "FakeCaller", null, 1);
		ename = (EditText) findViewById(R.id.ename);
		ephoneno = (EditText) findViewById(R.id.ephoneno);
		etime = (EditText) findViewById(R.id.etime);
		cimage = (ImageView) findViewById(R.id.cimage);
		reccb = (CheckBox) findViewById(R.id.reccb);
		vibcb = (CheckBox) findViewById(R.id.vibcb);
		// Both are cleared on each creation so that a picture picked or loaded on an earlier visit
		// is not saved with this call.
		reqcode = 0;
		lpath = "";
		if (Listviewimage.fromlist) {
			cr = mdb.select();
			cr.moveToPosition(Listviewimage.position);
			ename.setText(cr.getString(1));
			ephoneno.setText(cr.getString(2));
			lpath = cr.getString(3);
			etime.setText(cr.getString(4));
			Recordvoice.recordsrc = cr.getString(5);
			reccb.setChecked(Recordvoice.recordsrc.length() > 0);
			vibcb.setChecked(Boolean.parseBoolean(cr.getString(6)));
			cr.close();
			if (lpath.length() > 0) {
				cimage.setImageURI(Uri.parse(lpath));
			}
			Listviewimage.fromlist = false;
			Listviewimage.fromlistrec = false;
		} else {
			Listviewimage.position = 0;
		}
		cimage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.setType("image/*");
				i.putExtra("crop", "true");
				i.putExtra("outputX", 200);
				i.putExtra("outputY", 200);
				i.putExtra("return-data", true);
				// Request code 3 is what onActivityResult and create() test for; the extras ask
				// the picker for a 200 by 200 crop returned inline as the data extra.
				startActivityForResult(i, 3);
			}
		});
		reccb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (reccb.isChecked()) {
					startActivity(new Intent(Profilecustom.this, Clickrec.class));
				}
			}
		});
		findViewById(R.id.callscreen).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Profilecustom.this, Params.class));
			}
		});
		findViewById(R.id.create).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				create();
			}
		});
	}
	void create() {
		String name = ename.getText().toString().trim();
		String number = ephoneno.getText().toString().trim();
		String time = etime.getText().toString().trim();
		if (name.length() == 0 || number.length() == 0 || time.length() == 0) {
			Toast.makeText(getApplicationContext(), "Please enter name, number and time", Toast.LENGTH_LONG).show();
			return;
		}
		cname = name;
		cpno = number;
		// Only a picture picked on this visit is written, as a PNG named by the current time in
		// milliseconds; if writing throws, the exception is dropped and lpath keeps its earlier
		// value.
		if (reqcode == 3) {
			try {
				File dir = new File(IMAGE_LOCATION);
				dir.mkdirs();
				File f = new File(dir, "img" + System.currentTimeMillis() + ".png");
				FileOutputStream out = new FileOutputStream(f);
				cropbitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				lpath = f.getAbsolutePath();
			} catch (Exception e) {}
		}
		// The voice path is saved only when the box is checked and a recording was started
		// (islistrecord); otherwise the column gets an empty string.
		String voicelink = reccb.isChecked() && Recordvoice.islistrecord ? Recordvoice.recordsrc : "";
		mdb.insert(name, number, lpath, time, voicelink, String.valueOf(vibcb.isChecked()));
		// The delay text is whole seconds: "5" waits 5000 ms before the ring screen opens.
		handler.postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(Profilecustom.this, Playringtone.class));
			}
		}, Integer.parseInt(time) * 1000L);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On success the bitmap from the data extra is kept and reqcode becomes 3; a cancel leaves
		// both unchanged.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			try {
				cropbitmap = data.getExtras().getParcelable("data");
				reqcode = 3;
				cimage.setImageBitmap(cropbitmap);
			} catch (Exception e) {}
		}
	}
}
