/*
 * Shows the details of one catalog drug and keeps a local copy for when the request fails.
 * onCreate sets up the text views and posts a detail request for the doc_id taken from the intent.
 * A successful answer is shown and saved through DBHelper under that doc_id. Any non-"0" code
 * loads the saved copy for the same doc_id instead.
 */
package com.valrevan.ebao.convenient.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.organization.CommonOrganization;
import cn.valrevan.app.organization.OrganizationConfig;
import cn.valrevan.app.organization.OrganizationParamsHelper;
import cn.valrevan.app.sql.DBHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao123.std.micat.dto.MiCatDetailDTO;

public class DrugDetailsActivity extends BaseActivity
{

	/**
	 * Intent extra key under which the caller passes the drug's document id.
	 */
	public static String DOC_ID = "doc_id";
	private TextView tvMiItemName;
	private TextView tvProdName;
	private TextView tvEnName;
	private TextView tvTypeValue;
	private TextView tvSpecDesc;
	private TextView tvForm;
	private TextView tvMiItemCode;
	private TextView tvManufName;
	private TextView tvMiItemLvlValue;

	/**
	 * Set in sendDetailRequest and used as the key both for saving and for loading the cached
	 * detail.
	 */
	private String doc_id;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drugs_details);
		initView();
		sendDetailRequest();
	}

	private void initView()
	{
		tvTitle.setText("药品详情");
		tvMiItemName = (TextView) findViewById(R.id.tv_drug_miItemName);
		tvProdName = (TextView) findViewById(R.id.tv_drug_prodName);
		tvEnName = (TextView) findViewById(R.id.tv_drug_enName);
		tvTypeValue = (TextView) findViewById(R.id.tv_drug_TypeValue);
		tvSpecDesc = (TextView) findViewById(R.id.tv_drug_specDesc);
		tvForm = (TextView) findViewById(R.id.tv_drug_Form);
		tvMiItemCode = (TextView) findViewById(R.id.tv_drug_miItemCode);
		tvManufName = (TextView) findViewById(R.id.tv_drug_manufName);
		tvMiItemLvlValue = (TextView) findViewById(R.id.tv_drug_miItemLvlValue);
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj, String... keys)
	{
		// A non-"0" code falls back to the database whatever the tag; a "0" code with any other
		// tag is ignored.
		if ("0".equals(code))
		{
			if (OrganizationConfig.GET_MICAT_DETAIL.equals(tag))
			{
				loadDetailData((MiCatDetailDTO) obj);
				// Saves after display so that a later failed request can show this copy.
				DBHelper.getInstance(this).saveDrugDetail((MiCatDetailDTO) obj, doc_id);
			}
		}
		else
		{
			loadDataFromDb();
		}
	}

	protected void sendDetailRequest()
	{
		// The starting intent must carry extras, since getExtras() returns null otherwise.
		doc_id = getIntent().getExtras().getString(DrugDetailsActivity.DOC_ID);
		CommonOrganization mCommonOrganization = CommonOrganization.getCommonOrganization();
		ComrequestParams mParams=OrganizationParamsHelper.getDrugsDetailParams(doc_id);
		// Registered before posting so that the answer reaches finishCallBack.
		mCommonOrganization.addListener(this);
		mCommonOrganization.postRequest(mParams,
				OrganizationConfig.GET_MICAT_DETAIL);
	}

	/**
	 * 加载数据详情
	 * 
	 * @param obj
	 */
	private void loadDetailData(MiCatDetailDTO obj)
	{
		// A null detail, such as when the database lookup finds nothing and returns null, leaves
		// the views unchanged.
		if (obj != null)
		{
			tvMiItemName.setText(StringUtils.replaceDefaultString(obj.getMiItemName()));
			tvProdName.setText(StringUtils.replaceDefaultString(obj.getProdName()));
			tvEnName.setText(StringUtils.replaceDefaultString(obj.getEnName()));
			tvTypeValue.setText(StringUtils.replaceDefaultString(obj.getDrugTypeValue()));
			tvSpecDesc.setText(StringUtils.replaceDefaultString(obj.getSpecDesc()));
			tvForm.setText(StringUtils.replaceDefaultString(obj.getDrugForm()));
			tvMiItemCode.setText(StringUtils.replaceDefaultString(obj.getMiItemCode()));
			tvManufName.setText(StringUtils.replaceDefaultString(obj.getManufName()));
			tvMiItemLvlValue.setText(StringUtils.replaceDefaultString(obj.getMiItemLvlValue()));
		}
	}

	private void loadDataFromDb()
	{
		// Reads the copy an earlier successful request saved under the current doc_id.
		MiCatDetailDTO detail = DBHelper.getInstance(this).loadDrugDetail(doc_id);
		loadDetailData(detail);

	}
}
