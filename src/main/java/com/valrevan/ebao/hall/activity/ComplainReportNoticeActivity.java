/*
 * Shows the complaint notice screen before a complaint is written. Tapping the bottom layout opens
 * ComplainReportEditActivity, and the notice stays underneath in the back stack.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;

/**
 * 投诉须知
 */
public class ComplainReportNoticeActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_hall_total_complain_notice);
		((RelativeLayout)findViewById(R.id.layout_bottom)).setOnClickListener(this);
		tvTitle.setText("投诉须知");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Each tap starts a new edit screen; when the edit screen is closed, the user returns to
		// this notice.
		startActivity(new Intent(ComplainReportNoticeActivity.this, ComplainReportEditActivity.class));
	}
	
}
