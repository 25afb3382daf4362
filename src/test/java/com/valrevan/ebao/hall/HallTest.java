/*
 * Robolectric tests of the hall tab on the home screen and of each query, certification, card and
 * complaint screen it leads to, with every reply served by Backend. Most tests log in, open a
 * screen either through a hall grid item (viaHall) or directly (start), wait for the reply to
 * reach a view, and then assert on texts, list rows or the next started intent. Helpers here hide
 * ListView header and footer offsets (rows, row, clickRow) and read texts by id. Several tests
 * reach private fields by reflection to drive year pickers and popups, and one edits Backend's
 * static data before logging in.
 */
package com.valrevan.ebao.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import com.livedetect.LiveDetectActivity;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.convenient.activity.SiDicHtmlActivity;
import com.valrevan.ebao.hall.activity.*;
import com.valrevan.ebao.hall.adapter.ComplainListAdapter;
import com.valrevan.ebao.hall.adapter.HallShowAdapter;
import com.valrevan.ebao.hall.adapter.HallShowBean;
import com.valrevan.ebao.hall.adapter.PensionDetailsAdapter;
import com.valrevan.ebao.login.AccountTest;
import com.valrevan.ebao.login.activity.CheckPasswordActivity;
import com.valrevan.ebao.login.activity.CheckPhoneNumberActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.util.JsonUtil;
import com.valrevan.ebao.view.YearsPicker;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintHistroyDTO.ComplainHistroy;
import com.valrevan.ebao123.std.medacc.dto.AccHisRecord;
import com.valrevan.ebao123.std.pension.dto.PensionDetDTO;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

import stub.backend.Backend;

/** The hall tab's jobs and the screens it reaches, against the stand-in backend. */
public class HallTest extends AccountTest {

    /**
     * Credentials of the default account, used by most tests.
     */
    static final String ADMIN = "wangjg01", PWD = "abc123";

    /** HomeActivity on the hall tab. */
    static HomeActivity hall() {
        HomeActivity home = start(HomeActivity.class);
        ((RadioGroup) home.findViewById(R.id.home_tabs)).check(R.id.tab_hall);
        // Runs the tab switch's posted work so the hall grids exist before a tap looks them up.
        idle();
        return home;
    }

    /**
     * Clicks with a null view and uses the position as the id, then idles so that any started
     * activity or toast is recorded before the caller checks.
     */
    static void tap(Activity a, int grid, int pos) {
        ((AdapterView<?>) a.findViewById(grid)).performItemClick(null, pos, pos);
        idle();
    }

    static <T extends Activity> T viaHall(int grid, int pos, Class<T> c) {
        HomeActivity home = hall();
        tap(home, grid, pos);
        // The activity started by the tap is handed to follow, inherited from AccountTest, which
        // yields it as type c.
        return follow(home, c);
    }

