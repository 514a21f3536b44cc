/*
 * Shows the scroolview layout; its options menu returns true without inflating items, so it stays
 * empty.
 */
package com.brimevio.ghostcall.ingprank;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class Scroolview extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scroolview);
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
