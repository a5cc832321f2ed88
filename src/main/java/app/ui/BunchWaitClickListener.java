/*
 * Retry button for the Bunch view screen. When the device is online, it starts loadPage at once,
 * shows a wait toast and dismisses the internet dialog 4500 ms (4.5 s) later. When offline, the
 * tap does nothing and the dialog stays.
 */
package app.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.sydeno.apk.BunchViewActivity;

public class BunchWaitClickListener implements View.OnClickListener {

    public final BunchViewActivity activity;
    public BunchWaitClickListener(BunchViewActivity ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        if(BunchViewActivity.isActivityOnline(activity)){
            // The no-argument Handler posts to the looper of the thread running the click, which
            // is the UI thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    activity.internetDialog.dismiss();
                }
            }, 4500);
            activity.loadPage();

            Toast.makeText(activity.getApplicationContext(), "Please wait!!!",
                    Toast.LENGTH_LONG).show();
        }
    }
}
