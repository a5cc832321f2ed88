/*
 * On click, dismisses MainVd's noInternetDialog and then finishes MainVd, which takes the user off
 * that screen.
 */
package app.ui;

import android.view.View;

import com.sydeno.apk.MainVd;

public class MainDismissClickListener implements View.OnClickListener {

    public final MainVd activity;
    public MainDismissClickListener(MainVd ctx) { activity = ctx; }

    @Override
    public void onClick(View v) {
        activity.noInternetDialog.dismiss();
        activity.finish();
    }
}
