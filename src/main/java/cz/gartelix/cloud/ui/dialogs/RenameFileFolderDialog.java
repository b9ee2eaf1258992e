/*
 * Asks for a new name for one file or folder, starting from its current name, and reports it
 * through the context's onRename with the item's position and type. showDialog must run before
 * submit. It stores position and itemType, which validateName and submit read, then sets the
 * title, the hint and the prefilled, selected name.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.content.Context;
import android.text.Editable;
import android.util.Log;

import cz.gartelix.cloud.callbacks.BrowserCallbacks;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud.util.NameValidator;
import cz.gartelix.cloud2.R;
import debug.log.Logger2;

public class RenameFileFolderDialog extends FileFolderNameDialog {

    private static final String TAG = "w";
    /**
     * These are set by showDialog, so they always describe the item shown last.
     */
    private int position;
    private int itemType;


    public RenameFileFolderDialog(Context context) {
        super(context);
        Logger2.log("RenameFileFolderDialog() called with: context = [" + context + "]");
    }

    // Item type 0 marks a folder, 2 a file
    @Override protected boolean validateName(Editable s) {
        Logger2.log("validateEditText() called with: s = [" + s + "]");
        if (itemType == 0) {
            return NameValidator.isValidFolderName(context, s.toString(), tilNameWrapper);
        } else {
            return NameValidator.isValidFileName(context, s.toString(), tilNameWrapper);
        }
    }

    public void showDialog(int position, int itemType, Object item) {
        Logger2.log("showDialog() called with: position = [" + position + "], itemType = [" + itemType + "], item = [" + item + "]");
        dialog.show();
        // The field is cleared first and then filled with the item's current name by
        // setFileFolderName.
        etName.setText("");

        this.position = position;
        this.itemType = itemType;

        setTitle(itemType);
        setFileFolderName(itemType, item);
    }

    private void setTitle(int type) {
        Logger2.log("setTitle() called with: itemType = [" + type + "]");
        switch (type) {
            case 2:
                tvTitle.setText(context.getString(R.string.rename_file));
                etName.setHint(R.string.file_name);
                break;
            case 0:
                tvTitle.setText(context.getString(R.string.rename_folder));
                etName.setHint(R.string.folder_name);
                break;
            // Any other type keeps the previous title and hint and only logs a warning.
            default:
                Log.w(TAG, "Trying to rename unsupported item type.");
                break;
        }
    }

    private void setFileFolderName(int itemType, Object item) {
        Logger2.log("setFileFolderName() called with: itemType = [" + itemType + "], item = [" + item + "]");
        // The item's class must match the type: 2 is cast to File, and any other value to Folder.
        String name = itemType == 2 ? ((File)item).getName() : ((Folder)item).getName();
        etName.setText(name);
        if (itemType == 2) {
            selectFileNameWithoutExtension(name);
        } else {
            // A folder name is selected whole, so typing replaces all of it.
            etName.setSelection(0, name.length());
        }
    }

    private void selectFileNameWithoutExtension(String name) {
        Logger2.log("selectFileNameWithoutExtension() called with: name = [" + name + "]");
        // Example: "report.final.pdf" gives index 12, which selects "report.final" and leaves
        // ".pdf" in place. A name with no dot gets no selection here.
        int index = name.lastIndexOf(".");
        if (index != -1) {
            etName.setSelection(0, index);
        }
    }

    @Override protected void submit() {
        Logger2.log("buttonClick() called");
        // A name is sent only if it passes the rule for the stored type. Otherwise the dialog
        // stays open.
        if (validateName(etName.getText())) {
            ((BrowserCallbacks)context).onRename(etName.getText().toString(), position, itemType);
            dialog.dismiss();
        }
    }
}
