/*
 * Shows one hospital's details. onCreate binds the views, reads the hospital id from the intent
 * extras, and posts a detail request through the shared CommonOrganization with itself as
 * listener. finishCallBack acts only on code "0" with the detail tag and fills the views from the
 * returned HospitalDTO. Tapping the address opens the map screen, and tapping the phone icon dials
 * the number saved while loading.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.organization.CommonOrganization;
import cn.valrevan.app.organization.OrganizationConfig;
import cn.valrevan.app.organization.OrganizationParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.activity.map.MapDetailActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.ImageDisplayOptions;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao123.common.dto.find.detail.FindHospitalDetail;
import com.valrevan.ebao123.std.organization.dto.HospitalDTO;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HospitalDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Null until a detail response arrives, which is why the address click checks it before use.
	 */
	private HospitalDTO mHospitalDTO;
	private ImageView imgHospital;
	private TextView tvHospitalAddr;
	private ImageView imgPhone;
	private TextView tvHospitalBase;// 起付线
	private TextView tvHospitalname;// 医院名字
	private TextView tvHospitalBrief;// 医院简介
	private TextView tvHospitalLevel;// 医院等级类型
	private TextView tvHospitalSelfPay;// 是否医保
	/**
	 * Read in initView from the intent extras, so the starting intent must carry extras and the
	 * HOSPITAL_ID key.
	 */
	private String hospital_id;
	/**
	 * Set in loadDetailData from the first phone field and dialed by the phone icon.
	 */
	private String strPhone;

	/**
	 * Extra key under which callers pass the hospital id.
	 */
	public static String HOSPITAL_ID = "hospital_id";
	Boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospital_detail);
		// initView must run first because it reads hospital_id, which the request needs.
		initView();
		sendDetailRequest();
	}

	private void initView() {
		tvTitle.setText("医院详情");
		imgHospital = (ImageView) findViewById(R.id.img_hospital);
		tvHospitalname = (TextView) findViewById(R.id.tv_hospital_name);
		tvHospitalAddr = (TextView) findViewById(R.id.tv_hospital_addr);
		tvHospitalLevel = (TextView) findViewById(R.id.tv_hospital_level);
		tvHospitalSelfPay = (TextView) findViewById(R.id.tv_hospital_selfpay);
		tvHospitalBase = (TextView) findViewById(R.id.tv_hospital_base);
		tvHospitalBrief = (TextView) findViewById(R.id.tv_hospital_brief);
		imgPhone = (ImageView) findViewById(R.id.img_call);
		imgPhone.setOnClickListener(this);
		tvHospitalAddr.setOnClickListener(this);
		hospital_id = getIntent().getExtras().getString(HOSPITAL_ID);
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... keys) {
		// Non-zero codes and responses for other tags are ignored, leaving the views as laid out.
		if ("0".equals(code)
				&& OrganizationConfig.GET_HOSPITAL_DETAIL.equals(tag)) {
			loadDetailData((FindHospitalDetail) obj);
		}

	}

	private void sendDetailRequest() {
		CommonOrganization mCommonOrganization = CommonOrganization
				.getCommonOrganization();
		ComrequestParams mParams = OrganizationParamsHelper
				.getHospitalDetail(hospital_id);
		// The listener is registered before posting so the response reaches finishCallBack.
		mCommonOrganization.addListener(this);
		mCommonOrganization.postRequest(mParams,
				OrganizationConfig.GET_HOSPITAL_DETAIL);
	}

	private void loadDetailData(FindHospitalDetail obj) {
		mHospitalDTO = obj.getDataMap().getHospdetail();
		// The image is loaded only when the DTO has an image path, as a thumbnail URL; otherwise
		// the layout's own image stays.
		if (!TextUtils.isEmpty(mHospitalDTO.getImage()))
			ImageLoader.getInstance().displayImage(
					ImageDisplayOptions.getThumbUrl(mHospitalDTO.getImage()),
					imgHospital,
					ImageDisplayOptions.getInstance().defaultImageDisplayOptions);
		tvHospitalname.setText(mHospitalDTO.getHosp_name());
		tvHospitalAddr.setText("地址：" + mHospitalDTO.getAddr());
		if (TextUtils.isEmpty(mHospitalDTO.getBrief())) {
			tvHospitalBrief.setVisibility(View.GONE);
		} else {
			tvHospitalBrief.setVisibility(View.VISIBLE);
			tvHospitalBrief.setText(mHospitalDTO.getBrief());
		}

		if (TextUtils.isEmpty(mHospitalDTO.getLevel())) {
			tvHospitalLevel.setVisibility(View.GONE);
		} else {
			tvHospitalLevel.setVisibility(View.VISIBLE);
			tvHospitalLevel.setText(mHospitalDTO.getLevel());
		}

		// Only the string "true" marks a self-pay hospital; it shows the "non-insured" tag and
		// leaves the deductible text unset, while other values hide the tag and show the
		// deductible.
		if ("true".equals(mHospitalDTO.getIs_selfpay())) {
			tvHospitalSelfPay.setVisibility(View.VISIBLE);
			tvHospitalSelfPay.setText("非医保");
		} else {
			tvHospitalSelfPay.setVisibility(View.GONE);
			tvHospitalBase.setText("起付线："
					+ NumberUtils.doubleFormat2(mHospitalDTO.getDeduc()));
		}
		strPhone = mHospitalDTO.getPhone1();
		// Without a phone number both the divider layout and the call icon are hidden; onClick
		// later reads the icon's visibility.
		if (!TextUtils.isEmpty(strPhone)) {
			imgPhone.setVisibility(View.VISIBLE);
		} else {
			LinearLayout ll = (LinearLayout) findViewById(R.id.line);
			ll.setVisibility(View.GONE);
			imgPhone.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_hospital_addr:
			Intent intent = new Intent(this, MapDetailActivity.class);
			// 仅在坐标有效时传递医院信息
			if (mHospitalDTO != null
					&& !TextUtils.isEmpty(mHospitalDTO.getLatitude())
					&& !TextUtils.isEmpty(mHospitalDTO.getLongitude())
					&& !"0".equals(mHospitalDTO.getLatitude())
					&& !"0".equals(mHospitalDTO.getLongitude())) {
				intent.putExtra("dto", mHospitalDTO);
			}
			startActivity(intent);

			break;
		case R.id.img_call:

			// The icon is hidden exactly when no number was loaded, so its visibility decides
			// between dialing and a "no phone" toast.
			if (imgPhone.getVisibility() != View.GONE) {
				UIUtils.sendActionDial(this, strPhone);
			} else {
				UIUtils.showToast(this, "暂无电话");
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onReLoadViewData() {
		// Re-sends the detail request before the base class reload runs.
		sendDetailRequest();
		super.onReLoadViewData();
	}

}
