/*
 * A title-less dialog showing the privacy_dialog layout that neither back nor outside touches can
 * dismiss.
 */
package com.dorletec.nfccardread;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacy_dialog);
        //只能通过“同意”或“不同意”离开
        setCancelable(false);
    }
}
