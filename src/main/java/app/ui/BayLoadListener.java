/*
 * Rebuilds the Bay detail activity's list from a Volley JSON array response. Each object becomes a
 * MediaItem, held in activity.currentItem and read under the activity's link, title and image
 * keys. The filled list then gets a new BayAdapter.
 */
package app.ui;

import com.android.volley.Response;
import com.sydeno.apk.HdDetailBay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BayLoadListener implements Response.Listener {

    public final HdDetailBay activity;
    public BayLoadListener(HdDetailBay ctx) { activity = ctx; }

    @Override
    public void onResponse(Object obj) {
        // A response that is not a JSONArray throws ClassCastException here.
        JSONArray jsonArray = (JSONArray) obj;
        activity.items.clear();

        for (int i = 0; i < jsonArray.length(); i++){
            activity.currentItem = new MediaItem();
            try {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                activity.currentItem.link = jsonObj.getString(activity.linkKey);
                activity.currentItem.title = jsonObj.getString(activity.titleKey);
                activity.currentItem.image = jsonObj.getString(activity.imageKey);
                // value is not kept; a missing key still lands in the catch below
                jsonObj.getString(activity.checkKey);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The item is added even after a JSONException. Because the check read comes after the
            // three assignments, a missing check key still leaves a fully filled item, while a
            // missing title key leaves title and image null.
            activity.items.add(activity.currentItem);

        }
        activity.adapter = new BayAdapter(activity.items, activity);
        activity.recyclerView.setAdapter(activity.adapter);
    }
}
