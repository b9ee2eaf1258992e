/*
 * Shows a placeholder for a user who is not logged in. onCreateView inflates the layout, binds
 * views with ButterKnife and starts the path-drawing animation. Tapping the login control starts
 * the login flow through LoginLauncher. Views are bound only inside onCreateView, so
 * startAnimation depends on that order.
 */
package cz.gartelix.cloud.ui.placeholderFragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eftimoff.androipathview.PathView;

import cz.gartelix.cloud.util.ViewUtils;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.login.LoginLauncher;

import java.util.concurrent.TimeUnit;

public class NotLoggedInFragment extends Fragment {

    @BindView(R.id.pathView)
    PathView pvImage;

    /**
     * Two seconds, which is 2000 ms after the narrowing cast to int.
     */
    private static final int ANIMATION_DURATION = (int) TimeUnit.SECONDS.toMillis(2);

    View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_not_logged_in, container, false);
        ButterKnife.bind(this, rootView);
        startAnimation();
        return rootView;
    }

    /**
     * The SVG is loaded into the path view before the animator starts, so the animator has paths
     * to trace; useNaturalColors draws them in the colours the SVG defines.
     */
    public void startAnimation()
    {
        pvImage.setSvgResource(R.raw.no_connection_placeholder);
        pvImage.useNaturalColors();

        pvImage.getPathAnimator()
                .delay(0)
                .duration(ANIMATION_DURATION)
                .interpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator())
                .start();
    }

    /**
     * Wired to R.id.login by the generated binding; it hands off to LoginLauncher with the value
     * from getActivity().
     */
    @OnClick void logIn()
    {
        LoginLauncher.launch(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        //invalidate fragment view
        ViewUtils.invalidateFragmentView(getActivity(), this);
    }
}
