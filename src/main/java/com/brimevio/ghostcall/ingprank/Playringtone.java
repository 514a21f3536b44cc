/*
 * Plays the device's default ringtone, after a 700 ms vibration if Profilecustom.vibcb is checked.
 * stopring releases the player and replaces this screen with Answercall.
 */
package com.brimevio.ghostcall.ingprank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;

public class Playringtone extends Activity {
	Vibrator vbr;
	MediaPlayer player;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		if(Profilecustom.vibcb.isChecked()){
			vbr=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		vbr.vibrate(700);
		}
		// MediaPlayer.create returns null when the URI cannot be played, so start is guarded.
		player=MediaPlayer.create(this,Settings.System.DEFAULT_RINGTONE_URI);
		if(player!=null)
		player.start();
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		try
		{
		player.stop();
		player.release();
		player=null;
		}catch(Exception e){}
	}
	/**
	 * Has the public View-argument signature used by layout onClick handlers. The player is
	 * released before Answercall starts so the ringtone does not keep playing over the in-call
	 * screen; onDestroy then meets a null player, and its catch absorbs that.
	 */
	public void stopring(View v){
		try
		{
		player.stop();
		player.release();
		player=null;
		}catch(Exception e){}
		startActivity(new Intent(this, Answercall.class));
		finish();
	}
}
