/*
 * Attaches EmptyFolderFragment's path view field to the inflated layout and detaches it again: the
 * constructor fills pvImage from source by id, and unbind nulls it, throwing IllegalStateException
 * if called a second time.
 */
package cz.gartelix.cloud.ui.placeholderFragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eftimoff.androipathview.PathView;

import cz.gartelix.cloud2.R;

public class EmptyFolderFragment_ViewBinding implements Unbinder {
  private EmptyFolderFragment target;

  public EmptyFolderFragment_ViewBinding(EmptyFolderFragment target, View source) {
    this.target = target;

    target.pvImage = Utils.findRequiredViewAsType(source, R.id.pathView, "field 'pvImage'", PathView.class);
  }

  @Override
  public void unbind() {
    EmptyFolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvImage = null;
  }
}
