/*
 * Builds request parameter objects for the account and benefit queries. Each static method puts
 * its String arguments into a new org.json JSONObject under fixed key names, serializes it with
 * toString(), and wraps that text in a ComrequestParams together with a code string; no two
 * methods share a code. The methods keep no state and can be called in any order. With org.json,
 * putting a null value removes the key rather than storing it, so a null argument yields a body
 * without that field. A JSONException only prints its stack trace, and whatever was put before it
 * is still returned.
 */
package cn.valrevan.app.siaccount;

import cn.valrevan.app.abs.params.ComrequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static builders and no fields, so each call starts from an empty object and nothing
 * carries over between requests.
 */
public class SiAccountParamsHelper {
	/**
	 * 用户基本信息查询
	 */
	public static ComrequestParams getUserBasicInfoParams(String p_mi_id) {
		JSONObject obj = new JSONObject();
		try {
			// With p_mi_id "123" the body becomes {"p_mi_id":"123"}.
			obj.put("p_mi_id", p_mi_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The code string is all that sets this request apart from those built by
		// getUserBriefInfoParams, getUserDetailInfoParams and getEmploymentInfoParams, whose
		// bodies have exactly the same single p_mi_id field.
		return new ComrequestParams(obj.toString(), "5101");
	}

	/**
	 * 用户基本简要信息查询
	 */
	public static ComrequestParams getUserBriefInfoParams(String p_mi_id) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5102");
	}

	/**
	 * 用户详细信息查询
	 */
	public static ComrequestParams getUserDetailInfoParams(String p_mi_id) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5103");
	}

