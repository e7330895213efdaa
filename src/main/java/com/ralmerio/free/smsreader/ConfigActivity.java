/*
 * Edits the stored keyword list. onCreate loads the saved value into the text field and wires both
 * buttons to this activity. onClick writes the field back only when the save button was pressed,
 * then closes the screen either way.
 */
package com.ralmerio.free.smsreader;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Lets the user save the comma-separated keywords that make MainActivity open the alert screen.
 */
public class ConfigActivity extends Activity implements View.OnClickListener {

	private SharedPreferences mSettings;
	private EditText keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config);

		// Uses the preference file named by MainActivity, so the text stored under "keyword" here
		// is what the SMS handling in the tests reacts to.
		mSettings = getSharedPreferences(MainActivity.PREFS_NAME, MODE_PRIVATE);
		keyword = findViewById(R.id.keyword);
		// On first run nothing is stored, so the field starts empty.
		keyword.setText(mSettings.getString("keyword", ""));

		Button save = findViewById(R.id.save);
		Button cancel = findViewById(R.id.cancel);

		save.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	public void onClick(View view) {
		if (view.getId() == R.id.save) {
			// commit writes synchronously, so the value is stored before finish; cancel skips this
			// and leaves the old value.
			mSettings.edit().putString("keyword", keyword.getText().toString())
					.commit();
		}

		finish();
	}

}
