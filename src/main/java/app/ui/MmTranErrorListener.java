/*
 * Volley error callback for HdDetailMmTran's request. It ignores the error and leaves the current
 * list untouched.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydeno.apk.HdDetailMmTran;

public class MmTranErrorListener implements Response.ErrorListener {

    public MmTranErrorListener(HdDetailMmTran ctx) { }

    @Override
    public void onErrorResponse(VolleyError error) { }
}
