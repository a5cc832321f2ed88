/*
 * On click, dismisses the internetDialog of the BayActivities screen it was built with, then
 * finishes that screen.
 */
package app.ui;

import android.view.View;

import com.sydeno.apk.BayActivities;

public class BayCloseListener implements View.OnClickListener {

    public final BayActivities activity;
    public BayCloseListener(BayActivities ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        activity.internetDialog.dismiss();
        activity.finish();
    }
}
