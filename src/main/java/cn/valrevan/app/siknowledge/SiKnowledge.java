package cn.valrevan.app.siknowledge;

import cn.valrevan.app.abs.obj.AbsVolleyBaseObj;
import cn.valrevan.app.abs.params.ComrequestParams;

/**
 * Knowledge search (policies, common problems).
 */
public abstract class SiKnowledge extends AbsVolleyBaseObj {

	/** key the screens filter on */
	public static final String SEARCH_SI_KNOWLEDGE_LIST = "searchSiKnowledgeList";
	/** action code sent to the server */
	public static final String ACTION_SEARCH_SI_KNOWLEDGE_LIST = "13101";

	public abstract void searchSiKnowledgeList(ComrequestParams mParams);
}
