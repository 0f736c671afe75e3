package com.obrenia.musicmaker.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
	FirstActivity main;

	private Dialog tapOption(int button) throws Exception
	{
		main = LaunchTest.launch();
		main.findViewById(R.id.option).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(button).performClick();
		return dialog;
	}

	@Test
	public void rateOpensStoreAndKeepsDialog() throws Exception
	{
		Dialog dialog = tapOption(R.id.rateButton);
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.obrenia.musicmaker.free", rate.getDataString());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void shareMailsAndDismisses() throws Exception
	{
		Dialog dialog = tapOption(R.id.shareButton);
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertEquals("question", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNotNull(mail.getCharSequenceExtra(Intent.EXTRA_TEXT));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void moreAppsOpensStoreSearchAndDismisses() throws Exception
	{
		Dialog dialog = tapOption(R.id.moreApps);
		Intent more = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/search?q=samplestudio&hl=en", more.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void helpShowsHowToUse() throws Exception
	{
		Help help = (Help) LaunchTest.tap(LaunchTest.launch(), R.id.help);
		String text = ((TextView) help.findViewById(R.id.helpText)).getText().toString();
		assertTrue(text.contains("Record"));
	}

	@Test
	public void infoLoadsFiveInstrumentPages() throws Exception
	{
		InfoActivity info = (InfoActivity) LaunchTest.tap(LaunchTest.launch(), R.id.info);
		int[] views = { R.id.webView11, R.id.webView1, R.id.webView12, R.id.webView14, R.id.webView13 };
		String[] pages = { "guitar", "piano", "robab", "tabla", "voilin" };
		String[] headings = { "Guitar", "Piano", "Robab", "Tabla", "Violin" };
		for (int i = 0; i < pages.length; i++)
		{
			WebView view = (WebView) info.findViewById(views[i]);
			assertEquals("file:///android_asset/" + pages[i] + ".html", shadowOf(view).getLastLoadedUrl());
			try (InputStream page = info.getAssets().open(pages[i] + ".html"))
			{
				assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("<h1>" + headings[i] + "</h1>"));
			}
		}
		info.onBackPressed();
		assertTrue(info.isFinishing());
	}
}
