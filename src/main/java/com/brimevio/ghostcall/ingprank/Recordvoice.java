/*
 * Records the microphone to a new timestamped 3GPP file as soon as the screen opens, then lets the
 * user end the recording and play it back, switching which of three buttons is visible at each
 * step. onCreate loads the ads, names and creates the file, configures the MediaRecorder and calls
 * startrec. The play handlers drive a MediaPlayer over that same file, and the lifecycle and error
 * callbacks release whichever of recorder and player is still held.
 */
package com.brimevio.ghostcall.ingprank;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Recordvoice extends Activity implements MediaPlayer.OnErrorListener {
	 
	private MediaRecorder myAudioRecorder;
	 MediaPlayer m;
	/**
	 * Static, so the file and its path in recordsrc outlive any one instance of the activity.
	 */
	public static File recording = null;
	public static String recordsrc;
	 
	
	SimpleDateFormat df;
	String prefix;
	String suffix;
	public static final String DEFAULT_STORAGE_LOCATION = "/sdcard/FakeCaller/Audio";
	private Button start, stop, play ;
	
	/** admob **/
	private InterstitialAd interstitial;
	AdView adView;

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recordvoice);
		
		start = (Button) findViewById(R.id.button1);
		stop = (Button) findViewById(R.id.button2);
		play = (Button) findViewById(R.id.button3);
		

		
			
		   
			try {
			      adView = (AdView) this.findViewById(R.id.adView);

				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			} catch (Exception e) {
			}
		
		
		
			
			

			try {
			// Create the interstitial.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder().build();

			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);
			} catch (Exception e) {
			}

			// Shows the interstitial as soon as it finishes loading.
			interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			    }
			});
		 
		 
		 
		 
		 try {
			 if (myAudioRecorder!=null) {
				 myAudioRecorder.stop();
				 myAudioRecorder  .release();
				 myAudioRecorder  = null;
			 }
		} catch (Exception e2) {
		}
		
		 try {
			if (m !=null) {
				 try {
					
					if (m.isPlaying()) {
					m.stop(); }
				} catch (Exception e) {
				}
				 m.release();
				 m= null;
			 }
		} catch (Exception e2) {
		}
				
		 
		 
		 
			// Builds the name stem from the "dd-MM-yyyy" date and the locale's time format, joined
			// by a space, then strips every dash, colon and space; datetime must be set before
			// makeOutputFile, which reads it.
			c = Calendar.getInstance();

			   df = new SimpleDateFormat("dd-MM-yyyy");
			   date = df.format(c.getTime());
			   
				time = DateFormat.getTimeInstance().format( Calendar.getInstance().getTime() );
			  
			   datetime = date + " " +time;
			   String fileneme = datetime.replaceAll("-", "");
			   fileneme = fileneme.replaceAll(":", "");
			   fileneme = fileneme.replaceAll(" ", "");
			   prefix = "callrecord"+fileneme;
			   
			   suffix = ".3gp";
			   // makeOutputFile returns null on failure; the getAbsolutePath calls below then
			   // throw and are caught, leaving recordsrc and the output file unset.
			   recording=makeOutputFile();

		    try {
		    	recordsrc=recording.getAbsolutePath();
			} catch (Exception e) {
			}
		// MediaRecorder requires source, then format, then encoder, all before setOutputFile and
		// prepare.
		myAudioRecorder  = new MediaRecorder();
		myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		try {
			myAudioRecorder.setOutputFile(recording.getAbsolutePath());
		} catch (Exception e) {
		}
		
		try {
			startrec();
		} catch (Exception e) {
		}

		}
		 
	/**
	 * Prepares and starts the recorder configured in onCreate; on IllegalStateException or
	 * IOException it prints the trace and returns without the "Recording started" toast.
	 */
	public void startrec(){
		
		try {
			myAudioRecorder.prepare();
			myAudioRecorder.start();
		} catch (IllegalStateException ise) {

			ise.printStackTrace();
			return;
		} catch (IOException ioe) {

			ioe.printStackTrace();
			return;
		}
		Toast.makeText(getApplicationContext(),
				"Recording started", Toast.LENGTH_LONG).show();
		
		
	}
	 String date,time,datetime;
		 static boolean islistrecord = false;
		   Calendar c;
		   /**
		    * Runs when playback ends, and also after onError because that returns false; releasing
		    * the player makes the next play call build a new one.
		    */
		   private MediaPlayer.OnCompletionListener onCompletionListener =new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					
					if (m != null) {
						m.release();
						m = null;
					}
					play.setVisibility(View.VISIBLE);
					stop.setVisibility(View.GONE);
					start.setVisibility(View.GONE);
				}
			};

	/**
	 * Ends the recording: MediaRecorder.stop throws if no valid audio was captured, in which case
	 * islistrecord goes back to false and the recorder is kept; on success the recorder is
	 * released and only the play button stays visible.
	 */
	public void start(View view) {
		
		islistrecord= true;
		try {
		  myAudioRecorder.stop();
		} catch (Exception e) {
			islistrecord= false;
			Toast.makeText(getApplicationContext(), "Recording failed",Toast.LENGTH_LONG).show();
			return;
		}
		  myAudioRecorder.release();
		  myAudioRecorder  = null;
         Toast.makeText(getApplicationContext(), "Audio recorded successfully",Toast.LENGTH_LONG).show();
	 		play.setVisibility(View.VISIBLE);
			stop.setVisibility(View.GONE);
			start.setVisibility(View.GONE);
		 }
		
	/**
	 * Stops and releases any player, so the next play starts from a fresh MediaPlayer.
	 */
	public void playerstop(View view) {
		
		if (m !=null) {
			try {
				
				if (m.isPlaying()) {
				m.stop(); }
			} catch (Exception e) {
			}
			 m.release();
			 m= null;
		 }
		
 		play.setVisibility(View.VISIBLE);
		stop.setVisibility(View.GONE);
		start.setVisibility(View.GONE); 
		
		
	}

	/**
	 * Returning true without inflating anything leaves the options menu empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	
	/**
	 * Plays the recorded file on the music stream at full volume; prepare is synchronous, so start
	 * can follow at once, and setup exceptions propagate to the caller.
	 */
	public void play(View view) throws IllegalArgumentException,
			SecurityException, IllegalStateException, IOException {

		if (m == null) {
			m = new MediaPlayer();
		}

		m.setAudioStreamType(AudioManager.STREAM_MUSIC);
		m.setOnErrorListener(this);
		m.setOnCompletionListener(onCompletionListener);
		m.setVolume(1, 1);
		m.setDataSource(recording.getAbsolutePath());
		m.prepare();

		if (m != null) {
			m.start();
		}
		
		
		Toast.makeText(getApplicationContext(), "Playing audio",
				Toast.LENGTH_LONG).show();
		stop.setVisibility(View.VISIBLE);
		play.setVisibility(View.GONE);
		start.setVisibility(View.GONE);

	}

 

	/**
	 * Makes sure the storage directory exists and is writable, then creates a uniquely named file
	 * in it; returns null on any failure.
	 */
	private File makeOutputFile() {

		File path = new File(DEFAULT_STORAGE_LOCATION);

		if (!path.exists()) {
			try {
				path.mkdirs();
			} catch (Exception ex) {
				Log.e("CallRecorder",
						"RecordService::makeOutputFile unable to create directory "
								+ path + ": " + ex);
				return null;
			}
		} else {
			if (!path.canWrite()) {
				return null;
			}
		}

		
		   // Recomputes the same prefix as onCreate, so datetime must already be set.
		   String fileneme = datetime.replaceAll("-", "");
		   fileneme = fileneme.replaceAll(":", "");
		   fileneme = fileneme.replaceAll(" ", "");
		   prefix = "callrecord"+fileneme;
		   
		   suffix = ".3gp";
		
		

		try {
			// createTempFile inserts a generated string between prefix and suffix so names never
			// collide, e.g. "callrecord<stamp><generated>.3gp"; the prefix needs at least three
			// characters.
			File rec = File.createTempFile(prefix, suffix, path);
		
			return rec;
		} catch (IOException ex) {
			Log.e("CallRecorder",
					"RecordService::makeOutputFile unable to create temp file in "
							+ path + ": " + ex);
			return null;
		}
	}
	 
	 
	/**
	 * Each step has its own try because either field may already be null, and the resulting
	 * exception is swallowed.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			myAudioRecorder.stop();
			myAudioRecorder  .release();
			myAudioRecorder  = null;
		} catch (Exception e) {
		}
		try {
			if ( m.isPlaying()) {
				m.stop();
			}
		} catch (Exception e) {
		}
		try {
			m.release();
			m= null;
		} catch (Exception e) {
		}

		
		 
	}
	
	/**
	 * The null checks skip whatever start, onCompletion or onBackPressed already released.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			 if (myAudioRecorder!=null) {
				 myAudioRecorder.stop();
				 myAudioRecorder  .release();
				 myAudioRecorder  = null;
			 }
		} catch (Exception e) {
		}
		
		 try {
			if (m !=null) {
				 try {
					
					if ( m.isPlaying()) {
					m.stop(); }
				} catch (Exception e) {
				}
				 m.release();
				 m= null;
			 }
		} catch (Exception e2) {
		}
		 
	}

	/**
	 * Returning false marks the error unhandled, so MediaPlayer then calls the completion
	 * listener, which finds m null and only resets the buttons.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		
		
		try {
			
			if (myAudioRecorder!=null) {
				myAudioRecorder.reset();
				myAudioRecorder.stop(); 
				myAudioRecorder.release();
				myAudioRecorder  = null; }
		} catch (Exception e) { 

		}
		 
		try {
			 if (m!= null) {
				 try {
					 if (m.isPlaying()) {
						 m.stop(); 
					 }
				} catch (Exception e) {
				} 
				 m.release();
				 m = null;
				  
			 }
		} catch (Exception e) { 
		   
		}
		
		return false;
	}
	
	
	/**
	 * Called from the ad listener; shows the interstitial only once loaded.
	 */
	public void displayInterstitial() {
	    if (interstitial.isLoaded()) {
	    	interstitial.show();
	    }
	}
	 
	

}
