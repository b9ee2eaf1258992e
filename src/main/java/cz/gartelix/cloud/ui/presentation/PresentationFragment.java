/*
 * Displays one slideshow page with a title, text and an SVG drawn by an animated path. newInstance
 * stores the three resource ids in the arguments, and onCreateView reads them back, fills the
 * views and sets viewCreated. setUserVisibleHint replays the drawing each time the page becomes
 * visible and resets it when the page is hidden. onCreateView animates only the first page created
 * in the process.
 */
package cz.gartelix.cloud.ui.presentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eftimoff.androipathview.PathView;

import cz.gartelix.cloud2.R;

import java.util.concurrent.TimeUnit;

/**
 * Fragment object as item in Presentation
 * @ClassName PresentationFragment
 */
public class PresentationFragment extends Fragment {

    @BindView(R.id.presentation_title)
    TextView tvTitle;
    @BindView(R.id.presentation_text)
    TextView tvText;

    @BindView(R.id.pathView) PathView pvImage;

    // resources
    int titleRes;
    int textRes;
    int imageRes;

    // set once the view has been created
    boolean viewCreated = false;

    private final static int ANIMATION_DURATION = (int) TimeUnit.SECONDS.toMillis(1);

    // show animation at first launch only
    private static boolean firstLaunch = true;

    /**
     * The keys image, title and text must match those read in readArguments.
     */
    public static PresentationFragment newInstance(int image, int title, int text)
    {
        PresentationFragment pageFragment = new PresentationFragment();

        Bundle args = new Bundle();
        args.putInt("image", image);
        args.putInt("title", title);
        args.putInt("text", text);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    // if page for animation is visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {   // If we are becoming invisible, then...
            // setUserVisibleHint can arrive before onCreateView, while pvImage is not yet bound,
            // so the view is touched only after viewCreated is set.
            if(viewCreated) {
                pvImage.clearAnimation();
                // Percentage 0 leaves the path undrawn, so the next visible call redraws from the
                // start.
                pvImage.setPercentage(0.0f);
            }
        }
        else if(isVisibleToUser && viewCreated)
        {
            startAnimation();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.presentation_fragment, container, false);
        ButterKnife.bind(this, view);

        readArguments();
        bindContent();
        // firstLaunch is static and shared by every instance, so only the first fragment whose
        // view is created animates here; the others animate when they become visible.
        if(firstLaunch) {
            startAnimation();
            firstLaunch = false;
        }

        this.viewCreated = true;

        return view;
    }

    /**
     * Read arguments from bundle
     */
    public void readArguments()
    {
        // Expects the bundle from newInstance; a missing key yields 0, which getString in
        // bindContent rejects with Resources.NotFoundException.
        Bundle bundle = this.getArguments();
        titleRes = bundle.getInt("title");
        textRes = bundle.getInt("text");
        imageRes = bundle.getInt("image");
    }

    /**
     * Bind content into page
     */
    private void bindContent()
    {
        tvTitle.setText(getString(titleRes));
        tvText.setText(getString(textRes));
        pvImage.setSvgResource(imageRes);
    }

    public void startAnimation()
    {
        pvImage.useNaturalColors();

        pvImage.getPathAnimator()
                .delay(0)
                .duration(ANIMATION_DURATION)
                .interpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator())
                .start();
    }
}
