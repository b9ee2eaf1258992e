/*
 * Fills the four view fields of MosaicAdapter.SmallTileViewHolder, the folder tile, from its
 * inflated layout, failing on a missing or mistyped view; unbind only clears the stored holder
 * reference.
 */
package cz.gartelix.cloud.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class MosaicAdapter$SmallTileViewHolder_ViewBinding implements Unbinder {
    private MosaicAdapter.SmallTileViewHolder target;

    public MosaicAdapter$SmallTileViewHolder_ViewBinding(MosaicAdapter.SmallTileViewHolder target, View source) {
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.mosaic_tile_small, "field 'llRoot'", LinearLayout.class);
        // The folder name is found by the plain name id, which the recents list row layout also
        // binds to its own name field.
        target.tvFolderName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvFolderName'", TextView.class);
        target.ivFolderMenu = Utils.findRequiredViewAsType(source, R.id.folder_menu, "field 'ivFolderMenu'", ImageView.class);
        target.ivFolderIcon = Utils.findRequiredViewAsType(source, R.id.folder_icon, "field 'ivFolderIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
