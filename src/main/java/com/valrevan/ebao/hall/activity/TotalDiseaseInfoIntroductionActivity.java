/*
 * Menu screen of eleven disease rows, each of which opens DetailsActivity. initView looks up every
 * row in activity_hall_diseaseintroduction and registers this activity as its click listener.
 * onClick matches the clicked view's id against the eleven row ids, and every branch starts
 * DetailsActivity with an intent that carries no extras.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;

public class TotalDiseaseInfoIntroductionActivity extends BaseActivity implements View.OnClickListener {   
	
	/**
	 * Rows are kept as fields only for registering the listener; onClick works from the clicked
	 * view's id alone.
	 */
	private RelativeLayout rl_disease1, rl_disease2, rl_disease3,
			rl_disease4, rl_disease5, rl_disease6, rl_disease7, rl_disease8,
			rl_disease9, rl_disease10, rl_disease11;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall_diseaseintroduction);
		initView();
	}
			
	private void initView(){
		// tvTitle is a title view supplied by BaseActivity.
		tvTitle.setText("慢性病范围及药品说明");  
		
		// Every id below must exist in the layout: a missing row makes findViewById return null,
		// and the setOnClickListener call then throws NullPointerException.
		rl_disease1 = (RelativeLayout) findViewById(R.id.rl_disease1);
		rl_disease1.setOnClickListener(this);
		rl_disease2 = (RelativeLayout) findViewById(R.id.rl_disease2);
		rl_disease2.setOnClickListener(this);
		rl_disease3 = (RelativeLayout) findViewById(R.id.rl_disease3);
		rl_disease3.setOnClickListener(this);
		rl_disease4 = (RelativeLayout) findViewById(R.id.rl_disease4);
		rl_disease4.setOnClickListener(this);
		rl_disease5 = (RelativeLayout) findViewById(R.id.rl_disease5);
		rl_disease5.setOnClickListener(this);
		rl_disease6 = (RelativeLayout) findViewById(R.id.rl_disease6);
		rl_disease6.setOnClickListener(this);
		rl_disease7 = (RelativeLayout) findViewById(R.id.rl_disease7);
		rl_disease7.setOnClickListener(this);
		rl_disease8 = (RelativeLayout) findViewById(R.id.rl_disease8);
		rl_disease8.setOnClickListener(this);
		rl_disease9 = (RelativeLayout) findViewById(R.id.rl_disease9);
		rl_disease9.setOnClickListener(this);
		rl_disease10 = (RelativeLayout) findViewById(R.id.rl_disease10);
		rl_disease10.setOnClickListener(this);
		rl_disease11 = (RelativeLayout) findViewById(R.id.rl_disease11);		
		rl_disease11.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The cases mirror the eleven ids registered in initView, so adding a row means adding
		// both a lookup there and a case here.
		switch (v.getId()) {
		case R.id.rl_disease1:
			Intent intent1 = new Intent(this,DetailsActivity.class);
			startActivity(intent1);
			break;
		case R.id.rl_disease2:
			Intent intent2 = new Intent(this,DetailsActivity.class);
			startActivity(intent2);
			break;
		case R.id.rl_disease3:
			Intent intent3 = new Intent(this,DetailsActivity.class);
			startActivity(intent3);
			break;
		case R.id.rl_disease4:
			Intent intent4 = new Intent(this,DetailsActivity.class);
			startActivity(intent4);
			break;
		case R.id.rl_disease5:
			Intent intent5 = new Intent(this,DetailsActivity.class);
			startActivity(intent5);
			break;
		case R.id.rl_disease6:
			Intent intent6 = new Intent(this,DetailsActivity.class);
			startActivity(intent6);
			break;
		case R.id.rl_disease7:
			Intent intent7 = new Intent(this,DetailsActivity.class);
			startActivity(intent7);
			break;
		case R.id.rl_disease8:
			Intent intent8 = new Intent(this,DetailsActivity.class);
			startActivity(intent8);
			break;
		case R.id.rl_disease9:
			Intent intent9 = new Intent(this,DetailsActivity.class);
			startActivity(intent9);
			break;
		case R.id.rl_disease10:
			Intent intent10 = new Intent(this,DetailsActivity.class);
			startActivity(intent10);
			break;
		case R.id.rl_disease11:
			Intent intent11 = new Intent(this,DetailsActivity.class);
			startActivity(intent11);
			break;
		// Only views registered in initView reach this listener, so this branch does nothing in
		// practice.
		default:
			break;
		}
	}	
}
