/*
 * On click, dismisses HdDetailSpy's dialog and shows a StartAppAd ad over that activity without
 * finishing it.
 */
package app.ui;

import android.view.View;

import com.sydeno.apk.HdDetailSpy;
import com.startapp.sdk.adsbase.StartAppAd;

public class SpyDetailDismissClickListener implements View.OnClickListener {

    public final HdDetailSpy activity;
    public SpyDetailDismissClickListener(HdDetailSpy ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        StartAppAd.showAd(activity);
    }
}
