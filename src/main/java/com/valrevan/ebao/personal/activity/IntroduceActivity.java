/*
 * Static screen that shows the feature-introduction layout under the introduce title string, with
 * no further logic.
 */
package com.valrevan.ebao.personal.activity;

import android.os.Bundle;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;

/**
 * 功能介绍
 */
public class IntroduceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        setTitle(R.string.introduce);
    }
}
