/*
 * Shares docs with ALICE through StorageRestHandler before the activity starts, then opens the
 * details dialog for a file and for that folder and checks the values against the files on disk.
 * It then changes and removes the share from the sharing dialog, reading the server's state back
 * after each step. The REST calls are asynchronous: callback stores the response in an
 * AtomicReference, Wait.until polls it, and a failure throws AssertionError. token takes the
 * authorization header from the SDK session, so these calls run as the signed-in user.
 */
package cz.gartelix.cloud.ui.myDrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.Path;
import cz.gartelix.cloud.rest.masterStorage.model.ShareFolder;
import cz.gartelix.cloud.rest.masterStorage.model.ShareUser;
import cz.gartelix.cloud.util.FormatUtils;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.SdkManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * The one user the folder is shared with; permissionOnServer matches members by this name.
     */
    private static final String ALICE = "alice@example.com";

    /** "Details" of a file and of a folder shared with alice; the "shared with" dialog changes and removes her. */
    @Test
    public void showsTheServersDetailsAndManagesTheSharing() throws Exception {
        File root = TestApp.server.root();
        File docs = new File(root, "docs");
        docs.mkdirs();
        Files.write(new File(docs, "inner.txt").toPath(), "inner".getBytes());
        File file = new File(root, "a.txt");
        Files.write(file.toPath(), "hello".getBytes());
        AtomicReference<Object> shared = new AtomicReference<>();
        // The share starts read-only with "r"; the write item later has to turn it into "rw".
        StorageRestHandler.shareFolder(token(), new ShareFolder("/docs/", ALICE, "r"), callback(shared));
        // The share must exist on the server before the screen loads, or the folder's details
        // would show no users.
        Wait.until(() -> shared.get() != null);
        MyDrive activity = DriveScreen.start(false);

        Dialog detail = openDetail(activity, "a.txt");
        // The dialog fills in asynchronously, so the title is awaited before the other fields are
        // read.
        Wait.until(() -> "a.txt".equals(text(detail, R.id.title)));
        // 5 is the byte length of "hello", formatted by the same FormatUtils call that the
        // expected size text uses.
        assertEquals(FormatUtils.formatBytes(5, true), text(detail, R.id.detail_size));
        assertEquals(FormatUtils.convertTimestamp(activity, String.valueOf(file.lastModified())), text(detail, R.id.detail_modified));
        DriveScreen.tap(detail.findViewById(R.id.cancel_button));

        Dialog folderDetail = openDetail(activity, "docs");
        String oneUser = activity.getResources().getQuantityString(R.plurals.users, 1, 1);
        // The shared-with text is the last thing awaited: the plural for one user.
        Wait.until(() -> oneUser.equals(text(folderDetail, R.id.shared_with_text)));
        assertEquals("docs", text(folderDetail, R.id.title));
        // docs holds only inner.txt, whose content "inner" is also 5 bytes, hence a count of 1 and
        // the same size.
        assertEquals("1", text(folderDetail, R.id.detail_number_of_files));
        assertEquals(FormatUtils.formatBytes(5, true), text(folderDetail, R.id.detail_size));

        DriveScreen.tap(folderDetail.findViewById(R.id.shared_with_row));
        Dialog sharing = ShadowDialog.getLatestDialog();
        RecyclerView users = sharing.findViewById(R.id.sharing_info_recycler_view);
        // Rows appear only after the sharing list has loaded.
        Wait.until(() -> users.getChildCount() == 1);
        assertEquals(ALICE, ((TextView) users.getChildAt(0).findViewById(R.id.mail)).getText().toString());

        DriveScreen.tap(users.getChildAt(0).findViewById(R.id.share_settings));
        DriveScreen.tapPopupItem(activity, R.id.menu_share_write);
        // Each poll calls members again, so this waits until the server itself reports "rw".
        Wait.until(() -> "rw".equals(permissionOnServer()));

        // A long press on the user's row removes the share; both the adapter and the server's list
        // must end up empty.
        users.getChildAt(0).performLongClick();
        Wait.until(() -> users.getAdapter().getItemCount() == 0);
        assertTrue(members().isEmpty());
    }

    private static Dialog openDetail(MyDrive activity, String name) {
        DriveScreen.openMenu(activity, name);
        DriveScreen.tapPopupItem(activity, R.id.menu_detail);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String permissionOnServer() {
        List<ShareUser> users = members();
        // Returns null unless exactly one member, named ALICE, is listed, so Wait.until keeps
        // polling through any other state.
        return users.size() == 1 && users.get(0).getName().equals(ALICE) ? users.get(0).getPermission() : null;
    }

    private static List<ShareUser> members() {
        AtomicReference<Object> users = new AtomicReference<>();
        StorageRestHandler.getListOfUsersFolderIsSharedTo(token(), new Path("/docs/"), callback(users));
        Wait.until(() -> users.get() != null);
        // The cast is unchecked: T is inferred at the call and erased, so a wrong response type
        // would only fail where an element is used.
        return (List<ShareUser>) users.get();
    }

    /**
     * One generic helper serves any success type by storing every response as Object; onFailure
     * throws on whatever thread delivers it.
     */
    private static <T> Callback<T, CodeResponse> callback(AtomicReference<Object> result) {
        return new Callback<T, CodeResponse>() {
            @Override
            public void onSuccess(T response) {
                result.set(response);
            }

            @Override
            public void onFailure(CodeResponse response) {
                throw new AssertionError(response.getMessage());
            }
        };
    }

    private static String token() {
        return SdkManager.getInstance().getSession().getAuthorizationHeader();
    }
}
