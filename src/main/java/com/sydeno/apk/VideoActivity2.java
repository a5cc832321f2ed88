/*
 * Streams the media at the intent's "link" extra with a SimpleExoPlayer in a PlayerView, full
 * screen, with a button that switches between portrait and landscape. onCreate shows a
 * non-cancelable offline dialog when no active network exists, but builds and starts the player in
 * either case. A player listener shows the progress bar while buffering and hides it once ready.
 * The lifecycle methods stop and restart playback on pause and resume and release the player on
 * destroy. Back presses ask for confirmation before finishing.
 */
package com.sydeno.apk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import app.ui.VideoDismissClickListener;

import com.google.android.exoplayer2.ui.PlayerView;

public class VideoActivity2 extends AppCompatActivity {
    public String videoLink;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public ProgressBar progressBar;
    public boolean fullscreen = false;
    public ImageView fullscreenButton;
    public Dialog d;
    public Button close_bt;

    @Override
    public void onBackPressed() {
        // Back is intercepted: finish runs only on Yes, and No, having a null listener, just
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Exit")
                .setMessage("Are you sure want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No",null)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video2);
        ConnectivityManager cm=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        // Showing the offline dialog does not end onCreate. Setup below still runs, so player is
        // built for onPause, onResume and onDestroy in both cases.
        if ( cm.getActiveNetworkInfo() == null){
            d = new Dialog(VideoActivity2.this);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.internet);
            WindowManager.LayoutParams window = new WindowManager.LayoutParams();
            window.copyFrom(d.getWindow().getAttributes());
            window.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.gravity = Gravity.CENTER;
            d.getWindow().setAttributes(window);
            d.setCancelable(false);
            close_bt = d.findViewById(R.id.bt_close);
            close_bt.setOnClickListener(new VideoDismissClickListener(this));
            d.show();
        }
        videoLink = getIntent().getStringExtra("link");
        playerView = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progress_bar);
        // Looked up inside playerView, so bt_fullscreen belongs to the player view's layout rather
        // than directly to the activity layout.
        fullscreenButton = playerView.findViewById(R.id.bt_fullscreen);

        // Hides the status bar for the whole activity, regardless of which orientation the toggle
        // below requests.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Uri hlsUri = Uri.parse(videoLink);

        DefaultLoadControl loadControl = new DefaultLoadControl();

        // Create the player

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Adaptive selection lets the selector choose among variants of a track group, and the
        // same player is given the bandwidthMeter below.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
        player =
                new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(trackSelector)
                        .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();

        String userAgent = "exoplayer_video";
        // Every HTTP request for the media sends "exoplayer_video" as its User-Agent header.
        final DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
        DefaultExtractorsFactory extractorsFactory= new DefaultExtractorsFactory();
        // A progressive source reads one media file directly, and DefaultExtractorsFactory
        // supplies extractors for the common container formats.
        final MediaSource mediaSource = new ProgressiveMediaSource.Factory(
                dataSourceFactory, extractorsFactory).createMediaSource(hlsUri);

        // Bind the player to the view.
        playerView.setPlayer(player);
        // Keeps the display on while this view is shown, so the screen timeout does not turn it
        // off during playback.
        playerView.setKeepScreenOn(true);

        // Prepare the player with the source.
        player.prepare(mediaSource);
        // Playback starts as soon as enough data is buffered; onResume sets the same flag again
        // when the activity first comes to the front.
        player.setPlayWhenReady(true);

        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fullscreen records the last requested orientation: true means landscape. Both
                // branches set the same drawable, so only the orientation and the flag change.
                if (fullscreen) {
                    fullscreenButton.setImageDrawable(getResources().getDrawable(R.drawable.full_screen));
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullscreen = false;

                } else {
                    fullscreenButton.setImageDrawable(getResources().getDrawable(R.drawable.full_screen));
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    fullscreen = true;
                }
            }
        });

        // Only onPlayerStateChanged reacts to events. All other callbacks are intentionally empty.
        Player.EventListener eventListener = new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Only buffering and ready change the bar; idle and ended leave it as it last was.
                if (playbackState == Player.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                }  else if (playbackState == Player.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPositionDiscontinuity(int positionDiscontinuityReason) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }
        };

        // Registered last; this listener is the only code that changes progressBar visibility.
        player.addListener(eventListener);
    }

    @Override
    public void onPause() {

        super.onPause();
        // onPause passes false to this call and onResume passes true.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Also runs right after onCreate, so on first start it repeats the true set there.
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; player must not be used after this call.
        player.release();
    }

}
