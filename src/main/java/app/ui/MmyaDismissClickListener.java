/*
 * On click, dismisses HdDetailmya's dialog and shows a StartAppAd ad over that activity, which is
 * left open.
 */
package app.ui;

import android.view.View;

import com.sydeno.apk.HdDetailmya;
import com.startapp.sdk.adsbase.StartAppAd;

public class MmyaDismissClickListener implements View.OnClickListener {

    public final HdDetailmya activity;
    public MmyaDismissClickListener(HdDetailmya ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        StartAppAd.showAd(activity);
    }
}
