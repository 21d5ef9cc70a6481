/*
 * Keeps the ranking filter choices in the default shared preferences and shows FilterFragment as
 * the whole content. Each choice is stored as a one-letter prefix plus a number. The static
 * getters and setters are how other screens read and change these values.
 */
package com.jalledex.photoPuzzle.activities;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ak;
import android.view.MenuItem;

/**
 * Activity for the ranking filter settings (level, period and source).
 */
public class FilterActivity extends BaseActivity {

	static int getShowLevel(Context c) {
		// Drops the prefix and parses the rest: "L4" gives 4, and with nothing stored the default
		// "L3" gives 3.
		return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(c).getString("showlevel", "L3").substring(1));
	}

	static void setShowLevel(Context c, int level) {
		// Writing the prefix back keeps the value in the form the getter strips.
		PreferenceManager.getDefaultSharedPreferences(c).edit().putString("showlevel", "L" + level).apply();
	}

	static int getShowPeriod(Context c) {
		return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(c).getString("showperiod", "P2").substring(1));
	}

	static void setShowPeriod(Context c, int period) {
		PreferenceManager.getDefaultSharedPreferences(c).edit().putString("showperiod", "P" + period).apply();
	}

	static int getShowSource(Context c) {
		return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(c).getString("showsource", "S0").substring(1));
	}

	static void setShowSource(Context c, int level) {
		PreferenceManager.getDefaultSharedPreferences(c).edit().putString("showsource", "S" + level).apply();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (g() != null) {
			g().a(true);
		}
		ak transaction;

		transaction = f().a();
		transaction.a(android.R.id.content, new FilterFragment());
		transaction.a();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();
		}
		// Returns false for every item, even after finish.
		return false;
	}
}
