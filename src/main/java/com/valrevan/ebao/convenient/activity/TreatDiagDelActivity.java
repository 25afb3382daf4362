/*
 * Shows the diagnosis text passed in the launching Intent and, below it, up to three related
 * medical-knowledge documents fetched for the current insured user and the claim's year. onCreate
 * runs initView, which binds the adapter to the shared docs list, then loadData, which reads the
 * extras, registers this activity with CommonSiAbout and sends the request. finishCallBack refills
 * docs in place and refreshes the list. Tapping a row opens SiDicHtmlActivity for that document.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.valrevan.app.siabout.CommonSiAbout;
import cn.valrevan.app.siabout.SiAboutParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.adapter.MedicalKnowledgeAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.view.NoScrollListView;
import com.valrevan.ebao123.std.clmana.dto.ClmDocDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊诊断页面
 */
public class TreatDiagDelActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Context mContext;
    private CommonSiAbout mCommonSiAbout;
    private TextView tex_treat_dialg;
    private NoScrollListView medicine_knowledge_list;//参与医学知识列表

    /**
     * Paging values are passed as strings: offset "0" with count "3" asks for the first three
     * records only.
     */
    private String recordStart = "0";
    private String recordCount = "3";//显示三条
    private String clm_date;
    private String current_year;//当前年份
    private String p_mi_id;
    private String tatement_diagnose;//就诊诊断

    /**
     * The adapter reads this same list instance, so results are written into it rather than
     * replacing it.
     */
    private List<ClmDocDTO.Doc> docs = new ArrayList<>();

    private MedicalKnowledgeAdapter medicalKnowledgeAdapter;//参与医学知识列表适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment_diagdel);
        setTitle("就诊诊断");

        // initView must run first because loadData writes to tex_treat_dialg, which initView looks
        // up.
        initView();
        loadData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mContext = this;
        tex_treat_dialg = (TextView) findViewById(R.id.tex_treat_dialg);
        medicine_knowledge_list = (NoScrollListView) findViewById(R.id.medicine_knowledge_list);
        medicalKnowledgeAdapter = new MedicalKnowledgeAdapter(mContext, docs);
        medicine_knowledge_list.setAdapter(medicalKnowledgeAdapter);
        medicine_knowledge_list.setOnItemClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        tatement_diagnose = getIntent().getStringExtra("tatement_diagnose");
        tex_treat_dialg.setText(tatement_diagnose);
        // clm_date must be present and at least four characters long; its first four characters
        // become current_year, and a missing or shorter value throws before any request is sent.
        clm_date = getIntent().getStringExtra("clm_date");
        //获取当前年份
        current_year = clm_date.substring(0, 4);
        //获取当前参保人的唯一标示
        p_mi_id = UserHelper.getInstance().getUserDTO().getMiId();
        mCommonSiAbout = CommonSiAbout.getCommonSiAbout();
        // Registering before the request lets the result reach finishCallBack in this activity.
        mCommonSiAbout.addListener(this);
        mCommonSiAbout.getMedicalKnowledge(SiAboutParamsHelper.getMedicalKnowledgeParams(p_mi_id,
                current_year, recordStart, recordCount));

    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... strings) {
        // Callbacks with any other tag are ignored.
        if ("get_medical_knowledge".equals(tag)) {
            if ("0".equals(code)) {
                //查询参与医保知识库成功
                ClmDocDTO docDTO = (ClmDocDTO) obj;
                // Clearing first makes each successful response replace the earlier list instead
                // of appending to it.
                docs.clear();
                docs.addAll(docDTO.getList());
                medicalKnowledgeAdapter.notifyDataSetChanged();

            } else if (("35122".equals(code))) {
                UIUtils.showToast(mContext, "查询结算单相关医学知识失败");
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, SiDicHtmlActivity.class);
        // position indexes docs directly, which matches the rows because the adapter was built on
        // this list.
        intent.putExtra("docId", docs.get(position).getDoc_id());
        intent.putExtra("isShare", false);
        mContext.startActivity(intent);
    }
}
