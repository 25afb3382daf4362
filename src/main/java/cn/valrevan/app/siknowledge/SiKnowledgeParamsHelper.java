package cn.valrevan.app.siknowledge;

import cn.valrevan.app.abs.params.ComrequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the knowledge search body. The labels go as a JSON array of strings.
 */
public class SiKnowledgeParamsHelper {

	/**
	 * @param title keyword, "" for all
	 * @param micId catalogue id
	 * @param docLableIds labels, e.g. FILETYPE1 (政策法规) or FILETYPE3 (常见问题)
	 */
	public static ComrequestParams getSearchSiKnowledgeListParams(String title, String micId, String[] docLableIds,
			String start, String count) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("title", title);
			obj.put("micId", micId);
			if (docLableIds != null) {
				JSONArray labels = new JSONArray();
				for (String id : docLableIds) {
					labels.put(id);
				}
				obj.put("docLableIds", labels);
			}
			obj.put("start", start);
			obj.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), SiKnowledge.ACTION_SEARCH_SI_KNOWLEDGE_LIST);
	}
}
