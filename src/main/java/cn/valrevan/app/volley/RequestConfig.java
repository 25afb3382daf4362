/*
 * Gathers endpoint and request constants: every URL is built by concatenating onto
 * EBAO_APP_BASE_URL, so changing the base moves them all, and TIMEOUT sets the per-attempt timeout
 * that VolleyRequest applies.
 */
package cn.valrevan.app.volley;

public class RequestConfig {

    public static final String EBAO_APP_BASE_URL = "https://service.example:8888/portal";
    public static final String EBAO_APP_PORT_URL = EBAO_APP_BASE_URL+"/port.htm";
    /**
     * Appends a fixed action query to the port URL and is itself a compile-time constant.
     */
    public static final String MEDICAL_KNOWLEDGE_URL = EBAO_APP_PORT_URL+"?action=13400";
    public static final String COMMON_EXPLAIN_URL = EBAO_APP_BASE_URL+"/docssother/detail.htm";
    public static final String SI_DIC_HTML_URL = EBAO_APP_BASE_URL+"/docss/detail.htm";
    public static final String SS_MESSAGE_HTML_URL = EBAO_APP_BASE_URL+"/docssinfo/detail.htm";
    public static final String SS_DOC_DETAIL = EBAO_APP_BASE_URL+"/clmana/docdetail.htm";
    /**
     * {image_id} stays a literal placeholder and must be replaced before the URL is requested.
     */
    public static final String IMAGE = EBAO_APP_BASE_URL+"/common/image/{image_id}.htm";
    public static final String THUMBIMAGE = EBAO_APP_BASE_URL+"/common/thumbimage/{image_id}.htm";
    
	/**
	 * 1000 × 30 = 30000 ms, that is 30 seconds.
	 */
	public static final int TIMEOUT = 1000 * 30;
	/**
	 * 网络出错
	 */
	public static final String VOLLEY_ERROR = "volleyError";

	/**
	 * 没有网络
	 */
	public static final String VOLLEY_NOT_NET = "volley_not_net";
		
}
