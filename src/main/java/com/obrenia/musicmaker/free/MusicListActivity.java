/*
 * Lists recordings by walking AudioFolder and its subfolders for names ending in mp3. Each name is
 * stored relative to that folder, and the names feed a ListView through an inner adapter that
 * reads the same list. Tapping a row rebuilds the full path and hands the file to any audio viewer
 * through ACTION_VIEW. The list is built once in onCreate, so files added later appear only after
 * the activity is created again. Ads load as on the other screens, and the interstitial shows on
 * back.
 */
package com.obrenia.musicmaker.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class MusicListActivity extends Activity
{

	ListView listView;
	/**
	 * The trailing slash matters: its length is cut off each file path, so stored names have no
	 * leading separator.
	 */
	String root_path = Environment.getExternalStorageDirectory().toString()
			+ "/AudioFolder/";

	ArrayList<String> arrayList;
	InterstitialAd mInterstitialAd;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_list);

		// admob AdUnitId Code
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest2 = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest2);

		// Admob Add banner Code
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		listView = findViewById(R.id.listView1);

		// The folder is made here when missing, so the listing below starts from an existing
		// directory.
		File mfile = new File(root_path);
		if (!mfile.exists())
		{
			mfile.mkdir();

			Toast.makeText(getApplicationContext(),
					"Create Dir Successfully", 1000);

		}

		// Must be filled before the adapter is set, since getCount reads its size at once.
		arrayList = fetchListFiles(new File(root_path));

		musicAdapter mAdapter = new musicAdapter();
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Names are kept relative to AudioFolder, so files in subfolders resolve too.
				String path = Environment.getExternalStorageDirectory()
						.toString()
						+ "/AudioFolder/"
						+ arrayList.get(position);

				Intent mintent = new Intent();
				mintent.setAction(Intent.ACTION_VIEW);
				File mfiles = new File(path);

				mintent.setDataAndType(Uri.fromFile(mfiles), "audio/*");
				startActivity(mintent);

			}
		});

	}

	private ArrayList<String> fetchListFiles(File parentDir)
	{
		ArrayList<String> inFiles = new ArrayList<String>();
		File[] mfiles = parentDir.listFiles();
		// listFiles() returns null when the directory can't be read
		if (mfiles == null)
		{
			return inFiles;
		}
		for (File file : mfiles)
		{
			if (file.isDirectory())
			{
				// Recurses into subfolders without limit and flattens all paths into one list.
				inFiles.addAll(fetchListFiles(file));
			} else
			{
				// The check ignores case and has no dot, so "SONG.MP3" and "demp3" both pass.
				if (file.getName().toLowerCase().endsWith("mp3"))
				{
					// new File drops the trailing slash, so children read as root without slash
					// plus "/name". For example, ".../AudioFolder/sub/a.mp3" minus the root length
					// gives "sub/a.mp3".
					inFiles.add(file.getPath().substring(root_path.length()));
				}

			}
		}
		return inFiles;

	}

	public class musicAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return arrayList.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the boxed position, not the file name. Callers use arrayList directly
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			// Each row shows the relative name, including any subfolder part, taken by position
			// from arrayList.
			View mView = getLayoutInflater().inflate(R.layout.listadapter,
					parent, false);
			TextView textToDisplay = mView
					.findViewById(R.id.text_display);
			textToDisplay.setText(arrayList.get(position));
			return mView;
		}
	}

	/**
	 * Overrides Activity.onBackPressed even without the annotation. The ad shows after this screen
	 * starts to close.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		if (mInterstitialAd.isLoaded()){
			mInterstitialAd.show();
		}
	}
}
