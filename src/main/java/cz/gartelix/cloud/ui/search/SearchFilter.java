/*
 * Pairs a filter label with a numeric type; toString() returns the label, which is what the
 * ArrayAdapter of filters displays, and setType() lets Search change the type after creation.
 */
package cz.gartelix.cloud.ui.search;

import java.io.Serializable;

/**
 * Model class for filters.
 *
 */
public class SearchFilter implements Serializable {
    String name;
    int type;

    public SearchFilter() {

    }

    public SearchFilter(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
