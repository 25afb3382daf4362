/*
 * Tests of the home screen's personal panel and of the personal screens: global config and panel
 * links, account management with logout, messages, feedback, the about pages with help and share,
 * and evaluation details. They reuse AccountTest's helpers, with `text()` reading a TextView and
 * `confirmDialog()` pressing the confirm button of the latest dialog.
 */
package com.valrevan.ebao.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbMessage;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.login.AccountTest;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.personal.activity.AboutActivity;
import com.valrevan.ebao.personal.activity.AccountManagementActivity;
import com.valrevan.ebao.personal.activity.ChangPhoneNumberActivity;
import com.valrevan.ebao.personal.activity.EstimateDetailActivity;
import com.valrevan.ebao.personal.activity.FeedBackActivity;
import com.valrevan.ebao.personal.activity.HelpActivity;
import com.valrevan.ebao.personal.activity.IntroduceActivity;
import com.valrevan.ebao.personal.activity.MessageListActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.GlobalConfigManager;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao123.std.evaluate.dto.EvalDetailDTO;

public class PersonalTest extends AccountTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void confirmDialog() {
        // Both the logout and the delete dialogs are confirmed through the button with id
        // `clear_cache_ok` on the latest dialog; `idle()` then runs what the click posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_cache_ok).performClick();
        idle();
    }

    @Test
    public void homeFetchesGlobalConfigAndOpensThePersonalPanel() throws Exception {
        // The config is nulled first, so the wait proves the home screen fetched it itself.
        GlobalConfigManager.setGlobalConf(null);
        HomeActivity h = start(HomeActivity.class);
        await(() -> GlobalConfigManager.getGlobalConf() != null);
        click(h, R.id.leftBtn);
        // With no user, the panel's name field shows the login string and the account entry leads
        // to the login screen.
        assertEquals(h.getString(R.string.login), text(h, R.id.personal_user));
        click(h, R.id.personal_account);
        // `getNextStartedActivity` consumes that intent, so the `follow()` below sees only the
        // about intent.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(h).getNextStartedActivity().getComponent().getClassName());
        click(h, R.id.personal_about);
        follow(h, AboutActivity.class);
    }

    @Test
    public void accountManagementShowsTheProfileFetchedAfterLoginAndLogsOut() throws Exception {
        HomeActivity h = start(HomeActivity.class);
        click(h, R.id.leftBtn);
        click(h, R.id.personal_user);
        // Started by hand from the home screen's intent rather than through `follow()`, which
        // would drop the home screen's controller; that controller is needed to pause and later
        // resume the home screen around the login.
        LoginActivity l = start(LoginActivity.class, Shadows.shadowOf(h).getNextStartedActivity());
        controller(h).pause();
        type(l, R.id.et_login_username, "lina2010");
        type(l, R.id.et_login_password, "abc123");
        click(l, R.id.btn_login_click);
        await(l::isFinishing);
        controller(h).resume();
        // The name is checked only after the home screen has resumed.
        assertEquals("lina2010", text(h, R.id.personal_user));
        // Waits for the profile fetch so account management opens with name, card and phone filled
        // in.
        await(() -> UserHelper.getInstance().getMyInfoDTO() != null);
        click(h, R.id.personal_account);
        AccountManagementActivity a = follow(h, AccountManagementActivity.class);
        assertEquals("李娜", text(a, R.id.account_name_value));
        assertEquals("SB110000002", text(a, R.id.social_security_value));
        assertEquals("13800000002", text(a, R.id.phone_num_value));
        assertEquals(a.getString(R.string.gesture_unopen), text(a, R.id.gesture_pwd_value));
        click(a, R.id.phone_num_lay);
        ChangPhoneNumberActivity c = follow(a, ChangPhoneNumberActivity.class);
        assertEquals(a.getString(R.string.change_phone_number) + "13800000002", text(c, R.id.tv_change_phone_tip));
        // Logout is clicked on the account screen, which is still open under the change screen it
        // was paused for.
        click(a, R.id.acc_logout);
        confirmDialog();
        await(a::isFinishing);
        assertNull(UserHelper.getInstance().getUserDTO());
    }

    @Test
    public void messagesListMarkReadAndDelete() throws Exception {
        login("wangjg01", "abc123");
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        for (String t : new String[]{"一", "二"}) {
            db.saveMessage(new DbMessage(null, "P1001", "0", "" + System.currentTimeMillis(), t, t));
        }
        MessageListActivity m = start(MessageListActivity.class);
        ListView list = (ListView) m.findViewById(R.id.message_listview);
        // A ListView wraps its adapter when it has headers or footers, so the count is read from
        // the wrapped adapter.
        assertEquals(2, ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        click(m, R.id.rightTv);
        // Calls the item click listener directly for the first row, with no view, before deleting.
        list.getOnItemClickListener().onItemClick(list, null, 0, 0);
        click(m, R.id.btn_message_delete);
        confirmDialog();
        // One of the two messages remains after the confirmed delete.
        assertEquals(1, db.loadAllMessage("P1001").size());
        // `pause` and `stop` return the controller, so they chain; `loadWhereMessage` is expected
        // to be empty only after the screen has stopped.
        controller(m).pause().stop();
        assertEquals(0, db.loadWhereMessage("P1001").size());
    }

    @Test
    public void feedbackLimitAndSubmit() throws Exception {
        login("wangjg01", "abc123");
        FeedBackActivity f = start(FeedBackActivity.class);
        // 201 copies of one character: a char array of 201 '\0' is turned into a string and each
        // '\0' replaced.
        type(f, R.id.feedback_edittext, new String(new char[201]).replace('\0', '好'));
        click(f, R.id.btn_submit);
        // Over-limit text is rejected at once; short text is submitted and the screen finishes.
        assertEquals("内容已超过最大限制", toast());
        type(f, R.id.feedback_edittext, "查询很方便");
        click(f, R.id.btn_submit);
        awaitToast("提交成功，感谢您的反馈");
        assertTrue(f.isFinishing());
    }

    @Test
    public void aboutIntroductionHelpAndShare() throws Exception {
        AboutActivity a = start(AboutActivity.class);
        // The app name text ends with "v" followed by the `app_version` string.
        assertTrue(text(a, R.id.tex_app_name).endsWith("v" + a.getString(R.string.app_version)));
        click(a, R.id.layout_introduce);
        // This first `follow()` removes the about screen's controller, so later `follow()` calls
        // from it find none and do not pause it again.
        follow(a, IntroduceActivity.class);
        click(a, R.id.layout_help);
        HelpActivity help = follow(a, HelpActivity.class);
        assertEquals(a.getString(R.string.help_center), text(help, R.id.tv_title));
        assertEquals("http://portal.example:8888/app/helpInfo.html", help.getIntent().getStringExtra("browser_url"));
        click(a, R.id.tv_term_of_service);
        assertEquals("http://portal.example:8888/app/serviceInfo.html", follow(a, HelpActivity.class).getIntent().getStringExtra("browser_url"));
        click(a, R.id.tv_privacy_policy);
        assertEquals("http://portal.example:8888/app/intimityInfo.html", follow(a, HelpActivity.class).getIntent().getStringExtra("browser_url"));
        help.findViewById(R.id.layout_err).performClick(); // the first page's reload, under two others
        // Only the first help screen's web view is counted, and it must have been reloaded once.
        assertEquals(1, Shadows.shadowOf((WebView) help.findViewById(R.id.webview)).getReloadInvocations());
        click(a, R.id.layout_share);
        // Picks the fourth item of the share dialog and expects the failure toast for it.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        idle();
        assertEquals("微信 分享失败啦", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void estimateDetailStartedWithItsExtras() throws Exception {
        login("wangjg01", "abc123");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), EstimateDetailActivity.class)
                .putExtra("treatment_id", "T24002").putExtra("eval_id", "E1");
        EstimateDetailActivity e = start(EstimateDetailActivity.class, it);
        // Waits until the hospital field has text, meaning the first reply has been shown.
        await(() -> text(e, R.id.detail_hosptal).length() > 0);
        // Gson builds the DTO from JSON whose `scoreList` is null.
        EvalDetailDTO noScores = new Gson().fromJson("{\"hosp\":\"示例市中医院\",\"grade\":\"4\",\"check_flag\":\"1\",\"scoreList\":null}", EvalDetailDTO.class);
        e.finishCallBack("getMyEvaDetail", "0", noScores); // a reply without a score list
        // The other-evaluation list must then be hidden.
        assertEquals(View.GONE, e.findViewById(R.id.other_estimate_list).getVisibility());
    }
}
