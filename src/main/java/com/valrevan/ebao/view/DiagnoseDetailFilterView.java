/*
 * A filter panel made of one row per ConditionType group, each row a GridView of option labels.
 * init appends three generated sample groups to the type list and inflates the outer filter
 * layout. It then inflates one filter_item row per group, binds it to a CateAdapter and adds it to
 * the layout_filter container. Completion listeners are only stored and returned through their
 * getters and setters.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.model.FilterContent;
import com.valrevan.ebao.sengong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细筛选布局
 */
public class DiagnoseDetailFilterView extends LinearLayout implements ViewBaseAction{
	private Context mContext;
	private OnCompleteListener completeListener1,completeListener2;
	private TextView resetTv, completeTv;
	private String selectedText1="不限";
	private String selectedText2="不限";
	private int seletePos1,seletePos2;
	/**
	 * Starts empty. The list constructor replaces it with the caller's list, and initData1 then
	 * adds to that same list.
	 */
	private List<ConditionType> types=new ArrayList<ConditionType>();

	public DiagnoseDetailFilterView(Context context) {
		super(context);
		init(context);
	}

	public DiagnoseDetailFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public DiagnoseDetailFilterView(Context context, List<ConditionType> types) {
		super(context);
		this.types=types;
		init(context);
	}

	/**
	 * Builds three groups, with 5, 4 and 4 items in the order they are added. Each code is the
	 * index as a string, and each label is a prefix plus the index, so the second group reads
	 * "内容0" to "内容3".
	 */
	private void initData1() {
		ConditionType type1=new ConditionType();
		for(int i=0;i<4;i++){
			FilterContent item=new FilterContent();
			item.setCode(i+"");
			item.setItem("内容"+i);
			type1.getList().add(item);
		}
		ConditionType type0=new ConditionType();
		for(int i=0;i<5;i++){
			FilterContent item=new FilterContent();
			item.setCode(i+"");
			item.setItem("不限"+i);
			type0.getList().add(item);
		}
		ConditionType type2=new ConditionType();
		for(int i=0;i<4;i++){
			FilterContent item=new FilterContent();
			item.setCode(i+"");
			item.setItem("不限sefsf"+i);
			type2.getList().add(item);
		}
		types.add(type0);
		types.add(type1);
		types.add(type2);
	}

	private void init(Context context) {
		// Runs in every constructor, so the three sample groups are always appended after any
		// groups the caller passed in.
		initData1();
		mContext=context;
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView=mInflater.inflate(R.layout.filter,this,true);
		LinearLayout ll=convertView.findViewById(R.id.layout_filter);
		for(int i=0;i<types.size();i++){
			// Inflated with no parent, so the row comes back detached and is then added to the
			// container below.
			convertView=mInflater.inflate(R.layout.filter_item, null, true);
			GridView gridView=(GridView) convertView.findViewById(R.id.filter_grid);
			CateAdapter adapter=new CateAdapter(mContext, types.get(i),2);
			gridView.setAdapter(adapter);
			ll.addView(convertView);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});
		}
	}

	public interface OnCompleteListener{
		public void onComplete(boolean isReset, String type);
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {
	}
	
	/**
	 * Shows each FilterContent's label in a TextView. getView inflates its own item layout instead
	 * of relying on the resource id given to the super constructor.
	 */
	class CateAdapter extends ArrayAdapter<FilterContent>  implements OnClickListener {
		ConditionType item = new ConditionType();
		int type=0;
		
		public CateAdapter(Context context, ConditionType item, int type) {
			super(context, R.string.no_data, item.getList());
			this.item = item;
			this.type=type;
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view;
			if (convertView == null) {
				// A recycled view is reused, but the click listener and position tag are set again
				// on each bind, so a recycled view always carries its current position.
				view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.popu_years_picker_item, parent, false);
			} else {
				view = (TextView) convertView;
			}
			view.setText(item.getList().get(position).getItem());
			view.setOnClickListener(this);
			view.setTag(position);
			return view;

		}

		@Override
		public void onClick(View v) {
			// Reads back the position stored as the view's tag in getView.
			int i=  (int)v.getTag();

		}

	}

	public OnCompleteListener getCompleteListener1() {
		return completeListener1;
	}

	public void setCompleteListener1(OnCompleteListener completeListener) {
		this.completeListener1 = completeListener;
	}

	public OnCompleteListener getCompleteListener2() {
		return completeListener2;
	}

	public void setCompleteListener2(OnCompleteListener completeListener) {
		this.completeListener2 = completeListener;
	}

}
