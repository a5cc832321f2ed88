/*
 * Closes the MmTran detail activity's dialog and shows a StartApp ad over it, leaving the activity
 * running.
 */
package app.ui;

import android.view.View;

import com.sydeno.apk.HdDetailMmTran;
import com.startapp.sdk.adsbase.StartAppAd;

public class MmTranDismissClickListener implements View.OnClickListener {

    public final HdDetailMmTran activity;
    public MmTranDismissClickListener(HdDetailMmTran ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        StartAppAd.showAd(activity);
    }
}
