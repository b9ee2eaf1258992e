/*
 * Supplies a pager with four fixed pages, each a PresentationFragment built from the entries at
 * the same index of three parallel resource arrays: a raw image, a title string and a body string.
 */
package cz.gartelix.cloud.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cz.gartelix.cloud.ui.presentation.PresentationFragment;
import cz.gartelix.cloud2.R;

import g.a.a_2;

public class PresentationPagerAdapter extends FragmentPagerAdapter
{
	/**
	 * titleIds, textIds and imageResIds are read together by index, so all three must keep the
	 * same length and order, and that length must match the 4 that getCount returns.
	 */
	private static final int[] titleIds = {
			R.string.presentation_title_1, R.string.presentation_title_2, R.string.presentation_title_3,
			R.string.presentation_title_4
	};

	private static final int[] textIds = {
			R.string.presentation_text_1, R.string.presentation_text_2, R.string.presentation_text_3,
			R.string.presentation_text_4
	};

	private static final int[] imageResIds = {
			R.raw.presentation_1,
			R.raw.presentation_2,
			R.raw.presentation_3,
			R.raw.presentation_4
	};

	public PresentationPagerAdapter(FragmentManager fm)
	{
		super(fm);
		a_2.a("PresentationPagerAdapter() called with: fragmentManager = [" + fm + "]");
	}

	@Override
	public Fragment getItem(int position)
	{
		a_2.a("getItem() called with: position = [" + position + "]");
		// A position outside 0 to 3 yields null instead of a fragment.
		if(position < 4 && position >= 0)
			return PresentationFragment.newInstance(imageResIds[position], titleIds[position], textIds[position]);

		return null;
	}

	@Override
	public int getCount()
	{
		a_2.a("getCount() called");
		return 4;
	}
}
