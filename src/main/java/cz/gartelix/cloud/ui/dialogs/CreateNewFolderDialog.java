/*
 * Asks for a new folder's name and passes it to the hosting context's onCreateFolder once it
 * passes the folder-name rule. The dialog, title view, name field and wrapper come from
 * FileFolderNameDialog. This class sets the title and supplies the validation rule and the submit
 * step.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.content.Context;
import android.text.Editable;

import cz.gartelix.cloud.callbacks.BrowserCallbacks;
import cz.gartelix.cloud.util.NameValidator;
import cz.gartelix.cloud2.R;
import debug.log.Logger2;

public class CreateNewFolderDialog extends FileFolderNameDialog {

    public CreateNewFolderDialog(Context context) {
        super(context);
        Logger2.log("CreateNewFolderDialog() called with: context = [" + context + "]");
        tvTitle.setText(context.getString(R.string.create_new_folder));
    }

    @Override protected boolean validateName(Editable s) {
        Logger2.log("validateEditText() called with: s = [" + s + "]");
        return NameValidator.isValidFolderName(context, s.toString(), tilNameWrapper);
    }

    public void showDialog() {
        Logger2.log("showDialog() called");
        dialog.show();
        // Clearing after show means that reopening through this method always starts from an empty
        // field.
        etName.setText("");
    }

    @Override protected void submit() {
        Logger2.log("buttonClick() called");
        // The rule is checked again on submit, and an invalid name leaves the dialog open. The
        // context must implement BrowserCallbacks for the cast below.
        if (validateName(etName.getText())) {
            ((BrowserCallbacks)context).onCreateFolder(etName.getText().toString());
            dialog.dismiss();
        }
    }
}
