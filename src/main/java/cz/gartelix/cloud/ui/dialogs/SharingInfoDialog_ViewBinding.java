/*
 * Binds SharingInfoDialog's annotated view fields to views under a source view and routes OK
 * clicks to closeDialog. This is the binder that ButterKnife pairs with that class by name. The
 * constructor looks up each view by id and fails if one is missing or of the wrong type. unbind
 * reverses this by nulling the fields and removing the click listener.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.gartelix.cloud.ui.customViews.RecyclerViewEmptySupport;
import cz.gartelix.cloud2.R;

public class SharingInfoDialog_ViewBinding implements Unbinder {
  private SharingInfoDialog target;

  /**
   * This is kept so that unbind can clear the listener on the same view it was set on.
   */
  private View viewOk;

  public SharingInfoDialog_ViewBinding(final SharingInfoDialog target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.sharing_info_content, "field 'llContent'", LinearLayout.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.sharing_info_progress, "field 'pbProgress'", ProgressBar.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.sharing_info_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.sharing_info_title, "field 'tvTitle'", TextView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.sharing_info_path, "field 'tvPath'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.sharing_info_recycler_view, "field 'rvList'", RecyclerViewEmptySupport.class);
    target.llEmptyLayout = Utils.findRequiredViewAsType(source, R.id.sharing_info_empty_layout, "field 'llEmptyLayout'", LinearLayout.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.no_sharing_info_title, "field 'tvEmptyTitle'", TextView.class);
    // The OK view is looked up once and serves both as the bOk field and as the click target.
    View view = Utils.findRequiredView(source, R.id.sharing_info_ok, "field 'bOk' and method 'closeDialog'");
    target.bOk = Utils.castView(view, R.id.sharing_info_ok, "field 'bOk'", Button.class);
    viewOk = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap calls closeDialog once.
    viewOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  // Clears the bindings made in the constructor.
  @Override
  public void unbind() {
    SharingInfoDialog target = this.target;
    // A second unbind returns here because the first one already cleared target.
    if (target == null) return;
    this.target = null;

    target.llContent = null;
    target.pbProgress = null;
    target.ivThumbnail = null;
    target.tvTitle = null;
    target.tvPath = null;
    target.rvList = null;
    target.llEmptyLayout = null;
    target.tvEmptyTitle = null;
    target.bOk = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
  }

}
