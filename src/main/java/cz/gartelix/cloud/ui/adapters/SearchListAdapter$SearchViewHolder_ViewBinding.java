/*
 * Binds the four views of a search result row to a SearchViewHolder's fields in the constructor,
 * and clears them again in unbind, which can run only once.
 */
package cz.gartelix.cloud.ui.adapters;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class SearchListAdapter$SearchViewHolder_ViewBinding implements Unbinder
{
  private SearchListAdapter.SearchViewHolder target;
  
  public SearchListAdapter$SearchViewHolder_ViewBinding(SearchListAdapter.SearchViewHolder target, View source)
  {
    this.target = target;
    // Each lookup fails with an error naming the field if the id is missing from the row or its
    // view has another type, so the row layout must contain all four views.
    target.tvName = (TextView)Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvPath = (TextView)Utils.findRequiredViewAsType(source, R.id.path, "field 'tvPath'", TextView.class);
    target.ivIcon = (ImageView)Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'ivIcon'", ImageView.class);
    target.ivOpenInFolder = (ImageView)Utils.findRequiredViewAsType(source, R.id.open_in_folder, "field 'ivOpenInFolder'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    SearchListAdapter.SearchViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException instead of clearing again.
    if(target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.tvName = null;
    target.tvPath = null;
    target.ivIcon = null;
    target.ivOpenInFolder = null;
  }
}
