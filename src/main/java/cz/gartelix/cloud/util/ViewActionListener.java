package cz.gartelix.cloud.util;

import android.view.View;

/**
 * Interface to be used when connecting different actions to views.
 */

public interface ViewActionListener {

    /**
     * Handle click logic.
     *
     * @param view view that was clicked
     * @param position position of item in view
     */
    void onItemClick(View view, int position);


    /**
     * Handle long click logic.
     *
     * @param view view that was clicked
     * @param position position of item in view
     */
    void onItemLongClick(View view, int position);


    /**
     * Handle checkbox toggle logic.
     *
     * @param view view whose checkbox was toggled
     * @param position position of item in view
     */
    void onItemCheckChanged(View view, int position);

}
