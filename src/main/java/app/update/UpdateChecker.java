package app.update;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

/**
 * The screen that asks and the page that holds the newest version code of the app.
 */
public class UpdateChecker {

    public final Activity activity;
    public final String url;

    public UpdateChecker(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * True when an active network is reported, as the screens check it.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
