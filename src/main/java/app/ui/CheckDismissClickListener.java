/*
 * Closes the Check activity's internet dialog and then finishes the activity, so the dialog goes
 * before its owner.
 */
package app.ui;

import android.view.View;

import com.sydeno.apk.CheckActivity;

public class CheckDismissClickListener implements View.OnClickListener {

    public final CheckActivity activity;
    public CheckDismissClickListener(CheckActivity ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        activity.internetDialog.dismiss();
        activity.finish();
    }
}
