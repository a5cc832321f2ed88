/*
 * Checks the list screens against a local HTTP server. Each screen loads a JSON array into its
 * grid, opens its detail screen from a row, reloads on a pull, recovers from a failed load, and
 * finishes when the offline dialog is closed. start() serves the JSON and sets the screen's url
 * field before setup(), so the first request from onCreate hits the served path. Bay's list is
 * tested on its own, because its rows ask for a code in a password dialog before opening
 * HdDetailBay.
 */
package com.sydeno.apk;

import static com.sydeno.apk.Screens.dialogWith;
import static com.sydeno.apk.Screens.items;
import static com.sydeno.apk.Screens.nextStarted;
import static com.sydeno.apk.Screens.offline;
import static com.sydeno.apk.Screens.pull;
import static com.sydeno.apk.Screens.row;
import static com.sydeno.apk.Screens.titles;
import static com.sydeno.apk.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Each test instance gets its own server, so bodies put by one test are gone in the next;
     * stop() shuts it down.
     */
    final LocalServer server = new LocalServer();

    public ListScreensTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    /** Starts the screen with its url field pointed at path, which serves json. */
    <T extends Activity> T start(Class<T> screen, String path, String json, Consumer<T> pointUrl) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        // The body is put before setup(), so it is already served when the screen makes its first
        // request.
        server.put(path, json);
        // The url field is named url or serverUrl depending on the screen, so each caller supplies
        // the setter.
        pointUrl.accept(controller.get());
        return controller.setup().get();
    }

    /**
     * The grid shows the served rows; a tap opens the detail with the row's extras and leaves the
     * list open; a pull replaces the rows, and an item missing a key keeps the fields read before it.
     */
    void checkList(Activity screen, RecyclerView grid, SwipeRefreshLayout swipe, String path, Class<?> detail)
            throws Exception {
        waitFor(() -> titles(grid).equals(Arrays.asList("A", "B")));
        row(grid, 1).performClick();
        Intent opened = nextStarted(screen);
        assertEquals(detail.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/B", opened.getStringExtra("link"));
        assertEquals("http://127.0.0.1:9/B.png", opened.getStringExtra("img"));
        assertEquals("B", opened.getStringExtra("title"));
        // A list stays open behind the detail it opened.
        assertFalse(screen.isFinishing());

        // The new body has a single item with no image key; the pull must replace both earlier
        // rows with it.
        server.put(path, "[{\"link\":\"http://127.0.0.1:9/C\",\"title\":\"C\"}]");
        pull(swipe);
        waitFor(() -> titles(grid).equals(Arrays.asList("C")));
        row(grid, 0).performClick();
        Intent partial = nextStarted(screen);
        assertEquals("http://127.0.0.1:9/C", partial.getStringExtra("link"));
        // The missing image leaves img null, while the link and the C title read for the same item
        // still come through.
        assertNull(partial.getStringExtra("img"));
    }

    @Test
    public void spyListOpensHdDetailSpy() throws Exception {
        SpyActivity screen = start(SpyActivity.class, "/spy.php", items("A", "B"), s -> s.url = server.url("/spy.php"));
        checkList(screen, screen.recyclerView, screen.swipeRefreshLayout, "/spy.php", HdDetailSpy.class);
    }

    @Test
    public void mmTraListOpensHdDetailMmTran() throws Exception {
        MMTraActivity screen = start(MMTraActivity.class, "/mmtra.php", items("A", "B"), s -> s.serverUrl = server.url("/mmtra.php"));
        checkList(screen, screen.recyclerView, screen.swipeRefresh, "/mmtra.php", HdDetailMmTran.class);
    }

    @Test
    public void arrTharListOpensHdDetailArrThar() throws Exception {
        ArrTharActivity screen = start(ArrTharActivity.class, "/arr.php", items("A", "B"), s -> s.url = server.url("/arr.php"));
        checkList(screen, screen.recyclerView, screen.swipeRefresh, "/arr.php", HdDetailArrThar.class);
    }

    @Test
    public void mmListOpensHdDetailmya() throws Exception {
        MmActivity screen = start(MmActivity.class, "/mm.php", items("A", "B"), s -> s.url = server.url("/mm.php"));
        checkList(screen, screen.recyclerView, screen.swipeRefresh, "/mm.php", HdDetailmya.class);
    }

    /** A failed load, first or on a pull, closes the progress dialog, stops the spinner and says so. */
    void checkFailure(SwipeRefreshLayout swipe) throws Exception {
        // The body "x" is not JSON, so the first load fails; the progress dialog is found by the
        // platform's progress view id.
        waitFor(() -> !dialogWith(android.R.id.progress).isShowing());
        // pull() only calls the refresh listener, so the spinner is turned on by hand to check
        // that the failure turns it off.
        swipe.setRefreshing(true);
        pull(swipe);
        waitFor(() -> !swipe.isRefreshing() && !dialogWith(android.R.id.progress).isShowing());
        // Only the latest toast is read, and it must carry the failure text.
        assertEquals("Error loading data.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLoadUnblocksEachList() throws Exception {
        // Each line starts a new screen on the same failing path, so dialogWith finds the progress
        // dialog of the screen just started.
        checkFailure(start(SpyActivity.class, "/x", "x", s -> s.url = server.url("/x")).swipeRefreshLayout);
        checkFailure(start(MMTraActivity.class, "/x", "x", s -> s.serverUrl = server.url("/x")).swipeRefresh);
        checkFailure(start(ArrTharActivity.class, "/x", "x", s -> s.url = server.url("/x")).swipeRefresh);
        checkFailure(start(BayActivities.class, "/x", "x", s -> s.url = server.url("/x")).swipeRefresh);
        checkFailure(start(MmActivity.class, "/x", "x", s -> s.url = server.url("/x")).swipeRefresh);
        checkFailure(start(MainVd.class, "/x", "x", s -> s.url = server.url("/x")).swipeRefresh);
    }

    /** Taps row 0 of Bay's grid and enters code in the password dialog. */
    void enterCode(BayActivities screen, String code) {
        row(screen.recyclerView, 0).performClick();
        // The password dialog is an AppCompat AlertDialog whose custom container holds the
        // EditText as its first child.
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) password.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(code);
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's handling, and any dialog it shows again, before the
        // checks read the result.
        shadowOf(screen.getMainLooper()).idle();
    }

    @Test
    public void bayRowsOpenHdDetailBayOnlyWithTheRightCodeAndReload() throws Exception {
        // Row A carries a check field, which must be forwarded as an extra; row B has only a
        // title.
        BayActivities screen = start(BayActivities.class, "/bay.php",
                "[{\"title\":\"A\",\"link\":\"L\",\"image\":\"I\",\"check\":\"K\"},{\"title\":\"B\"}]",
                s -> s.url = server.url("/bay.php"));
        waitFor(() -> titles(screen.recyclerView).equals(Arrays.asList("A", "")));

        // The code 12345 is rejected: nothing starts and the latest dialog's title becomes the
        // retry text.
        enterCode(screen, "12345");
        assertNull(nextStarted(screen));
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("     Try Again!!!     ", title.getText().toString());

        // The code 11111 is accepted, and the intent carries all four fields of row 0, including
        // check.
        enterCode(screen, "11111");
        Intent opened = nextStarted(screen);
        assertEquals(HdDetailBay.class.getName(), opened.getComponent().getClassName());
        assertEquals("L", opened.getStringExtra("link"));
        assertEquals("I", opened.getStringExtra("img"));
        assertEquals("A", opened.getStringExtra("title"));
        assertEquals("K", opened.getStringExtra("check"));

        // The pull reloads from the same url, which now serves the single item C.
        server.put("/bay.php", items("C"));
        pull(screen.swipeRefresh);
        waitFor(() -> titles(screen.recyclerView).equals(Arrays.asList("C")));
    }

    @Test
    public void offlineCloseFinishesEachList() {
        // Going offline before the loop leaves every screen built in it without an active network.
        offline();
        for (Class<? extends Activity> list : Arrays.asList(SpyActivity.class, MMTraActivity.class,
                ArrTharActivity.class, BayActivities.class, MmActivity.class)) {
            Activity screen = Robolectric.buildActivity(list).setup().get();
            // The last shown dialog holding bt_close belongs to the screen just built.
            Dialog dialog = dialogWith(R.id.bt_close);
            dialog.findViewById(R.id.bt_close).performClick();
            assertFalse(list.getSimpleName(), dialog.isShowing());
            assertTrue(list.getSimpleName(), screen.isFinishing());
        }
    }
}
