package cz.gartelix.cloud.rest.masterStorage.model;

import java.util.List;

/**
 * Class representing object related to searching for a file in a specified folder.
 *
 */

public class SearchRequest {

    /** Ordering method of returned files. */
    private String orderBy;

    /** Type of ordering.*/
    private String orderMethod;

    /** Path to folder in which files are searched. */
    private String path;

    /** Search string.*/
    private String contains;

    /** Filters for searching files.*/
    private List<String> filters = null;

    /**
     * No-argument form leaves every field null, including filters.
     */
    public SearchRequest() {}

    /**
     * The filters list is stored by reference, so later changes by the caller show in the request.
     */
    public SearchRequest(String orderBy, String orderMethod, String path, String contains,
                         List<String> filters) {
        this.orderBy = orderBy;
        this.orderMethod = orderMethod;
        this.path = path;
        this.contains = contains;
        this.filters = filters;
    }
}
