/*
 * When its button is clicked, closes the internetDialog of the ArrTharActivity it holds and then
 * finishes that activity.
 */
package app.ui;

import android.view.View;

import com.sydeno.apk.ArrTharActivity;

public class ArrCloseListener implements View.OnClickListener {

    public final ArrTharActivity activity;
    public ArrCloseListener(ArrTharActivity ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        activity.internetDialog.dismiss();
        activity.finish();
    }
}
