/*
 * Extends DetailDialog's binding with the file layout's five media rows, their value texts and the
 * retry button. The super constructor binds the shared fields first, and this constructor binds
 * the rest. unbind clears this class's fields and listener before delegating to the base unbind,
 * so one call releases everything.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class FileDetailDialog_ViewBinding extends DetailDialog_ViewBinding {
  /**
   * Separate from the base binding's private target; each class checks and clears its own copy.
   */
  private FileDetailDialog target;

  private View viewDetailErrorRetry;

  public FileDetailDialog_ViewBinding(final FileDetailDialog target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // All ten views are required, so the file layout must contain each row id and each text id
    // with matching view types.
    target.trFrameRate = Utils.findRequiredViewAsType(source, R.id.detail_frame_rate_row, "field 'trFrameRate'", TableRow.class);
    target.tvFrameRate = Utils.findRequiredViewAsType(source, R.id.detail_frame_rate, "field 'tvFrameRate'", TextView.class);
    target.trVcodec = Utils.findRequiredViewAsType(source, R.id.detail_vcodec_row, "field 'trVcodec'", TableRow.class);
    target.tvVcodec = Utils.findRequiredViewAsType(source, R.id.detail_vcodec, "field 'tvVcodec'", TextView.class);
    target.trAcodec = Utils.findRequiredViewAsType(source, R.id.detail_acodec_row, "field 'trAcodec'", TableRow.class);
    target.tvAcodec = Utils.findRequiredViewAsType(source, R.id.detail_acodec, "field 'tvAcodec'", TextView.class);
    target.trFrequency = Utils.findRequiredViewAsType(source, R.id.detail_frequency_row, "field 'trFrequency'", TableRow.class);
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.detail_frequency, "field 'tvFrequency'", TextView.class);
    target.trResolution = Utils.findRequiredViewAsType(source, R.id.detail_resolution_row, "field 'trResolution'", TableRow.class);
    target.tvResolution = Utils.findRequiredViewAsType(source, R.id.detail_resolution, "field 'tvResolution'", TextView.class);
    // Retry reruns loadFileDetailData, which sends a fresh request.
    view = Utils.findRequiredView(source, R.id.detail_error_retry, "method 'loadFileDetailData'");
    viewDetailErrorRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loadFileDetailData();
      }
    });
  }


  @Override
  public void unbind() {
    FileDetailDialog target = this.target;
    // Checked before super.unbind is reached, so a second call throws here without touching the
    // base fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.trFrameRate = null;
    target.tvFrameRate = null;
    target.trVcodec = null;
    target.tvVcodec = null;
    target.trAcodec = null;
    target.tvAcodec = null;
    target.trFrequency = null;
    target.tvFrequency = null;
    target.trResolution = null;
    target.tvResolution = null;

    viewDetailErrorRetry.setOnClickListener(null);
    viewDetailErrorRetry = null;

    // Base bindings are released last, through the base class's own target reference.
    super.unbind();
  }
}
