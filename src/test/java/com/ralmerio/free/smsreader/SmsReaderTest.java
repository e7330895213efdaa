/*
 * Robolectric tests run the app end to end through the shared application instance. The receive
 * helper stores keywords, broadcasts a fixed SMS PDU and checks the toast, and the keyword test
 * then checks whether HelperActivity is started with the message. alertScreen registers a playable
 * default ringtone and builds HelperActivity. Further tests cover ringing and stopping,
 * text-to-speech, opening the messaging app, and saving or cancelling in ConfigActivity.
 */
package com.ralmerio.free.smsreader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import java.util.HexFormat;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SmsReaderTest {

	/**
	 * Expected toast text and "msg" extra, including the trailing newline.
	 */
	static final String MSG = "SMS From: +31641600986 : How are you?\n";
	// GSM SMS-DELIVER from +31641600986, body "How are you?"
	static final String PDU = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";

	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Every received SMS shows the toast, whatever the keywords.
	 */
	void receive(String keywords) {
		app.getSharedPreferences(MainActivity.PREFS_NAME, 0).edit().putString("keyword", keywords).commit();
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { HexFormat.of().parseHex(PDU) });
		app.sendBroadcast(sms);
		// Runs the queued broadcast and the toast it posts; without idling the assertion below
		// would see no toast.
		ShadowLooper.idleMainLooper();
		assertEquals(MSG, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsOpensAlertScreenOnlyForSavedKeyword() {
		// "are you" occurs in the body but "doctor" does not, so one matching entry of the
		// comma-separated list is enough to start the alert screen.
		receive("doctor,are you");
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(HelperActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(MSG, started.getStringExtra("msg"));
		// The earlier start was already taken from the queue above, so null here means this
		// message started nothing.
		receive("alarm");
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	ActivityController<HelperActivity> alertScreen() {
		// Gives the shadow player media info for the default ringtone URI (1000 ms long, no
		// preparation delay), so the ringtone can play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		// setup drives create, start and resume with the message extra.
		return Robolectric.buildActivity(HelperActivity.class,
				new Intent(app, HelperActivity.class).putExtra("msg", MSG)).setup();
	}

	@Test
	public void alertScreenRingsUntilStopped() {
		HelperActivity screen = alertScreen().get();
		// The ringtone is a private field, so it is read by reflection.
		Ringtone ringtone = ReflectionHelpers.getField(screen, "ringtone");
		assertTrue(ringtone.isPlaying());
		screen.findViewById(R.id.stopButton).performClick();
		assertFalse(ringtone.isPlaying());
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle());
	}

	@Test
	public void listenSpeaksMessageOnlyInEnglishAndShutsEnginesDown() {
		ActivityController<HelperActivity> controller = alertScreen();
		HelperActivity screen = controller.get();
		screen.findViewById(R.id.listenButton).performClick();
		ShadowTextToSpeech first = Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// A second click creates a new engine and must shut the first one down.
		screen.findViewById(R.id.listenButton).performClick();
		assertTrue(first.isShutdown());
		ShadowTextToSpeech tts = Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Succeeding without English available speaks nothing.
		screen.onInit(TextToSpeech.SUCCESS);
		assertNull(tts.getLastSpokenText());
		ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
		// Even with English available, a failed init speaks nothing.
		screen.onInit(TextToSpeech.ERROR);
		assertNull(tts.getLastSpokenText());
		screen.onInit(TextToSpeech.SUCCESS);
		// Spoken text is the message prefixed with "Message is ".
		assertEquals("Message is " + MSG, tts.getLastSpokenText());
		// Destroying the activity must shut the engine down.
		controller.destroy();
		assertTrue(tts.isShutdown());
	}

	@Test
	public void readOpensMessagingApp() {
		HelperActivity screen = alertScreen().get();
		screen.findViewById(R.id.readButton).performClick();
		Intent read = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, read.getAction());
		assertEquals("vnd.android-dir/mms-sms", read.getType());
	}

	@Test
	public void keywordScreenIsLauncherAndSavesOnlyOnSave() {
		// The launcher entry resolves to ConfigActivity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(ConfigActivity.class.getName(), launch.getComponent().getClassName());
		ConfigActivity screen = Robolectric.buildActivity(ConfigActivity.class, launch).setup().get();
		((EditText) screen.findViewById(R.id.keyword)).setText("doctor,alarm");
		screen.findViewById(R.id.save).performClick();
		assertTrue(screen.isFinishing());
		screen = Robolectric.buildActivity(ConfigActivity.class, launch).setup().get();
		EditText keyword = screen.findViewById(R.id.keyword);
		assertEquals("doctor,alarm", keyword.getText().toString());
		keyword.setText("fire");
		// Cancel must leave "doctor,alarm" stored rather than the edited "fire".
		screen.findViewById(R.id.cancel).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("doctor,alarm", app.getSharedPreferences(MainActivity.PREFS_NAME, 0).getString("keyword", null));
	}
}
