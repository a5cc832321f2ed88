/*
 * Handles a tap on a MmyaAdapter row. It starts HdDetailmya with the row's link, image and title
 * as extras, finishes the current activity and then calls StartAppAd.showAd.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sydeno.apk.HdDetailmya;
import com.startapp.sdk.adsbase.StartAppAd;

public class MmyaOpenClickListener implements View.OnClickListener {

    public final MmyaAdapter adapter;
    public final String link, image, title;

    public MmyaOpenClickListener(MmyaAdapter ctx, String lnk, String img, String ttl) {
        adapter = ctx;
        link = lnk;
        image = img;
        title = ttl;
    }

    @Override
    public void onClick(View v) {
        // Opens HdDetailmya and finishes this screen; the context must be an Activity for the
        // cast.
        Intent intent = new Intent(adapter.context, HdDetailmya.class);
        // The keys link, img and title must match what the receiving screen reads.
        intent.putExtra("link", link);
        intent.putExtra("img", image);
        intent.putExtra("title", title);
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();

        // The application context stays valid although the adapter's activity was just finished.
        StartAppAd.showAd(adapter.context.getApplicationContext());
    }
}
