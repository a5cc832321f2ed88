/*
 * Dialog button handler that cancels its dialog. The One activity passed to the constructor is not
 * kept.
 */
package app.ui;

import android.content.DialogInterface;

import com.sydeno.apk.One;

public class CancelClickListener implements DialogInterface.OnClickListener {


    public CancelClickListener(One ctx) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
