/*
 * Base for drawer screens: setupContent links a toggle to the toolbar, and the toggle's open event
 * loads storage usage while its close event hides it. Usage arrives by a REST call while a 750 ms
 * delay runs, and whichever of the two ends second draws the bar. A session logout handler is set
 * up here and taken back on resume.
 */
package cz.gartelix.cloud.ui.helperActivities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.Space;
import cz.gartelix.cloud.util.FormatUtils;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.SdkManager;
import cz.masterapp.massdkandroid.drawer.DrawerMenu;
import cz.masterapp.massdkandroid.login.LoginLauncher;

public abstract class DrawerActivity extends ToolbarActivity {

	@BindView(R.id.drawer_menu)
	DrawerMenu mDrawerMenu;

	@BindView(R.id.drawer_layout)
	DrawerLayout mDrawerLayout;
	@BindView(R.id.used_space)
	TextView usedSpaceText;
	@BindView(R.id.total_space)
	TextView totalSpaceText;
	@BindView(R.id.space_label)
	TextView spaceLabel;
	@BindView(R.id.space_progress)
	ProgressBar progressBar;

	/**
	 * spaceReady turns true when the 750 ms loading delay ends, and usedSpace and totalSpace hold
	 * -1 until the REST call succeeds; updateSpaceViews draws only when all three are set and then
	 * restores these starting values.
	 */
	private boolean spaceReady = false;
	private long usedSpace = -1;
	private long totalSpace = -1;
	private ActionBarDrawerToggle drawerToggle;

	@Override
	protected void setupContent(Bundle savedInstanceState, int layoutId) {
		super.setupContent(savedInstanceState, layoutId);

		if (mDrawerLayout != null) {
			drawerToggle = new ActionBarDrawerToggle(this,
					mDrawerLayout, tToolbar, R.string.drawer_open,
					R.string.drawer_close) {
				@Override
				public void onDrawerOpened(View drawerView) {
					super.onDrawerOpened(drawerView);
					refreshUsedSpace();
				}

				@Override
				public void onDrawerClosed(View drawerView) {
					super.onDrawerClosed(drawerView);
					hideSpaceViews();
				}
			};
			mDrawerLayout.setDrawerListener(drawerToggle);

			initDrawerState();

			listenForLogout();
		}
	}

	private void initDrawerState() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (drawerToggle != null) {
			if (drawerToggle.onOptionsItemSelected(item)) {
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (drawerToggle != null) {
			drawerToggle.syncState();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The session holds one logout listener: the drawer screen in front takes it back.
		if (mDrawerLayout != null) {
			listenForLogout();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 10001: {
				if (mDrawerMenu != null) {
					mDrawerMenu.refresh();
				}
				break;
			}
		}
	}

	/**
	 * Shows the indeterminate bar, then asks the storage API for this session's usage; success
	 * stores both numbers and tries to draw, and failure puts the response message in the total
	 * text.
	 */
	private void refreshUsedSpace() {
		showSpaceLoading();
		StorageRestHandler.getUsedSpace(SdkManager.getInstance().getSession().getAuthorizationHeader(), new Callback<Space, CodeResponse>() {
			@Override
			public void onFailure(CodeResponse model) {
				showFailure(model);
			}

			@Override
			public void onSuccess(Space model) {
				showSpace(model);
			}

			public void showSpace(Space space) {
				usedSpace = space.getSpace();
				totalSpace = space.getContainerSize();
				updateSpaceViews();
			}

			public void showFailure(CodeResponse response) {
				showError(response);
			}

		});

	}

	private void showError(CodeResponse response) {
		if(progressBar == null || totalSpaceText == null){
			return;
		}
		progressBar.setIndeterminate(false);
		progressBar.setProgress(0);
		totalSpaceText.setVisibility(View.VISIBLE);
		totalSpaceText.setText(response.getMessage());
	}

	private void showSpaceLoading() {
		if (progressBar == null || usedSpaceText == null
				|| totalSpaceText == null)
			return;
		progressBar.setIndeterminate(true);

		// Just loading progress bar for a moment
		Handler handler = new Handler();
		// Covers both orders: if the REST result already came, draw it now; otherwise mark the
		// delay as done so the later success callback draws.
		handler.postDelayed(() -> {
			if (usedSpace != -1 && totalSpace != -1) {
				spaceReady = true;
				updateSpaceViews();
			} else {
				spaceReady = true;
			}
		}, 750);
	}

	private void updateSpaceViews() {
		if (!spaceReady || progressBar == null || usedSpaceText == null
				|| spaceLabel == null || totalSpaceText == null)
			return;

		// For example, 250 used of 1000 total gives 25.0, so the bar is set to 25; the int cast
		// drops any fraction.
		double usedPercent = ((double) usedSpace / totalSpace) * 100;

		totalSpaceText.setVisibility(View.VISIBLE);
		spaceLabel.setVisibility(View.VISIBLE);
		usedSpaceText.setVisibility(View.VISIBLE);

		progressBar.setIndeterminate(false);
		progressBar.setProgress((int) usedPercent);

		usedSpaceText.setText(FormatUtils.formatBytes(usedSpace, true));
		totalSpaceText.setText(FormatUtils.formatBytes(totalSpace, true));

		spaceReady = false;
		usedSpace = -1;
		totalSpace = -1;
	}

	private void hideSpaceViews() {
		if (usedSpaceText == null || spaceLabel == null
				|| totalSpaceText == null)
			return;

		totalSpaceText.setVisibility(View.INVISIBLE);
		spaceLabel.setVisibility(View.INVISIBLE);
		usedSpaceText.setVisibility(View.INVISIBLE);
	}

	private void listenForLogout(){
		// Replaces the session's single listener; on logout the drawer closes, the login screen
		// launches from this activity, and a short toast confirms it.
		SdkManager.getInstance().getSession().setOnLogoutListener(() -> {
			if(mDrawerLayout!=null){
				mDrawerLayout.closeDrawers();
			}
			LoginLauncher.launch(DrawerActivity.this);
			Toast.makeText(DrawerActivity.this,R.string.sucessfully_logged_out, Toast.LENGTH_SHORT).show();
		});
	}
}
