/*
 * Two-method listener: a no-argument start signal and a handler for a SearchResponse result.
 */
package cz.gartelix.cloud.callbacks;

import cz.gartelix.cloud.rest.masterStorage.model.SearchResponse;

public interface SearchCallbacks {
    void onSearchStarted();

    void onSearchResult(SearchResponse searchResponse);
}
