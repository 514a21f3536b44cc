package com.brimevio.ghostcall.ingprank;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

public class Profilecustom extends Activity {
	public static String cname, cpno, lpath = "";
	public static int reqcode = 0;
	public static Bitmap cropbitmap, thumbnail;
	public static EditText ename, ephoneno;
	public static CheckBox reccb, vibcb;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profilecustom);
	}
}
