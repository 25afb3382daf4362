/*
 * Builds request parameters as string pairs in urlParams, where the constructors set a "data" JSON
 * string and an "action" code, and getDataJsonValue reads one field back out of the stored data
 * JSON.
 */
package cn.valrevan.app.abs.params;

import org.json.JSONException;
import org.json.JSONObject;

public class ComrequestParams extends AbsRequestParams {
    public ComrequestParams() {
        this.init();
    }

    public ComrequestParams(String action) {
        this.init();
        // With only an action given, data defaults to an empty JSON object.
        this.putDataJson(new JSONObject().toString());
        this.putActionCode(action);
    }

    public ComrequestParams(String data, String action) {
        this.init();
        this.putDataJson(data);
        this.putActionCode(action);
    }

    public void putDataJson(String value) {
        put("data", value);
    }

    public void putActionCode(String value) {
        put("action", value);
    }

    /**
     * putValue
     */
    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    /**
     * 获取data中字段的值
     * @param key
     * @return
     */
    public String getDataJsonValue(String key){
        // Stays an empty string when no data was set or it fails to parse, and optString also
        // gives an empty string for a missing key.
        String result ="";
        if(urlParams.get("data")!=null){
            JSONObject mJsonObject;
            try {
                mJsonObject = new JSONObject(urlParams.get("data"));
                result = mJsonObject.optString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
