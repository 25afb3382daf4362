/*
 * Password tests: reset by SMS from the login screen, change from account management, and the
 * password check screen's count of tries. Mismatched or too-short passwords are caught right after
 * the click, while wrong codes and old passwords wait for Backend's toast. Both the reset and the
 * change flows end by logging in with the new password.
 */
package com.valrevan.ebao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.valrevan.ebao.login.activity.CheckPasswordActivity;
import com.valrevan.ebao.login.activity.CheckPhoneNumberActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.login.activity.SetPasswordActivity;
import com.valrevan.ebao.personal.activity.AccountManagementActivity;
import com.valrevan.ebao.personal.activity.ModifyPasswordActivity;
import com.valrevan.ebao.sengong.R;

public class PasswordTest extends AccountTest {

    @Test
    public void forgotPasswordBySms() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_forget_password);
        SetPasswordActivity a = follow(login, SetPasswordActivity.class);
        type(a, R.id.et_set_pwd_username, "lina2010");
        click(a, R.id.btn_count_down);
        awaitToast("发送验证码成功");
        // The code for the account's phone is read from Backend once the send toast confirms it
        // went out.
        type(a, R.id.et_setPwd_number_code, smsCode("13800000002"));
        type(a, R.id.et_setPwd_one, "new123");
        type(a, R.id.et_setPwd_two, "new124");
        click(a, R.id.btn_setPwd_ensure);
        // A different confirmation is caught locally and shown with the `set_pwd_tip2` string.
        assertEquals(a.getString(R.string.set_pwd_tip2), toast());
        type(a, R.id.et_setPwd_two, "new123");
        click(a, R.id.btn_setPwd_ensure);
        awaitToast("重置成功");
        LoginActivity again = follow(a, LoginActivity.class);
        type(again, R.id.et_login_username, "lina2010");
        type(again, R.id.et_login_password, "new123");
        click(again, R.id.btn_login_click);
        awaitToast("\u767b\u5f55\u6210\u529f");
    }

    @Test
    public void changePasswordFromAccountManagement() throws Exception {
        // Signs in through the helper, not the login screen, so account management opens with a
        // user already set.
        login("lina2010", "abc123");
        AccountManagementActivity acc = start(AccountManagementActivity.class);
        click(acc, R.id.change_pwd_lay);
        ModifyPasswordActivity a = follow(acc, ModifyPasswordActivity.class);
        type(a, R.id.et_modify_old, "abc999");
        type(a, R.id.et_modify_new, "abc");
        type(a, R.id.et_modify_new2, "abc");
        click(a, R.id.btn_modify_ensure);
        // The three-letter new password is rejected locally with `set_pwd_tip1`, before any old
        // password is sent.
        assertEquals(a.getString(R.string.set_pwd_tip1), toast());
        type(a, R.id.et_modify_new, "xyz789");
        type(a, R.id.et_modify_new2, "xyz789");
        click(a, R.id.btn_modify_ensure);
        awaitToast("原密码错误，请重新输入");
        type(a, R.id.et_modify_old, "abc123");
        click(a, R.id.btn_modify_ensure);
        awaitToast("修改成功，请重新登录");
        // Read directly rather than with `follow()`, because only the next intent's extra is
        // checked; it must carry 5.
        Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(5, next.getIntExtra("com.valrevan.ebao.Extra", 0));
        // `login()` would time out if the new password were not accepted.
        assertNotNull(login("lina2010", "xyz789"));
    }

    @Test
    public void confirmPasswordCountsTriesAfterASuccess() throws Exception {
        login("wangjg01", "abc123");
        // Started with extra 6 under the same key the other screens use.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CheckPasswordActivity.class).putExtra("com.valrevan.ebao.Extra", 6);
        CheckPasswordActivity a = start(CheckPasswordActivity.class, it);
        type(a, R.id.et_check_phone_number, "abc123");
        click(a, R.id.btn_check_next);
        // `peekNextStartedActivity` leaves the intent queued; the wait ends once the correct
        // password has made the screen start another.
        await(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
        type(a, R.id.et_check_phone_number, "abc456");
        click(a, R.id.btn_check_next);
        // The wrong try after that success must show the toast with the count of tries left.
        awaitToast("密码错误,还可输入4次");
    }
}
