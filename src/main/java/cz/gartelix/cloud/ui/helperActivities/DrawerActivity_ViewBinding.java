package cz.gartelix.cloud.ui.helperActivities;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.drawer.DrawerMenu;

public class DrawerActivity_ViewBinding extends ToolbarActivity_ViewBinding {
	private DrawerActivity target;

	public DrawerActivity_ViewBinding(DrawerActivity target, View source) {
		// Super must run first to bind tToolbar; this adds the two drawer fields on top.
		super(target, source);

		this.target = target;

		target.mDrawerMenu = Utils.a(source, R.id.drawer_menu, "field 'mDrawerMenu'", DrawerMenu.class);
		target.mDrawerLayout = Utils.a(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
	}
}
