package cz.gartelix.cloud.util;

import android.view.View;

/**
 * Interface to be used when connecting different actions to views.
 */

public interface ViewActionListener {

    /**
     * Handle folder click logic.
     *
     * @param view view that was clicked
     * @param position position of item in view
     */
    void onFolderClick(View view, int position);


    /**
     * Handle file click logic.
     *
     * @param view view that was clicked
     * @param position position of item in view
     */
    void onFileClick(View view, int position);


    /**
     * Handle long click logic.
     *
     * @param view view that was long clicked
     * @param position position of item in view
     */
    void onItemLongClick(View view, int position);

}
