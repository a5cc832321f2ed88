/*
 * Drives VideoActivity2 and VideoActivity in Robolectric against a one-second WAV served by
 * LocalServer, checking buffering, fullscreen orientation, lifecycle play state, the back dialog,
 * the offline close button and the quality menu. wav() builds the file in memory, and start()
 * launches a screen with the URL as its "link" extra. The release latch is shared by a held server
 * handler and stop(), so a held response is let go even when its test fails.
 */
package com.sydeno.apk;

import static com.sydeno.apk.Screens.offline;
import static com.sydeno.apk.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    final LocalServer server = new LocalServer();
    final CountDownLatch release = new CountDownLatch(1);

    public VideoScreensTest() throws Exception {
    }

    @After
    public void stop() {
        // Counting down first frees any handler still blocked in await before the server closes.
        release.countDown();
        server.close();
    }

    /** One second of silence as a 16-bit mono 8 kHz WAV file. */
    static byte[] wav() {
        // Each 16-bit sample takes 2 bytes, so 8000 samples give 16000 data bytes, a RIFF size of
        // 36 + 16000 = 16036 and a file of 44 + 16000 = 16044 bytes.
        int samples = 8000;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The 44 little-endian bytes are a 12-byte RIFF header, a 24-byte fmt chunk (PCM 1, 1
        // channel, 8000 Hz, byte rate 8000 × 2 = 16000, block align 2, 16 bits) and an 8-byte data
        // header.
        header.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(2 * samples);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(header.array(), 0, 44);
        file.write(new byte[2 * samples], 0, 2 * samples);
        return file.toByteArray();
    }

    <T extends android.app.Activity> ActivityController<T> start(Class<T> screen, String link) {
        // setup() runs create, start and resume, so the screen has already begun loading the link
        // when this returns.
        return Robolectric.buildActivity(screen, new Intent().putExtra("link", link)).setup();
    }

    @Test
    public void progressBarShowsWhileBufferingAndHidesWhenReady() throws Exception {
        server.server.createContext("/held.wav", exchange -> {
            try {
                // Holds the response until the test counts down, which keeps the player buffering
                // for the first assertions.
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] body = wav();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        VideoActivity2 screen = start(VideoActivity2.class, server.url("/held.wav")).get();
        // Checked while the response is still held, so the player cannot have data yet.
        assertEquals(Player.STATE_BUFFERING, screen.player.getPlaybackState());
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());

        release.countDown();
        waitFor(() -> screen.progressBar.getVisibility() == View.GONE, true);
        // At or above READY accepts READY or ENDED, since a one-second clip may already have
        // finished.
        assertTrue(screen.player.getPlaybackState() >= Player.STATE_READY);
    }

    @Test
    public void fullscreenTogglesOrientationPauseResumeFollowAndDestroyReleases() throws Exception {
        server.bodies.put("/a.wav", wav());
        ActivityController<VideoActivity2> controller = start(VideoActivity2.class, server.url("/a.wav"));
        VideoActivity2 screen = controller.get();
        screen.fullscreenButton.performClick();
        // Each click flips the requested orientation: landscape first, portrait on the second
        // click.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        screen.fullscreenButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());

        controller.pause();
        assertFalse(screen.player.getPlayWhenReady());
        controller.resume();
        assertTrue(screen.player.getPlayWhenReady());

        // Taken before destroy so the thread can still be joined after the player is released.
        Thread playback = screen.player.getPlaybackLooper().getThread();
        controller.pause().stop().destroy();
        // If release never stops the thread, the join gives up after five seconds and the next
        // assertion fails.
        playback.join(5000);
        assertFalse(playback.isAlive());
    }

    @Test
    public void backAsksExitYesFinishesNoStays() {
        server.bodies.put("/a.wav", wav());
        VideoActivity2 screen = start(VideoActivity2.class, server.url("/a.wav")).get();
        screen.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Negative first, so the screen must stay; idling the main looper runs the posted dialog
        // work before the check.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(screen.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(screen.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineCloseFinishesVideoActivity2() {
        // Set before the screen starts, so the dialog d is showing when close_bt is clicked; the
        // link is never served.
        offline();
        VideoActivity2 screen = start(VideoActivity2.class, server.url("/a.wav")).get();
        screen.close_bt.performClick();
        assertFalse(screen.d.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoActivityPlaysTheLinkWithSixQualitiesAndBackKeyFinishes() throws Exception {
        server.bodies.put("/a.wav", wav());
        ActivityController<VideoActivity> controller = start(VideoActivity.class, server.url("/a.wav"));
        VideoActivity screen = controller.get();
        Button quality = screen.videoView.qualityButton;
        assertEquals("Quality0", quality.getText().toString());
        quality.performClick();
        Menu list = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // ExoVideoView uses list indices as item ids, so id 3 below picks the fourth quality,
        // Quality3.
        assertEquals(6, list.size());
        for (int i = 0; i < 6; i++) {
            assertEquals("Quality" + i, list.getItem(i).getTitle().toString());
        }
        MediaItem before = screen.videoView.player.getCurrentMediaItem();
        list.performIdentifierAction(3, 0);
        assertEquals("Quality3", quality.getText().toString());
        MediaItem picked = screen.videoView.player.getCurrentMediaItem();
        // Picking sets a new MediaItem at the current position, so the item changes and its URI
        // becomes that quality's URI.
        assertNotSame(before, picked);
        assertEquals(screen.videoView.mediaSource.qualities().get(3).uri(), picked.playbackProperties.uri);
        assertTrue(screen.videoView.player.getPlayWhenReady());
        waitFor(() -> screen.videoView.player.getPlaybackState() >= Player.STATE_READY, true);

        controller.pause().stop();
        assertFalse(screen.videoView.player.getPlayWhenReady());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        controller.destroy();
        // Destroy must release the player and leave the field null.
        assertNull(screen.videoView.player);
    }
}
