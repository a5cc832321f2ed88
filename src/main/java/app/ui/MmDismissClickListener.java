/*
 * Dismisses the Mm activity's no-internet dialog, then finishes that activity.
 */
package app.ui;

import android.view.View;

import com.sydeno.apk.MmActivity;

public class MmDismissClickListener implements View.OnClickListener {

    public final MmActivity activity;
    public MmDismissClickListener(MmActivity ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        activity.noInternetDialog.dismiss();
        activity.finish();
    }
}
