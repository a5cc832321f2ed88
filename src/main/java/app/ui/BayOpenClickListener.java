/*
 * Opens the Bay detail screen for a tapped row with the "link", "img" and "title" extras. It then
 * finishes the screen hosting the adapter and shows a StartApp ad through the application context.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sydeno.apk.HdDetailBay;
import com.startapp.sdk.adsbase.StartAppAd;

public class BayOpenClickListener implements View.OnClickListener {

    public final BayAdapter adapter;
    public final String link, image, title;

    public BayOpenClickListener(BayAdapter ctx, String lnk, String img, String ttl) {
        adapter = ctx;
        link = lnk;
        image = img;
        title = ttl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, HdDetailBay.class);
        intent.putExtra("link", link);
        intent.putExtra("img", image);
        intent.putExtra("title", title);
        // The adapter's context must be an Activity. With any other context, the cast for finish
        // throws after the new screen has already been started.
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();
        StartAppAd.showAd(adapter.context.getApplicationContext());
    }
}
