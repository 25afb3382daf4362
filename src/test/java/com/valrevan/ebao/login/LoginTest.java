/*
 * Tests of the login screen against Backend: name and password checks, the account lock after
 * repeated wrong passwords, and registration by name and ID number followed by an SMS code. Each
 * one enters text, clicks, and waits for the toast or the next screen that Backend's reply
 * produces.
 */
package com.valrevan.ebao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.login.activity.RegisterValidateActivity;
import com.valrevan.ebao.login.activity.ValidateSetPasswordActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.view.LockUserDialog;

import cn.valrevan.app.sql.DBHelper;

public class LoginTest extends AccountTest {

    @Test
    public void logInWithNameAndPassword() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        // The login button starts disabled while both fields are empty.
        assertFalse(a.findViewById(R.id.btn_login_click).isEnabled());
        type(a, R.id.et_login_username, "w!");
        type(a, R.id.et_login_password, "abc123");
        click(a, R.id.btn_login_click);
        // Compared right after the click, without waiting, so the rejection of the malformed name
        // must come from the screen's own check rather than from a reply.
        assertEquals("\u7528\u6237\u540d\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", toast());
        type(a, R.id.et_login_username, "wangjg01");
        type(a, R.id.et_login_password, "abc124");
        click(a, R.id.btn_login_click);
        // A well-formed name with a wrong password is rejected only by the reply, hence
        // `awaitToast`.
        awaitToast("\u8d26\u53f7\u6216\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        type(a, R.id.et_login_password, "abc123");
        click(a, R.id.btn_login_click);
        awaitToast("\u767b\u5f55\u6210\u529f");
        // After success, the user from the reply is stored in UserHelper, checked here by its id,
        // and the screen finishes.
        assertEquals("P1001", UserHelper.getInstance().getUserDTO().getMiId());
        assertTrue(a.isFinishing());
    }

    @Test
    public void fifthWrongPasswordLocksTheAccount() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.et_login_username, "lina2010");
        type(a, R.id.et_login_password, "wrong99");
        for (int i = 0; i < 5; i++) {
            // The toast count is taken before each click, so the wait ends on that click's own
            // toast or on the lock dialog; without it, a toast from an earlier round would end the
            // wait at once.
            final int shown = ShadowToast.shownToastCount();
            click(a, R.id.btn_login_click);
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowToast.shownToastCount() > shown || ShadowDialog.getLatestDialog() instanceof LockUserDialog;
                }
            });
        }
        // After five rounds, the latest dialog must be the lock dialog and still showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof LockUserDialog && d.isShowing());
    }

    @Test
    public void registerByNameAndIdThenSmsCode() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.rightTv);
        RegisterValidateActivity a = follow(login, RegisterValidateActivity.class);
        type(a, R.id.et_registervalidate_username, "陈晨");
        type(a, R.id.et_registervalidate_identify_card, "123");
        click(a, R.id.btn_registervalidate_next);
        // A three-digit ID number is rejected at once, without a request.
        assertEquals("身份证号码格式不正确，请重新输入", toast());
        type(a, R.id.et_registervalidate_identify_card, "110105199505050040");
        click(a, R.id.btn_registervalidate_next);
        awaitToast("验证成功");
        ValidateSetPasswordActivity b = follow(a, ValidateSetPasswordActivity.class);
        type(b, R.id.validatepassword_set_username, "chenchen95");
        type(b, R.id.validatepassword_setPwd_one, "abc456");
        type(b, R.id.validatepassword_setPwd_two, "abc456");
        // Picks a code sure to differ from the last one sent to that number: "000000", unless that
        // was the real code, in which case "111111".
        type(b, R.id.validatepassword_check_phone_number_code, "000000".equals(smsCode("13800000004")) ? "111111" : "000000");
        click(b, R.id.validatepassword_btn_finish);
        awaitToast("验证码错误,请重新输入");
        type(b, R.id.validatepassword_check_phone_number_code, smsCode("13800000004"));
        click(b, R.id.validatepassword_btn_finish);
        awaitToast("注册成功");
        // One message is stored for the new user's id after registering.
        assertEquals(1, DBHelper.getInstance(b).loadWhereMessage("P1004").size());
        LoginActivity back = follow(b, LoginActivity.class);
        // The login screen reached afterwards has the new user name filled in.
        assertEquals("chenchen95", ((android.widget.TextView) back.findViewById(R.id.et_login_username)).getText().toString());
    }
}
