/*
 * Shows the privacy_policy layout; the privacy dialog's second link opens it.
 */
package com.dorletec.nfccardread;

import android.app.Activity;
import android.os.Bundle;

public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
    }
}
