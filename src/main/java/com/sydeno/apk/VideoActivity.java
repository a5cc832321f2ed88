package com.sydeno.apk;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.e.a.a.g;
import c.e.a.a.g0;
import c.e.a.a.i;
import c.e.a.a.p0.v;
import c.i.a.j.c_2;
import c.i.a.j.d_2;
import c.i.a.j.e_2;

import com.jarvanmo.exoplayerview.ui.ExoVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the URL passed in the "link" extra in an ExoVideoView, with a selector listing six quality
 * labels.
 */
public class VideoActivity extends AppCompatActivity {
    public ExoVideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        String videoUrl = getIntent().getStringExtra("link");
        videoView = findViewById(R.id.videoView);
        // Only the back button finishes the activity. The listener returns false in every case.
        videoView.setBackListener((view, isBackBtn) -> {
            if (isBackBtn){
                finish();
            }
            return false;
        });
        d_2 mediaSource = new d_2(videoUrl);
        mediaSource.a = "VideoPlaying";
        ArrayList<c.i.a.j.b_2.a_2> qualities = new ArrayList<>();
        // Builds six labels, "Quality0" to "Quality5". Even indexes (0, 2, 4) are yellow and odd
        // ones (1, 3, 5) are red. All six carry the same mediaSource.b value.
        for (int i = 0; i < 6; i++){
            SpannableString string = new SpannableString("Quality" + i);
            if (i % 2 == 0){
                // The span covers the whole label, from 0 to its length.
                string.setSpan(new ForegroundColorSpan(Color.YELLOW), 0,
                        string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                string.setSpan(new ForegroundColorSpan(Color.RED), 0,
                        string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            qualities.add(new e_2(string, mediaSource.b));
        }
        mediaSource.c = qualities;

        // set up the player and the quality selector, then prepare the media source
        videoView.k();
        c_2 sourceCreator = new c_2(videoView.getContext().getApplicationContext());
        if (videoView.i != null) {
            videoView.k();
        }
        g0 player = a.a.a.a.a_2.P0(null, new i(videoView.getContext(), null, 0), sourceCreator.f, new g());
        player.g(videoView.g_3);
        player.g(sourceCreator.e);
        c.i.a.j.a_2 listener = sourceCreator.e;
        player.i_3.add(listener);
        videoView.setPlayer(player);
        c.i.a.l.h controller = videoView.f;
        if (controller != null) {
            controller.setMediaSource(mediaSource);
        }
        // The quality selector is built only when videoView.r is set and the list is non-empty.
        if (videoView.r) {
            List<c.i.a.j.b_2.a_2> sourceQualities = mediaSource.c;
            if (sourceQualities != null && !sourceQualities.isEmpty()) {
                for (c.i.a.j.b_2.a_2 quality : mediaSource.c) {
                    // Matches by comparing toString values. Since every entry holds mediaSource.b,
                    // the first entry, "Quality0", is the one whose label is shown.
                    if (!TextUtils.equals(quality.a().toString(), mediaSource.b.toString())) {
                        continue;
                    }
                    c.i.a.l.h qualityController = videoView.f;
                    if (qualityController != null) {
                        CharSequence qualityName = quality.b();
                        TextView qualityText = qualityController.h0;
                        if (qualityText != null) {
                            qualityText.setText(qualityName);
                        }
                    }
                    break;
                }
                c.i.a.l.h visibilityController = videoView.f;
                if (visibilityController != null) {
                    visibilityController.setVisibilityCallback(visibility -> videoView.f(visibility));
                }
                c.i.a.h.b_2 qualityAdapter = new c.i.a.h.b_2(mediaSource.c, selected -> videoView.g(selected));
                // Clearing first keeps a second setup from stacking another selector into the
                // container.
                videoView.h.removeAllViews();
                View selector = LayoutInflater.from(videoView.getContext())
                        .inflate(c.i.a.e_2.exo_player_quality_selector, null, false);
                videoView.h.setVisibility(View.GONE);
                RecyclerView qualityList = selector.findViewById(c.i.a.d_2.exo_player_quality_container);
                qualityList.setAdapter(qualityAdapter);
                qualityList.setLayoutManager(new LinearLayoutManager(videoView.getContext()));
                selector.setOnClickListener(clicked -> videoView.h(clicked));
                View containerWrapper = selector.findViewById(c.i.a.d_2.containerWrapper);
                int background = videoView.w;
                // Zero means no resource was given, so the layout's own background is kept.
                if (background != 0) {
                    containerWrapper.setBackgroundResource(background);
                }
                videoView.h.addView(selector);
            }
        }
        // The source is created from the same mediaSource.b value that every quality entry holds.
        v source = sourceCreator.b(mediaSource.b, null);
        videoView.i.I(source);
        videoView.i.F(0L);
        g0 currentPlayer = videoView.i;
        videoView.l();
        currentPlayer.d(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed to the video view, and its return value decides whether the key
        // is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return videoView.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        // From API 24 an activity can stay visible while paused in multi-window mode. So above 23
        // this pair runs in onStart/onStop, and at 23 or lower in onResume/onPause. Each call
        // therefore runs once per visible cycle.
        if (Build.VERSION.SDK_INT > 23) {
            videoView.j();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT > 23) {
            videoView.m();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT <= 23) {
            videoView.m();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT <= 23) {
            videoView.j();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.k();
    }
}
