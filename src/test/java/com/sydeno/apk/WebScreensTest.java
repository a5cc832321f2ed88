/*
 * Drives PlayView and BunchViewActivity in Robolectric against pages LocalServer serves. Each must
 * load its "link" extra, save a long-pressed image into Downloads with a toast, and close when
 * offline. PlayView must also reload on pull and retry its link once the network returns.
 * saveImage() is shared by both save tests and returns the toast text so each can check the
 * outcome.
 */
package com.sydeno.apk;

import static com.sydeno.apk.Screens.dialogWith;
import static com.sydeno.apk.Screens.offline;
import static com.sydeno.apk.Screens.pull;
import static com.sydeno.apk.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.webkit.WebView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    final LocalServer server = new LocalServer();

    public WebScreensTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    <T extends Activity> T start(Class<T> screen, String link) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("link", link)).setup().get();
    }

    /** Long-presses an image in the page and taps "Save Image"; returns the toast. */
    String saveImage(Activity screen, WebView webView, String imageUrl) throws Exception {
        // The faked hit test result makes the context menu treat the press as landing on an image
        // at imageUrl.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, imageUrl));
        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        webView.createContextMenu(menu);
        assertEquals("Save Image", menu.findItem(666).getTitle());
        menu.performIdentifierAction(666, 0);
        // The toast is awaited rather than read at once, as it may appear only after the save
        // completes.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void playViewLoadsItsLinkAndLoadsAgainOnPull() throws Exception {
        String link = server.put("/page.html", "<html></html>");
        PlayView screen = start(PlayView.class, link);
        assertEquals(link, shadowOf(screen.webView).getLastLoadedUrl());

        // Loading a blank page first means the next assertion passes only if the pull loads the
        // link again.
        screen.webView.loadUrl("about:blank");
        pull(screen.swipeRefresh);
        assertEquals(link, shadowOf(screen.webView).getLastLoadedUrl());
        assertTrue(screen.swipeRefresh.isRefreshing());
    }

    @Test
    public void playViewSavesALongPressedImageIntoDownloads() throws Exception {
        PlayView screen = start(PlayView.class, server.put("/page.html", "<html></html>"));
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Created in case storage has no Downloads directory yet; exactly one saved file is
        // expected afterwards.
        downloads.mkdirs();
        assertEquals("File download complete.", saveImage(screen, screen.webView, server.put("/cat.png", "PNG")));
        assertEquals(1, downloads.listFiles().length);

        // Cleared so saveImage waits for the new error toast instead of returning the earlier
        // success text.
        ShadowToast.reset();
        assertEquals("Error downloading file.", saveImage(screen, screen.webView, "not a url"));
    }

    @Test
    public void playViewOfflineAfterALoadWaitsForTheNetworkToLoadAgain() throws Exception {
        String link = server.put("/page.html", "<html></html>");
        PlayView screen = start(PlayView.class, link);
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept before going offline so the same network can be restored later.
        NetworkInfo network = cm.getActiveNetworkInfo();
        offline();
        screen.webView.loadUrl("about:blank");
        // Reports a finished page while offline, which must raise the dialog holding bt_close.
        shadowOf(screen.webView).getWebViewClient().onPageFinished(screen.webView, link);
        Dialog retry = dialogWith(R.id.bt_close);
        // While offline, a click must leave the web view on the blank page.
        retry.findViewById(R.id.bt_close).performClick();
        assertEquals("about:blank", shadowOf(screen.webView).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(network);
        retry.findViewById(R.id.bt_close).performClick();
        assertEquals(link, shadowOf(screen.webView).getLastLoadedUrl());
        assertEquals("Please wait!!!", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper by 4.5 s runs the delayed step that hides the dialog after the
        // reload.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertFalse(retry.isShowing());
    }

    @Test
    public void offlineCloseFinishesEachWebScreen() {
        offline();
        for (Class<? extends Activity> web : Arrays.asList(PlayView.class, BunchViewActivity.class)) {
            // Any link works here, since each screen raises its close dialog instead of loading
            // while offline.
            Activity screen = start(web, "http://127.0.0.1:9/");
            dialogWith(R.id.bt_close).findViewById(R.id.bt_close).performClick();
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void bunchViewSavesImagesAndItsBackControlFinishes() throws Exception {
        String link = server.put("/page.html", "<html></html>");
        BunchViewActivity screen = start(BunchViewActivity.class, link);
        assertEquals(link, shadowOf(screen.webView).getLastLoadedUrl());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        assertEquals("File download complete.", saveImage(screen, screen.webView, server.put("/cat.png", "PNG")));

        // The back control is called directly, with no view, and must still finish the screen.
        screen._Back_Click2(null);
        assertTrue(screen.isFinishing());
    }
}
