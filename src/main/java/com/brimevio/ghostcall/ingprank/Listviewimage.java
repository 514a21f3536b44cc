/*
 * Shows the stored fake calls from Mydatabase in a grid, newest first, and each cell shows the
 * row's image link (column 3) or a default contact picture. Tapping a cell stores its index in the
 * static position field, which Answercall and Params use to move their own cursors. The tap then
 * opens a dialog to open the entry in Profilecustom or remove it. The cursor cr is shared by the
 * adapter and the dialog and is requeried in onResume and after a delete, so a stored position
 * refers to the current ordering.
 */
package com.brimevio.ghostcall.ingprank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class Listviewimage extends Activity{
	GridView callGrid;
	CallAdapter callAdapter;
	TextView imgtxt;ImageView img,contactimg;
	Mydatabase db;
	Cursor cr;
	Bitmap thumbnail ;
	/**
	 * Both flags are set to true when an entry is opened from the dialog; nothing here sets them
	 * back.
	 */
	public static boolean fromlist=false,fromlistrec=false;
	/**
	 * Index of the last tapped cell; because the query sorts by id descending, position 0 is the
	 * newest entry.
	 */
	public static int position;
	AdView adView;
	Uri uri;
	Character ca;
	String picturePath;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview);
		try{
			adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}catch(Exception e){}
		try{
		View top =  findViewById(R.id.top);
			// The top view is hidden when AddImage reports no internet connection.
			if(AddImage.isInternetPresent == false){
				top.setVisibility(View.GONE);
			}
		}catch(Exception e){}
		db=new Mydatabase (getApplicationContext(), "FakeCaller", null, 1);
		callGrid=(GridView)findViewById(R.id.gridview);
		updateList();
		registerForContextMenu(callGrid);
		callGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				try{
				position=pos;
				options();
				cr.moveToPosition(position);	
				}catch(Exception e){Toast.makeText(getApplicationContext(), "Unable to play", 3000).show();}
			}
		});
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		getMenuInflater();
		super.onCreateContextMenu(menu, v, menuInfo);
		
	}
	void updateList()
	{
	cr = db.select();
	callAdapter=new CallAdapter(getApplicationContext());
	callGrid.setAdapter(callAdapter);
	}
	@Override
	public void onResume() 
	{		
	super.onResume();
	updateList();
	}	
	class CallAdapter extends BaseAdapter
	{
		Context context;
		public CallAdapter(Context c) {context=c;}
		public int getCount() 
		{
		// The count comes straight from the shared cursor, so the grid matches whatever updateList
		// last queried.
		return cr.getCount();	
		}
		public Object getItem(int position) {return null;}
		public long getItemId(int position) {return 0;}
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View row=LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom, null);
			img=(ImageView)row.findViewById(R.id.dailerimage);
			cr.moveToPosition(position);
			try{
			// picturePath is a field, so if reading column 3 fails it keeps the previous cell's
			// path.
			picturePath=cr.getString(3);
			}catch(Exception e){}
		try {
			
		// An empty path, or a URI that throws, falls back to the default contactpic drawable.
		if(picturePath.length()>0){	
			try{
			 img.setImageURI(Uri.parse(picturePath));
		
		
		}
			catch(Exception e){
				img.setImageResource(R.drawable.contactpic);
			}
		}
		else{
			img.setImageResource(R.drawable.contactpic);
		}
		} catch (Exception e) {}
		return row;
		}
		
	}
	
	
	
	 public void options() {
			
			final CharSequence options[] = new CharSequence[] {"Open", "Remove","Cancel"};				
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Modify Msg");
			builder.setItems(options, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

			if (options[item].equals("Remove")) 
			{	
	           
		        	// The cursor is repositioned before reading because the adapter moves it while
		        	// drawing cells. Column 0 is the id; the row is deleted by id, then the image
		        	// file at the column 3 path is removed and the grid is requeried.
		        	cr.moveToPosition(position);
		        	db.deleteoneRecord(cr.getString(0));
		        	try{
						File f= new File(cr.getString(3));
						f.delete();
					}catch(Exception e){}
		        	updateList();
			} 
			else if (options[item].equals("Open")) {
				
				// Both flags are raised before Profilecustom starts.
				fromlist=true;
				fromlistrec=true;
				
				Intent i=new Intent(Listviewimage.this,Profilecustom.class);
				startActivity(i);
			}  
			else if(options[item].equals("Cancel"))
				{
						dialog.dismiss();
				}
			}
			
			});
			builder.show();
			
			
	 
	}

}
