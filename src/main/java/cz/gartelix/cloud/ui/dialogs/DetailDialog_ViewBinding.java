/*
 * Connects DetailDialog's view fields and its two cancel buttons to the inflated detail layout,
 * and undoes that in unbind. The constructor looks up each view by id as a required view of the
 * expected type. It stores the two clickable views so their listeners can be removed later, and
 * routes their taps to cancelDialog and cancelDialogAfterError. unbind may run once; it clears the
 * target's fields and detaches the listeners so the views no longer hold the dialog.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailDialog_ViewBinding implements Unbinder {
  /**
   * Kept only for unbind; set to null there, which is how a second unbind call is detected.
   */
  private DetailDialog target;

  /**
   * Stored so unbind can detach the listener from the same view it was attached to.
   */
  private View viewCancelButton;

  private View viewDetailErrorCancel;

  public DetailDialog_ViewBinding(final DetailDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time, naming the quoted field, when the id is absent or the
    // view has another type. Whichever of the two layouts DetailDialog inflates must therefore
    // contain every id bound here.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, cz.gartelix.cloud2.R.id.detail_type, "field 'tvType'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, cz.gartelix.cloud2.R.id.detail_size, "field 'tvSize'", TextView.class);
    target.tvCreated = Utils.findRequiredViewAsType(source, cz.gartelix.cloud2.R.id.detail_created, "field 'tvCreated'", TextView.class);
    target.tvModified = Utils.findRequiredViewAsType(source, cz.gartelix.cloud2.R.id.detail_modified, "field 'tvModified'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, cz.gartelix.cloud2.R.id.loading, "field 'pbLoading'", ProgressBar.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, cz.gartelix.cloud2.R.id.detail_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.llDetailContent = Utils.findRequiredViewAsType(source, cz.gartelix.cloud2.R.id.detail_content_layout, "field 'llDetailContent'", LinearLayout.class);
    target.llDetailError = Utils.findRequiredViewAsType(source, cz.gartelix.cloud2.R.id.detail_error_layout, "field 'llDetailError'", LinearLayout.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, cz.gartelix.cloud2.R.id.detail_error_message, "field 'tvErrorMessage'", TextView.class);
    view = Utils.findRequiredView(source, cz.gartelix.cloud2.R.id.cancel_button, "method 'cancelDialog'");
    viewCancelButton = view;
    // The debouncing listener drops taps that arrive in quick succession, so repeated taps do not
    // call dismiss over and over.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelDialog();
      }
    });
    view = Utils.findRequiredView(source, cz.gartelix.cloud2.R.id.detail_error_cancel, "method 'cancelDialogAfterError'");
    viewDetailErrorCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelDialogAfterError();
      }
    });
  }


  @Override
  public void unbind() {
    DetailDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvName = null;
    target.tvType = null;
    target.tvSize = null;
    target.tvCreated = null;
    target.tvModified = null;
    target.pbLoading = null;
    target.ivThumbnail = null;
    target.llDetailContent = null;
    target.llDetailError = null;
    target.tvErrorMessage = null;

    // Listeners are removed so the views stop referencing the target through the anonymous
    // listener classes.
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
    viewDetailErrorCancel.setOnClickListener(null);
    viewDetailErrorCancel = null;
  }
}
