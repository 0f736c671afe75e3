/*
 * Shows instrument information by loading five local HTML pages from the app's assets into five
 * WebViews on one screen. A banner ad loads on create, and an interstitial is requested at the
 * same time. The interstitial is shown only when the user presses back, if it has loaded by then.
 * The pause and resume overrides only pass through to the superclass.
 */
package com.obrenia.musicmaker.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class InfoActivity extends Activity
{
	WebView piano, guitar, tabla, voilin, robab;
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
	

		requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide your title
														// bar
		setContentView(R.layout.test2);
		// admob banner
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// admob AdUnitId Code
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest2 = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest2);

		InitializeAll();

	}

	private void InitializeAll()
	{
		guitar = findViewById(R.id.webView11);
		piano = findViewById(R.id.webView1);
		robab = findViewById(R.id.webView12);
		voilin = findViewById(R.id.webView14);
		tabla = findViewById(R.id.webView13);

		guitar.loadUrl("file:///android_asset/guitar.html");
		piano.loadUrl("file:///android_asset/piano.html");
		robab.loadUrl("file:///android_asset/robab.html");
		voilin.loadUrl("file:///android_asset/tabla.html");
		tabla.loadUrl("file:///android_asset/voilin.html");

	}

	@Override
	protected void onPause()
	{
		super.onPause();

	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	/**
	 * super.onBackPressed starts finishing this activity first, so the ad appears over the screen
	 * the user is returning to.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mInterstitialAd.isLoaded())
		{
			mInterstitialAd.show();
		}
	}
}
