/*
 * Tests the home tab of `HomeActivity` against the test backend. `home()` starts the screen and
 * waits until 6 news rows and the banner pager have loaded. The tests then cover the banner, news,
 * finder-card and module-grid taps (some gated by login), the unread-message badge,
 * pull-to-refresh, the paged news list, and the cached rows shown when loads fail or the device is
 * offline.
 */
package com.valrevan.ebao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbMessage;
import cn.valrevan.app.sql.greendao.DbSsInfo;
import cn.valrevan.app.volley.CustomVolley;
import cn.valrevan.app.volley.RequestConfig;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.base.BrowserActivity;
import com.valrevan.ebao.convenient.activity.FindAgenciesActivity;
import com.valrevan.ebao.convenient.activity.FindHospitalActivity;
import com.valrevan.ebao.convenient.activity.FindPharmacyActivity;
import com.valrevan.ebao.convenient.activity.ProblemActivity;
import com.valrevan.ebao.convenient.activity.SiDicHtmlActivity;
import com.valrevan.ebao.hall.activity.TotalBasicInfoActivity;
import com.valrevan.ebao.index.activity.InformationListActivity;
import com.valrevan.ebao.login.AccountTest;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.personal.activity.MessageListActivity;
import com.valrevan.ebao.sengong.R;

/** The home tab, from the app's start against the stand-in backend. */
public class IndexTest extends AccountTest {

    private static ListView news(Activity a) {
        return (ListView) a.findViewById(R.id.index_recommend_listview);
    }

