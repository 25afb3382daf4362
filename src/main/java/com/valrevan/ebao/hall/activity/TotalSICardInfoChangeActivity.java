/*
 * Lets the user edit the contact details kept for their social security card: mobile, email, home
 * address, landline and postcode. onCreate builds the views, fetches the user's profile into
 * UserHelper when none is cached, and requests the card detail. finishCallBack stores that detail
 * and fills the fields. The bound mobile and email from the same response drive a sync prompt,
 * which checkBind refreshes on resume, after each edit of the mobile or email field, and after a
 * sync tap. Submitting validates the input, packs it into a new SiCardInfoDTO and passes it to
 * CheckPasswordActivity with extra value 8; this screen never sends the change itself.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.handle.CommonHandle;
import cn.valrevan.app.handle.HandleConfig;
import cn.valrevan.app.handle.HandleParamsHelper;
import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.UserParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.login.activity.CheckPasswordActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.ValidateUtils;
import com.valrevan.ebao123.std.bussiness.dto.SiCardInfoDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

public class TotalSICardInfoChangeActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {

	private EditText etMobileNo;
	private EditText etAddr;
	private EditText etEmail;
	private EditText etPhone;
	private EditText etPostcode;
	private Button btSubmit;
	/**
	 * Card detail from the last GET_SI_DETAIL response, and the baseline for the "unchanged" check
	 * on submit. It stays null until that response arrives, and the check is skipped while it is
	 * null.
	 */
	private SiCardInfoDTO mSiCardInfoDTO;
	private Button btnSynchronization;
	/**
	 * Rotation played on the sync button; initView gives it a linear interpolator so the spin runs
	 * at constant speed.
	 */
	private Animation operatingAnim;
	private RelativeLayout layoutSynchronization;
	private TextView tvSynchronization;
	/**
	 * Both bind values are set only in setViewData and stay null before the detail arrives.
	 * TextUtils.isEmpty in checkBind treats null as nothing bound.
	 */
	private String bindEmail;// 绑定的邮箱
	private String bindPhone;// 绑定的手机号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sicardinfo_change);
		initView();
		// The profile is fetched only when it is not cached already. The card number added on
		// submit depends on it.
		if (UserHelper.getInstance().getMyInfoDTO() == null)
			loadData();
		// The response reaches finishCallBack with tag GET_SI_DETAIL and fills the form through
		// setViewData.
		sendRequestForGetInfo();

	}

	private void initView() {
		tvTitle.setText(R.string.social_security_card_msg_change);
		btSubmit = (Button) findViewById(R.id.bt_submit);
		btSubmit.setOnClickListener(this);

		LinearLayout linear = (LinearLayout) findViewById(R.id.layout_linear);
		linear.setOnTouchListener(this);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_content);
		layout.setOnTouchListener(this);

		btnSynchronization = (Button) findViewById(R.id.btn_synchronization);
		btnSynchronization.setOnClickListener(this);
		operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.location_icon_refresh);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		layoutSynchronization = (RelativeLayout) findViewById(R.id.layout_synchronization);
		tvSynchronization = (TextView) findViewById(R.id.tv_synchronization);

		etMobileNo = (EditText) findViewById(R.id.et_mobileno);
		etAddr = (EditText) findViewById(R.id.et_house_address);
		etPhone = (EditText) findViewById(R.id.et_telephone);
		etEmail = (EditText) findViewById(R.id.et_email);
		etPostcode = (EditText) findViewById(R.id.et_zip_code);
		// Only mobile and email get watchers, because only those two fields are compared against
		// bound values in checkBind.
		etMobileNo.addTextChangedListener(new MyTextWatcher(etMobileNo.getId()));
		etEmail.addTextChangedListener(new MyTextWatcher(etEmail.getId()));

	}

	@Override
	protected void onResume() {
		// On first show this runs before the detail response arrives, so with no binding yet it
		// simply hides the prompt.
		checkBind();
		super.onResume();
	}

	private void sendRequestForGetInfo() {
		ComrequestParams mParams = HandleParamsHelper
				.getSiDetailParams(UserHelper.getInstance().getUserDTO()
						.getMiId());
		CommonHandle.getCommonHandle().postRequest(mParams,
				HandleConfig.GET_SI_DETAIL);
	}

	/**
	 * 获取用户信息
	 */
	public void loadData() {
		// Skipped when there is no logged-in user DTO. Because this activity registers as
		// listener, the profile comes back to finishCallBack under the tag "getMyUserInfo".
		if (UserHelper.getInstance().getUserDTO() != null) {

			String userId = UserHelper.getInstance().getUserDTO().getId();
			String pMiId = UserHelper.getInstance().getUserDTO().getMiId();
			CommonUser commonUser = CommonUser.getCommonUser();
			commonUser.addListener(this);
			commonUser
					.getMyUserInfo(UserParamsHelper.getMyUserInfoParams(userId, pMiId));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_synchronization:
			// 同步绑定的手机号码或邮箱
			btnSynchronization
					.setBackgroundResource(R.drawable.cardchange_synchronism);
			btnSynchronization.startAnimation(operatingAnim);

			// Mobile is synced before email, the same priority checkBind uses. If the mobile
			// differs from the bound one, only the mobile is replaced. A second tap, once the
			// mobile matches, copies the bound email.
			if (!TextUtils.isEmpty(bindPhone)
					&& !bindPhone.equals(etMobileNo.getText().toString().trim())) {
				etMobileNo.setText(bindPhone);
			} else {
				etEmail.setText(bindEmail);
			}

			// Re-evaluates the prompt after the copy, so it moves on to the email or hides once
			// both fields match.
			checkBind();
			btnSynchronization.clearAnimation();

			btnSynchronization
					.setBackgroundResource(R.drawable.cardchange_btn_normal);
			break;
		case R.id.bt_submit:
			String strMobile = etMobileNo.getText().toString().trim();
			String strEmail = etEmail.getText().toString().trim();
			String strAddr = etAddr.getText().toString().trim();
			String strPostcode = etPostcode.getText().toString().trim();
			String strPhone = etPhone.getText().toString().trim();
			// Compares trimmed input with the loaded detail, field by field. A null getter makes
			// equals false, so that field counts as changed.
			if (mSiCardInfoDTO != null
					&& strMobile.equals(mSiCardInfoDTO.getMobile())
					&& strEmail.equals(mSiCardInfoDTO.getEmail())
					&& strAddr.equals(mSiCardInfoDTO.getAddr())
					&& strPostcode.equals(mSiCardInfoDTO.getPostCode())
					&& strPhone.equals(mSiCardInfoDTO.getPhone())) {
				ToastUtils.makeText(this, "信息未更改");
				return;
			}
			String toastStr = "";
			// Checks run in a fixed order: mobile empty, mobile format, email empty, email format,
			// address empty, postcode empty, then the 6-digit postcode rule. The first failure
			// shows a toast and stops. The landline is not checked and may be empty.
			if (TextUtils.isEmpty(strMobile)) {
				toastStr = "手机号码不能为空";
				ToastUtils.makeText(this, toastStr);
				return;
			}
			if (!ValidateUtils.isMobile(strMobile)) {
				toastStr = "请输入正确格式的手机号码！";
				ToastUtils.makeText(this, toastStr);
				return;
			}
			if (TextUtils.isEmpty(strEmail)) {
				toastStr = "电子邮箱不能为空";
				ToastUtils.makeText(this, toastStr);
				return;
			}
			if (!ValidateUtils.isEmail(strEmail)) {
				toastStr = "请输入正确格式的电子邮箱！";
				ToastUtils.makeText(this, toastStr);
				return;
			}
			if (TextUtils.isEmpty(strAddr)) {
				toastStr = "通讯地址不能为空";
				ToastUtils.makeText(this, toastStr);
				return;
			}
			if (TextUtils.isEmpty(strPostcode)) {
				toastStr = "邮政编码不能为空";
				ToastUtils.makeText(this, toastStr);
				return;
			} else {
				if (!ValidateUtils.IsPostalcode(strPostcode)) {
					toastStr = "请输入正确的6位数字邮政编码！";
					ToastUtils.makeText(this, toastStr);
					return;
				}
			}

			SiCardInfoDTO dto = new SiCardInfoDTO();
			// The card number is added only when the profile has been cached. Otherwise the DTO
			// goes out without one.
			dto.setpMiId(UserHelper.getInstance().getUserDTO().getMiId());
			dto.setAddr(strAddr);
			dto.setEmail(strEmail);
			dto.setMobile(strMobile);
			dto.setPhone(strPhone);
			dto.setPostCode(strPostcode);
			if (UserHelper.getInstance().getMyInfoDTO() != null)
				dto.setSiCardNo(UserHelper.getInstance().getMyInfoDTO()
						.getCard_no());
			// The filled DTO rides along as an extra, and the next screen acts on it.
			Intent intent = new Intent(this, CheckPasswordActivity.class);
			intent.putExtra("com.valrevan.ebao.Extra", 8);
			intent.putExtra("com.ebao.net.Login.EXTRA_OBJ", dto);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... key) {
		// A response counts as success only with code "0" and a non-null object.
		if ("0".equals(code) && obj != null) {

			if (tag.equals(HandleConfig.GET_SI_DETAIL)) {

				// The cast relies on the handler delivering a SiCardInfoDTO for this tag.
				mSiCardInfoDTO = (SiCardInfoDTO) obj;
				setViewData();
			} else if ("getMyUserInfo".equals(tag)) {
				MyInfoDTO myInfoDTO = (MyInfoDTO) obj;
				// Caching the profile lets later onCreate calls skip loadData, and lets submit
				// read the card number.
				UserHelper.getInstance().setMyInfoDTO(myInfoDTO);
			}

		}

	}

	/**
	 * Overwrites anything the user typed. Each setText fires the watchers, which run checkBind
	 * against the old bind values. The final checkBind call, after the new bind values are stored,
	 * decides the prompt.
	 */
	private void setViewData() {
		etMobileNo.setText(mSiCardInfoDTO.getMobile());
		etAddr.setText(mSiCardInfoDTO.getAddr());
		etPhone.setText(mSiCardInfoDTO.getPhone());
		etEmail.setText(mSiCardInfoDTO.getEmail());
		etPostcode.setText(mSiCardInfoDTO.getPostCode());
		bindPhone = mSiCardInfoDTO.getBindMobile();
		bindEmail = mSiCardInfoDTO.getBindEmail();
		checkBind();
	}

	/**
	 * Re-runs checkBind after every edit, so the sync prompt follows typing in the mobile and
	 * email fields.
	 */
	class MyTextWatcher implements TextWatcher {
		private int viewId;

		public MyTextWatcher(int index) {
			viewId = index;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			checkBind();
		}
	}

	/**
	 * At most one prompt is shown, and the bound mobile wins over the bound email. Mobile and email
	 * input are trimmed before comparing.
	 */
	private void checkBind() {

		// The bound value fills the single placeholder in the string resource. Example: if both
		// are bound and both fields differ, the mobile prompt shows; once the mobile matches, the
		// email prompt shows; once both match, the layout is hidden.
		if (!TextUtils.isEmpty(bindPhone)
				&& !etMobileNo.getText().toString().trim()
						.equals(bindPhone)) {
			tvSynchronization.setText(String.format(
					getResources().getString(
							R.string.social_security_card_bind_mobile),
					bindPhone));
			layoutSynchronization.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(bindEmail)
				&& !etEmail.getText().toString().trim()
						.equals(bindEmail)) {
			tvSynchronization.setText(String.format(
					getResources().getString(
							R.string.social_security_card_bind_email),
					bindEmail));
			layoutSynchronization.setVisibility(View.VISIBLE);
		} else {
			layoutSynchronization.setVisibility(View.GONE);
		}
	}
}
