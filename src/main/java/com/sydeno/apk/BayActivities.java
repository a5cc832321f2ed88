/*
 * Shows a two-column grid of lockable items fetched as a JSON array from a fixed endpoint, with
 * pull-to-refresh. onCreate sets up the grid and, when an active network is present, calls
 * loadList, opens a blocking progress dialog and wires pull-to-refresh to loadList. Without a
 * network it shows a non-cancelable no-internet dialog and loads nothing. The response callback
 * rebuilds items with four string fields each, installs a new LockedAdapter and clears both
 * progress indicators.
 */
package com.sydeno.apk;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import app.ui.BayCloseListener;
import app.ui.LockedAdapter;
import app.ui.LockedItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public     class BayActivities extends AppCompatActivity
{

    /**
     * Endpoint returning a JSON array; each object is read through the four keys below.
     */
    public String url = "https://content.example/andr/gboxverr2/bay.php";
    
	public String titleKey = "title";
	public String linkKey = "link";
	public String imageKey = "image";
	/**
	 * Read into each item as a string alongside link, title and image.
	 */
	public String checkKey = "check";
	
	public JsonArrayRequest request;
	public List<LockedItem> items;
	public RecyclerView recyclerView;
	public RequestQueue requestQueue;
	
    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    
    public LockedAdapter adapter;
	public LockedItem currentItem;
	
	public Dialog internetDialog;
	public Button closeButton;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bay);

		// Requests both storage permissions with request code 1; loading proceeds without waiting
		// for the answer.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
	

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        items = new ArrayList<>();

        GridLayoutManager mLayoutManager = new GridLayoutManager(BayActivities.this,2);
        recyclerView.setLayoutManager(mLayoutManager);

		ConnectivityManager cm =    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo(); 
		// Only a non-null active network is required; whether it is actually connected is not
		// checked.
		boolean isConnected = activeNetwork != null; 

		if(isConnected){
		    
			// Queued before progressDialog is assigned; responses are delivered on the main thread
			// after onCreate returns, so the field is set by then.
			loadList();
			
			
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Internet connection is low...");
			progressDialog.getProgress();
			progressDialog.show();
			
			progressDialog.setCancelable(false);
			
			
			swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

			swipeRefresh.setOnRefreshListener(

				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {


						// A pull only reloads and opens no new progress dialog, so the callback's
						// dismiss acts on the dialog from onCreate, which is already dismissed
						// after the first response.
						loadList();
			

					}
				}
			);

			
			
			swipeRefresh.setColorSchemeResources(

				R.color.refresh_progress_1,
				R.color.refresh_progress_2,
				R.color.refresh_progress_3);
		
		
		
		}else{
		// Offline path: swipeRefresh and progressDialog stay null and loadList is never reached;
		// the dialog cannot be closed by back or an outside touch, only through BayCloseListener
		// on its button.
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
			closeButton.setOnClickListener(new BayCloseListener(this));
			internetDialog.show();
	
		}
		
    }

	
	
	/**
	 * Creates the request queue once and adds a new request per call. The callbacks use
	 * swipeRefresh and progressDialog, which are only assigned in the online branch of onCreate.
	 */
	public void loadList() {

			request = new JsonArrayRequest(url, new Response.Listener() {
					@Override
					public void onResponse(Object response) {

						JSONArray array = (JSONArray) response;
						// Clearing makes each response replace the list; an empty array yields an
						// empty grid.
						items.clear();

						for (int i = 0; i < array.length(); i++)
						{

							currentItem = new LockedItem();
							// If a key is missing, the exception stops the remaining assignments:
							// an object lacking check keeps link, title and image but leaves check
							// unset, and is still added.
							try
							{

								JSONObject object = array.getJSONObject(i);
								currentItem.link = object.getString(linkKey);
								currentItem.title = object.getString(titleKey);
								currentItem.image = object.getString(imageKey);
								currentItem.check = object.getString(checkKey);
								

							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
							items.add(currentItem);
						}

						// The adapter is recreated on every response and given the shared items
						// list.
						adapter = new LockedAdapter(items, BayActivities.this);
						recyclerView.setAdapter(adapter);
						
						swipeRefresh.setRefreshing(false);
						progressDialog.dismiss();
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						swipeRefresh.setRefreshing(false);
						progressDialog.dismiss();
						// On failure the previous items stay on screen; only the spinners stop and
						// a toast appears.
						Toast.makeText(BayActivities.this, "Error loading data.", Toast.LENGTH_SHORT).show();
					}
				});

			if (requestQueue == null) requestQueue = Volley.newRequestQueue(BayActivities.this);
			requestQueue.add(request);


		}

		
}
