/*
 * Lists the signed-in account's stored messages and lets the user select and delete them. loadData
 * appends the account's messages from DBHelper to mlists, which the adapter shares together with
 * selectMap. The "编辑" action toggles edit mode. In edit mode, item taps toggle single messages,
 * the select-all row selects or clears everything, and the delete button asks for confirmation
 * before removing the selection from both the list and the database. selectMap and remove_lists
 * are changed together in every branch. onStop marks every message still in the list as read and
 * writes it back.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbMessage;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.personal.adapter.MessageListAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.ClearCacheDialog;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageListActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener,AdapterView.OnItemClickListener, View.OnClickListener {
	
	private Context mContext;
	private AutoListView message_listview;
	private MessageListAdapter messageListAdapter;
	/**
	 * Messages to delete on confirmation, kept in the same order they were selected.
	 */
	private List<DbMessage> remove_lists = new ArrayList<DbMessage>(); 
	/**
	 * A message counts as selected while it is a key here; the stored value is always true.
	 */
	private HashMap<DbMessage, Boolean> selectMap=new HashMap<DbMessage, Boolean>();

	private CheckBox allselect_checkbox;
	private RelativeLayout btn_message_all;
	private TextView btn_message_delete;
	private PopupWindow message_pop;
	private View view;
	private RelativeLayout message_edit_lay;
	/**
	 * True while edit mode is on; item taps change the selection only in this mode.
	 */
	private boolean isRedact;
	private TextView rightTv;
	private DBHelper dbHelper;
	/**
	 * Shared with the adapter and changed in place, so notifyDataSetChanged is enough to show
	 * changes.
	 */
	private List<DbMessage> mlists = new ArrayList<DbMessage>();
	/**
	 * The adapter only receives this value once, at construction, so later changes reach it
	 * through selectMap and notifyDataSetChanged.
	 */
	private boolean allSelect=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initView();
		loadData("0", "0");
	}
	private void initView(){
		mContext = this;
		setTitle("我的消息");
		rightTv = (TextView) findViewById(R.id.rightTv);
		message_edit_lay=(RelativeLayout) findViewById(R.id.message_edit_lay);
		message_listview= (AutoListView) findViewById(R.id.message_listview);
		allselect_checkbox=(CheckBox) findViewById(R.id.allselect_checkbox);
		btn_message_all=(RelativeLayout) findViewById(R.id.btn_message_all);
		btn_message_delete=(TextView) findViewById(R.id.btn_message_delete);
		btn_message_delete.setOnClickListener(this);
		btn_message_delete.setClickable(false);
		btn_message_all.setOnClickListener(this);
		message_listview.setHeaderVisible(false);
		message_listview.setOnLoadListener(this);
		// The adapter must be set before loadData runs, because loadData calls
		// notifyDataSetChanged on it.
		messageListAdapter = new MessageListAdapter(mContext, mlists,selectMap,allSelect);
		message_listview.setAdapter(messageListAdapter);
		mEmptyView.setNeedNet(false);
		emptyView=mEmptyView.getEmptyView(message_listview, "您还没有任何消息哦");
		message_listview.setEmptyView(emptyView);
		message_listview.setOnItemClickListener(this);
		rightTv.setText("编辑");
		rightTv.setOnClickListener(this);
	}
	
	/**
	 * Appends to mlists rather than replacing it, and shows the edit action only when at least one
	 * message was loaded.
	 */
	private void loadData(String offset, String num) {
		dbHelper = DBHelper.getInstance(mContext);
		String miId = getCurrentMiID();
		if (miId != null) {
			mlists.addAll(dbHelper.loadAllMessage(miId));
			if (mlists !=null && mlists.size()  > 0) {
				rightTv.setVisibility(View.VISIBLE);
			}
			messageListAdapter.notifyDataSetChanged();
		} else {
			UIUtils.showToast(this, "用户未登录，请登录");
		}

	}
	/**
	 * Returns null when no user is signed in, which makes loadData show a login toast instead of
	 * loading.
	 */
	private String getCurrentMiID(){
		String miid;
		UserDTO mDto= UserHelper.getInstance().getUserDTO();
		if (mDto!=null) {
			miid = mDto.getMiId();
		} else {
			miid=null;
		}
		return miid;
	}
	
	/**
	 * Uses the dbHelper set by loadData; messages deleted earlier are already gone from mlists and
	 * are not written.
	 */
	private void updateData(){
		for(DbMessage dbm:mlists){
			dbm.setRead_flag("1");
			dbHelper.updateMessage(dbm);
		}
	}
	
	/**
	 * Inflates the footer layout and rebinds the three footer fields to the popup's views,
	 * replacing the ones found in initView.
	 */
	private void initPopupWindow() {
		view = getLayoutInflater().inflate(R.layout.pop_message_footer, null);
		allselect_checkbox=(CheckBox) view.findViewById(R.id.allselect_checkbox);
		btn_message_all=(RelativeLayout) view.findViewById(R.id.btn_message_all);
		btn_message_delete=(TextView) view.findViewById(R.id.btn_message_delete);
		btn_message_delete.setOnClickListener(this);
		btn_message_all.setOnClickListener(this);
		message_pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		message_pop.setFocusable(true);      
		message_pop.setTouchable(true);
		message_pop.setOutsideTouchable(false);
		message_pop.setBackgroundDrawable(new BitmapDrawable());
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		message_listview.setResultSize(mlists.size());
	}
	/**
	 * Completes at once, because the list is filled from the local database and there is nothing
	 * to fetch.
	 */
	@Override
	public void onLoad() {
		message_listview.onLoadComplete();
	}
	@Override
	public void onRefresh() {
		if(message_listview != null) {
			message_listview.onRefreshComplete();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
			if (isRedact) {
				// A tap selects an unselected message and unselects a selected one, updating both
				// collections the same way.
				if (selectMap.get(mlists.get(position))==null) {
					selectMap.put(mlists.get(position), true);
					remove_lists.add(mlists.get(position));
				}else {
					selectMap.remove(mlists.get(position));
					remove_lists.remove(mlists.get(position));
				}
				
				// With 3 messages and all 3 selected, allSelect becomes true and the checkbox is
				// ticked; unselecting one gives 2 against 3, so both turn off.
				if (selectMap.size()==mlists.size()) {
					allSelect=true;
				}else {allSelect=false;}
				
				allselect_checkbox.setChecked(allSelect);
				// Delete becomes clickable and red only while something is selected, and goes back
				// to gray otherwise.
				if (remove_lists!=null&&remove_lists.size()>0) {
					btn_message_delete.setClickable(true);
					btn_message_delete.setTextColor(getResources().getColor(R.color.color_red_ea4340));
				}else {
					btn_message_delete.setClickable(false);
					btn_message_delete.setTextColor(getResources().getColor(R.color.color_gray_9c9c9c));
				}
				messageListAdapter.notifyDataSetChanged();
			}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightTv:
			// Entering edit mode hides the back button and shows the edit bar; leaving it also
			// clears all selection state and the delete button.
			if (!isRedact) {
				isRedact=true;
				messageListAdapter.setIsEdit(isRedact);
				rightTv.setText(R.string.cancel);
				btnLeft.setVisibility(View.GONE);
				message_edit_lay.setVisibility(View.VISIBLE);
				
			}else {
				isRedact=false;
				messageListAdapter.setIsEdit(isRedact);
				rightTv.setText("编辑");
				btnLeft.setVisibility(View.VISIBLE);
				message_edit_lay.setVisibility(View.GONE);
				remove_lists.clear();
				selectMap.clear();
				allSelect=false;
				allselect_checkbox.setChecked(false);
				btn_message_delete.setClickable(false);
				btn_message_delete.setTextColor(getResources().getColor(R.color.color_gray_9c9c9c));
				messageListAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.btn_message_all:
			// Works as a toggle based on allSelect rather than the checkbox, so a second tap
			// clears the whole selection.
			if (allSelect) {
				allSelect=false;
				selectMap.clear();
				remove_lists.clear();
				btn_message_delete.setClickable(false);
				btn_message_delete.setTextColor(getResources().getColor(R.color.color_gray_9c9c9c));
			}else {
				btn_message_delete.setClickable(true);
				btn_message_delete.setTextColor(getResources().getColor(R.color.color_red_ea4340));
				allSelect=true;
				selectMap.clear();
				remove_lists.clear();
				// Builds the selection from scratch, so with 4 messages both collections end up
				// holding exactly those 4.
				for(int i = 0;i < mlists.size();i ++){
					selectMap.put(mlists.get(i), true);
					remove_lists.add(mlists.get(i));
				}
			}
			allselect_checkbox.setChecked(allSelect);
			messageListAdapter.notifyDataSetChanged();
			break;
		case R.id.btn_message_delete:
			final ClearCacheDialog confirmDialog = new ClearCacheDialog(MessageListActivity.this,getString(R.string.dialog_delete_title), getString(R.string.dialog_delete_content));
			confirmDialog.show();
			confirmDialog.setClicklistener(new ClearCacheDialog.ClickListenerInterface() {
				@Override
				public void doConfirm() {
					// remove_lists must still be filled for both the list removal and the database
					// delete, so it is cleared only after them.
					mlists.removeAll(remove_lists);
					dbHelper.deleteMessage(remove_lists);
					remove_lists.clear();
					selectMap.clear();
					allSelect=false;
					allselect_checkbox.setChecked(false);
					btn_message_delete.setClickable(false);
					btn_message_delete.setTextColor(getResources().getColor(R.color.color_gray_9c9c9c));
					// Deleting the last message also leaves edit mode and hides the edit action,
					// since there is nothing left to edit.
					if (mlists.size() <= 0) {
						rightTv.setVisibility(View.GONE);
						message_edit_lay.setVisibility(View.GONE);
						btnLeft.setVisibility(View.VISIBLE);
						isRedact = false;
					}
					messageListAdapter.notifyDataSetChanged();
					confirmDialog.dismiss();
				}
				@Override
				public void doCancel() {
					confirmDialog.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode, Back only leaves edit mode and resets the selection; outside it, Back
		// closes the screen. The key is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isRedact) {
				isRedact = false;
				messageListAdapter.setIsEdit(isRedact);
				rightTv.setText("编辑");
				remove_lists.clear();
				selectMap.clear();
				allSelect=false;
				allselect_checkbox.setChecked(false);
				btn_message_delete.setClickable(false);
				btn_message_delete.setTextColor(getResources().getColor(R.color.color_gray_9c9c9c));
				messageListAdapter.notifyDataSetChanged();
				btnLeft.setVisibility(View.VISIBLE);
				message_edit_lay.setVisibility(View.GONE);
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onStop() {
		// Marks the messages as read before the activity stops, so the read flags are saved on
		// every stop, not only on exit.
		updateData();
		super.onStop();
	}
	
	@Override
	public void onReLoadViewData() {
		// Reloads through loadData before the base class handles the reload.
		loadData("0", "0");
		super.onReLoadViewData();
	}
}
