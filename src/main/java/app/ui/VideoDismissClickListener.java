/*
 * Calls dismiss on VideoActivity2's d field, then finishes that activity, so d is dismissed while
 * its owner is still alive.
 */
package app.ui;

import android.view.View;

import com.sydeno.apk.VideoActivity2;

public class VideoDismissClickListener implements View.OnClickListener {

    public final VideoActivity2 activity;
    public VideoDismissClickListener(VideoActivity2 ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        activity.d.dismiss();
        activity.finish();
    }
}
