/*
 * Shows a confirmation before deleting one or more browser items, using the shared
 * custom_alert_dialog layout. showDialog inflates the layout, fills in the title and message,
 * wires the buttons and then shows the dialog. deleteDialogMessage words the message for one named
 * item or as counts of files and folders. handleButtons sends the positions and types to the
 * context's onDelete on OK. Nothing is deleted here, since the caller's onDelete does that.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cz.gartelix.cloud.callbacks.BrowserCallbacks;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud2.R;
import debug.log.Logger2;

import java.util.Arrays;

public class DeleteDialog {

    /**
     * positions and itemType are parallel arrays. item is read only when it is given (the
     * context menu's one item); a selection passes none, even of one item. context must be an
     * Activity, for the inflater, and a BrowserCallbacks, for the OK click.
     */
    public static void showDialog(Context context, int[] positions, int[] itemType, Object item) {
        Logger2.log("showDialog() called with: context = [" + context + "], positions = [" + Arrays.toString(positions) + "], itemTypes = [" + Arrays.toString(itemType) + "], item = [" + item + "]");
        // The layout is inflated without a parent because the dialog takes it over through
        // setView.
        View dialogLayout = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_alert_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        Dialog dialog = builder.create();

        TextView tvTitle = dialogLayout.findViewById(R.id.title);
        tvTitle.setText(context.getString(R.string.delete));

        TextView tvMessage = dialogLayout.findViewById(R.id.message);
        tvMessage.setText(deleteDialogMessage(context, itemType, item));

        handleButtons(context, dialogLayout, dialog, positions, itemType);

        dialog.show();
    }

    private static String deleteDialogMessage(Context context, int[] itemType, Object item) {
        Logger2.log("deleteDialogMessage() called with: context = [" + context + "], itemTypes = [" + Arrays.toString(itemType) + "], item = [" + item + "]");
        // Item type 2 marks a file, any other type a folder
        if (item != null) {
            String message;
            // For a single item only the first type is read, and it must match the item's class: 2
            // is cast to File, and any other value to Folder.
            if (itemType[0] == 2) {
                File file = (File)item;
                message = String.format(context.getString(R.string.delete_message_single), context.getString(R.string.file), file.getName());
            } else {
                Folder folder = (Folder)item;
                message = String.format(context.getString(R.string.delete_message_single), context.getString(R.string.folder), folder.getName());
            }
            return message;
        } else {
            int filesCount = 0;
            int foldersCount = 0;
            // Example: the types {2, 0, 2} give filesCount 2 and foldersCount 1.
            for (int type : itemType) {
                if (type == 2) {
                    filesCount++;
                } else {
                    foldersCount++;
                }
            }

            // A count of zero gives an empty string, so that kind is left out of the sentence.
            String messageFiles = filesCount == 0 ? "" : context.getResources().getQuantityString(R.plurals.files, filesCount, filesCount);
            String messageFolders = foldersCount == 0 ? "" : context.getResources().getQuantityString(R.plurals.folders, foldersCount, foldersCount);
            // The separator appears only when both counts are above zero. With {2, 0, 2} the
            // message gets the plural string for 2 files, " & " and the plural string for 1
            // folder.
            String ampersand = foldersCount > 0 && filesCount > 0 ? " & " : "";
            return String.format(context.getString(R.string.delete_message_multi), messageFiles, ampersand, messageFolders);
        }
    }

    private static void handleButtons(final Context context, View dialogLayout, final Dialog dialog, final int[] positions, final int[] itemType) {
        Logger2.log("handleButtons() called with: context = [" + context + "], dialogLayout = [" + dialogLayout + "], dialog = [" + dialog + "], positions = [" + Arrays.toString(positions) + "], itemTypes = [" + Arrays.toString(itemType) + "]");

        // OK passes on the arrays it was given unchanged, so positions and types stay paired as
        // the caller built them, then it dismisses the dialog.
        dialogLayout.findViewById(R.id.ok_button).setOnClickListener(view -> {
            ((BrowserCallbacks)context).onDelete(positions, itemType);
            dialog.dismiss();
        });

        // Cancel only dismisses, and nothing reaches the callbacks.
        dialogLayout.findViewById(R.id.cancel_button).setOnClickListener(view -> dialog.dismiss());
    }
}
