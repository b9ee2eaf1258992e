/*
 * Connects the five sheet items in a layout to FabMenu's click methods: each required view gets a
 * debouncing listener that calls the matching method, and the views are kept so unbind can detach
 * them.
 */
package cz.gartelix.cloud.ui.myDrive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class FabMenu_ViewBinding implements Unbinder {
	private FabMenu target;

	/**
	 * Each view is kept only so unbind can remove its listener.
	 */
	private View takeAPhotoView;

	private View recordAVideoView;

	private View recordSoundView;

	private View createNewFolderView;

	private View uploadFileView;

	public FabMenu_ViewBinding(final FabMenu target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when the id is absent, so binding fails on a layout that lacks
		// any of the five items.
		view = Utils.findRequiredView(source, R.id.take_a_photo, "method 'takeAPhoto'");
		takeAPhotoView = view;
		// DebouncingOnClickListener ignores clicks that come in quick succession, so one tap
		// starts one sheet action.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.takeAPhoto();
			}
		});
		view = Utils.findRequiredView(source, R.id.record_a_video, "method 'recordAVideo'");
		recordAVideoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.recordAVideo();
			}
		});
		view = Utils.findRequiredView(source, R.id.record_sound, "method 'recordASound'");
		recordSoundView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.recordASound();
			}
		});
		view = Utils.findRequiredView(source, R.id.create_new_folder, "method 'createNewFolder'");
		createNewFolderView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.createNewFolder();
			}
		});
		view = Utils.findRequiredView(source, R.id.upload_file, "method 'uploadFile'");
		uploadFileView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.uploadFile();
			}
		});
	}

	@Override
	public void unbind() {
		// A second call throws; the first clears the target and every listener, so the views no
		// longer reach the FabMenu.
		if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		takeAPhotoView.setOnClickListener(null);
		takeAPhotoView = null;
		recordAVideoView.setOnClickListener(null);
		recordAVideoView = null;
		recordSoundView.setOnClickListener(null);
		recordSoundView = null;
		createNewFolderView.setOnClickListener(null);
		createNewFolderView = null;
		uploadFileView.setOnClickListener(null);
		uploadFileView = null;
	}
}
