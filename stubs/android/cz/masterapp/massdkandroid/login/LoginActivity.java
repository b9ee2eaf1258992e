// Stand-in for the sign-in SDK: the sign-in screen; it signs the session in and returns RESULT_OK at once.
package cz.masterapp.massdkandroid.login;

import android.app.Activity;
import android.os.Bundle;

import cz.masterapp.massdkandroid.core.SdkManager;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkManager.getInstance().getSession().login();
        setResult(RESULT_OK);
        finish();
    }
}
