package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sydeno.apk.HdDetailArrThar;
import com.startapp.sdk.adsbase.StartAppAd;

public class ArrTharOpenClickListener implements View.OnClickListener {

    public final ArrTharAdapter adapter;
    public final String link, image, title;

    public ArrTharOpenClickListener(ArrTharAdapter ctx, String lnk, String img, String ttl) {
        adapter = ctx;
        link = lnk;
        image = img;
        title = ttl;
    }

    @Override
    public void onClick(View v) {
        // Opens a new HdDetailArrThar and finishes this one, so screens do not pile up; the
        // context must be an Activity.
        Intent intent = new Intent(adapter.context, HdDetailArrThar.class);
        intent.putExtra("link", link);
        intent.putExtra("img", image);
        intent.putExtra("title", title);
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();

        // Uses the application context because this activity is finishing.
        StartAppAd.showAd(adapter.context.getApplicationContext());
    }
}
