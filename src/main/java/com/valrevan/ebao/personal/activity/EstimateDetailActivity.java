/*
 * Shows one saved or pending evaluation of a medical visit or drugstore purchase, lets the user
 * change the overall star rating, per-item scores, tags and text, then sends it back. onCreate
 * builds the views and listeners before loadData, so when the detail response reaches
 * finishCallBack the views, adapter and rating listeners already exist. The response fills
 * scoreList, which is the adapter's own list, and seeds label_list with the preselected tags.
 * Rating bars and tag clicks then edit these two lists in place, and the submit button reads them
 * to build the save request, whose result comes back through finishCallBack as well.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.siabout.CommonSiAbout;
import cn.valrevan.app.siabout.SiAboutParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.DensityUtil;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.util.Utils;
import com.valrevan.ebao.view.FlowLayout;
import com.valrevan.ebao.view.NoScrollListView;
import com.valrevan.ebao123.std.evaluate.dto.EvalDetailDTO;
import com.valrevan.ebao123.std.evaluate.dto.SaveEvalRequestDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

import java.util.ArrayList;
import java.util.List;

public class EstimateDetailActivity  extends BaseActivity{
	private EditText estimate_edittext;
	private TextView detail_hosptal, detail_in_treatment_date_tex, detail_in_treatment_date, detail_in_treatment_type, detail_in_treatment_cost,  detail_in_treatment_diagnose, detail_diagnose_result, detail_ratingBar_value;
	private TextView estimate_edittext_num, tagView;
	private RatingBar detail_ratingBar;
	private RatingBar detail_other_ratingBar;
	private RelativeLayout rel_estimate_tag;
	private LinearLayout rel_line_tag;
	private NoScrollListView other_estimate_list;
	private Button estimate_submit;
	private View estimate_edittext_lay, estimate_edittext_line1, estimate_edittext_line2;
	private LayoutInflater mInflater;
	private OtherEstimateAdapter estimateAdapter;
	private int tatol_num = 200;
	private int text_num;
	private String userId ,pMiId,treatment_id, treatment_type,eval_id;
	private CommonSiAbout commonSiAbout;
	/**
	 * The adapter holds this same list instance, so it is cleared and refilled in place rather
	 * than reassigned; row rating bars write scores back into its items, and submit copies them
	 * out.
	 */
	private ArrayList<EvalDetailDTO.ScoreDef> scoreList = new ArrayList<EvalDetailDTO.ScoreDef>();
	private LinearLayout detail_other_estimate;
	private RelativeLayout detail_other_estimate_rel;
	/**
	 * Ids of the currently selected tags: seeded from labels with chooseFlg "1" on load, toggled
	 * by TvClickListener, and turned into an array on submit.
	 */
	private List<String> label_list = new ArrayList<String>();
	/**
	 * Request-side copy of the per-item scores, rebuilt from scoreList on each submit click.
	 */
	private ArrayList<SaveEvalRequestDTO.Score> scorelist = new ArrayList<SaveEvalRequestDTO.Score>();

	private RatingBar medical_level_ratingBar,wait_diagnose_time_ratingBar,service_attitude_ratingBar,hospitalize_cost_ratingBar,hospital_environment_ratingBar;
	private TextView medical_level_value,wait_diagnose_time_value,service_attitude_value,hospitalize_cost_value,hospital_environment_value;
	private View detail_rating_rel;
	private String str = "";
	private String strId = "";
	/**
	 * initView must run before loadData because the detail callback writes into the views and the
	 * adapter, and initListener must run before it so the loaded grade goes through the clamping
	 * rating listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estimate_detail);
		setTitle(R.string.title_comment);
		initView();
		initListener();
		loadData();
	}
	/**
	 * eval_id may be missing from the intent; an empty eval_id is later treated as a new
	 * evaluation when the submit succeeds. This activity registers as a listener, and the detail
	 * arrives in finishCallBack under type "getMyEvaDetail".
	 */
	private void loadData() {
		userId = UserHelper.getInstance().getUserDTO().getId();
		pMiId = UserHelper.getInstance().getUserDTO().getMiId();
		treatment_id = getIntent().getStringExtra("treatment_id");
		eval_id = getIntent().getStringExtra("eval_id");
		commonSiAbout = CommonSiAbout.getCommonSiAbout();
		commonSiAbout.addListener(this);
		commonSiAbout.getMyEvaDetail(SiAboutParamsHelper.getMyEvaDetailParams(treatment_id,eval_id,userId,pMiId));
	}

	/**
	 * Dispatches on the request type and result code: "0" means success, the listed error codes
	 * show a toast, and any other code is ignored without feedback.
	 */
	@Override
	public void finishCallBack(String type, String code, Object object,
			String... message) {
		if("getMyEvaDetail".equals(type)){
			if("0".equals(code)){
				EvalDetailDTO evalDetailDTO = (EvalDetailDTO)object;

				detail_hosptal.setText(evalDetailDTO.getHosp());
				detail_in_treatment_date.setText(StringUtils.replaceDefaultString(evalDetailDTO.getTreat_date()));
				treatment_type = evalDetailDTO.getTreat_type();
				// With a known type other than a drugstore purchase and a non-empty diagnosis, the
				// date is labelled as the visit date and the diagnosis is shown; any other typed
				// case hides the diagnosis rows and labels the date as the settlement date.
				if(!TextUtils.isEmpty(treatment_type)){
					detail_in_treatment_type.setText(StringUtils.replaceDefaultString(treatment_type));
					if(!treatment_type.equals("药店购药") &&  !TextUtils.isEmpty(evalDetailDTO.getDiagnosis())){
						detail_in_treatment_date_tex.setText("就诊日期：");
						estimate_edittext.setHint(R.string.esimate_intreat_hint_text);
						detail_diagnose_result.setText(StringUtils.replaceDefaultString(evalDetailDTO.getDiagnosis()));
					}else {
						detail_in_treatment_diagnose.setVisibility(View.GONE);
						detail_diagnose_result.setVisibility(View.GONE);
						estimate_edittext.setHint(R.string.esimate_drugstore_hint_text);
						detail_in_treatment_date_tex.setText("结算日期：");
					}
				}else {
					// With no type at all, the diagnosis rows are hidden only when there is no
					// diagnosis text.
					if(TextUtils.isEmpty(evalDetailDTO.getDiagnosis())){
						detail_in_treatment_diagnose.setVisibility(View.GONE);
						detail_diagnose_result.setVisibility(View.GONE);
					}else {
						detail_diagnose_result.setText(StringUtils.replaceDefaultString(evalDetailDTO.getDiagnosis()));
					}
				}
				detail_in_treatment_cost.setText(StringUtils.replaceDefaultString(evalDetailDTO.getTreat_cost()));

				// setRating fires the listener set in initListener, so a grade of "0" is shown as
				// 1 star and the rank text is filled in; the grade must be a numeric string or
				// Float.valueOf throws.
				detail_ratingBar.setRating(Float.valueOf(evalDetailDTO.getGrade()));
				// A check_flag of "0" hides the text area; submit then sends empty content,
				// because it branches on this area's visibility.
				if(evalDetailDTO.getCheck_flag().equals("0")){
					estimate_edittext_lay.setVisibility(View.GONE);
					estimate_edittext_line1.setVisibility(View.GONE);
					estimate_edittext_line2.setVisibility(View.GONE);
				}else{
					estimate_edittext.setText(evalDetailDTO.getContent());
				}
				// Cleared first so a repeated load does not append the same items twice to the
				// list the adapter is showing.
				scoreList.clear();
				if (evalDetailDTO.getScoreList() != null) scoreList.addAll(evalDetailDTO.getScoreList());
				if(scoreList != null && scoreList.size() > 0){
					estimateAdapter.notifyDataSetChanged();
				}else {
					other_estimate_list.setVisibility(View.GONE);
				}

				List<EvalDetailDTO.Label> lables = evalDetailDTO.getLabellist();
				if (lables != null && lables.size() > 0) {
					// Each label becomes a clickable TextView in the flow layout, with 14dp left
					// and top margins. Its selected state is kept in the view tag tag_isclick and
					// its id in tag_labelid, so TvClickListener needs no other lookup.
					FlowLayout estimate_flow = (FlowLayout) findViewById(R.id.estimate_flow);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(DensityUtil.dip2px(this, 14), DensityUtil.dip2px(this, 14), 0, 0);//4个参数按顺序分别是左上右下
					for(EvalDetailDTO.Label item: lables){
						tagView = new TextView(this);
						tagView.setHeight(DensityUtil.dip2px(this, 32));

						tagView.setText(item.getDesc());
						if(item.getChooseFlg().equals("1")){
							tagView.setBackgroundResource(R.drawable.estimate_tag_checked);
							tagView.setTextColor(getResources().getColor(R.color.color_blue_009df3));
							tagView.setTag(R.id.tag_isclick, true);
							label_list.add(item.getLabelId());
						}else {
							tagView.setTag(R.id.tag_isclick, false);
							tagView.setBackgroundResource(R.drawable.estimate_tag_nomal);
							tagView.setTextColor(getResources().getColor(R.color.color_gray_9c9c9c));
						}
						tagView.setGravity(Gravity.CENTER);
						tagView.setTextSize(14);
						tagView.setTag(R.id.tag_labelid,item.getLabelId());
						tagView.setOnClickListener(new TvClickListener(tagView));
						estimate_flow.addView(tagView, lp);
					}
				}else{
					rel_line_tag.setVisibility(View.GONE);
					rel_estimate_tag.setVisibility(View.GONE);
				}
			}else if("45002".equals(code)){
				UIUtils.showToast(this,"获取评价详情失败 ");
			}
		}
		else if("submitEvaInfo".equals(type)){
			if("0".equals(code)){
				UIUtils.showToast(this,"评价成功");
				// An empty eval_id means a new evaluation, so the cached pending-evaluation count
				// is lowered by one, e.g. "3" becomes "2", before the screen closes.
				if(TextUtils.isEmpty(eval_id)){
					MyInfoDTO myInfoDTO =  UserHelper.getInstance().getMyInfoDTO();
					myInfoDTO.setEval_count(""+(Integer.parseInt(myInfoDTO.getEval_count())-1));
					UserHelper.getInstance().setMyInfoDTO(myInfoDTO);
				}

				finish();
			}else if("45003".equals(code)){
				UIUtils.showToast(this,"评价失败 ");
			}
			else if("45005".equals(code)){
				UIUtils.showToast(this,"超出评价修改次数 ");
			}
			else if("45006".equals(code)){
				UIUtils.showToast(this,"超出评价修改时限 ");
			}
		}
	}
	private void initView() {
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		estimate_edittext_lay = findViewById(R.id.estimate_edittext_lay);
		estimate_edittext_line1 = findViewById(R.id.estimate_edittext_line1);
		estimate_edittext_line2 = findViewById(R.id.estimate_edittext_line2);
		estimate_edittext = (EditText) findViewById(R.id.estimate_edittext);
		detail_hosptal = (TextView)findViewById(R.id.detail_hosptal);
		detail_in_treatment_date_tex = (TextView)findViewById(R.id.detail_in_treatment_date_tex);
		detail_in_treatment_date = (TextView)findViewById(R.id.detail_in_treatment_date);
		detail_in_treatment_type= (TextView)findViewById(R.id.detail_in_treatment_type);
		detail_in_treatment_cost= (TextView)findViewById(R.id.detail_in_treatment_cost);

		detail_in_treatment_diagnose= (TextView)findViewById(R.id.detail_in_treatment_diagnose);
		detail_diagnose_result= (TextView)findViewById(R.id.detail_diagnose_result);
		detail_ratingBar_value = (TextView) findViewById(R.id.detail_ratingBar_value);


		other_estimate_list = (NoScrollListView)findViewById(R.id.other_estimate_list);
		estimate_edittext_num = (TextView) findViewById(R.id.estimate_edittext_num);
		detail_other_estimate = (LinearLayout) findViewById(R.id.detail_other_estimate);
		detail_ratingBar = (RatingBar) findViewById(R.id.detail_ratingBar);
		estimate_submit = (Button) findViewById(R.id.estimate_submit);
		rel_estimate_tag = (RelativeLayout)findViewById(R.id.rel_estimate_tag);
		rel_line_tag = (LinearLayout) findViewById(R.id.rel_line_tag);

		// Binding the adapter to scoreList here means the notifyDataSetChanged call after loading
		// is enough to show the refilled items.
		estimateAdapter = new OtherEstimateAdapter(scoreList);
		other_estimate_list.setAdapter(estimateAdapter);


	}
	private void initListener() {
		estimate_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				Utils.textNumCommon(EstimateDetailActivity.this, s,
						estimate_edittext_num);
			}
		});
		// Ratings below 1, such as a tap at the far left, are pushed up to 1; the setRating call
		// re-enters this listener with 1, which then sets the rank text.
		detail_ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				if(rating < 1){
					rating = 1;
					ratingBar.setRating(1f);
				}
				detail_ratingBar_value.setText(getRankText(rating));
			}
		});
		// While a finger is down, the scrolling parent is told not to intercept, so the multi-line
		// field can scroll its own text. Interception is allowed again on ACTION_UP, and returning
		// false leaves normal EditText handling in place.
		estimate_edittext.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent()
								.requestDisallowInterceptTouchEvent(false);
						break;
				}
				return false;
			}
		});
		estimate_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Copies the selected tag ids into the array form the request helper takes.
				String[] labelids= new String[label_list.size()];
				for(int i = 0; i < label_list.size(); i++){
					labelids[i] = label_list.get(i);
				}
				// rebuilt on every click so repeated submits don't duplicate scores
				scorelist.clear();
				for(int i = 0; i < scoreList.size(); i++){
					SaveEvalRequestDTO.Score score = new SaveEvalRequestDTO.Score();
					score.setScore(scoreList.get(i).getScore());
					score.setScoreId(scoreList.get(i).getScoreId());
					scorelist.add(score);
				}
				// Always null here, so no images are sent with the evaluation.
				String[] images=null;
				// The 200-character limit is checked only while the text area is visible. The
				// rating is truncated to an integer string, e.g. 3.5 stars is sent as "3".
				if(estimate_edittext_lay.getVisibility()==View.VISIBLE){
					if(estimate_edittext.getText().toString().length()>200){
						UIUtils.showToast(EstimateDetailActivity.this,"内容已超过最大限制");
						return ;
					}
					if(detail_ratingBar.getRating()!= 0){
						commonSiAbout.submitEvaInfo(SiAboutParamsHelper.getSubmitEvaInfoParams(eval_id,userId,pMiId,treatment_id,(int)detail_ratingBar.getRating()+"",scorelist,labelids,estimate_edittext.getText().toString().trim(),images));

					}else{
						UIUtils.showToast(EstimateDetailActivity.this,"综合评价未评分");
					}
				}else{
					if(detail_ratingBar.getRating()!= 0){
						commonSiAbout.submitEvaInfo(SiAboutParamsHelper.getSubmitEvaInfoParams(eval_id,userId,pMiId,treatment_id,(int)detail_ratingBar.getRating()+"",scorelist,labelids,"",images));

					}else{
						UIUtils.showToast(EstimateDetailActivity.this,"综合评价未评分");
					}

				}
			}
		});

	}
	/**
	 * Picks the shared level string for the whole-star part of the rating, e.g. 4.5 gives level4;
	 * any value outside 1 to 5 gives an empty string.
	 */
	private String getRankText(float rating){
		String text = "";
		if((int)rating == 1){
			text = getResources().getString(R.string.level1);
		}else if((int)rating == 2){
			text = getResources().getString(R.string.level2);
		}else if((int)rating == 3){
			text = getResources().getString(R.string.level3);
		}else if((int)rating == 4){
			text = getResources().getString(R.string.level4);
		}else if((int)rating == 5){
			text = getResources().getString(R.string.level5);
		}
		return text;
	}
	/**
	 * Works directly on the activity's scoreList. Each row shows one scored item with its own
	 * rating bar, and changes are written back into that item, so submit sees them without any
	 * extra copy.
	 */
	class OtherEstimateAdapter extends BaseAdapter{
		ArrayList<EvalDetailDTO.ScoreDef> scoreDefs;
		public OtherEstimateAdapter(ArrayList<EvalDetailDTO.ScoreDef> scoreDefs){
			this.scoreDefs = scoreDefs;
		}
		@Override
		public int getCount() {
			return scoreDefs.size();
		}

		@Override
		public EvalDetailDTO.ScoreDef getItem(int position) {
			return scoreDefs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are recycled through ViewHolder, so every field and listener below must be
			// reset for the current position.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.detail_rating_rel, null);
				viewHolder.detail_other_tex = (TextView) convertView.findViewById(R.id.detail_other_tex);
				viewHolder.detail_other_ratingBar = (RatingBar) convertView.findViewById(R.id.detail_other_ratingBar);
				viewHolder.detail_other_value = (TextView) convertView.findViewById(R.id.detail_other_value);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final ViewHolder holder = viewHolder;
			// The listener is replaced before setRating below, so the recycled bar's old listener
			// cannot write this row's value into another position. The new one runs on that
			// setRating call, clamping to at least 1 and writing the score back.
			viewHolder.detail_other_ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
					 // These adapter-wide fields are overwritten with the current row's star
					 // labels just before getRankText reads them.
					 star1 = scoreDefs.get(position).getStar1();
					 star2 = scoreDefs.get(position).getStar2();
					 star3 = scoreDefs.get(position).getStar3();
					 star4 = scoreDefs.get(position).getStar4();
					 star5 = scoreDefs.get(position).getStar5();
					if(rating < 1){
						rating = 1;
						ratingBar.setRating(1f);
					}
					// The score is stored as an integer string, e.g. 4.0 becomes "4", which is
					// what submit copies into the request.
					scoreDefs.get(position).setScore(""+(int)rating);
					// Only items whose dispFlg is "1" show a rank text; the others clear it so a
					// recycled row shows no stale text.
					if(scoreDefs.get(position).getDispFlg().equals("1")){
						holder.detail_other_value.setText(getRankText(rating));
					}else {
						holder.detail_other_value.setText("");
					}
				}
			});

			// The stored score must be a numeric string or Float.valueOf throws.
			viewHolder.detail_other_ratingBar.setRating(Float.valueOf(scoreDefs.get(position).getScore()));
			viewHolder.detail_other_tex.setText(scoreDefs.get(position).getName());
			return convertView;
		}
	private String	star1;
		private String	star2;
		private String	star3;
		private String	star4;
		private String	star5;
		/**
		 * The row's own star labels are used only when all five are non-empty, e.g. rating 2 with
		 * all set gives star2. Otherwise it falls back to the same shared level strings as the
		 * activity's getRankText.
		 */
		private String getRankText(float rating){
			String text = "";
			if(!TextUtils.isEmpty(star1) && !TextUtils.isEmpty(star2) && !TextUtils.isEmpty(star3)&&!TextUtils.isEmpty(star4)&&!TextUtils.isEmpty(star5)){
				if((int)rating == 1){
					text = star1;
				}else if((int)rating == 2){
					text = star2;
				}else if((int)rating == 3){
					text = star3;
				}else if((int)rating == 4){
					text = star4;
				}else if((int)rating == 5){
					text = star5;
				}
			}else {
				if((int)rating == 1){
					text = getResources().getString(R.string.level1);
				}else if((int)rating == 2){
					text = getResources().getString(R.string.level2);
				}else if((int)rating == 3){
					text = getResources().getString(R.string.level3);
				}else if((int)rating == 4){
					text = getResources().getString(R.string.level4);
				}else if((int)rating == 5){
					text = getResources().getString(R.string.level5);
				}
			}
			return text;
		}
		/**
		 * Caches the three child views of a row so recycled rows skip the findViewById lookups.
		 */
		class ViewHolder{
			TextView detail_other_tex,detail_other_value;
			RatingBar detail_other_ratingBar;
		}
	}

	/**
	 * Toggles one tag between selected and normal styling, using the state held in the view's
	 * tags. It adds or removes the tag id in label_list to match.
	 */
	private final class TvClickListener implements View.OnClickListener {
		private TextView tagView;

		public TvClickListener(TextView tagView) {
			this.tagView = tagView;
		}
		@Override
		public void onClick(View view) {
			Boolean isclick = (Boolean) tagView.getTag(R.id.tag_isclick);
			if (!isclick) {
				tagView.setBackgroundResource(R.drawable.estimate_tag_checked);
				tagView.setTextColor(getResources().getColor(R.color.color_blue_009df3));
				tagView.setTag(R.id.tag_isclick, true);
				label_list.add((String) tagView.getTag(R.id.tag_labelid));
			}else{
				tagView.setBackgroundResource(R.drawable.estimate_tag_nomal);
				tagView.setTextColor(getResources().getColor(R.color.color_gray_9c9c9c));
				tagView.setTag(R.id.tag_isclick, false);
				// The String cast selects List.remove(Object), so the id is removed by value
				// rather than treated as an index; only its first occurrence is removed.
				label_list.remove((String) tagView.getTag(R.id.tag_labelid));
			}
		}
	}
}
