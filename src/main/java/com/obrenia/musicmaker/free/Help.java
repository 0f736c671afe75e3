package com.obrenia.musicmaker.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

// Help screen started from the main screen's help button: shows how to use the app.
public class Help extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide your title
		setContentView(R.layout.help);
	}
}
