/*
 * A token field for search filters: typed text is matched against the file filter names, and each
 * token is drawn as a chip showing the filter's name.
 */
package cz.gartelix.cloud.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;

import cz.gartelix.cloud.helpers.FileFilters;
import cz.gartelix.cloud.ui.search.SearchFilter;
import cz.gartelix.cloud2.R;

public class SearchFilterChips extends TokenCompleteTextView
{
	public SearchFilterChips(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		g.a.a_2.a("SearchFilterChips() called with: context = [" + context + "], attrs = [" + attrs + "]");
	}

	@Override
	protected Object defaultObject(String completionText)
	{
		return findFilterChip(completionText);
	}

	@Override
	protected View getViewForObject(Object object)
	{
		// The cast holds for tokens made by defaultObject, since findFilterChip returns a
		// SearchFilter for any text.
		return getViewForChip((SearchFilter) object);
	}

	protected View getViewForChip(SearchFilter mimeTypeChip)
	{
		g.a.a_2.a("getViewForObject() called with: mimeTypeChip = [" + mimeTypeChip + "]");

		LayoutInflater l = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		TextView view = (TextView) l.inflate(R.layout.chip, (ViewGroup) getParent(), false);
		view.setText(mimeTypeChip.getName());

		return view;
	}

	protected SearchFilter findFilterChip(String hint)
	{
		g.a.a_2.a("defaultObject() called with: completionText = [" + hint + "]");

		// Filters 0 to 7 are tried in order, and the first name starting with the text wins. The
		// match is case-sensitive, and an empty text matches filter 0.
		for(int i = 0; i < 8; i++)
		{
			// The names are those FileFilters returns for this view's context, so matching uses
			// those strings exactly.
			String filterText = FileFilters.getFilterString(getContext(), i);
			// On a match the filter's full name and its index become the token; with no match the
			// method falls back to an empty name and index 9, so a token is still made.
			if(filterText.startsWith(hint))
				return new SearchFilter(filterText, i);
		}

		// no filter name starts with the typed text
		return new SearchFilter("", 9);
	}
}
