/*
 * Binds the five views of a sharing row to a SharingInfoViewHolder's fields in the constructor and
 * clears them in unbind, which can run only once.
 */
package cz.gartelix.cloud.ui.adapters;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class SharingInfoAdapter$SharingInfoViewHolder_ViewBinding implements Unbinder
{
  private SharingInfoAdapter.SharingInfoViewHolder target;
  
  public SharingInfoAdapter$SharingInfoViewHolder_ViewBinding(SharingInfoAdapter.SharingInfoViewHolder target, View source)
  {
    this.target = target;
    // Each view is looked up by id in the row and cast to the field's type; a missing id or a view
    // of another type fails with an error naming that field.
    target.tvName = (TextView)Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvMail = (TextView)Utils.findRequiredViewAsType(source, R.id.mail, "field 'tvMail'", TextView.class);
    target.tvAvatar = (TextView)Utils.findRequiredViewAsType(source, R.id.avatar_text, "field 'tvAvatar'", TextView.class);
    target.llShareSettings = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.share_settings, "field 'llShareSettings'", LinearLayout.class);
    target.ivShareTypeIcon = (ImageView)Utils.findRequiredViewAsType(source, R.id.share_type_icon, "field 'ivShareTypeIcon'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    SharingInfoAdapter.SharingInfoViewHolder target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException rather than null the
    // fields again.
    if(target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.tvName = null;
    target.tvMail = null;
    target.tvAvatar = null;
    target.llShareSettings = null;
    target.ivShareTypeIcon = null;
  }
}
