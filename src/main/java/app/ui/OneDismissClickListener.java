/*
 * Dismisses the One activity's no-internet dialog, then finishes that activity.
 */
package app.ui;

import android.view.View;

import com.sydeno.apk.One;

public class OneDismissClickListener implements View.OnClickListener {

    public final One activity;
    public OneDismissClickListener(One ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        activity.noInternetDialog.dismiss();
        activity.finish();
    }
}
