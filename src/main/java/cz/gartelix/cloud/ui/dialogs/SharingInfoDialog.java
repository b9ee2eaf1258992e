/*
 * Shows who a path is shared with and lets the user revoke a user's access or change their
 * permission, each through a StorageRestHandler call. The constructor builds and shows the dialog
 * and binds views with ButterKnife. It then uses the list it was given, or fetches one when given
 * null. Every request first calls showProgress, which hides the content, disables OK and makes the
 * dialog non-cancelable. hideProgress, called on both success and failure, restores them.
 * shareUsers holds the list that the callback positions refer to.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cz.gartelix.cloud.callbacks.IndexedCallbacks;
import cz.gartelix.cloud.helpers.ShareTypes;
import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.errors.ResponseMessages;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.Path;
import cz.gartelix.cloud.rest.masterStorage.model.ShareFolder;
import cz.gartelix.cloud.rest.masterStorage.model.ShareUser;
import cz.gartelix.cloud.rest.masterStorage.model.UnShareFolder;
import cz.gartelix.cloud.ui.adapters.SharingInfoAdapter;
import cz.gartelix.cloud.ui.customViews.RecyclerViewEmptySupport;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.SdkManager;
import debug.log.Logger2;

import java.util.List;

/**
 * Dialog listing the users a path is shared with. As the list's IndexedCallbacks it gets
 * onUnShareItem to remove a user and onChangeShareType to change a user's permission, both by list
 * position.
 */
public class SharingInfoDialog implements IndexedCallbacks {

    private Activity activity;
    /**
     * These fields are filled by ButterKnife in createAndDisplayDialog and are null before that
     * runs.
     */
    @BindView(R.id.sharing_info_content) LinearLayout llContent;
    @BindView(R.id.sharing_info_progress) ProgressBar pbProgress;
    @BindView(R.id.sharing_info_thumbnail) ImageView ivThumbnail;
    @BindView(R.id.sharing_info_title) TextView tvTitle;
    @BindView(R.id.sharing_info_path) TextView tvPath;
    @BindView(R.id.sharing_info_recycler_view) RecyclerViewEmptySupport rvList;
    @BindView(R.id.sharing_info_empty_layout) LinearLayout llEmptyLayout;
    @BindView(R.id.no_sharing_info_title) TextView tvEmptyTitle;
    @BindView(R.id.sharing_info_ok) Button bOk;

    private SharingInfoAdapter adapter;
    private Dialog dialog;
    private String path;
    private View view;
    /**
     * This is null until displayShareInfo runs, so both list callbacks assume that a list has been
     * shown.
     */
    private List<ShareUser> shareUsers;


    SharingInfoDialog(Activity activity, String path, List<ShareUser> inputList) {
        Logger2.log("SharingInfoDialog() called with: activity = [" + activity + "], path = [" + path + "], inputList = [" + inputList + "]");
        this.activity = activity;
        this.path = path;
        // This has to come before either branch, because both need the views that binding fills
        // in.
        createAndDisplayDialog();

        if (inputList == null) {
            loadSharingInfo();
        } else {
            displayShareInfo(inputList);
        }
    }

    private void createAndDisplayDialog() {
        Logger2.log("createAndDisplayDialog() called");
        dialog = buildDialog();
        // Show comes before bind because an AlertDialog builds its content when first shown, so
        // the views can be found only after that.
        dialog.show();

        ButterKnife.bind(this, dialog);
    }

