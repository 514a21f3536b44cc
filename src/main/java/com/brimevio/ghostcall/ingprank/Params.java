/*
 * Previews the look of the fake call, showing the caller picture, name and number taken from
 * Profilecustom. A spinner picks one of three reject/answer button pairs. The chosen index is
 * saved under "pos1" in the "MyPref" preferences and restored on the next open, and selecting an
 * item shows only the matching pair.
 */
package com.brimevio.ghostcall.ingprank;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

public class Params extends Activity{
	Spinner spin;
	Button reject,answer,reject1,answer1,reject2,answer2;
	TextView sname,spno;
	ImageView cimage;
	Mydatabase mdb;
	Cursor cr;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	int parmpos;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.params);
		spin=(Spinner)findViewById(R.id.scspinner);
		pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		editor = pref.edit();
		try{
		mdb = new Mydatabase(getApplicationContext(), "FakeCaller",null, 1);
		}catch(Exception e){}
		cimage=(ImageView)findViewById(R.id.cimage);
		sname=(TextView)findViewById(R.id.name);
		spno=(TextView)findViewById(R.id.pno);
		reject1=(Button) findViewById(R.id.stop1);
		answer1=(Button) findViewById(R.id.answer1);
		reject=(Button) findViewById(R.id.stop);
		answer=(Button) findViewById(R.id.answer);
		reject2=(Button) findViewById(R.id.stop2);
		answer2=(Button) findViewById(R.id.answer2);
		
		// Defaults to 0, the first style, when nothing has been saved yet.
		parmpos=pref.getInt("pos1", 0);
		spin.setSelection(parmpos);
		
		if(Profilecustom.reqcode==3){
			cimage.setImageBitmap(Profilecustom.cropbitmap);	
		}
		else{
		try{		
			cr = mdb.select();
			cr.moveToPosition(Listviewimage.position);
			BitmapFactory.Options options=new BitmapFactory.Options();
			options.inSampleSize = 1;	
			Profilecustom.thumbnail = BitmapFactory.decodeFile((Profilecustom.lpath),options);
			cimage.setImageBitmap(Profilecustom.thumbnail);
			cr.close();
		}catch(Exception e){}
	}	
		
		// Reads the text of Profilecustom's static EditText fields, so that screen must have set
		// them before this one starts.
		sname.setText(Profilecustom.ename.getText().toString().trim());
		spno.setText(Profilecustom.ephoneno.getText().toString().trim());
		
		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 1 shows stop1/answer1, position 2 shows stop2/answer2, and any other
				// index shows the default pair. Each branch saves its index with commit, which
				// writes synchronously.
				if(position==1){
					reject1.setVisibility(View.VISIBLE);
					answer1.setVisibility(View.VISIBLE);
					reject.setVisibility(View.GONE);
					answer.setVisibility(View.GONE);
					reject2.setVisibility(View.GONE);
					answer2.setVisibility(View.GONE);
					editor.putInt("pos1",1);
					editor.commit();
					
				}
				else if(position==2){
					reject2.setVisibility(View.VISIBLE);
					answer2.setVisibility(View.VISIBLE);
					reject.setVisibility(View.GONE);
					answer.setVisibility(View.GONE);
					reject1.setVisibility(View.GONE);
					answer1.setVisibility(View.GONE);
					editor.putInt("pos1",2);
					editor.commit();
				}
				else
				{
					reject.setVisibility(View.VISIBLE);
					answer.setVisibility(View.VISIBLE);
					reject1.setVisibility(View.GONE);
					answer1.setVisibility(View.GONE);
					reject2.setVisibility(View.GONE);
					answer2.setVisibility(View.GONE);
					editor.putInt("pos1",0);
					editor.commit();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
	}

}
