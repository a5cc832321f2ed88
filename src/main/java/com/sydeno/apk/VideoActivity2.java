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

import c.e.a.a.a0;
import c.e.a.a.g0;
import c.e.a.a.h0;
import c.e.a.a.i;
import c.e.a.a.j;
import c.e.a.a.m0.e_2;
import c.e.a.a.p0.d0;
import c.e.a.a.p0.t;
import c.e.a.a.r0.c_2;
import c.e.a.a.t0.o;
import c.e.a.a.t0.s;
import c.e.a.a.x;
import app.ui.VideoDismissClickListener;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays the stream from the "link" extra in a PlayerView. A button toggles between portrait and
 * landscape, and a progress bar follows the buffering state.
 */
public class VideoActivity2 extends AppCompatActivity {
    public String videoLink;
    public g0 player;
    public PlayerView playerView;
    public ProgressBar progressBar;
    public boolean fullscreen = false;
    public ImageView fullscreenButton;
    public Dialog d;
    public Button close_bt;

    @Override
    public void onBackPressed() {
        // Back asks for confirmation first. "No" has no listener, so it only closes the alert.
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
        // When offline, the dialog is shown but setup below still runs, so the player is built
        // anyway.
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
            // Only the close button can dismiss it.
            d.setCancelable(false);
            close_bt = d.findViewById(R.id.bt_close);
            close_bt.setOnClickListener(new VideoDismissClickListener(this));
            d.show();
        }
        // The "link" extra must be supplied, because it is parsed into a Uri below.
        videoLink = getIntent().getStringExtra("link");
        playerView = (PlayerView) findViewById(R.id.player_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Looked up inside the player view, not the activity layout.
        fullscreenButton = playerView.findViewById(R.id.bt_fullscreen);

        // Hides the status bar for the whole activity window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Uri hlsUri = Uri.parse(videoLink);

        c.e.a.a.g loadControl = new c.e.a.a.g();

        // Create the player

        o allocator = new o();
        c_2 dataSourceFactory = new c_2(new c.e.a.a.r0.a_2.a_3(allocator));
        player =
                a.a.a.a.a_2.P0(this, new i(this), dataSourceFactory, loadControl);

        String userAgent = "exoplayer_video";
        final s dataSourceFactory1 = new s(userAgent);
        e_2 extractorsFactory= new e_2();
        final t mediaSource = new t(hlsUri,
                dataSourceFactory1, extractorsFactory, null, null);

        // Bind the player to the view.
        playerView.setPlayer(player);
        // Keeps the screen on while the player view is shown.
        playerView.setKeepScreenOn(true);

        // Prepare the player with the source.
        player.I(mediaSource);
        player.d(true);

        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fullscreen flag mirrors the requested orientation: true means landscape,
                // false means portrait.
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

        // Only f reacts to events. All other callbacks are intentionally empty.
        a0.a_2 eventListener = new a0.a_2() {
            @Override
            public void v(h0 timeline, Object manifest, int reason) {

            }

            @Override
            public void q(d0 trackGroups, c.e.a.a.r0.h trackSelections) {

            }

            @Override
            public void i(boolean isLoading) {

            }

            @Override
            public void f(boolean playWhenReady, int playbackState) {
                // 2: buffering, 3: ready
                if (playbackState == 2) {
                    progressBar.setVisibility(View.VISIBLE);
                }  else if (playbackState == 3) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void c() {

            }

            @Override
            public void x(x error) {

            }

            @Override
            public void y(int positionDiscontinuityReason) {

            }

            @Override
            public void t(boolean shuffleModeEnabled) {

            }

            @Override
            public void A(j error) {
            }

            @Override
            public void k(int repeatMode) {
            }
        };

        player.Q();
        player.c_4.h.add(eventListener);
    }

    @Override
    public void onPause() {

        super.onPause();
        // onPause passes false to this call and onRestart passes true. onRestart runs only after
        // onStop, so a pause that never reaches stop never gets the true call.
        player.d(false);
        player.s();
    }

    @Override
    public void onRestart() {

        super.onRestart();
        player.d(true);
        player.s();
    }

}
