package cz.gartelix.cloud.rest.masterStorage.model;

public class OrderedContentRequest {

    /** Path to folder for which we want to get content. */
    private String path;

    /** Ordering method of returned files and folders. */
    private String orderBy;

    /** Type of ordering.*/
    private String orderMethod;

    /** Locale for which we want to localize response*/
    private String locale;

    /**
     * Values are stored as given, with no defaults or checks, and have no getters.
     */
    public OrderedContentRequest(String path, String orderBy, String orderMethod, String locale) {
        this.path = path;
        this.orderBy = orderBy;
        this.orderMethod = orderMethod;
        this.locale = locale;
    }
}
