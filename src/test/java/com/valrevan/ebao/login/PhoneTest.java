/*
 * Phone number tests: binding and then changing a user's phone, registering with an ID number and
 * insurance card, third-party accounts that lead to phone binding, and the screen that validates a
 * number. `sendAndCheck()` holds the shared SMS steps. The flows then check toasts, intents'
 * extras, messages stored in the database and the profile held in UserHelper.
 */
package com.valrevan.ebao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.volley.RequestConfig;

import com.valrevan.ebao.login.activity.CheckPasswordActivity;
import com.valrevan.ebao.login.activity.CheckPhoneNumberActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.login.activity.RegisterActivity;
import com.valrevan.ebao.login.activity.SetPasswordActivity;
import com.valrevan.ebao.login.activity.ThirdLoginActivity;
import com.valrevan.ebao.login.activity.ValidatePhoneNumberActivity;
import com.valrevan.ebao.login.activity.ValidateSetPasswordActivity;
import com.valrevan.ebao.personal.activity.AccountManagementActivity;
import com.valrevan.ebao.personal.activity.ChangPhoneNumberActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;

public class PhoneTest extends AccountTest {

    /**
     * Requests a code for the phone, enters the code Backend last sent to it, submits, and waits
     * for the done toast. It then waits until the profile in UserHelper has the new number,
     * treating a missing profile as no match, and returns the same screen so calls can chain.
     */
    private static CheckPhoneNumberActivity sendAndCheck(CheckPhoneNumberActivity c, String phone, String done) throws Exception {
        type(c, R.id.et_check_phone_number, phone);
        click(c, R.id.btn_count_down);
        awaitToast("发送验证码成功");
        type(c, R.id.et_check_phone_number_code, smsCode(phone));
        click(c, R.id.btn_check_phone_next);
        awaitToast(done);
        await(() -> phone.equals(UserHelper.getInstance().getMyInfoDTO() == null ? null : UserHelper.getInstance().getMyInfoDTO().getPhone_no()));
        return c;
    }

    @Test
    public void bindThenChangeThePhone() throws Exception {
        login("zhaomin60", "abc123");
        AccountManagementActivity acc = start(AccountManagementActivity.class);
        click(acc, R.id.phone_num_lay);
        // On the first pass the change screen leads straight to the code screen; after binding,
        // the same button leads to the password check instead.
        ChangPhoneNumberActivity ch = follow(acc, ChangPhoneNumberActivity.class);
        click(ch, R.id.btn_change_phone_next);
        CheckPhoneNumberActivity c = follow(ch, CheckPhoneNumberActivity.class);
        type(c, R.id.et_check_phone_number, "23900000011");
        click(c, R.id.btn_count_down);
        // A number starting with 2 is rejected at once when asking for a code.
        assertEquals("手机号格式不正确，请重新输入", toast());
        sendAndCheck(c, "13900000011", "绑定成功");
        // Each successful bind or change stores one message for the user: 1 here, 2 after the
        // change.
        assertEquals(1, DBHelper.getInstance(c).loadWhereMessage("P1003").size());
        // `follow()` here only checks that the code screen asked to return to account management,
        // and pauses it; a new change screen is then started directly.
        follow(c, AccountManagementActivity.class);
        ch = start(ChangPhoneNumberActivity.class);
        click(ch, R.id.btn_change_phone_next);
        CheckPasswordActivity p = follow(ch, CheckPasswordActivity.class);
        type(p, R.id.et_check_phone_number, "abc123");
        click(p, R.id.btn_check_next);
        // Waits until the correct password has made the check screen start the next one, left
        // queued for `follow()`.
        await(() -> org.robolectric.Shadows.shadowOf(p).peekNextStartedActivity() != null);
        c = sendAndCheck(follow(p, CheckPhoneNumberActivity.class), "13900000012", "更换成功");
        assertEquals(2, DBHelper.getInstance(c).loadWhereMessage("P1003").size());
        c.finishCallBack("getMyUserInfo", RequestConfig.VOLLEY_ERROR, null); // a profile refresh that fails
        // The failed refresh shows its toast and adds no message, so the count stays at 2.
        assertEquals("用户信息刷新失败", toast());
        assertEquals(2, DBHelper.getInstance(c).loadWhereMessage("P1003").size());
    }

