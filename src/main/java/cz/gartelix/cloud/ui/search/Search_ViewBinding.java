/*
 * Binds the ten view fields of Search and its two click handlers, and undoes both in unbind(). The
 * constructor looks up each view by id; the add-filter button and the back arrow get listeners
 * that call addFilter() and goBack(), and those two views are kept in fields so unbind() can
 * detach the listeners later. unbind() clears target first and throws on a second call.
 */
package cz.gartelix.cloud.ui.search;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.gartelix.cloud.ui.customViews.RecyclerViewEmptySupport;
import cz.gartelix.cloud.ui.customViews.SearchFilterChips;
import cz.gartelix.cloud2.R;

public class Search_ViewBinding implements Unbinder {
  private Search target;

  private View addFilterView;

  private View backArrowView;

  public Search_ViewBinding(final Search target, View source) {
    this.target = target;

    View view;
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'clRoot'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etSearchInput = Utils.findRequiredViewAsType(source, R.id.search_text_input, "field 'etSearchInput'", EditText.class);
    // Found as a plain View first because the same view both fills bAddFilter and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.search_add_filter, "field 'bAddFilter' and method 'addFilter'");
    target.bAddFilter = Utils.castView(view, R.id.search_add_filter, "field 'bAddFilter'", Button.class);
    addFilterView = view;
    // DebouncingOnClickListener lets rapid repeated taps call addFilter() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addFilter();
      }
    });
    target.searchFilterChips = Utils.findRequiredViewAsType(source, R.id.search_filters, "field 'searchFilterChips'", SearchFilterChips.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvList'", RecyclerViewEmptySupport.class);
    target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'ivSearchIcon'", ImageView.class);
    target.pbSearch = Utils.findRequiredViewAsType(source, R.id.search_in_progress, "field 'pbSearch'", ProgressBar.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'llEmpty'", LinearLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    // The back arrow has no field in Search; backArrowView is the only reference kept, for
    // unbind().
    view = Utils.findRequiredView(source, R.id.toolbar_back_arrow, "method 'goBack'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    Search target = this.target;
    // A second unbind() throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.toolbar = null;
    target.etSearchInput = null;
    target.bAddFilter = null;
    target.searchFilterChips = null;
    target.rvList = null;
    target.ivSearchIcon = null;
    target.pbSearch = null;
    target.llEmpty = null;
    target.srlRefresh = null;

    // The anonymous listeners hold the final target, so they are removed to stop these views from
    // keeping the activity reachable.
    addFilterView.setOnClickListener(null);
    addFilterView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}
