/*
 * Checks what the main screen's controls lead to: the options dialog's rate, share and more-apps
 * buttons, plus the help and info screens. Each test relaunches FirstActivity, so no state carries
 * over between tests.
 */
package com.obrenia.musicmaker.free;

import static org.junit.Assert.assertEquals;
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
	// Taps a button of the options dialog; returns the intent it started.
	private Intent tapOption(int button, boolean staysOpen) throws Exception
	{
		// A fresh launch per call means the latest dialog below is the one this click opened.
		FirstActivity main = LaunchTest.launch();
		main.findViewById(R.id.option).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(button).performClick();
		// staysOpen is the expected dialog state after the tap: true for rate, false for share and
		// more apps.
		assertEquals(staysOpen, dialog.isShowing());
		// The intent is null if the button started nothing, and the caller's getAction call then
		// fails.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void rateOpensStoreAndKeepsDialog() throws Exception
	{
		Intent rate = tapOption(R.id.rateButton, true);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.obrenia.musicmaker.free", rate.getDataString());
	}

	@Test
	public void shareMailsAndDismisses() throws Exception
	{
		Intent mail = tapOption(R.id.shareButton, false);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertEquals("question", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Only the presence of a body is checked, not its wording.
		assertNotNull(mail.getCharSequenceExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsOpensStoreSearchAndDismisses() throws Exception
	{
		Intent more = tapOption(R.id.moreApps, false);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/search?q=samplestudio&hl=en", more.getDataString());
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
				// The "\\A" delimiter matches only at input start, so next() returns the whole
				// page as one token.
				assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("<h1>" + headings[i] + "</h1>"));
			}
		}
		// Back must finish the info screen rather than stay on it.
		info.onBackPressed();
		assertTrue(info.isFinishing());
	}
}
