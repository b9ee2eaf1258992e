/*
 * Connects FileFolderNameDialog's name field, its wrapper and the title to the inflated view, and
 * routes taps on the OK button to onButtonClick. unbind clears those three fields, removes the
 * button's listener and throws if called a second time.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class FileFolderNameDialog_ViewBinding implements Unbinder {
  private FileFolderNameDialog target;

  private View viewOkButton;

  public FileFolderNameDialog_ViewBinding(final FileFolderNameDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and typed, so the layout must contain these ids with matching view
    // classes.
    target.tilNameWrapper = Utils.findRequiredViewAsType(source, R.id.name_wrapper, "field 'tilNameWrapper'", TextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.name, "field 'etName'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_button, "method 'onButtonClick'");
    viewOkButton = view;
    // Debouncing filters rapid repeated taps on OK before they reach onButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick();
      }
    });
  }


  @Override
  public void unbind() {
    FileFolderNameDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tilNameWrapper = null;
    target.etName = null;
    target.tvTitle = null;

    viewOkButton.setOnClickListener(null);
    viewOkButton = null;
  }
}