    private AlertDialog buildDialog() {
        Logger2.log("buildDialog() called");
        view = activity.getLayoutInflater().inflate(R.layout.sharing_info_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        return builder.create();
    }

    private void loadSharingInfo() {
        Logger2.log("loadSharingInfo() called");
        showProgress();
        // Uses the token of the account currently signed into SdkManager. A successful reply
        // replaces the displayed list.
        StorageRestHandler.getListOfUsersFolderIsSharedTo(SdkManager.getInstance().getSession().getAuthorizationHeader(), new Path(path), new Callback<List<ShareUser>, CodeResponse>() {
            @Override
            public void onSuccess(List<ShareUser> response) {
                hideProgress();
                displayShareInfo(response);
            }

            @Override
            public void onFailure(CodeResponse response) {
                hideProgress();
                // The toast text is looked up from the response's code, and no list is shown.
                Toast.makeText(activity, ResponseMessages.messageForCode(response.getCode()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps the list in shareUsers so positions passed to onUnShareItem and onChangeShareType index the same list
     * the adapter shows. Each call builds a new adapter.
     */
    private void displayShareInfo(List<ShareUser> response) {
        Logger2.log("displayShareInfo() called with: response = [" + response + "]");
        shareUsers = response;

        tvPath.setText(path);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(layoutManager);

        adapter = new SharingInfoAdapter(activity, shareUsers, this);

        rvList.setEmptyView(llEmptyLayout);
        rvList.setAdapter(adapter);
    }

    @Override
    public void onUnShareItem(int position) {
        Logger2.log("onUnShareItem() called with: position = [" + position + "]");
        showProgress();
        // The user name is read from shareUsers at call time. The row is removed from the adapter
        // only after the server confirms.
        StorageRestHandler.unShareFolder(SdkManager.getInstance().getSession().getAuthorizationHeader(),
                new UnShareFolder(path, shareUsers.get(position).getName()),
                new Callback<CodeResponse, CodeResponse>() {
                    @Override
                    public void onSuccess(CodeResponse response) {
                        hideProgress();
                        Toast.makeText(activity, R.string.user_removed_from_sharing, Toast.LENGTH_SHORT).show();
                        adapter.removeItem(position);
                    }

                    @Override
                    public void onFailure(CodeResponse response) {
                        // Failure only restores the view. The user stays in the list and no
                        // message is shown.
                        hideProgress();
                    }
                });
    }

    @Override
    public void onChangeShareType(int position, int newAuthorityType) {
        Logger2.log("onChangeShareType() called with: position = [" + position + "], shareType = [" + newAuthorityType + "]");

        // The stored permission string is turned into the int form through toShareType for the
        // comparison. Choosing the type a user already has returns before any request or progress.
        if (newAuthorityType == ShareTypes.toShareType(shareUsers.get(position).getPermission())) return;

        showProgress();
        // The new type goes back to a string with toShareString for the request. On success only a
        // toast is shown.
        StorageRestHandler.shareFolder(SdkManager.getInstance().getSession().getAuthorizationHeader(),
                new ShareFolder(path, shareUsers.get(position).getName(), ShareTypes.toShareString(newAuthorityType)),
                new Callback<CodeResponse, CodeResponse>() {
                    @Override
                    public void onSuccess(CodeResponse response) {
                        hideProgress();
                        Toast.makeText(activity, R.string.user_permissions_updated, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(CodeResponse response) {
                        hideProgress();
                    }
                });
    }

    /**
     * This is bound to the OK button by the view binding, which routes its clicks here.
     */
    @OnClick(R.id.sharing_info_ok) void closeDialog() {
        Logger2.log("closeDialog() called");
        dialog.dismiss();
    }

    private void showProgress() {
        Logger2.log("showProgress() called");
        // With OK disabled and the dialog not cancelable, the dialog stays open until the
        // request's callback calls hideProgress.
        bOk.setEnabled(false);
        dialog.setCancelable(false);
        pbProgress.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the content's space, so the dialog keeps its size while
        // the progress bar shows.
        llContent.setVisibility(View.INVISIBLE);
    }

    private void hideProgress() {
        Logger2.log("hideProgress() called");
        bOk.setEnabled(true);
        dialog.setCancelable(true);
        pbProgress.setVisibility(View.INVISIBLE);
        llContent.setVisibility(View.VISIBLE);
    }


}
