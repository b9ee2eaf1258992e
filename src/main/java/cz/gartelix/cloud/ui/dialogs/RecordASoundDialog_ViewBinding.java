/*
 * Connects the @BindView fields of RecordASoundDialog to the views of its inflated layout. The
 * constructor looks up each id in the source view and assigns the view with its type checked, and
 * unbind sets every field back to null. Each lookup carries a field description, which names that
 * field in the exception thrown when a required view is missing or has another type.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class RecordASoundDialog_ViewBinding implements Unbinder {
    private RecordASoundDialog target;


    /**
     * Every lookup is required, so the layout must contain all twelve ids. The first missing id
     * throws, leaving that field and all later ones unset.
     */
    public RecordASoundDialog_ViewBinding(RecordASoundDialog target, View source) {
        this.target = target;

        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'viewFlipper'", ViewFlipper.class);
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.button_record, "field 'ivRecord'", ImageView.class);
        target.ivStop = Utils.findRequiredViewAsType(source, R.id.button_stop, "field 'ivStop'", ImageView.class);
        target.ivDot = Utils.findRequiredViewAsType(source, R.id.record_dot, "field 'ivDot'", ImageView.class);
        target.ivDismiss = Utils.findRequiredViewAsType(source, R.id.button_dismiss, "field 'ivDismiss'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.button_play, "field 'ivPlay'", ImageView.class);
        target.ivStore = Utils.findRequiredViewAsType(source, R.id.button_store, "field 'ivStore'", ImageView.class);
        target.tvActualTime = Utils.findRequiredViewAsType(source, R.id.actual_time, "field 'tvActualTime'", TextView.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'tvTotalTime'", TextView.class);
        target.tvRecordingTime = Utils.findRequiredViewAsType(source, R.id.recording_time, "field 'tvRecordingTime'", TextView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'pbProgress'", ProgressBar.class);
        target.sbAudioSeek = Utils.findRequiredViewAsType(source, R.id.seek, "field 'sbAudioSeek'", SeekBar.class);
    }

    @Override
    public void unbind() {
        RecordASoundDialog target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of clearing them
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewFlipper = null;
        target.ivRecord = null;
        target.ivStop = null;
        target.ivDot = null;
        target.ivDismiss = null;
        target.ivPlay = null;
        target.ivStore = null;
        target.tvActualTime = null;
        target.tvTotalTime = null;
        target.tvRecordingTime = null;
        target.pbProgress = null;
        target.sbAudioSeek = null;

    }
}
