/*
 * Drives My Drive through its copy and move flows against files written into the server's root
 * directory, then checks the files on disk. Each test calls seed first, so the root holds a.txt,
 * pics/p.txt and docs/a.txt with different contents, which gives exactly one name clash inside
 * docs. pasteInto opens the target folder and taps paste, and the conflict dialog's replace or
 * skip button settles the clash. Wait.until then polls until both the file state and pasteEnded
 * agree.
 */
package cz.gartelix.cloud.ui.myDrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud2.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CopyMoveTest {

    /** A file by its menu ("replace" when the name is there), then a selected folder, pasted into docs. */
    @Test
    public void copiesAFileAndAFolder() throws Exception {
        File root = seed();
        MyDrive activity = DriveScreen.start(true);

        DriveScreen.openMenu(activity, "a.txt");
        DriveScreen.tapPopupItem(activity, R.id.menu_copy);
        pasteInto(activity, "docs");
        DriveScreen.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.replace));
        // Both parts must hold: the contents prove the replace went through, and pasteEnded proves
        // the app has left paste mode before the next step taps rows.
        Wait.until(() -> "new".equals(read(new File(root, "docs/a.txt"))) && pasteEnded(activity));

        // Back returns from docs to the root, where pics is listed again for the long press.
        activity.onBackPressed();
        Wait.until(() -> DriveScreen.names(activity).contains("pics"));
        DriveScreen.row(activity, "pics").performLongClick();
        // Idling the main looper lets the long press switch the screen into selection mode before
        // selection_copy is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DriveScreen.tap(activity.findViewById(R.id.selection_copy));
        pasteInto(activity, "docs");
        // pics is expected here because the list now shows the contents of docs; no conflict
        // dialog appears, since docs held no pics.
        Wait.until(() -> DriveScreen.names(activity).contains("pics") && pasteEnded(activity));
        assertTrue(new File(root, "docs/pics/p.txt").isFile());
        // A copy leaves both sources in place.
        assertTrue(new File(root, "a.txt").isFile() && new File(root, "pics/p.txt").isFile());
    }

    /** A file and a folder selected, "more", "move": the file whose name is in docs is skipped. */
    @Test
    public void movesAFileAndAFolder() throws Exception {
        File root = seed();
        MyDrive activity = DriveScreen.start(true);

        DriveScreen.row(activity, "a.txt").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        DriveScreen.tap(DriveScreen.row(activity, "pics"));
        DriveScreen.tap(activity.findViewById(R.id.selection_more));
        DriveScreen.tapPopupItem(activity, R.id.menu_selection_cut);
        pasteInto(activity, "docs");
        // Skip keeps docs/a.txt as "old" and leaves the root's a.txt unmoved, which the last two
        // asserts check by content, while pics, having no clash, is moved.
        DriveScreen.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.skip));
        Wait.until(() -> DriveScreen.names(activity).contains("pics") && pasteEnded(activity));
        assertTrue(new File(root, "docs/pics/p.txt").isFile());
        assertFalse(new File(root, "pics").exists());
        assertEquals("new", read(new File(root, "a.txt")));
        assertEquals("old", read(new File(root, "docs/a.txt")));
    }

    /** Root: a.txt ("new"), pics/p.txt, docs/a.txt ("old"). */
    private static File seed() throws Exception {
        File root = TestApp.server.root();
        new File(root, "pics").mkdirs();
        new File(root, "docs").mkdirs();
        Files.write(new File(root, "pics/p.txt").toPath(), "p".getBytes());
        Files.write(new File(root, "a.txt").toPath(), "new".getBytes());
        Files.write(new File(root, "docs/a.txt").toPath(), "old".getBytes());
        return root;
    }

    /** In paste mode: opens the target folder and taps "paste". */
    private static void pasteInto(MyDrive activity, String folder) {
        // Paste mode must already be on, so this fails fast if the copy or cut item did not start
        // it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paste_context).getVisibility());
        DriveScreen.tap(DriveScreen.row(activity, folder));
        // The folder's name disappears once its contents are shown, because docs holds no entry
        // named docs, so this marks the end of the navigation before paste is tapped.
        Wait.until(() -> !DriveScreen.names(activity).contains(folder));
        DriveScreen.tap(activity.findViewById(R.id.paste_context));
    }

    /**
     * Paste is over only when both the selection bar and the paste button are gone.
     */
    private static boolean pasteEnded(MyDrive activity) {
        return activity.findViewById(R.id.selection_root).getVisibility() == View.GONE
                && activity.findViewById(R.id.paste_context).getVisibility() == View.GONE;
    }

    /**
     * Returns null when the file can't be read, for instance before it exists, so Wait.until
     * predicates keep polling instead of throwing; "new".equals(null) is simply false.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
