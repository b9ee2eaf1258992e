/*
 * Binds the divider's date label from its inflated layout into
 * RecentsAdapter.DividerViewHolder.tvDate, failing if the id is missing or is not a TextView;
 * unbind only forgets the holder.
 */
package cz.gartelix.cloud.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class RecentsAdapter$DividerViewHolder_ViewBinding implements Unbinder {
    private RecentsAdapter.DividerViewHolder target;

    public RecentsAdapter$DividerViewHolder_ViewBinding(RecentsAdapter.DividerViewHolder target, View source) {
        this.target = target;

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
