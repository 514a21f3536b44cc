/*
 * Screen with a banner ad and one button that opens Recordvoice.
 */
package com.brimevio.ghostcall.ingprank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Clickrec extends Activity{
	Button rec;
	AdView adView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clickrec);
		rec=(Button)findViewById(R.id.clickrec);
		// Any failure in finding or loading the ad is swallowed, so the record button is still
		// wired below.
		try{
			adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}catch(Exception e){}
         rec.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent i=new Intent(Clickrec.this,Recordvoice.class);
		 		startActivity(i);
			}
		});
		
	}
	
}
