/*
 * Calls dismiss on the Spy activity's d field, then finishes that activity.
 */
package app.ui;

import android.view.View;

import com.sydeno.apk.SpyActivity;

public class SpyDismissClickListener implements View.OnClickListener {

    public final SpyActivity activity;
    public SpyDismissClickListener(SpyActivity ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        activity.d.dismiss();
        activity.finish();
    }
}
