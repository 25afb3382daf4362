/*
 * Tests the statement screens and the cost-statistics screens for logged-in users. They cover the
 * latest statement with its knowledge list and choosing another statement by round trip through
 * the selection screen. They also cover the toast when knowledge fails to load, the empty view for
 * a user without statements, chart and grouping switches, cost ranking, a year without costs, six
 * coloured treatment types, and screens that are started only from their extras.
 */
package com.valrevan.ebao.convenient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;

import com.github.mikephil.charting.charts.PieChart;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.DateUtils;

public class StatementTest extends ConvenientTest {

    private static String text(Activity a, int id) {
        // Returns the text of the `TextView` with the given id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String ms(String day) {
        // Turns a day into epoch milliseconds as a string, the form the cost-details screen reads
        // its dates in.
        return String.valueOf(DateUtils.format(day).getTime());
    }

    @Test
    public void latestStatementExpandsShowsKnowledgeAndAnotherIsChosenByYear() throws Exception {
        login("wangjg01", "abc123");
        final StatementActivity a = start(StatementActivity.class);
        final ListView knowledge = (ListView) a.findViewById(R.id.knowledge_list);
        await(() -> knowledge.getAdapter().getCount() > 0);
        ExpandableListView groups = (ExpandableListView) a.findViewById(R.id.statement_list);
        assertTrue(groups.getExpandableListAdapter().getGroupCount() > 0);
        knowledge.performItemClick(knowledge.getAdapter().getView(0, null, knowledge), 0, 0);
        // The default of `true` makes the assertion fail unless the knowledge page is opened with
        // `isShare` set to `false`.
        assertFalse(next(a, SiDicHtmlActivity.class).getBooleanExtra("isShare", true));

        a.findViewById(R.id.statement_top_lay).performClick();
        // The selection screen receives the date currently shown on the statement.
        Intent choose = next(a, SelectStatementListActivity.class);
        assertEquals(text(a, R.id.statement_date), choose.getStringExtra("clm_date"));
        final SelectStatementListActivity s = start(SelectStatementListActivity.class, choose);
        final ListView list = (ListView) s.findViewById(R.id.select_current_list);
        await(() -> list.getAdapter().getCount() > 1);
        // Picking row 1 sets `RESULT_OK`. Its result is fed back under the same request intent,
        // and the statement then shows that row's date.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        final String date = ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.select_diagnose_date)).getText().toString();
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        await(() -> date.equals(text(a, R.id.statement_date)));
    }