    private static ViewPager banners(Activity a) {
        // The banner pager is the first child of the ad view.
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.ad_view)).getChildAt(0);
    }

    private static HomeActivity home() throws Exception {
        final HomeActivity h = start(HomeActivity.class);
        await(() -> news(h).getCount() == 6 && banners(h).getAdapter() != null);
        return h;
    }

    private static void tap(ListView l, int i) {
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
    }

    private static String id(ListView l, int i) {
        // News rows are `DbSsInfo` items, identified by their info id.
        return ((DbSsInfo) l.getItemAtPosition(i)).getInfoId();
    }

    /**
     * Asserts the class of the next started screen and returns the named string extra, or `null`
     * when no extra is named.
     */
    private static String next(Activity a, Class<?> c, String extra) {
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return extra == null ? null : i.getStringExtra(extra);
    }

    @Test
    public void startScreenOpensItsPagesAndGatesTheGrid() throws Exception {
        HomeActivity h = home();
        // Of the 3 banners, the first opens the browser on its page and the second starts nothing.
        assertEquals(3, banners(h).getAdapter().getCount());
        assertEquals(View.VISIBLE, h.findViewById(R.id.btn_index_more).getVisibility());
        assertEquals(View.GONE, h.findViewById(R.id.rightBtn).getVisibility());
        banners(h).getChildAt(0).performClick();
        assertEquals("http://portal.example:8888/app/banner.html?id=IB01", next(h, BrowserActivity.class, BrowserActivity.BROWSER_URL));
        banners(h).getChildAt(1).performClick();
        assertNull(shadowOf(h).getNextStartedActivity());
        tap(news(h), 0);
        assertEquals(id(news(h), 0), next(h, SiDicHtmlActivity.class, "infoId"));
        Class<?>[] finders = { FindHospitalActivity.class, FindPharmacyActivity.class, FindAgenciesActivity.class };
        for (int i = 0; i < 3; i++) {
            // Cards 1 to 3 open the hospital, pharmacy and agency finders, in that order.
            h.findViewById(new int[] { R.id.img_card1, R.id.img_card2, R.id.img_card3 }[i]).performClick();
            next(h, finders[i], null);
        }

        GridView grid = (GridView) h.findViewById(R.id.index_module_gridview);
        assertEquals("常见问题", ((TextView) grid.getAdapter().getView(5, null, grid).findViewById(R.id.tv_module_name)).getText());
        // Grid item 0 needs a login: while logged out it leads to the login screen, and after the
        // login it opens the basic-information screen. Item 5 opens without a login.
        grid.performItemClick(null, 0, 0);
        next(h, LoginActivity.class, null);
        grid.performItemClick(null, 5, 5);
        next(h, ProblemActivity.class, null);
        login("wangjg01", "abc123");
        grid.performItemClick(null, 0, 0);
        next(h, TotalBasicInfoActivity.class, null);
    }

    @Test
    public void badgeCountsUnreadMessagesOfTheUser() throws Exception {
        login("wangjg01", "abc123");
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        // Of these three saved messages, only one is counted for this user, so the badge reads 1.
        db.saveMessage(new DbMessage(null, "P1001", "0", "1", "a", "a"));
        db.saveMessage(new DbMessage(null, "P1001", "1", "2", "b", "b"));
        db.saveMessage(new DbMessage(null, "P1002", "0", "3", "c", "c"));
        HomeActivity h = home();
        View right = h.findViewById(R.id.rightBtn);
        // The badge is the second child of the right button's parent.
        TextView badge = (TextView) ((ViewGroup) right.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("1", badge.getText().toString());
        // After 99 more counted messages the total is 100, shown as `"99+"`; the badge follows the
        // saves without the screen being restarted.
        for (int i = 0; i < 99; i++) {
            db.saveMessage(new DbMessage(null, "P1001", "0", "" + i, "d", "d"));
        }
        assertEquals("99+", badge.getText().toString());
        right.performClick();
        next(h, MessageListActivity.class, null);
        // The left button reveals the personal panel.
        h.findViewById(R.id.leftBtn).performClick();
        assertEquals(View.VISIBLE, h.findViewById(R.id.personal_panel).getVisibility());
    }

    @Test
    public void pullDownReloadsBannersAndNews() throws Exception {
        HomeActivity h = home();
        PagerAdapter before = banners(h).getAdapter();
        Object row = news(h).getItemAtPosition(0);
        View scroll = h.findViewById(R.id.scrollView);
        // All four events share one down time and move from y 10 to 400: a 390-pixel pull at x 50.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
        // The refresh header is the first child of the scroll view's content. It shows during the
        // reload and hides afterwards, with a last-updated text, a new banner adapter and new news
        // row objects.
        final TextView header = (TextView) ((ViewGroup) ((ViewGroup) scroll).getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, header.getVisibility());
        await(() -> header.getVisibility() == View.GONE && header.getText().toString().contains("上次更新")
                && banners(h).getAdapter() != before && news(h).getItemAtPosition(0) != row);
        // A reload keeps 6 news rows.
        assertEquals(6, news(h).getCount());
    }

    @Test
    public void newsListPagesByFortyAndOpensRows() throws Exception {
        HomeActivity h = home();
        h.findViewById(R.id.btn_index_more).performClick();
        InformationListActivity a = follow(h, InformationListActivity.class);
        final ListView l = (ListView) a.findViewById(R.id.information_listview);
        // 42 rows are 40 news items plus one row at each end; the last row is the load-more footer
        // at position 41.
        await(() -> l.getCount() == 42);
        l.getAdapter().getView(41, null, l).performClick();
        await(() -> l.getCount() > 42);
        // The news ids across both pages must all differ, with the two end rows skipped.
        java.util.Set<String> ids = new java.util.HashSet<String>();
        for (int i = 1; i < l.getCount() - 1; i++) {
            ids.add(id(l, i));
        }
        assertEquals(l.getCount() - 2, ids.size());
        // Once the last page has loaded, the footer's view is `GONE`.
        assertEquals(View.GONE, l.getAdapter().getView(l.getCount() - 1, null, l).getVisibility());
        tap(l, l.getCount() - 2);
        assertEquals(id(l, l.getCount() - 2), next(a, SiDicHtmlActivity.class, "infoId"));
        a.onRefresh(); // pull to refresh: back to the first page
        await(() -> l.getCount() == 42);
    }

    @Test
    public void offlineOrAFailedFirstLoadShowsTheCacheOfTheLastLoad() throws Exception {
        HomeActivity h = home();
        h.findViewById(R.id.btn_index_more).performClick();
        final ListView l = (ListView) follow(h, InformationListActivity.class).findViewById(R.id.information_listview);
        await(() -> l.getCount() == 42);
        // Records the first home news id and news row 40, to compare against the rows that come
        // back from the cache.
        String first = id(news(h), 0), last = id(l, 40);
        RequestQueue queue = CustomVolley.getInstance().getRequestQueue();
        queue.stop(); // the first loads stay unanswered until they fail below
        // A new home screen's request stays pending, so its fragment is handed a network error
        // directly and falls back to the cached rows.
        HomeActivity failed = start(HomeActivity.class);
        for (Fragment f : failed.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) {
                ((IndexFragment) f).finishCallBack("get_doc_ss_info_list", RequestConfig.VOLLEY_ERROR, null);
            }
        }
        InformationListActivity list = start(InformationListActivity.class);
        list.finishCallBack("get_doc_ss_info_list", RequestConfig.VOLLEY_ERROR, null);
        queue.cancelAll(request -> true); // their late replies would save the rows again, in another order
        queue.start();
        // The cached rows come back in the order of the last load.
        assertEquals(first, id(news(failed), 0));
        assertEquals(last, id((ListView) list.findViewById(R.id.information_listview), 40));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, both screens show the cache straight away: 6 news rows and 42
        // list rows with the same ids.
        shadowOf(cm).setActiveNetworkInfo(null);
        h = start(HomeActivity.class);
        assertEquals(6, news(h).getCount());
        tap(news(h), 0);
        assertEquals(first, next(h, SiDicHtmlActivity.class, "infoId"));
        ListView off = (ListView) start(InformationListActivity.class).findViewById(R.id.information_listview);
        assertEquals(42, off.getCount());
        assertEquals(last, id(off, 40));
    }
}
