package cz.gartelix.cloud.ui.placeholderFragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eftimoff.androipathview.PathView;

import cz.gartelix.cloud2.R;

public class NoConnectionFragment_ViewBinding implements Unbinder {
  private NoConnectionFragment target;

  private View goToSettingsView;

  public NoConnectionFragment_ViewBinding(final NoConnectionFragment target, View source) {
    this.target = target;

    // The id must match the @BindView annotation on NoConnectionFragment.pvImage.
    target.pvImage = Utils.b(source, R.id.pathView, "field 'pvImage'", PathView.class);
    View goToSettings = Utils.a(source, R.id.go_to_settings, "method 'goToSettings'");
    goToSettingsView = goToSettings;
    // Debounced listener, so a quick double tap does not open Settings twice.
    goToSettings.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clickedView) {
        target.goToSettings();
      }
    });
  }
}
