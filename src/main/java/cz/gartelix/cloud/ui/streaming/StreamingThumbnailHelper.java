package cz.gartelix.cloud.ui.streaming;

import android.view.View;
import android.widget.TextView;

import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.ui.adapters.ListAdapter;
import cz.gartelix.cloud.ui.adapters.MosaicAdapter;

import g.a.a_2;

/**
 * Shows or clears a video's conversion state on the list and mosaic holders. File.videoStates
 * holds one conversion percentage per quality: low, medium, high, very high. The adapters call
 * bindVideoState only while FileUtils.allFilesConverted is false, so the array is never null or
 * empty here.
 */
public class StreamingThumbnailHelper {

    /**
     * List row: the icon gives way to the running animation and the overall percentage.
     */
    public static void bindVideoState(File file, ListAdapter.ListItemViewHolder holder) {
        a_2.a("bindVideoState() called with: file = [" + file + "], holder = [" + holder + "]");

        float[] states = file.getVideoStates();
        float sum = 0;
        for (float state : states) {
            sum += state;
        }
        holder.tvVideoQuality.setText(Math.round(sum / states.length) + " %");
        holder.tvVideoQuality.setVisibility(View.VISIBLE);
        holder.ivIcon.setVisibility(View.GONE);
        holder.lavAnimationView.setVisibility(View.VISIBLE);
        holder.lavAnimationView.playAnimation();
    }

    public static void resetVideoState(ListAdapter.ListItemViewHolder holder) {
        a_2.a("resetVideoState() called with: holder = [" + holder + "]");

        holder.lavAnimationView.cancelAnimation();
        holder.lavAnimationView.setVisibility(View.GONE);
        holder.tvVideoQuality.setVisibility(View.GONE);
        holder.ivIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Mosaic tile: the preparation tile replaces the thumbnail and shows each quality that is
     * already converted (100 %).
     */
    public static void bindVideoState(File file, MosaicAdapter.LargeTileViewHolder holder) {
        a_2.a("bindVideoState() called with: file = [" + file + "], holder = [" + holder + "]");

        float[] states = file.getVideoStates();
        TextView[] qualities = {holder.tvVideoQualityLow, holder.tvVideoQualityMedium,
                holder.tvVideoQualityHigh, holder.tvVideoQualityVeryHigh};
        for (int i = 0; i < qualities.length; i++) {
            qualities[i].setVisibility(i < states.length && states[i] == 100 ? View.VISIBLE : View.GONE);
        }
        holder.ffThumbnailTile.setVisibility(View.GONE);
        holder.ffVideoPreparationTile.setVisibility(View.VISIBLE);
    }

    public static void resetVideoState(MosaicAdapter.LargeTileViewHolder holder) {
        a_2.a("resetVideoState() called with: holder = [" + holder + "]");

        holder.ffVideoPreparationTile.setVisibility(View.GONE);
        holder.ffThumbnailTile.setVisibility(View.VISIBLE);
    }
}
