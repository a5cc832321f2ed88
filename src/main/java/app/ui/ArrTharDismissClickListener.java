/*
 * Closes the ArrThar detail activity's internet dialog, then shows a StartApp ad over that
 * activity, which stays open.
 */
package app.ui;

import android.view.View;

import com.sydeno.apk.HdDetailArrThar;
import com.startapp.sdk.adsbase.StartAppAd;

public class ArrTharDismissClickListener implements View.OnClickListener {

    public final HdDetailArrThar activity;
    public ArrTharDismissClickListener(HdDetailArrThar ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        activity.internetDialog.dismiss();
        StartAppAd.showAd(activity);
    }
}
