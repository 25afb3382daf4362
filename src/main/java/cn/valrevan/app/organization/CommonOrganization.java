/*
 * Sends organization queries, such as drug store, hospital, agency and catalogue lookups, through
 * one shared instance. getCommonOrganization creates the instance lazily and attaches the shared
 * CallBackManager. postRequest picks the reply class from the URL before posting with this object
 * as the listener.
 */
package cn.valrevan.app.organization;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.volley.RequestManager;

import com.valrevan.ebao123.common.dto.find.AgencyBaseListDTO;
import com.valrevan.ebao123.common.dto.find.DrugBaseListDTO;
import com.valrevan.ebao123.common.dto.find.HospitalBaseListDTO;
import com.valrevan.ebao123.common.dto.find.detail.FindHospitalDetail;
import com.valrevan.ebao123.common.dto.find.filter.FindHosFilterInfoDTO;
import com.valrevan.ebao123.std.micat.dto.MiCatDetailDTO;
import com.valrevan.ebao123.std.micat.dto.MiCatListDTO;
import com.valrevan.ebao123.std.organization.dto.TmEvStarColListDTO;

public class CommonOrganization extends Organization {
    private static CommonOrganization mCommonOrganization;

    public static CommonOrganization getCommonOrganization() {
        if (mCommonOrganization == null) {
            mCommonOrganization = new CommonOrganization();
        }
        // Checked on every call, not just at creation, so the manager is attached even to an
        // instance built without it.
        if (mCommonOrganization.mCallbackManager == null)
            mCommonOrganization.mCallbackManager = CallBackManager.getInstance();
        return mCommonOrganization;
    }

    public void postRequest(ComrequestParams params, String url) {
        // The URL decides the class: for example, QUERY_HOSPITAL_STORE selects
        // HospitalBaseListDTO, while a URL matching no branch leaves cl null and it is posted as
        // null.
        Class<?> cl = null ;
        if (url.equals(OrganizationConfig.QUERY_DRUG_STORE)){
            cl = DrugBaseListDTO.class;
        }else if (url.equals(OrganizationConfig.QUERY_HOSPITAL_STORE)){
            cl = HospitalBaseListDTO.class;
        }else if (url.equals(OrganizationConfig.QUERY_AGENCIES)){
            cl = AgencyBaseListDTO.class;
        }else if (url.equals(OrganizationConfig.GET_HOSPITAL_DETAIL)){
            cl = FindHospitalDetail.class;
        }else if(url.equals(OrganizationConfig.GET_HOSPITAL_EVALUATE_INFOS)){
            cl = TmEvStarColListDTO.class;
        }else if(url.equals(OrganizationConfig.GET_MICAT)){
            cl = MiCatListDTO.class;
        }else if(url.equals(OrganizationConfig.GET_MICAT_DETAIL)){
            cl = MiCatDetailDTO.class;
        }else if(url.equals("getHospitalFilterInfo")){
            cl = FindHosFilterInfoDTO.class;
        }

        // Passes this object as the listener and an empty string as the last argument for every
        // request.
        RequestManager.post(url, params, this, cl, "");
    }
}
