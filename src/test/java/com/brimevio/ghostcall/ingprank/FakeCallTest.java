/*
 * Robolectric tests that walk a call from the launcher's New call button through the form, the
 * ring screen and the answered call, and that reopen a saved call. They share HomeTest's helpers,
 * the app's database (same name and version) and the main looper shadow. They idle or step that
 * looper to run the delayed start and the call timer. ShadowMediaPlayer needs media info
 * registered for each source before a player can play it.
 */
package com.brimevio.ghostcall.ingprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {
	Application app = RuntimeEnvironment.getApplication();
	Mydatabase mdb = new Mydatabase(app, "FakeCaller", null, 1);
	ShadowLooper main = shadowOf(Looper.getMainLooper());

	/**
	 * Opens the form from the launcher so the intent is the one AddImage sends, then types the
	 * caller and the delay (seconds, as text) into the static and local views.
	 */
	static Profilecustom newCall(String name, String number, String delay) {
		Profilecustom p = HomeTest.opened(Profilecustom.class, HomeTest.clickAndGetStarted(HomeTest.launch(), R.id.newcall)).setup().get();
		Profilecustom.ename.setText(name);
		Profilecustom.ephoneno.setText(number);
		((EditText) p.findViewById(R.id.etime)).setText(delay);
		return p;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs the main looper's tasks one at a time (the timer reposts itself, so it is never idle) until the timer shows the time. */
	void timerShows(Answercall call, String time) {
		// At most five steps, so a timer that never shows the time fails the assert instead of
		// looping.
		for (int i = 0; i < 5 && !time.equals(text(call, R.id.time)); i++) {
			main.runOneTask();
		}
		assertEquals(time, text(call, R.id.time));
	}

	@Test
	public void createRefusesAnEmptyFieldThenSavesTheCallWithItsPictureAndRingsAfterTheDelay() {
		// An empty number is refused with a toast, and no row is written.
		Profilecustom p = newCall("Ann", "", "5");
		p.findViewById(R.id.create).performClick();
		assertEquals("Please enter name, number and time", ShadowToast.getTextOfLatestToast());
		assertEquals(0, mdb.select().getCount());

		// The picture tap starts ACTION_GET_CONTENT for result with request code 3; returning an
		// 8x8 bitmap in the data extra makes create() write a PNG.
		p.findViewById(R.id.cimage).performClick();
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(p).getNextStartedActivity().getAction());
		ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(3, pick.requestCode);
		shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		Profilecustom.ephoneno.setText("555");
		p.findViewById(R.id.create).performClick();
		Cursor row = mdb.select();
		assertEquals(1, row.getCount());
		row.moveToFirst();
		// Column 3 holds the saved picture path; deleting the file both checks that it exists and
		// cleans up.
		File picture = new File(row.getString(3));
		assertTrue(picture.delete());
		assertEquals(Profilecustom.IMAGE_LOCATION, picture.getParent());
		// The voice column is empty because the voice box was never checked, hence the two spaces;
		// vibrate is the string false.
		assertEquals("Ann 555 5  false", row.getString(1) + " " + row.getString(2) + " " + row.getString(4) + " " + row.getString(5) + " " + row.getString(6));

		// Delay "5" is 5000 ms: at 4 s nothing has started, and one more second starts
		// Playringtone.
		main.idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(p).getNextStartedActivity());
		main.idleFor(Duration.ofSeconds(1));
		HomeTest.opened(Playringtone.class, shadowOf(p).getNextStartedActivity());
	}

	@Test
	public void callScreenShowsTheCallerAndRemembersTheChosenStyle() {
		Intent screen = HomeTest.clickAndGetStarted(newCall("Ann", "555", "5"), R.id.callscreen);
		Params params = HomeTest.opened(Params.class, screen).setup().get();
		assertEquals("Ann", text(params, R.id.name));
		assertEquals("555", text(params, R.id.pno));
		((Spinner) params.findViewById(R.id.scspinner)).setSelection(2);
		main.idle();
		assertEquals(View.VISIBLE, params.findViewById(R.id.answer2).getVisibility());
		assertEquals(View.GONE, params.findViewById(R.id.answer).getVisibility());
		Params again = HomeTest.opened(Params.class, screen).setup().get();
		assertEquals(2, ((Spinner) again.findViewById(R.id.scspinner)).getSelectedItemPosition());
	}

	@Test
	public void theCallRingsAndAnsweringPlaysTheRecordedVoiceWithARunningTimer() {
		Profilecustom p = newCall("Ann", "555", "1");
		// Checking the voice box opens Clickrec, whose button opens Recordvoice; button1 starts
		// recording and sets the file that both the answered call and the cleanup use.
		p.findViewById(R.id.reccb).performClick();
		Clickrec clickrec = HomeTest.opened(Clickrec.class, shadowOf(p).getNextStartedActivity()).setup().get();
		Recordvoice rec = HomeTest.opened(Recordvoice.class, HomeTest.clickAndGetStarted(clickrec, R.id.clickrec)).setup().get();
		rec.findViewById(R.id.button1).performClick();
		File voice = Recordvoice.recording;
		try {
			// Each source gets 60 s of media so that the recorded voice and the default ringtone
			// can play.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(60000, 0));
			// Clicking the box checks it, so the row stores vibrate true and the ring screen
			// vibrates.
			Profilecustom.vibcb.performClick();
			p.findViewById(R.id.create).performClick();
			main.idleFor(Duration.ofSeconds(1));

			Playringtone ring = HomeTest.opened(Playringtone.class, shadowOf(p).getNextStartedActivity()).setup().get();
			assertTrue(ring.player.isPlaying());
			assertTrue(shadowOf((Vibrator) ring.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
			((ViewGroup) ((ViewGroup) ring.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
			assertNull(ring.player);
			assertTrue(ring.isFinishing());

			ActivityController<Answercall> answered = HomeTest.opened(Answercall.class, shadowOf(ring).getNextStartedActivity()).create().start().postCreate(null).resume();
			Answercall call = answered.get();
			assertEquals("Ann", text(call, R.id.name));
			assertEquals("555", text(call, R.id.pno));
			assertTrue(call.player.isPlaying());
			timerShows(call, "00:00");
			// 65 s moves the timer from 00:00 to 01:05, one minute and five seconds.
			ShadowSystemClock.advanceBy(Duration.ofSeconds(65));
			timerShows(call, "01:05");
			call.findViewById(R.id.endcall).performClick();
			assertNull(call.player);
			assertTrue(call.isFinishing());
			// After end call, ten more seconds and a drained looper still show 01:05, so the timer
			// has stopped.
			ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
			for (int i = 0; i < 5 && !main.isIdle(); i++) {
				main.runOneTask();
			}
			assertEquals("01:05", text(call, R.id.time));
			answered.pause().stop().destroy();
			// Destroying the call screen puts the audio mode back to normal.
			assertEquals(AudioManager.MODE_NORMAL, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getMode());
		} finally {
			voice.delete();
		}
	}

	@Test
	public void ringingWithNoRingtoneThenLeavingTheRingAndTheCallByBackStopsRingtoneAndTimer() {
		// Delay "0" lets a single idle run the start. This first ring screen is set up before the
		// ringtone has media info and is only used later to answer.
		Profilecustom p = newCall("Ann", "555", "0");
		p.findViewById(R.id.create).performClick();
		main.idle();
		Intent ring = shadowOf(p).getNextStartedActivity();
		Playringtone silent = HomeTest.opened(Playringtone.class, ring).setup().get();

		// With the ringtone registered, a second ring screen from the same intent plays; back and
		// then destroy release its player.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<Playringtone> ringing = HomeTest.opened(Playringtone.class, ring).setup();
		assertTrue(ringing.get().player.isPlaying());
		ringing.get().onBackPressed();
		ringing.pause().stop().destroy();
		assertNull(ringing.get().player);

		((ViewGroup) ((ViewGroup) silent.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		ActivityController<Answercall> call = HomeTest.opened(Answercall.class, shadowOf(silent).getNextStartedActivity()).create().start().postCreate(null).resume();
		call.get().onBackPressed();
		call.pause().stop().destroy();
		// Backing out of the answered call and destroying it must let the looper drain within five
		// steps, so the timer no longer reposts.
		for (int i = 0; i < 5 && !main.isIdle(); i++) {
			main.runOneTask();
		}
		assertTrue(main.isIdle());
	}

	@Test
	public void openingASavedCallFillsTheFormFromItsRow() {
		// Two rows. The assertions show that grid position 1 maps to Ann's row, and dialog item 0
		// opens that row in the form.
		mdb.insert("Ann", "111", "", "5", "/sdcard/FakeCaller/Audio/ann.3gp", "true");
		mdb.insert("Bob", "222", "", "9", "", "false");
		Listviewimage list = Robolectric.setupActivity(Listviewimage.class);
		((GridView) list.findViewById(R.id.gridview)).performItemClick(null, 1, 0);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Profilecustom p = HomeTest.opened(Profilecustom.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("Ann", text(p, R.id.ename));
		assertEquals("111", text(p, R.id.ephoneno));
		assertEquals("5", text(p, R.id.etime));
		assertEquals("/sdcard/FakeCaller/Audio/ann.3gp", Recordvoice.recordsrc);
		assertTrue(Profilecustom.reccb.isChecked());
		assertTrue(Profilecustom.vibcb.isChecked());
		// The form clears both list flags but keeps the position it read.
		assertFalse(Listviewimage.fromlist || Listviewimage.fromlistrec);
		assertEquals(1, Listviewimage.position);
	}
}
