/*
 * Handles a tap on one MediaAdapter row. It builds an intent for HdDetailMmTran carrying the row's
 * link, image and title, starts it from the adapter's context, and then calls StartAppAd.showAd.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.sydeno.apk.HdDetailMmTran;
import com.startapp.sdk.adsbase.StartAppAd;

public class MediaLaunchClickListener implements View.OnClickListener {

    public final MediaAdapter adapter;
    public final String link, image, title;

    public MediaLaunchClickListener(MediaAdapter ctx, String lnk, String img, String ttl) {
        adapter = ctx;
        link = lnk;
        image = img;
        title = ttl;
    }

    @Override
    public void onClick(View v) {
        // This screen is not finished, so back returns here.
        Intent intent = new Intent(adapter.context, HdDetailMmTran.class);
        // The extras use the keys link, img and title, and a reader of this intent must use the
        // same keys.
        intent.putExtra("link", link);
        intent.putExtra("img", image);
        intent.putExtra("title", title);
        adapter.context.startActivity(intent);

        StartAppAd.showAd(adapter.context.getApplicationContext());
    }
}
