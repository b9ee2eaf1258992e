package cz.gartelix.cloud.ui.search;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tokenautocomplete.TokenCompleteTextView;

import cz.gartelix.cloud.callbacks.IntCallback;
import cz.gartelix.cloud.callbacks.NamedFileCallbacks;
import cz.gartelix.cloud.callbacks.Refreshable;
import cz.gartelix.cloud.callbacks.SearchCallbacks;
import cz.gartelix.cloud.helpers.FileFilters;
import cz.gartelix.cloud.helpers.ShortcutReporter;
import cz.gartelix.cloud.jobs.DownloadJob;
import cz.gartelix.cloud.jobs.SearchQueryJob;
import cz.gartelix.cloud.rest.errors.RestErrorHandler;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.SearchResponse;
import cz.gartelix.cloud.ui.adapters.SearchListAdapter;
import cz.gartelix.cloud.ui.customViews.CustomSnackbar;
import cz.gartelix.cloud.ui.customViews.RecyclerViewEmptySupport;
import cz.gartelix.cloud.ui.customViews.SearchFilterChips;
import cz.gartelix.cloud.ui.helperActivities.BaseActivity;
import cz.gartelix.cloud.ui.menus.SearchFilterDropDownMenu;
import cz.gartelix.cloud.ui.myDrive.MyDrive;
import cz.gartelix.cloud.util.FileUtils;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud2.R;
import g.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for UI of search part of the app
 *
 */
