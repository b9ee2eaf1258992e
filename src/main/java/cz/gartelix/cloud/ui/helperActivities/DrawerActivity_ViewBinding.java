/*
 * Assigns DrawerActivity's drawer, storage text and progress views from the inflated layout after
 * the parent binding has set the toolbar.
 */
package cz.gartelix.cloud.ui.helperActivities;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.drawer.DrawerMenu;

public class DrawerActivity_ViewBinding extends ToolbarActivity_ViewBinding {
	private DrawerActivity target;

	public DrawerActivity_ViewBinding(DrawerActivity target, View source) {
		// Super must run first to bind tToolbar; this adds the drawer fields on top.
		super(target, source);

		this.target = target;

		// Optional lookups leave a field null when its id is absent from the layout, which is why
		// DrawerActivity null-checks these views before it uses them.
		target.mDrawerMenu = Utils.findOptionalViewAsType(source, R.id.drawer_menu, "field 'mDrawerMenu'", DrawerMenu.class);
		target.mDrawerLayout = Utils.findOptionalViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
		target.usedSpaceText = Utils.findOptionalViewAsType(source, R.id.used_space, "field 'usedSpaceText'", TextView.class);
		target.totalSpaceText = Utils.findOptionalViewAsType(source, R.id.total_space, "field 'totalSpaceText'", TextView.class);
		target.spaceLabel = Utils.findOptionalViewAsType(source, R.id.space_label, "field 'spaceLabel'", TextView.class);
		target.progressBar = Utils.findOptionalViewAsType(source, R.id.space_progress, "field 'progressBar'", ProgressBar.class);
	}
}
