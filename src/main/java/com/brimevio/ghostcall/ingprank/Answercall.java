/*
 * Shows the in-call screen of the fake call. It runs an mm:ss timer and shows the caller name and
 * number from Profilecustom's static fields. The caller picture comes from
 * Profilecustom.cropbitmap when reqcode is 3, and is otherwise decoded from Profilecustom.lpath.
 * If Profilecustom.reccb is checked, the voice path in column 5 of the row at
 * Listviewimage.position is played through a MediaPlayer with the AudioManager switched to in-call
 * mode. The end-call button and onDestroy both stop and release the player and remove the timer
 * callback, and onDestroy also restores normal audio mode.
 */
package com.brimevio.ghostcall.ingprank;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

public class Answercall extends Activity {
	

	ImageView acimg;
	TextView acname, acpno,time;
	Button b1,b2,b3;
	MediaPlayer player;
	Mydatabase mdb;
	Cursor cr;
	private long startTime = 0;
	private Handler customHandler = new Handler();
	/**
	 * updatedTime is timeSwapBuff plus the time since startTime; timeSwapBuff stays 0 here, so the
	 * display counts from when onCreate ran.
	 */
	long timeInMilliseconds = 0L, timeSwapBuff = 0L, updatedTime = 0L;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.answercall);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mdb = new Mydatabase(getApplicationContext(), "FakeCaller",null, 1);
		time=(TextView)findViewById(R.id.time);
		b1=(Button) findViewById(R.id.endcall);
		acname=(TextView)findViewById(R.id.name);
		acpno=(TextView)findViewById(R.id.pno);
		acimg=(ImageView)findViewById(R.id.cimage);
		// uptimeMillis does not count deep sleep, so the timer is measured against it rather than
		// wall-clock time.
		startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);
		acname.setText(Profilecustom.cname);
		acpno.setText(Profilecustom.cpno);
	if(Profilecustom.reqcode==3){
		acimg.setImageBitmap(Profilecustom.cropbitmap);	
	}
	else{
	try{		
		cr = mdb.select();
		// The cursor is moved to the row tapped in the grid, but the picture itself is decoded
		// from Profilecustom.lpath, not from the cursor.
		cr.moveToPosition(Listviewimage.position);
		BitmapFactory.Options options=new BitmapFactory.Options();
		// A sample size of 1 decodes the image at full resolution.
		options.inSampleSize = 1;	
		Profilecustom.thumbnail = BitmapFactory.decodeFile((Profilecustom.lpath),options);
		acimg.setImageBitmap(Profilecustom.thumbnail);
	}catch(Exception e){}
	}
	
	
	
	try{
		if(Profilecustom.reccb.isChecked()){
			try{
				playvoice();
			}catch(Exception e){}
		}
	}catch(IllegalArgumentException e1){e1.printStackTrace();}catch (SecurityException e2) {e2.printStackTrace();} catch (IllegalStateException e3) {e3.printStackTrace();}catch (Exception e4) {e4.printStackTrace();}
	
	b1.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {

			try {
				// player is null when no voice was played; the resulting exception is swallowed,
				// so the button still removes the timer and finishes.
				if(player.isPlaying()){
				player.stop();
				}
			} catch (Exception e) {}
			try{
				player.release();
				player=null;
			}catch(Exception e){}
			customHandler.removeCallbacks(updateTimerThread);
			finish();
		}
	});
	}
	private AudioManager m_amAudioManager;
	String voicepath;

	
	public void playvoice()throws IllegalArgumentException, SecurityException,IllegalStateException, IOException{
		cr = mdb.select();
		cr.moveToPosition(Listviewimage.position);
		// Column 5 is voicelink in Mydatabase's table (id, name, number, imglink, time, voicelink,
		// vibration).
		voicepath=cr.getString(5);           
            player = new MediaPlayer();
            player.setDataSource(voicepath);          
            // prepare() is synchronous, so start below runs only once the file is ready.
            player.prepare();
            m_amAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	        // Requests in-call audio mode with the speakerphone off; onDestroy sets the mode back
	        // to normal.
	        m_amAudioManager.setMode(AudioManager.MODE_IN_CALL);
            m_amAudioManager.setSpeakerphoneOn(false);
            player.start();          
         
	}
        
	
	 /**
	  * Reposts itself with zero delay, so it runs on the main thread on every message-loop pass
	  * until removeCallbacks is called. For example, 75300 ms gives secs 75, mins 1, secs 15,
	  * shown as "01:15"; the leading "0" is fixed, so ten minutes shows as "010:00".
	  */
	 private Runnable updateTimerThread = new Runnable() {
		  
		 public void run() {

		  timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
		  updatedTime = timeSwapBuff + timeInMilliseconds;
		  int secs = (int) (updatedTime / 1000);
		   int mins = secs / 60;
		   
		   secs = secs % 60;
		  time.setText("0"+ mins + ":"
		    + String.format("%02d", secs));
		   customHandler.postDelayed(this, 0);
		 }
		};
	@Override
	public void onDestroy() {
		super.onDestroy();
		customHandler.removeCallbacks(updateTimerThread);
		// m_amAudioManager is set only inside playvoice, so the mode is reset only if a voice was
		// played.
		if(m_amAudioManager!=null)
		m_amAudioManager.setMode(AudioManager.MODE_NORMAL);
		try{
		if(player!=null){
		try {
			if(player.isPlaying()){
			player.stop();
			}
		} catch (Exception e) {}
		player.release();
		player=null;
		}
		}catch(Exception e){}
	}
}
