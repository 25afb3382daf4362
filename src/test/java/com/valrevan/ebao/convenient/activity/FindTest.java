/*
 * Tests the hospital, pharmacy and agency finders and their map screens. They cover distance
 * order, paging, filter pop-ups, keyword search, dialling, navigation from the latest fix,
 * behaviour with no fix, and releasing a map's callback listener. `open` makes sure the global
 * configuration is loaded before a finder starts. When a test opens several screens in turn, it
 * takes each earlier one off `CallBackManager` first.
 */
package com.valrevan.ebao.convenient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.badiu.location.MyBaiduLocationClient;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.convenient.activity.map.FindDrugStoreMapActivity;
import com.valrevan.ebao.convenient.activity.map.FindHospitalMapActivity;
import com.valrevan.ebao.convenient.activity.map.FindOrgMapActivity;
import com.valrevan.ebao.convenient.activity.map.MapDetailActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.GlobalConfigManager;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.filter.obj.SingleFilterObj;
import com.valrevan.ebao123.std.organization.dto.DrugstoreDTO;
import com.valrevan.ebao123.std.organization.dto.HospitalDTO;

public class FindTest extends ConvenientTest {

    /** Opens a finder once the home screen has fetched the global configuration its filters come from. */
    private static <T extends BaseFindActivity> T open(Class<T> c, int type) throws Exception {
        // The configuration is a static singleton that the base `@Before` clears, so the home
        // screen is started only when the configuration is still `null`, and `await` waits until
        // the fetch has stored it.
        if (GlobalConfigManager.getGlobalConf() == null) {
            start(HomeActivity.class);
            await(() -> GlobalConfigManager.getGlobalConf() != null);
        }
        // The tests pass type 4 for the finder that lists by location as soon as it opens, and
        // type 3 for the search copy that waits for a keyword.
        return start(c, intent(c).putExtra("SearchPageType", type));
    }

    private static String title(ExpandTabView tabs, int i) {
        // Each child of the `ExpandTabView` is the `TextView` holding one tab's title.
        return ((TextView) tabs.getChildAt(i)).getText().toString();
    }

    /** The markers a finder's map screen has put on the map, with their items. */
    private static List<?> markers(Activity map) throws Exception {
        // Reads the map screen's private `marksers` field as the live list, so a later `await`
        // sees it grow.
        return (List<?>) field(map.getClass(), "marksers").get(map);
    }

    /** The name in the pop-up shown over the map, or null when none is shown. */
    private static String poppedUp(Activity map) {
        // The pop-up's views are looked up under the map view, so `null` means no pop-up is
        // attached.
        TextView name = (TextView) map.findViewById(R.id.bmapView).findViewById(R.id.tv_name);
        return name == null ? null : name.getText().toString();
    }

