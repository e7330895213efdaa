/*
 * Alerts the user to a forwarded SMS: on creation it plays the default ringtone and wires three
 * buttons to one click handler. Stop silences the ringtone, listen builds a text-to-speech engine
 * whose onInit callback speaks the message, and read opens the messaging app. The engine is shared
 * state that onDestroy releases.
 */
package com.ralmerio.free.smsreader;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import java.util.Locale;

public class HelperActivity extends Activity implements View.OnClickListener,
		TextToSpeech.OnInitListener {

	private MediaPlayer mMediaPlayer;
	private Ringtone ringtone;
	private TextToSpeech tts;

	/**
	 * Text from the "msg" extra; if the extra is absent this stays null and string concatenation
	 * speaks it as "Message is null".
	 */
	private String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper);

		this.message = getIntent().getStringExtra("msg");

		ImageButton stopButton = findViewById(R.id.stopButton);
		ImageButton listenButton = findViewById(R.id.listenButton);
		ImageButton readButton = findViewById(R.id.readButton);

		stopButton.setOnClickListener(this);
		listenButton.setOnClickListener(this);
		readButton.setOnClickListener(this);

		// The ringtone starts as soon as the screen is created, and the stop button is the only
		// control that halts it.
		this.ringtone = RingtoneManager.getRingtone(this,
				Settings.System.DEFAULT_RINGTONE_URI);
		ringtone.play();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_helper, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		if (tts != null) {
			tts.shutdown();
		}
		super.onDestroy();
	}

	public void onClick(View view) {
		if (view.getId() == R.id.stopButton) {
			ringtone.stop();
		}

		if (view.getId() == R.id.listenButton) {
			// Each press shuts down the previous engine and builds a new one; speech starts only
			// once onInit reports success.
			if (tts != null) {
				tts.shutdown();
			}
			tts = new TextToSpeech(HelperActivity.this, this);

		}

		if (view.getId() == R.id.readButton) {
			// An implicit intent for the SMS/MMS conversation type, so the system chooses which
			// installed app handles it.
			Intent sendIntent = new Intent(Intent.ACTION_MAIN);
			sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
			sendIntent.setType("vnd.android-dir/mms-sms");
			startActivity(sendIntent);
		}

	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// Speech waits for language setup; if English data is missing or unsupported, the
			// method only logs and nothing is spoken.
			int result = tts.setLanguage(Locale.ENGLISH);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			}

			else {
				String toSpeak = "Message is " + this.message;
				// QUEUE_FLUSH drops any utterance still queued on this engine before speaking.
				tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
			}

		} else {
			Log.e("TTS", "Initilization Failed!");
		}

	}

}
