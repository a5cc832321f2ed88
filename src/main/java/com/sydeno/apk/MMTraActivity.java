/*
 * Lists entries from serverUrl in a two-column grid with pull-to-refresh. onCreate requests
 * storage permissions, and with no active network it shows a non-cancelable dialog whose close
 * button gets an MMTraDismissClickListener. Otherwise it calls loadData, shows a progress dialog
 * and wires the SwipeRefreshLayout to reload. loadData queues a Volley JSON-array GET whose
 * success callback rebuilds items into a new MediaAdapter. Both callbacks stop the refresh spinner
 * and dismiss whichever progress dialog the field holds at that time. The request queue is created
 * on the first load and reused for refreshes.
 */
package com.sydeno.apk;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import app.ui.MediaAdapter;
import app.ui.MMTraDismissClickListener;
import app.ui.SimpleItem;
import app.util.DialogHelper;
import app.util.RequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMTraActivity extends AppCompatActivity {

    public Dialog dialog;

    /**
     * Replaced with a new dialog on every load, and the callbacks dismiss only the one currently
     * stored here.
     */
    public ProgressDialog progressDialog;

    public JsonArrayRequest request;
    public RequestQueue requestQueue;
    /**
     * Cleared and refilled on each successful response, so it always reflects the latest array.
     */
    public List<SimpleItem> items;
    public RecyclerView recyclerView;
    public MediaAdapter adapter;
    public SimpleItem currentItem;

    public String serverUrl = "https://media.example/andr/gboxverr2/mmtra.php";
    public String titleKey = "title";
    public String linkKey = "link";
    public String imageKey = "image";

    public SwipeRefreshLayout swipeRefresh;
    public Button closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_m_tra);

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        recyclerView = findViewById(R.id.recyclerview);
        items = new ArrayList<>();
        // Two columns. The layout manager is set in both branches, but data is only requested when
        // online.
        recyclerView.setLayoutManager(new GridLayoutManager(MMTraActivity.this,2));

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Any active network counts as connected.
        boolean isConnected = networkInfo != null;
        if (!isConnected) {
            DialogHelper.setWindowBackground(Color.TRANSPARENT, (dialog = new Dialog(this)).getWindow());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams params = DialogHelper.setContentLayout(dialog, R.layout.internet);
            DialogHelper.copyWindowAttributes(this.dialog, params);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
            // Back and outside taps cannot close it, and bt_close in R.layout.internet carries the
            // only listener.
            dialog.setCancelable(false);

            closeButton = dialog.findViewById(R.id.bt_close);
            closeButton.setOnClickListener(new MMTraDismissClickListener(this));
            dialog.show();

        } else {
            // The request is queued before progressDialog and swipeRefresh are assigned, although
            // both callbacks use them. This relies on the response being delivered only after
            // onCreate has finished on the main thread.
            loadData();
            progressDialog = new ProgressDialog(MMTraActivity.this);
            progressDialog.setMessage("Internet connection is low...");
            progressDialog.getProgress();
            progressDialog.show();
            progressDialog.setCancelable(false);
            swipeRefresh = findViewById(R.id.swipeRefreshLayout);
            // Each pull starts another request and creates another progress dialog. The field then
            // points at the newest dialog, which the next callback dismisses.
            swipeRefresh.setOnRefreshListener(() -> {
                loadData();
                progressDialog = new ProgressDialog(MMTraActivity.this);
                progressDialog.setMessage("Data Reloading...");
                progressDialog.getProgress();
                progressDialog.show();
                progressDialog.setCancelable(false);
            });
            swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1,R.color.refresh_progress_2,R.color.refresh_progress_3);
        }

    }

    /**
     * Builds a new request object on every call and sends it through the shared queue. It is only
     * called from the online branch of onCreate, where swipeRefresh is set.
     */
    public void loadData(){

        // JSON ARRAY REQUEST

        request = new JsonArrayRequest(
                serverUrl,
                // Listener
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // JsonArrayRequest supplies a JSONArray, and the raw Listener type is what
                        // makes this cast necessary.
                        JSONArray jsonArray = (JSONArray) response;
                        // Clearing first keeps a refresh from appending a second copy of the
                        // previous load.
                        items.clear();
                        for (int i = 0; i <jsonArray.length();i++){
                            currentItem = new SimpleItem();
                            // A missing key throws JSONException, and the item keeps whatever was
                            // read before it. For example, an object with link and title but no
                            // image keeps those two and is still added, so items ends with one
                            // entry per array element.
                            try {
                                JSONObject object = jsonArray.getJSONObject(i);
                                currentItem.link = object.getString(linkKey);
                                currentItem.title = object.getString(titleKey);
                                currentItem.image = object.getString(imageKey);

                            } catch (JSONException e){
                                e.printStackTrace();
                            }
                            items.add(currentItem);
                        }

                        // A new adapter is built for each response instead of updating the old
                        // one.
                        adapter = new MediaAdapter(items,MMTraActivity.this);
                        // Set Adapter
                        recyclerView.setAdapter(adapter);
                        // Runs for the first load and for each pull alike, so both the spinner and
                        // the progress dialog are cleared.
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                    }
                },
                // Error
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error path clears the same two indicators so neither stays on screen
                        // after a failed load.
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        Toast.makeText(MMTraActivity.this, "Error loading data.", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        // Created on the first call and reused by every later refresh.
        if (requestQueue == null) requestQueue = RequestHelper.newRequestQueue(MMTraActivity.this);
        requestQueue.add(request);
    }

}