    private static void search(BaseFindActivity a, String keyword) {
        EditText et = (EditText) a.findViewById(R.id.searchEt);
        et.setText(keyword);
        // Sends the keyboard's search action, which the screen handles as a search for the text
        // just set.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void hospitalsNearestFirstPagedFilteredAndOpened() throws Exception {
        // Type 4 lists hospitals by distance from the default fix as soon as the screen opens.
        final FindHospitalActivity a = open(FindHospitalActivity.class, 4);
        await(() -> a.adapter.getCount() == 10);
        assertEquals("当前位置：北京市东城区东长安街", a.mLocaTextView.getText().toString());
        // Distances arrive as strings and are compared as floats, each row no farther than the
        // next.
        for (int i = 1; i < 10; i++) {
            assertTrue(Float.parseFloat(((HospitalDTO) a.adapter.getItem(i - 1)).getDistance())
                    <= Float.parseFloat(((HospitalDTO) a.adapter.getItem(i)).getDistance()));
        }
        // `onLoad` fetches the next page; the total of 13 is the first 10 plus the remaining 3.
        a.onLoad();
        await(() -> a.adapter.getCount() == 13);

        assertEquals("区县", title(a.mDoubleTab, 0));
        a.mDoubleTab.getChildAt(0).performClick();
        // The region tab's pop-up content is a `FrameLayout` whose first child is the region list.
        android.widget.FrameLayout panel = (android.widget.FrameLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView regions = (ListView) panel.getChildAt(0);
        // Choosing region row 1 retitles the tab and reloads the list with the 3 hospitals of that
        // region.
        regions.performItemClick(regions.getAdapter().getView(1, null, regions), 1, 1);
        assertEquals("东城区", title(a.mDoubleTab, 0));
        await(() -> a.adapter.getCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals("示例市东城区", ((HospitalDTO) a.adapter.getItem(i)).getRegn_name());
        }
        // The second tab opens a panel whose nested children lead to the first group's grid. Item
        // 2 of that grid is chosen, then the second child of the panel's lower bar is clicked.
        // Together with the region, this leaves only H01.
        a.mDoubleTab.getChildAt(1).performClick();
        ViewGroup groups = (ViewGroup) ((ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0)).getChildAt(0);
        GridView first = (GridView) ((ViewGroup) groups.getChildAt(0)).getChildAt(1);
        first.getAdapter().getView(2, null, first).performClick();
        ((ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(1)).getChildAt(1).performClick();
        await(() -> a.adapter.getCount() == 1);
        assertEquals("H01", ((HospitalDTO) a.adapter.getItem(0)).getHosp_id());

        // The row's click is only recorded, so the detail screen is started by hand from the
        // captured intent and must show the row's name.
        a.mListview.performItemClick(a.adapter.getView(0, null, a.mListview), 0, 0);
        final HospitalDetailActivity d = start(HospitalDetailActivity.class, next(a, HospitalDetailActivity.class));
        String name = ((HospitalDTO) a.adapter.getItem(0)).getHosp_name();
        await(() -> name.equals(((TextView) d.findViewById(R.id.tv_hospital_name)).getText().toString()));
        // `btn_right` on a finder opens its map screen.
        a.findViewById(R.id.btn_right).performClick();
        next(a, FindHospitalMapActivity.class);
    }

    @Test
    public void searchCopyChecksTheKeywordAndKeepsItsOwnTabTitles() throws Exception {
        final FindHospitalActivity h = open(FindHospitalActivity.class, 3);
        // A keyword of only spaces toasts instead of searching.
        search(h, "  ");
        assertEquals("请输入关键字", toast());
        search(h, "中医");
        await(() -> h.adapter.getCount() > 0);
        assertTrue(((HospitalDTO) h.adapter.getItem(0)).getHosp_name().contains("中医"));

        // The hospital finder is taken off the callback manager before the pharmacy finder opens.
        CallBackManager.getInstance().removeListener(h);
        final FindPharmacyActivity p = open(FindPharmacyActivity.class, 3);
        // This search matches one pharmacy by its address.
        search(p, "药业街13号");
        await(() -> p.adapter.getCount() == 1);
        assertEquals("百草大药房", ((DrugstoreDTO) p.adapter.getItem(0)).getDrugstore_name());
        search(p, "康宁");
        await(() -> p.adapter.getCount() == 2);
        // The pharmacy and agency finders each keep their own tab titles, different from the
        // hospital finder's.
        assertEquals("筛选", title(p.mDoubleTab, 0));
        assertEquals("服务类别", title(p.mDoubleTab, 1));
        // A row's go-to button opens the detail map, which titles itself for pharmacies and pops
        // up the row's name.
        p.mListview.getAdapter().getView(0, null, p.mListview).findViewById(R.id.layout_goto).performClick();
        MapDetailActivity md = start(MapDetailActivity.class, next(p, MapDetailActivity.class));
        assertEquals("药店", ((TextView) md.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(((DrugstoreDTO) p.adapter.getItem(0)).getDrugstore_name(), poppedUp(md));

        CallBackManager.getInstance().removeListener(p);
        CallBackManager.getInstance().removeListener(md);
        final FindAgenciesActivity g = open(FindAgenciesActivity.class, 3);
        search(g, "东城");
        await(() -> g.adapter.getCount() == 2);
        assertEquals("区县", title(g.mDoubleTab, 0));
        assertEquals("机构类型", title(g.mDoubleTab, 1));
    }

    @Test
    public void aFilterAfterASearchPagesOnAndAPharmacyDialsItsFirstNumberAndNavigatesFromTheLatestFix() throws Exception {
        final FindPharmacyActivity p = open(FindPharmacyActivity.class, 3);
        search(p, "康宁");
        await(() -> p.adapter.getCount() == 2);
        // Choosing the no-limit option in filter tab 1 after a search reloads the list with a full
        // first page of 10; `onLoad` then pages on to 12.
        p.onClickFilterSingeItem(1, 0, new SingleFilterObj("", "不限"));
        await(() -> p.adapter.getCount() == 10);
        p.onLoad();
        await(() -> p.adapter.getCount() == 12);

        // `phone1` may hold several numbers separated by commas, and only the first is dialled;
        // for example, `"010-1,010-2"` gives `"tel:010-1"`.
        String dial = "tel:" + ((DrugstoreDTO) p.adapter.getItem(0)).getPhone1().split(",")[0];
        View row = p.mListview.getAdapter().getView(0, null, p.mListview);
        row.findViewById(R.id.layout_call).performClick();
        assertEquals(dial, shadowOf(p).getNextStartedActivity().getDataString());
        row.findViewById(R.id.layout_goto).performClick();
        MapDetailActivity md = start(MapDetailActivity.class, next(p, MapDetailActivity.class));
        View pop = md.findViewById(R.id.bmapView);
        // The phone entry in the map's pop-up dials the same first number as the row's call
        // button.
        pop.findViewById(R.id.tv_phone).performClick();
        assertEquals(dial, shadowOf(md).getNextStartedActivity().getDataString());
        // `idle` runs pending work so that the first fix is delivered before the fix changes.
        idle();
        LocationClient.setFix(new BDLocation(39.93, 116.42, 30f, "北京市", "北京市", "东城区", "东长安街"));
        MyBaiduLocationClient.getInstance().startLoc();
        idle();
        pop.findViewById(R.id.tv_daozhe).performClick();
        // The navigation intent must start from the newer fix, not the default one.
        assertTrue(shadowOf(md).getNextStartedActivity().getDataString().startsWith("geo:39.93,116.42?"));
    }

    @Test
    public void aMapLeftWhileLocatingIsLetGoWhenDestroyed() throws Exception {
        // The live list of registered callback listeners, read reflectively.
        List<?> listeners = (List<?>) field(CallBackManager.class, "mListeners").get(CallBackManager.getInstance());
        for (Class<? extends Activity> c : Arrays.asList(FindHospitalMapActivity.class, FindDrugStoreMapActivity.class, FindOrgMapActivity.class)) {
            // With no fix, each map starts while location is still pending. The fix then arrives
            // while the map is stopped, and after `destroy` the map must no longer be registered.
            LocationClient.setFix(null);
            Activity map = start(c);
            controller(map).pause().stop();
            LocationClient.setFix(FIX);
            MyBaiduLocationClient.getInstance().startLoc();
            idle();
            controller(map).destroy();
            assertFalse(listeners.contains(map));
        }
    }

    @Test
    public void noFixIsToldByTheFinderAndTheMapWaitsForTheFixThenMarksEachHospital() throws Exception {
        LocationClient.setFix(null);
        // Type 4 without a fix makes the pharmacy finder toast that the current position could not
        // be obtained; the finder is unregistered at once so that it does not take the later fix.
        CallBackManager.getInstance().removeListener(open(FindPharmacyActivity.class, 4));
        awaitToast("获取当前位置失败！");
        FindHospitalMapActivity m = start(FindHospitalMapActivity.class);
        // Asking for the location while there is no fix toasts that location is in progress.
        m.findViewById(R.id.rl_location).performClick();
        assertEquals("正在定位", toast());
        LocationClient.setFix(FIX);
        // Once a fix is delivered, the hospital map marks the 10 hospitals it loads.
        MyBaiduLocationClient.getInstance().startLoc();
        final BaiduMap map = ((MapView) m.findViewById(R.id.bmapView)).getMap();
        final List<?> markers = markers(m);
        await(() -> markers.size() == 10);
        // Each marker entry keeps its map `Marker` in a private field named `marker`.
        Marker marker = (Marker) field(markers.get(0).getClass(), "marker").get(markers.get(0));
        // The first click on a marker shows its pop-up with a name, and a second click on the same
        // marker removes it.
        map.getOnMarkerClickListener().onMarkerClick(marker);
        assertTrue(poppedUp(m).length() > 0);
        map.getOnMarkerClickListener().onMarkerClick(marker);
        assertNull(poppedUp(m));
    }

    @Test
    public void pharmacyAndAgencyMapsMarkEachItemTheirFinderLists() throws Exception {
        // Pairs each finder with the map screen that its `btn_right` opens.
        Class<?>[][] pairs = { { FindPharmacyActivity.class, FindDrugStoreMapActivity.class }, { FindAgenciesActivity.class, FindOrgMapActivity.class } };
        for (Class<?>[] p : pairs) {
            final BaseFindActivity f = open(p[0].asSubclass(BaseFindActivity.class), 4);
            await(() -> f.adapter.getCount() > 0);
            CallBackManager.getInstance().removeListener(f);
            f.findViewById(R.id.btn_right).performClick();
            final List<?> markers = markers(start(p[1].asSubclass(Activity.class), next(f, p[1])));
            // The map must mark exactly as many items as its finder lists.
            await(() -> markers.size() == f.adapter.getCount());
        }
    }
}
