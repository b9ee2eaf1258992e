/*
 * Base for a dialog that asks for a file or folder name in a text field. The constructor inflates
 * the layout, builds the AlertDialog without showing it, binds the views and wires the input
 * paths. Every text change and every focus loss run validateName, while the OK button, the Enter
 * key or the keyboard's Done action run submit. Subclasses decide what a valid name is and what
 * submitting does.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cz.gartelix.cloud2.R;
import debug.log.Logger2;

public abstract class FileFolderNameDialog {
    protected Dialog dialog;

    @BindView(R.id.name)
    EditText etName;

    @BindView(R.id.name_wrapper)
    TextInputLayout tilNameWrapper;

    @BindView(R.id.title)
    TextView tvTitle;

    protected Context context;

    /**
     * base must be an Activity because the layout inflater is taken from it by cast; any other
     * Context fails with ClassCastException. The dialog is created here but never shown by this
     * class.
     */
    FileFolderNameDialog(final Context base) {
        Logger2.log("FileFolderNameDialog() called with: context = [" + base + "]");
        context = base;
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_with_edit_text, null);
        AlertDialog.Builder nameDialogBuilder = new AlertDialog.Builder(context);
        nameDialogBuilder.setView(view);
        dialog = nameDialogBuilder.create();
        // Binding must come before the listener setup below, which dereferences etName.
        ButterKnife.bind(this, view);
        // Requests that the soft keyboard be visible when the dialog window gets focus, so typing
        // can start at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        listenToTextChanges();
        listenToKeyboardDone();
    }

    private void listenToTextChanges() {
        Logger2.log("listenToTextChanges() called");
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            // Validation runs after the edit is applied, so s holds the complete new text.
            @Override
            public void afterTextChanged(final Editable s) {
                validateName(s);
            }
        });

        // Validation also runs on focus loss with the field's current text, even if the text was
        // never edited.
        etName.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {

                validateName(((EditText) view).getText());
            }
        });
    }

    private void listenToKeyboardDone() {
        Logger2.log("listenToKeyboardDone() called");
        etName.setOnEditorActionListener((v, actionId, event) -> {

            // A key event is passed for Enter, while IME actions such as Done arrive with a null
            // event, hence the null check before reading the key code.
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                submit();
            }
            // Returning false leaves the action unconsumed, so the system's default handling still
            // runs after submit.
            return false;
        });
    }

    /**
     * OK button path; it calls the same submit as the keyboard paths.
     */
    @OnClick
    void onButtonClick() {
        Logger2.log("onButtonClick() called");
        submit();
    }

    /**
     * Check if name is valid.
     *
     * @param name Name to validate.
     * @return true if name is valid, else false.
     */
    protected abstract boolean validateName(Editable name);

    /**
     * Reached from the OK button, the Enter key and the Done action; implementations decide
     * whether to consult validateName first.
     */
    protected abstract void submit();
}
