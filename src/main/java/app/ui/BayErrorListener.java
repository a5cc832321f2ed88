/*
 * Volley error callback for the Bay screen. It ignores the error and stores nothing.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydeno.apk.HdDetailBay;

public class BayErrorListener implements Response.ErrorListener {

    public BayErrorListener(HdDetailBay ctx) { }

    @Override
    public void onErrorResponse(VolleyError error) { }
}
