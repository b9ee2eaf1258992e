/*
 * Connects the conflict dialog's title, message and do-for-all check box to the inflated layout,
 * and routes taps on the check box, Replace and Skip to doForAll, replace and skip. The check box
 * serves as both a field and a click target, so it is looked up once and then cast to
 * CheckedTextView. unbind clears the fields, removes all three listeners and throws if called
 * twice.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FileFolderOperationConflictDialog_ViewBinding implements Unbinder {
  private FileFolderOperationConflictDialog target;

  private View viewDoForAll;

  private View viewReplace;

  private View viewSkip;

  public FileFolderOperationConflictDialog_ViewBinding(
      final FileFolderOperationConflictDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvConflictMessage = Utils.findRequiredViewAsType(source, cz.gartelix.cloud2.R.id.conflict_message, "field 'tvConflictMessage'", TextView.class);
    // Looked up once as a plain View, then cast so the same object serves as field and click
    // source; another view type at that id fails the cast, naming the quoted field.
    view = Utils.findRequiredView(source, cz.gartelix.cloud2.R.id.do_for_all, "field 'ctDoForAll' and method 'doForAll'");
    target.ctDoForAll = Utils.castView(view, cz.gartelix.cloud2.R.id.do_for_all, "field 'ctDoForAll'", CheckedTextView.class);
    viewDoForAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view, which doForAll casts to CheckedTextView to update its check
        // mark.
        target.doForAll(v);
      }
    });
    view = Utils.findRequiredView(source, cz.gartelix.cloud2.R.id.replace, "method 'replace'");
    viewReplace = view;
    // Debouncing drops taps that arrive in quick succession, each of which would otherwise answer
    // one more conflict.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.replace();
      }
    });
    view = Utils.findRequiredView(source, cz.gartelix.cloud2.R.id.skip, "method 'skip'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skip();
      }
    });
  }


  @Override
  public void unbind() {
    FileFolderOperationConflictDialog target = this.target;
    if (target == null) {
      // Once the bindings are cleared, a second unbind throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvConflictMessage = null;
    target.ctDoForAll = null;

    viewDoForAll.setOnClickListener(null);
    viewDoForAll = null;
    viewReplace.setOnClickListener(null);
    viewReplace = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
