/*
 * Fills the four fields of RecentsAdapter.ListItemViewHolder (name, modification time, icon and
 * open-in-folder button) from a recents list row. Each lookup fails while the holder is being
 * built if the view is missing or of the wrong type.
 */
package cz.gartelix.cloud.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class RecentsAdapter$ListItemViewHolder_ViewBinding implements Unbinder {
    private RecentsAdapter.ListItemViewHolder target;

    public RecentsAdapter$ListItemViewHolder_ViewBinding(RecentsAdapter.ListItemViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
        target.tvLastModified = Utils.findRequiredViewAsType(source, R.id.last_modified, "field 'tvLastModified'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'ivIcon'", ImageView.class);
        target.ivOpenInFolder = Utils.findRequiredViewAsType(source, R.id.open_in_folder, "field 'ivOpenInFolder'", ImageView.class);
    }

    /**
     * Clears the holder reference only; the view fields stay set.
     */
    @Override
    public void unbind() {
        target = null;
    }
}
