/*
 * Fetches a JSON array of entries over HTTP with Volley and shows them in a two-column grid, or
 * shows a non-cancelable dialog when no active network exists at start. onCreate checks
 * connectivity once. On the online path it calls loadData, shows a blocking progress dialog and
 * wires swipe-to-refresh to repeat the same pair. loadData refills the shared items list from each
 * response and attaches a new adapter. Both of its callbacks stop the refresh spinner and dismiss
 * progressDialog1, so those two fields must be set before any response is handled.
 */
package com.sydeno.apk;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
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
import app.media.ui.EntryAdapter;
import app.ui.EntryItem;
import app.ui.SpyDismissClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpyActivity extends AppCompatActivity {
    public EntryAdapter adapter;
    public ProgressDialog progressDialog1;

    /**
     * Endpoint loadData requests; JsonArrayRequest parses the body as a top-level JSON array, so
     * the response must be one.
     */
    public String url = "https://media-host.example/andr/gboxverr2/spy.php";

    /**
     * Keys read from each JSON object.
     */
    public String KEY_NAME = "title";
    public String KEY_LINK = "link";
    public String KEY_IMAGE = "image";

    /**
     * Shared with the adapter: loadData clears and refills this same list on each response rather
     * than allocating a new one.
     */
    public List<EntryItem> items;
    /**
     * Holds the entry being built in the response loop; it is a field, so it keeps the last entry
     * after the loop ends.
     */
    public EntryItem item;
    public JsonArrayRequest request1;

    public RequestQueue requestQueue1;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public Button close_bt;
    public Dialog d;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spy);
        ActivityCompat.requestPermissions
                (this, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE
                        }, 1);
        recyclerView = findViewById(R.id.recyclerview);
        items = new ArrayList<>();
        // Two columns, so for example five entries fill three rows, the last with one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        ConnectivityManager cm=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        // Connectivity is checked only here. With a null active network the offline-dialog branch
        // runs and loadData is never called; losing the network later surfaces through
        // onErrorResponse instead.
        if ( cm.getActiveNetworkInfo() != null){
            // The request is queued before the dialog and refresh layout exist. This works because
            // Volley delivers callbacks on the main thread, which is still finishing onCreate, so
            // both fields are set before a callback runs.
            loadData();
            progressDialog1 = new ProgressDialog(SpyActivity.this);
            progressDialog1.setMessage("Internet connection is low......");
            // show progress
            progressDialog1.getProgress();
            progressDialog1.show();
            // Non-cancelable, so the dialog stays until one of loadData's callbacks dismisses it.
            progressDialog1.setCancelable(false);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            loadData();
                            // Each pull replaces progressDialog1 with a new dialog, and the
                            // callbacks dismiss whichever dialog the field holds when the response
                            // arrives.
                            progressDialog1 = new ProgressDialog(SpyActivity.this);
                            progressDialog1.setMessage("Data Reloading...");
                            // show progress
                            progressDialog1.getProgress();
                            progressDialog1.show();
                            progressDialog1.setCancelable(false);
                        }

                    }
            );
            swipeRefreshLayout.setColorSchemeResources(
                    R.color.refresh_progress_1,
                    R.color.refresh_progress_2,
                    R.color.refresh_progress_3);
        } else {
            // Full-width, content-height dialog with a transparent background and no title. It
            // cannot be closed by back or an outside touch, so bt_close is its only control.
            d = new Dialog(SpyActivity.this);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.internet);
            WindowManager.LayoutParams window = new WindowManager.LayoutParams();
            window.copyFrom(d.getWindow().getAttributes());
            window.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.gravity = Gravity.CENTER;
            d.getWindow().setAttributes(window);
            d.setCancelable(false);
            close_bt = d.findViewById(R.id.bt_close);
            close_bt.setOnClickListener(new SpyDismissClickListener(this));
            d.show();

        }

    }

    public void loadData() {
        request1 = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {

                JSONObject jsonObject1 = null;
                // Cleared first so a refresh replaces the list instead of appending; an empty
                // array leaves an empty grid.
                items.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    item = new EntryItem();
                    // If a key is missing, getString throws and the remaining fields keep
                    // EntryItem's defaults, but the item is still added below. The grid therefore
                    // gets one cell per array element.
                    try {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        item.link=jsonObject1.getString(KEY_LINK);
                        item.title=jsonObject1.getString(KEY_NAME);
                        item.image=jsonObject1.getString(KEY_IMAGE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    items.add(item);
                }
                // Each success attaches a new adapter bound to the same items list.
                adapter = new EntryAdapter(items,SpyActivity.this);
                recyclerView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
                progressDialog1.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path repeats the success cleanup, so neither the spinner nor the
                // blocking dialog stays up after a failed request.
                swipeRefreshLayout.setRefreshing(false);
                progressDialog1.dismiss();
                Toast.makeText(SpyActivity.this, "Error loading data.", Toast.LENGTH_SHORT).show();
            }
        });
        // The first call creates the RequestQueue, and later calls reuse it.
        if (requestQueue1 == null) requestQueue1 = Volley.newRequestQueue(SpyActivity.this);
        requestQueue1.add(request1);
    }
}
