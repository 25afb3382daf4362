/*
 * Extends StringRequest to send form parameters taken from a ComrequestParams body, with a fixed
 * retry policy. It attaches the stored cookie to outgoing headers and can store a Set-Cookie from
 * the response in AndroidApplication. isAddHeader and isSaveCookie control those two cookie
 * directions, so one request can save a cookie that later requests send back.
 */
package cn.valrevan.app.volley;

import android.text.TextUtils;

import cn.valrevan.app.abs.params.ComrequestParams;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.util.logger.LOG;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VolleyRequest extends StringRequest {

    /**
     * Accepts any object, but getParams uses it only when it is a ComrequestParams; anything else
     * gives the request no form parameters.
     */
    private Object mPostBody = null;

    /**
     * These defaults (send cookie, don't save) apply to the first two constructors.
     */
    private boolean isAddHeader = true;

    private boolean isSaveCookie = false;

    public VolleyRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        initRequest(null);
    }

    public VolleyRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,Object postBody){
        super(method, url, listener, errorListener);
        initRequest(postBody);
    }
    
    public VolleyRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,Object postBody,boolean isAddHeader,boolean isSaveCookie){
        super(method, url, listener, errorListener);
        initRequest(postBody);
        // Set after initRequest, which does not read them.
        this.isAddHeader = isAddHeader;
        this.isSaveCookie = isSaveCookie;
    }

    private void initRequest(Object postBody){
        mPostBody = postBody;
        // Timeout is 30000 ms with Volley's default retry count and backoff multiplier. With the
        // library defaults of one retry and multiplier 1, the first attempt waits 30 s and the
        // retry waits 30000 + 30000 × 1 = 60000 ms.
        setRetryPolicy(new DefaultRetryPolicy(RequestConfig.TIMEOUT,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returning null makes Volley send the POST with no body.
        return (mPostBody != null && mPostBody instanceof ComrequestParams) ? ((ComrequestParams)mPostBody).getPostBody() : null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> oldHeaders = super.getHeaders();
        // Volley's base getHeaders returns an immutable empty map, so it is swapped for a HashMap;
        // put on the original would throw UnsupportedOperationException.
        if (oldHeaders == null || oldHeaders.equals(Collections.emptyMap())) {
            oldHeaders = new HashMap<String, String>();
        }
        String cookie = AndroidApplication.getCookie();
        // The cookie is added only when one is stored and isAddHeader is true; an empty stored
        // string counts as no cookie.
        if(!TextUtils.isEmpty(cookie)&&isAddHeader) {
            LOG.d("request======cookie set");
            oldHeaders.put("Cookie", cookie);
        }
        return oldHeaders;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Reads one Set-Cookie value from the headers map; if the server sent several, only the
        // value the map holds is kept.
        String cookie = response.headers.get("Set-Cookie");
        if(cookie!=null&&cookie.length()>0&&isSaveCookie){
            // Runs on Volley's network thread before delivery, so the cookie is stored before
            // onResponse fires. It replaces any earlier cookie, and later requests with
            // isAddHeader send this value.
            AndroidApplication.setCookie(cookie);
            LOG.d("respose======cookie saved");
        }
        // The parent decodes the body using the response's charset and builds the cache entry.
        return super.parseNetworkResponse(response);
    }
}
