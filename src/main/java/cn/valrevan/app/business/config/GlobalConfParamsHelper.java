/*
 * Builds the global configuration request: action code 2501 with an empty JSON object as data.
 */
package cn.valrevan.app.business.config;

import cn.valrevan.app.abs.params.ComrequestParams;

import org.json.JSONObject;

/**
 * @描述:全局配置参数获取Params
 */
public class GlobalConfParamsHelper {
    public static ComrequestParams getGlobalConfParams() {
        return new ComrequestParams(new JSONObject().toString(), "2501");
    }

}