	/**
	 * 参保信息查询
	 */
	public static ComrequestParams getJoinInsuranceInfoParams(String p_mi_id) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5104");
	}

	/**
	 * 单位信息查询
	 */
	public static ComrequestParams getEmploymentInfoParams(String p_mi_id) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5105");
	}

	/**
	 * 社保缴费状态列表查询
	 */
	public static ComrequestParams getSiStateListParams(String p_mi_id,
	                                                    String year, String recordStart, String recordCount) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
			// year, recordStart and recordCount are stored as strings, so recordStart "0" and
			// recordCount "10" are sent as JSON strings, not numbers.
			obj.put("year", year);
			obj.put("recordStart", recordStart);
			obj.put("recordCount", recordCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Same four body fields as getMiStateListParams; only the code string differs.
		return new ComrequestParams(obj.toString(), "5201");
	}

	/**
	 * 社保缴费状态详细信息查询(月份)
	 */
	public static ComrequestParams getSiStateListDetailParams(String p_mi_id,
	                                                          String coll_mon) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
			// The parameter coll_mon is sent under the key month, the same key
			// getMiStateListDetailParams and getOldPensionDetailParams use.
			obj.put("month", coll_mon);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5202");
	}

	/**
	 * 医保缴费状态查询
	 */
	public static ComrequestParams getMiStateListParams(String p_mi_id,
	                                                    String year, String recordStart, String recordCount) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
			obj.put("year", year);
			obj.put("recordStart", recordStart);
			obj.put("recordCount", recordCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5501");
	}

	/**
	 * 医保缴费状态详细信息查询
	 */
	public static ComrequestParams getMiStateListDetailParams(String p_mi_id,
	                                                          String month) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
			// The body has the same two fields as the one built by getSiStateListDetailParams.
			obj.put("month", month);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "36");
	}

	/**
	 * 双方账户信息获取
	 */
	public static ComrequestParams getBothMiAccountParams(String p_mi_id,
	                                                      String year, String month) {
		JSONObject obj = new JSONObject();
		try {
			// Unlike the list builders, no recordStart or recordCount is sent, so the body has
			// only p_mi_id, year and month.
			obj.put("p_mi_id", p_mi_id);
			obj.put("year", year);
			obj.put("month", month);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5401");
	}

	/**
	 * 单方账户信息获取
	 */
	public static ComrequestParams getSingleMiAccountParams(String p_mi_id,
	                                                        String year) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
			obj.put("year", year);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5402");
	}

	/**
	 * 账户变化记录列表获取
	 */
	public static ComrequestParams getMiAccountChangeListParams(String p_mi_id,
	                                                            String year, String type, String recordStart, String recordCount) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
			obj.put("year", year);
			// type is the only field that sets this body apart from the month-less paging bodies;
			// it is copied unchanged.
			obj.put("type", type);
			obj.put("recordStart", recordStart);
			obj.put("recordCount", recordCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "39");
	}

	/**
	 * 历史报销信息列表查询
	 */
	public static ComrequestParams getMiBXListParams(String p_mi_id,
	                                                 String year, String month, String recordStart, String recordCount) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
			obj.put("year", year);
			// This list body carries month as well as year, giving five fields in all.
			obj.put("month", month);
			obj.put("recordStart", recordStart);
			obj.put("recordCount", recordCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5601");
	}

	/**
	 * 历史报销详细信息获取
	 */
	public static ComrequestParams getMiBXDetailParams(String clm_id) {
		JSONObject obj = new JSONObject();
		try {
			// The body carries no p_mi_id; getCommonExplainParams is the only other builder
			// without one.
			obj.put("clm_id", clm_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5602");
	}


	/**
	 * 老年补贴列表查询
	 */
	public static ComrequestParams getOldPensionListParams(String p_mi_id,
	                                                       String year) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
			// Body shape matches getSingleMiAccountParams: p_mi_id and year only.
			obj.put("year", year);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5701");
	}

	/**
	 * 老年补贴详细信息查询
	 */
	public static ComrequestParams getOldPensionDetailParams(String p_mi_id,
	                                                         String month) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
			obj.put("month", month);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5702");
	}

	/**
	 * Copies pageNo and pageSize unchanged into recordStart and recordCount: pageNo "2" and
	 * pageSize "20" give recordStart "2" and recordCount "20", with no conversion between pages
	 * and record offsets.
	 */
	public static ComrequestParams getTreatmentDetailParams(String p_mi_id,
	                                                        String pageNo, String pageSize) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
			obj.put("recordStart", pageNo);//起始条数
			obj.put("recordCount", pageSize);//记录条数
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5106");
	}

	//异地就医备案详细信息查询
	public static ComrequestParams getRemoteDetailParams(String p_mi_id) {
		JSONObject obj = new JSONObject();
		try {
			// Same single-field body as the basic info builder; only the code string differs.
			obj.put("p_mi_id", p_mi_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5107");
	}

	//家庭帐户消费详细信息查询
	public static ComrequestParams getFamilyExpensesDetailParams(String p_mi_id,
	                                                             String pageNo, String pageSize) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
			// Same field mapping as getTreatmentDetailParams: the values are copied as given.
			obj.put("recordStart", pageNo);//起始条数
			obj.put("recordCount", pageSize);//记录条数
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5109");
	}

	//慢病保障详细信息查询
	public static ComrequestParams getChronicBenefitDetailParams(String p_mi_id) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5108");
	}

	//文档服务分类列表信息查询
	public static ComrequestParams getCommonExplainParams(String doc_ot_type_id, String pageNo, String pageSize) {
		JSONObject obj = new JSONObject();
		try {
			// The only key-based filter here is doc_ot_type_id; no member id is sent, so the
			// result is not tied to a member.
			obj.put("doc_ot_type_id", doc_ot_type_id);
			obj.put("recordStart", pageNo);//起始条数
			obj.put("recordCount", pageSize);//记录条数
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "5110");
	}

	/**
	 * 人脸录入
	 */
	public static ComrequestParams getSurvivalParams(String p_mi_id, String flag, String start, String end) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
			obj.put("flag", flag);
			obj.put("recordStart", start);//起始条数
			obj.put("recordCount", end);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "17100");
	}

	/**
	 * 人脸录入验证是否成功
	 */
	public static ComrequestParams getFaceValide(String p_mi_id) {
		JSONObject obj = new JSONObject();
		try {
			// Only p_mi_id is sent; the returned code string is what sets this apart from the
			// other single-field builders.
			obj.put("p_mi_id", p_mi_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "17200");
	}

	/**
	 * 比对图片
	 */
	public static ComrequestParams getCompartion(String p_mi_id, String base64) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("p_mi_id", p_mi_id);
			// The whole base64 string is placed in the body, so the serialized text grows with the
			// image.
			obj.put("verifyImg", base64);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "17300");
	}

}
