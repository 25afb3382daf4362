/*
 * Provides the one SiKnowledge instance, which posts the knowledge search under
 * SEARCH_SI_KNOWLEDGE_LIST and has the reply parsed into DocSsListDTO.
 */
package cn.valrevan.app.siknowledge;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.volley.RequestManager;

import com.valrevan.ebao123.std.docss.dto.DocSsListDTO;

/**
 * Single shared implementation of SiKnowledge.
 */
public class CommonSiKnowledge extends SiKnowledge {
	private static CommonSiKnowledge mCommonSiKnowledge;

	private CommonSiKnowledge() {
	}

	/**
	 * Fills in a missing callback manager even on an existing instance, as the other shared
	 * request objects do.
	 */
	public static CommonSiKnowledge getCommonSiKnowledge() {
		if (mCommonSiKnowledge == null) {
			mCommonSiKnowledge = new CommonSiKnowledge();
		}
		if (mCommonSiKnowledge.mCallbackManager == null) {
			mCommonSiKnowledge.mCallbackManager = CallBackManager.getInstance();
		}
		return mCommonSiKnowledge;
	}

	@Override
	public void searchSiKnowledgeList(ComrequestParams mParams) {
		RequestManager.post(SEARCH_SI_KNOWLEDGE_LIST, mParams, this, DocSsListDTO.class);
	}
}
