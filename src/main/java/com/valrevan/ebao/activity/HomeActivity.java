/*
 * Home screen that switches three tab fragments in one container through a RadioGroup, and shows a
 * personal panel that Back hides. On creation it requests the global configuration; on each resume
 * it refreshes the user name and, when needed, requests the user's info. finishCallBack receives
 * both replies by request name and stores them in GlobalConfigManager and UserHelper.
 */
package com.valrevan.ebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.abs.obj.AbsVolleyBaseObj;
import cn.valrevan.app.business.config.GlobalConfParamsHelper;
import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.UserConfig;
import cn.valrevan.app.user.UserParamsHelper;
import cn.valrevan.app.volley.RequestManager;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.fragment.ConvenienPeopleFragment;
import com.valrevan.ebao.fragment.HallFragment;
import com.valrevan.ebao.fragment.IndexFragment;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.personal.activity.AboutActivity;
import com.valrevan.ebao.personal.activity.AccountManagementActivity;
import com.valrevan.ebao.personal.listener.OnArticleSelectedListener;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.GlobalConfigManager;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao123.common.dto.global.GlobalConfDTO;
import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

/**
 * 首页：底部标签（首页、大厅、便民）切换同一容器中的Fragment，左上按钮打开个人中心
 */
public class HomeActivity extends BaseActivity implements OnArticleSelectedListener, View.OnClickListener {

    /**
     * Request name used both when sending the request and when matching its reply in
     * finishCallBack.
     */
    private static final String GLOBAL_CONF = "getGlobalConf";

    /** 首页、大厅、便民三个标签的Fragment（IndexFragment、HallFragment、ConvenienPeopleFragment） */
    private final Fragment[] tabs = {new IndexFragment(), new HallFragment(), new ConvenienPeopleFragment()};
    /**
     * tabIds[i] is the radio button for tabs[i]; the two arrays must keep the same order and
     * length.
     */
    private final int[] tabIds = {R.id.tab_index, R.id.tab_hall, R.id.tab_convenient};
    /**
     * -1 means no tab is shown yet, so the first showTab call has nothing to detach.
     */
    private int current = -1;
    private View personalPanel;
    private TextView personalUser;
    /**
     * Set once a user-info request has been sent, so onResume does not fetch again on every
     * return.
     */
    private boolean myInfoRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        personalPanel = findViewById(R.id.personal_panel);
        personalUser = (TextView) findViewById(R.id.personal_user);
        personalUser.setOnClickListener(this);
        findViewById(R.id.personal_account).setOnClickListener(this);
        findViewById(R.id.personal_about).setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.home_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its tab index; ids not in tabIds are ignored. The
                // check(R.id.tab_index) call in onCreate also fires this, so tab 0 is shown at
                // start.
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        ((RadioGroup) findViewById(R.id.home_tabs)).check(R.id.tab_index);
        requestGlobalConf();
    }

    /** 先移除当前标签再加入新标签（BaseFragment.onDestroyView会清空容器） */
    private void showTab(int index) {
        // Choosing the tab already shown does nothing, so the same fragment is never added twice.
        if (index == current || tabs[index] == null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Detaching keeps the old tab in the manager but drops its view. Going 0 to 1 detaches
        // tabs[0] and adds tabs[1]; going back to 0 detaches tabs[1] and re-attaches tabs[0],
        // because it is detached.
        if (current >= 0) {
            ft.detach(tabs[current]);
        }
        if (tabs[index].isDetached()) {
            ft.attach(tabs[index]);
        } else {
            ft.add(R.id.home_container, tabs[index]);
        }
        // Does not throw if called after the state is saved, but such a tab change may be lost
        // when the activity is restored.
        ft.commitAllowingStateLoss();
        current = index;
    }

    /** 全局配置（2501），存入GlobalConfigManager */
    private void requestGlobalConf() {
        // The initializer block gives the anonymous object the shared CallBackManager before post
        // receives it, and GlobalConfDTO is the type the reply is parsed into.
        RequestManager.post(GLOBAL_CONF, GlobalConfParamsHelper.getGlobalConfParams(), new AbsVolleyBaseObj() {
            {
                mCallbackManager = CallBackManager.getInstance();
            }
        }, GlobalConfDTO.class);
    }

    @Override
    public void finishCallBack(String from, String code, Object data, String... tags) {
        // Only code "0" is stored. Each data object is cast to the type of its request, and any
        // other request name or code is ignored.
        if (GLOBAL_CONF.equals(from) && "0".equals(code)) {
            GlobalConfigManager.setGlobalConf((GlobalConfDTO) data);
        } else if (UserConfig.GET_MY_USER_INFO.equals(from) && "0".equals(code)) {
            UserHelper.getInstance().setMyInfoDTO((MyInfoDTO) data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a login finished elsewhere shows up at once.
        refreshPersonal();
    }

    /** 个人中心 */
    @Override
    public void onArticleSelected() {
        refreshPersonal();
        personalPanel.setVisibility(View.VISIBLE);
    }

    private void refreshPersonal() {
        UserDTO user = UserHelper.getInstance().getUserDTO();
        // No user shows the login text; a user whose userName is empty shows the miId instead.
        personalUser.setText(user == null ? getString(R.string.login)
                : TextUtils.isEmpty(user.getUserName()) ? user.getMiId() : user.getUserName());
        // 个人资料：启动时取一次，登录后（登录页已清除旧资料）再取
        if (user != null && (!myInfoRequested || UserHelper.getInstance().getMyInfoDTO() == null)) {
            // The flag is set before sending. If the info is still missing on a later refresh,
            // because no reply came or it failed, the request is sent again.
            myInfoRequested = true;
            CommonUser.getCommonUser().getMyUserInfo(UserParamsHelper.getMyUserInfoParams(user.getId(), user.getMiId()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_user:
                // Only acts when no one is logged in; a tap while logged in does nothing.
                if (UserHelper.getInstance().getUserDTO() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.personal_account:
                startActivityForUser(new Intent(this, AccountManagementActivity.class));
                break;
            case R.id.personal_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first Back closes an open panel; only a Back with the panel closed reaches the
        // default handling.
        if (personalPanel.getVisibility() == View.VISIBLE) {
            personalPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
