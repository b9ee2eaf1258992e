/*
 * Handles the items of a floating action button's sheet: each click hides the sheet and, once the
 * hide finishes, starts one action, which is photo, video, sound recording, new folder or file
 * upload. Click methods are bound to views found in the activity's layout. The upload, photo,
 * video and sound handlers arrive later through setJobs, while the folder dialog is built in the
 * constructor. Photo and video first check that the device has a camera.
 */
package cz.gartelix.cloud.ui.myDrive;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.MaterialSheetFabEventListener;

import cz.gartelix.cloud.jobs.PhotoCaptureJob;
import cz.gartelix.cloud.jobs.RecordVideoJob;
import cz.gartelix.cloud.jobs.UploadJob;
import cz.gartelix.cloud.ui.dialogs.CreateNewFolderDialog;
import cz.gartelix.cloud.ui.dialogs.RecordASoundDialog;
import cz.gartelix.cloud2.R;
import g.a.a_2;

class FabMenu extends ContextWrapper {
	private final MaterialSheetFab materialSheetFab;
	private final Activity activity;

	private UploadJob uploadJob;
	private PhotoCaptureJob takeAPhotoJob;
	private RecordVideoJob recordAVideoJob;

	private RecordASoundDialog recordASoundDialog;
	private	CreateNewFolderDialog createFolderDialog;


	/**
	 * As a ContextWrapper around the activity, it can query the package manager and show toasts;
	 * ButterKnife binds the click methods against the activity's views, so the sheet items must
	 * already be in its layout.
	 */
	public FabMenu(Activity base, MaterialSheetFab materialSheetFab) {
		super(base);
		a_2.a("FabMenu() called with: base = [" + base + "], materialSheetFab = [" + materialSheetFab + "]");
		this.activity = base;
		this.materialSheetFab = materialSheetFab;

		createFolderDialog = new CreateNewFolderDialog(base);
		ButterKnife.bind(this, base);
	}



	/**
	 * The deferred actions use these fields when the sheet hides, so this must run before a photo,
	 * video, sound or upload item is chosen; a later call replaces all four.
	 */
	void setJobs( UploadJob uploadJob,
			PhotoCaptureJob takeAPhotoJob,
			RecordVideoJob recordAVideoJob,
			RecordASoundDialog recordASoundDialog) {
		a_2.a("reInitJobs() called with: uploadJob = [" + uploadJob + "], takeAPhotoJob = [" + takeAPhotoJob + "], recordAVideoJob = [" + recordAVideoJob + "], recordASoundDialog = [" + recordASoundDialog + "]");
		this.uploadJob = uploadJob;
		this.takeAPhotoJob = takeAPhotoJob;
		this.recordAVideoJob = recordAVideoJob;
		this.recordASoundDialog = recordASoundDialog;
	}

	@OnClick(R.id.take_a_photo)
	void takeAPhoto() {
		a_2.a("takeAPhoto() called");
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			materialSheetFab.hideSheet();
			// The listener runs the action once in onSheetHidden() and then removes itself, so a later onSheetHidden()
			// call does not repeat it. The other handlers follow the same pattern.
			materialSheetFab.setEventListener(new MaterialSheetFabEventListener() {
				@Override
				public void onSheetHidden() {
					super.onSheetHidden();
					takeAPhotoJob.takePhoto();
					materialSheetFab.setEventListener(null);
				}
			});
		} else {
			// Without a camera the sheet stays open and nothing is scheduled.
			Toast.makeText(this, R.string.no_camera, Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.record_a_video)
	void recordAVideo() {
		a_2.a("recordAVideo() called");
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			materialSheetFab.hideSheet();
			materialSheetFab.setEventListener(new MaterialSheetFabEventListener() {
				@Override
				public void onSheetHidden() {
					super.onSheetHidden();

					recordAVideoJob.recordVideo();
					materialSheetFab.setEventListener(null);
				}
			});
		} else {
			Toast.makeText(this, R.string.no_camera, Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.record_sound)
	void recordASound() {
		a_2.a("recordASound() called");
		// Runs with no device check, unlike the camera items.
		materialSheetFab.hideSheet();
		materialSheetFab.setEventListener(new MaterialSheetFabEventListener() {
			@Override
			public void onSheetHidden() {
				super.onSheetHidden();

				recordASoundDialog.checkPermissionsAndShowDialog();
				materialSheetFab.setEventListener(null);
			}
		});
	}

	@OnClick(R.id.create_new_folder)
	void createNewFolder() {
		a_2.a("createNewFolder() called");
		materialSheetFab.hideSheet();
		materialSheetFab.setEventListener(new MaterialSheetFabEventListener() {
			@Override
			public void onSheetHidden() {
				super.onSheetHidden();
				// The folder dialog exists from construction, so this item works even if setJobs
				// was never called.
				createFolderDialog.showDialog();
				materialSheetFab.setEventListener(null);
			}
		});
	}

	@OnClick(R.id.upload_file)
	void uploadFile() {
		a_2.a("uploadFile() called");
		materialSheetFab.hideSheet();
		materialSheetFab.setEventListener(new MaterialSheetFabEventListener() {
			@Override
			public void onSheetHidden() {
				super.onSheetHidden();
				uploadJob.checkPermissionsAndPickFile();
				materialSheetFab.setEventListener(null);
			}
		});
	}
}
