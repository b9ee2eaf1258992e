/*
 * Shows the files the storage server reports as recently used, in a recycler list with an empty
 * view. onCreate sets up the layout, builds the DownloadJob that opens files and the
 * RestErrorHandler that takes failed requests, starts the first load and then hooks up
 * swipe-to-refresh; onDestroy releases both helpers. Each load asks for 20 recent files and, on
 * success, hides the progress layout and rebuilds the list from the result. Touching a file opens
 * it, and touching its name saves its folder path and starts MyDrive.
 */
package cz.gartelix.cloud.ui.recents;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cz.gartelix.cloud.callbacks.FileCallbacks;
import cz.gartelix.cloud.callbacks.Refreshable;
import cz.gartelix.cloud.helpers.ShortcutReporter;
import cz.gartelix.cloud.jobs.DownloadJob;
import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.errors.RestErrorHandler;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.RecentsRequest;
import cz.gartelix.cloud.rest.masterStorage.model.RecentsResult;
import cz.gartelix.cloud.ui.adapters.RecentsAdapter;
import cz.gartelix.cloud.ui.customViews.CustomSnackbar;
import cz.gartelix.cloud.ui.customViews.RecyclerViewEmptySupport;
import cz.gartelix.cloud.ui.helperActivities.DrawerActivity;
import cz.gartelix.cloud.ui.myDrive.MyDrive;
import cz.gartelix.cloud.util.FileUtils;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.SdkManager;
import g.a.a_2;

/**
 * Screen listing recently used files. The list is loaded when the screen opens, on swipe and on
 * refresh(), each time through obtainData().
 */
public class Recents extends DrawerActivity implements Refreshable, FileCallbacks {
    @BindView(R.id.recycler_view)
    RecyclerViewEmptySupport rvRecents;
    @BindView(R.id.empty_layout)
    LinearLayout llEmpty;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.progressLayout)
    LinearLayout llProgressLayout;
    @BindView(R.id.root)
    CoordinatorLayout clRoot;

    /**
     * Receives every failed recents request from obtainData(); its connectivity listener is
     * unregistered in onDestroy.
     */
    private RestErrorHandler responseHandler;
    public LinearLayoutManager layoutManager;
    public RecentsAdapter adapter;
    /**
     * Built with a CustomSnackbar on clRoot; onDestroy unregisters its receiver.
     */
    private DownloadJob fileOpener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay ahead of the lines below, which hand clRoot to the snackbar and the error
        // handler and, through obtainData(), use the progress layout.
        super.setupContent(savedInstanceState, R.layout.activity_recents);
        a_2.a("onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");

        ShortcutReporter.reportShortcutUse(this, 1);

        setToolbarTitle(getString(R.string.recents));
        fileOpener = new DownloadJob(this, null, new CustomSnackbar(clRoot), null);
        responseHandler = new RestErrorHandler(this, this, clRoot, null, null);

        obtainData();
        setupRefreshOnSwipe();
    }

    @Override
    protected void onDestroy() {
        a_2.a("onDestroy() called");
        fileOpener.unregisterReceiver();
        responseHandler.unregisterConnectivityListener();
        super.onDestroy();
    }

    private void setupRefreshOnSwipe() {
        a_2.a("setupRefreshOnSwipe() called");
        // The swipe spinner is stopped at once and the progress layout from obtainData()
        // shows the reload instead, so only one loading indicator is visible.
        srlRefresh.setOnRefreshListener(() -> {
            srlRefresh.setRefreshing(false);
            obtainData();
        });
        // Set up the color scheme for refreshing animation
        srlRefresh.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    /**
     * Shows the progress layout and requests the recent files from the server
     */
    private void obtainData() {
        a_2.a("obtainData() called");
        // Only the success path hides this layout again; nothing in the failure path of this class
        // hides it, so after a failed load it stays visible while responseHandler deals with the
        // response.
        llProgressLayout.setVisibility(View.VISIBLE);
        RecentsRequest request = new RecentsRequest();
        // Every load, whether from onCreate, a swipe or refresh(), sends the same count of 20 and
        // no start date.
        request.setCount(20);
        request.setDateSince(null);
        // The authorization header is read from the SDK session on each call. onFailure and
        // onSuccess only forward to the two named helpers below.
        StorageRestHandler.getRecents(SdkManager.getInstance().getSession().getAuthorizationHeader(), request, new Callback<RecentsResult, CodeResponse>() {
            @Override
            public void onFailure(CodeResponse response){
                onCodeResponse(response);
            }

            @Override
            public void onSuccess(RecentsResult recentsResult) {
                onRecentsResult(recentsResult);
            }

            public void onRecentsResult(RecentsResult recentsResult) {
                llProgressLayout.setVisibility(View.GONE);
                displayRecents(recentsResult);
            }

            public void onCodeResponse(CodeResponse response){
                responseHandler.handle(response);
            }

        });
    }


    /**
     * Used for displaying fetched recents info
     *
     * @param recentsResult fetched recents info
     */
    private void displayRecents(RecentsResult recentsResult) {
        a_2.a("displayRecents() called with: recentsResult = [" + recentsResult + "]");

        // Every successful load builds a new layout manager and a new adapter from recentsResult
        // and installs them, so the previous list is replaced as a whole rather than updated.
        rvRecents.setEmptyView(llEmpty);
        rvRecents.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rvRecents.setLayoutManager(layoutManager);
        adapter = new RecentsAdapter(this, recentsResult, this);
        rvRecents.setAdapter(adapter);
    }

    /**
     * Called when user touched a file
     * @param file which was clicked
     */
    @Override
    public void onFile(File file) {
        a_2.a("fileClicked() called with: file = [" + file + "]");
        fileOpener.openFile(file);
    }

    /**
     * Called when user touched "open in folder" button
     * @param path of a file which was touched
     */
    @Override
    public void onName(String path) {
        a_2.a("openInFolderClicked() called with: path = [" + path + "]");
        // Stores the folder that contains the touched file, not the path itself, unlike
        // Search.onName() which stores the path as given; the Intent carries no extras.
        PreferencesHelper.saveFolderPath(this, FileUtils.getFolderPath(path));
        startActivity(new Intent(this, MyDrive.class));
    }

    @Override
    public void refresh() {
        // Runs a full reload through obtainData(), the same path a swipe takes.
        a_2.a("onConnectionRenewed() called");
        obtainData();
    }
}
