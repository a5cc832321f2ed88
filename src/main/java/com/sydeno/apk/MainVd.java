/*
 * Shows a two-column grid of entries fetched as a JSON array from a fixed URL, with ads, a notice
 * dialog and an update check added on top. onCreate starts the ad SDK and shows the notice dialog
 * unless a stored checkbox flag hides it. It then either runs loadData with a blocking progress
 * dialog and pull-to-refresh, or shows a non-cancelable no-connection dialog when no active
 * network is reported. loadData's callbacks rebuild the adapter from the shared items list and
 * clear both the progress dialog and the refresh spinner. onStart runs the update check, and the
 * image button opens CheckActivity.
 */
package com.sydeno.apk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import app.ui.MainDismissClickListener;
import app.ui.PlayAdapter;
import app.ui.PlayItem;
import app.update.UpdateChecker;
import app.update.UpdateTask;
import app.util.DialogHelper;
import app.util.RequestHelper;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainVd extends AppCompatActivity implements View.OnClickListener {
	public RecyclerView recyclerView;
	public List<PlayItem> items;
	public PlayAdapter adapter;
	/**
	 * Endpoint expected to return a JSON array of objects; loadData reads each object through
	 * titleKey, linkKey and imageKey.
	 */
	public String url = "https://content.example/andr/gboxverr2/game.php";
	public JsonArrayRequest request;
	public RequestQueue requestQueue;
	/**
	 * Reassigned for every array element during parsing, so after a load it holds the last parsed
	 * item.
	 */
	public PlayItem currentItem;
	public String titleKey = "title";
	public String linkKey = "link";
	public String imageKey = "image";
	public Dialog noInternetDialog;
	public Button closeButton;
	public StartAppAd startAppAd = new StartAppAd(this);
	public ImageView img_goto;
	public ProgressDialog progressDialog;
	public SwipeRefreshLayout swipeRefresh;

	/**
	 * Persists the notice-dialog checkbox in preferences file "CheckItem" under key "item".
	 * apply() writes asynchronously, and the value is read back only on the next onCreate.
	 */
	public static void saveCheckState(MainVd activity, boolean checked) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("CheckItem", MODE_PRIVATE).edit();
		editor.putBoolean("item", checked);
		editor.apply();
	}

	@SuppressLint({"ResourceType", "MissingInflatedId"})
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_vd);


		ImageView diaHome = findViewById(R.id.img_dia);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		StartAppAd.disableSplash();
		// A Handler built with no looper argument posts to the thread running onCreate, so the
		// interstitial is attempted 4000 ms after the screen is created.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startAppAd.showAd(MainVd.this);
			}
		}, 4000);

		AlertDialog.Builder builder = new AlertDialog.Builder(MainVd.this);
		View customLayout = getLayoutInflater().inflate(R.layout.dialog_update, null);
		final CheckBox checkBox = customLayout.findViewById(R.id.checkBox);

		builder.setView(customLayout);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		final AlertDialog alertDialog = builder.create();
		alertDialog.show();

		// Every toggle overwrites the stored flag, so the last state before leaving decides
		// whether the dialog is hidden on the next launch.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (compoundButton.isChecked()){
					saveCheckState(MainVd.this, true);
				}else {
					saveCheckState(MainVd.this, false);
				}
			}
		});

		// The dialog is already showing at this point. It is dismissed only when a stored true is
		// read; with nothing stored, the default false keeps it up.
		SharedPreferences preferences = getSharedPreferences("CheckItem", MODE_PRIVATE);
		boolean receivedCheckState = preferences.getBoolean("item", false);

		if (receivedCheckState){
			alertDialog.dismiss();
		}else {
			alertDialog.show();

		}

		img_goto = findViewById(R.id.img_goto);
		recyclerView = findViewById(R.id.recyclerview);
		items = new ArrayList<>();
		GridLayoutManager manager = new GridLayoutManager(this, 2);
		recyclerView.setLayoutManager(manager);
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		// Only a null active network counts as offline; a network that is present but not
		// connected still takes the loading branch.
		boolean isConnected = activeNetwork != null;

		if (isConnected) {
			// Both callbacks dismiss progressDialog and stop swipeRefresh, and both are assigned
			// only in this branch.
			loadData();
			progressDialog = new ProgressDialog(MainVd.this);
			progressDialog.setMessage("Internet connection is low...");
			progressDialog.getProgress();
			progressDialog.show();
			progressDialog.setCancelable(false);

			swipeRefresh = findViewById(R.id.swipeRefreshLayout);
			// A swipe only re-runs loadData. The first progress dialog is not shown again, so only
			// the spinner indicates the reload.
			swipeRefresh.setOnRefreshListener(() -> {
				loadData();
			});
			swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
		} else {

			// No data is requested in this branch, so the grid stays empty and no refresh listener
			// is attached.
			noInternetDialog = new Dialog(MainVd.this);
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
			// Close-button behaviour lives in MainDismissClickListener, which receives this
			// activity.
			closeButton.setOnClickListener(new MainDismissClickListener(this));
			noInternetDialog.show();
		}


		img_goto.setOnClickListener(this);

	}

	@SuppressLint("MissingPermission")
	@Override
	public void onStart() {
		// The update check runs before super.onStart and only when the checker reports a network.
		// A new UpdateTask starts on every start, including returns from CheckActivity.
		UpdateChecker updateChecker = new UpdateChecker(this, "https://content.example/andrupd/gbox.html");
		if (updateChecker.isNetworkAvailable()) {
			new UpdateTask(updateChecker).execute();

		}

		super.onStart();
	}

	@Override
	public void onClick(View view) {
		// Only img_goto is registered with this listener; any other id falls through without
		// action.
		switch (view.getId()) {
			case R.id.img_goto:
				startActivity(new Intent(this, CheckActivity.class));
				break;

		}
	}


	/**
	 * Replaces the list contents on each response, so repeated loads never accumulate items. The
	 * error callback leaves the list as it was and says so in a toast.
	 */
	public void loadData() {
		request = new JsonArrayRequest(this.url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						items.clear(); // Clear items to avoid duplicate data
						// Use response array to get json data
						for (int i = 0; i < response.length(); i++) {
							// If an object lacks one of the keys, getString throws after the
							// earlier fields are set. The exception is only printed, and the
							// partly filled item is still added. For example, an object missing
							// "image" yields an item with link and title but no image.
							currentItem = new PlayItem();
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
						// Each response creates a new adapter rather than notifying the old one.
						// It wraps the same items list instance, e.g. three objects give three
						// PlayItems.
						adapter = new PlayAdapter(items, MainVd.this);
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
						Toast.makeText(MainVd.this, "Error loading data.", Toast.LENGTH_SHORT).show();
					}
				});
		// The queue is created lazily on the first load and reused by every refresh.
		if (requestQueue == null) requestQueue = RequestHelper.newRequestQueue(this);
		requestQueue.add(request);
	}

	@Override
	public void onBackPressed() {
		// finish() is called first, so the interstitial is shown while this activity is already
		// closing.
		finish();
		startAppAd.showAd(MainVd.this);
	}

}
