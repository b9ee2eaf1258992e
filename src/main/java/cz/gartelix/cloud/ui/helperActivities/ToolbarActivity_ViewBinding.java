/*
 * Binds ToolbarActivity's optional toolbar field, and unbind clears it again.
 */
package cz.gartelix.cloud.ui.helperActivities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class ToolbarActivity_ViewBinding implements Unbinder {
	private ToolbarActivity target;

	public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
		this.target = target;

		target.tToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'tToolbar'", Toolbar.class);
	}

	/**
	 * A second unbind throws because target is nulled on the first; the toolbar field is nulled
	 * through a local copy.
	 */
	@Override
	public void unbind() {
		ToolbarActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tToolbar = null;
	}
}
