package cn.valrevan.app.handle;

import cn.valrevan.app.abs.params.ComrequestParams;

import com.valrevan.ebao.util.JsonUtil;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintRequestDTO;
import com.valrevan.ebao123.std.bussiness.dto.SiCardInfoDTO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the business-hall request bodies. As in the other helpers every value is a string and a
 * null argument leaves its key out.
 */
public class HandleParamsHelper {

	/**
	 * 投诉举报列表
	 */
	public static ComrequestParams getComplaintListParams(String userId, String start, String count) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("userId", userId);
			obj.put("start", start);
			obj.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), HandleConfig.ACTION_GET_COMPLAINT_LIST);
	}

	/**
	 * 投诉举报详情
	 */
	public static ComrequestParams getComplaintDetailParams(String userId, String bcId) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("userId", userId);
			obj.put("bcId", bcId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), HandleConfig.ACTION_GET_COMPLAINT_DETAIL);
	}

	/**
	 * 提交投诉举报: the body is the DTO itself, its field names are the keys.
	 */
	public static ComrequestParams getComplaintParams(ComplaintRequestDTO dto) {
		return new ComrequestParams(JsonUtil.objectToJson(dto), HandleConfig.ACTION_SAVE_COMPLAINT);
	}

	/**
	 * 社保卡联系信息
	 */
	public static ComrequestParams getSiDetailParams(String pMiId) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("pMiId", pMiId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), HandleConfig.ACTION_GET_SI_DETAIL);
	}

	/**
	 * 更改社保卡联系信息: the body is the DTO itself, its field names are the keys.
	 */
	public static ComrequestParams getUpdateSiCardInfo(SiCardInfoDTO dto) {
		return new ComrequestParams(JsonUtil.objectToJson(dto), HandleConfig.ACTION_UPDATE_SICARD_INFO);
	}

	/**
	 * 社保卡挂失状态
	 */
	public static ComrequestParams getSicardStateParams(String pMiId) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("pMiId", pMiId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), HandleConfig.ACTION_GET_SICARD_STATE);
	}

	/**
	 * 社保卡临时挂失
	 */
	public static ComrequestParams getLostSiCardParams(String siCardNo, String pMiId) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("siCardNo", siCardNo);
			obj.put("pMiId", pMiId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), HandleConfig.ACTION_LOST_SICARD);
	}

	/**
	 * 社保卡制卡进度 (by ID number)
	 */
	public static ComrequestParams getQuerySiCardStateParams(String idNo) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("idNo", idNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), HandleConfig.ACTION_QUERY_SICARD_STATE);
	}
}
