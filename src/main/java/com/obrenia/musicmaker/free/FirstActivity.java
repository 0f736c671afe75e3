/*
 * Runs the app's start screen, with a banner ad, a preloaded interstitial ad and four image
 * buttons that one click handler dispatches on by view id. The music and options buttons show the
 * interstitial first, but only if it has finished loading. They then go on at once to the music
 * screen or an options dialog. Help and info only open their screens. The dialog's buttons lead to
 * rating, emailing a share text, or a store search, and two of the three close the dialog
 * afterwards.
 */
package com.obrenia.musicmaker.free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FirstActivity extends Activity implements OnClickListener
{
	ImageView option;
	ImageView musicButton;
	ImageView help;
	ImageView information;

	/**
	 * Loaded once in onCreate and shared by both ad-gated buttons in onClick.
	 */
	InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide your title
		// The no-title flag has to be requested before setContentView, or the framework rejects
		// it.
		setContentView(R.layout.activity_first);
		// admob AdUnitId Code
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest2 = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest2);
		// Admob Add banner Code
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Listeners are attached only after the interstitial exists, so onClick can always call
		// isLoaded on it.
		initializeAll();
	}

	// initialize Views
	private void initializeAll()
	{
		option = findViewById(R.id.option);
		option.setOnClickListener(this);
		musicButton = findViewById(R.id.musicButton);
		musicButton.setOnClickListener(this);
		help=findViewById(R.id.help);
		help.setOnClickListener(this);
		information=findViewById(R.id.info);
		information.setOnClickListener(this);
	}

	// Handles clicks on the main screen buttons
	public void onClick(View v)
	{
		switch (v.getId())
		{
		
		case R.id.option:
			// The isLoaded check keeps a click from waiting on the ad. If the ad is not ready, the
			// user moves on without seeing one.
			if (mInterstitialAd.isLoaded())
			{
				mInterstitialAd.show();
			}
			// The dialog is built right after show(), so it ends up beneath the interstitial while
			// the ad is on screen.
			AlertDiloge_display();
			break;
		case R.id.musicButton:
			if (mInterstitialAd.isLoaded())
			{
				mInterstitialAd.show();
			}
			Intent intent = new Intent(this, MainMusicCreatingActivity.class);
			startActivity(intent);
			break;
		case R.id.help:
			Intent mintent=new  Intent(this,Help.class);
			startActivity(mintent);
			break;
		case R.id.info:
			Intent minfoIntent=new  Intent(this,InfoActivity.class);
			startActivity(minfoIntent);
			break;
		}

	}

	// Options dialog shown when the user clicks the option button
	private void AlertDiloge_display()
	{

		// A new Dialog is built on every options click, so there is no dialog state kept between
		// opens.
		final Dialog dialog = new Dialog(FirstActivity.this);
		dialog.setContentView(R.layout.dialoge_other);
		dialog.setTitle("Options");

		Button rate = dialog.findViewById(R.id.rateButton);
		Button share = dialog.findViewById(R.id.shareButton);
		Button moreApps = dialog.findViewById(R.id.moreApps);

		// Rating leaves the dialog open, while share and more apps dismiss it after starting their
		// activity.
		rate.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				rateThisApp();

			}

		});
		share.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				shareThisApp();
				dialog.dismiss();

			}

		});
		moreApps.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				moreApps();
				dialog.dismiss();

			}

		});

		dialog.show();

	}

	String value;

	/**
	 * Start Rate App Activity Add url According to Play Store Url
	 */
	private void rateThisApp()
	{

		// The market scheme with this app's own package name opens its store listing in whichever
		// app handles that scheme.
		startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
				.parse("market://details?id=" + getPackageName())));
	}

	/**
	 * Start Share App Activity
	 */
	private void shareThisApp()
	{

		Spanned fBody = Html.fromHtml("<h2>" + ":" + "</h2>" + "\n" + value);
		String reciever = "";
		// ACTION_SENDTO with a mailto URI limits the chooser to email apps. The empty receiver
		// leaves the recipient field blank for the user to fill in.
		Intent mIntent = new Intent(Intent.ACTION_SENDTO);
		mIntent.setType("text/plain");
		mIntent.putExtra(Intent.EXTRA_SUBJECT, "question");
		mIntent.putExtra(Intent.EXTRA_TEXT, fBody);
		mIntent.setData(Uri.parse("mailto:" + reciever)); // or just "mailto:"
		// for blank
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(mIntent);
	}

	// Open the developer's other apps on the Play Store

	private void moreApps()
	{

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri
				.parse("https://play.google.com/store/search?q=samplestudio&hl=en"));
		startActivity(intent);

	}
}
