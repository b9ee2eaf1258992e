/*
 * Connects SelectionBar to its views. Four fields are found by id, and the more, download and copy
 * views get click listeners that call handleMore, downloadSelected and copySelected on the target.
 * The three listener views are kept in fields so unbind can detach their listeners after nulling
 * the five view fields, leaving the target holding no views.
 */
package cz.gartelix.cloud.ui.myDrive;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class SelectionBar_ViewBinding implements Unbinder {
  private SelectionBar target;

  private View moreView;
  private View downloadView;
  private View copyView;

  public SelectionBar_ViewBinding(SelectionBar target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.selection_root, "field 'llRoot'", LinearLayout.class);
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.selection_items, "field 'tvSelected'", TextView.class);
    target.llSelection = Utils.findRequiredViewAsType(source, R.id.selection_context, "field 'llSelection'", LinearLayout.class);
    target.llPaste = Utils.findRequiredViewAsType(source, R.id.paste_context, "field 'llPaste'", LinearLayout.class);
    View view;
    // The more view serves both as the ivMore field and as the handleMore click target, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.selection_more, "field 'ivMore' and method 'handleMore'");
    target.ivMore = Utils.castView(view, R.id.selection_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores rapid repeat clicks,
    // before reaching the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleMore();
      }
    });
    // Download and copy are only click targets, so no field of the target stores them.
    view = Utils.findRequiredView(source, R.id.selection_download, "method 'downloadSelected'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.selection_copy, "method 'copySelected'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copySelected();
      }
    });
  }

  @Override
  public void unbind() {
    SelectionBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvSelected = null;
    target.llSelection = null;
    target.llPaste = null;
    target.ivMore = null;

    // Removing listeners keeps the views from calling into the target after unbind.
    moreView.setOnClickListener(null);
    moreView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
