/*
 * Handles a tap on a MmTranAdapter row. It starts HdDetailMmTran with the row's link, image and
 * title as extras, finishes the current activity and then calls StartAppAd.showAd.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sydeno.apk.HdDetailMmTran;
import com.startapp.sdk.adsbase.StartAppAd;

public class MmTranOpenClickListener implements View.OnClickListener {

    public final MmTranAdapter adapter;
    public final String link, image, title;

    public MmTranOpenClickListener(MmTranAdapter ctx, String lnk, String img, String ttl) {
        adapter = ctx;
        link = lnk;
        image = img;
        title = ttl;
    }

    @Override
    public void onClick(View v) {
        // Opens HdDetailMmTran and finishes this screen; the context must be an Activity for the
        // cast.
        Intent intent = new Intent(adapter.context, HdDetailMmTran.class);
        // The extras go under the keys link, img and title, and whatever reads this intent must
        // use these same keys.
        intent.putExtra("link", link);
        intent.putExtra("img", image);
        intent.putExtra("title", title);
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();

        // Uses the application context, which stays valid after the activity above has been
        // finished.
        StartAppAd.showAd(adapter.context.getApplicationContext());
    }
}
