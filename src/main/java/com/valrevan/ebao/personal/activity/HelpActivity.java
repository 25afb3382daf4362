/*
 * Browser screen titled from the "title" intent extra; its intWebClient override is empty, so
 * calling it sets nothing up.
 */
package com.valrevan.ebao.personal.activity;

import android.os.Bundle;

import com.valrevan.ebao.base.BrowserActivity;

public class HelpActivity extends BrowserActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvTitle.setText(getIntent().getStringExtra("title"));
		intWebClient();
	}


	@Override
	protected void intWebClient() {
	}
}
