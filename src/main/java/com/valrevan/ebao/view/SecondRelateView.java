/*
 * Two-column picker: the left list shows groups, and the right list shows the children of the
 * chosen group, taken from a SparseArray keyed by group index. Both TypeAdapters are bound to the
 * groups and childrenItem lists, which are changed in place so the adapters keep seeing the
 * current data. Choosing a child reports the group index, child index, value and name through
 * OnSelectListener. setListData and updateShowText drive the selection from outside, and onMeasure
 * caps the view's height through MaxHeight.
 */
package com.valrevan.ebao.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SecondRelateView extends LinearLayout implements ViewBaseAction {
	private Context mContext;
	private ListView regionListView;
	private ListView plateListView;
	private TypeAdapter earaListViewAdapter;
	private TypeAdapter plateListViewAdapter;
	private ArrayList<ConditionType> groups = new ArrayList<ConditionType>();
	private List<ConditionType> childrenItem = new ArrayList<ConditionType>();  //二级数据
	private SparseArray<List<ConditionType>> children = new SparseArray<List<ConditionType>>();
	private OnSelectListener mOnSelectListener;
	/**
	 * Indexes of the current group and child; setDefaultSelect pushes them to both adapters.
	 */
	private int tEaraPosition = 0;
	private int tBlockPosition = 0;
	/**
	 * Exact height in px used by onMeasure; 0 means the parent's height spec is used instead.
	 */
	private int MaxHeight;
	private String showString = "附近";
	
	public SecondRelateView(Context context) {
		super(context);
		init(context);
	}

	public SecondRelateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(MaxHeight, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, MaxHeight==0?heightMeasureSpec:expandSpec);
	}
	
	/**
	 * Selects the group whose name equals the trimmed eara, reloads its children, then selects the
	 * child named by the trimmed block. If no group matches, the previous group and children stay;
	 * if no child matches, tBlockPosition keeps its old value.
	 */
	public void updateShowText(String eara, String block){
		if(eara==null || block==null) return;
		
		for (int i=0; i<groups.size(); i++) {
			ConditionType ct = groups.get(i);
			if(ct!=null && eara.trim().equals(ct.getName())) {
				earaListViewAdapter.setSelectedPosition(i);
				childrenItem.clear();
				if(children.get(i)!=null){
					childrenItem.addAll(children.get(i));
				}
				tEaraPosition = i;
				break;
			}
		}
		
		//查询二级
		for (int i=0; i<childrenItem.size(); i++) {
			ConditionType ct = childrenItem.get(i);
			if(ct!=null && block.trim().equals(ct.getName())) {
				plateListViewAdapter.setSelectedPosition(i);
				tBlockPosition = i;
				break;
			}
		}
		this.setDefaultSelect(tEaraPosition, tBlockPosition);
	}
	
	public void setListData(ArrayList<ConditionType> childGroups, SparseArray<List<ConditionType>> childChildren) {
		if (childGroups != null && childGroups.size() >0) {
			// Groups are appended, not replaced, so each call adds to the left list.
			groups.addAll(childGroups);

			if (earaListViewAdapter != null) {
				earaListViewAdapter.setSelectedPosition(tEaraPosition);
			}
			
			if(childChildren!=null && childChildren.size() >0){
			// The map is kept by reference, and only the current group's children are copied into
			// childrenItem.
			this.children = childChildren;
			if(children.get(tEaraPosition)!=null){
				childrenItem.clear();
				childrenItem.addAll(children.get(tEaraPosition));
			}
			if (plateListViewAdapter != null) {
				plateListViewAdapter.setSelectedPosition(tBlockPosition);
			}
			}
			MearsureHeight(null, regionListView, plateListView);
		}
	}
	
	/**
	 * With a context, MaxHeight is set to half the display height and nothing is re-laid out.
	 * Without one, MaxHeight drops to 0 when the taller list's summed height, passed through
	 * UIUtils.dip2px, is below the current cap; otherwise it is half the display height again. On
	 * a 1920 px display the cap is 960, so a converted height of 600 gives 0. Any exception, such
	 * as mContext not being an Activity, is caught and ignored.
	 */
	private void MearsureHeight(final Context context, ListView leftListView, ListView rightListView){
		try {
			int hl = MearsureListViewHeight(leftListView);
			int hr = MearsureListViewHeight(rightListView);
			int max = Math.max(hl, hr);
			
			if(context!=null) {
				MaxHeight = (int)(((Activity)context).getWindowManager().getDefaultDisplay().getHeight()*0.5);
			} else {
				if(max!=0 && UIUtils.dip2px(mContext, max)<MaxHeight){
					MaxHeight = 0;
				} else{
					MaxHeight = (int)(((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight()*0.5);
				}
				requestLayout();
				postInvalidate();
			}
		} catch(Exception e) {
		}
	}
	
	/**
	 * Builds every row through the adapter, measures it with an unspecified spec (0) and sums the
	 * heights; a list with no adapter gives 0.
	 */
	private int MearsureListViewHeight(ListView listView){
        ListAdapter mAdapter = listView.getAdapter();
        int totalHeight = 0;
        if(mAdapter==null){
        	return totalHeight;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(0, 0);
            totalHeight += mView.getMeasuredHeight();
        }
        return totalHeight;
	}

	private void init(final Context context) {
		mContext = context;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_region, this, true);
		// Initial cap is half the display height; the context must be an Activity here.
		MaxHeight = (int)(((Activity)context).getWindowManager().getDefaultDisplay().getHeight()*0.5);

		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);
		earaListViewAdapter = new TypeAdapter(context, groups, R.color.white, R.drawable.choose_eara_item_selector,R.layout.first_choose_item) ;
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);
		earaListViewAdapter.setOnItemClickListener(new TypeAdapter.OnItemClickListener(){
			@Override
			public void onItemClick(View view, int position) {
				tEaraPosition = position;
				// A group with no entry in children leaves the right list showing the previous
				// group's items, while tEaraPosition still moves.
				if(children.get(position)!=null){
					childrenItem.clear();
					childrenItem.addAll(children.get(position));
					plateListViewAdapter.notifyDataSetChanged();
					MearsureHeight(null, regionListView, plateListView);
				}
			}
		});
		
		//查询二级
		if(tEaraPosition<children.size()){
			childrenItem.addAll(children.get(tEaraPosition));
		}
		plateListViewAdapter = new TypeAdapter(context, childrenItem,R.color.transparentcolor, R.color.transparentcolor, R.color.type_selected, R.color.black);
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
		plateListView.setAdapter(plateListViewAdapter);
		plateListViewAdapter.setOnItemClickListener(new TypeAdapter.OnItemClickListener(){
			@Override
			public void onItemClick(View view, final int position) {
				ConditionType ct = childrenItem.get(position);
				String value = ct.getValue();
				// The reported title is the raw name; the 不限 removal below runs only once, during
				// init.
				showString =ct.getName();
				if(mOnSelectListener!=null){
					mOnSelectListener.getValue(tEaraPosition,position,value,showString);
				}
			}
		});
		
		// childrenItem is empty during init, so showString keeps its initial text.
		if(tBlockPosition<childrenItem.size()){
			ConditionType ct = childrenItem.get(tBlockPosition);
			showString = ct.getName();
		}
		if (showString.contains("不限")) {
			showString = showString.replace("不限", "");
		}
		this.setDefaultSelect(tEaraPosition,tBlockPosition);
		MearsureHeight(context, regionListView, plateListView);
	}
	
	public void setDefaultSelect(int tEaPo ,int tBlPo){
		tEaraPosition = tEaPo;
		tBlockPosition = tBlPo;
		if (earaListViewAdapter != null) {
			earaListViewAdapter.setSelectedPosition(tEaPo);
		}
		if (plateListViewAdapter != null) {
			plateListViewAdapter.setSelectedPosition(tBlPo);
		}
	}
	
	public void setDefaultSelect(){
		this.setDefaultSelect(0, 0);
	}

	public String getShowText(){
		return showString;
	}
	
	public void setOnSelectListener(OnSelectListener listener){
		mOnSelectListener = listener;
	}
	
	public interface OnSelectListener{
		void getValue(int groupPosition,int childPosition,String value,String title);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
	
}
