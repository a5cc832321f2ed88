/*
 * Runs the update check against pages served by LocalServer. A page naming version 2 must raise a
 * dialog whose positive button opens the store page. A page with the same number, no number or no
 * page must raise none. Each test gets its own server and resumed Activity.
 */
package com.sydeno.apk;

import static com.sydeno.apk.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import app.update.UpdateChecker;
import app.update.UpdateTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTaskTest {

    final LocalServer server = new LocalServer();
    final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Java requires this throws clause when field initialisers throw checked exceptions.
     */
    public UpdateTaskTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    void check(String url) throws Exception {
        UpdateChecker checker = new UpdateChecker(screen, url);
        UpdateTask task = new UpdateTask(checker);
        task.execute();
        // AsyncTask reports FINISHED only after onPostExecute, so the result has already reached
        // the main thread.
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void aHigherVersionCodeOffersTheStorePage() throws Exception {
        check(server.put("/gbox.html", "<html><body>version 2</body></html>"));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, so the started intent is recorded
        // before it is read.
        shadowOf(screen.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.sydeno.apk",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEqualNumberOrNoNumberOrNoPageShowsNothing() throws Exception {
        check(server.put("/same.html", "1"));
        check(server.put("/none.html", "no version here"));
        // A path never put; the single null check below means none of the three calls may show a
        // dialog.
        check(server.url("/missing.html"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
