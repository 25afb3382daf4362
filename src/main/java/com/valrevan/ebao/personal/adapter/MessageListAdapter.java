/*
 * Lists stored messages with a title, content, time and unread mark. setIsEdit shows or hides a
 * checkbox on each row, and the check reflects selectMap, which is shared with the caller. The
 * list and the map are held by reference, so changes need a redraw through notifyDataSetChanged or
 * setIsEdit.
 */
package com.valrevan.ebao.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import cn.valrevan.app.sql.greendao.DbMessage;

import com.valrevan.ebao.sengong.R;

/**
 * 我的消息列表；编辑状态下显示选择框，选中与否以selectMap中是否有该消息为准
 */
public class MessageListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<DbMessage> list;
    /**
     * A message counts as selected when the map returns a non-null value for it; the caller adds
     * and removes entries.
     */
    private final HashMap<DbMessage, Boolean> selectMap;
    private boolean isEdit;

    public MessageListAdapter(Context context, List<DbMessage> list, HashMap<DbMessage, Boolean> selectMap, boolean allSelect) {
        this.mContext = context;
        this.list = list;
        this.selectMap = selectMap;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
        }
        DbMessage msg = list.get(position);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.msg_check);
        check.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The check is set on every bind, so a recycled row never shows the previous message's
        // state.
        check.setChecked(selectMap.get(msg) != null);
        // read_flag "0" shows the unread mark; INVISIBLE rather than GONE keeps the row layout the
        // same either way.
        convertView.findViewById(R.id.msg_unread).setVisibility("0".equals(msg.getRead_flag()) ? View.VISIBLE : View.INVISIBLE);
        ((TextView) convertView.findViewById(R.id.msg_title)).setText(msg.getTitle());
        ((TextView) convertView.findViewById(R.id.msg_content)).setText(msg.getContent());
        // An all-digit send_time is read as epoch milliseconds and shown as yyyy-MM-dd HH:mm in
        // the device time zone; any other non-empty text, such as an already formatted date, is
        // shown unchanged.
        String time = msg.getSend_time();
        ((TextView) convertView.findViewById(R.id.msg_time)).setText(TextUtils.isDigitsOnly(time) && !TextUtils.isEmpty(time)
                ? DateFormat.format("yyyy-MM-dd HH:mm", Long.parseLong(time)) : time);
        return convertView;
    }
}
