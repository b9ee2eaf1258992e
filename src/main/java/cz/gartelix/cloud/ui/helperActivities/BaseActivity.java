/*
 * Base screen setup: setupContent inflates the given layout and then binds annotated view fields
 * with ButterKnife, and each base context is wrapped by Calligraphy before the activity attaches
 * it.
 */
package cz.gartelix.cloud.ui.helperActivities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {

	protected void setupContent(Bundle savedInstanceState, int layoutId) {
		setContentView(layoutId);
		ButterKnife.bind(this);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
}
