/*
 * Shows a detail screen for one entry, built from the Intent extras "title", "img" and "link".
 * onCreate first checks for an active network and shows a blocking dialog if there is none, then
 * requests storage permissions. It loads the image with Picasso, resuming any postponed enter
 * transition when that load ends. It then sets a three-column grid and queues a Volley JSON-array
 * GET for serverUrl, with BayLoadListener and BayErrorListener built around this activity as the
 * callbacks. videoClick opens VideoActivity2 with the link and then shows an ad. downloadClick
 * repeats the permission and network checks and opens either the offline dialog or a time-limit
 * dialog, and each new dialog replaces the shared dialog field.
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
import app.ui.BayDismissClickListener;
import app.ui.BayErrorListener;
import app.ui.BayLoadListener;
import app.ui.MediaItem;
import app.util.DialogHelper;
import app.util.RequestHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class HdDetailBay extends AppCompatActivity {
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
     * Endpoint requested once per onCreate. JsonArrayRequest expects the reply to be a JSON array,
     * and handling the result is left to the listeners passed in below.
     */
    public String serverUrl = "https://media.example/andr/gboxverr2/baydetail.php";
    public String titleKey = "title";
    public String linkKey = "link";
    public String imageKey = "image";
    public String checkKey = "check";
    /**
     * The StartAppAd is created when the activity object is built, before onCreate runs.
     * videoClick later calls the static StartAppAd.showAd with this same activity.
     */
    public HdDetailBay() {
        new StartAppAd(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_detail_bay);
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        // Only the presence of an active network is tested, which is the same rule
        // isNetworkAvailable applies.
        boolean isConnected = (connectivityManager.getActiveNetworkInfo() != null);

        // Check internet connection
        if (!isConnected) {
            // Setup below still runs while offline. The dialog cannot be cancelled, so the user
            // leaves through its close button, which finishes the activity.
            showInternetDialog();
        }
        // Get permissions
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        // Both ids must exist in activity_hd_detail_bay, or the setText and Picasso calls below
        // fail on a null view.
        titleView = findViewById(R.id.txtTitle);
        detailImage = findViewById(R.id.detailImg);

        findViewById(R.id.scroll);

        Intent intent = getIntent();
        // A missing extra comes back as null. The link is only stored here and is read later by
        // videoClick.
        videoLink = intent.getStringExtra("link");
        imageUrl = intent.getStringExtra("img");
        titleText = intent.getStringExtra("title");
        intent.getStringExtra("check");

        titleView.setText(titleText);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon)
                .error(R.mipmap.icon);

        // setTransitionName exists only from API 21, hence the guard. Using the title as the name
        // lets a shared-element transition keyed by the same string match this image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set the transition name for the ImageView
            detailImage.setTransitionName(titleText);
        }

        // Both callbacks release the postponed enter transition, so it resumes whether the image
        // loads or fails. Without the onError call, a failed load would leave a postponed
        // transition waiting.
        Picasso.with(this)
                .load(imageUrl)
                .into(detailImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        ActivityCompat.startPostponedEnterTransition(HdDetailBay.this);
                    }

                    @Override
                    public void onError() {
                        ActivityCompat.startPostponedEnterTransition(HdDetailBay.this);
                    }
                });

        // RecyclerView

        recyclerView = findViewById(R.id.recyclerview1);

        // Created empty here, and this class itself never adds to it.
        items = new ArrayList<>();

        // Three columns per row on this screen.
        recyclerView.setLayoutManager(new GridLayoutManager(HdDetailBay.this, 3));

        // JSON Array Request

        request = new JsonArrayRequest(
                serverUrl,
                new BayLoadListener(HdDetailBay.this),
                new BayErrorListener(HdDetailBay.this)
        );

        // A new queue is made each time onCreate runs, and the request is sent once it is added.
        requestQueue = RequestHelper.newRequestQueue(HdDetailBay.this);
        requestQueue.add(request);
    }


    /**
     * Returns true whenever the system reports any active network, mirroring the inline test in
     * onCreate.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    /**
     * Builds the offline dialog and stores it in dialog, replacing any earlier reference.
     * FEATURE_NO_TITLE is requested before setContentLayout applies the layout, because Android
     * refuses window features once content is set. The window attributes are copied first, then
     * overridden to full width, wrapped height and centre gravity before being applied.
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
        // Back presses and outside taps cannot dismiss it. The bt_close button in
        // R.layout.internet is the only way out.
        dialog.setCancelable(false);

        closeButton = dialog.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish so its window does not outlive the
                // activity.
                HdDetailBay.this.dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * The public void method taking a View fits an android:onClick handler. The player activity is
     * started first, and the ad is shown afterwards from this activity.
     */
    public void videoClick(View view) {
        Intent intent = new Intent(this,VideoActivity2.class);
        intent.putExtra("link", videoLink);
        startActivity(intent);
        StartAppAd.showAd(this);
    }

    /**
     * Permissions are requested again on every tap, using the same request code 1 as onCreate.
     * When offline, the same closing dialog as onCreate appears. When online, a time-limit dialog
     * built the same way takes over the dialog field.
     */
    public void downloadClick(View view){
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        boolean isConnected = isNetworkAvailable();

        // Check if there is no internet connection
        if (!isConnected) {
            showInternetDialog();
        } else {

            // Display the time limit dialog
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
            // The listener is given this activity, not the dialog. At this point the dialog field
            // holds the time-limit dialog.
            closeButton.setOnClickListener(new BayDismissClickListener(this));

            dialog.show();
        }
    }


}
