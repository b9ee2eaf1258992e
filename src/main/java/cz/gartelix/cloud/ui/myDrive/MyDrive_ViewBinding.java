/*
 * Extends the drawer activity's bindings with the MyDrive views. The constructor lets the parent
 * bind first, then looks up twelve views by id in the source view and stores them on the activity.
 * Unbind nulls the same twelve fields and then hands over to the parent's unbind. A lookup by a
 * required id fails if the view is absent or of the wrong type, so the layout must contain every
 * listed id.
 */
package cz.gartelix.cloud.ui.myDrive;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cz.gartelix.cloud.ui.customViews.CustomFloatingActionButton;
import cz.gartelix.cloud.ui.helperActivities.DrawerActivity_ViewBinding;
import cz.gartelix.cloud2.R;

public class MyDrive_ViewBinding extends DrawerActivity_ViewBinding {
  private MyDrive target;

  public MyDrive_ViewBinding(MyDrive target, View source) {
    // The parent binds its own fields from the same source before this class stores its target.
    super(target, source);

    this.target = target;

    target.customFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'customFloatingActionButton'", CustomFloatingActionButton.class);
    // The sheet and overlay are kept as plain View, so no type cast is checked for them.
    target.sheetView = Utils.findRequiredView(source, R.id.fab_sheet, "field 'sheetView'");
    target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'clRoot'", CoordinatorLayout.class);
    target.llSortMenu = Utils.findRequiredViewAsType(source, R.id.change_sort, "field 'llSortMenu'", LinearLayout.class);
    target.tvSortType = Utils.findRequiredViewAsType(source, R.id.sort_type, "field 'tvSortType'", TextView.class);
    target.llPathRoot = Utils.findRequiredViewAsType(source, R.id.path_root, "field 'llPathRoot'", LinearLayout.class);
    target.llPathSortBar = Utils.findRequiredViewAsType(source, R.id.sort_bar, "field 'llPathSortBar'", LinearLayout.class);
    target.svPathScroll = Utils.findRequiredViewAsType(source, R.id.path_scroll, "field 'svPathScroll'", HorizontalScrollView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.llProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'llProgressLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyDrive target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a repeated unbind throw.
    this.target = null;

    target.customFloatingActionButton = null;
    target.sheetView = null;
    target.overlay = null;
    target.fragmentContainer = null;
    target.clRoot = null;
    target.llSortMenu = null;
    target.tvSortType = null;
    target.llPathRoot = null;
    target.llPathSortBar = null;
    target.svPathScroll = null;
    target.swipeContainer = null;
    target.llProgressLayout = null;

    // The parent's bindings are released last, after this class's fields.
    super.unbind();
  }
}
