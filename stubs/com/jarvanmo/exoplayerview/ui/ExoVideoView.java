// Stand-in for com.jarvanmo:exoplayerview (not served): plays on ExoPlayer 2.14.2; see the README.

package com.jarvanmo.exoplayerview.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jarvanmo.exoplayerview.media.ExoMediaSource;

import java.util.List;

/**
 * Stand-in for com.jarvanmo:exoplayerview's ExoVideoView (not served): a PlayerView that plays an
 * ExoMediaSource on ExoPlayer 2.14.2, a back button that, like the back key, reaches the back
 * listener, and a quality button that lists the source's qualities and plays the one picked.
 */
public class ExoVideoView extends FrameLayout {

    public interface BackListener {
        boolean onClick(View view, boolean isBackBtn);
    }

    public final PlayerView playerView;
    public final Button qualityButton;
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
        qualityButton = new Button(context);
        qualityButton.setVisibility(GONE);
        qualityButton.setBackgroundColor(Color.BLACK);
        qualityButton.setOnClickListener(view -> showQualities());
        addView(qualityButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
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
        List<ExoMediaSource.Quality> qualities = mediaSource.qualities();
        boolean hasQualities = qualities != null && !qualities.isEmpty();
        qualityButton.setVisibility(hasQualities ? VISIBLE : GONE);
        if (hasQualities) {
            qualityButton.setText(qualities.get(0).name());
        }
    }

    /**
     * Lists the qualities in their order; the one picked names the button and plays from the
     * current position.
     */
    private void showQualities() {
        List<ExoMediaSource.Quality> qualities = mediaSource.qualities();
        PopupMenu menu = new PopupMenu(
                new ContextThemeWrapper(getContext(), android.R.style.Theme_Material), qualityButton);
        for (int i = 0; i < qualities.size(); i++) {
            menu.getMenu().add(0, i, i, qualities.get(i).name());
        }
        menu.setOnMenuItemClickListener(item -> {
            ExoMediaSource.Quality quality = qualities.get(item.getItemId());
            qualityButton.setText(quality.name());
            player.setMediaItem(MediaItem.fromUri(quality.uri()), player.getCurrentPosition());
            player.prepare();
            return true;
        });
        menu.show();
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
