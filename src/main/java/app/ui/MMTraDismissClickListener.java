/*
 * On click, dismisses the dialog of the MMTraActivity it holds, then finishes that activity so the
 * user leaves the screen.
 */
package app.ui;

import android.view.View;

import com.sydeno.apk.MMTraActivity;

public class MMTraDismissClickListener implements View.OnClickListener {

    public final MMTraActivity activity;
    public MMTraDismissClickListener(MMTraActivity ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
