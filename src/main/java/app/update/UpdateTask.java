package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the newest version code off the main thread and, when it is greater than the installed
 * versionCode, offers the store page of this package.
 */
public class UpdateTask extends AsyncTask<Void, Void, Integer> {

    public final UpdateChecker checker;

    public UpdateTask(UpdateChecker checker) {
        this.checker = checker;
    }

    /**
     * The first number on the page, or null when the page can't be read or holds none.
     */
    @Override
    public Integer doInBackground(Void... params) {
        try (InputStream input = new URL(checker.url).openStream()) {
            Scanner scanner = new Scanner(input, "UTF-8").useDelimiter("\\A");
            Matcher matcher = Pattern.compile("\\d+").matcher(scanner.hasNext() ? scanner.next() : "");
            return matcher.find() ? Integer.valueOf(matcher.group()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(Integer newest) {
        final Activity activity = checker.activity;
        int installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (newest == null || newest <= installed) {
            return;
        }
        final String storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("A new version of this app is available.")
                .setPositiveButton("Update", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))))
                .setNegativeButton("Close", null)
                .show();
    }
}
