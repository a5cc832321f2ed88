/*
 * Volley error callback for HdDetailmya's request. It ignores the error and leaves the list as it
 * was.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydeno.apk.HdDetailmya;

public class MmyaErrorListener implements Response.ErrorListener {

    public MmyaErrorListener(HdDetailmya ctx) { }

    @Override
    public void onErrorResponse(VolleyError error) { }
}
