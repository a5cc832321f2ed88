/*
 * Plays the video whose address arrives in the intent's "link" extra in an ExoVideoView, offering
 * six quality choices that all point to that same address. Back presses go to the view first.
 * Above SDK 23, pause and resume follow onStop and onStart; at 23 and below they follow onPause
 * and onResume, so each level uses exactly one pair. The player is released in onDestroy.
 */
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

import com.jarvanmo.exoplayerview.media.ExoMediaSource;
import com.jarvanmo.exoplayerview.media.SimpleMediaSource;
import com.jarvanmo.exoplayerview.media.SimpleQuality;

import com.jarvanmo.exoplayerview.ui.ExoVideoView;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends AppCompatActivity {
    public ExoVideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        String videoUrl = getIntent().getStringExtra("link");
        videoView = findViewById(R.id.videoView);
        // Finishes the activity only when isBackBtn is true, and returns false in both cases.
        videoView.setBackListener((view, isBackBtn) -> {
            if (isBackBtn){
                finish();
            }
            return false;
        });
        SimpleMediaSource mediaSource = new SimpleMediaSource(videoUrl);
        mediaSource.setDisplayName("VideoPlaying");
        ArrayList<ExoMediaSource.Quality> qualities = new ArrayList<>();
        // Builds six labels, "Quality0" to "Quality5". Even indexes (0, 2, 4) are yellow and odd
        // ones (1, 3, 5) are red. All six carry the same mediaSource.uri() value.
        for (int i = 0; i < 6; i++){
            SpannableString string = new SpannableString("Quality" + i);
            if (i % 2 == 0){
                string.setSpan(new ForegroundColorSpan(Color.YELLOW), 0,
                        string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                string.setSpan(new ForegroundColorSpan(Color.RED), 0,
                        string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            qualities.add(new SimpleQuality(string, mediaSource.uri()));
        }
        mediaSource.setQualities(qualities);

        videoView.play(mediaSource, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key's result comes entirely from the view; super handles only other keys.
            return videoView.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Above 23 the stop/start pair applies, so playback continues while the activity is
        // visible but paused, such as behind a dialog. At 23 and below the onPause/onResume pair
        // further down applies instead.
        if (Build.VERSION.SDK_INT > 23) {
            videoView.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT > 23) {
            videoView.resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirror of the checks in onStart and onStop, so exactly one resume path runs on any SDK
        // level.
        if (Build.VERSION.SDK_INT <= 23) {
            videoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT <= 23) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; videoView must not be played again after this release.
        videoView.releasePlayer();
    }
}
