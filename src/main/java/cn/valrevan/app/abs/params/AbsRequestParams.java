package cn.valrevan.app.abs.params;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the form fields of a request.
 */
public abstract class AbsRequestParams {

    protected Map<String, String> urlParams;

    protected void init() {
        urlParams = new LinkedHashMap<String, String>();
    }

    /**
     * The form fields Volley sends as the POST body.
     */
    public Map<String, String> getPostBody() {
        return urlParams;
    }
}
