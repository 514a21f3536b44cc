/*
 * Manages a SQLite database with one table, fakecalltab, holding each fake call's name, number,
 * image link, delay time, voice link and vibration setting. Each method opens the database, keeps
 * it and the last cursor in shared fields, and returns the cursor without closing it, so closing
 * is left to the caller. An upgrade drops and recreates the table, so all rows are lost.
 */
package com.brimevio.ghostcall.ingprank;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class Mydatabase extends SQLiteOpenHelper {
	 
	 private final static String DATABASE_NAME="FakeCaller";
	 private final static int DATABASE_VERSION=1;
	 private final static String TABLE_NAME="fakecalltab"; //name of table
	 
	 public final static String KEY_ID="id";
	 public final static String KEY_NAME="name";          //caller name
	 public final static String KEY_NUMBER="number";     //caller number
	 public final static String IMAGE_LINK="imglink";    //imglink
	 public final static String TIME="time";    //callindelay time
	 public final static String VOICE_LINK="voicelink";  //voice link
	 public final static String VIB_TYPE="vibration";  //vibration
	 public final static String KEY_DATE="date";         //date
	 
	    
	 
	 Context contxt;
	 SQLiteDatabase db;
	 Cursor cr;
	
	 public Mydatabase(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) { 
		 // The name, factory and version arguments are ignored; the constants decide which
		 // database file opens and its version.
		 super(context, DATABASE_NAME,null, DATABASE_VERSION);
		 contxt=context;
	
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Column order is id 0, name 1, number 2, imglink 3, time 4, voicelink 5, vibration 6, and
		// other classes read columns by these indexes. number is UNIQUE, so a second call with the
		// same number cannot be inserted.
		String CREATE_TABLE="create table "+TABLE_NAME+"("+KEY_ID+" integer primary key "+
		"autoincrement,"+KEY_NAME+" text,"+KEY_NUMBER+" text UNIQUE,"+IMAGE_LINK+" text,"+TIME+" text,"+VOICE_LINK+" text,"+VIB_TYPE+" text)";
		db.execSQL(CREATE_TABLE);
		
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
	}
	
	public void insert(String name,String phno,String imglnk,String timedelay,String vlink,String vib){
		
		try{
			db=getWritableDatabase();	
			db=getReadableDatabase();
			ContentValues cv=new ContentValues();
			cv.put(KEY_NAME, name);
			cv.put(KEY_NUMBER, phno);
			cv.put(IMAGE_LINK, imglnk); //img link
			cv.put(TIME, timedelay);
			cv.put(VOICE_LINK, vlink);
			cv.put(VIB_TYPE, vib);
			// insert returns -1 on failure, such as a UNIQUE conflict, and then no toast is shown.
			if (db.insert(TABLE_NAME, null, cv) != -1)
			Toast.makeText(contxt, "Fake call created sucessfully.", 3000).show();
			
		}catch(Exception e){}
	}

	public Cursor select(){
		try{
			db=getWritableDatabase();	
			db=getReadableDatabase();
			
			// Rows are ordered newest first; if the query throws, cr keeps the previous cursor, or
			// null on first use.
			cr=db.query(TABLE_NAME, null, null, null, null, null,KEY_ID+" DESC");
			
			}catch(Exception e){
				db.close();
			}
		return cr;
	}
	
	public Cursor selectOutgoingCalls(){
		try{
			db=getWritableDatabase();	
			db=getReadableDatabase();
			cr=db.rawQuery("select * from callrecord where call_type =1 ORDER BY id DESC", null);
		}catch(Exception e){}
		return cr;
	}
	public Cursor selectIncomingCalls(){
		try{
			db=getWritableDatabase();	
			db=getReadableDatabase();
			cr=db.rawQuery("select * from callrecord where call_type =2 ORDER BY id DESC", null);
		}catch(Exception e){}
		return cr;
	}
	public Cursor selectImportantCalls(){
		try{
			db=getWritableDatabase();	
			db=getReadableDatabase();
			
			cr=db.rawQuery("select * from callrecord where impcall =1 ORDER BY id DESC", null);
		}catch(Exception e){}
		return cr;
	}
	
	public void deleteoneRecord(String rowid){
		db=getWritableDatabase();
		db=getReadableDatabase();

		// The where clause compares the given value with id, so rowid "7" gives "7=id".
		db.delete(TABLE_NAME, rowid+"="+KEY_ID, null);
			
				}

	public void deleteAllRecord(){
		db=getWritableDatabase();
		db=getReadableDatabase();
		
		db.delete(TABLE_NAME,null, null);
				}
	public void updateCallrecord(String id){
		db=getWritableDatabase();
		db=getReadableDatabase();
		ContentValues con=new ContentValues();
		con.put(KEY_NUMBER, "1");
		db.update(TABLE_NAME, con, id+"="+KEY_ID, null);
	}	
		@Override
		public void close(){
		db.close();
		
	}public void open(){
		
		db=getWritableDatabase();
		db=getReadableDatabase();
	}
}
