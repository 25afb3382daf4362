/*
 * A title bar that shows either a plain title or a search box, with behaviour chosen by a mode
 * constant. init inflates the layout, wires the right button and starts in text mode.
 * setDefaultMode then sets which views are visible and which listeners this object registers on
 * the search box. Focus changes on the box open or close the soft keyboard and turn the right
 * button into "取消". A search action trims the input and passes it to finishEdit, which records
 * whether the keyword changed and notifies the OnEditFinishListener. The edit listener and the map
 * listener must be set before the user taps or focuses the bar, because those paths call them
 * directly.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.SoftInputUtils;


/**
 * 可输入搜搜title
 */
public class CommomSearchLayout extends RelativeLayout implements View.OnFocusChangeListener,TextView.OnEditorActionListener {
	/**
	 * 文本模式
	 */
	public static final int MODE_TEXT = 1;

	/**
	 * 编辑模式
	 */
	public static final int MODE_EDIT = 2;

	/**
	 * 编辑取消模式
	 */
	public static final int MODE_EDIT_CANCEL = 3;

	/**
	 * 编辑不获取EditText焦点模式
	 */
	public static final int MODE_EDIT_NO_FOCUS = 4;

	private Context mContext;
	protected EditText etTitlteSearch;
	protected TextView tvTitle;
	private View view;
	protected Button btnTitleRight;
	protected ImageButton btnLeft;
	private String searchStr;
	/**
	 * Set by setIsNewSearch. It is true when the latest submitted keyword differs from the one
	 * stored before it.
	 */
	private boolean isNewSearch;//判断是否是新的查询条件

	/**
	 * The right-button handler and onFocusChange read this to pick cancel-mode behaviour over the
	 * other modes.
	 */
	public int default_mode;//默认模式存储
	/**
	 * 0 means no default icon. A non-zero id is put back on the right button after a cancel.
	 */
	private int imgResId = 0;
	private OnEditFinishListener listenter;

	private OnClickMapListener mClickMapListener;

	/**
	 * 构造函数
	 * @param context
	 */

