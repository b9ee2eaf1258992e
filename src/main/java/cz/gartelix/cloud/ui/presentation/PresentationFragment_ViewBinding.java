/*
 * Connects PresentationFragment to its page layout. The constructor assigns the path view and both
 * text views by id. unbind nulls all three and forgets the target, so a second unbind throws
 * IllegalStateException.
 */
package cz.gartelix.cloud.ui.presentation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eftimoff.androipathview.PathView;

import cz.gartelix.cloud2.R;

public class PresentationFragment_ViewBinding implements Unbinder {
  private PresentationFragment target;

  public PresentationFragment_ViewBinding(PresentationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.pvImage = Utils.findRequiredViewAsType(source, R.id.pathView, "field 'pvImage'", PathView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.presentation_title, "field 'tvTitle'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.presentation_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    PresentationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvImage = null;
    target.tvTitle = null;
    target.tvText = null;
  }
}
