/*
 * Shows the about screen: the app name with its version, rows that open the introduction, help,
 * feedback, terms and privacy pages, and a share entry. Sharing runs through the Umeng social SDK:
 * a click opens the share board, shareBoardlistener builds a ShareAction for the chosen platform,
 * and umShareListener reports the outcome with a toast. TENCENT is authorised through mShareAPI
 * first, and umAuthListener shares once that completes, which relies on onActivityResult
 * forwarding results to mShareAPI. The image field is set when the share board opens and is read
 * by the later share calls. The same onClick also handles the rows of a share_menu popup, keyed by
 * their view ids.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.BrowserActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.view.CustomProgressDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Map;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled once in initView with the app name and version.
     */
    private TextView tex_app_name;//软件名称

    //分享
    private View view;
    /**
     * Built in initPopupWindow from the share_menu layout; btn_share_cancel dismisses it.
     */
    private PopupWindow share_pop;

    //六个布局
    private RelativeLayout share_sina_lay;          //新浪微博
    private RelativeLayout share_tencentwb_lay;     //腾讯微博
    private RelativeLayout share_space_lay;         //QQ空间
    private RelativeLayout share_qq_lay;            //QQ好友
    private RelativeLayout share_wechat_lay;        //微信好友
    private RelativeLayout share_friends_lay;       //朋友圈
    
    /**
     * Obtained in initView; used to authorise TENCENT and to receive forwarded activity results.
     */
    private UMShareAPI mShareAPI = null;


    /**
     * Appended to the share text for SINA and TENCENT, and used as the target URL for the other
     * share-board platforms; the per-row popup cases use the share_downloadurl string resource
     * instead.
     */
    private String download_url = "http://portal.example:8888/app/apk/download.html";
    /**
     * Assigned when layout_share is clicked and read by every later share call that uses
     * withMedia.
     */
    private UMImage image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, because initView's findViewById calls look up
        // views in this layout; tvTitle is not declared here, so it is inherited.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        tvTitle.setText(R.string.mine_about);
        initView();
    }

    private void initView() {
    	// Fetched before any share or auth call, because the share board callbacks and
    	// onActivityResult both use it.
    	mShareAPI = UMShareAPI.get( this );
        findViewById(R.id.layout_introduce).setOnClickListener(this);
        findViewById(R.id.layout_help).setOnClickListener(this);
        findViewById(R.id.layout_feedback).setOnClickListener(this);
        findViewById(R.id.layout_share).setOnClickListener(this);
        findViewById(R.id.tv_term_of_service).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        tex_app_name = (TextView) findViewById(R.id.tex_app_name);
        // Joins the app name from the base module's resources with this module's version string,
        // e.g. name "App" and version "2.1" give "App  v2.1" with two spaces.
        tex_app_name.setText(getString(com.ebao.base.R.string.app_name) + "  v" + getString(R.string.app_version));

        // A cancelable progress dialog with an empty message is put on the share SDK's static
        // Config.dialog, so it applies to the SDK as a whole rather than to a single share call.
        CustomProgressDialog  customProgressDialog = new CustomProgressDialog(this, "");
        customProgressDialog.setCancelable(true);
        Config.dialog = customProgressDialog;

    }
    

    private void initPopupWindow() {
        view = getLayoutInflater().inflate(R.layout.share_menu, null);        //分享布局
        share_sina_lay = (RelativeLayout) view.findViewById(R.id.share_sina_lay);
        share_tencentwb_lay = (RelativeLayout) view.findViewById(R.id.share_tencentwb_lay);
        share_space_lay = (RelativeLayout) view.findViewById(R.id.share_space_lay);
        share_qq_lay = (RelativeLayout) view.findViewById(R.id.share_qq_lay);
        share_wechat_lay = (RelativeLayout) view.findViewById(R.id.share_wechat_lay);
        share_friends_lay = (RelativeLayout) view.findViewById(R.id.share_friends_lay);

        Button btn_share_cancel = (Button) view.findViewById(R.id.btn_share_cancel);

        share_sina_lay.setOnClickListener(this);
        share_tencentwb_lay.setOnClickListener(this);
        share_space_lay.setOnClickListener(this);
        share_qq_lay.setOnClickListener(this);
        share_wechat_lay.setOnClickListener(this);
        share_friends_lay.setOnClickListener(this);
        btn_share_cancel.setOnClickListener(this);

        share_pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        share_pop.setOutsideTouchable(true);
        share_pop.setFocusable(true);
        share_pop.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(1f);
        share_pop.setOnDismissListener(new poponDismissListener());

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id, covering both the about-page rows and the share_menu
        // popup rows; an unknown id reaches default and does nothing.
        switch (v.getId()) {
            case R.id.layout_introduce:
                Intent introduce_intent = new Intent(AboutActivity.this, IntroduceActivity.class);
                startActivity(introduce_intent);
                break;

            // Help, terms and privacy all open HelpActivity, passing a page address under
            // BrowserActivity.BROWSER_URL and a screen title under the "title" key.
            case R.id.layout_help:
                Intent help_intent = new Intent(AboutActivity.this, HelpActivity.class);
                help_intent.putExtra("title", getString(R.string.help_center));
                help_intent.putExtra(BrowserActivity.BROWSER_URL, "http://portal.example:8888/app/helpInfo.html");
                startActivity(help_intent);
                break;

            case R.id.layout_feedback:
                Intent feedback_intent = new Intent(AboutActivity.this, FeedBackActivity.class);
                // Unlike the other rows, feedback goes through BaseActivity's startActivityForUser
                // instead of startActivity.
                startActivityForUser(feedback_intent);
                break;

            case R.id.layout_share:
            	// The launcher icon is wrapped again on each click and kept in image for the share
            	// calls; the board lists six platforms and hands the chosen one to
            	// shareBoardlistener.
            	image = new UMImage(AboutActivity.this,R.drawable.ic_launcher);
            	new ShareAction(AboutActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.TENCENT )
                .setShareboardclickCallback( shareBoardlistener )
                .open();
                break;

            case R.id.tv_term_of_service:  //服务条款
                Intent term_intent = new Intent(AboutActivity.this, HelpActivity.class);
                term_intent.putExtra(BrowserActivity.BROWSER_URL, "http://portal.example:8888/app/serviceInfo.html");
                term_intent.putExtra("title", getString(R.string.term_of_service));
                startActivity(term_intent);
                break;

            case R.id.tv_privacy_policy:  //隐私策略
                Intent privacy_intent = new Intent(AboutActivity.this, HelpActivity.class);
                privacy_intent.putExtra(BrowserActivity.BROWSER_URL, "http://portal.example:8888/app/intimityInfo.html");
                privacy_intent.putExtra("title", getString(R.string.privacy_policy));
                startActivity(privacy_intent);
                break;
                
            // The six cases below react to rows of the share_menu popup and share directly with
            // the share_content text and the share_downloadurl resource; SINA sends only text and
            // link, while the other five also attach image.
            case R.id.share_sina_lay:  //新浪微博
            	new ShareAction(AboutActivity.this).setPlatform( SHARE_MEDIA.SINA ).setCallback(umShareListener)
                .withText(getString(R.string.share_content))
                .withTargetUrl( getString(R.string.share_downloadurl))
                .share();
                break;

            case R.id.share_tencentwb_lay:  //腾讯微博
            	new ShareAction(AboutActivity.this).setPlatform( SHARE_MEDIA.TENCENT ).setCallback(umShareListener)
                .withText(getString(R.string.share_content))
                .withTargetUrl( getString(R.string.share_downloadurl))
                .withMedia(image)
                .share();
                break;

            case R.id.share_space_lay:   //QQ空间
            	new ShareAction(AboutActivity.this).setPlatform( SHARE_MEDIA.QZONE ).setCallback(umShareListener)
                .withText(getString(R.string.share_content))
                .withTargetUrl( getString(R.string.share_downloadurl))
                .withMedia(image)
                .share();
                break;

            case R.id.share_qq_lay:   //QQ好友
            	new ShareAction(AboutActivity.this).setPlatform( SHARE_MEDIA.QQ ).setCallback(umShareListener)
                .withText(getString(R.string.share_content))
                .withTargetUrl( getString(R.string.share_downloadurl))
                .withMedia(image)
                .share();
                break;

            case R.id.share_wechat_lay:   //微信好友
            	new ShareAction(AboutActivity.this).setPlatform( SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                .withText(getString(R.string.share_content))
                .withTargetUrl( getString(R.string.share_downloadurl))
                .withMedia(image)
                .share();
                break;

            case R.id.share_friends_lay:   //朋友圈
            	new ShareAction(AboutActivity.this).setPlatform( SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                .withText(getString(R.string.share_content))
                .withTargetUrl( getString(R.string.share_downloadurl))
                .withMedia(image)
                .share();
                break;

            // Dismissing the popup fires poponDismissListener, which resets the window alpha.
            case R.id.btn_share_cancel:       // 取消
                share_pop.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Restores full window opacity when the popup closes.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Sets the alpha of this activity's whole window, from 0 (transparent) to 1 (opaque); the
     * attributes are read, changed and written back so the window picks up the new value.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
       
        // Forwards every result to mShareAPI, so SDK flows started from this activity, such as
        // doOauthVerify for TENCENT, can report back to umAuthListener and umShareListener.
        super.onActivityResult( requestCode, resultCode, data);
        mShareAPI.onActivityResult( requestCode, resultCode, data);
    }

    
    /**
     * Reports the outcome of each share with a short toast naming the platform; a platform outside
     * the six branches gets no toast in any of the three callbacks.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            if (platform.equals(SHARE_MEDIA.SINA)) {
                Toast.makeText(AboutActivity.this, "新浪 分享成功啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                Toast.makeText(AboutActivity.this, "QQ 分享成功啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                Toast.makeText(AboutActivity.this, "QQ空间 分享成功啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                Toast.makeText(AboutActivity.this, "微信 分享成功啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                Toast.makeText(AboutActivity.this, "微信朋友圈 分享成功啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.TENCENT)) {
                Toast.makeText(AboutActivity.this, "腾讯微博 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The Throwable is ignored, so the cause of a failure is neither shown nor logged
            // here.
            if (platform.equals(SHARE_MEDIA.SINA)) {
                Toast.makeText(AboutActivity.this, "新浪 分享失败啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                Toast.makeText(AboutActivity.this, "QQ 分享失败啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                Toast.makeText(AboutActivity.this, "QQ空间 分享失败啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                Toast.makeText(AboutActivity.this, "微信 分享失败啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                Toast.makeText(AboutActivity.this, "微信朋友圈 分享失败啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.TENCENT)) {
                Toast.makeText(AboutActivity.this, "腾讯微博 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (platform.equals(SHARE_MEDIA.SINA)) {
                Toast.makeText(AboutActivity.this, "新浪 分享取消啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                Toast.makeText(AboutActivity.this, "QQ 分享取消啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                Toast.makeText(AboutActivity.this, "QQ空间 分享取消啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                Toast.makeText(AboutActivity.this, "微信 分享取消啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                Toast.makeText(AboutActivity.this, "微信朋友圈 分享取消啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.TENCENT)) {
                Toast.makeText(AboutActivity.this, "腾讯微博 分享取消啦", Toast.LENGTH_SHORT).show();
            }
        }
    };
    
    

    /**
     * Receives the platform picked on the share board and builds the content for that platform.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

            // TENCENT is not shared directly: it is authorised first, and
            // umAuthListener.onComplete performs the share.
            if(share_media.equals( SHARE_MEDIA.TENCENT)){
                mShareAPI.doOauthVerify(AboutActivity.this, share_media, umAuthListener);

            }else if(share_media.equals( SHARE_MEDIA.SINA)){
                // SINA gets download_url appended to the text, with no target URL and no title.
                new ShareAction(AboutActivity.this).setPlatform( share_media ).setCallback(umShareListener)
                    .withText(getString(R.string.share_content)+download_url)
                    .withMedia(image)
                    .share();
            } else if(share_media.equals( SHARE_MEDIA.WEIXIN_CIRCLE)){
                // WEIXIN_CIRCLE uses share_content as both text and title, with download_url as
                // the link.
                new ShareAction(AboutActivity.this).setPlatform( share_media).setCallback(umShareListener)
                    .withText(getString(R.string.share_content))
                    .withTitle(getString(R.string.share_content))
                    .withMedia(image)
                    .withTargetUrl(download_url)
                    .share();
            }else{
                // QQ, QZONE, WEIXIN and any other platform share with the share_title string as
                // the title.
                new ShareAction(AboutActivity.this).setPlatform( share_media).setCallback(umShareListener)
                        .withText(getString(R.string.share_content))
                        .withTitle(getString(R.string.share_title))
                        .withMedia(image)
                        .withTargetUrl(download_url)
                        .share();
            }
        }
    };
    
    /**
     * Completes the TENCENT path started in shareBoardlistener.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Ignores the returned data map and platform and always shares to TENCENT, using the
            // same text-plus-URL form as SINA.
            new ShareAction(AboutActivity.this).setPlatform( SHARE_MEDIA.TENCENT )
                    .setCallback( umShareListener )
                    .withText( getString(R.string.share_content)+download_url)
                    .withMedia(image)
                    .share();
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // A failed or cancelled authorisation only shows a toast; no share is attempted.
            Toast.makeText( getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText( getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };
}
