/*
 * A floating action button that can be driven through the AnimatedFab interface, appearing and
 * disappearing with a 200 ms scale animation. show moves the button to a given translation over
 * 200 ms and, only when it was not visible, scales it up from 0. hide scales it down to 0 only
 * when it was visible. Both end by setting the visibility, so repeated calls run the scale
 * animation once. All the animations use the msf_interpolator resource.
 */
package cz.gartelix.cloud.ui.customViews;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.gordonwong.materialsheetfab.AnimatedFab;

import cz.gartelix.cloud2.R;

public class CustomFloatingActionButton extends FloatingActionButton
		implements AnimatedFab
{
	public CustomFloatingActionButton(Context context)
	{
		super(context);
		g.a.a_2.a("CustomFloatingActionButton() called with: context = [" + context + "]");
	}

	public CustomFloatingActionButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		g.a.a_2.a("CustomFloatingActionButton() called with: context = [" + context + "], attrs = [" + attrs + "]");
	}

	public CustomFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		g.a.a_2.a("CustomFloatingActionButton() called with: context = [" + context + "], attrs = [" + attrs + "], defStyleAttr = [" + defStyleAttr + "]");
	}


	@Override
	public void show()
	{
		g.a.a_2.a("show() called");
		// show() is show(0, 0), which also moves any earlier translation back to zero.
		show(0, 0);
	}

	@Override
	public void show(float translationX, float translationY)
	{
		g.a.a_2.a("show() called with: translationX = [" + translationX + "], translationY = [" + translationY + "]");
		setTranslation(translationX, translationY);

		if(getVisibility() != View.VISIBLE)
		{
			// The scale pivot is the view's own pivot shifted by the target translation, in pixels
			// from the view's top left corner.
			float px = getPivotX() + translationX;
			float py = getPivotY() + translationY;

			ScaleAnimation animation;
			// If either shifted coordinate is exactly 0, the animation scales about the view's
			// center instead; for example pivotX 28 with translationX -28 gives px 0 and so a
			// centered scale.
			if(px == 0 || py == 0)
				animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			else
				animation = new ScaleAnimation(0, 1, 0, 1, px, py);

			animation.setDuration(200L);
			animation.setInterpolator(getInterpolator());
			startAnimation(animation);
		}

		setVisibility(View.VISIBLE);
	}

	@Override
	public void hide()
	{
		g.a.a_2.a("hide() called");
		if(getVisibility() == View.VISIBLE)
		{
			float px = getPivotX() + getTranslationX();
			float py = getPivotY() + getTranslationY();
			// hide always uses the absolute pivot, even when it comes out as 0.
			ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, px, py);
			animation.setDuration(200L);
			animation.setInterpolator(getInterpolator());
			startAnimation(animation);
		}

		setVisibility(View.INVISIBLE);
	}

	private void setTranslation(float translationX, float translationY)
	{
		g.a.a_2.a("setTranslation() called with: translationX = [" + translationX + "], translationY = [" + translationY + "]");
		animate().setInterpolator(getInterpolator()).setDuration(200L)
				.translationX(translationX).translationY(translationY);
	}

	private Interpolator getInterpolator()
	{
		g.a.a_2.a("getInterpolator() called");
		return AnimationUtils.loadInterpolator(getContext(), R.interpolator.msf_interpolator);
	}
}
