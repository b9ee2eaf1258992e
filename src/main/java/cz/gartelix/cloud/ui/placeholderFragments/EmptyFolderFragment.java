package cz.gartelix.cloud.ui.placeholderFragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eftimoff.androipathview.PathView;

import cz.gartelix.cloud.callbacks.BrowserCallbacks;
import cz.gartelix.cloud.callbacks.FileListAccess;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud.util.ViewUtils;
import cz.gartelix.cloud2.R;

import java.util.concurrent.TimeUnit;

/**
 * Placeholder fragment for empty folder
 *
 * @ClassName EmptyFolderFragment
 */
public class EmptyFolderFragment extends Fragment implements FileListAccess {

    @BindView(R.id.pathView)
    PathView pvImage;

    View rootView = null;

    /**
     * 2 seconds, i.e. 2000 ms, which fits easily in an int.
     */
    private final static int ANIMATION_DURATION = (int) TimeUnit.SECONDS.toMillis(2);

    public EmptyFolderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_empty_folder, container, false);
        // Binding must come before startAnimation(), which reads pvImage; left unbound, pvImage is
        // null and the call throws.
        ButterKnife.bind(this, rootView);
        startAnimation();
        return rootView;
    }

    @Override
    public void removeFolder(int index) {
        // do nothing
    }

    @Override
    public void removeFile(int index) {
        // do nothing
    }

    /**
     * An empty folder has no items, so every lookup returns null whatever the id; callers must
     * handle null.
     */
    @Override
    public Folder getFolder(int id) {
        return null;
    }

    @Override
    public File getFile(int id) {
        return null;
    }

    /**
     * Both add and refresh hand off to the callbacks; the cast throws ClassCastException if the
     * object from getContext() does not implement BrowserCallbacks.
     */
    @Override
    public void addFolder(Folder folder) {
        // pass the control to the browser callbacks to react
        ((BrowserCallbacks) getContext()).onReload();
    }

    @Override
    public void refreshList() {
        // pass the control to the browser callbacks to react
        ((BrowserCallbacks) getContext()).onReload();
    }

    public void startAnimation() {
        pvImage.setSvgResource(R.raw.my_drive_placeholder);
        pvImage.useNaturalColors();

        pvImage.getPathAnimator()
                .delay(0)
                .duration(ANIMATION_DURATION)
                .interpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator())
                .start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // invalidate fragment view
        ViewUtils.invalidateFragmentView(getActivity(), this);
    }

}
