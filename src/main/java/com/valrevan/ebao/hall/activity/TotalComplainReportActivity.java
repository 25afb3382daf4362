/*
 * Lists the signed-in user's complaint reports and lets them open one or file a new one. Each
 * request goes through CommonHandle with GET_COMPLAINT_LIST and asks for the first
 * PAGE_COUNT_TWENTY entries from offset "0". On success, finishCallBack passes the reply's list to
 * the adapter through setListData. The same first-page request is made again on reload and after
 * returning from the new-complaint screen, and there is no paging.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.handle.CommonHandle;
import cn.valrevan.app.handle.HandleConfig;
import cn.valrevan.app.handle.HandleParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.ComplainListAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintHistroyDTO;

public class TotalComplainReportActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private ListView mListview;	
	private ComplainListAdapter adapter ;
	/**
	 * Tapping this bottom bar starts ComplainReportNoticeActivity for a result.
	 */
	private RelativeLayout layoutBottom;//投诉举报
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall_total_complain);
		
		initView();
		sendRequest(UserHelper.getInstance().getUserDTO().getId(),"0",Config.PAGE_COUNT_TWENTY+"");
	}

	private void initView(){
		tvTitle.setText("投诉举报");		
		mListview = (ListView) findViewById(R.id.listview);
		adapter = new ComplainListAdapter(this);		
		mListview.setAdapter(adapter);
		
		layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		layoutBottom.setOnClickListener(this);
		
		mListview.setOnItemClickListener(this);
	}

	private void sendRequest(String userID,String start,String count){

		CommonHandle mCommonHandle = CommonHandle.getCommonHandle();
		ComrequestParams mParams = HandleParamsHelper.getComplaintListParams(userID,start,count);
		mCommonHandle.addListener(this);
		mCommonHandle.postRequest(mParams, HandleConfig.GET_COMPLAINT_LIST);
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj, String... keys) {
		// Failed replies and other tags leave the adapter's current data in place.
		if(HandleConfig.GET_COMPLAINT_LIST.equals(tag)){
			if("0".equals(code)){
				ComplaintHistroyDTO data = (ComplaintHistroyDTO)obj;
				loadListData(data);
			}			
		}
		
		// The empty view is attached only after the first callback, so the "no complaints" text
		// cannot show before any reply has arrived, and it is never rebuilt later.
		if (mListview.getEmptyView() == null) {
			emptyView = mEmptyView.getEmptyView(mListview, "还没有任何投诉哦");
			mListview.setEmptyView(emptyView);
		}
	}
	

	private void loadListData(ComplaintHistroyDTO data){
		adapter.setListData(data.getComplainHistroyList());		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_bottom:
			// Request code 0; onActivityResult ignores both it and the result code.
			startActivityForResult(new Intent(this, ComplainReportNoticeActivity.class),0);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this,ComplainReportDetailActivity.class);
		// The complaint id comes from a tag stored on the row view under R.id.comment_view_tag, so
		// the adapter must set that tag on every row it builds.
		intent.putExtra("id", (String)view.getTag(R.id.comment_view_tag));
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refetches on every return from this screen, including a cancel, so a newly filed
		// complaint appears in the list.
		sendRequest(UserHelper.getInstance().getUserDTO().getId(),"0",Config.PAGE_COUNT_TWENTY+"");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onReLoadViewData() {
		sendRequest(UserHelper.getInstance().getUserDTO().getId(),"0",Config.PAGE_COUNT_TWENTY+"");
		super.onReLoadViewData();
	}
}
