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

    target.viewPager = Utils.b(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.cpiIndicator = Utils.b(source, R.id.indicator, "field 'cpiIndicator'", CirclePageIndicator.class);
    // One view serves both the bSkipTest field and the skipPresentation click, so it is looked up
    // once and reused for both.
    View view = Utils.a(source, R.id.presentation_skip, "field 'bSkipTest' and method 'skipPresentation'");
    target.bSkipTest = Utils.c(view, R.id.presentation_skip, "field 'bSkipTest'", Button.class);
    skipView = view;
    // Debounced listener, so a double tap does not save the flag and start MyDrive twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clickedView) {
        target.skipPresentation();
      }
    });
  }
}
