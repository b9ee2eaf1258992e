/*
 * Share dialog for one file that offers only a link. The link button has two states, kept in
 * linkCreated. Before a link exists, a tap shows the progress bar and requests a link for the
 * file's path from storage. On success the link is put into etLink, the button is relabeled for
 * copying, and later taps copy the link text to the clipboard. On failure a toast is shown and
 * linkCreated stays false, so the next tap requests again.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.OnClick;

import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.FileLink;
import cz.gartelix.cloud.rest.masterStorage.model.Path;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.SdkManager;
import debug.log.Logger2;

public class FileShareDialog extends ShareDialog {

    /**
     * Source of the storage path sent with the link request.
     */
    private File file;
    /**
     * false until a link request succeeds; decides whether a tap requests a link or copies it.
     */
    private boolean linkCreated;

    /**
     * Shows the share layout with only its link section; the link is fetched by the link button.
     */
    public FileShareDialog(Activity activity, File file) {
        Logger2.log("FileShareDialog() called with: activity = [" + activity + "], file = [" + file + "]");
        this.file = file;
        showSharePanel(activity);
        llShareWithAccount.setVisibility(View.GONE);
    }

    /**
     * view is the tapped link button. The callback captures it and casts it to Button to relabel
     * it, so the bound view must be a Button.
     */
    @OnClick
    void generateShareLink(View view) {
        Logger2.log("generateShareLink() called with: view = [" + view + "]");
        if (linkCreated) {
            copyToClipboard();
        } else {
            pbLinkProgress.setVisibility(View.VISIBLE);
            // The path is built from the file at tap time.
            final Path pathToFile = new Path(file.getPath());
            StorageRestHandler.getLinkToFile(SdkManager.getInstance().getSession().getAuthorizationHeader(), pathToFile, new Callback<FileLink, CodeResponse>() {
                @Override
                public void onSuccess(final FileLink response) {
                    onLinkReceived(response);
                }

                @Override
                public void onFailure(final CodeResponse error) {
                    onLinkFailed(error);
                }

                // Link text and button label change before the spinner hides; updateLink also sets
                // linkCreated, which switches later taps to copying.
                public void onLinkReceived(final FileLink response) {
                    updateLink(response, (Button) view);
                    pbLinkProgress.setVisibility(View.GONE);
                }

                // linkCreated is left false here, so the next tap sends a new request.
                public void onLinkFailed(final CodeResponse response) {
                    Toast.makeText(activity, activity.getString(R.string.could_not_get_link), Toast.LENGTH_SHORT).show();
                    pbLinkProgress.setVisibility(View.GONE);
                }
            });
        }
    }

    private void copyToClipboard() {
        Logger2.log("copyToClipboard() called");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is empty; the current text of etLink is copied, which is the href from
        // the last successful request.
        ClipData clip = ClipData.newPlainText("", etLink.getText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, activity.getString(R.string.copy_to_clipboard_success), Toast.LENGTH_SHORT).show();
    }

    private void updateLink(final FileLink response, final Button bCopy) {
        Logger2.log("updateLink() called with: response = [" + response + "], bCopy = [" + bCopy + "]");
        // The href from the response becomes the text that copyToClipboard later reads.
        etLink.setText(response.getHref());
        bCopy.setText(activity.getString(R.string.copy_to_clipboard));
        linkCreated = true;
    }
}
