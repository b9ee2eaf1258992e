/*
 * Runs a file search against storage as the user types, sending a request only after typing pauses
 * for 300 ms. Each text change stores the query, cancels any request in flight and reschedules the
 * timed search on a Handler. The search sends the query with the current filters and shows a
 * progress bar until the result or the error arrives. Adding or removing a filter cancels the
 * current request and searches again at once, without the delay. The class extends ContextWrapper
 * so it can pass itself as the Context that SortOptions needs.
 */
package cz.gartelix.cloud.jobs;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cz.gartelix.cloud.callbacks.SearchCallbacks;
import cz.gartelix.cloud.helpers.FileFilters;
import cz.gartelix.cloud.helpers.SortOptions;
import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.errors.RestErrorHandler;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.SearchRequest;
import cz.gartelix.cloud.rest.masterStorage.model.SearchResponse;
import cz.masterapp.massdkandroid.core.SdkManager;
import g.a.a_2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Слушатель состояния поля поиска, если пользователь прекратил вводить данные
 * запуск поиска после тайм-аута
 */

public class SearchQueryJob extends ContextWrapper {

  /**
   * Created with the no-argument Handler constructor, so it posts to the looper of the thread that
   * builds this job.
   */
  private Handler typingHandler;
  private EditText queryField;
  private SwipeRefreshLayout refreshLayout;
  private RestErrorHandler restErrorHandler;
  private SearchCallbacks searchQueryInterface;
  private Runnable timeOutRunnable;
  private ImageView searchIcon;
  private ProgressBar progressBar;
  /**
   * Starts empty, so a search run before any typing stops at the empty-query check.
   */
  private String query = "";
  /**
   * Always holds at least one entry: the filter 8 string until a specific filter is chosen, and
   * again after the last one is removed.
   */
  private List<String> filters;

  /**
   * Текущий запрос поиска к API (для возможности его отмены)
   */
  private Call<SearchResponse> ongoingCall;

  public SearchQueryJob(Context base, EditText etQuery, ImageView ivSearchIcon, ProgressBar pbSearchProgress, SwipeRefreshLayout srlRefresh, RestErrorHandler restErrorHandler, SearchCallbacks searchQueryInterface) {
    super(base);
    a_2.a("SearchQueryJob() called with: base = [" + base + "], etQuery = [" + etQuery + "], ivSearchIcon = [" + ivSearchIcon + "], pbSearchProgress = [" + pbSearchProgress + "], srlRefresh = [" + srlRefresh + "], restErrorHandler = [" + restErrorHandler + "], searchQueryInterface = [" + searchQueryInterface + "]");
    this.queryField = etQuery;
    this.searchIcon = ivSearchIcon;
    this.progressBar = pbSearchProgress;
    this.refreshLayout = srlRefresh;
    this.restErrorHandler = restErrorHandler;
    this.searchQueryInterface = searchQueryInterface;
    this.filters = new ArrayList<>();
    filters.add(FileFilters.getRestString(8));   // 8 - фильтр по умолчанию, пока не выбран другой
    setupTimeOut();
    registerQueryEvents();
  }

  private void setupTimeOut() {
    a_2.a("setupTimeOut() called");
    typingHandler = new Handler();
    timeOutRunnable = this::searchWithUserQuery;  //обработчик, запускаемый по таймауту
  }

