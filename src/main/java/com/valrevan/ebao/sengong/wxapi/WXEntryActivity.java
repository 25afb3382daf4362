package com.valrevan.ebao.sengong.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信的回调页
 */
public class WXEntryActivity extends WXCallbackActivity {

}
