/*
 * Sends POST requests through one shared Volley queue. Each post overload first starts a callback
 * in CallBackManager for the action and tags. It then builds an uncached VolleyRequest whose
 * success and error adapters hand the response or error back to the caller's VolleyRequestListener
 * along with action, class and tags. Finally it queues the request with the listener as its tag,
 * so cancelAll(listener) can drop it.
 */
package cn.valrevan.app.volley;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.volley.callback.VolleyRequestListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RequestManager {

    /**
     * Fetched once when the class initialises; every request sent through this class shares this
     * queue.
     */
    private static RequestQueue mRequestQueue = CustomVolley.getInstance().getRequestQueue();

    /**
     * Private so the class is used only through its static methods.
     */
    private RequestManager(){
    }

//不走缓存post请求
    public static void post(String action,ComrequestParams params,VolleyRequestListener listener, Class<?> cl,String... tag){
        // Fills in EBAO_APP_PORT_URL. The action is not appended to the URL or the parameters
        // here; it only keys the callback and is passed back to the listener.
        post(RequestConfig.EBAO_APP_PORT_URL, action, params, listener, cl, tag);
    }

    public static void post(String action,ComrequestParams params,VolleyRequestListener listener, Class<?> cl,boolean isAddHead,boolean isSaveCookie,String... tag){
        post(RequestConfig.EBAO_APP_PORT_URL, action, params, listener, cl, isAddHead,isSaveCookie,tag);
    }

    public static void post(String url,String action,ComrequestParams params,VolleyRequestListener listener, Class<?> cl,String... tag){
    	CallBackManager.getInstance().startCallBack(action, tag);
        // The five-argument constructor leaves the cookie flags at their defaults: a stored cookie
        // is sent and a returned Set-Cookie is not saved.
        VolleyRequest request = new VolleyRequest(Request.Method.POST,url,responseListener(listener,action,cl,tag),responseError(listener,action,cl,tag),params);
        // With caching off, a repeated POST goes to the network each time instead of being
        // answered from Volley's cache.
        request.setShouldCache(false);
        // The listener doubles as the tag, so cancelAll(listener) removes every pending request
        // started with it; a null listener leaves the request untagged.
        addRequest(request, listener);
    }

    public static void post(String url,String action,ComrequestParams params,VolleyRequestListener listener, Class<?> cl,boolean isAddHeader,boolean isSaveCookie,String... tag){
        // startCallBack runs before the request is queued, so the callback is registered before
        // any response can arrive.
        CallBackManager.getInstance().startCallBack(action, tag);
        VolleyRequest request = new VolleyRequest(Request.Method.POST,url,responseListener(listener,action,cl,tag),responseError(listener,action,cl,tag),params,isAddHeader,isSaveCookie);
        request.setShouldCache(false);
        addRequest(request, listener);
    }

    public static void addRequest(Request<?> request,Object tag){
        if(tag != null){
            request.setTag(tag);
        }
        mRequestQueue.add(request);
    }

    public static void cancelAll(Object tag){
        mRequestQueue.cancelAll(tag);
    }

    protected static Response.Listener<String> responseListener(final VolleyRequestListener listener, final String action,final Class<?> cl,final String... tag){

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The listener is dereferenced here with no null check, so a request posted with a
                // null listener must never deliver a response.
                listener.requestSuccess(response,action, cl, tag);
            }
        };
    }

    protected static Response.ErrorListener responseError(final VolleyRequestListener listener, final String action, final Class<?> cl, final String... tag){

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Passes the raw VolleyError; turning it into a user message is left to the
                // listener.
                listener.requestError(error, action, cl, tag);
            }
        };
    }
}
