/*
 * Connects NotLoggedInFragment to its layout. The constructor assigns pvImage and makes the login
 * view call logIn on click. unbind clears the field and the listener and drops the target.
 */
package cz.gartelix.cloud.ui.placeholderFragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eftimoff.androipathview.PathView;

import cz.gartelix.cloud2.R;

public class NotLoggedInFragment_ViewBinding implements Unbinder {
  private NotLoggedInFragment target;

  private View logInView;

  public NotLoggedInFragment_ViewBinding(final NotLoggedInFragment target, View source) {
    this.target = target;

    target.pvImage = Utils.findRequiredViewAsType(source, R.id.pathView, "field 'pvImage'", PathView.class);
    View view = Utils.findRequiredView(source, R.id.login, "method 'logIn'");
    logInView = view;
    // The debouncing listener suppresses rapid repeated taps, so a burst of clicks does not launch
    // login several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.logIn();
      }
    });
  }

  @Override
  public void unbind() {
    NotLoggedInFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvImage = null;

    logInView.setOnClickListener(null);
    logInView = null;
  }
}