    @Test
    public void statementWithoutKnowledgeToastsAndNoStatementShowsTheEmptyView() throws Exception {
        login("wangjg01", "abc123");
        // Statement C16001 loads, but its knowledge list fails and a toast reports it.
        start(StatementActivity.class, intent(StatementActivity.class).putExtra("clm_id", "C16001"));
        await(() -> "查询结算单相关社保知识列表失败".equals(toast()));
        // This user has no statements, so the empty view shows with its own text.
        login("zhaomin60", "abc123");
        final StatementActivity a = start(StatementActivity.class);
        await(() -> a.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.statement_empty_text), text(a, R.id.tv_empty));
    }

    @Test
    public void costStatisticsChartEachGroupAndRankATreatmentType() throws Exception {
        login("wangjg01", "abc123");
        final CostCountActivity a = start(CostCountActivity.class);
        final PieChart chart = (PieChart) a.findViewById(R.id.cost_pieChart);
        final ExpandableListView groups = (ExpandableListView) a.findViewById(R.id.cost_count_list);
        await(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // The groups are first those by payment. The treatment-type button replaces them, which
        // the test detects because group 0 is no longer the same object.
        final Object byPayment = groups.getExpandableListAdapter().getGroup(0);
        a.findViewById(R.id.btn_treatment_type).performClick();
        await(() -> groups.getExpandableListAdapter().getGroup(0) != byPayment);
        // Tapping a group opens the cost ranking, which must list entries.
        groups.performItemClick(groups.getExpandableListAdapter().getGroupView(0, false, null, groups), 0, 0);
        final CostRankActivity r = start(CostRankActivity.class, next(a, CostRankActivity.class));
        final ListView rank = (ListView) r.findViewById(R.id.cost_rank_list);
        await(() -> rank.getAdapter().getCount() > 0);

        // A year without costs hides the chart and shows a total of `"0.00"`.
        a.onYearsSelected("2000");
        await(() -> chart.getVisibility() == View.GONE);
        assertEquals("0.00", text(a, R.id.total_amount));
    }

    @Test
    public void costStatisticsColourEachOfSixTreatmentTypes() throws Exception {
        login("sunli52", "abc123");
        final CostCountActivity a = start(CostCountActivity.class);
        final ExpandableListView groups = (ExpandableListView) a.findViewById(R.id.cost_count_list);
        // This user's opening year hides the chart, while 2023 has costs.
        await(() -> a.findViewById(R.id.cost_pieChart).getVisibility() == View.GONE);
        a.onYearsSelected("2023");
        await(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        a.findViewById(R.id.btn_treatment_type).performClick();
        // Grouping by treatment type gives six groups, and the colour list has one entry for each.
        await(() -> groups.getExpandableListAdapter().getGroupCount() == 6);
        assertNotNull(groups.getExpandableListAdapter().getGroupView(5, false, null, groups));
        assertEquals(6, ((List<?>) field(CostCountActivity.class, "PieColors").get(a)).size());
    }

    @Test
    public void screensWithoutAnEntryWorkWithTheirExtras() throws Exception {
        login("wangjg01", "abc123");
        // The diagnosis extra key is spelled `"tatement_diagnose"` exactly as the screen reads it.
        TreatDiagDelActivity t = start(TreatDiagDelActivity.class, intent(TreatDiagDelActivity.class)
                .putExtra("tatement_diagnose", "高血压").putExtra("clm_date", "2024-02-14"));
        final ListView docs = (ListView) t.findViewById(R.id.medicine_knowledge_list);
        await(() -> docs.getAdapter().getCount() > 0);
        assertEquals("高血压", text(t, R.id.tex_treat_dialg));

        // An outpatient claim hides the hospital-stay row, and its `clm_date` is given directly in
        // milliseconds.
        MedicineCostDetailsActivity m = start(MedicineCostDetailsActivity.class, intent(MedicineCostDetailsActivity.class)
                .putExtra("clm_id", "C24001").putExtra("item_cat_id", "1").putExtra("med_type", "门诊")
                .putExtra("clm_date", "1707912000000"));
        final ListView lines = (ListView) m.findViewById(R.id.cost_current_list);
        await(() -> lines.getAdapter().getCount() > 0);
        assertEquals(View.GONE, m.findViewById(R.id.cost_hosp_date_lay).getVisibility());
        // An inpatient claim shows its entry and discharge range. 27 May to 3 June is 7 days
        // apart, but the day count shown is 8, so both ends are counted.
        MedicineCostDetailsActivity in = start(MedicineCostDetailsActivity.class, intent(MedicineCostDetailsActivity.class)
                .putExtra("clm_id", "C24002").putExtra("item_cat_id", "1").putExtra("med_type", "住院").putExtra("clm_date", ms("2024-06-03"))
                .putExtra("entr_date", ms("2024-05-27")).putExtra("disch_date", ms("2024-06-03")));
        assertEquals(View.VISIBLE, in.findViewById(R.id.cost_hosp_date_lay).getVisibility());
        assertEquals("2024-05-27至2024-06-03", text(in, R.id.cost_hosp_date));
        assertEquals("8天", text(in, R.id.inhosp_datenum));

        HospitalEvaluateActivity e = start(HospitalEvaluateActivity.class, intent(HospitalEvaluateActivity.class)
                .putExtra("ent_id", "H06").putExtra("count", "1"));
        // The `count` extra appears in the all-evaluations heading.
        assertEquals("全部评价(1)", text(e, R.id.tv_all_count));
        final ListView evaluations = (ListView) e.findViewById(R.id.listview);
        // The list adapter is wrapped because the list has header or footer views, so rows are
        // counted on the wrapped adapter.
        final ListAdapter rows = ((HeaderViewListAdapter) evaluations.getAdapter()).getWrappedAdapter();
        await(() -> rows.getCount() == 1);
        assertNotNull(rows.getView(0, null, evaluations));
    }
}
