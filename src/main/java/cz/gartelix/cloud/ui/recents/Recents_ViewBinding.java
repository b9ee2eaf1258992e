/*
 * Fills the five view fields of Recents from the inflated source view, after the
 * DrawerActivity_ViewBinding constructor has run for the same target and source.
 */
package cz.gartelix.cloud.ui.recents;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cz.gartelix.cloud.ui.customViews.RecyclerViewEmptySupport;
import cz.gartelix.cloud.ui.helperActivities.DrawerActivity_ViewBinding;
import cz.gartelix.cloud2.R;

public class Recents_ViewBinding extends DrawerActivity_ViewBinding {
  private Recents target;

  public Recents_ViewBinding(Recents target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type, so a layout lacking any of these five ids cannot bind.
    target.rvRecents = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvRecents'", RecyclerViewEmptySupport.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'llEmpty'", LinearLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.llProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'llProgressLayout'", LinearLayout.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'clRoot'", CoordinatorLayout.class);
  }
}
