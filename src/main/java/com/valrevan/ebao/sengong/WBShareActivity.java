package com.valrevan.ebao.sengong;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 新浪分享回调页
 */
public class WBShareActivity extends WBShareCallBackActivity {

}
