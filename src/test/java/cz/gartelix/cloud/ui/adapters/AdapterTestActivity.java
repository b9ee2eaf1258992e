/*
 * Hosts an adapter under test. show builds a RecyclerView with the given layout manager, makes it
 * the content view and lays it out. relayout forces a fixed measure and layout. row returns the
 * item view bound at an adapter position.
 */
package cz.gartelix.cloud.ui.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cz.gartelix.cloud2.R;

/**
 * AppCompat-themed host that shows an adapter in a laid-out RecyclerView, so holders get real
 * adapter positions.
 */
public class AdapterTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that views created later resolve AppCompat
        // attributes.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }

    RecyclerView show(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        relayout(recyclerView);
        return recyclerView;
    }

    static void relayout(RecyclerView recyclerView) {
        // Exactly 1080 by 20000 pixels, tall enough for every row of the small test lists to be
        // bound.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 20000);
    }

    static View row(RecyclerView recyclerView, int position) {
        // A position with no bound holder gives null here, and the call then throws
        // NullPointerException.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
