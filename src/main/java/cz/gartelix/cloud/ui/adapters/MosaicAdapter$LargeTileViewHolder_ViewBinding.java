/*
 * Looks up each view of a large mosaic file tile in its inflated layout and stores it in the
 * matching public field of MosaicAdapter.LargeTileViewHolder. It uses Butter Knife's required-view
 * lookup, so a missing id or a view of the wrong class fails while the holder is being built, not
 * later when a tile is displayed.
 */
package cz.gartelix.cloud.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class MosaicAdapter$LargeTileViewHolder_ViewBinding implements Unbinder {
    private MosaicAdapter.LargeTileViewHolder target;

    /**
     * Runs with the tile's root view as source and assigns all eleven fields here, before any bind
     * code in MosaicAdapter reads them.
     */
    public MosaicAdapter$LargeTileViewHolder_ViewBinding(MosaicAdapter.LargeTileViewHolder target, View source) {
        this.target = target;

        // The quoted string only describes the field in the error message of a failed lookup; it
        // has no effect on which view is found.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.mosaic_tile_large, "field 'llRoot'", LinearLayout.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'tvFileName'", TextView.class);
        target.ivFileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'ivFileIcon'", ImageView.class);
        target.ivFileThumbnail = Utils.findRequiredViewAsType(source, R.id.file_thumbnail, "field 'ivFileThumbnail'", ImageView.class);
        target.ivFileMenu = Utils.findRequiredViewAsType(source, R.id.file_menu, "field 'ivFileMenu'", ImageView.class);
        target.ffThumbnailTile = Utils.findRequiredViewAsType(source, R.id.thumbnail_tile, "field 'ffThumbnailTile'", FrameLayout.class);
        // The preparation tile and the four video quality labels are used when displayFile passes
        // the holder to StreamingThumbnailHelper.
        target.ffVideoPreparationTile = Utils.findRequiredViewAsType(source, R.id.video_preparation_tile, "field 'ffVideoPreparationTile'", FrameLayout.class);
        target.tvVideoQualityLow = Utils.findRequiredViewAsType(source, R.id.video_quality_low, "field 'tvVideoQualityLow'", TextView.class);
        target.tvVideoQualityMedium = Utils.findRequiredViewAsType(source, R.id.video_quality_medium, "field 'tvVideoQualityMedium'", TextView.class);
        target.tvVideoQualityHigh = Utils.findRequiredViewAsType(source, R.id.video_quality_high, "field 'tvVideoQualityHigh'", TextView.class);
        target.tvVideoQualityVeryHigh = Utils.findRequiredViewAsType(source, R.id.video_quality_very_high, "field 'tvVideoQualityVeryHigh'", TextView.class);
    }

    @Override
    public void unbind() {
        // Only drops the reference to the holder; the fields already written on the holder keep
        // their views.
        target = null;
    }
}