  /**
   * Он обрабатывает события, когда пользователь вводит поисковый запрос
   */
  private void registerQueryEvents() {
    a_2.a("registerQueryEvents() called");
    queryField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        a_2.a("onTextChanged() called with: s = [" + s + "], start = [" + start + "], before = [" + before + "], count = [" + count + "]");
        // Stored on every keystroke, so the delayed search always uses the latest text.
        query = s.toString();
        invalidateOngoingCall();
        refreshTypingTimeOut();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  /**
   * Отмена текущего запроса, когда пользователь меняет поисковый запрос
   */
  private void invalidateOngoingCall() {
    a_2.a("invalidateOngoingCall() called");
    // Only a request still tracked is cancelled; the callbacks set ongoingCall to null once a
    // response arrives.
    if (ongoingCall != null) {
      ongoingCall.cancel();
      hideProgress();
    }
  }

  /**
   * Из очереди убирается runnable, если он был запланирован,
   * и добавляем runnable в очередь на нужное время
   */
  private void refreshTypingTimeOut() {
    a_2.a("refreshTypingTimeOut() called");
    // Clearing everything queued on this handler before posting means only the last keystroke's
    // search runs: typing at 0 ms and again at 200 ms drops the first post, and one search starts
    // at 500 ms.
    typingHandler.removeCallbacksAndMessages(null);
    typingHandler.postDelayed(timeOutRunnable, 300);
  }

  /**
   * Поиск выполняется только тогда, когда есть что-то для поиска,
   * результат или ошибка передаются соответствующему слушателю
   */
  public void searchWithUserQuery() {
    a_2.a("searchWithUserQuery() called");
    // An empty query sends no request and shows no progress; the listener is told through
    // onSearchStarted instead.
    if (query.length() < 1) {
      searchQueryInterface.onSearchStarted();
      return;
    }
    // Sort options 0 and 3 are resolved through this object as the Context, and the search root is
    // always "/".
    SearchRequest request = new SearchRequest(SortOptions.getRestString(this, 0), SortOptions.getRestString(this, 3), "/", query, filters);
    ongoingCall = StorageRestHandler.searchForFiles(SdkManager.getInstance().getSession().getAuthorizationHeader(),
        request, new Callback<SearchResponse, CodeResponse>() {
          @Override
          public void onFailure(CodeResponse response) {
            handleError(response);
          }

          @Override
          public void onSuccess(SearchResponse response) {
            handleResult(response);
          }

          public void handleResult(SearchResponse searchResponse) {
            // Clearing the call on either outcome leaves a later text change with nothing to
            // cancel.
            ongoingCall = null;
            searchQueryInterface.onSearchResult(searchResponse);
            hideProgress();
          }

          public void handleError(CodeResponse response) {
            ongoingCall = null;
            restErrorHandler.handle(response);
            hideProgress();
          }
        });
    // Progress is shown after the request is handed off, and each callback hides it again.
    displayProgress();
  }
  //-------------------------


  private void displayProgress() {
    a_2.a("displayProgress() called");
    searchIcon.setVisibility(View.INVISIBLE);
    progressBar.setVisibility(View.VISIBLE);
  }

  private void hideProgress() {
    a_2.a("hideProgress() called");
    searchIcon.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.INVISIBLE);
    // Also ends the SwipeRefreshLayout's refreshing indicator.
    refreshLayout.setRefreshing(false);
  }

  //---------------------------------------------

  public void addFilter(int filter) {
    a_2.a("addFilter() called with: filter = [" + filter + "]");
    // The default entry is dropped when the first specific filter is added: [8] plus 3 gives [3],
    // then adding 5 gives [3, 5]. Only the default is checked, so adding a filter already present
    // stores it twice.
    if (filters.contains(FileFilters.getRestString(8))) {
      filters.clear();
    }
    filters.add(FileFilters.getRestString(filter));
    invalidateOngoingCall();
    // Searches at once with the current query instead of waiting for the 300 ms timeout.
    searchWithUserQuery();
  }

  public void removeFilter(int filter) {
    a_2.a("removeFilter() called with: filter = [" + filter + "]");
    int index = filters.indexOf(FileFilters.getRestString(filter));
    // remove is given an index here, not the string, so only the first matching entry goes.
    filters.remove(index);
    // Removing the last filter brings back the default: [3] minus 3 leaves an empty list, which
    // becomes [8] again.
    if (filters.size() == 0) {
      filters.add(FileFilters.getRestString(8));
    }
    invalidateOngoingCall();
    searchWithUserQuery();
  }

}
