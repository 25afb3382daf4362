package cn.valrevan.app.volley.callback;

import com.android.volley.VolleyError;

/**
 * Told of a request's reply body or its transport error.
 */
public interface VolleyRequestListener {

    void requestSuccess(String response, String tag, Class<?> mClass, String... param);

    void requestError(VolleyError error, String tag, Class<?> mClass, String... param);
}
