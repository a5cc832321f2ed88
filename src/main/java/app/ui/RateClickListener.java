/*
 * Dialog button that opens the Play Store details page for this app's own package name with
 * ACTION_VIEW. It then shows a thank-you toast straight after the launch, whether or not a rating
 * is ever given.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sydeno.apk.One;

public class RateClickListener implements DialogInterface.OnClickListener {

    public final One activity;
    public RateClickListener(One ctx) { activity = ctx; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
        Toast.makeText(activity, "Thank you for your Rating", Toast.LENGTH_SHORT).show();
    }
}
