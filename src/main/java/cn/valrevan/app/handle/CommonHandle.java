/*
 * Posts the business-hall requests through one shared object and picks the reply class from the
 * key. getCommonHandle creates the instance on first use and attaches the shared CallBackManager.
 * postRequest compares the key against five HandleConfig constants, then hands the params, this
 * object and the chosen class to RequestManager.post.
 */
package cn.valrevan.app.handle;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.abs.obj.AbsVolleyBaseObj;
import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.volley.RequestManager;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintDetailDTO;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintHistroyDTO;
import com.valrevan.ebao123.std.bussiness.dto.SiCardInfoDTO;
import com.valrevan.ebao123.std.bussiness.dto.SiCardStateDTO;
import com.valrevan.ebao123.std.bussiness.dto.SiCardStateQueryDTO;

/**
 * Single shared object for the business-hall requests. The HandleConfig key chooses the DTO
 * class the reply is parsed into; the submissions answer with a code only.
 */
public class CommonHandle extends AbsVolleyBaseObj {
	private static CommonHandle mCommonHandle;

	private CommonHandle() {
	}

	/**
	 * Also fills in a missing callback manager on an instance that already exists, so every
	 * returned object reports through CallBackManager.
	 */
	public static CommonHandle getCommonHandle() {
		if (mCommonHandle == null) {
			mCommonHandle = new CommonHandle();
		}
		if (mCommonHandle.mCallbackManager == null) {
			mCommonHandle.mCallbackManager = CallBackManager.getInstance();
		}
		return mCommonHandle;
	}

	public void postRequest(ComrequestParams params, String url) {
		// Keys not matched below, such as SAVE_COMPLAINT, UPDATE_SICARD_INFO and LOST_SICARD, keep
		// BaseDTO. A null url throws NullPointerException at the first equals.
		Class<?> cl = BaseDTO.class;
		if (url.equals(HandleConfig.GET_COMPLAINT_LIST)) {
			cl = ComplaintHistroyDTO.class;
		} else if (url.equals(HandleConfig.GET_COMPLAINT_DETAIL)) {
			cl = ComplaintDetailDTO.class;
		} else if (url.equals(HandleConfig.GET_SI_DETAIL)) {
			cl = SiCardInfoDTO.class;
		} else if (url.equals(HandleConfig.GET_SICARD_STATE)) {
			cl = SiCardStateDTO.class;
		} else if (url.equals(HandleConfig.QUERY_SICARD_STATE)) {
			cl = SiCardStateQueryDTO.class;
		}
		RequestManager.post(url, params, this, cl);
	}
}
