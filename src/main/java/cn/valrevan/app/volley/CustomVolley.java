package cn.valrevan.app.volley;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.valrevan.ebao.application.AndroidApplication;

import java.io.File;

/**
 * The application's one Volley request queue.
 */
public class CustomVolley {
    private static CustomVolley mInstance;

    private RequestQueue mRequestQueue;

    private CustomVolley() {
        // Built on HttpURLConnection directly: Volley.newRequestQueue also links the Apache client,
        // which newer platforms no longer carry.
        File cacheDir = new File(AndroidApplication.getInstance().getCacheDir(), "volley");
        mRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        mRequestQueue.start();
    }

    public static synchronized CustomVolley getInstance() {
        if (mInstance == null) {
            mInstance = new CustomVolley();
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
