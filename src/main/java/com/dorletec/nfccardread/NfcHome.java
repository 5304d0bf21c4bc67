/*
 * Shows the nfc_home layout and nothing else; the splash screen ends by starting it.
 */
package com.dorletec.nfccardread;

import android.app.Activity;
import android.os.Bundle;

public class NfcHome extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nfc_home);
    }
}
