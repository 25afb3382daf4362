package com.valritor.bioassay.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the bioassay screens: builds the views, then reads the data, before onStart.
 */
public abstract class BaseActivity extends Activity {
	protected Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		initView();
		initData();
	}

	protected abstract void initView();

	protected abstract void initData();
}
