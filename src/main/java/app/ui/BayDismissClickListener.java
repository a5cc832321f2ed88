/*
 * Dismisses the Bay detail activity's dialog, then shows a StartApp ad over that activity, which
 * stays open.
 */
package app.ui;

import android.view.View;

import com.sydeno.apk.HdDetailBay;
import com.startapp.sdk.adsbase.StartAppAd;

public class BayDismissClickListener implements View.OnClickListener {

    public final HdDetailBay activity;
    public BayDismissClickListener(HdDetailBay ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        StartAppAd.showAd(activity);
    }
}
