/*
 * Shows a web detail page whose address is built from the launch extras and, when sharing is
 * enabled, lets the user post that page's text, image and address to social platforms.
 * getIntentExtra fills the fields that initView and the share listeners read later: url,
 * share_content, image and isShare. Pressing the right button opens a share board, and
 * shareBoardlistener sends the chosen platform down one of four share forms. TENCENT first asks
 * for authorization, and its share is sent from umAuthListener. onActivityResult passes results on
 * to the share API so these flows can report back to umAuthListener and umShareListener.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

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

public class SiDicHtmlActivity extends BrowserActivity implements View.OnClickListener {

	/**
	 * Defaults to true when the launch intent has no such extra, so the share button shows unless
	 * a caller turns it off.
	 */
	private boolean isShare;
	public static final String ISSHARE = "isShare";
	public static final String SHARE_CONTENT = "share_content";
	public static final String SHARE_IMAGE = "share_image";
	private String share_content;
	private Context mContext;
	public static final String DOC_ID = "docId";
	public static final String DOC_SSID = "docSsId";
	public static final String DOC_SPLITID = "docSplitId";
	public static final String INDOID = "infoId";
	public static final String JUMP_FLAG = "jump_flag";
	public static final String DOC_OT_TYPE_ID = "doc_ot_type_id";
	public static final String TREATMENT_QUERY = "treatment_query";

	private String jump_flag;
	private UMShareAPI mShareAPI = null;
	private UMImage image;

	@Override
	protected void getIntentExtra() {
		// initView later passes mContext to UMShareAPI.get, and only this method sets it.
		mContext = this;
		Intent mIntent = getIntent();
		share_content = mIntent.getStringExtra(SHARE_CONTENT);
		jump_flag = mIntent.getStringExtra(JUMP_FLAG);
		isShare = mIntent.getBooleanExtra("isShare", true);
		// An absent or empty image extra falls back to the launcher icon, so image is never null
		// when a share is built.
		if (TextUtils.isEmpty(mIntent.getStringExtra(SHARE_IMAGE))) {
			image = new UMImage(mContext, R.drawable.ic_launcher);
		} else {
			image = new UMImage(mContext, mIntent.getStringExtra(SHARE_IMAGE));
		}
		// The first matching id wins, in this order: docSsId (only when jump_flag is null),
		// infoId, docId, docSplitId, then the treatment-query flag. For example, docSsId "5" with
		// jump_flag "treatment_query" and no other ids skips the first branch and reaches the last
		// one. When nothing matches, the inherited url is left as it was.
		if (mIntent.getStringExtra(DOC_SSID) != null
				&& !mIntent.getStringExtra(DOC_SSID).equals("")
				&& jump_flag == null) {
			url = "http://portal.example:8888/site/docss/detail.htm?"
					+ DOC_SSID + "=" + mIntent.getStringExtra(DOC_SSID);
		} else if (mIntent.getStringExtra(INDOID) != null
				&& !mIntent.getStringExtra(INDOID).equals("")) {
			url = "http://portal.example:8888/site/docssinfo/detail.htm?"
					+ INDOID + "=" + mIntent.getStringExtra(INDOID);
		} else if (mIntent.getStringExtra(DOC_ID) != null
				&& !mIntent.getStringExtra(DOC_ID).equals("")) {
			url = "http://portal.example:8888/site/port.htm?action=13400&"
					+ DOC_ID + "=" + mIntent.getStringExtra(DOC_ID);
		} else if (mIntent.getStringExtra(DOC_SPLITID) != null
				&& !mIntent.getStringExtra(DOC_SPLITID).equals("")) {
			url = "http://portal.example:8888/site/clmana/docdetail.htm?"
					+ DOC_SPLITID + "=" + mIntent.getStringExtra(DOC_SPLITID);
		} else if (jump_flag != null && jump_flag.equals(TREATMENT_QUERY)) {
			// The type id is read as an int extra and defaults to 0 when absent, so the example
			// above ends with doc_ot_type_id=0.
			url = "http://portal.example:8888/site/docssother/detail.htm?"
					+ DOC_SSID + "=" + mIntent.getStringExtra(DOC_SSID) + "&"
					+ DOC_OT_TYPE_ID + "=" + mIntent.getIntExtra(DOC_OT_TYPE_ID, 0);
		}
	}

	@Override
	protected void initView() {
		// Kept for onActivityResult and for the TENCENT authorization step.
		mShareAPI = UMShareAPI.get(mContext);
		super.initView();
		setTitle("详情");
		CustomProgressDialog dialog = new CustomProgressDialog(this, "");
		dialog.setCancelable(true);
		// Config.dialog is a static field of the share SDK's Config, so this cancelable dialog
		// replaces the SDK's shared setting for every later share, not only for this screen.
		Config.dialog = dialog;
		// When sharing is off, the button keeps whatever visibility the base layout gives it.
		if (isShare) {
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setImageResource(R.drawable.web_detial_share_selector);
			btnRight.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			// The board lists six platforms; the one the user taps is handed to
			// shareBoardlistener.
			new ShareAction(this)
					.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
							SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
							SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.TENCENT)
					.setShareboardclickCallback(shareBoardlistener).open();
			break;

		default:
			break;
		}
	}

	/**
	 * Each platform gets a different share form, and all of them reuse share_content, url and
	 * image from getIntentExtra.
	 */
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			// No share happens here. It runs from umAuthListener.onComplete once authorization
			// succeeds.
			if (share_media.equals(SHARE_MEDIA.TENCENT)) {
				mShareAPI.doOauthVerify(SiDicHtmlActivity.this, share_media,
						umAuthListener);
			} else if (share_media.equals(SHARE_MEDIA.SINA)) { // 如果是新浪分享，分享内容追加分享链接
				// SINA gets no target URL, so the page address is appended straight onto the text.
				new ShareAction(SiDicHtmlActivity.this)
						.setPlatform(share_media)
						.setCallback(umShareListener)
						.withText(share_content + url)
						.withMedia(image).share();
			} else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				// WEIXIN_CIRCLE uses share_content as both text and title.
				new ShareAction(SiDicHtmlActivity.this)
						.setPlatform(share_media)
						.setCallback(umShareListener).withText(share_content)
						.withTitle(share_content)
						.withMedia(image).withTargetUrl(url)
						.share();
			} else {
				// QQ, QZONE and WEIXIN use the fixed share_title string as the title and url as
				// the target.
				new ShareAction(SiDicHtmlActivity.this)
						.setPlatform(share_media)
						.setCallback(umShareListener).withText(share_content)
						.withMedia(image)
						.withTargetUrl(url)
						.withTitle(getString(R.string.share_title)).share();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, platform logins and shares that return through an activity
		// result would not reach the listeners.
		mShareAPI.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 认证回调
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		// The returned data is ignored. The share always goes to TENCENT in the same text-plus-URL
		// form as SINA.
		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				Map<String, String> data) {
			new ShareAction(SiDicHtmlActivity.this)
					.setPlatform(SHARE_MEDIA.TENCENT)
					.setCallback(umShareListener)
					.withText(share_content + url)
					.withMedia(image)
					.share();
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "Authorize fail",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "Authorize cancel",
					Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * 分享回调
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		// Each callback shows a per-platform toast; any platform outside the six listed here shows
		// nothing.
		@Override
		public void onResult(SHARE_MEDIA platform) {
			if (platform.equals(SHARE_MEDIA.SINA)) {
				Toast.makeText(SiDicHtmlActivity.this, "新浪 分享成功啦",
						Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.QQ)) {
				Toast.makeText(SiDicHtmlActivity.this, "QQ 分享成功啦",
						Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.QZONE)) {
				Toast.makeText(SiDicHtmlActivity.this, "QQ空间 分享成功啦",
						Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				Toast.makeText(SiDicHtmlActivity.this, "微信 分享成功啦",
						Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				Toast.makeText(SiDicHtmlActivity.this, "微信朋友圈 分享成功啦",
						Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.TENCENT)) {
				Toast.makeText(SiDicHtmlActivity.this, "腾讯微博 分享成功啦",
						Toast.LENGTH_SHORT).show();
			} 

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			if (platform.equals(SHARE_MEDIA.SINA)) {
				Toast.makeText(SiDicHtmlActivity.this, "新浪 分享失败啦",
						Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.QQ)) {
				Toast.makeText(SiDicHtmlActivity.this, "QQ 分享失败啦",
						Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.QZONE)) {
				Toast.makeText(SiDicHtmlActivity.this, "QQ空间 分享失败啦",
						Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				Toast.makeText(SiDicHtmlActivity.this, "微信 分享失败啦",
						Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				Toast.makeText(SiDicHtmlActivity.this, "微信朋友圈 分享失败啦",
						Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.TENCENT)) {
				Toast.makeText(SiDicHtmlActivity.this, "腾讯微博 分享失败啦",
						Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			if (platform.equals(SHARE_MEDIA.SINA)) {
				Toast.makeText(SiDicHtmlActivity.this, "新浪 分享取消啦",
						Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.QQ)) {
				Toast.makeText(SiDicHtmlActivity.this, "QQ 分享取消啦",
						Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.QZONE)) {
				Toast.makeText(SiDicHtmlActivity.this, "QQ空间 分享取消啦",
						Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				Toast.makeText(SiDicHtmlActivity.this, "微信 分享取消啦",
						Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				Toast.makeText(SiDicHtmlActivity.this, "微信朋友圈 分享取消啦",
						Toast.LENGTH_SHORT).show();
			} else if (platform.equals(SHARE_MEDIA.TENCENT)) {
				Toast.makeText(SiDicHtmlActivity.this, "腾讯微博 分享取消啦",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
}
