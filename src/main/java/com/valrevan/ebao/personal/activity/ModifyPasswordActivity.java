/*
 * Lets the user change the login password. A shared watcher enables the confirm button once all
 * three fields have text. onClick checks the new password locally and then sends both passwords as
 * md5 through CommonUser, with this screen as listener. The reply comes back in finishCallBack: on
 * success, the user data is cleared, other screens are closed and the login screen opens.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.UserParamsHelper;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.login.common.PasswordUtil;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.ActivityHelper;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.util.Utils;

/**
 * 修改登录密码：成功后重新登录
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditOld, mEditNew, mEditNew2;
    private Button mBtnEnsure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        setTitle(R.string.modify_password);
        mEditOld = (EditText) findViewById(R.id.et_modify_old);
        mEditNew = (EditText) findViewById(R.id.et_modify_new);
        mEditNew2 = (EditText) findViewById(R.id.et_modify_new2);
        mBtnEnsure = (Button) findViewById(R.id.btn_modify_ensure);
        mBtnEnsure.setOnClickListener(this);
        // One watcher serves all three fields, so any edit re-evaluates the whole form.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty because each field is trimmed.
                mBtnEnsure.setEnabled(!TextUtils.isEmpty(mEditOld.getText().toString().trim())
                        && !TextUtils.isEmpty(mEditNew.getText().toString().trim())
                        && !TextUtils.isEmpty(mEditNew2.getText().toString().trim()));
            }
        };
        mEditOld.addTextChangedListener(watcher);
        mEditNew.addTextChangedListener(watcher);
        mEditNew2.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        String oldPwd = mEditOld.getText().toString().trim();
        String newPwd = mEditNew.getText().toString().trim();
        // The new password's form is checked first, then whether it matches the repeat; the old
        // password is sent without a local check.
        if (!PasswordUtil.checkPasswordForm(newPwd)) {
            ToastUtils.makeText(this, getString(R.string.set_pwd_tip1));
        } else if (!newPwd.equals(mEditNew2.getText().toString().trim())) {
            ToastUtils.makeText(this, getString(R.string.set_pwd_tip2));
        } else {
            CommonUser mUser = CommonUser.getCommonUser();
            // This screen must be a listener before modifyPsd is sent, or its reply would not
            // reach finishCallBack.
            mUser.addListener(this);
            // The md5 of the new password comes first and the md5 of the old one second.
            mUser.modifyPsd(UserParamsHelper.getModifyPsdParams(Utils.md5(newPwd), Utils.md5(oldPwd)));
        }
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
        // Replies with other tags are ignored here.
        if ("modifyPsd".equals(tag)) {
            if ("0".equals(code)) {
                UIUtils.showImageToast(this, "修改成功，请重新登录");
                // Stored user info is cleared before the stack is trimmed and login opens, so the
                // login screen starts logged out.
                UserHelper.getInstance().removeAllUserInfo();
                // This finishes every tracked activity whose class is not HomeActivity, so
                // HomeActivity stays beneath the new login screen.
                ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("com.valrevan.ebao.Extra", 5);
                startActivity(intent);
            } else if ("25008".equals(code)) {
                UIUtils.showToast(this, "原密码错误，请重新输入");
            } else {
                UIUtils.showToast(this, "修改失败");
            }
        }
    }
}