public class Search extends BaseActivity implements TokenCompleteTextView.TokenListener, Refreshable, NamedFileCallbacks {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.root)
    CoordinatorLayout clRoot;

    private SearchFilterDropDownMenu filterMenu;

    @BindView(R.id.search_text_input)
    EditText etSearchInput;
    @BindView(R.id.search_add_filter)
    Button bAddFilter;
    @BindView(R.id.search_filters)
    SearchFilterChips searchFilterChips;
    @BindView(R.id.recycler_view)
    RecyclerViewEmptySupport rvList;
    @BindView(R.id.search_icon)
    ImageView ivSearchIcon;
    @BindView(R.id.search_in_progress)
    ProgressBar pbSearch;
    @BindView(R.id.empty_layout)
    LinearLayout llEmpty;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout srlRefresh;

    private SearchListAdapter adapter;
    SearchQueryJob controller;
    private List<Integer> selectedFilters;
    private DownloadJob fileOpener;
    private RestErrorHandler restErrorHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a_2.a("onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        ShortcutReporter.reportShortcutUse(this, 2);

        selectedFilters = new ArrayList<>();
        fileOpener = new DownloadJob(this, null, new CustomSnackbar(clRoot), null);

        // Tints the spinner white. SRC_IN keeps the drawable's shape and replaces only its colour.
        pbSearch.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        setupToolbar();
        setupChips();
        // This creates the adapter that onSearchResult() swaps data into, so it must run before
        // any search can finish.
        initListLayout();
        setupRefreshOnSwipe();
        restErrorHandler = new RestErrorHandler(this, this, clRoot, null, null);

        // controller is built last. Swipe-to-refresh, refresh() and the filter callbacks all call
        // into it.
        controller = new SearchQueryJob(this, etSearchInput, ivSearchIcon, pbSearch, srlRefresh,
                restErrorHandler,
                new SearchCallbacks() {
                    /**
                     * Called when the query is too short
                     */
                    @Override
                    public void onSearchStarted() {
                        a_2.a("onQuarryTooShort() called");
                        informUserAboutQuarryTooShort();
                    }

                    /**
                     * Called when an search responce is received
                     *
                     * @param searchResponse response
                     */
                    @Override
                    public void onSearchResult(SearchResponse searchResponse) {
                        a_2.a("onQuarryHandled() called with: response = [" + searchResponse + "]");
                        // Shows the list again, since a too-short query hid it.
                        rvList.setVisibility(View.VISIBLE);
                        adapter.swapData(searchResponse.getFiles());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        a_2.a("onDestroy() called");
        fileOpener.unregisterReceiver();
        restErrorHandler.unregisterConnectivityListener();
        super.onDestroy();
    }

    /**
     * Callbacks when user want to go back
     */
    @OnClick(R.id.toolbar_back_arrow)
    void goBack() {
        a_2.a("goBack() called");
        onBackPressed();
    }

    @OnClick(R.id.search_add_filter)
    void addFilter() {
        a_2.a("addFilter() called");
        filterMenu.showMenu();
    }

    /**
     * Setups callbacks for an 'swipe to refresh' action
     */
    private void setupRefreshOnSwipe() {
        a_2.a("setupRefreshOnSwipe() called");
        srlRefresh.setOnRefreshListener(() -> controller.searchWithUserQuery());
        // Set up the color scheme for refreshing animation
        srlRefresh.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    /**
     * Called when the connection is renewed, repeats the search
     */
    @Override
    public void refresh() {
        a_2.a("onConnectionRenewed() called");
        controller.searchWithUserQuery();
    }

    /**
     * Just informs user that query is too short
     */
    private void informUserAboutQuarryTooShort() {
        a_2.a("informUserAboutQuarryTooShort() called");
        Toast.makeText(this, getString(R.string.shor_search_quarry), Toast.LENGTH_SHORT).show();
        // INVISIBLE rather than GONE keeps the list's space in the layout. onSearchResult() makes
        // it visible again.
        rvList.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets up the toolbar
     */
    private void setupToolbar() {
        a_2.a("setupToolbar() called");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
    }

    /**
     * Sets up search filter chips
     */
    private void setupChips() {
        a_2.a("setupChips() called");
        searchFilterChips.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        searchFilterChips.performBestGuess(false);
        searchFilterChips.setTokenListener(this);
        searchFilterChips.setThreshold(0);
        searchFilterChips.allowDuplicates(false);
        filterMenu = new SearchFilterDropDownMenu(this, bAddFilter, new IntCallback() {
            @Override
            public void onValue(int filter) {
                a_2.a("onFilterTypeSet() called with: filterType = [" + filter + "]");
                // Adds a chip for the picked type, with the same FileFilters label that the
                // adapter entries use.
                searchFilterChips.addObject(new SearchFilter(FileFilters.getFilterString(Search.this, filter), filter));
            }
        });
        setupFilterAdapter();
    }

    /**
     * Sets up list of filters
     */
    private void setupFilterAdapter() {
        a_2.a("setupAdapter() called");
        // One entry per type from 0 to 7. The type equals the array index, and the label comes
        // from FileFilters.
        SearchFilter[] filters = new SearchFilter[8];
        for (int i = 0; i < 8; i++) {
            filters[i] = new SearchFilter(FileFilters.getFilterString(this, i), i);
        }
        ArrayAdapter<SearchFilter> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, filters);
        searchFilterChips.setAdapter(adapter);
    }

    /**
     * Callback for selected filter.
     *
     * @param selectedToken selected token;
     */
    @Override
    public void onTokenAdded(Object selectedToken) {
        a_2.a("onTokenAdded() called with: chip = [" + selectedToken + "]");
        SearchFilter filter = (SearchFilter) selectedToken;
        // Filters of type 9 are removed right away and never kept as a chip
        if (filter.getType() == 9) {
            searchFilterChips.removeObject(filter);
        } else if (checkForDuplicates(filter.getType())) { // Check if the filter is already present
            // The duplicate is marked as type 9 before removal. onTokenRemoved() returns early on type 9, so if
            // the removal is reported there, the filter already selected stays in selectedFilters,
            // the menu and the controller.
            filter.setType(9);
            searchFilterChips.removeObject(filter);
        } else {
            // selectedFilters, the menu toggle and the controller are updated together. onTokenRemoved() undoes
            // all three, so they stay in step.
            selectedFilters.add(filter.getType()); // Add to current filter
            filterMenu.toggleFilter(filter.getType());
            controller.addFilter(filter.getType());
        }
    }

    /**
     * Checks if the given filter type is already selected
     *
     * @param filter to check with
     * @return true if it is already selected
     */
    private boolean checkForDuplicates(int filter) {
        a_2.a("checkForDuplicates() called with: filter = [" + filter + "]");
        // This is a linear scan, and an empty list gives false. selectedFilters holds each type at
        // most once because onTokenAdded() rejects duplicates.
        for (int i :selectedFilters) {
            if (i == filter) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callback for removed token.
     *
     * @param removedToken removed token
     */
    @Override
    public void onTokenRemoved(Object removedToken) {
        a_2.a("onTokenRemoved() called with: chip = [" + removedToken + "]");
        SearchFilter removedFilter = (SearchFilter) removedToken;
        // Type 9 chips were never added to selectedFilters, the menu or the controller, so there
        // is nothing to undo.
        if (removedFilter.getType() == 9) return;
        filterMenu.toggleFilter(removedFilter.getType());
        removeFromCurrentFilters(removedFilter.getType());
        controller.removeFilter(removedFilter.getType());
    }

    /**
     * Removes the first occurrence of selected filter from currently selected filters
     *
     * @param filter to remove
     */
    private void removeFromCurrentFilters(int filter) {
        a_2.a("removeFromCurrentFilters() called with: filter = [" + filter + "]");
        // An index loop is used because List.remove(int) removes by position, so remove(filter)
        // would treat the type as an index. get(i) is unboxed, so == compares values. Nothing
        // happens if the type is absent.
        for (int i = 0; i < selectedFilters.size(); i++) {
            if (selectedFilters.get(i) == filter) {
                selectedFilters.remove(i);
                return;
            }
        }
    }

    /**
     * Inits list layout, to display results.
     */
    public void initListLayout() {
        a_2.a("initListLayout() called");
        rvList.setHasFixedSize(true);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(llManager);
        // Starts with no data. Results arrive later through swapData().
        adapter = new SearchListAdapter(this, null, this);
        rvList.setAdapter(adapter);
        rvList.setEmptyView(llEmpty);
    }

    @Override
    public void onName(String path) {
        a_2.a("folderClicked() called with: path = [" + path + "]");
        // The path is stored unchanged, while onPath() stores only the folder part of its path.
        PreferencesHelper.saveFolderPath(this, path);
        startActivity(new Intent(this, MyDrive.class));
    }

    @Override
    public void onFile(File file) {
        a_2.a("fileClicked() called with: file = [" + file + "]");
        fileOpener.openFile(file);
    }

    @Override
    public void onPath(String path) {
        a_2.a("openInFolderClicked() called with: path = [" + path + "]");
        PreferencesHelper.saveFolderPath(this, FileUtils.getFolderPath(path));
        startActivity(new Intent(this, MyDrive.class));
    }
}
