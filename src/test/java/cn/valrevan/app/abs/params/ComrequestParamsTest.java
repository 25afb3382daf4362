package cn.valrevan.app.abs.params;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.valrevan.app.handle.HandleParamsHelper;
import cn.valrevan.app.organization.OrganizationParamsHelper;
import cn.valrevan.app.siknowledge.SiKnowledgeParamsHelper;

/** The form a request sends: exactly action and data, data a JSON object of strings (the backend's table). */
@RunWith(RobolectricTestRunner.class)
public class ComrequestParamsTest {

    private static JSONObject data(ComrequestParams p, String action) throws Exception {
        Map<String, String> form = p.getPostBody();
        assertEquals(form.toString(), 2, form.size());
        assertEquals(action, form.get("action"));
        return new JSONObject(form.get("data"));
    }

    @Test
    public void actionOnlyStillSendsAnEmptyDataObject() throws Exception {
        assertEquals(0, data(new ComrequestParams("4300"), "4300").length());
    }

    @Test
    public void helpersPutTheBackendsFieldsUnderTheirActions() throws Exception {
        ComrequestParams list = HandleParamsHelper.getComplaintListParams("U1", "0", "20");
        assertEquals("{\"userId\":\"U1\",\"start\":\"0\",\"count\":\"20\"}", data(list, "11101").toString());
        assertEquals("20", list.getDataJsonValue("count"));

        JSONObject hosp = data(OrganizationParamsHelper.getHospitalstoreParams("协和", "116.4", "39.9", "", "R1",
                "H1", "", "", "10", "10"), "9101");
        assertEquals("R1", hosp.getString("district"));
        assertEquals("H1", hosp.getString("hosp01"));
        assertEquals("10", hosp.getString("start"));

        // A null argument leaves its key out.
        assertEquals("{\"pMiId\":\"P1\"}", data(HandleParamsHelper.getLostSiCardParams(null, "P1"), "11302").toString());

        JSONObject knowledge = data(SiKnowledgeParamsHelper.getSearchSiKnowledgeListParams("", "MIC239800",
                new String[]{"FILETYPE3"}, "0", "40"), "13101");
        assertEquals("FILETYPE3", knowledge.getJSONArray("docLableIds").getString(0));
        assertEquals("", knowledge.getString("title"));
    }
}
