/*
 * Dialog button handler that opens the One activity's storeUrl with an ACTION_VIEW intent. If no
 * installed app handles that URI, startActivity throws ActivityNotFoundException.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sydeno.apk.One;

public class OpenUrlClickListener implements DialogInterface.OnClickListener {

    public final One activity;
    public OpenUrlClickListener(One ctx) { activity = ctx; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.storeUrl)));
    }
}