    static <T extends Activity> T open(Class<T> c, String key, String value) {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, value));
    }

    /**
     * The View overload lets list row views built by row() be searched the same way as activities.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void awaitText(final Activity a, final int id, final String want) throws Exception {
        await(() -> want.equals(text(a, id)));
    }

    static int rows(ListView l) {
        // Counts data rows only: header and footer views are included in the ListView's adapter
        // count. For example, 22 entries with one header and one footer give 20, and a list
        // without an adapter gives 0.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static ListView awaitRows(Activity a, int id, final int n) throws Exception {
        final ListView l = (ListView) a.findViewById(id);
        // Waits for the exact count, so a list that grows past n never satisfies it.
        await(() -> rows(l) == n);
        return l;
    }

    static View row(ListView l, int pos) {
        // Builds a fresh view for data position pos (shifted past the headers) instead of reading
        // an on-screen child, so rows outside the visible area can be checked too.
        return l.getAdapter().getView(pos + l.getHeaderViewsCount(), null, l);
    }

    static void clickRow(ListView l, int pos) {
        // The click position includes the header offset, as ListView expects, while the id passed
        // is the data position.
        l.performItemClick(row(l, pos), pos + l.getHeaderViewsCount(), pos);
        idle();
    }

    static Intent next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so a second call yields the next
        // one or null; the null check after a refused tap relies on this.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void hallTabAsksLoginAndAppliesRoleAndRetireRules() throws Exception {
        HomeActivity home = hall();
        // Without a login, the first hall item leads to the login screen instead of its query.
        tap(home, R.id.hall_gridview_total, 0);
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
        login("zhaomin60", PWD);
        tap(home, R.id.hall_gridview_medical, 0);
        // The first medical item is refused with a toast for this account, and assertNull shows
        // that nothing was started.
        assertEquals("您为养老用户，无相关内容", toast());
        assertNull(next(home));
        tap(home, R.id.hall_gridview_medical, 2);
        assertEquals(MedicalPaymentQueryActivity.class.getName(), next(home).getComponent().getClassName());
        UserDTO roleOne = UserHelper.getInstance().getUserDTO(); // a role-1 user after the role-4 one
        // Sets roleId by reflection on the stored user object and saves it back, so the same
        // session now takes the role "1" path.
        field(UserDTO.class, "roleId").set(roleOne, "1");
        UserHelper.getInstance().setUserDTO(roleOne);
        tap(home, R.id.hall_gridview_medical, 0);
        assertEquals(MedicalAccountQueryActivity.class.getName(), next(home).getComponent().getClassName());
        // A further login replaces the user, and the authentication item is refused for this
        // account.
        login("lina2010", PWD);
        tap(home, R.id.hall_gridview_auth, 0);
        assertEquals("抱歉，您不符合认证条件", toast());
        assertNull(next(home));
    }

    @Test
    public void basicInfo() throws Exception {
        login(ADMIN, PWD);
        TotalBasicInfoActivity a = viaHall(R.id.hall_gridview_total, 0, TotalBasicInfoActivity.class);
        // The name appears only once the reply has arrived, so waiting on it also covers the rest
        // of the page.
        awaitText(a, R.id.basic_info_name, "王建国");
        assertEquals("示例市第一机械厂", text(a, R.id.si_info_p_corp));
        // The detail block starts collapsed; the click makes it visible, and its fields are filled
        // from the same reply.
        click(a, R.id.action_expandable_detail);
        assertEquals(View.VISIBLE, a.findViewById(R.id.basic_info_expandable_detail).getVisibility());
        assertEquals("示例市东城区和平路12号", text(a, R.id.bi_detatil_p_addr));
        assertEquals("1956-03-12", text(a, R.id.bi_detatil_birth_date));
    }

    @Test
    public void transferRecordsAndTheirExplanations() throws Exception {
        login(ADMIN, PWD);
        TotalTreatmentQueryActivity a = viaHall(R.id.hall_gridview_total, 1, TotalTreatmentQueryActivity.class);
        ListView l = awaitRows(a, R.id.treament_listview, 2);
        assertEquals("省内", text(row(l, 0), R.id.treament_province));
        assertEquals("省外", text(row(l, 1), R.id.treament_province));
        // The header opens the shared explanation screen, whose title and list depend on the
        // screen that opened it.
        click(a, R.id.treament_top);
        TotalCommonExplainActivity e = follow(a, TotalCommonExplainActivity.class);
        assertEquals("转外就医查询相关说明", text(e, R.id.tv_title));
        l = awaitRows(e, R.id.treatment_explain_listview, 2);
        clickRow(l, 0);
        Intent doc = next(e);
        assertEquals(SiDicHtmlActivity.class.getName(), doc.getComponent().getClassName());
        // The explanation row opens the HTML document screen, with the row's id passed as docSsId.
        assertEquals("X3", doc.getStringExtra("docSsId"));
    }

    @Test
    public void chronicDiseaseBenefit() throws Exception {
        login(ADMIN, PWD);
        TotalDiseasesInfoActivity a = viaHall(R.id.hall_gridview_total, 2, TotalDiseasesInfoActivity.class);
        awaitText(a, R.id.tv_disease_diseasetype, "高血压（III期）");
        click(a, R.id.layout_middle);
        TotalCommonExplainActivity e = follow(a, TotalCommonExplainActivity.class);
        assertEquals("慢性病范围及药品说明", text(e, R.id.tv_title));
        // The same explanation screen, opened from the chronic-disease page, shows a different
        // title and different rows.
        assertEquals("慢特病待遇认定标准", text(row(awaitRows(e, R.id.treatment_explain_listview, 2), 0), R.id.explain_title));
    }

    @Test
    public void medicalAccountByYear() throws Exception {
        login(ADMIN, PWD);
        MedicalAccountQueryActivity a = viaHall(R.id.hall_gridview_medical, 0, MedicalAccountQueryActivity.class);
        // The year label starts on the current calendar year.
        awaitText(a, R.id.tv_year, Calendar.getInstance().get(Calendar.YEAR) + "年度");
        assertTrue(Config.isCurrentYear);
        // Config.isCurrentYear is a static flag shared by every instance, so opening the screen
        // again must leave it true for the first instance as well.
        start(MedicalAccountQueryActivity.class); // opened again: the shared flag still says current year
        assertTrue(Config.isCurrentYear);
        ExpandableListView l = (ExpandableListView) a.findViewById(R.id.listview);
        // Remembers the first group's date on the current-year tab, to compare with the past-years
        // tab.
        long thisYear = newest(l);
        ((RadioGroup) a.findViewById(R.id.layout_past_tab)).check(R.id.radiobt_tab2);
        // The past-years tab must show an earlier first record, so its data really changed.
        assertTrue(newest(l) < thisYear); // the earlier years' records
        click(a, R.id.rightBtn);
        // The year popup is only reachable through the private relateView field.
        View popup = (View) field(MedicalAccountQueryActivity.class, "relateView").get(a);
        for (int list : new int[] { R.id.listView, R.id.listView2 }) {
            ListView lv = (ListView) popup.findViewById(list);
            // Clicks the second entry (index 1) of both popup lists, which together should select
            // last year, as the final assertion shows.
            lv.getAdapter().getView(1, null, lv).performClick();
        }
        awaitText(a, R.id.tv_year, (Calendar.getInstance().get(Calendar.YEAR) - 1) + "年度");
    }

    static long newest(ExpandableListView l) {
        // Parses the first group's date as a long, so the date must be all digits. The comparison
        // above assumes that later dates give larger numbers.
        return Long.parseLong(((AccHisRecord) l.getExpandableListAdapter().getGroup(0)).getDate());
    }

    @Test
    public void medicalContributions() throws Exception {
        login(ADMIN, PWD);
        MedicalPaymentQueryActivity a = viaHall(R.id.hall_gridview_medical, 2, MedicalPaymentQueryActivity.class);
        // An empty status means the reply has not been handled yet; once it is, the payment layout
        // must be visible.
        await(() -> !text(a, R.id.tv_payment_status).isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.paymentlayout).getVisibility());
    }

    @Test
    public void medicalSpendingAndItsReload() throws Exception {
        login(ADMIN, PWD);
        final TotalPayQueryActivity a = viaHall(R.id.hall_gridview_medical, 1, TotalPayQueryActivity.class);
        ExpandableListView l = (ExpandableListView) a.findViewById(R.id.mi_payment_lv);
        // Waits for the three groups of the reply before expanding one.
        await(() -> l.getExpandableListAdapter().getGroupCount() == 3);
        l.expandGroup(0);
        // The group header's total must equal the total price of its first child row.
        assertEquals(text(l.getExpandableListAdapter().getGroupView(0, true, null, l), R.id.tv_pay_total),
                text(l.getExpandableListAdapter().getChildView(0, 0, true, null, l), R.id.tv_total_price));
        String total = text(a, R.id.tv_total);
        ((TextView) a.findViewById(R.id.tv_total)).setText("");
        a.onReLoadViewData();
        awaitText(a, R.id.tv_total, total);
    }

    @Test
    public void survivalCertificationPassFailWaitAndDailyLimit() throws Exception {
        login(ADMIN, PWD);
        SurvivalRecActivity a = viaHall(R.id.hall_gridview_auth, 0, SurvivalRecActivity.class);
        // The reply has arrived once the record count reads 2.
        awaitText(a, R.id.survival_tv_recode, "共有记录：2 条");
        // Camera permission and a front-facing camera at id 0 are needed before the button starts
        // the liveness check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // A passing comparison adds a record (3 rows) and disables the button while the pass image
        // shows.
        certify(a, R.drawable.hall_survival_pass, "今日第 1 次认证");
        assertEquals(3, rows((ListView) a.findViewById(R.id.survival_auto_listview)));
        assertFalse(a.findViewById(R.id.survival_ib_show).isEnabled());
        // After 5 s of main-looper time, the button returns to its idle image and is enabled
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(R.drawable.hall_survival_1, image(a));
        assertTrue(a.findViewById(R.id.survival_ib_show).isEnabled());
        login("sunli52", PWD); // a retiree whose reference photo doesn't match
        SurvivalRecActivity b = start(SurvivalRecActivity.class);
        awaitText(b, R.id.survival_tv_recode, "共有记录：0 条");
        // Each failed attempt raises the daily count, and the third attempt's line states the
        // limit.
        for (String line : new String[] { "今日第 1 次认证", "今日第 2 次认证", "今日认证次数已达上限（每日3次），请明天再试" }) {
            certify(b, R.drawable.hall_survival_unpass, line);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        // After the third failure, the activity also shows a toast and keeps the button disabled.
        assertEquals("今日认证次数已达最大,请明日再试", toast());
        assertFalse(b.findViewById(R.id.survival_ib_show).isEnabled());
    }

    static int image(Activity a) {
        // Identifies the button's current image by the drawable resource it was created from.
        return shadowOf(((ImageButton) a.findViewById(R.id.survival_ib_show)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the button, lets the stand-in SDK answer, and waits for the comparison's outcome. */
    static void certify(final SurvivalRecActivity a, final int drawable, final String line) throws Exception {
        click(a, R.id.survival_ib_show);
        // A one-element array lets the lambda store the intent it finds, because lambdas can only
        // capture effectively final locals.
        final ShadowActivity.IntentForResult[] sdk = {null};
        // Each poll takes the next activity started for a result and keeps it only if its request
        // code is 0; an intent with any other code is discarded.
        await(() -> (sdk[0] = shadowOf(a).getNextStartedActivityForResult()) != null && sdk[0].requestCode == 0);
        // setup() runs LiveDetectActivity through its lifecycle with the intent it was sent, so
        // its result is set before it is read.
        Activity live = Robolectric.buildActivity(LiveDetectActivity.class, sdk[0].intent).setup().get();
        // Passes LiveDetectActivity's result code and intent back to the certification screen, as
        // if it had returned.
        shadowOf(a).receiveResult(sdk[0].intent, shadowOf(live).getResultCode(), shadowOf(live).getResultIntent());
        // Waits until both the image and the count line match the expected outcome, since the
        // comparison reply arrives asynchronously.
        await(() -> image(a) == drawable && line.equals(text(a, R.id.survival_tv_unreg)));
    }

    @Test
    public void medicalReimbursementsPageOnWithoutSkipping() throws Exception {
        login("sunli52", PWD); // 21 claims in one year
        MedicalSubmitAccountQueryActivity a = start(MedicalSubmitAccountQueryActivity.class);
        // The first page holds 20 of this account's 21 claims.
        ListView l = awaitRows(a, R.id.listview, 20);
        Backend.stop(); // the network drops
        // The test selects the last row to make the list ask for its next page.
        l.setSelection(19);
        awaitToast("网络连接失败，请检查网络设置");
        Backend.start();
        // The failed request must leave the 20 rows in place.
        assertEquals(20, rows(l)); // the failed page keeps the rows and can be loaded again
        l.setSelection(18);
        // Moving away and back to the last row asks again, and this time the 21st claim arrives.
        l.setSelection(19);
        awaitRows(a, R.id.listview, 21);
        click(a, R.id.rightBtn); // the year picker
        // The picker and its popup are private, so reflection is used to click year entry 1.
        Object picker = field(MedicalSubmitAccountQueryActivity.class, "picker").get(a);
        ((ListView) ((PopupWindow) field(YearsPicker.class, "popupWindow").get(picker)).getContentView()).performItemClick(null, 1, 1);
        // Entry 1 means last year, according to the heading checked here.
        awaitText(a, R.id.tv_year_cost, (Calendar.getInstance().get(Calendar.YEAR) - 1) + "年度医保消费总额(元)");
    }

    /** The month or year of a payment row (its cells have no ids). */
    static String label(View row) {
        // The first child of the row's first child is the leftmost cell.
        return ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void siPaymentsAndMonthDetail() throws Exception {
        login(ADMIN, PWD);
        TotalSIPaymentQueryActivity a = start(TotalSIPaymentQueryActivity.class);
        ListView l = (ListView) a.findViewById(R.id.payment_content);
        // The payment list is filled asynchronously, so the first row exists only after this wait.
        await(() -> rows(l) > 0);
        clickRow(l, 0);
        TotalSIPaymentDetailActivity d = follow(a, TotalSIPaymentDetailActivity.class);
        await(() -> ((ExpandableListView) d.findViewById(R.id.nsl_si_payment_detail)).getExpandableListAdapter().getGroupCount() > 0);
        // A yearly first row opens the detail with a year key label.
        assertEquals("年份:", text(d, R.id.tv_year_key));
        // Stores the first row's label so the year change below can be detected.
        String before = label(row(l, 0));
        click(a, R.id.rightBtn);
        Object picker = field(TotalSIPaymentQueryActivity.class, "picker").get(a);
        ((ListView) ((PopupWindow) field(YearsPicker.class, "popupWindow").get(picker)).getContentView()).performItemClick(null, 2, 2);
        // Picker entry 2 must load a different first row; rows alone are not enough, since the old
        // list also has rows.
        await(() -> rows(l) > 0 && !before.equals(label(row(l, 0))));
    }

    @Test
    public void siPaymentListMakesRoomForItsBottomTagAtTheEnd() throws Exception {
        login("lina2010", PWD); // monthly rows
        TotalSIPaymentQueryActivity a = start(TotalSIPaymentQueryActivity.class);
        ListView l = (ListView) a.findViewById(R.id.payment_content);
        await(() -> rows(l) > 0);
        // Scrolling to the last row is what should add bottom padding to the content, making room
        // for the tag below the list.
        l.setSelection(rows(l) - 1);
        await(() -> a.findViewById(R.id.payment_ll_content).getPaddingBottom() > 0);
    }

    @Test
    public void siPaymentDetailOfAnUnpaidYearForALowIncomeResident() throws Exception {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Backend keeps its data in a static JSON field; this adds January of the current year to
        // the unpaid months of person P1003 before the login loads it.
        for (JsonElement p : ((JsonObject) field(Backend.class, "data").get(null)).getAsJsonArray("persons")) {
            if ("P1003".equals(p.getAsJsonObject().get("p_mi_id").getAsString())) {
                p.getAsJsonObject().getAsJsonObject("pay").getAsJsonArray("unpaid").add(year + "-01");
            }
        }
        login("zhaomin60", PWD); // base_living_flag 1, this year unpaid
        TotalSIPaymentDetailActivity d = start(TotalSIPaymentDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TotalSIPaymentDetailActivity.class).putExtra("MONTH", year + "-01").putExtra("SITYPE", "1"));
        ExpandableListView l = (ExpandableListView) d.findViewById(R.id.nsl_si_payment_detail);
        // The list's empty view is set at the end of reply handling, which marks the point after
        // which the year is checked.
        await(() -> l.getEmptyView() != null); // the reply handled to its end
        assertEquals(year, text(d, R.id.tv_year));
    }

    @Test
    public void pensionPaymentsAndMonthDetail() throws Exception {
        login(ADMIN, PWD);
        OldPensionGetQueryActivity a = start(OldPensionGetQueryActivity.class);
        awaitText(a, R.id.tv_pension_status_value, "正常发放");
        // The authentication image opens the certification screen.
        click(a, R.id.img_authentication);
        assertEquals(SurvivalRecActivity.class.getName(), next(a).getComponent().getClassName());
        ListView l = (ListView) a.findViewById(R.id.listview);
        await(() -> rows(l) > 0);
        clickRow(l, 0);
        PensionDetailsActivity d = follow(a, PensionDetailsActivity.class);
        ListView dl = (ListView) d.findViewById(R.id.listview);
        await(() -> rows(dl) > 1);
        // The last row of the month detail is the total row, labelled with the total caption.
        assertEquals("共计：", text(row(dl, rows(dl) - 1), R.id.tv_type));
    }

    @Test
    public void pensionTotalRowShowsDashesForAnEmptySum() {
        PensionDetailsAdapter ad = new PensionDetailsAdapter(RuntimeEnvironment.getApplication());
        // With an empty det_list, position 0 is the total row, and an empty sum_money must show as
        // "--".
        ad.setData(JsonUtil.jsonToBean("{\"sum_money\":\"\",\"det_list\":[]}", PensionDetDTO.class));
        assertEquals("--", text(ad.getView(0, null, null), R.id.tv_amount));
    }

    @Test
    public void complaintRowsFollowEachListGiven() {
        ComplainListAdapter ad = new ComplainListAdapter(RuntimeEnvironment.getApplication());
        // A null list must be accepted without a crash before a real list is set.
        ad.setListData(null); // a reply without a list
        List<ComplainHistroy> list = new ArrayList<ComplainHistroy>(Arrays.asList(new ComplainHistroy()));
        ad.setListData(list);
        assertEquals(1, ad.getCount());
        list.add(new ComplainHistroy());
        // Passing the same list instance again after it grew must raise the count, so the adapter
        // must not keep only an earlier size.
        ad.setListData(list); // the same list, grown
        assertEquals(2, ad.getCount());
    }

    @Test
    public void hallGridHearsOfReplacedAndAddedItems() {
        HallShowAdapter ad = new HallShowAdapter(RuntimeEnvironment.getApplication(), HallConfig.AUTH);
        final int[] changes = {0};
        ad.registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                changes[0]++;
            }
        });
        ad.setData(new ArrayList<HallShowBean>(Arrays.asList(new HallShowBean(R.drawable.hall_icon_pay, "医保缴费查询"))));
        ad.addData(new ArrayList<HallShowBean>(Arrays.asList(new HallShowBean(R.drawable.hall_icon_aged, "生存认证"))));
        // setData and addData each notify observers once.
        assertEquals(2, changes[0]);
    }

    @Test
    public void remoteRegistrationAndMaternityClaims() throws Exception {
        login(ADMIN, PWD);
        TotalRemoteInfoActivity a = start(TotalRemoteInfoActivity.class);
        awaitText(a, R.id.tv_remote_province, "省外");
        assertEquals("南方市人民医院", text(a, R.id.tv_remote_firsthospital));
        login("lina2010", PWD);
        FamilyExpensesActivity f = start(FamilyExpensesActivity.class);
        // The reimbursed amount of the single family-expense row must be filled in.
        assertFalse(text(row(awaitRows(f, R.id.family_expenses_listview, 1), 0), R.id.reim_total_amount).isEmpty());
    }

    @Test
    public void chronicDiseaseScopeOpensItsDetails() {
        // No login: the introduction screen opens the details screen on its own.
        TotalDiseaseInfoIntroductionActivity a = start(TotalDiseaseInfoIntroductionActivity.class);
        click(a, R.id.rl_disease3);
        DetailsActivity d = follow(a, DetailsActivity.class);
        assertEquals("慢性病范围及药品说明", text(d, R.id.tv_title));
    }

    @Test
    public void cardInfoChangeChecksItsFieldsAndSendsTheCardNumber() throws Exception {
        login(ADMIN, PWD);
        TotalSICardInfoChangeActivity a = start(TotalSICardInfoChangeActivity.class);
        awaitText(a, R.id.et_mobileno, "13800000001");
        // The stored profile loads separately from the form, so the "unchanged" check can only run
        // after it has arrived.
        await(() -> UserHelper.getInstance().getMyInfoDTO() != null);
        click(a, R.id.bt_submit);
        // Submitting unchanged values is refused.
        assertEquals("信息未更改", toast());
        type(a, R.id.et_zip_code, "10001");
        click(a, R.id.bt_submit);
        // A 5-digit postal code is refused; 6 digits are required.
        assertEquals("请输入正确的6位数字邮政编码！", toast());
        type(a, R.id.et_email, "wangjg.mail.example");
        click(a, R.id.bt_submit);
        // An e-mail address without "@" is refused.
        assertEquals("请输入正确格式的电子邮箱！", toast());
        type(a, R.id.et_email, "wjg@mail.example");
        type(a, R.id.et_zip_code, "100011");
        click(a, R.id.bt_submit);
        // Valid changes go through the password check before the change is sent.
        CheckPasswordActivity p = follow(a, CheckPasswordActivity.class);
        type(p, R.id.et_check_phone_number, PWD);
        click(p, R.id.btn_check_next);
        awaitToast("更改成功");
    }

    @Test
    public void cardLossReportGoesThroughThePasswordAndTheSmsCode() throws Exception {
        login(ADMIN, PWD);
        TotalSICardReportLossActivity a = start(TotalSICardReportLossActivity.class);
        awaitText(a, R.id.tv_siCardNo, "SB110000001");
        click(a, R.id.btn_report);
        CheckPasswordActivity p = follow(a, CheckPasswordActivity.class);
        type(p, R.id.et_check_phone_number, PWD);
        click(p, R.id.btn_check_next);
        // The SMS screen starts only after the password reply, so the test waits for it with peek
        // before follow.
        await(() -> shadowOf(p).peekNextStartedActivity() != null);
        CheckPhoneNumberActivity c = follow(p, CheckPhoneNumberActivity.class);
        // The SMS screen opens with purpose extra 9.
        assertEquals(9, c.getIntent().getIntExtra("com.valrevan.ebao.Extra", 0));
        type(c, R.id.et_check_phone_number, "13800000001");
        click(c, R.id.btn_count_down);
        awaitToast("发送验证码成功");
        // Backend records the code it sent to this number, so the test can type it back.
        type(c, R.id.et_check_phone_number_code, Backend.lastSmsCode("13800000001"));
        click(c, R.id.btn_check_phone_next);
        awaitToast("提交成功");
    }

    @Test
    public void complaintsListDetailAndNewComplaint() throws Exception {
        login(ADMIN, PWD);
        TotalComplainReportActivity a = start(TotalComplainReportActivity.class);
        ListView l = awaitRows(a, R.id.listview, 1);
        // Stores the number of views beside the list, so the reload can be shown not to add any
        // more.
        int views = ((ViewGroup) l.getParent()).getChildCount();
        clickRow(l, 0);
        ComplainReportDetailActivity d = follow(a, ComplainReportDetailActivity.class);
        awaitText(d, R.id.tv_complain_entname, "某某大药房");
        click(a, R.id.layout_bottom);
        // Peeks at the notice intent without removing it, so it can be used later for
        // receiveResult.
        Intent notice = shadowOf(a).peekNextStartedActivity();
        ComplainReportNoticeActivity n = follow(a, ComplainReportNoticeActivity.class);
        click(n, R.id.layout_bottom);
        ComplainReportEditActivity e = follow(n, ComplainReportEditActivity.class);
        // The submit button starts disabled and is enabled by the required fields.
        assertFalse(e.findViewById(R.id.btn_submit).isEnabled());
        type(e, R.id.et_complain_entname, "某药店");
        type(e, R.id.et_complain_factdesc, "刷医保卡购买日用品");
        type(e, R.id.et_complain_reqdesc, "请查处");
        type(e, R.id.et_complain_entphone, "12");
        click(e, R.id.btn_submit);
        // A 2-digit phone number is refused, while an empty one is accepted.
        assertEquals("请输入正确格式单位联系电话！", toast());
        type(e, R.id.et_complain_entphone, "");
        click(e, R.id.btn_submit);
        awaitToast("提交成功");
        assertTrue(e.isFinishing());
        // Even a cancelled result on return must reload the list, which then shows the new
        // complaint as a second row.
        shadowOf(a).receiveResult(notice, Activity.RESULT_CANCELED, null);
        awaitRows(a, R.id.listview, 2);
        // The reload must not add views to the list's parent.
        assertEquals(views, ((ViewGroup) l.getParent()).getChildCount());
    }

    @Test
    public void cardProgressByIdNumber() throws Exception {
        ProgressQueryActivity a = start(ProgressQueryActivity.class);
        click(a, R.id.btn_search);
        assertEquals("请输入证件号", toast());
        type(a, R.id.et_search, "110105199505050041");
        click(a, R.id.btn_search);
        // The ID number differs from the accepted one only in its last character, and the screen
        // refuses it.
        assertEquals("请输入正确的证件号", toast());
        type(a, R.id.et_search, "110105199505050040");
        click(a, R.id.btn_search);
        final ListView l = (ListView) a.findViewById(R.id.listView);
        // The sixth progress row must name the outlet.
        await(() -> text(row(l, 5), R.id.tv_content).contains("海淀区学院路社保卡网点"));
    }
}
