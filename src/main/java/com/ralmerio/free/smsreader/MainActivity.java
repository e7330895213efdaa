/*
 * Receives incoming SMS broadcasts, joins every message part into one text of sender and body
 * lines, and launches the alert screen when that text contains a saved keyword. Keywords come from
 * private preferences as one comma-separated string, and a toast shows the text either way.
 */
package com.ralmerio.free.smsreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsMessage;
import android.widget.Toast;

public class MainActivity extends BroadcastReceiver {

	public static final String PREFS_NAME = "smsReaderFile";
	SharedPreferences mSettings;
	String strMessage = "";
	TextToSpeech tts;

	@Override
	public void onReceive(Context context, Intent intent) {
		strMessage = "";

		Bundle myBundle = intent.getExtras();
		SmsMessage[] messages = null;
		
		if (myBundle != null) {
			Object[] pdus = (Object[]) myBundle.get("pdus");

			// There is one SmsMessage per PDU, so two PDUs produce two "SMS From: ... : ..." lines
			// in strMessage.
			messages = new SmsMessage[pdus.length];

			for (int i = 0; i < messages.length; i++) {
				messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				strMessage += "SMS From: "
						+ messages[i].getOriginatingAddress();
				strMessage += " : ";
				strMessage += messages[i].getMessageBody();
				strMessage += "\n";

			}

			mSettings = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
			// Split keeps spaces, so "a, b" gives "a" and " b"; an unset value gives [""], and
			// since every string contains "", every message then matches.
			String[] keywords = mSettings.getString("keyword", "").split(",");
			
			for (int i = 0; i < keywords.length; i++) {

				// Each matching keyword starts the screen again, so two matches mean two launches.
				if (strMessage.contains(keywords[i])) {
					
					Intent mIntent = new Intent();
					mIntent.putExtra("msg",strMessage);
					mIntent.setClassName("com.ralmerio.free.smsreader",
							"com.ralmerio.free.smsreader.HelperActivity");
					// NEW_TASK is needed because the context belongs to a receiver, not an
					// activity.
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mIntent);
				}
			}
			
			Toast.makeText(context, strMessage, Toast.LENGTH_LONG).show();
		}

	}

}
