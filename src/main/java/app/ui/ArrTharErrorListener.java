/*
 * Volley error callback for the ArrThar screen whose body does nothing. The constructor argument
 * is not kept.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydeno.apk.HdDetailArrThar;

public class ArrTharErrorListener implements Response.ErrorListener {

    public ArrTharErrorListener(HdDetailArrThar ctx) { }

    @Override
    public void onErrorResponse(VolleyError error) { }
}
