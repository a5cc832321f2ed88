/*
 * Opens the ArrThar detail screen for one row, passing link, image and title as the "link", "img"
 * and "title" extras, then shows a StartApp ad through the application context. Unlike
 * ArrTharOpenClickListener it does not finish the current screen, so Back returns to it.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.sydeno.apk.HdDetailArrThar;
import com.startapp.sdk.adsbase.StartAppAd;

public class ArrTharLaunchClickListener implements View.OnClickListener {

    public final ArrTharLaunchAdapter adapter;
    public final String link, image, title;

    public ArrTharLaunchClickListener(ArrTharLaunchAdapter ctx, String lnk, String img, String ttl) {
        adapter = ctx;
        link = lnk;
        image = img;
        title = ttl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, HdDetailArrThar.class);
        intent.putExtra("link", link);
        intent.putExtra("img", image);
        intent.putExtra("title", title);
        adapter.context.startActivity(intent);

        StartAppAd.showAd(adapter.context.getApplicationContext());
    }
}
