// Stand-in for com.jarvanmo:exoplayerview (not served): plays on ExoPlayer 2.14.2; see the README.

package com.jarvanmo.exoplayerview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jarvanmo.exoplayerview.media.ExoMediaSource;

/**
 * Stand-in for com.jarvanmo:exoplayerview's ExoVideoView (not served): a PlayerView that plays an
 * ExoMediaSource on ExoPlayer 2.14.2, and a back button that, like the back key, reaches the back
 * listener.
 */
public class ExoVideoView extends FrameLayout {

    public interface BackListener {
        boolean onClick(View view, boolean isBackBtn);
    }

    public final PlayerView playerView;
    public SimpleExoPlayer player;
    public ExoMediaSource mediaSource;
    public BackListener backListener;

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerView = new PlayerView(context);
        addView(playerView);
        Button backButton = new Button(context);
        backButton.setText("Back");
        backButton.setOnClickListener(view -> onBack(view));
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Plays the source on a new player, from the start; playWhenReady false waits for resume().
     */
    public void play(ExoMediaSource mediaSource, boolean playWhenReady) {
        releasePlayer();
        this.mediaSource = mediaSource;
        player = new SimpleExoPlayer.Builder(getContext()).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(mediaSource.uri()));
        player.prepare();
        player.setPlayWhenReady(playWhenReady);
    }

    public void resume() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBack(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean onBack(View view) {
        return backListener != null && backListener.onClick(view, true);
    }
}
