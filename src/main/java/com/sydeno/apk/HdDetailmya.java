/*
 * Renders a detail page for one entry taken from the Intent extras "title", "img" and "link".
 * onCreate shows a blocking dialog when no network is active, asks for storage permissions and
 * lets Picasso fill the image. Both Picasso callbacks resume a postponed enter transition. A
 * three-column grid is prepared, and a Volley JSON-array GET for serverUrl is queued with
 * MmyaLoadListener and MmyaErrorListener wrapping this activity. videoClick forwards the link to
 * VideoActivity2 and then shows an ad. downloadClick re-runs the permission and network checks and
 * brings up either the offline dialog or the time-limit dialog in the shared dialog field.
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
import app.ui.MmyaDismissClickListener;
import app.ui.MmyaErrorListener;
import app.ui.MmyaLoadListener;
import app.ui.MediaItem;
import app.util.DialogHelper;
import app.util.RequestHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class HdDetailmya extends AppCompatActivity {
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
     * Fetched on every onCreate. JsonArrayRequest expects an array in reply and hands it to the
     * two listeners created below.
     */
    public String serverUrl = "https://media.example/andr/gboxverr2/mmdetail.php";
    public String titleKey = "title";
    public String linkKey = "link";
    public String imageKey = "image";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_detailmya);
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        // Presence of an active network is the whole test, the same one isNetworkAvailable uses.
        boolean isConnected = (connectivityManager.getActiveNetworkInfo() != null);

        // Check internet connection
        if (!isConnected) {
            // Even offline, the remaining setup runs. The non-cancelable dialog only goes away
            // through its close button, which finishes the activity.
            showInternetDialog();
        }
        // Get permissions
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        // Both views must exist in activity_hd_detailmya, or the setText and Picasso calls fail on
        // null.
        titleView = findViewById(R.id.txtTitle);
        detailImage = findViewById(R.id.detailImg);

        findViewById(R.id.scroll);

        Intent intent = getIntent();
        // Absent extras come back null. videoLink waits here until videoClick reads it.
        videoLink = intent.getStringExtra("link");
        imageUrl = intent.getStringExtra("img");
        titleText = intent.getStringExtra("title");

        titleView.setText(titleText);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon)
                .error(R.mipmap.icon);

        // The guard matters because setTransitionName is only present from API 21. Naming the
        // image after the title lets a shared-element transition that uses the same string find
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set the transition name for the ImageView
            detailImage.setTransitionName(titleText);
        }

        // Whether Picasso succeeds or fails, the postponed enter transition is released, so the
        // screen is not kept waiting on the image.
        Picasso.with(this)
                .load(imageUrl)
                .into(detailImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        ActivityCompat.startPostponedEnterTransition(HdDetailmya.this);
                    }

                    @Override
                    public void onError() {
                        ActivityCompat.startPostponedEnterTransition(HdDetailmya.this);
                    }
                });

        // RecyclerView

        recyclerView = findViewById(R.id.recyclerview1);

        // Empty at creation, and no code in this class fills it.
        items = new ArrayList<>();

        // Three columns per row here.
        recyclerView.setLayoutManager(new GridLayoutManager(HdDetailmya.this, 3));

        // JSON Array Request

        request = new JsonArrayRequest(
                serverUrl,
                new MmyaLoadListener(HdDetailmya.this),
                new MmyaErrorListener(HdDetailmya.this)
        );

        // Each onCreate creates a separate queue, and the request begins once it is queued.
        requestQueue = RequestHelper.newRequestQueue(HdDetailmya.this);
        requestQueue.add(request);
    }


    /**
     * Any active network makes this true, the same check as the inline one in onCreate.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    /**
     * Creates the offline dialog and stores it in dialog in place of any earlier one. The no-title
     * feature is requested before setContentLayout supplies the content, since Android disallows
     * it later. The copied attributes are widened to match-parent, set to wrap-content height and
     * centred, then applied.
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
        // Back and outside taps do nothing, so bt_close is the only way to close it.
        dialog.setCancelable(false);

        closeButton = dialog.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish prevents the dialog window from remaining after the
                // activity ends.
                HdDetailmya.this.dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Matches the android:onClick handler signature. VideoActivity2 is started with the link, and
     * the ad follows immediately.
     */
    public void videoClick(View view) {
        Intent intent = new Intent(this,VideoActivity2.class);
        intent.putExtra("link", videoLink);
        startActivity(intent);
        StartAppAd.showAd(this);
    }

    /**
     * Asks for the permissions again with code 1. With no network it shows the same closing dialog
     * as onCreate. With a network it shows a non-cancelable time-limit dialog, which replaces the
     * dialog field.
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
            // This activity is handed to the listener. The dialog field currently refers to the
            // time-limit dialog.
            closeButton.setOnClickListener(new MmyaDismissClickListener(this));

            dialog.show();
        }
    }


}
