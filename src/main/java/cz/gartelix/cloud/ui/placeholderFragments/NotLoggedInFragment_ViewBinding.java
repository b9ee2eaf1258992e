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

    // The id must match the @BindView annotation on NotLoggedInFragment.pvImage.
    target.pvImage = Utils.b(source, R.id.pathView, "field 'pvImage'", PathView.class);
    View view = Utils.a(source, R.id.login, "method 'logIn'");
    logInView = view;
    // Debounced listener, so a quick double tap does not launch the login flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clickedView) {
        target.logIn();
      }
    });
  }
}
