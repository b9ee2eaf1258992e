/*
 * Detail dialog for a single file. The base constructor resolves the file path and shows the file
 * layout, and this constructor then immediately requests the file's details from storage. The
 * loading spinner is visible while the request runs. On success the common rows are filled, and
 * each media row (frame rate, codecs, frequency, resolution) is shown or hidden depending on
 * whether the server sent that value. On failure the base class shows the error layout, whose
 * retry button calls the same loading method again.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cz.gartelix.cloud.callbacks.FileListAccess;
import cz.gartelix.cloud.helpers.FileIconHelper;
import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.FileDetail;
import cz.gartelix.cloud.rest.masterStorage.model.Path;
import cz.gartelix.cloud.util.FormatUtils;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.SdkManager;
import debug.log.Logger2;

/**
 * Each media value comes as a pair: the TableRow that is hidden when the value is absent, and the
 * TextView that holds the value.
 */
public class FileDetailDialog extends DetailDialog {

    /**
     * These fields have no initializers, so the values bound during the super constructor are not
     * overwritten when this class's field initialization runs afterwards.
     */
    @BindView(R.id.detail_frame_rate_row)
    TableRow trFrameRate;

    @BindView(R.id.detail_frame_rate)
    TextView tvFrameRate;

    @BindView(R.id.detail_vcodec_row)
    TableRow trVcodec;

    @BindView(R.id.detail_vcodec)
    TextView tvVcodec;

    @BindView(R.id.detail_acodec_row)
    TableRow trAcodec;

    @BindView(R.id.detail_acodec)
    TextView tvAcodec;

    @BindView(R.id.detail_frequency_row)
    TableRow trFrequency;

    @BindView(R.id.detail_frequency)
    TextView tvFrequency;

    @BindView(R.id.detail_resolution_row)
    TableRow trResolution;

    @BindView(R.id.detail_resolution)
    TextView tvResolution;


    public FileDetailDialog(final Activity activity, final int position, final FileListAccess fileListAccess, final String folderPath) {
        // item type 2 denotes a file
        super(activity, position, 2, fileListAccess, folderPath);
        Logger2.log("FileDetailDialog() called with: base = [" + activity + "], position = [" + position + "], folderFileOperationsInterface = [" + fileListAccess + "], folderPath = [" + folderPath + "]");
        // Can run here because super has already bound every field, including the ones declared in
        // this class.
        loadFileDetailData();
    }

    /**
     * Also bound to the error layout's retry button. Each call shows the spinner and sends a new
     * request for path; the content or error layout is switched only when the answer arrives.
     */
    @OnClick
    void loadFileDetailData() {
        Logger2.log("loadFileDetailData() called");
        pbLoading.setVisibility(View.VISIBLE);
        StorageRestHandler.getFileDetail(SdkManager.getInstance().getSession().getAuthorizationHeader(), new Path(path), new Callback<FileDetail, CodeResponse>() {
            @Override
            public void onSuccess(final FileDetail response) {
                onDetailLoaded(response);
            }

            @Override
            public void onFailure(final CodeResponse error) {
                onDetailFailed(error);
            }

            // Both outcomes hide the spinner before switching layouts, so it does not stay visible
            // once an answer has arrived.
            public void onDetailLoaded(final FileDetail response) {
                pbLoading.setVisibility(View.GONE);
                displayFileDetail(path, response);
            }

            public void onDetailFailed(final CodeResponse response) {
                pbLoading.setVisibility(View.GONE);
                restartRestCall(response);
            }
        });
    }

    /**
     * Shows the content and hides the error layout because a successful retry can follow an
     * earlier failure that showed the error layout.
     */
    private void displayFileDetail(final String path, final FileDetail response) {
        Logger2.log("displayFileDetail() called with: path = [" + path + "], response = [" + response + "]");
        llDetailContent.setVisibility(View.VISIBLE);
        llDetailError.setVisibility(View.GONE);
        FileIconHelper.loadThumbnail(this, ivThumbnail, path, response.getContentType());
        tvName.setText(response.getName());
        tvType.setText(FileIconHelper.getFileTypeName(this, FileIconHelper.getTypeKey(response.getContentType())));
        tvSize.setText(FormatUtils.formatBytes(response.getSize(), true));
        tvCreated.setText(FormatUtils.convertTimestamp(this, response.getTimeCreated()));
        tvModified.setText(FormatUtils.convertTimestamp(this, response.getTimeEdited()));
        // Frame rate is compared with 0 to decide visibility. The label is still built for 0, but
        // the row is then hidden; 25, for example, gives "25", a space and the fps string.
        displayOptional(trFrameRate, tvFrameRate, response.getFrameRate() + " " + getString(R.string.fps), response.getFrameRate() != 0);
        displayOptional(trVcodec, tvVcodec, response.getVcodec(), response.getVcodec() != null);
        displayOptional(trAcodec, tvAcodec, response.getAcodec(), response.getAcodec() != null);
        // Frequency is checked for null instead. When it is null the text "null" plus the unit is
        // still built, but it is not shown because the row is hidden.
        displayOptional(trFrequency, tvFrequency, response.getFrequency() + " " + getString(R.string.hertz), response.getFrequency() != null);
        displayOptional(trResolution, tvResolution, response.getResolution(), response.getResolution() != null);
    }
}
