/*
 * Builds the convenience-services screen: a set of top item views above a list of service entries
 * supplied by ConvenientAdapter. The inflated view is kept in the inherited view field, so
 * onCreateView inflates and wires listeners only the first time and returns that same view
 * afterwards. Top-item clicks pick an activity by view id, and list clicks pick one by the
 * drawable id stored on the row under comment_view_tag. setListViewHeight sets the list's height
 * to the sum of its rows so that every row is laid out at once.
 */
package com.valrevan.ebao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.convenient.activity.CostCountActivity;
import com.valrevan.ebao.convenient.activity.FindAgenciesActivity;
import com.valrevan.ebao.convenient.activity.FindHospitalActivity;
import com.valrevan.ebao.convenient.activity.FindPharmacyActivity;
import com.valrevan.ebao.convenient.activity.MicatListActivity;
import com.valrevan.ebao.convenient.activity.OrganizationBrowserActivity;
import com.valrevan.ebao.convenient.activity.PolicyLawQueryActivity;
import com.valrevan.ebao.convenient.activity.ProblemActivity;
import com.valrevan.ebao.convenient.activity.StatementActivity;
import com.valrevan.ebao.convenient.adapter.ConvenientAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.view.FacPeopleTopItemView;

public class ConvenienPeopleFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private FacPeopleTopItemView facpeople_topview1, facpeople_topview2,
			facpeople_topview3, facpeople_topview4;
	private ListView listView;
	private Toast toast;
	private ConvenientAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Later calls skip inflation and initView, so listeners and the adapter are set up once
		// for the life of the kept view.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_facpeople, null);
			((TextView) view.findViewById(R.id.tv_title))
					.setText(R.string.facilitate_people_title);
			initView();
		}
		return view;
	}

	private void initView() {
		facpeople_topview1 = (FacPeopleTopItemView) view
				.findViewById(R.id.facpeople_topview1);
		facpeople_topview1.setOnClickListener(this);
		facpeople_topview2 = (FacPeopleTopItemView) view
				.findViewById(R.id.facpeople_topview2);
		facpeople_topview2.setOnClickListener(this);
		facpeople_topview4 = (FacPeopleTopItemView) view
				.findViewById(R.id.facpeople_topview4);
		facpeople_topview4.setOnClickListener(this);

		listView = (ListView) view.findViewById(R.id.listview);

		listView.setOnItemClickListener(this);

		adapter = new ConvenientAdapter(mContext);

		listView.setAdapter(adapter);
		// Must run after setAdapter, because it reads the adapter's rows to size the list.
		setListViewHeight();
	}

	/**
	 * Builds each row with adapter.getView and no recycled view, measures it with unspecified
	 * size, and sums the heights. It then adds one divider per gap between rows, plus 10. With 4
	 * rows of 60 px and a 1 px divider, the height is 240 + 3 + 10 = 253.
	 */
	public void setListViewHeight() {
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, listView);
			view.measure(0, 0);
			totalHeight += view.getMeasuredHeight();
		}

		totalHeight += listView.getDividerHeight() * (listView.getCount() - 1);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + 10;
		listView.setLayoutParams(params);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.facpeople_topview1:
			startActivityForUser(new Intent(mContext, StatementActivity.class), true);
			break;
		case R.id.facpeople_topview2:
			startActivityForUser(new Intent(mContext, CostCountActivity.class), true);
			break;
		case R.id.facpeople_topview4:
			 // Opens the organisation browser with doc_ot_type_id 1 through a plain startActivity
			 // rather than startActivityForUser.
			 Intent top_intent = new Intent(mContext, OrganizationBrowserActivity.class);
	         top_intent.putExtra("doc_ot_type_id", 1);
	         startActivity(top_intent);
			break;

		// Any other clicked view gets the toast.
		default:
			showToast();
			break;
		}
	}

	private void showToast() {
		// The toast is created once and reused, so repeated clicks show the same toast again
		// instead of making a new one each time.
		CharSequence msg = "正在开发中...";
		if (toast == null) {
			toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each row must carry an Integer under comment_view_tag. The drawable id it holds picks
		// the destination below.
		int tag = (int) view.getTag(R.id.comment_view_tag);
		Intent intent = new Intent();

		switch (tag) {
		case R.drawable.convenient_icon_problem:
			intent.setClass(mContext, ProblemActivity.class);
			break;
		case R.drawable.convenient_icon_guide:
			// The guide entry shows the toast and sets intent to null, so no activity starts.
			showToast();
			intent = null;
			break;
		case R.drawable.convenient_icon_organs:
			intent.setClass(mContext, FindAgenciesActivity.class);
			break;
		case R.drawable.convenient_icon_pharmacy:
			intent.setClass(mContext, FindPharmacyActivity.class);
			break;
		case R.drawable.convenient_icon_hospital:
			intent.setClass(mContext, FindHospitalActivity.class);
			break;
		case R.drawable.convenient_icon_drugs:
			// The drugs, treatment and material entries all open MicatListActivity and differ only
			// in the INTENT_FLAG value: 1, 2 or 3.
			intent = new Intent();
			intent.setClass(mContext, MicatListActivity.class);
			intent.putExtra(MicatListActivity.INTENT_FLAG, 1);
			break;
		case R.drawable.convenient_icon_treatment:
			intent = new Intent();
			intent.setClass(mContext, MicatListActivity.class);
			intent.putExtra(MicatListActivity.INTENT_FLAG, 2);
			break;
		case R.drawable.convenient_icon_material:
			intent = new Intent();
			intent.setClass(mContext, MicatListActivity.class);
			intent.putExtra(MicatListActivity.INTENT_FLAG, 3);
			break;
		case R.drawable.convenient_icon_regulation:
			intent.setClass(mContext, PolicyLawQueryActivity.class);
			// The policy query screen also receives the siDic extra set to "policyLaw".
			intent.putExtra("siDic", "policyLaw");
			break;
		default:
			intent = null;
			break;
		}

		// The intent is null for the guide entry and for any tag without a case, so those clicks
		// start nothing.
		if (intent != null) {
			startActivity(intent);
		}

	}
}
