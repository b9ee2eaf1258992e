/*
 * Looks up the list row's views by resource ID in the inflated row and stores them in the matching
 * public fields of a ListAdapter.ListItemViewHolder, then clears those fields again on unbind.
 * Each lookup goes through findRequiredViewAsType, which throws an exception naming the field if
 * the view is missing or has another type, so the row layout must contain all seven IDs.
 */
package cz.gartelix.cloud.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import cz.gartelix.cloud2.R;

public class ListAdapter$ListItemViewHolder_ViewBinding implements Unbinder {

    private ListAdapter.ListItemViewHolder target;

    public ListAdapter$ListItemViewHolder_ViewBinding(ListAdapter.ListItemViewHolder target, View source) {
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'llRoot'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'ivIcon'", ImageView.class);
        target.tvModified = Utils.findRequiredViewAsType(source, R.id.modified, "field 'tvModified'", TextView.class);
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'ivMenu'", ImageView.class);
        target.tvVideoQuality = Utils.findRequiredViewAsType(source, R.id.video_quality, "field 'tvVideoQuality'", TextView.class);
        target.lavAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lavAnimationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        ListAdapter.ListItemViewHolder target = this.target;
        // The target is read and nulled before its fields are cleared, so a second unbind call
        // throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.tvName = null;
        target.ivIcon = null;
        target.tvModified = null;
        target.ivMenu = null;
        target.tvVideoQuality = null;
        target.lavAnimationView = null;
    }
}
