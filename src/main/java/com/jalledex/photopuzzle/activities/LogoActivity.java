/*
 * Shows the init layout and closes on the first touch event, returning true so the event counts as
 * handled.
 */
package com.jalledex.photoPuzzle.activities;

import android.os.Bundle;
import android.view.MotionEvent;

import com.jalledex.photoPuzzle.R;

public class LogoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.init);
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		super.onTouchEvent(evt);
		finish();
		return true;
	}
}
