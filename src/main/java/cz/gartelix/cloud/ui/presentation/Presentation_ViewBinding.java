/*
 * Connects the Presentation activity to its layout. The constructor assigns the pager, the
 * indicator and the skip button, and routes clicks on that button to skipPresentation. unbind
 * clears the three fields and the listener.
 */
package cz.gartelix.cloud.ui.presentation;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import cz.gartelix.cloud2.R;

public class Presentation_ViewBinding implements Unbinder {
  private Presentation target;

  private View skipView;

  public Presentation_ViewBinding(final Presentation target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.cpiIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'cpiIndicator'", CirclePageIndicator.class);
    // One view serves both as the bSkipTest field and as the click source, so it is looked up once
    // and then cast to Button.
    View view = Utils.findRequiredView(source, R.id.presentation_skip, "field 'bSkipTest' and method 'skipPresentation'");
    target.bSkipTest = Utils.castView(view, R.id.presentation_skip, "field 'bSkipTest'", Button.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.skipPresentation();
      }
    });
  }

  @Override
  public void unbind() {
    Presentation target = this.target;
    // This check stops a second unbind, which would otherwise reach the already cleared skipView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.cpiIndicator = null;
    target.bSkipTest = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
