/*
 * Shows the same rows as MedicalKnowledgeAdapter and adds tap handling. Tapping a row opens
 * SiDicHtmlActivity with the document's docId and sharing turned off. The caller has to set this
 * adapter as the list's item-click listener.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrevan.ebao.convenient.activity.SiDicHtmlActivity;
import com.valrevan.ebao123.std.clmana.dto.ClmDocDTO;

import java.util.List;

/**
 * Knowledge documents related to a settlement statement; a tap opens the document.
 */
public class ClmDocAdapter extends MedicalKnowledgeAdapter implements AdapterView.OnItemClickListener {

	public ClmDocAdapter(Context context, List<ClmDocDTO.Doc> list) {
		super(context, list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mContext, SiDicHtmlActivity.class);
		// position indexes mList directly, so it matches only while no header rows shift positions
		// in the list.
		intent.putExtra("docId", mList.get(position).getDoc_id());
		intent.putExtra("isShare", false);
		mContext.startActivity(intent);
	}
}
