/*
 * Detail screen for one item: shows the title and image passed in as extras, a two-column grid
 * fetched from a fixed endpoint, and handlers for playing the video link or downloading. onCreate
 * reads "link", "img" and "title", loads the image with Picasso, resumes the postponed enter
 * transition when that load ends, and queues a JSON array request handled by ArrTharLoadListener
 * and ArrTharErrorListener. Both of those receive this activity. showNoInternetDialog and
 * downloadClick both store their dialog in the shared internetDialog field, so it holds the most
 * recent one.
 */
package com.sydeno.apk;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.ui.ArrTharDismissClickListener;
import app.ui.ArrTharErrorListener;
import app.ui.ArrTharLoadListener;
import app.ui.MediaItem;

import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public     class HdDetailArrThar extends AppCompatActivity
{

    /**
     * Taken from the "link" extra and forwarded to VideoActivity2 by videoClick.
     */
    public String videoLink;
    public String imageUrl ;
    public String title;
	public RecyclerView recyclerView;
	public List<MediaItem> items;

	public RequestQueue requestQueue;
	public JsonArrayRequest request;
	public RecyclerView.Adapter adapter;
	public MediaItem currentItem;
 
	/**
	 * The same endpoint is requested whichever item opened this screen.
	 */
	public String url = "https://content.example/andr/gboxverr2/arrdetail.php";
	public String titleKey = "title";
	public String linkKey = "link";
	public String imageKey = "image";

	public ImageView detailImage;
	public TextView titleView;
	
	public Dialog internetDialog;
	public Button closeButton;

	/**
	 * A StartAppAd bound to this activity is created at construction, before onCreate runs.
	 */
	public HdDetailArrThar() {
		new StartAppAd(this);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_detail_arr_thar);
		
		ConnectivityManager cm =
			(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null;
		
		// Only shows the dialog; onCreate continues and still queues the request below.
		if(isConnected == false){

		
			showNoInternetDialog();
		
		}
		// Requests both storage permissions with request code 1 without waiting for the result.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    

        titleView = (TextView) findViewById(R.id.txtTitle);
		detailImage = (ImageView) findViewById(R.id.detailImg);
	
		findViewById(R.id.scroll);
		
        Intent intent = getIntent();
		videoLink = intent.getStringExtra("link");
        imageUrl = intent.getStringExtra("img");
        title = intent.getStringExtra("title");

        titleView.setText(title);

		RequestOptions glideOptions = new RequestOptions()
            .placeholder(R.mipmap.icon)
            .error(R.mipmap.icon);  

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // On API 21 and above the image takes the title as its transition name so a
            // shared-element transition can match it.
            detailImage.setTransitionName(title);

        }
        // Both callbacks resume the postponed enter transition, so the screen opens whether the
        // image loads or fails.
        Picasso.with(this)
            .load(imageUrl)
            .into(detailImage, new Callback(){
                @Override
                public void onSuccess(){

                    supportStartPostponedEnterTransition();

                }
                @Override
                public void onError(){

                    supportStartPostponedEnterTransition();

                }
            });

       
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview1);
		items = new ArrayList<>();
			
		
		GridLayoutManager mLayoutManager = new GridLayoutManager(HdDetailArrThar.this,2);
		recyclerView.setLayoutManager(mLayoutManager);

		
			
			request = new JsonArrayRequest(url, new ArrTharLoadListener(this), new ArrTharErrorListener(this));

			// A new request queue is created on every onCreate.
			requestQueue = Volley.newRequestQueue(HdDetailArrThar.this);
			requestQueue.add(request);
			
    }
	
	
	
	
	
	
	/**
	 * Requests storage permissions, then shows the internet dialog when offline or the time-limit
	 * dialog when online; neither path downloads anything itself.
	 */
	public void downloadClick(View v) {
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);


		if(!isOnline())
		{
			showNoInternetDialog();


		}else{

			// Reuses the internetDialog and closeButton fields, replacing any dialog stored
			// earlier.
			internetDialog = new Dialog(this);
			internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			internetDialog.setContentView(R.layout.time_limit_layout);

			Window window2 = internetDialog.getWindow();
			WindowManager.LayoutParams wlp2 = new WindowManager.LayoutParams();
			wlp2.copyFrom(window2.getAttributes());

			wlp2.width = WindowManager.LayoutParams.MATCH_PARENT;
			wlp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
			wlp2.gravity = Gravity.CENTER;
			window2.setAttributes(wlp2);

			internetDialog.setCancelable(false);
			closeButton=internetDialog.findViewById(R.id.bt_close);
			closeButton.setOnClickListener(new ArrTharDismissClickListener(this));

			internetDialog.show();
		}
	}
	

	/**
	 * Any non-null active network info counts as online.
	 */
	public final boolean isOnline() {
		ConnectivityManager cm =
			(ConnectivityManager) HdDetailArrThar.this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null) {
			return true;
		}
		return false;
	}
	
	public void showNoInternetDialog(){
		
		internetDialog = new Dialog(this);
		internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		internetDialog.setContentView(R.layout.internet);

		Window window2 = internetDialog.getWindow();
		WindowManager.LayoutParams wlp2 = new WindowManager.LayoutParams();
		wlp2.copyFrom(window2.getAttributes());

		wlp2.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp2.gravity = Gravity.CENTER;
		window2.setAttributes(wlp2);

		internetDialog.setCancelable(false);
		closeButton=internetDialog.findViewById(R.id.bt_close);
		closeButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View p1)
				{

					// Dismissing before finish keeps the dialog's window from outliving the
					// activity.
					internetDialog.dismiss();
					finish();

				}

			});

		internetDialog.show();

		
	}
	
	
	public void videoClick(View v) {


		Intent i = new Intent(this, VideoActivity2.class);
		// If the extra was absent, videoLink is null and is passed along unchanged.
		i.putExtra("link", videoLink);
		startActivity(i);

			// The ad is shown on this activity after VideoActivity2 has been started.
			StartAppAd.showAd(this);


	
	}


}
