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

        target.llRoot = Utils.b(source, R.id.root, "field 'llRoot'", LinearLayout.class);
        target.tvName = Utils.b(source, R.id.name, "field 'tvName'", TextView.class);
        target.ivIcon = Utils.b(source, R.id.icon, "field 'ivIcon'", ImageView.class);
        target.tvModified = Utils.b(source, R.id.modified, "field 'tvModified'", TextView.class);
        target.ivMenu = Utils.b(source, R.id.menu, "field 'ivMenu'", ImageView.class);
        target.tvVideoQuality = Utils.b(source, R.id.video_quality, "field 'tvVideoQuality'", TextView.class);
        target.lavAnimationView = Utils.b(source, R.id.animation_view, "field 'lavAnimationView'", LottieAnimationView.class);
    }
}
