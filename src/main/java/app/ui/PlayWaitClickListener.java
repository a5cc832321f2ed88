/*
 * Retry handler for PlayView. When PlayView.isConnected reports a connection, it calls loadPage at
 * once, shows a wait toast and dismisses the no-internet dialog 4500 ms later. Taps while offline
 * do nothing, leaving the dialog open.
 */
package app.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.sydeno.apk.PlayView;

public class PlayWaitClickListener implements View.OnClickListener {

    public final PlayView activity;
    public PlayWaitClickListener(PlayView ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        if (PlayView.isConnected(activity)) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    activity.noInternetDialog.dismiss();
                }
            }, 4500);
            activity.loadPage();

            Toast.makeText(activity.getApplicationContext(), "Please wait!!!",
                    Toast.LENGTH_LONG).show();
        }
    }
}
