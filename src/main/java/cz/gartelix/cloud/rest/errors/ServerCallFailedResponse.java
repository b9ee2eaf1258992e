/*
 * A CodeResponse for calls that never got a server reply: code -1 sends it down RestErrorHandler's
 * network-error path.
 */
package cz.gartelix.cloud.rest.errors;

import cz.gartelix.cloud.App;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud2.R;

public class ServerCallFailedResponse extends CodeResponse {
    public ServerCallFailedResponse() {
        setCode(-1);
        setMessage(App.getInstance().getString(R.string.serverCallFailed));
    }
}
