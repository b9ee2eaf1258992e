/*
 * Shows Snackbars in a CoordinatorLayout and, when a CustomFloatingActionButton was given, keeps
 * that button out of the bar's way. Each display method makes a new Snackbar, stores it in the
 * snackbar field and shows it, then attaches a callback to it. In reset mode the button hides
 * while the bar is shown and shows again when it is dismissed; otherwise it slides up by the bar's
 * height and back down. destroyAndHideSnackBar dismisses the last stored bar and forgets it.
 */
package cz.gartelix.cloud.ui.customViews;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class CustomSnackbar
{
	protected Snackbar                  snackbar;
	protected CoordinatorLayout         coordinatorLayout;
	protected CustomFloatingActionButton fab;

	public CustomSnackbar(CoordinatorLayout coordinatorLayout)
	{
		g.a.a_2.a("CustomSnackbar() called with: coordinatorLayout = [" + coordinatorLayout + "]");
		this.coordinatorLayout = coordinatorLayout;
		// With no button, the display methods skip all button handling.
		this.fab = null;
	}

	public CustomSnackbar(CoordinatorLayout coordinatorLayout, CustomFloatingActionButton fab)
	{
		g.a.a_2.a("CustomSnackbar() called with: coordinatorLayout = [" + coordinatorLayout + "], fab = [" + fab + "]");
		this.coordinatorLayout = coordinatorLayout;
		this.fab = fab;
	}

	protected void createAndDisplaySnackBar(String message, int length)
	{
		g.a.a_2.a("createAndDisplaySnackBar() called with: message = [" + message + "], length = [" + length + "]");
		snackbar = Snackbar.make(coordinatorLayout, message, length);
		snackbar.show();

		// The plain variant passes true, so it always uses reset mode and hides the button while
		// the bar is up.
		if(fab != null)
			handleSnackBarAndFabInteraction(true);
	}

	public void createAndDisplaySnackBarWithAction(String message, int length, String action, boolean resetFromHide,
												   View.OnClickListener onClickListener)
	{
		g.a.a_2.a("createAndDisplaySnackBar() called with: message = [" + message + "], length = [" + length + "], action = [" + action + "], hideFab = [" + resetFromHide + "], onClickListener = [" + onClickListener + "]");
		snackbar = Snackbar.make(coordinatorLayout, message, length).setAction(action, onClickListener);
		snackbar.show();

		if(fab != null)
			handleSnackBarAndFabInteraction(resetFromHide);
	}

	protected void destroyAndHideSnackBar()
	{
		g.a.a_2.a("destroyAndHideSnackBar() called");
		// Once the field is cleared, a further call does nothing.
		if(snackbar != null)
		{
			snackbar.dismiss();
			snackbar = null;
		}
	}

	private void handleSnackBarAndFabInteraction(boolean resetFromHide)
	{
		g.a.a_2.a("handleSnackBarAndFabInteraction() called with: hideFab = [" + resetFromHide + "]");
		// Reads the field the caller has just assigned, so it must run after Snackbar.make.
		snackbar.addCallback(new Snackbar.Callback()
		{
			@Override
			public void onDismissed(Snackbar snackbar, int event)
			{
				if(resetFromHide)
					fab.show();
				else
					moveFabDown(snackbar);
			}

			@Override
			public void onShown(Snackbar transientBottomBar)
			{
				if(resetFromHide)
					fab.hide();
				else
					moveFabUp(transientBottomBar);
			}
		});
	}

	private void moveFabUp(Snackbar snackbar)
	{
		g.a.a_2.a("moveFabUp() called with: snackbar = [" + snackbar + "]");
		int height = snackbar.getView().getHeight();
		// The final Y is fixed before the slide starts; with a fab Y of 1000 and a bar 144 px
		// high, pos is 856.
		final int pos = (int) (fab.getY() - height);
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -height);
		animation.setDuration(100L);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			public void onAnimationStart(Animation animation){}

			public void onAnimationRepeat(Animation animation) {}

			// A TranslateAnimation moves only the drawing, so when it ends the button gets a 1 ms
			// zero-distance animation in its place and its real Y is set to pos, leaving it where
			// the slide ended.
			public void onAnimationEnd(Animation animation)
			{
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0);
				anim.setDuration(1);
				fab.startAnimation(anim);
				fab.setY(pos);
			}
		});
		fab.startAnimation(animation);
	}

	private void moveFabDown(Snackbar snackbar)
	{
		g.a.a_2.a("moveFabDown() called with: snackbar = [" + snackbar + "]");
		int height = snackbar.getView().getHeight();
		// Mirrors moveFabUp: with a fab Y of 856 and a bar 144 px high, pos is 1000.
		final int pos = (int) (fab.getY() + height);
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
		animation.setDuration(100L);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			public void onAnimationStart(Animation animation){}

			public void onAnimationRepeat(Animation animation) {}

			public void onAnimationEnd(Animation animation)
			{
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0);
				anim.setDuration(1);
				fab.startAnimation(anim);
				fab.setY(pos);
			}
		});
		fab.startAnimation(animation);
	}
}
