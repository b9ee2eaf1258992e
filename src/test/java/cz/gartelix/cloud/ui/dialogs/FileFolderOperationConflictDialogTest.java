/*
 * Checks FileFolderOperationConflictDialog, which finds the entries of the new-name list that also
 * appear in the original-name list. It asks about them one conflict at a time, offering Replace or
 * Skip. The callbacks append a word to reports for each outcome and keep the final array, which
 * holds one flag per new name. Every step that can post work to the main thread is followed by
 * idling its looper, so the dialog's state and the reports are settled before any assertion.
 */
package cz.gartelix.cloud.ui.dialogs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cz.gartelix.cloud.callbacks.ConflictCallbacks;
import cz.gartelix.cloud2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileFolderOperationConflictDialogTest {

    private DialogTestActivity activity;
    /**
     * Outcomes in the order they were reported, so a test expecting one report also catches a
     * second or a missing one.
     */
    private final List<String> reports = new ArrayList<>();
    /**
     * The last array passed to onConflictsResolved; index i answers new name i.
     */
    private boolean[] resolved;

    private final ConflictCallbacks callbacks = new ConflictCallbacks() {
        @Override public void onNoConflicts() { reports.add("none"); }
        @Override public void onConflictsResolved(boolean[] resolvedItems) { reports.add("resolved"); resolved = resolvedItems; }
        @Override public void onUnresolvedConflicts() { reports.add("unresolved"); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(DialogTestActivity.class).setup().get();
    }

    /**
     * The constructor itself decides whether to show a dialog or report at once, and the idle lets
     * any posted part of that decision run.
     */
    private FileFolderOperationConflictDialog open(List<String> originalNames, List<String> newNames) {
        FileFolderOperationConflictDialog conflictDialog = new FileFolderOperationConflictDialog(activity, originalNames, newNames, callbacks);
        idle();
        return conflictDialog;
    }

    private void click(FileFolderOperationConflictDialog conflictDialog, int id) {
        conflictDialog.dialog.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noConflictsReportsAtOnceWithoutADialog() {
        // No new name appears among the originals, so nothing is asked: "none" is reported and the
        // dialog field is never set.
        FileFolderOperationConflictDialog conflictDialog = open(asList("a", "b"), asList("c", "d"));

        assertEquals(asList("none"), reports);
        assertNull(conflictDialog.dialog);
    }

    @Test
    public void replaceOrSkipAnswersOnlyTheConflictingItem() {
        // Only "a", index 1 of the new names, clashes. The names without a clash come back true
        // either way, while index 1 is true after Replace and false after Skip.
        FileFolderOperationConflictDialog replaced = open(asList("a", "b"), asList("x", "a", "y"));
        assertTrue(replaced.dialog.isShowing());
        click(replaced, R.id.replace);
        assertFalse(replaced.dialog.isShowing());
        assertEquals(asList("resolved"), reports);
        assertArrayEquals(new boolean[]{true, true, true}, resolved);

        reports.clear();
        FileFolderOperationConflictDialog skipped = open(asList("a", "b"), asList("x", "a", "y"));
        click(skipped, R.id.skip);
        assertEquals(asList("resolved"), reports);
        assertArrayEquals(new boolean[]{true, false, true}, resolved);
    }

    @Test
    public void skippingTheOnlyItemLeavesTheOperationUnresolved() {
        // Once the only item is skipped nothing is left to do, so the outcome is "unresolved"
        // rather than a resolved array of false.
        FileFolderOperationConflictDialog conflictDialog = open(asList("a"), asList("a"));
        click(conflictDialog, R.id.skip);

        assertEquals(asList("unresolved"), reports);
    }

    @Test
    public void doForAllAppliesTheAnswerToEveryRemainingConflict() {
        // Three of the four new names clash, so the title counts (1/3) and the message names "a"
        // first; "d" never clashes.
        FileFolderOperationConflictDialog conflictDialog = open(asList("a", "b", "c"), asList("a", "b", "c", "d"));
        assertTrue(conflictDialog.tvTitle.getText().toString().endsWith("(1/3)"));
        assertTrue(conflictDialog.tvConflictMessage.getText().toString().endsWith(": a"));

        // Answering one conflict moves on to the next without reporting anything.
        click(conflictDialog, R.id.replace);
        assertTrue(conflictDialog.tvTitle.getText().toString().endsWith("(2/3)"));
        assertTrue(conflictDialog.tvConflictMessage.getText().toString().endsWith(": b"));
        assertTrue(reports.isEmpty());

        // Once Do for all is checked, a single Skip answers both "b" and "c" and closes the
        // dialog. The result is {true, false, false, true}: "a" replaced, "b" and "c" skipped, and
        // "d" without a clash.
        click(conflictDialog, R.id.do_for_all);
        assertTrue(conflictDialog.ctDoForAll.isChecked());
        click(conflictDialog, R.id.skip);

        assertFalse(conflictDialog.dialog.isShowing());
        assertEquals(asList("resolved"), reports);
        assertArrayEquals(new boolean[]{true, false, false, true}, resolved);
    }

    @Test
    public void dismissingBeforeAnsweringLeavesTheOperationUnresolved() {
        FileFolderOperationConflictDialog conflictDialog = open(asList("a"), asList("a", "b"));
        // After a cancel, the non-clashing "b" is not reported either; the only report is
        // "unresolved".
        conflictDialog.dialog.cancel();
        idle();

        assertEquals(asList("unresolved"), reports);
    }
}
