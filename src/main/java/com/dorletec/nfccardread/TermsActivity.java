/*
 * Shows the terms layout; the privacy dialog's first link opens it.
 */
package com.dorletec.nfccardread;

import android.app.Activity;
import android.os.Bundle;

public class TermsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms);
    }
}
