/*
 * Builds the request parameters for the evaluation, carousel, feedback, statement, cost-statistics
 * and document-list queries. Each static method copies its string arguments into a new JSONObject
 * under fixed keys and serializes it with toString. It then returns a new ComrequestParams that
 * pairs that text with a fixed code string chosen by the method. The evaluation submission is the
 * one exception: it fills a SaveEvalRequestDTO and serializes it with JsonUtil.objectToJson. The
 * methods share no state, so they can be called in any order, and every call returns a fresh
 * object.
 */
package cn.valrevan.app.siabout;

import cn.valrevan.app.abs.params.ComrequestParams;

import com.valrevan.ebao.util.JsonUtil;
import com.valrevan.ebao123.std.evaluate.dto.SaveEvalRequestDTO;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Key spellings are mixed on purpose of copying, camelCase such as userId and pMiId beside
 * snake_case such as p_mi_id and treatment_id, so reuse an existing method's exact key text when
 * adding a field rather than normalizing it.
 */
public class SiAboutParamsHelper {

	/**
	 * 获取待评价
	 * @param start
	 * @param count
	 * @param userId
	 * @param pMiId
	 * @return ComrequestParams
	 */
	public static ComrequestParams getMyWouldEvaListParams(String start,String count,String userId,String pMiId){
		// Paging values stay strings, so start "0" and count "10" are written as the JSON strings
		// "0" and "10", not the numbers 0 and 10.
		JSONObject obj = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a null argument leaves
            // that key out of the JSON entirely rather than writing a JSON null.
            obj.put("start", start);
            obj.put("count", count);
            obj.put("userId", userId);
            obj.put("pMiId", pMiId);
        } catch (JSONException e) {
            // The catch only prints the stack trace and falls through. A failed put therefore
            // yields params that lack that key and every later key, rather than an exception
            // reaching the caller.
            e.printStackTrace();
        }
		// The code "8101" is the only thing that tells this request apart from
		// getMyHaveEvaListParams, which builds the same four keys.
		return new ComrequestParams(obj.toString(), "8101");
	}
	
	/**
	 * 获取已评价
	 * @param start
	 * @param count
	 * @param userId
	 * @param pMiId
	 * @return ComrequestParams
	 */
	public static ComrequestParams getMyHaveEvaListParams(String start,String count,String userId,String pMiId){
		JSONObject obj = new JSONObject();
        try {
            obj.put("start", start);
            obj.put("count", count);
            obj.put("userId", userId);
            obj.put("pMiId", pMiId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		// The payload is identical to the pending-evaluation list above; only the code "8102"
		// differs.
		return new ComrequestParams(obj.toString(), "8102");
	}
	
	/**
	 * 获取评价明细
	 * @param treatment_id
	 * @param eval_id
	 * @param userId
	 * @param pMiId
	 * @return ComrequestParams
	 */
	public static ComrequestParams getMyEvaDetailParams(String treatment_id,String eval_id,String userId,String pMiId){
		JSONObject obj = new JSONObject();
        try {
        	// treatment_id and eval_id are snake_case while userId and pMiId in the same object
        	// are camelCase, matching the spellings used by the list methods above.
        	obj.put("treatment_id",treatment_id);
            obj.put("eval_id", eval_id);
            obj.put("userId", userId);
            obj.put("pMiId", pMiId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "8201");
	}
	
	/**
	 * 提交评价
	 * @param eval_id
	 * @param userId
	 * @param pMiId
	 * @param treatment_id
	 * @param grade
	 * @param scorelist
	 * @param labelids
	 * @param content
	 * @param images
	 * @return ComrequestParams
	 */
	public static ComrequestParams getSubmitEvaInfoParams(String eval_id,String userId,String pMiId,String treatment_id,String grade, List<SaveEvalRequestDTO.Score> scorelist, String[] labelids, String content, String[] images){
        // This method has no try/catch and uses no literal keys. The JSON field names are whatever
        // JsonUtil.objectToJson derives from SaveEvalRequestDTO. Renaming a DTO property therefore
        // changes the submitted keys.
        SaveEvalRequestDTO evalRequestDTO = new SaveEvalRequestDTO();
        evalRequestDTO.setEval_id(eval_id);
        evalRequestDTO.setUserId(userId);
        evalRequestDTO.setpMiId(pMiId);
        evalRequestDTO.setTreatment_id(treatment_id);
        evalRequestDTO.setGrade(grade);
        evalRequestDTO.setScorelist(scorelist);
        evalRequestDTO.setLabelids(labelids);
        evalRequestDTO.setContent(content);
        evalRequestDTO.setImages(images);
		// scorelist, labelids and images go out as nested JSON structures inside the DTO, unlike
		// the flat string-only objects built by every other method here.
		return new ComrequestParams(JsonUtil.objectToJson(evalRequestDTO), "8202");
	}
	
	/**
	 * 获取轮播图
	 * @param num
	 * @return ComrequestParams
	 */
	public static ComrequestParams getTurnImgParams(String num){
		JSONObject obj = new JSONObject();
        try {
            // num is written as a string under the single key "num"; no other field goes with this
            // request.
            obj.put("num", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "2101");
	}
	
	/**
	 * 提交意见
	 * @param userId
	 * @param pMiId
	 * @param content
	 * @param app_ver
	 * @param phone_model
	 * @param phone_screen
	 * @param phone_sys_ver
	 * @param phone_os_type_id
	 * @param phone_no_type
	 * @param connect_type
	 * @return ComrequestParams
	 */
	public static ComrequestParams getSubmitAdviceParams(String userId, String pMiId, String content, String app_ver, String phone_model, String phone_screen, String phone_sys_ver, String phone_os_type_id, String phone_no_type, String connect_type){
		JSONObject obj = new JSONObject();
        try {
            // Besides the user ids and the text, eight device and app descriptors are sent as
            // plain strings under snake_case keys.
            obj.put("userId", userId);
        	obj.put("pMiId", pMiId);
            obj.put("content", content);
            obj.put("app_ver", app_ver);
            obj.put("phone_model", phone_model);
            obj.put("phone_screen", phone_screen);
            obj.put("phone_sys_ver", phone_sys_ver);
            obj.put("phone_os_type_id", phone_os_type_id);
            obj.put("phone_no_type", phone_no_type);
            obj.put("connect_type", connect_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "3501");
	}
	
	/**
	 * 对账单--->信息
	 * @param p_mi_id
	 * @param clm_id
	 * @return ComrequestParams
	 */
	public static ComrequestParams getStatementsInfoParams(String p_mi_id,String clm_id){
		JSONObject obj = new JSONObject();
        try {
            // The statement and cost methods from here on use p_mi_id instead of pMiId. Those that
            // page use recordStart and recordCount instead of start and count.
            obj.put("p_mi_id", p_mi_id);
            obj.put("clm_id", clm_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "6101");
	}
	
	/**
	 * 对账单--->知识科普列表
	 * @param p_mi_id
	 * @param clm_id
	 * @param recordStart
	 * @param recordCount
	 * @return ComrequestParams
	 */
	public static ComrequestParams getStatementsKnowledgeParams(String p_mi_id,String clm_id,String recordStart,String recordCount){
		JSONObject obj = new JSONObject();
        try {
            obj.put("p_mi_id", p_mi_id);
            obj.put("clm_id", clm_id);
            obj.put("recordStart", recordStart);
            obj.put("recordCount", recordCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "6103");
	}
	
	/**
	 * 对账单列表
	 * @param p_mi_id
	 * @param year
	 * @param recordStart
	 * @param recordCount
	 * @return ComrequestParams
	 */
	public static ComrequestParams getStatementsListParams(String p_mi_id,String year,String recordStart,String recordCount){
		JSONObject obj = new JSONObject();
        try {
            obj.put("p_mi_id", p_mi_id);
            obj.put("year", year);
            obj.put("recordStart", recordStart);
            obj.put("recordCount", recordCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		// getMedicalKnowledgeParams below builds exactly these four keys; only the code "6104"
		// versus "6102" separates the two requests.
		return new ComrequestParams(obj.toString(), "6104");
	}
	
	/**
	 * APP医保知识科普 
	 * @param p_mi_id
	 * @param year
	 * @param recordStart
	 * @param recordCount
	 * @return ComrequestParams
	 */
	public static ComrequestParams getMedicalKnowledgeParams(String p_mi_id,String year,String recordStart,String recordCount){
		JSONObject obj = new JSONObject();
        try {
            obj.put("p_mi_id", p_mi_id);
            obj.put("year", year);
            obj.put("recordStart", recordStart);
            obj.put("recordCount", recordCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		// The payload is identical to getStatementsListParams; only the code differs.
		return new ComrequestParams(obj.toString(), "6102");
	}
	
	/**
	 * 按月查询费用明细列表
	 * @param p_mi_id
	 * @param clm_id
	 * @param item_cat_id
	 * @param chrg_time
	 * @return ComrequestParams
	 */
	public static ComrequestParams getCostDetailListParams(String p_mi_id,String clm_id,String item_cat_id,String chrg_time){
		JSONObject obj = new JSONObject();
        try {
            obj.put("p_mi_id", p_mi_id);
            obj.put("clm_id", clm_id);
            obj.put("item_cat_id", item_cat_id);
            // chrg_time is passed through unchanged, so the caller must supply it already in the
            // form the request expects.
            obj.put("chrg_time", chrg_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "6105");
	}
	
	/**
	 * 查询年度费用统计
	 * @param p_mi_id
	 * @param year
	 * @param sta_type
	 * @return ComrequestParams
	 */
	public static ComrequestParams getCostYearStatParams(String p_mi_id,String year,String sta_type){
		JSONObject obj = new JSONObject();
        try {
            obj.put("p_mi_id", p_mi_id);
            obj.put("year", year);
            obj.put("sta_type", sta_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "7101");
	}
	
	/**
	 * 查询年度详细费用统计
	 * @param p_mi_id
	 * @param year
	 * @param sta_type
	 * @param item_id
	 * @param item_name
	 * @param recordStart
	 * @param recordCount
	 * @return ComrequestParams
	 */
	public static ComrequestParams getCostYearStatDelParams(String p_mi_id,String year,String sta_type,String item_id,String item_name,String recordStart,String recordCount){
		// This repeats the three keys of getCostYearStatParams and adds item_id, item_name and the
		// recordStart/recordCount paging pair.
		JSONObject obj = new JSONObject();
        try {
            obj.put("p_mi_id", p_mi_id);
            obj.put("year", year);
            obj.put("sta_type", sta_type);
            obj.put("item_id", item_id);
            obj.put("item_name", item_name);
            obj.put("recordStart", recordStart);
            obj.put("recordCount", recordCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "7102");
	}
	
	/**
	 * Unlike the other methods, this one sends only the paging pair, with no user identifier,
	 * under the code "14101".
	 */
	public static ComrequestParams getDocSsInfoListParams(String start, String count){
		JSONObject obj = new JSONObject();
        try {
            obj.put("start", start);
            obj.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "14101");
	}

}
