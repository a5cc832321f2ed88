/*
 * Volley error callback for HdDetailSpy's request. It drops the error, so the list keeps its
 * contents.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydeno.apk.HdDetailSpy;

public class SpyErrorListener implements Response.ErrorListener {

    public SpyErrorListener(HdDetailSpy ctx) { }

    @Override
    public void onErrorResponse(VolleyError error) { }
}
