/*
 * Asks the user, one conflict at a time, what to do with each incoming name that already exists
 * among the original names. The constructor finds the conflicting positions, marks every other
 * position as resolved, and then either reports no conflicts at once or shows the dialog. Replace
 * and Skip record a choice for the current conflict and advance currentIndex; with the do-for-all
 * box checked, one press applies the choice to all remaining conflicts. After the last answer the
 * dialog dismisses itself, and the dismiss listener reports the flag array or an unresolved result
 * to ConflictCallbacks.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cz.gartelix.cloud.callbacks.ConflictCallbacks;
import cz.gartelix.cloud2.R;
import debug.log.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileFolderOperationConflictDialog extends ContextWrapper {

    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.conflict_message)
    TextView tvConflictMessage;

    @BindView(R.id.do_for_all)
    CheckedTextView ctDoForAll;

    Dialog dialog;

    ConflictCallbacks conflictListener;
    /**
     * Positions in newNames whose name also appears in originalNames, in ascending order;
     * currentIndex walks this list.
     */
    List<Integer> conflictIndexes = new ArrayList<>();
    private final List<String> newNames;
    /**
     * One flag per entry of newNames. true means the entry goes ahead (replacing when it
     * conflicts), false means it was skipped; positions without a conflict are set to true.
     */
    private boolean[] resolvedConflicts;

    /**
     * Set only when the last conflict is answered; a dismissal before that leaves it false.
     */
    private boolean resolveOnDismiss = false;
    private int currentIndex = 0;
    private boolean doForAllChecked = false;

    public FileFolderOperationConflictDialog(final Activity activity, final List<String> originalNames, final List<String> newNames, final ConflictCallbacks conflictListener) {
        super(activity);
        Logger2.log("FileFolderOperationConflictDialog() called with: base = [" + activity + "], originalNames = [" + originalNames + "], newNames = [" + newNames + "], conflictInterface = [" + conflictListener + "]");
        this.conflictListener = conflictListener;
        this.newNames = newNames;
        // Sized from newNames, so flags line up with positions in newNames, not with positions in
        // conflictIndexes.
        this.resolvedConflicts = new boolean[newNames.size()];
        findConflicts(originalNames, newNames);
        setAllWithoutConflictAsResolved();
        // Example: originalNames [a, b, c] and newNames [b, d, c] give conflictIndexes [0, 2] and
        // flags [false, true, false], so the dialog opens. With no conflicts the callback fires
        // inside the constructor, before the caller holds the new object, and dialog stays null.
        if (conflictIndexes.isEmpty()) {
            conflictListener.onNoConflicts();
        } else {
            createAndDisplayDialog(activity);
        }
    }

    /**
     * Matching uses List.contains, so it is equals-based. Each index of newNames is tested on its
     * own, so duplicate new names that exist in originalNames each add a conflict entry.
     */
    private void findConflicts(final List<String> originalNames, final List<String> newNames) {
        Logger2.log("findConflicts() called with: originalNames = [" + originalNames + "], newNames = [" + newNames + "]");
        for (int i = 0; i < newNames.size(); i++) {
            if (originalNames.contains(newNames.get(i))) {
                conflictIndexes.add(i);
            }
        }
    }

    private void setAllWithoutConflictAsResolved() {
        Logger2.log("setAllWithoutConflictAsResolved() called");
        for (int i = 0; i < resolvedConflicts.length; i++) {
            // contains boxes i to Integer, so this is a value lookup in conflictIndexes, not an
            // index lookup.
            if (!conflictIndexes.contains(i)) {
                resolvedConflicts[i] = true;
            }
        }
    }

    private void createAndDisplayDialog(final Activity activity) {
        Logger2.log("createAndDisplayDialog() called with: activity = [" + activity + "]");
        View view = activity.getLayoutInflater().inflate(R.layout.file_folder_conflict_layout, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(view);
        dialog = dialogBuilder.create();
        dialog.show();
        // The dismiss listener and the texts set below need the bound views, so binding comes
        // before them.
        ButterKnife.bind(this, view);
        dialog.setOnDismissListener(createDismissListener());
        // With a single conflict there is nothing left to apply the choice to, so the do-for-all
        // box is hidden.
        if (conflictIndexes.size() == 1) {
            ctDoForAll.setVisibility(View.GONE);
        }
        setTitle();
        setMessage();
    }

    /**
     * Any dismissal reports. Back or an outside tap before the last conflict is answered reports
     * unresolved. If every flag ends up false, the operation is reported as unresolved rather than
     * resolved.
     */
    private DialogInterface.OnDismissListener createDismissListener() {
        Logger2.log("createDismissListener() called");
        return dialogInterface -> {
            if (resolveOnDismiss) {
                if (isSkipAll(resolvedConflicts)) {
                    conflictListener.onUnresolvedConflicts();
                } else {
                    conflictListener.onConflictsResolved(resolvedConflicts);
                }
            } else {
                conflictListener.onUnresolvedConflicts();
            }
        };
    }

    /**
     * Returns true only when no flag is true. Non-conflicting positions start true, so this
     * happens only when every name conflicted and all were skipped; newNames [a, b] against
     * originals [a, b] with Skip pressed twice gives [false, false].
     */
    private boolean isSkipAll(final boolean[] resolvedConflicts) {
        Logger2.log("isSkipAll() called with: resolvedConflicts = [" + Arrays.toString(resolvedConflicts) + "]");
        for (boolean conflict : resolvedConflicts) {
            if (conflict) {
                return false;
            }
        }
        return true;
    }

    /**
     * Continuing the constructor example: Replace on the first conflict sets flag 0 to true and
     * moves to the conflict for c, shown as 2/2. Skip then sets flag 2 to false and dismisses,
     * reporting [true, true, false].
     */
    @OnClick
    void replace() {
        Logger2.log("replace() called");
        if (doForAllChecked) {
            resolveForTheRest(true);
        } else {
            resolvedConflicts[conflictIndexes.get(currentIndex)] = true;
            boolean newConflictReady = incrementIndex();
            if (newConflictReady) {
                setTitle();
                setMessage();
            }
        }
    }

    /**
     * Mirror of replace with false; a skipped entry stays false in the reported array.
     */
    @OnClick
    void skip() {
        Logger2.log("skip() called");
        if (doForAllChecked) {
            resolveForTheRest(false);
        } else {
            resolvedConflicts[conflictIndexes.get(currentIndex)] = false;
            boolean newConflictReady = incrementIndex();
            if (newConflictReady) {
                setTitle();
                setMessage();
            }
        }
    }

    /**
     * Toggles the flag and the check mark together; view is the CheckedTextView passed by the
     * binding. The flag is read only when Replace or Skip is pressed.
     */
    @OnClick
    void doForAll(final View view) {
        Logger2.log("doForAll() called with: view = [" + view + "]");
        doForAllChecked = !doForAllChecked;
        ((CheckedTextView) view).setChecked(doForAllChecked);
    }

    /**
     * do-while so the current conflict is set even when it is the last. The loop ends when
     * incrementIndex dismisses the dialog.
     */
    private void resolveForTheRest(final boolean value) {
        Logger2.log("resolveForTheRest() called with: resolve = [" + value + "]");
        do {
            this.resolvedConflicts[conflictIndexes.get(currentIndex)] = value;
        } while (incrementIndex());
    }

    /**
     * Increment index to conflictIndexes array.
     *
     * @return true if newConflictReady.
     */
    private boolean incrementIndex() {
        Logger2.log("incrementIndex() called");
        // Reaching the size means every conflict has an answer. resolveOnDismiss is set before
        // dismiss because dismiss triggers the listener that reads it.
        currentIndex++;
        if (currentIndex == conflictIndexes.size()) {
            resolveOnDismiss = true;
            dialog.dismiss();
            return false;
        }
        return true;
    }

    private void setTitle() {
        Logger2.log("setTitle() called");
        // One-based for display, so currentIndex 0 of 2 conflicts shows (1/2).
        int counter = currentIndex + 1;
        String title = getString(R.string.resolve_conflict) + " (" + counter + "/" + conflictIndexes.size() + ")";
        tvTitle.setText(title);
    }

    private void setMessage() {
        Logger2.log("setMessage() called");
        // Maps the current conflict back to its position in newNames to show the incoming name.
        String conflictMessage = getString(R.string.target_folder_already_contains) + ": " + newNames.get(conflictIndexes.get(currentIndex));
        tvConflictMessage.setText(conflictMessage);
    }
}
