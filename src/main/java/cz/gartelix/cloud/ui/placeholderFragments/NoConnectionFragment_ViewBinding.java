/*
 * Connects NoConnectionFragment to its inflated layout. The constructor assigns pvImage and
 * attaches a click listener to the go_to_settings view that calls goToSettings. unbind reverses
 * both, so the fragment and the view no longer reference each other.
 */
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

    target.pvImage = Utils.findRequiredViewAsType(source, R.id.pathView, "field 'pvImage'", PathView.class);
    // findRequiredView throws if the layout lacks this id; the view is kept in goToSettingsView so
    // unbind can remove its listener later.
    View goToSettings = Utils.findRequiredView(source, R.id.go_to_settings, "method 'goToSettings'");
    goToSettingsView = goToSettings;
    goToSettings.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goToSettings();
      }
    });
  }

  @Override
  public void unbind() {
    NoConnectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvImage = null;

    goToSettingsView.setOnClickListener(null);
    goToSettingsView = null;
  }
}
