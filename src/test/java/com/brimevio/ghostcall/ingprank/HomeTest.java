/*
 * Robolectric tests of the launcher's buttons, of the connectivity flag's effect on the saved
 * calls bar, and of the voice recorder, the saved calls grid and the help page. Its static helpers
 * click a view and take the started intent, check which screen an intent opens, and launch the
 * home screen; FakeCallTest uses them too.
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
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns the next intent the shadow recorded as started, or null when the click started none.
	 */
	static Intent clickAndGetStarted(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/** The screen that an intent the app started opens, checked to be the one expected. */
	static <T extends Activity> ActivityController<T> opened(Class<T> screen, Intent intent) {
		// Compares the explicit component's class name, so a test fails when a click opens a
		// different screen; the controller is returned unstarted so callers pick setup() or their
		// own lifecycle steps.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent);
	}

	static AddImage launch() {
		// Uses the package's launch intent, so this also checks that AddImage is the launcher
		// screen.
		return opened(AddImage.class, RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.brimevio.ghostcall.ingprank")).setup().get();
	}

	@Test
	public void launcherOpensItsThreeScreens() {
		AddImage home = launch();
		opened(Profilecustom.class, clickAndGetStarted(home, R.id.newcall));
		opened(Listviewimage.class, clickAndGetStarted(home, R.id.savedcalls));
		opened(Scroolview.class, clickAndGetStarted(home, R.id.help));
	}

	@Test
	public void savedCallsHideTheAdBarOnlyWhenOffline() {
		Intent list = clickAndGetStarted(launch(), R.id.savedcalls);
		// The default shadow network is connected, so the flag is true and the top bar shows; with
		// no active network, the relaunch sets the flag false and the bar is GONE.
		assertTrue(AddImage.isInternetPresent);
		assertEquals(View.VISIBLE, opened(Listviewimage.class, list).setup().get().findViewById(R.id.top).getVisibility());

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		list = clickAndGetStarted(launch(), R.id.savedcalls);
		assertFalse(AddImage.isInternetPresent);
		assertEquals(View.GONE, opened(Listviewimage.class, list).setup().get().findViewById(R.id.top).getVisibility());
	}

	@Test
	public void recordThenStopThenPlayBack() {
		Recordvoice rec = opened(Recordvoice.class, clickAndGetStarted(Robolectric.setupActivity(Clickrec.class), R.id.clickrec)).setup().get();
		File voice = Recordvoice.recording;
		try {
			// Opening the recorder creates the file under DEFAULT_STORAGE_LOCATION and publishes
			// its path as recordsrc; play (button3) stays hidden until button1 starts recording.
			assertEquals(voice.getAbsolutePath(), Recordvoice.recordsrc);
			assertTrue(voice.getPath().startsWith(Recordvoice.DEFAULT_STORAGE_LOCATION));
			assertEquals(View.GONE, rec.findViewById(R.id.button3).getVisibility());
			rec.findViewById(R.id.button1).performClick();
			assertTrue(Recordvoice.islistrecord);
			assertEquals(View.GONE, rec.findViewById(R.id.button1).getVisibility());
			assertEquals(View.VISIBLE, rec.findViewById(R.id.button3).getVisibility());

			// A one second clip lets button3 start playback, which shows stop (button2); stopping
			// brings play back.
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), info);
			rec.findViewById(R.id.button3).performClick();
			assertTrue(rec.m.isPlaying());
			assertEquals(View.VISIBLE, rec.findViewById(R.id.button2).getVisibility());
			assertEquals(View.GONE, rec.findViewById(R.id.button3).getVisibility());
			rec.findViewById(R.id.button2).performClick();
			assertEquals(View.VISIBLE, rec.findViewById(R.id.button3).getVisibility());

			// An error scheduled at 500 ms fires within the idled second, after which the player
			// is released to null and play shows again.
			info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			rec.findViewById(R.id.button3).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertNull(rec.m);
			assertEquals(View.VISIBLE, rec.findViewById(R.id.button3).getVisibility());
		} finally {
			voice.delete();
		}
	}

	@Test
	public void recordScreenOpensWhenItsFolderCannotBeWritten() throws Exception {
		// A plain file placed where the folder should be keeps the folder from being created. The
		// screen must still open with no recording, and the real folder is moved back at the end.
		File folder = new File(Recordvoice.DEFAULT_STORAGE_LOCATION), aside = new File(folder.getPath() + ".aside");
		folder.renameTo(aside);
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		try {
			Robolectric.setupActivity(Recordvoice.class);
			assertNull(Recordvoice.recording);
		} finally {
			folder.delete();
			aside.renameTo(folder);
		}
	}

	@Test
	public void savedCallsShowAsTilesAndRemoveDeletesRowAndPicture() throws Exception {
		File pic = File.createTempFile("pic", ".png");
		Mydatabase mdb = new Mydatabase(app, "FakeCaller", null, 1);
		// Cy reuses Bob's number 222; the three inserts yield two toasts and two tiles.
		mdb.insert("Ann", "111", pic.getPath(), "5", "", "false");
		mdb.insert("Bob", "222", "", "5", "", "false");
		mdb.insert("Cy", "222", "", "5", "", "false");
		assertEquals(2, ShadowToast.shownToastCount());
		Listviewimage list = Robolectric.setupActivity(Listviewimage.class);
		GridView grid = list.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		// Tile 0 is for a row with no picture, so it shows the contactpic drawable.
		ImageView noPicture = (ImageView) grid.getAdapter().getView(0, null, grid);
		assertEquals(R.drawable.contactpic, shadowOf(noPicture.getDrawable()).getCreatedFromResId());

		grid.performItemClick(null, 1, 0);
		// Dialog item 1 on tile 1 removes Ann's row: one row and one tile remain, and her picture
		// file is deleted.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(1, mdb.select().getCount());
		assertEquals(1, grid.getAdapter().getCount());
		assertFalse(pic.exists());
	}

	@Test
	public void helpPageShowsTheHowTo() {
		Scroolview help = Robolectric.setupActivity(Scroolview.class);
		// The help text is the first child of the root scroll view.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(app.getString(R.string.help), ((TextView) scroll.getChildAt(0)).getText().toString());
	}
}