    @Test
    public void registerWithSocialInsuranceCard() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("com.valrevan.ebao.Extra", 2);
        RegisterActivity a = start(RegisterActivity.class, it);
        type(a, R.id.et_register_username, "陈晨");
        type(a, R.id.et_register_identify_card, "110105199505050040");
        type(a, R.id.et_register_social_insurance_card, "SB110000004");
        type(a, R.id.et_register_social_insurance_pwd, "65432");
        click(a, R.id.btn_register_next);
        // A five-digit card password is rejected locally; six digits pass to the request.
        assertEquals("\u533b\u4fdd\u5361\u5bc6\u7801\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", toast());
        type(a, R.id.et_register_social_insurance_pwd, "654321");
        click(a, R.id.btn_register_next);
        awaitToast("\u9a8c\u8bc1\u6210\u529f");
        CheckPhoneNumberActivity c = follow(a, CheckPhoneNumberActivity.class);
        // The bind screen reached this way shows the registration title string.
        assertEquals(c.getString(R.string.register_bind_phone_number), ((android.widget.TextView) c.findViewById(R.id.tv_title)).getText().toString());
        type(c, R.id.et_check_phone_number, "13900000031");
        click(c, R.id.btn_count_down);
        awaitToast("发送验证码成功");
        String code = smsCode("13900000031");
        type(c, R.id.et_check_phone_number_code, code);
        click(c, R.id.btn_check_phone_next);
        awaitToast("校验码验证成功");
        SetPasswordActivity s = follow(c, SetPasswordActivity.class);
        type(s, R.id.et_set_pwd_username, "chencard1");
        // The same SMS code is entered again on the password screen.
        type(s, R.id.et_setPwd_number_code, code);
        type(s, R.id.et_setPwd_one, "abc123");
        type(s, R.id.et_setPwd_two, "abc123");
        click(s, R.id.btn_setPwd_ensure);
        awaitToast("注册成功");
        LoginActivity l = follow(s, LoginActivity.class);
        type(l, R.id.et_login_username, "chencard1");
        type(l, R.id.et_login_password, "abc123");
        click(l, R.id.btn_login_click);
        awaitToast("\u767b\u5f55\u6210\u529f");
        // The new account logs in with the id assigned at registration and the phone bound during
        // it.
        assertEquals("P1004", UserHelper.getInstance().getUserDTO().getMiId());
        assertEquals("13900000031", UserHelper.getInstance().getUserDTO().getPhone());
    }

    @Test
    public void registerWithThirdPartyAccountAsksForAPhone() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("com.valrevan.ebao.Extra", 2);
        RegisterActivity r = start(RegisterActivity.class, it);
        click(r, R.id.tv_login_btn_left);
        ThirdLoginActivity a = follow(r, ThirdLoginActivity.class);
        type(a, R.id.third_user_name, "liuyang70@mail.example");
        type(a, R.id.third_user_psd, "abc124");
        click(a, R.id.btn_third_register_next);
        // A wrong password gets the mismatch toast from Backend; the right one passes.
        awaitToast("用户信息不匹配，请重新输入");
        type(a, R.id.third_user_psd, "abc123");
        click(a, R.id.btn_third_register_next);
        awaitToast("第三方验证通过！");
        // The code screen is started with extra 2, the same value the register screen was given.
        assertEquals(2, follow(a, CheckPhoneNumberActivity.class).getIntent().getIntExtra("com.valrevan.ebao.Extra", 0));
    }

    @Test
    public void thirdPartyLoginWithoutPhoneAsksToBindOne() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_btn_right);
        ThirdLoginActivity a = follow(login, ThirdLoginActivity.class);
        type(a, R.id.third_user_name, "zhaomin60");
        type(a, R.id.third_user_psd, "abc123");
        click(a, R.id.btn_third_register_next);
        awaitToast("恭喜你，登录成功！");
        // Third-party login sets login mode 2, unlike the mode 1 that `login()` sets.
        assertEquals(2, UserHelper.getInstance().getLoginMode());
        CheckPhoneNumberActivity c = follow(a, CheckPhoneNumberActivity.class);
        // The code screen is told through the FromLogin extra that it came from login.
        assertTrue(c.getIntent().getBooleanExtra("FromLogin", false));
    }

    @Test
    public void validatePhoneNumberStartedWithItsExtra() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ValidatePhoneNumberActivity.class).putExtra("com.valrevan.ebao.Extra", 2);
        ValidatePhoneNumberActivity a = start(ValidatePhoneNumberActivity.class, it);
        type(a, R.id.et_validate_phone_number, "23900000021");
        click(a, R.id.btn_validate_phone_next);
        // An invalid number is rejected locally; a valid one passes on to the set-password screen,
        // which shows it.
        assertEquals("手机号格式不正确，请重新输入", toast());
        type(a, R.id.et_validate_phone_number, "13900000021");
        click(a, R.id.btn_validate_phone_next);
        ValidateSetPasswordActivity v = follow(a, ValidateSetPasswordActivity.class);
        assertEquals("13900000021", ((TextView) v.findViewById(R.id.validatepassword_phone_number)).getText().toString());
    }
}
