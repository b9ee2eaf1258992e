/*
 * Activity base that, when the layout has a toolbar, installs it as the action bar with an up
 * arrow and treats that arrow as back; setToolbarTitle ignores a missing toolbar.
 */
package cz.gartelix.cloud.ui.helperActivities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import cz.gartelix.cloud2.R;

public class ToolbarActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	Toolbar tToolbar;

	@Override
	protected void setupContent(Bundle savedInstanceState, int layoutId) {
		super.setupContent(savedInstanceState, layoutId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	public void setToolbarTitle(String title) {
		if (tToolbar != null) {
			tToolbar.setTitle(title);
		}
	}

	/**
	 * Without a toolbar no action bar is set up here, so getSupportActionBar is called only after
	 * setSupportActionBar.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if(tToolbar == null) return;
		setSupportActionBar(tToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}
}
