/*
 * Listens to upload service broadcasts, which report events for every upload, and passes on only
 * the events of one upload to a delegate. Callers set the upload ID and the delegate with the two
 * setters. Each of the four event callbacks (progress, error, completion, cancellation) forwards
 * to the delegate method of the same name, but only when the event's ID equals the stored one and
 * a delegate is set. Events that arrive before both are set are dropped rather than queued.
 */
package cz.gartelix.cloud.rest.masterStorage.upload;

import android.content.Context;

import debug.log.Logger2;

import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadServiceBroadcastReceiver;
import net.gotev.uploadservice.UploadStatusDelegate;

public class SingleUploadBroadcastReceiver extends UploadServiceBroadcastReceiver {

        /**
         * ID compared against each broadcast; while it is null no event matches, since
         * equals(null) returns false.
         */
        private String mUploadID;
        /**
         * Receives the filtered events; while null, every callback does nothing beyond logging.
         */
        private UploadStatusDelegate mDelegate;


        /**
         * Set the upload ID of the upload operation to track.
         * @param uploadID upload ID
         */
        public void setUploadID(final String uploadID) {
            Logger2.log("setUploadID() called with: uploadID = [" + uploadID + "]");
            mUploadID = uploadID;
        }

        /**
         * Sets the delegate which will receive all the events from the upload service.
         * @param delegate the delegate which will receive events
         */
        public void setDelegate(final UploadStatusDelegate delegate) {
            Logger2.log("setDelegate() called with: delegate = [" + delegate + "]");
            mDelegate = delegate;
        }

        public SingleUploadBroadcastReceiver() {
            Logger2.log("SingleUploadBroadcastReceiver() called");
        }

        @Override
        public void onProgress(final Context context, final UploadInfo uploadInfo) {
            Logger2.log("onProgress() called with: context = [" + context + "], " +
                    "uploadInfo = [" + uploadInfo + "]");
            // The event's own ID is the receiver of equals, so an unset mUploadID gives false here
            // rather than a NullPointerException.
            if (uploadInfo.getUploadId().equals(mUploadID) && mDelegate != null) {
                mDelegate.onProgress(context, uploadInfo);
            }
        }

        @Override
        public void onError(final Context context, final UploadInfo uploadInfo, final Exception exception) {
            Logger2.log("onError() called with: context = [" + context + "], uploadInfo = [" + uploadInfo + "]," +
                    " exception = [" + exception + "]");
            if (uploadInfo.getUploadId().equals(mUploadID) && mDelegate != null) {
                mDelegate.onError(context, uploadInfo, exception);
            }
        }

        @Override
        public void onCompleted(final Context context, final UploadInfo uploadInfo, final ServerResponse serverResponse) {
            Logger2.log("onCompleted() called with: context = [" + context + "], uploadInfo = [" + uploadInfo + "]," +
                    " serverResponse = [" + serverResponse + "]");
            if (uploadInfo.getUploadId().equals(mUploadID) && mDelegate != null) {
                mDelegate.onCompleted(context, uploadInfo, serverResponse);
            }
        }

        @Override
        public void onCancelled(final Context context, final UploadInfo uploadInfo) {
            Logger2.log("onCancelled() called with: context = [" + context + "], uploadInfo = [" + uploadInfo + "]");
            if (uploadInfo.getUploadId().equals(mUploadID) && mDelegate != null) {
                mDelegate.onCancelled(context, uploadInfo);
            }
        }

    }
