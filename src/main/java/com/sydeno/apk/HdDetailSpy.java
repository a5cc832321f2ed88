/*
 * Displays a single entry whose title, image address and video link arrive as the Intent extras
 * "title", "img" and "link". onCreate tests for an active network, asks for storage permissions
 * and loads the image through Picasso. Whichever way that load ends, it restarts a postponed enter
 * transition. A two-column grid is set, and a Volley JSON-array GET for serverUrl is queued with
 * SpyLoadListener and SpyErrorListener, each given this activity. videoClick hands the link to
 * VideoActivity2 and shows an ad. downloadClick re-checks permissions and the network, then opens
 * the offline or time-limit dialog, and both are held in the shared dialog field.
 */
package com.sydeno.apk;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.request.RequestOptions;
import app.ui.SpyLoadListener;
import app.ui.SpyErrorListener;
import app.ui.SpyDetailDismissClickListener;
import app.ui.MediaItem;
import app.util.DialogHelper;
import app.util.RequestHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class HdDetailSpy extends AppCompatActivity {
    public String titleText;
    public String imageUrl;
    public String videoLink;
    public TextView titleView;
    public ImageView detailImage;
    public RecyclerView.Adapter adapter;
    public Button closeButton;
    public Dialog dialog;

    public JsonArrayRequest request;
    public RequestQueue requestQueue;
    public List<MediaItem> items;
    public RecyclerView recyclerView;
    public MediaItem currentItem;

    /**
     * Requested once per onCreate. JsonArrayRequest treats the reply as a JSON array and passes it
     * to the listeners given below.
     */
    public String serverUrl = "https://media.example/andr/gboxverr2/spydetail.php";
    public String titleKey = "title";
    public String linkKey = "link";
    public String imageKey = "image";
    /**
     * A StartAppAd is bound to this activity as soon as the object is constructed, ahead of
     * onCreate.
     */
    public HdDetailSpy() {
        new StartAppAd(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_detail_spy);
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        // Counts the mere presence of an active network as online, exactly as isNetworkAvailable
        // does.
        boolean isConnected = (connectivityManager.getActiveNetworkInfo() != null);

        // Check internet connection
        if (!isConnected) {
            // Setup still proceeds while offline. Since the dialog is not cancelable, leaving
            // means pressing its close button, which finishes the activity.
            showInternetDialog();
        }
        // Get permissions
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        // activity_hd_detail_spy must define both ids, or the calls on titleView and detailImage
        // below fail on null.
        titleView = findViewById(R.id.txtTitle);
        detailImage = findViewById(R.id.detailImg);

        findViewById(R.id.scroll);

        Intent intent = getIntent();
        // Each extra is null if the caller did not set it. The link is held until videoClick uses
        // it.
        videoLink = intent.getStringExtra("link");
        imageUrl = intent.getStringExtra("img");
        titleText = intent.getStringExtra("title");

        titleView.setText(titleText);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon)
                .error(R.mipmap.icon);

        // setTransitionName is only available from API 21, so it is guarded. The title doubles as
        // the transition name, so a shared-element transition using that string pairs with this
        // image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set the transition name for the ImageView
            detailImage.setTransitionName(titleText);
        }

        // Calling startPostponedEnterTransition in both callbacks means the screen's enter
        // transition continues even when the image cannot be loaded.
        Picasso.with(this)
                .load(imageUrl)
                .into(detailImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        ActivityCompat.startPostponedEnterTransition(HdDetailSpy.this);
                    }

                    @Override
                    public void onError() {
                        ActivityCompat.startPostponedEnterTransition(HdDetailSpy.this);
                    }
                });

        // RecyclerView

        recyclerView = findViewById(R.id.recyclerview1);

        // An empty list, and this class never adds anything to it.
        items = new ArrayList<>();

        // Two columns per row for this screen.
        recyclerView.setLayoutManager(new GridLayoutManager(HdDetailSpy.this, 2));

        // JSON Array Request

        request = new JsonArrayRequest(
                serverUrl,
                new SpyLoadListener(HdDetailSpy.this),
                new SpyErrorListener(HdDetailSpy.this)

        );

        // Each onCreate builds its own queue, and the request is dispatched once added.
        requestQueue = RequestHelper.newRequestQueue(HdDetailSpy.this);
        requestQueue.add(request);
    }


    /**
     * True when any active network is reported, the same condition onCreate checks directly.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    /**
     * Makes the offline dialog and assigns it to dialog, dropping any previous reference.
     * Requesting FEATURE_NO_TITLE has to come before setContentLayout adds content, or Android
     * throws. Attributes copied from the window are then set to match-parent width, wrap-content
     * height and centre gravity, then applied.
     */
    public void showInternetDialog() {
        DialogHelper.setWindowBackground(Color.TRANSPARENT, (dialog = new Dialog(this)).getWindow());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = DialogHelper.setContentLayout(dialog, R.layout.internet);
        DialogHelper.copyWindowAttributes(this.dialog, params);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        // Back and outside touches are ignored, leaving bt_close as the only exit.
        dialog.setCancelable(false);

        closeButton = dialog.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before finish so its window is not still showing when the
                // activity goes away.
                HdDetailSpy.this.dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * The signature fits an android:onClick attribute. The player is launched with the stored
     * link, then the ad is requested from this activity.
     */
    public void videoClick(View view) {
        Intent intent = new Intent(this,VideoActivity2.class);
        intent.putExtra("link", videoLink);
        startActivity(intent);
        StartAppAd.showAd(this);
    }

    /**
     * Requests the same permissions with code 1 on each tap. When there is no network, the closing
     * offline dialog is shown. Otherwise a time-limit dialog is built with the same window
     * settings and stored in dialog.
     */
    public void downloadClick(View view){
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        boolean isConnected = isNetworkAvailable();

        // Check if there is no internet connection
        if (!isConnected) {
            showInternetDialog();
        } else {
            DialogHelper.setWindowBackground(Color.TRANSPARENT, (dialog = new Dialog(this)).getWindow());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams params = DialogHelper.setContentLayout(dialog, R.layout.time_limit_layout);
            DialogHelper.copyWindowAttributes(this.dialog, params);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
            dialog.setCancelable(false);

            closeButton = dialog.findViewById(R.id.bt_close);
            // The click listener is handed this activity. At this point the dialog field holds the
            // time-limit dialog.
            closeButton.setOnClickListener(new SpyDetailDismissClickListener(this));

            dialog.show();
        }
    }


}
