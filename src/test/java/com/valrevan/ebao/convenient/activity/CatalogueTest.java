/*
 * Tests walk the drug catalogue, common problems, policy and organisation screens through their
 * list, search, detail and offline paths. Each test starts an activity, waits with await for
 * adapter counts, fires list clicks and takes the started intent with next to start the target
 * screen. After offline(), screens started later show only what earlier runs or direct database
 * saves left behind, as the asserted counts show.
 */
package com.valrevan.ebao.convenient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.Knowledge;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao123.std.docss.dto.DocSsListDTO;
import com.valrevan.ebao123.std.micat.dto.MiCatListDTO;

public class CatalogueTest extends ConvenientTest {

    /**
     * A null active network makes the device look disconnected to any code that queries
     * ConnectivityManager, for the rest of that test.
     */
    private static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /**
     * Fires the keyboard's search action on the field, so the activity's own editor listener runs
     * the query.
     */
    private static void search(CommonSearchActivity a, String keyword) {
        EditText et = (EditText) a.findViewById(R.id.searchEt);
        et.setText(keyword);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String url(android.app.Activity a) {
        // The last URL given to the WebView, or null before any load.
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void drugCataloguePagesSearchesOpensDetailsAndIsKeptForOffline() throws Exception {
        // A page size of 5 makes paging visible: 5 rows at first, and onLoad adds 5 more for 10.
        Config.DEFAULT_PAGE_COUNT = 5;
        Intent drugs = intent(MicatListActivity.class).putExtra(MicatListActivity.INTENT_FLAG, 1);
        final MicatListActivity a = start(MicatListActivity.class, drugs);
        assertEquals("药品目录", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        await(() -> a.adapter.getCount() == 5);
        a.onLoad();
        await(() -> a.adapter.getCount() == 10);
        search(a, "阿司匹林");
        // The search narrows the list to a single drug row.
        await(() -> a.adapter.getCount() == 1);
        final String name = ((MiCatListDTO.MiCat) a.adapter.getItem(0)).getMiItemName();
        // Clicks row 0 with id 0; next then yields the intent it started for DrugDetailsActivity.
        a.listview.performItemClick(a.adapter.getView(0, null, a.listview), 0, 0);
        final DrugDetailsActivity d = start(DrugDetailsActivity.class, next(a, DrugDetailsActivity.class));
        // The detail screen must show the same name as the clicked row.
        await(() -> name.equals(((TextView) d.findViewById(R.id.tv_drug_miItemName)).getText().toString()));

        offline();
        MicatListActivity b = start(MicatListActivity.class, drugs);
        // Offline, the same drug list shows one page of 5 stored rows.
        assertEquals(5, b.adapter.getCount());
        MicatListActivity c = start(MicatListActivity.class, intent(MicatListActivity.class).putExtra(MicatListActivity.INTENT_FLAG, 3));
        // Flag 3 was never loaded online, so its list is empty offline.
        assertEquals(0, c.adapter.getCount());
        MicatListActivity p = start(MicatListActivity.class, intent(MicatListActivity.class).putExtra(MicatListActivity.INTENT_FLAG, MicatListActivity.INTENT_PROBLEM));
        // INTENT_PROBLEM still sets the problems title offline.
        assertEquals("常见问题", ((TextView) p.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void problemsAreSearchedOpenTheirPageAndArePagedOfflineWithTheirLabels() throws Exception {
        final ProblemActivity a = start(ProblemActivity.class);
        // The first online page of problems holds 4 rows.
        await(() -> a.adapter.getCount() == 4);
        DocSsListDTO.Doc doc = (DocSsListDTO.Doc) a.adapter.getItem(1);
        a.listview.performItemClick(a.adapter.getView(1, null, a.listview), 1, 1);
        Intent page = next(a, SiDicHtmlActivity.class);
        assertEquals(doc.getDocSsId(), page.getStringExtra("docSsId"));
        // The clicked doc's id travels as the docSsId extra, and the page URL ends with
        // docss/detail.htm?docSsId= and that id.
        assertTrue(url(start(SiDicHtmlActivity.class, page)).endsWith("docss/detail.htm?docSsId=" + doc.getDocSsId()));
        search(a, "社保卡");
        await(() -> a.adapter.getCount() == 1);

        List<Knowledge> more = new ArrayList<Knowledge>();
        // Adds 41 stored problems with ids X0 to X40 and label FILETYPE3, so offline paging has
        // more than one page.
        for (int i = 0; i < 41; i++) {
            Knowledge k = new Knowledge();
            k.setDocSsId("X" + i);
            k.setTitle("问题" + i);
            k.setDocLableId("FILETYPE3");
            more.add(k);
        }
        DBHelper.getInstance(a).saveKnowledges(more);
        offline();
        ProblemActivity b = start(ProblemActivity.class);
        // Offline, the first page holds 40 rows; the 41 added plus the 4 kept make 45.
        assertEquals(40, b.adapter.getCount());
        b.onLoad();
        // onLoad appends the remaining 5 rows for 45 in all.
        assertEquals(45, b.adapter.getCount());
        for (int i = 0; i < 45; i++) {
            DocSsListDTO.Doc d = (DocSsListDTO.Doc) b.adapter.getItem(i);
            if (d.getDocSsId().equals(doc.getDocSsId())) {
                // The kept row of the clicked doc must keep its labels offline.
                assertEquals(doc.getLabels(), d.getLabels());
            }
        }
    }

    @Test
    public void policiesAndOrganisationFunctionsOpenTheirPages() throws Exception {
        // The siDic extra policyLaw selects this screen's policy title.
        PolicyLawQueryActivity a = start(PolicyLawQueryActivity.class, intent(PolicyLawQueryActivity.class).putExtra("siDic", "policyLaw"));
        assertEquals("政策法规", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        final ListView list = (ListView) a.findViewById(R.id.policy_law_content_listview);
        // The list has header views, so the row count of 4 is read from the wrapped adapter.
        await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 4);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        SiDicHtmlActivity s = start(SiDicHtmlActivity.class, next(a, SiDicHtmlActivity.class));
        assertTrue(url(s).contains("docss/detail.htm?docSsId="));
        s.findViewById(R.id.rightBtn).performClick();
        // Item 1 of the share dialog must end in the share-failure toast once the looper is idled.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("QQ 分享失败啦", toast());

        final OrganizationBrowserActivity o = start(OrganizationBrowserActivity.class,
                intent(OrganizationBrowserActivity.class).putExtra("doc_ot_type_id", 1));
        await(() -> url(o) != null);
        // doc_ot_type_id 1 loads docssother/detail.htm for docSsId X1 with that type, and the
        // screen must stay open.
        assertTrue(url(o).endsWith("docssother/detail.htm?docSsId=X1&doc_ot_type_id=1"));
        assertFalse(o.isFinishing());
    }
}