	public CommomSearchLayout(Context context) {
		super(context);
		mContext=context;
		init();
	}

	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public CommomSearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}


	/**
	 * 数据初始化
	 */
	private void init(){
		//inflate view
		LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated children hang directly under this layout and the
		// findViewById calls below find them.
		inflater.inflate(R.layout.common_search_title, this, true);
		//get UI
		etTitlteSearch=(EditText) findViewById(R.id.searchEt);
		btnTitleRight=(Button) findViewById(R.id.btn_right);
		btnLeft = (ImageButton) findViewById(R.id.leftBtn);
		tvTitle=(TextView) findViewById(R.id.tv_title);
		tvTitle.requestFocus();
		// Text mode hides the search box, shows the title and still registers the focus and editor
		// listeners on the box.
		setDefaultMode(MODE_TEXT);

		btnTitleRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The button's own text selects the action. Non-empty text means it currently
				// reads "取消". Empty text means it shows the icon, so a tap reports clickMap(true).
				if (!TextUtils.isEmpty(((Button)v).getText())) {
					// In cancel mode, cancelling only reports clickMap(false) and leaves the bar
					// as it is.
					if(default_mode==MODE_EDIT_CANCEL){
						mClickMapListener.clickMap(false);
					}else{
						// In other modes a cancel reports an empty keyword, then empties and
						// unfocuses the box. The lost focus closes the keyboard through
						// onFocusChange. The steps after that restore the left button and the
						// default icon.
						listenter.onEditFinish("",true);
						etTitlteSearch.setText("");
						etTitlteSearch.clearFocus();
						btnLeft.setVisibility(View.VISIBLE);
						btnTitleRight.setText("");
						if(imgResId!=0){//显示右侧默认图标
							btnTitleRight.setBackgroundResource(imgResId);
						}
					}
				}else{
					mClickMapListener.clickMap(true);
				}

			}
		});

		tvTitle.requestFocus();
	}

	public void setGoneView(View v) {
		view = v;
	}

	/**
	 * Runs for the search box only, because setDefaultMode registers this object as the box's
	 * listener in text, edit and cancel modes. Losing focus always closes the keyboard.
	 */
	@Override
	public void onFocusChange(final View v, boolean hasFocus) {//无论什么模式，获取焦点都要弹出软件盘
		if(hasFocus){
			if(default_mode==MODE_EDIT_CANCEL){
				// In MODE_EDIT_CANCEL the keyboard opens 500 ms later on the UI thread. The
				// other modes switch the right button to "取消" and open it at once.
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						SoftInputUtils.openInput(mContext, v);
					}
				}, 500);
			}else{
				// The listener hears about the edit before the bar switches to its cancel layout.
				listenter.onClickEdit();
				btnLeft.setVisibility(View.GONE);
				btnTitleRight.setBackgroundResource(0);
				btnTitleRight.setText("取消");
				SoftInputUtils.openInput(mContext, v);
			}
		}else {
			SoftInputUtils.closeInput(mContext,v);
		}

	}

	/**
	 * Returns true whenever the action counts as a search, even if the box is empty, so the IME
	 * treats the action as handled. For example, "  abc " trims to "abc" and is submitted, while "
	 * " trims to "" and only shows a toast.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {//IME_ACTION_SEARCH 在输入法中显示搜索按钮
		boolean ret = false;
		String str = etTitlteSearch.getText().toString().trim();
		// Either the IME search action or an Enter key-down event starts the search. The event is
		// null for plain IME actions.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_DOWN)) {

			if (str != null && !"".equals(str)) {
				finishEdit(str,false);
			} else {
				Toast.makeText(mContext,"请输入关键字",Toast.LENGTH_SHORT).show();
			}

			ret = true;
		}
		return ret;

	}

	/**
	 * The new-search flag is updated before the listener runs, so isNewSearch() is current inside
	 * onEditFinish. Focus is cleared only when a listener exists.
	 */
	private void finishEdit(String searchStr,boolean isCancel) {
		setIsNewSearch(searchStr);
		if(listenter!=null){
			listenter.onEditFinish(searchStr,isCancel);
			etTitlteSearch.clearFocus();
		}
	}

	/**
	 * 设置title 标题
	 * @param title
	 */
	public void setTitle(String title){
		tvTitle.setText(title);
	}

	/**
	 * 设置右侧默认显示图标
	 * @param resId
	 */
	public void setRightDefaultImg(int resId) {
		// The id is stored so that a later cancel can restore this icon.
		imgResId = resId;
		btnTitleRight.setBackgroundResource(imgResId);
	}

	/**
	 * 设置默认模式
	 * @param modeId
	 */
	public void setDefaultMode(int modeId) {
		default_mode = modeId;
		// Edit mode shows the box but moves focus to the title, so the keyboard opens only when
		// the user focuses the box.
		if(modeId==MODE_EDIT){
			etTitlteSearch.setVisibility(View.VISIBLE);
			tvTitle.setVisibility(View.GONE);
			etTitlteSearch.clearFocus();
			tvTitle.requestFocus();
			etTitlteSearch.setOnFocusChangeListener(this);
		}else if(modeId==MODE_EDIT_NO_FOCUS){
			etTitlteSearch.setVisibility(View.VISIBLE);
			tvTitle.setVisibility(View.GONE);
			//设置不可聚焦
			etTitlteSearch.setFocusable(false);
			etTitlteSearch.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listenter.onClickEdit();
				}
			});
		}else if(modeId==MODE_EDIT_CANCEL){//取消按钮模式
			etTitlteSearch.setVisibility(View.VISIBLE);
			tvTitle.setVisibility(View.GONE);
			btnLeft.setVisibility(View.GONE);
			btnTitleRight.setBackgroundResource(0);
			btnTitleRight.setText("取消");
			etTitlteSearch.clearFocus();
			etTitlteSearch.setOnFocusChangeListener(this);
			etTitlteSearch.setOnClickListener(null);
			etTitlteSearch.requestFocus();

			etTitlteSearch.setOnEditorActionListener(this);
			SoftInputUtils.openInput(mContext,etTitlteSearch);
		}else{//默认文本模式
			etTitlteSearch.setVisibility(View.GONE);
			tvTitle.setVisibility(View.VISIBLE);
			etTitlteSearch.setOnFocusChangeListener(this);
			etTitlteSearch.setOnEditorActionListener(this);
		}
	}


	/**
	 * Requesting focus here fires onFocusChange when this object is the box's registered listener.
	 */
	public void setFocus() {
		tvTitle.setVisibility(View.GONE);
		etTitlteSearch.setVisibility(View.VISIBLE);
		etTitlteSearch.requestFocus();
	}

	//设置搜索框提示信息
	public void setHint(String hint){
		etTitlteSearch.setHint(hint);
	}

	/**
	 * newStr must not be null. Example: with "abc" stored, "abc" gives false and leaves the stored
	 * value, while "abd" gives true and replaces it.
	 */
	public void setIsNewSearch(String newStr) {
		if (newStr.equals(searchStr)) {
			isNewSearch = false;
		} else {
			searchStr = newStr;
			isNewSearch = true;
		}
	}

	public boolean isNewSearch() {
		return isNewSearch;
	}

	public void setEditListenter(OnEditFinishListener listenter) {
		this.listenter = listenter;
	}

	public interface OnEditFinishListener{
		void onEditFinish(String keyword, boolean isCancel);
		void onClickEdit();
	}

	/**
	 *点击切换地图或者列表
	 */
	public interface OnClickMapListener{
		/**
		 *
		 * @param mIsMap true 点击地图 false 点击列表
		 */
		void clickMap(boolean mIsMap);
	}

	public void setOnClickMapListener(OnClickMapListener l){
		mClickMapListener=l;
	}


}
