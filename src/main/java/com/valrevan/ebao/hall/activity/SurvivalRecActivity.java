/*
 * Runs the face-based survival certification screen and its paged history of past certifications,
 * all through one CommonSiAccount singleton whose replies arrive in finishCallBack keyed by a
 * method tag. A record load ("survivalDetail") fills the status texts and appends a page to the
 * list. A button click first checks for a stored photo ("faceValida"), then starts the
 * live-detection activity, then sends the captured picture for comparison ("getcomparison"). After
 * any comparison reply the screen switches to mode "1", locks the button behind a five-second
 * countdown and reloads the history from the first page. The fields flag, qualification_flag and
 * list carry state between these callbacks.
 */
package com.valrevan.ebao.hall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.SurvivalAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.CameraProvider;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.util.PermissionUtil;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao123.std.survival.dto.Comparison;
import com.valrevan.ebao123.std.survival.dto.ExistenceDTO;
import com.livedetect.LiveDetectActivity;
import com.livedetect.utils.FileUtils;
import com.livedetect.utils.SerializableObjectForData;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SurvivalRecActivity extends BaseActivity implements Handler.Callback, AutoListView.OnLoadListener, View.OnClickListener {
    private TextView survivalUnreg;
    private TextView survivalLasttime;
    private TextView survivalRecode;
    private AutoListView autoListView;
    private SurvivalAdapter adapter;
    private ImageButton button;
    private CommonSiAccount commonSiAccount;
    private Comparison comparison;
    private CountDownTimer count;
    /**
     * Offset of the first record to request; it stays "0" in this class, so full reloads always
     * restart at the first page.
     */
    private String recordStart = "0";
    private Toast toast;
    /**
     * Copied from each record response in setText and read later by the countdown's onFinish: "0"
     * lets the button be enabled, "2" keeps it disabled after the countdown.
     */
    private String qualification_flag;
    /**
     * Mode sent with each record request and read back in finishCallBack to pick the setText
     * branch: "0" is the initial load, "1" is a load after a face comparison.
     */
    private String flag = "0";
    private int pictureID = 0;
    private String p_mi_id;
    /**
     * Accumulates every page received; its size is the offset for the next page request.
     */
    private List<ExistenceDTO.ListBean> list = new ArrayList<ExistenceDTO.ListBean>();
    private final int START_LIVE_DETECT = 0;
    private final String TAG = "Ebao";
    private Handler handler = new Handler(this);
    public SerializableObjectForData mSerializableObjectForData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survival_certification);
        initView();
        mSerializableObjectForData = new SerializableObjectForData();
        FileUtils.init(this);
        // Initial load: offset "0", status "1", mode "0", so setText later runs its first-visit
        // branch.
        loadData(recordStart, "1", flag);
    }

    /**
     * Updates the status area from a record response; flag 0 sets the button from
     * qualification_flag, while flag 1 also shows today's attempt count and enables the button
     * only when pictureID equals the hall_survival_1 drawable id.
     */
    private void setText(ExistenceDTO existenceDto, int flag) {

        String qualification_time = existenceDto.getQualification_time();
        String msg = existenceDto.getMsg();
        String qualification_sum = existenceDto.getQualification_sum();
        String total_sum = existenceDto.getTotal_sum();
        qualification_flag = existenceDto.getQualification_flag();
        survivalRecode.setText("共有记录：" + total_sum + " 条");
        if (flag == 0) {
            survivalLasttime.setText(qualification_time);
            // A qualification_flag of "0" means certification is allowed; any other value shows
            // the server's msg and swaps in the disabled image.
            if (qualification_flag.equals("0")) {
                button.setEnabled(true);
                button.setImageDrawable(getResources().getDrawable(R.drawable.hall_survival_1));
            } else {
                survivalUnreg.setVisibility(View.VISIBLE);
                survivalUnreg.setText(msg);
                button.setImageDrawable(getResources().getDrawable(R.drawable.hall_survival_2));
                button.setEnabled(false);
            }
        } else if (flag == 1) {
            survivalUnreg.setVisibility(View.VISIBLE);
            survivalUnreg.setText("今日第 " + qualification_sum + " 次认证");
            survivalLasttime.setText(qualification_time);
            if (pictureID == R.drawable.hall_survival_1) {
                button.setEnabled(true);
            } else {
                if (!qualification_flag.equals("0")) {
                    survivalUnreg.setVisibility(View.VISIBLE);
                    survivalUnreg.setText(msg);
                }
            }
        }
    }

    private void initView() {
        setTitle(getString(R.string.survival_title_name));
        // Without a logged-in user p_mi_id stays null and is still passed to every request.
        if(UserHelper.getInstance().getUserDTO()!=null)
        p_mi_id = UserHelper.getInstance().getUserDTO().getMiId();
        survivalUnreg = (TextView) findViewById(R.id.survival_tv_unreg);
        survivalLasttime = (TextView) findViewById(R.id.survival_tv_last_time);
        survivalRecode = (TextView) findViewById(R.id.survival_tv_recode);
        button = (ImageButton) findViewById(R.id.survival_ib_show);
        button.setOnClickListener(this);
        autoListView = (AutoListView) findViewById(R.id.survival_auto_listview);
        autoListView.setOnLoadListener(this);
        autoListView.setHeaderVisible(false);
        autoListView.setVisibility(View.GONE);
        autoListView.setPageSize(Config.DEFAULT_PAGE_TEN);
        // Assigns the inherited emptyView, built by the base class helper around the list.
        emptyView = mEmptyView.getEmptyView(autoListView, "");
        // Kept hidden until the first callback, which makes it visible at the end of
        // finishCallBack.
        findViewById(android.R.id.empty).setVisibility(View.GONE);
        autoListView.setEmptyView(emptyView);
        adapter = new SurvivalAdapter(this);
        autoListView.setAdapter(adapter);
        autoListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Five-second lock started after each comparison; onTick divides with integer division, so
        // 3700 ms remaining shows 3.
        count = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTextToast((millisUntilFinished / 1000) + " 秒后可重新进行人脸验证");
            }

            @Override
            public void onFinish() {
                // qualification_flag comes from the latest record response; "2" keeps the button
                // locked with the disabled image, any other value re-enables it.
                if (qualification_flag.equals("2")) {
                    button.setEnabled(false);
                    showTextToast("今日认证次数已达最大,请明日再试");
                    button.setImageDrawable(getResources().getDrawable(R.drawable.hall_survival_2));
                } else {
                    button.setEnabled(true);
                    button.setImageDrawable(getResources().getDrawable(R.drawable.hall_survival_1));
                }
            }
        };
    }

    @Override
    protected void onStart() {
        // Tells the list how many records it already holds before the screen becomes visible.
        autoListView.setResultSize(list.size());
        super.onStart();
    }

    @Override
    public void onLoad() {
        // Next page starts where the list ends: with 10 records loaded the request uses offset
        // "10"; with none loaded it only ends the loading state.
        if (list != null && list.size() > 0) {
            loadData(list.size() + "", "1", flag);
        } else {
            autoListView.onLoadComplete();
        }
    }


    /**
     * Stores the mode in this.flag before sending so finishCallBack can read which kind of load
     * replied; the listener is registered again on each call and the page size is
     * Config.DEFAULT_PAGE_TEN.
     */
    private void loadData(String recordStart, String status,
                          String flag) {
        this.flag = flag;
        commonSiAccount = CommonSiAccount.getCommonSiAccount();
        commonSiAccount.addListener(this);
        commonSiAccount
                .getSurvivalDetail(SiAccountParamsHelper.getSurvivalParams(
                        p_mi_id, flag, recordStart,
                        Config.DEFAULT_PAGE_TEN + ""), status);
    }

    /**
     * Single callback for every CommonSiAccount request made here; the method tag tells record
     * loads, photo checks and face comparisons apart.
     */
    @Override
    public void finishCallBack(String mothodTag, String code, Object obj,
                               String... extraParams) {
        if ("survivalDetail".equals(mothodTag)) {
            if ("0".equals(code)) {
                ExistenceDTO existenceDto = (ExistenceDTO) obj;
                // Modes other than "0" and "1" update no status text but still process the page
                // below.
                if (flag.equals("0")) {
                    setText(existenceDto, 0);
                } else {
                    if (flag.equals("1")) {
                        setText(existenceDto, 1);
                    }
                }
                autoListView.onLoadComplete();
                List<ExistenceDTO.ListBean> listbean = existenceDto
                        .getList();
                // A non-empty page is appended and its own size is reported to the list; an empty
                // or null page reports 0.
                if (listbean != null && listbean.size() > 0) {
                    list.addAll(listbean);
                    adapter.setData(list);
                    autoListView.setResultSize(listbean.size());
                } else {
                    autoListView.setResultSize(0);
                }
                adapter.notifyDataSetChanged();
            } else {
                // A failed record load leaves the button disabled, and ends the load-more state.
                button.setEnabled(false);
                autoListView.onLoadComplete();
            }
        } else if ("faceValida".equals(mothodTag)) {
            if ("0".equals(code)) {
                // A stored photo was found; live detection needs the front camera, so without one
                // only a message is shown.
                if (CameraProvider.hasFrontFacingCamera()) {
                    showFaceSDK();
                } else {
                    ToastUtils.makeText(SurvivalRecActivity.this, "无前置摄像头无法进行认证，请更换手机");
                }
            } else {
                UIUtils.showToast(getApplicationContext(), "获取照片失败");
            }
        } else if ("getcomparison".equals(mothodTag)) {
            // Cleared before the reload below, which restarts at offset "0", so the history is
            // replaced rather than appended to.
            list.clear();
            if ("0".equals(code)) {
                comparison = (Comparison) obj;
                // Result "0" is the pass case: pass image plus visible last-time text; any other
                // result hides that text and shows the fail image.
                if (comparison.getResult().equals("0")) {
                    button.setImageDrawable(getResources().getDrawable(
                            R.drawable.hall_survival_pass));
                    survivalLasttime.setVisibility(View.VISIBLE);
                } else {
                    survivalLasttime.setVisibility(View.INVISIBLE);
                    button.setImageDrawable(getResources().getDrawable(
                            R.drawable.hall_survival_unpass));
                }
            } else if (obj instanceof Comparison) {
                String msg = ((Comparison) obj).getMsg();
                UIUtils.showToast(getApplicationContext(), msg);
            }
            // Whatever the outcome, switch to mode "1", lock the button, start the five-second
            // countdown and reload the history from the first page.
            flag = "1";
            button.setEnabled(false);
            count.start();
            loadData(recordStart, "1", flag);
        }
        // Runs after every tag, including failed replies and tags not handled above.
        findViewById(android.R.id.empty)
                .setVisibility(View.VISIBLE);
    }

    /**
     * Configures the live-detection screen through a bundle stored under "comprehensive_set"; the
     * camera check is a runtime permission request on Android M and newer, and a direct usability
     * test on older versions.
     */
    private void showFaceSDK() {
        Intent intent = new Intent(this, LiveDetectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRandomable", true);
        bundle.putString("actions", "01279");
        bundle.putString("selectActionsNum", "3"); // 活体动作数量
        bundle.putString("singleActionDectTime", "8"); // 单个动作检测时间
        bundle.putBoolean("isWaterable", false);
        bundle.putBoolean("openSound", true); // 声音功能
        intent.putExtra("comprehensive_set", bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(PermissionUtil.insertDummyContactWrapper(SurvivalRecActivity.this, REQUEST_CAMERA_PERMISSIONS, 1)){
                startActivityForResult(intent, START_LIVE_DETECT);
            }else{
                ToastUtils.makeText(SurvivalRecActivity.this, "相机权限被禁用，请到设置中心打开");
            }
        }else{
            if(PermissionUtil.isCameraCanUse()) {
                startActivityForResult(intent, START_LIVE_DETECT);
            }else{
                ToastUtils.makeText(SurvivalRecActivity.this, "相机权限被禁用，请到设置中心打开");
            }
        }
    }

    public static final String REQUEST_CAMERA_PERMISSIONS = "android.permission.CAMERA";
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.survival_ib_show:
                // Only starts the photo check; the flow continues in finishCallBack under
                // "faceValida".
                checkHasPhoto(p_mi_id);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReLoadViewData() {
        // Retry from the base activity's reload view uses status "0" and keeps the current mode.
        loadData(recordStart, "0", flag);
        super.onReLoadViewData();
    }


    private void checkHasPhoto(String p_mc_num) {
        commonSiAccount = CommonSiAccount.getCommonSiAccount();
        commonSiAccount.addListener(this);
        commonSiAccount.getFaceValide(SiAccountParamsHelper
                .getFaceValide(p_mc_num));
    }

    /**
     * Sends the captured face for comparison; the reply arrives in finishCallBack as
     * "getcomparison".
     */
    private void compareFace(String mi_no, String vliv_key) {
        commonSiAccount = CommonSiAccount.getCommonSiAccount();
        commonSiAccount.addListener(this);
        commonSiAccount.getComparison(SiAccountParamsHelper.getCompartion(mi_no, vliv_key));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("Ebao"," 109 requestCode = "+requestCode + " resultCode = "+resultCode);
        switch (requestCode) {
            case START_LIVE_DETECT:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // A null intent or a missing "result" bundle ends silently with no
                        // message.
                        if (null != data) {
                            Bundle resBundle = data
                                    .getBundleExtra("result");
                            if (null != resBundle) {

                                byte[] picbyte = resBundle
                                        .getByteArray("pic_result");
                                boolean success = false;
                                success = resBundle
                                        .getBoolean("check_pass");
                                // The picture is sent only when detection reports a pass and image
                                // bytes are present; otherwise a failure message is shown.
                                if(success&&picbyte!=null) {
                                    StringBuffer vliv_key = new StringBuffer();
                                    Bitmap bm = BitmapFactory.decodeByteArray(picbyte, 0, picbyte.length);
                                    // Base64 of the decoded bitmap followed by "@", and the next
                                    // line cuts the last character, so "abc@" becomes "abc" and
                                    // the key is exactly the Base64 text.
                                    vliv_key.append(StringUtils.bitmapToBase64(bm)).append("@");
                                    compareFace(p_mi_id, vliv_key.toString().substring(0, vliv_key.toString().length() - 1));
                                }else{
                                    ToastUtils.makeText(SurvivalRecActivity.this, "人脸验证失败");
                                    return;
                                }
                            }
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Reuses one Toast so each countdown tick replaces the previous text instead of queueing new
     * toasts.
     */
    private void showTextToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), msg,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            default:
                break;
        }
        return false;
    }
}
