/*
 * A RecyclerView that swaps itself for a separate empty view when its adapter holds no items,
 * checking the count whenever the adapter reports a full data change.
 */
package cz.gartelix.cloud.ui.customViews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerViewEmptySupport extends RecyclerView
{
	private View emptyView;

	public RecyclerViewEmptySupport(Context context)
	{
		super(context);
		g.a.a_2.a("RecyclerViewEmptySupport() called with: context = [" + context + "]");
	}

	public RecyclerViewEmptySupport(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		g.a.a_2.a("RecyclerViewEmptySupport() called with: context = [" + context + "], attrs = [" + attrs + "]");
	}

	public RecyclerViewEmptySupport(Context context, @Nullable AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		g.a.a_2.a("RecyclerViewEmptySupport() called with: context = [" + context + "], attrs = [" + attrs + "], defStyle = [" + defStyle + "]");
	}

	@Override
	public void setAdapter(Adapter adapter)
	{
		super.setAdapter(adapter);
		g.a.a_2.a("setAdapter() called with: adapter = [" + adapter + "]");

		// The observer is registered on each new adapter and also run at once, so the views are in
		// the right state from the start.
		if(adapter != null)
			adapter.registerAdapterDataObserver(dataObserver);

		dataObserver.onChanged();
	}

	// shows the empty view instead of the list while the adapter has no items
	private AdapterDataObserver dataObserver = new AdapterDataObserver()
	{
		@Override
		public void onChanged()
		{
			g.a.a_2.a("onChanged() called");

			// Only onChanged is overridden, so item-range notifications such as notifyItemRemoved
			// do not toggle the views; nothing happens until both an adapter and an empty view are
			// set.
			Adapter adapter = getAdapter();
			if(adapter != null && emptyView != null)
			{
				if(adapter.getItemCount() == 0)
				{
					emptyView.setVisibility(View.VISIBLE);
					setVisibility(View.GONE);
				}
				else
				{
					emptyView.setVisibility(View.GONE);
					setVisibility(View.VISIBLE);
				}
			}
		}
	};

	public void setEmptyView(View emptyView)
	{
		g.a.a_2.a("setEmptyView() called with: emptyView = [" + emptyView + "]");
		// Setting the view does not run the check, so it has to come before setAdapter or before
		// the next data change to take effect.
		this.emptyView = emptyView;
	}
}
