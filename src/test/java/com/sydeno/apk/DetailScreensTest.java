/*
 * Runs the same checks on five detail screens: the title from the extras, the related grid loaded
 * from a local HTTP server, the Play and Download buttons, and a related row reopening the same
 * screen class. start() builds each activity with extras. It points the activity's url field at
 * the served related list before setup(), so the first load already reaches the local server. Each
 * test then hands the screen's own title view and grid to checkDetail. The last test takes every
 * screen offline and checks that closing the dialog Download opens finishes it.
 */
package com.sydeno.apk;

import static com.sydeno.apk.Screens.dialogWith;
import static com.sydeno.apk.Screens.items;
import static com.sydeno.apk.Screens.nextStarted;
import static com.sydeno.apk.Screens.offline;
import static com.sydeno.apk.Screens.row;
import static com.sydeno.apk.Screens.titles;
import static com.sydeno.apk.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /**
     * Field initializers give each test instance its own server on a free port, and stop() closes
     * it after each test.
     */
    final LocalServer server = new LocalServer();
    /**
     * This must come after server, because initializers run in order; every screen in this class
     * reads the rows A and B from this URL.
     */
    final String related = server.put("/related.php", items("A", "B"));

    public DetailScreensTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    <T extends Activity> T start(Class<T> screen, Consumer<T> pointUrl) {
        // The link only has to reach VideoActivity2 unchanged, so it points at port 9 on the
        // loopback address. img names a path with no body, so the server answers it with 404.
        Intent extras = new Intent().putExtra("title", "Shown").putExtra("link", "http://127.0.0.1:9/video.mp4")
                .putExtra("img", server.url("/shown.png"));
        ActivityController<T> controller = Robolectric.buildActivity(screen, extras);
        // The url field is set on the built but not yet created activity, so the request made in
        // onCreate already uses the local server.
        pointUrl.accept(controller.get());
        return controller.setup().get();
    }

    /**
     * Returns the first view whose text matches; found.get(0) throws IndexOutOfBoundsException
     * when no view shows that text.
     */
    static View button(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Shows the title and the related grid; Play starts VideoActivity2 with the link; Download's
     * time-limit dialog closes and leaves the screen open; a related row opens that item's detail
     * and finishes this one.
     */
    void checkDetail(Activity screen, TextView titleView, RecyclerView grid) throws Exception {
        assertEquals("Shown", titleView.getText().toString());
        // The related load is asynchronous, so waitFor idles the main looper until the grid shows
        // exactly A then B.
        waitFor(() -> titles(grid).equals(Arrays.asList("A", "B")));

        button(screen, "Play").performClick();
        // nextStarted skips permission-request intents, so this is the first screen actually
        // started.
        Intent video = nextStarted(screen);
        assertEquals(VideoActivity2.class.getName(), video.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/video.mp4", video.getStringExtra("link"));

        button(screen, "Download").performClick();
        // The time-limit dialog is picked out as the last shown dialog that holds R.id.bt_close.
        Dialog timeLimit = dialogWith(R.id.bt_close);
        assertTrue(timeLimit.isShowing());
        timeLimit.findViewById(R.id.bt_close).performClick();
        assertFalse(timeLimit.isShowing());
        assertFalse(screen.isFinishing());

        row(grid, 1).performClick();
        Intent opened = nextStarted(screen);
        assertEquals(screen.getClass().getName(), opened.getComponent().getClassName());
        // Row 1 is B, and items() builds the link and image from the title, so the extras end in
        // /B and /B.png.
        assertEquals("http://127.0.0.1:9/B", opened.getStringExtra("link"));
        assertEquals("http://127.0.0.1:9/B.png", opened.getStringExtra("img"));
        assertEquals("B", opened.getStringExtra("title"));
        // A detail screen finishes itself when it opens another detail, unlike a list screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void spyDetail() throws Exception {
        HdDetailSpy screen = start(HdDetailSpy.class, s -> s.serverUrl = related);
        checkDetail(screen, screen.titleView, screen.recyclerView);
    }

    @Test
    public void mmTranDetail() throws Exception {
        HdDetailMmTran screen = start(HdDetailMmTran.class, s -> s.serverUrl = related);
        checkDetail(screen, screen.titleView, screen.recyclerView);
    }

    @Test
    public void mmyaDetail() throws Exception {
        HdDetailmya screen = start(HdDetailmya.class, s -> s.serverUrl = related);
        checkDetail(screen, screen.titleView, screen.recyclerView);
    }

    @Test
    public void arrTharDetail() throws Exception {
        HdDetailArrThar screen = start(HdDetailArrThar.class, s -> s.url = related);
        checkDetail(screen, screen.titleView, screen.recyclerView);
    }

    @Test
    public void bayDetail() throws Exception {
        HdDetailBay screen = start(HdDetailBay.class, s -> s.serverUrl = related);
        checkDetail(screen, screen.titleView, screen.recyclerView);
    }

    @Test
    public void offlineInternetDialogCloseFinishesEachDetail() {
        offline();
        // All five screens are built first. Inside the loop, dialogWith then returns the dialog
        // just opened by that screen's Download click, since that is the last one shown.
        Activity[] screens = {start(HdDetailSpy.class, s -> s.serverUrl = related),
                start(HdDetailMmTran.class, s -> s.serverUrl = related), start(HdDetailmya.class, s -> s.serverUrl = related),
                start(HdDetailArrThar.class, s -> s.url = related), start(HdDetailBay.class, s -> s.serverUrl = related)};
        for (Activity screen : screens) {
            button(screen, "Download").performClick();
            Dialog dialog = dialogWith(R.id.bt_close);
            dialog.findViewById(R.id.bt_close).performClick();
            // The class name labels which screen failed in the assertion message.
            assertFalse(screen.getClass().getSimpleName(), dialog.isShowing());
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
