/*
 * Sets the fragment's rvDrive from the recycler_view child of the given root view, and unbind sets
 * it back to null.
 */
package cz.gartelix.cloud.ui.myDrive;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class MyDriveFragment_ViewBinding implements Unbinder {
  private MyDriveFragment target;

  public MyDriveFragment_ViewBinding(MyDriveFragment target, View source) {
    this.target = target;

    target.rvDrive = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvDrive'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyDriveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw instead of clearing twice.
    this.target = null;

    target.rvDrive = null;
  }
}
