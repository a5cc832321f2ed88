/*
 * Shows a two-column grid of entries fetched as a JSON array from a fixed URL, using PlainItem and
 * PlainAdapter. onCreate asks for storage permissions, then branches on whether an active network
 * is reported. With a network it starts loadData, shows a blocking progress dialog and enables
 * pull-to-refresh; without one it shows a non-cancelable no-connection dialog and requests
 * nothing. loadData's callbacks rebuild the adapter from the shared items list and dismiss
 * whichever progress dialog the field currently holds.
 */
package com.sydeno.apk;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import app.ui.PlainAdapter;
import app.ui.MmDismissClickListener;
import app.ui.PlainItem;
import app.util.DialogHelper;
import app.util.RequestHelper;

import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MmActivity extends AppCompatActivity {
	public RecyclerView recyclerView;
	public List<PlainItem> items;
	public PlainAdapter adapter;
	/**
	 * Endpoint expected to return a JSON array of objects with the title, link and image keys
	 * below.
	 */
	public String url = "https://content.example/andr/gboxverr2/mm.php";
	public JsonArrayRequest request;
	public RequestQueue requestQueue;
	public PlainItem currentItem;
	public String titleKey = "title";
	public String linkKey = "link";
	public String imageKey = "image";
	public Dialog noInternetDialog;
	public Button closeButton;
	public ProgressDialog progressDialog;
	public SwipeRefreshLayout swipeRefresh;

	public MmActivity() {
		// The ad instance is created but not kept
		new StartAppAd(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mm);
		// The permission request uses request code 1 and does not block; onCreate continues
		// straight to the network check.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);


		recyclerView = findViewById(R.id.recyclerview);
		items = new ArrayList<>();
		GridLayoutManager manager = new GridLayoutManager(this, 2);
		recyclerView.setLayoutManager(manager);
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		// Only a null active network counts as offline; a present but unconnected network still
		// takes the loading branch.
		boolean isConnected = activeNetwork != null;

		if (isConnected) {
			// loadData is queued before progressDialog and swipeRefresh are assigned; its
			// callbacks read those fields only when the response is delivered, after this branch
			// has set them.
			loadData();
			progressDialog = new ProgressDialog(MmActivity.this);
			progressDialog.setMessage("Internet connection is low...");
			progressDialog.getProgress();
			progressDialog.show();
			progressDialog.setCancelable(false);

			swipeRefresh = findViewById(R.id.swipeRefreshLayout);
			// Each swipe assigns a new "Data Reloading..." dialog to progressDialog. The callbacks
			// dismiss whatever dialog the field holds when they run, so after one swipe the reload
			// dialog is the one closed.
			swipeRefresh.setOnRefreshListener(() -> {
				loadData();
				progressDialog = new ProgressDialog(MmActivity.this);
				progressDialog.setMessage("Data Reloading...");
				progressDialog.getProgress();
				progressDialog.show();
				progressDialog.setCancelable(false);
			});
			swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
		} else {

			// No data is requested in this branch; the grid stays empty and no refresh listener is
			// attached.
			noInternetDialog = new Dialog(MmActivity.this);
			DialogHelper.setWindowBackground(Color.TRANSPARENT, noInternetDialog.getWindow());
			noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
			WindowManager.LayoutParams lw = DialogHelper.setContentLayout(noInternetDialog, R.layout.internet);
			DialogHelper.copyWindowAttributes(noInternetDialog, lw);
			lw.width = WindowManager.LayoutParams.MATCH_PARENT;
			lw.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lw.gravity = Gravity.CENTER;
			noInternetDialog.getWindow().setAttributes(lw);
			noInternetDialog.setCancelable(false);
			closeButton = noInternetDialog.findViewById(R.id.bt_close);
			// Close-button behaviour lives in MmDismissClickListener, which receives this
			// activity.
			closeButton.setOnClickListener(new MmDismissClickListener(this));
			noInternetDialog.show();
		}
	}


	/**
	 * Replaces the list contents on each response. A failed load leaves the list unchanged, and
	 * the error callback says so in a toast.
	 */
	public void loadData() {
		request = new JsonArrayRequest(this.url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						items.clear(); // Clear items to avoid duplicate data
						// Use response array to get json data
						for (int i = 0; i < response.length(); i++) {
							// A missing key makes getString throw after the earlier fields are
							// set. The exception is only printed and the partly filled item is
							// still added, e.g. an object without "image" keeps its link and
							// title.
							currentItem = new PlainItem();
							try {
								JSONObject jsonObject = response.getJSONObject(i);
								currentItem.link = jsonObject.getString(linkKey);
								currentItem.title = jsonObject.getString(titleKey);
								currentItem.image = jsonObject.getString(imageKey);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							items.add(currentItem);
						}
						// Each response builds a new adapter over the same items list instead of
						// notifying the previous one.
						adapter = new PlainAdapter(items, MmActivity.this);
						recyclerView.setAdapter(adapter);
						swipeRefresh.setRefreshing(false);
						progressDialog.dismiss();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						swipeRefresh.setRefreshing(false);
						progressDialog.dismiss();
						Toast.makeText(MmActivity.this, "Error loading data.", Toast.LENGTH_SHORT).show();
					}
				});
		// The queue is created on the first load and reused by each refresh.
		if (requestQueue == null) requestQueue = RequestHelper.newRequestQueue(this);
		requestQueue.add(request);
	}

}
