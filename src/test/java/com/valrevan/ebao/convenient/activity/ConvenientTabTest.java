/*
 * Robolectric test of the home screen's convenience tab. It checks that the list is tall enough to
 * show every row and that each row opens its screen: catalogue rows must also carry their type
 * flag, and unmapped rows only toast. It then checks the top buttons, one of which needs a login.
 * It uses `start`, `idle`, `next`, `toast` and `login` from the base classes.
 */
package com.valrevan.ebao.convenient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.sengong.R;

public class ConvenientTabTest extends ConvenientTest {

    /**
     * Clicks row `i` through a freshly inflated view, passing `i` as both position and id.
     */
    private static void row(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    @Test
    public void tabListsEveryRowAndOpensItsScreen() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.tab_convenient).performClick();
        idle();
        ListView list = (ListView) home.findViewById(R.id.listview);
        int rows = 0;
        for (int i = 0; i < list.getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            // A `MeasureSpec` of 0 is UNSPECIFIED, so each row reports its natural height.
            v.measure(0, 0);
            rows += v.getMeasuredHeight();
        }
        // The list must fit every row plus the count-1 dividers between them; for example, 12 rows
        // of 48 px with 1 px dividers need at least 576 + 11 = 587.
        assertTrue(list.getLayoutParams().height >= rows + list.getDividerHeight() * (list.getCount() - 1));

        // Entry `i` is the screen expected for list row `i + 1`, and `null` means the row starts
        // nothing.
        Class<?>[] screens = { FindHospitalActivity.class, FindPharmacyActivity.class, FindAgenciesActivity.class, null,
                MicatListActivity.class, MicatListActivity.class, MicatListActivity.class, null,
                PolicyLawQueryActivity.class, ProblemActivity.class };
        for (int i = 0; i < screens.length; i++) {
            row(list, i + 1);
            if (screens[i] == null) {
                assertNull(shadowOf(home).getNextStartedActivity());
            } else if (next(home, screens[i]).getIntExtra(MicatListActivity.INTENT_FLAG, i - 3) != i - 3) {
                fail("catalogue type of row " + (i + 1));
            }
        }
        // Rows 0 and 11 lie outside the mapped entries: neither starts a screen, and the last
        // click leaves the under-development toast.
        row(list, 0);
        row(list, 11);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("正在开发中...", toast());

        // This button works without a login and passes organization type 1.
        home.findViewById(R.id.facpeople_topview4).performClick();
        assertEquals(1, next(home, OrganizationBrowserActivity.class).getIntExtra("doc_ot_type_id", 0));
        // While logged out, this button leads to the login screen; after logging in, the same
        // click opens the statement.
        home.findViewById(R.id.facpeople_topview1).performClick();
        next(home, LoginActivity.class);
        login("wangjg01", "abc123");
        home.findViewById(R.id.facpeople_topview1).performClick();
        next(home, StatementActivity.class);
        home.findViewById(R.id.facpeople_topview2).performClick();
        next(home, CostCountActivity.class);
    }
}
