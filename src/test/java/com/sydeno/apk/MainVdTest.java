/*
 * Exercises MainVd, the activity the package's launch intent resolves to, against a local HTTP
 * server that serves its list at /game.php. start() sets the url field on the built activity
 * before setup(), so the load in onCreate reads whatever JSON the test put there. The tests cover
 * the rows shown, the CheckItem notice, pull-to-refresh replacing rows, items with missing keys, a
 * row opening PlayView, img_goto opening CheckActivity, and the offline and back-press exits.
 */
package com.sydeno.apk;

import static com.sydeno.apk.Screens.dialogWith;
import static com.sydeno.apk.Screens.items;
import static com.sydeno.apk.Screens.offline;
import static com.sydeno.apk.Screens.pull;
import static com.sydeno.apk.Screens.row;
import static com.sydeno.apk.Screens.titles;
import static com.sydeno.apk.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainVdTest {

    final LocalServer server = new LocalServer();

    public MainVdTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    MainVd start(String json) throws Exception {
        ActivityController<MainVd> controller = Robolectric.buildActivity(MainVd.class);
        // server.put returns the URL it serves the body at, so the field gets the exact address of
        // this JSON.
        controller.get().url = server.put("/game.php", json);
        return controller.setup().get();
    }

    @Test
    public void launcherShowsTheServedRows() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.sydeno.apk");
        // The class name comes from the manifest's launch intent; asSubclass throws
        // ClassCastException unless it is MainVd or a subclass of it.
        ActivityController<MainVd> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(MainVd.class), launch);
        controller.get().url = server.put("/game.php", items("First", "Second"));
        MainVd activity = controller.setup().get();

        // The load is asynchronous, so the test waits until the activity has an adapter before
        // reading its rows.
        waitFor(() -> activity.adapter != null);
        assertEquals(Arrays.asList("First", "Second"), titles(activity.recyclerView));
    }

    @Test
    public void noticeShowsUntilItsBoxIsTicked() throws Exception {
        start("[]");
        Dialog notice = dialogWith(R.id.checkBox);
        assertTrue(notice.isShowing());
        ((CheckBox) notice.findViewById(R.id.checkBox)).setChecked(true);
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("CheckItem", Context.MODE_PRIVATE).getBoolean("item", false));

        // A second start in the same test reads that flag and keeps the notice hidden.
        start("[]");
        assertFalse(dialogWith(R.id.checkBox).isShowing());
    }

    @Test
    public void pullLoadsAgainAndReplacesTheRows() throws Exception {
        MainVd activity = start(items("Old"));
        waitFor(() -> titles(activity.recyclerView).equals(Arrays.asList("Old")));

        server.put("/game.php", items("New1", "New2"));
        pull(activity.swipeRefresh);
        waitFor(() -> titles(activity.recyclerView).equals(Arrays.asList("New1", "New2")));
        // After a pull, both the spinner and the progress dialog must be off again.
        assertFalse(activity.swipeRefresh.isRefreshing());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void aMissingKeyKeepsTheFieldsReadBeforeIt() throws Exception {
        // The first item has no image key, and the second has only a title.
        MainVd activity = start("[{\"link\":\"http://127.0.0.1:9/a\",\"title\":\"No image\"},{\"title\":\"No link\"}]");
        waitFor(() -> activity.adapter != null);
        // The second row shows an empty title although its JSON has one, because the missing link
        // ends the reading of that item before its title.
        assertEquals(Arrays.asList("No image", ""), titles(activity.recyclerView));
        assertEquals("http://127.0.0.1:9/a", activity.items.get(0).link);
    }

    @Test
    public void rowOpensPlayViewWithItsLink() throws Exception {
        MainVd activity = start(items("Song"));
        waitFor(() -> activity.adapter != null);
        // row() binds a fresh view holder, so the click runs the adapter's own listener for
        // position 0.
        row(activity.recyclerView, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayView.class.getName(), started.getComponent().getClassName());
        // items() builds each link from its title, so the Song row's link ends in /Song.
        assertEquals("http://127.0.0.1:9/Song", started.getStringExtra("link"));
    }

    @Test
    public void imgGotoOpensCheckActivity() throws Exception {
        MainVd activity = start("[]");
        activity.img_goto.performClick();
        assertEquals(CheckActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineCloseFinishesAndBackFinishes() throws Exception {
        offline();
        MainVd activity = Robolectric.buildActivity(MainVd.class).setup().get();
        // With no active network, onCreate already shows noInternetDialog after setup().
        assertTrue(activity.noInternetDialog.isShowing());
        activity.closeButton.performClick();
        assertFalse(activity.noInternetDialog.isShowing());
        assertTrue(activity.isFinishing());

        MainVd online = start("[]");
        // Back on an online screen finishes the activity instead of leaving it open.
        online.onBackPressed();
        assertTrue(online.isFinishing());
    }
}
