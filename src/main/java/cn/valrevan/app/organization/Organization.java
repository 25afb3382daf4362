package cn.valrevan.app.organization;

import cn.valrevan.app.abs.obj.AbsVolleyBaseObj;
import cn.valrevan.app.abs.params.ComrequestParams;

/**
 * Hospital, pharmacy, agency and catalogue requests, posted under an OrganizationConfig key.
 */
public abstract class Organization extends AbsVolleyBaseObj {

	public abstract void postRequest(ComrequestParams params, String url);
}
