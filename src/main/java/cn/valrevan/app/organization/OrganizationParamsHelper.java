/*
 * Turns screen inputs for the hospital, pharmacy, agency and catalogue queries into
 * ComrequestParams. Each builder fills a fresh JSONObject under fixed keys, turns it into its JSON
 * text and pairs that text with the matching OrganizationConfig action code. The builders share no
 * state, so they may be called in any order and from any number of screens.
 */
package cn.valrevan.app.organization;

import cn.valrevan.app.abs.params.ComrequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the organization request bodies. Every value is a string and a null argument leaves its
 * key out.
 */
public class OrganizationParamsHelper {

	/**
	 * 医院列表; hosp01..hosp03 are the chosen filter ids of the three hospital groups.
	 */
	public static ComrequestParams getHospitalstoreParams(String hosp_name, String longitude, String latitude,
			String dist_limit, String district, String hosp01, String hosp02, String hosp03, String start, String count) {
		// The key names are the literal strings the server receives, so renaming a Java parameter
		// changes nothing on the wire, but editing a key string does.
		JSONObject obj = new JSONObject();
		try {
			obj.put("hosp_name", hosp_name);
			obj.put("longitude", longitude);
			obj.put("latitude", latitude);
			obj.put("dist_limit", dist_limit);
			obj.put("district", district);
			obj.put("hosp01", hosp01);
			obj.put("hosp02", hosp02);
			obj.put("hosp03", hosp03);
			// start and count are forwarded unchanged as strings; this helper does no arithmetic
			// or range check on them.
			obj.put("start", start);
			obj.put("count", count);
		} catch (JSONException e) {
			// On a JSONException the keys already put stay in place, and the request is still
			// built from that partial object.
			e.printStackTrace();
		}
		// For example, hosp_name "a" with all other arguments null gives the body
		// {"hosp_name":"a"}; the action code, not the body, names the query.
		return new ComrequestParams(obj.toString(), OrganizationConfig.ACTION_QUERY_HOSPITAL_STORE);
	}

	/**
	 * 医院详情
	 */
	public static ComrequestParams getHospitalDetail(String hosp_id) {
		JSONObject obj = new JSONObject();
		try {
			// A null hosp_id gives the body {} together with the detail action code.
			obj.put("hosp_id", hosp_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), OrganizationConfig.ACTION_GET_HOSPITAL_DETAIL);
	}

	/**
	 * 医院评价列表
	 */
	public static ComrequestParams getHospitalEvaluateinfos(String ent_id, String start, String count) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("ent_id", ent_id);
			obj.put("start", start);
			obj.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), OrganizationConfig.ACTION_GET_HOSPITAL_EVALUATE_INFOS);
	}

	/**
	 * 药店列表
	 */
	public static ComrequestParams getDrugStoreParams(String drugstore_name, String longitude, String latitude,
			String dist_limit, String district, String category, String start, String count) {
		// Same shape as the hospital list, with drugstore_name and a single category in place of
		// the three hospital group ids.
		JSONObject obj = new JSONObject();
		try {
			obj.put("drugstore_name", drugstore_name);
			obj.put("longitude", longitude);
			obj.put("latitude", latitude);
			obj.put("dist_limit", dist_limit);
			obj.put("district", district);
			obj.put("category", category);
			obj.put("start", start);
			obj.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), OrganizationConfig.ACTION_QUERY_DRUG_STORE);
	}

	/**
	 * 经办机构列表
	 */
	public static ComrequestParams getAgenciesParams(String agency_name, String longitude, String latitude,
			String dist_limit, String district, String category, String start, String count) {
		JSONObject obj = new JSONObject();
		try {
			// The keys match the pharmacy list except agency_name, so a change to a shared field
			// belongs in both builders.
			obj.put("agency_name", agency_name);
			obj.put("longitude", longitude);
			obj.put("latitude", latitude);
			obj.put("dist_limit", dist_limit);
			obj.put("district", district);
			obj.put("category", category);
			obj.put("start", start);
			obj.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), OrganizationConfig.ACTION_QUERY_AGENCIES);
	}

	/**
	 * 目录列表; miCatTypeId "1" drugs, "2" treatment, "3" material; an empty name lists all.
	 */
	public static ComrequestParams getMiCatListParams(String miCatTypeId, String miItemName, String start, String count) {
		JSONObject obj = new JSONObject();
		try {
			// An empty miItemName still sends the key with an empty value, whereas null drops the
			// key entirely.
			obj.put("miCatTypeId", miCatTypeId);
			obj.put("miItemName", miItemName);
			obj.put("start", start);
			obj.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), OrganizationConfig.ACTION_GET_MICAT);
	}

	/**
	 * 药品详情
	 */
	public static ComrequestParams getDrugsDetailParams(String docId) {
		JSONObject obj = new JSONObject();
		try {
			// Only docId is sent; the reply is chosen by the detail action code below.
			obj.put("docId", docId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), OrganizationConfig.ACTION_GET_MICAT_DETAIL);
	}
}
