/*
 * Tests the music-making screen opened by the main screen's music button, and the list screen
 * opened from it, against the AudioFolder directory in Robolectric's external storage. maker opens
 * the screen without storage permission, and makerWithStorage grants the permission first. Tests
 * cover creating the folder once permission arrives, per-pad sounds through the activity's sound
 * pool, the record toggle through a MediaRecorder shadow, sharing the last recording, and listing
 * and playing .mp3 files.
 */
package com.obrenia.musicmaker.free;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicMakerTest
{
	/**
	 * Tests that assert this folder is missing expect it to exist only after the activity creates
	 * it.
	 */
	File folder = new File(Environment.getExternalStorageDirectory(), "AudioFolder");

	private MainMusicCreatingActivity maker() throws Exception
	{
		return (MainMusicCreatingActivity) LaunchTest.tap(LaunchTest.launch(), R.id.musicButton);
	}

	private MainMusicCreatingActivity makerWithStorage() throws Exception
	{
		// The grant must come before the tap so the activity already holds the permission during
		// setup.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
		return maker();
	}

	@Test
	public void makerMakesFolderOnlyWithStoragePermission() throws Exception
	{
		MainMusicCreatingActivity denied = maker();
		// Without the grant, the activity must ask for exactly the write-storage permission and
		// must not make the folder yet.
		assertArrayEquals(new String[] { WRITE_EXTERNAL_STORAGE },
				shadowOf(denied).getLastRequestedPermission().requestedPermissions);
		assertFalse(folder.exists());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
		// Request code 1 with a granted result stands for the user accepting the prompt, and the
		// activity must then create the folder.
		denied.onRequestPermissionsResult(1, new String[] { WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertTrue(folder.isDirectory());

		// delete succeeds because the folder is still empty, which lets the granted path below
		// show that it creates the folder itself.
		folder.delete();
		MainMusicCreatingActivity granted = makerWithStorage();
		// Null means the activity made no permission request at all.
		assertNull(shadowOf(granted).getLastRequestedPermission());
		assertTrue(folder.isDirectory());
		granted.onBackPressed();
		assertTrue(granted.isFinishing());
	}

	@Test
	public void eachPadPlaysItsOwnSound() throws Exception
	{
		MainMusicCreatingActivity maker = maker();
		// pads and sounds are paired by index, and the pad names need not match the sound names.
		// For example, pad music3 (i = 2) must play only R.raw.music7.
		int[] pads = { R.id.music1, R.id.music2, R.id.music3, R.id.music4, R.id.music5, R.id.music6,
				R.id.tabla1, R.id.tabla2 };
		int[] sounds = { R.raw.music3, R.raw.music2, R.raw.music7, R.raw.music4, R.raw.music5,
				R.raw.music6, R.raw.tabla1sound, R.raw.tabla2 };
		for (int i = 0; i < pads.length; i++)
		{
			maker.findViewById(pads[i]).performClick();
			for (int j = 0; j < sounds.length; j++)
			{
				// Each pad must play exactly one sound: the expected value is true only where j
				// equals i, and false for the other seven.
				assertEquals(i == j, shadowOf(maker.soundpool_obj).wasResourcePlayed(sounds[j]));
			}
			// Clearing the record keeps the previous pad's sound from counting for the next pad.
			shadowOf(maker.soundpool_obj).clearPlayed();
		}
	}

	/**
	 * Records whether stop() was called, because the shadow's state after release is RELEASED
	 * either way and cannot show that stop ran.
	 */
	@Implements(MediaRecorder.class)
	public static class StopRecordingShadow extends ShadowMediaRecorder
	{
		boolean stopped;

		@Implementation
		protected void stop()
		{
			stopped = true;
			super.stop();
		}
	}

	/**
	 * The Config annotation installs StopRecordingShadow for MediaRecorder in this test only.
	 */
	@Test
	@Config(shadows = StopRecordingShadow.class)
	public void recordButtonStartsThenEndsRecording() throws Exception
	{
		MainMusicCreatingActivity maker = makerWithStorage();
		ToggleButton record = (ToggleButton) maker.findViewById(R.id.RecordingButton);
		record.performClick();
		MediaRecorder recorder = maker.mediaRecorder_obj;
		// The shadow is kept here because the activity nulls mediaRecorder_obj on the second
		// click.
		ShadowMediaRecorder shadow = shadowOf(recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
		assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
		assertEquals(MediaRecorder.AudioEncoder.AMR_NB, shadow.getAudioEncoder());
		// The file name comes from current_val; for example, a current_val of 3 gives
		// AudioFolder/audio3.mp3.
		assertEquals(new File(folder, "audio" + maker.current_val + ".mp3"), new File(shadow.getOutputPath()));
		assertEquals(R.drawable.recordbutton2, shadowOf(record.getBackground()).getCreatedFromResId());
		assertEquals("Stop", record.getText().toString());

		record.performClick();
		// The second click must stop the recorder, release it and clear the field, and must also
		// restore the button's drawable and label.
		assertNull(maker.mediaRecorder_obj);
		assertTrue(((StopRecordingShadow) shadow).stopped);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
		assertEquals(R.drawable.recordbutton, shadowOf(record.getBackground()).getCreatedFromResId());
		assertEquals("Record", record.getText().toString());
	}

	@Test
	public void shareSendsLatestRecording() throws Exception
	{
		MainMusicCreatingActivity maker = makerWithStorage();
		// One record-then-stop cycle leaves output_file1 naming a finished recording for share to
		// send.
		maker.findViewById(R.id.RecordingButton).performClick();
		maker.findViewById(R.id.RecordingButton).performClick();
		maker.findViewById(R.id.shareButton).performClick();
		Intent chooser = shadowOf(maker).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file", stream.getScheme());
		// Both sides are compared as File objects, so only the paths matter, not how the URI
		// spells them.
		assertEquals(new File(maker.output_file1), new File(stream.getPath()));
	}

	/**
	 * Builds every row view from the adapter and reads its text_display label. Sorting the labels
	 * makes the result independent of the order in which files are listed.
	 */
	private List<String> rows(MusicListActivity list)
	{
		ListView view = (ListView) list.findViewById(R.id.listView1);
		ListAdapter adapter = view.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			rows.add(((TextView) adapter.getView(i, null, view).findViewById(R.id.text_display)).getText().toString());
		}
		Collections.sort(rows);
		return rows;
	}

	@Test
	public void listShowsEveryMp3AndMakesMissingFolder() throws Exception
	{
		MainMusicCreatingActivity maker = maker();
		assertFalse(folder.exists());
		// Opening the list with no folder must show zero rows and must also create the folder.
		assertEquals(Collections.emptyList(), rows((MusicListActivity) LaunchTest.tap(maker, R.id.musicList)));
		assertTrue(folder.isDirectory());

		new File(folder, "sub").mkdir();
		new File(folder, "a.mp3").createNewFile();
		// The subfolder and the upper-case extension require the list to search recursively and to
		// match .mp3 in any case, while c.txt must be left out. Row text is the path relative to
		// AudioFolder, such as "sub/b.MP3".
		new File(folder, "sub/b.MP3").createNewFile();
		new File(folder, "c.txt").createNewFile();
		assertEquals(Arrays.asList("a.mp3", "sub/b.MP3"), rows((MusicListActivity) LaunchTest.tap(maker, R.id.musicList)));
	}

	@Test
	public void tappingRowPlaysThatFile() throws Exception
	{
		File recording = new File(folder, "sub/audio1.mp3");
		recording.getParentFile().mkdirs();
		recording.createNewFile();
		MusicListActivity list = (MusicListActivity) LaunchTest.tap(maker(), R.id.musicList);
		// Row 0 is the only file in the folder, so it must be this recording.
		shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(0);
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("audio/*", play.getType());
		// The view intent's data path must point to the tapped file itself.
		assertEquals(recording, new File(play.getData().getPath()));
		list.onBackPressed();
		assertTrue(list.isFinishing());
	}
}
