package cz.gartelix.cloud.util;

/**
 * Static class containing utility methods for selection magic.
 */

public abstract class SelectionUtils {

    /**
     * Utility method for checking if all items are selected.
     *
     * @param selected Boolean array to be checked
     * @return Boolean flag expressing if all items are selected
     */
    public static boolean allSelected(boolean[] selected) {
        g.a.a_2.a("allSelected() called with: field = [" + selected + "]");
        // An empty array counts as all selected. A null array throws.
        for (boolean sel : selected) {
            if(!sel) {
                return false;
            }
        }
        return true;
    }


    /**
     * Utility method for selecting all items.
     *
     * @param selected Boolean array to be modified
     * @return the same array with all items selected
     */
    public static boolean[] selectAll(boolean[] selected) {
        g.a.a_2.a("selectAll() called with: field = [" + selected + "]");
        // Changes the array in place and returns the same reference. Unlike unselectAll, null is
        // not accepted.
        for (int i = 0; i < selected.length; i++) {
            selected[i] = true;
        }

        return selected;
    }


    /**
     * Unselect all selected items.
     */
    public static boolean[] unselectAll(boolean[] selected) {
        g.a.a_2.a("unselectAll() called with: field = [" + selected + "]");

        // null passes through unchanged.
        if (selected == null) {
            return null;
        }
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }

        return selected;
    }


}
