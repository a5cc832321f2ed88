/*
 * Opens PlayView for the tapped row with the "link", "img" and "title" extras, then shows a
 * StartApp ad through the application context. The list screen is not finished, so Back returns to
 * it.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.sydeno.apk.PlayView;
import com.startapp.sdk.adsbase.StartAppAd;

public class PlayItemClickListener implements View.OnClickListener {

    public final PlayAdapter adapter;
    public final String link, image, title;

    public PlayItemClickListener(PlayAdapter ctx, String lnk, String img, String ttl) {
        adapter = ctx;
        link = lnk;
        image = img;
        title = ttl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PlayView.class);
        intent.putExtra("link", link);
        intent.putExtra("img", image);
        intent.putExtra("title", title);
        adapter.context.startActivity(intent);

        StartAppAd.showAd(adapter.context.getApplicationContext());
    }
}
