/*
 * Presents one entry passed in through the Intent, taking its title and image from the extras
 * "title" and "img" and keeping "link" for playback. onCreate checks for an active network,
 * requests storage permissions and has Picasso load the image. Either Picasso outcome resumes a
 * postponed enter transition. It then lays out a two-column grid and queues a Volley JSON-array
 * GET for serverUrl, handing MmTranLoadListener and MmTranErrorListener this activity. videoClick
 * starts VideoActivity2 and then shows an ad. downloadClick checks permissions and network again
 * before showing the offline dialog or the time-limit dialog, and both dialogs are kept in the one
 * dialog field.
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
import app.ui.MmTranDismissClickListener;
import app.ui.MmTranErrorListener;
import app.ui.MmTranLoadListener;
import app.ui.MediaItem;
import app.util.DialogHelper;
import app.util.RequestHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class HdDetailMmTran extends AppCompatActivity {
    public String titleText;
    public String imageUrl;
    public String videoLink;
    public TextView titleView;
    public ImageView detailImage;
    public RecyclerView.Adapter adapter;

    public JsonArrayRequest request;
    public RequestQueue requestQueue;
    public List<MediaItem> items;
    public RecyclerView recyclerView;
    public MediaItem currentItem;
    public Dialog dialog;
    public Button closeButton;
    /**
     * Fetched once each time onCreate runs. Its reply must be a JSON array for JsonArrayRequest,
     * and the result goes to the listeners built below.
     */
    public String serverUrl = "https://media.example/andr/gboxverr2/mmtradetaill.php";
    public String titleKey = "title";
    public String linkKey = "link";
    public String imageKey = "image";

    /**
     * Builds a StartAppAd bound to this activity at construction time, before any lifecycle
     * callback.
     */
    public HdDetailMmTran() {
        new StartAppAd(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_detail_mm_tran);
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        // Any active network counts as connected, the same check isNetworkAvailable makes.
        boolean isConnected = (connectivityManager.getActiveNetworkInfo() != null);

        // Check internet connection
        if (!isConnected) {
            // The rest of onCreate continues even when offline. Because the dialog is not
            // cancelable, its close button, which ends the activity, is the way out.
            showInternetDialog();
        }
        // Get permissions
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        // These ids must be present in activity_hd_detail_mm_tran, otherwise the title and image
        // calls below hit a null view.
        titleView = findViewById(R.id.txtTitle);
        detailImage = findViewById(R.id.detailImg);

        findViewById(R.id.scroll);

        Intent intent = getIntent();
        // Extras that were not supplied are null here. videoLink is only read when videoClick
        // fires.
        videoLink = intent.getStringExtra("link");
        imageUrl = intent.getStringExtra("img");
        titleText = intent.getStringExtra("title");

        titleView.setText(titleText);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon)
                .error(R.mipmap.icon);

        // The API 21 guard is needed because setTransitionName is absent on older releases. Naming
        // the view after the title lets a shared-element transition with that same name land on
        // this image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set the transition name for the ImageView
            detailImage.setTransitionName(titleText);
        }

        // The enter transition is resumed on success and on error alike, so a broken image URL
        // cannot hold a postponed transition back.
        Picasso.with(this)
                .load(imageUrl)
                .into(detailImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        ActivityCompat.startPostponedEnterTransition(HdDetailMmTran.this);
                    }

                    @Override
                    public void onError() {
                        ActivityCompat.startPostponedEnterTransition(HdDetailMmTran.this);
                    }
                });

        // RecyclerView

        recyclerView = findViewById(R.id.recyclerview1);

        // Starts empty, and nothing in this class adds entries to it.
        items = new ArrayList<>();

        // This screen uses two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(HdDetailMmTran.this, 2));

        // JSON Array Request

        request = new JsonArrayRequest(
                serverUrl,
                new MmTranLoadListener(HdDetailMmTran.this),
                new MmTranErrorListener(HdDetailMmTran.this)
        );

        // A new queue is created per onCreate, and adding the request starts it.
        requestQueue = RequestHelper.newRequestQueue(HdDetailMmTran.this);
        requestQueue.add(request);
    }


    /**
     * Reports true for any active network, matching the check done inline in onCreate.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    /**
     * Creates the offline dialog, overwriting the dialog field. The no-title feature is requested
     * before setContentLayout applies R.layout.internet, as Android rejects feature requests after
     * content is added. The copied window attributes are then set to full width, wrapped height
     * and centred before being written back.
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
        // The dialog cannot be cancelled with Back or an outside tap, so only bt_close closes it.
        dialog.setCancelable(false);

        closeButton = dialog.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so no dialog window is left attached when the
                // activity finishes.
                HdDetailMmTran.this.dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Has the View-parameter signature used by android:onClick. VideoActivity2 receives the stored
     * link, and the ad is shown right after that start.
     */
    public void videoClick(View view) {
        Intent intent = new Intent(this,VideoActivity2.class);
        intent.putExtra("link", videoLink);
        startActivity(intent);
        StartAppAd.showAd(this);
    }

    /**
     * Each tap asks for the storage permissions again with request code 1. Without a network it
     * falls back to the same closing dialog. With a network it builds a non-cancelable time-limit
     * dialog in the dialog field.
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
            // MmTranDismissClickListener receives the activity. At this moment the dialog field
            // refers to the time-limit dialog just built.
            closeButton.setOnClickListener(new MmTranDismissClickListener(this));

            dialog.show();
        }
    }


}
