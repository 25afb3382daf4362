package com.valrevan.ebao.hall.activity;

import android.os.Bundle;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;

/**
 * Static page of the chronic-disease scope and drug notes, opened from every row of
 * TotalDiseaseInfoIntroductionActivity.
 */
public class DetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall_details);
		tvTitle.setText("慢性病范围及药品说明");
	}
}
