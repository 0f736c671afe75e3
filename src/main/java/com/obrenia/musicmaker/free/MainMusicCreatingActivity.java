/*
 * Turns the screen into a sound board and a microphone recorder. Eight short samples are loaded
 * into a SoundPool and played by buttons. A toggle starts and stops a MediaRecorder that writes a
 * timestamped file into an AudioFolder on external storage. The recorder field doubles as the
 * "recording in progress" flag. current_val, set when a recording starts, lets the share button
 * find the latest file. On Android 6 and above, the folder is made only once write permission is
 * granted, either at start or in the permission callback. onDestroy releases the pool and any
 * running recorder.
 */
package com.obrenia.musicmaker.free;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class MainMusicCreatingActivity extends Activity implements
		OnClickListener
{
	/**
	 * Matched against the code passed back to onRequestPermissionsResult, so other request results
	 * are ignored.
	 */
	private static final int PERMISSION_REQUEST_CODE = 1;

	SoundPool soundpool_obj;
	int id1, id2;
	LinearLayout optionLayout;
	RelativeLayout rLayout;
	MediaRecorder mediaRecorder_obj;
	float volume;
	ImageView musicButton1, musicButton2, musicButton3, musicButton4,
			musicButton5, musicButton6, tablaButton2, tablaButton1,
			musicListButton;
	ToggleButton recordButton;
	ImageView shareButton;
	Boolean mflag1 = false;
	String output_file1 = null;
	/**
	 * Start time of the latest recording, used in both the output file name and the share path. It
	 * stays 0 until the first recording, so share then points at audio0.mp3.
	 */
	long current_val;
	/**
	 * Set only where storage access is known to be allowed. It stays null while the permission is
	 * missing or denied.
	 */
	String directory = null;

	/**
	 * Hold the sample ids that SoundPool.load returns, which play needs later. They are 0 until
	 * loaded.
	 */
	int voice1 = 0, voice2 = 0, voice3 = 0, voice4 = 0, voice5 = 0, voice6 = 0,
			voice7 = 0, voice8 = 0, voice9 = 0;

	SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide your title
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.test);

		// admob AdUnitId Code
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest2 = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest2);

		// Admob Add banner Code

		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		InitializeAll_Views();

	}

	InterstitialAd mInterstitialAd;

	private void InitializeAll_Views()
	{
		id1 = 0;
		id2 = 0;

		// From API 23, storage access needs a runtime grant. Older versions grant it at install,
		// so the folder is made straight away.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (checkPermission())
			{
				directory = Environment.getExternalStorageDirectory().toString()
						+ "/AudioFolder/";
				File output_File = new File(directory);
				if (!output_File.exists())
				{
					// mkdir makes only the last folder in the path, and it returns false rather
					// than throwing if that fails.
					output_File.mkdir();
					Toast.makeText(getApplicationContext(),
							"successfully created", 1000).show();
				}
			} else
			{
				// The request is asynchronous, so directory stays null until the grant callback
				// makes the folder.
				requestPermission();
			}
		} else
		{
			directory = Environment.getExternalStorageDirectory().toString()
					+ "/AudioFolder/";
			File output_File = new File(directory);
			if (!output_File.exists())
			{
				output_File.mkdir();
				Toast.makeText(getApplicationContext(),
						"successfully created", 1000).show();
			}
		}
		optionLayout = findViewById(R.id.optionLayout);

		musicButton1 = findViewById(R.id.music1);
		musicButton2 = findViewById(R.id.music2);
		musicButton3 = findViewById(R.id.music3);
		musicButton4 = findViewById(R.id.music4);
		musicButton5 = findViewById(R.id.music5);
		musicButton6 = findViewById(R.id.music6);

		tablaButton2 = findViewById(R.id.tabla2);
		musicListButton = findViewById(R.id.musicList);

		tablaButton1 = findViewById(R.id.tabla1);
		shareButton = findViewById(R.id.shareButton);
		recordButton = findViewById(R.id.RecordingButton);

		musicButton1.setOnClickListener(this);
		musicButton2.setOnClickListener(this);
		musicButton3.setOnClickListener(this);
		musicButton4.setOnClickListener(this);
		musicButton5.setOnClickListener(this);
		musicButton6.setOnClickListener(this);
		musicListButton.setOnClickListener(this);
		tablaButton1.setOnClickListener(this);
		tablaButton2.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);

		// Allows up to 19 samples to sound at once on the music stream. Beyond that, SoundPool
		// stops a lower-priority stream to make room.
		soundpool_obj = new SoundPool(19, AudioManager.STREAM_MUSIC, 0);

		// load runs in the background, so a play before it finishes does nothing. Resource names
		// do not follow the field order, for example voice3 plays music7.
		voice1 = soundpool_obj.load(this, R.raw.music3, 1);
		voice2 = soundpool_obj.load(this, R.raw.music2, 1);
		voice3 = soundpool_obj.load(this, R.raw.music7, 1);
		voice4 = soundpool_obj.load(this, R.raw.music4, 1);
		voice5 = soundpool_obj.load(this, R.raw.music5, 1);
		voice6 = soundpool_obj.load(this, R.raw.music6, 1);
		voice8 = soundpool_obj.load(this, R.raw.tabla1sound, 1);
		voice9 = soundpool_obj.load(this, R.raw.tabla2, 1);

	}

	private boolean checkPermission()
	{
		int result = ContextCompat.checkSelfPermission(MainMusicCreatingActivity.this,
				WRITE_EXTERNAL_STORAGE);

		if (result == PackageManager.PERMISSION_GRANTED)
		{

			return true;

		} else
		{

			return false;

		}

	}

	private void requestPermission()
	{

		// When Android says a rationale is due, only a toast is shown and no request is made, so
		// no callback sets the folder on this path.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE))
		{

			Toast.makeText(MainMusicCreatingActivity.this,
					"Write External Storage permission allows us to do store images. Please allow this permission in App Settings.",
					Toast.LENGTH_LONG).show();

		} else
		{

			ActivityCompat.requestPermissions(MainMusicCreatingActivity.this,
					new String[] { WRITE_EXTERNAL_STORAGE }, PERMISSION_REQUEST_CODE);

		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{
		case PERMISSION_REQUEST_CODE:

			// An empty result array, as when the request is interrupted, is treated the same as a
			// denial.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{

				Log.e("value", "Permission Granted, Now you can use local drive .");
				directory = Environment.getExternalStorageDirectory().toString()
						+ "/AudioFolder/";
				// Completes the setup skipped in InitializeAll_Views, so the folder exists once
				// the grant arrives.
				new File(directory).mkdir();
			} else
			{

				Log.e("value", "Permission Denied, You cannot use local drive .");

			}

			break;
		}
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{

		case R.id.shareButton:
			// Rebuilt with the same formula as output_file1, so it names the last recording
			// started, whether or not it has finished.
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/AudioFolder/audio" + current_val
					+ ".mp3";
			Intent shareIntent = new Intent(Intent.ACTION_SEND);

			shareIntent.setType("audio/*");
			shareIntent
					.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + path));
			startActivity(Intent.createChooser(shareIntent, "Share Sound File"));

			break;
		case R.id.RecordingButton:
			// Runs before the toggle logic, so the ad can appear both when recording starts and
			// when it stops.
			if (mInterstitialAd.isLoaded())
			{
				mInterstitialAd.show();
			}
			// Checked means a new recording starts; unchecking stops and saves it.
			if (recordButton.isChecked())
			{

				if (mediaRecorder_obj == null)
				{
					// Using the start time in milliseconds keeps each recording's name distinct.
					// For example, a value of 42 gives audio42.mp3.
					current_val = System.currentTimeMillis();
					output_file1 = Environment
							.getExternalStorageDirectory().toString()
							+ "/AudioFolder/audio"
							+ current_val
							+ ".mp3";
					recordButton.setBackgroundResource(R.drawable.recordbutton2);
					mediaRecorder_obj = new MediaRecorder();
					mediaRecorder_obj.setAudioSource(MediaRecorder.AudioSource.MIC);
					// The data is written as 3GP with narrowband AMR audio. The .mp3 name is what
					// MusicListActivity filters on. The source has to be set before the format,
					// and the format before the encoder, or MediaRecorder throws.
					mediaRecorder_obj
							.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
					mediaRecorder_obj
							.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					mediaRecorder_obj.setOutputFile(output_file1);
					try
					{
						// prepare must come before start. If either throws, the recorder is
						// released, so the next toggle does not try stop on it.
						mediaRecorder_obj.prepare();
						mediaRecorder_obj.start();
						Toast.makeText(getApplicationContext(), "Recording started",
								Toast.LENGTH_LONG).show();
					} catch (IllegalStateException | IOException e)
					{
						e.printStackTrace();
						mediaRecorder_obj.release();
						mediaRecorder_obj = null;
					}
				} else if (mediaRecorder_obj != null)
				{

					mediaRecorder_obj.stop();
					mediaRecorder_obj.release();
					mediaRecorder_obj = null;
					Toast.makeText(getApplicationContext(),
							"Audio recorded successfully", Toast.LENGTH_LONG)
							.show();

				}
			} else
			{

				// An unchecked toggle stops only if a recorder exists. The button image is reset
				// either way.
				if (mediaRecorder_obj != null)
				{
					mediaRecorder_obj.stop();
					mediaRecorder_obj.release();
					mediaRecorder_obj = null;
				}
				recordButton.setBackgroundResource(R.drawable.recordbutton);

			}

			break;
		case R.id.musicList:

			Intent list = new Intent(this, MusicListActivity.class);
			startActivity(list);
			break;
		// Each sample plays at full left and right volume, priority 1, no loop, and normal speed.
		case R.id.music3:
			soundpool_obj.play(voice3, 1f, 1f, 1, 0, 1f);
			break;
		case R.id.music5:
			soundpool_obj.play(voice5, 1f, 1f, 1, 0, 1f);
			break;
		case R.id.music1:
			soundpool_obj.play(voice1, 1f, 1f, 1, 0, 1f);
			break;
		case R.id.music2:
			soundpool_obj.play(voice2, 1f, 1f, 1, 0, 1f);
			break;

		case R.id.music6:
			soundpool_obj.play(voice6, 1f, 1f, 1, 0, 1f);
			break;
		case R.id.tabla1:
			soundpool_obj.play(voice8, 1f, 1f, 1, 0, 1f);
			break;
		case R.id.tabla2:
			soundpool_obj.play(voice9, 1f, 1f, 1, 0, 1f);
			break;
		case R.id.music4:
			soundpool_obj.play(voice4, 1f, 1f, 1, 0, 1f);
			break;

		}

	}

	/**
	 * Runs each time the screen returns to the foreground, so any loaded interstitial also appears
	 * after coming back from sharing or the list.
	 */
	public void onResume()
	{

		super.onResume();
		if (mInterstitialAd.isLoaded())
		{
			mInterstitialAd.show();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A recording still running is stopped here so its file is finalized before the recorder
		// is released.
		soundpool_obj.release();
		if (mediaRecorder_obj != null)
		{
			mediaRecorder_obj.stop();
			mediaRecorder_obj.release();
			mediaRecorder_obj = null;
		}
	}

	@Override
	public void onBackPressed() {
		// The back press finishes the activity first, and the ad then shows over the previous
		// screen.
		super.onBackPressed();
		if (mInterstitialAd.isLoaded()){
			mInterstitialAd.show();
		}

	}

}
