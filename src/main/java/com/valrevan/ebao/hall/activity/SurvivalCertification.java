/*
 * Drives a survival-certification screen: it loads a member's certification state and paged
 * history, and runs a face check from the button. Service replies land in finishCallBack, which
 * branches on a tag: a "survivalDetail" reply updates the views and appends history, a
 * "faceValida" reply starts BioAssayActivity with a random three-code action sequence, and a
 * "getcomparison" reply shows pass or fail, locks the button behind a five-second countdown and
 * reloads the details. The liveness result returns through onActivityResult, and on success the
 * captured images go out as "@"-joined Base64 for comparison. The flag field marks whether details
 * belong before or after a certification.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao123.std.survival.dto.Comparison;
import com.valrevan.ebao123.std.survival.dto.ExistenceDTO;
import com.valritor.bioassay.activity.BioAssayActivity;
import com.valritor.bioassay.utils.MediaPlayerUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SurvivalCertification extends BaseActivity implements
        AutoListView.OnLoadListener, View.OnClickListener {

    /**
     * Message code for the voice handler; the message obj carries the raw sound resource id to
     * play.
     */
    private static final int PLAY_VOICE = 101;
    /**
     * Offset used when loading from the first page; load-more passes list.size() instead.
     */
    private String recordStart = "0";
    /**
     * Holds "0" before a certification and "1" after one; loadData stores each request's flag here
     * so finishCallBack knows which setText layout to apply to the reply.
     */
    private String flag = "0";
    /**
     * Latest qualification state from the service: "0" enables the button in setText, and "2"
     * keeps it disabled when the countdown ends.
     */
    private String qualification_flag;
    private String p_mi_id;
    private ImageButton button;
    private TextView survivalUnreg;
    private TextView survivalLasttime;
    private TextView survivalRecode;
    private AutoListView autoListView;
    private SurvivalAdapter adapter;
    private CountDownTimer count;
    private Comparison comparison;
    private CommonSiAccount commonSiAccount;// 管家接口
    private Toast toast;
    private int pictureID = 0;
    /**
     * Paths of the captured images from the liveness result; they are only read when that result
     * is 110.
     */
    private ArrayList<String> imagePathUrls;
    /**
     * History entries gathered across pages; its size is the offset for the next page, and a
     * comparison reply clears it before the reload.
     */
    private List<ExistenceDTO.ListBean> list = new ArrayList<ExistenceDTO.ListBean>();
    /**
     * 语音播报
     */
    private Handler handler = new Handler() {
        // The Handler is bound to the looper of the thread that constructed the activity, so
        // sounds posted from disposeBioAssayResult play there; msg.obj must be an Integer resource
        // id.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PLAY_VOICE:
                    int type = (Integer) msg.obj;
                    MediaPlayerUtils.getInstance().doPlay(type, SurvivalCertification.this);
                    break;
            }
        }
    };

    /**
     * The views must exist before loadData, because the reply writes into them; the first request
     * asks for offset "0" with the before-certification flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survival_certification);
        initView();
        loadData(recordStart, "1", flag);
    }

    /**
     * 为控件赋值
     */
    private void setText(ExistenceDTO existenceDto, int type) {
        // Type 0 lays out the screen before a certification and type 1 after one; both show the
        // total record count from total_sum.
        String qualification_time = existenceDto.getQualification_time();
        String message = existenceDto.getMsg();
        String qualification_sum = existenceDto.getQualification_sum();
        String total_sum = existenceDto.getTotal_sum();
        qualification_flag = existenceDto.getQualification_flag();
        survivalRecode.setText("共有记录：" + total_sum + " 条");
        // Before a certification, qualification "0" enables the button with the active image; any
        // other value shows the service message and locks the button.
        if (type == 0) {
            survivalLasttime.setText(qualification_time);
            if (qualification_flag.equals("0")) {
                button.setEnabled(true);
                button.setImageDrawable(getResources().getDrawable(R.drawable.hall_survival_1));
            } else {
                survivalUnreg.setVisibility(View.VISIBLE);
                survivalUnreg.setText(message);
                button.setImageDrawable(getResources().getDrawable(R.drawable.hall_survival_2));
                button.setEnabled(false);
            }
        } else if (type == 1) {
            survivalUnreg.setVisibility(View.VISIBLE);
            survivalUnreg.setText("今日第 " + qualification_sum + " 次认证");
            survivalLasttime.setText(qualification_time);
            if (pictureID == R.drawable.hall_survival_1) {//人脸识别成功
                button.setEnabled(true);
            } else {//人脸识别失败
                if (!qualification_flag.equals("0")) {
                    survivalUnreg.setVisibility(View.VISIBLE);
                    survivalUnreg.setText(message);
                }
            }
        }
    }

    private void initView() {
        setTitle(getString(R.string.survival_title_name));
        // Without a logged-in user p_mi_id stays null and is passed as is to every later request.
        if (UserHelper.getInstance().getUserDTO() != null) {
            p_mi_id = UserHelper.getInstance().getUserDTO().getMiId();
        }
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
        emptyView = mEmptyView.getEmptyView(autoListView, "");
        // The default empty view stays hidden until a service reply arrives; finishCallBack shows
        // it again at the end of every callback.
        findViewById(android.R.id.empty).setVisibility(View.GONE);
        autoListView.setEmptyView(emptyView);
        adapter = new SurvivalAdapter(this);
        autoListView.setAdapter(adapter);
        autoListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Five-second lockout after each comparison, ticking once a second; integer division makes
        // 3999 ms remaining show as 3 seconds.
        count = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTextToast(millisUntilFinished / 1000 + " 秒后可重新进行人脸验证");
            }

            @Override
            public void onFinish() {//进行再次人脸验证
                // Reads the qualification_flag stored by the most recent detail reply: "2" keeps
                // the button locked and shows the maximum-attempts toast, any other value unlocks
                // it.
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
        // Tells the list view how many entries are already held each time the activity starts.
        autoListView.setResultSize(list.size());
        super.onStart();
    }

    @Override
    public void onLoad() {
        // Load-more uses the held entry count as the next offset, so after a first page of N
        // entries the next request starts at "N"; with nothing loaded it only ends the loading
        // state.
        if (list != null && list.size() > 0) {
            loadData(list.size() + "", "1", flag);
        } else {
            autoListView.onLoadComplete();
        }
    }

    /**
     * 加载数据
     */
    private void loadData(String recordStart, String status, String flag) {
        // Storing flag first matters, since finishCallBack reads this field to choose the setText
        // layout for the reply; the recordStart parameter shadows the field of the same name.
        this.flag = flag;
        // The shared CommonSiAccount instance is fetched and this activity is added as listener
        // before each request, so the reply is delivered to finishCallBack.
        commonSiAccount = CommonSiAccount.getCommonSiAccount();
        commonSiAccount.addListener(this);
        commonSiAccount.getSurvivalDetail(SiAccountParamsHelper.getSurvivalParams(p_mi_id, flag, recordStart, Config.DEFAULT_PAGE_TEN + ""), status);
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
        // Each branch treats code "0" as success.
        if ("survivalDetail".equals(tag)) {
            if ("0".equals(code)) {
                ExistenceDTO existenceDto = (ExistenceDTO) obj;
                if (flag.equals("0")) {//生存认证前
                    setText(existenceDto, 0);
                } else if (flag.equals("1")) {//认证后
                    setText(existenceDto, 1);
                }
                autoListView.onLoadComplete();
                // Each successful page is appended to the held entries and the adapter gets the
                // whole list; the result size given to the list view is this page's count, not the
                // running total.
                List<ExistenceDTO.ListBean> listbean = existenceDto.getList();
                if (listbean != null && listbean.size() > 0) {
                    list.addAll(listbean);
                    adapter.setData(list);
                    autoListView.setResultSize(listbean.size());
                } else {
                    autoListView.setResultSize(0);
                }
                adapter.notifyDataSetChanged();
            } else {
                // A failed detail load leaves the button disabled, so no certification can start,
                // and ends the load-more state.
                button.setEnabled(false);
                autoListView.onLoadComplete();
            }
        } else if ("faceValida".equals(tag)) {
            if ("0".equals(code)) {
                // A successful photo check starts the liveness activity, choosing camera 0 when
                // the device has a front camera and camera 1 otherwise.
                if (CameraProvider.hasFrontFacingCamera()) {
                    showFaceSDK(0);
                } else {
                    showFaceSDK(1);
                }
            } else {
                UIUtils.showToast(getApplicationContext(), "获取照片失败");
            }
        } else if ("getcomparison".equals(tag)) {
            // Entries are cleared first because the reload below starts again from the field
            // recordStart, so the history is rebuilt rather than appended twice.
            list.clear();
            if ("0".equals(code)) {
                comparison = (Comparison) obj;
                // Result "0" shows the pass image and the last-time line; any other result shows
                // the fail image and hides that line.
                if (comparison.getResult().equals("0")) {
                    button.setImageDrawable(getResources().getDrawable(R.drawable.hall_survival_pass));
                    survivalLasttime.setVisibility(View.VISIBLE);
                } else {
                    survivalLasttime.setVisibility(View.INVISIBLE);
                    button.setImageDrawable(getResources().getDrawable(R.drawable.hall_survival_unpass));
                }
            } else if (obj instanceof Comparison) {
                String msg = ((Comparison) obj).getMsg();
                UIUtils.showToast(getApplicationContext(), msg);
            }
            // Whatever the outcome, the screen switches to the after-certification state, the
            // button is locked for the countdown, and details reload with flag "1".
            flag = "1";
            button.setEnabled(false);
            count.start();

            loadData(recordStart, "1", flag);
        }
        // Runs after every tag, including unmatched ones, and undoes the hide done in initView.
        findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
    }

    /**
     * 唤醒第三方SDK进行整套流程
     */
    private void showFaceSDK(int cameraType) {
        // The intent carries three random action codes and the camera choice; request code 0 is
        // the one onActivityResult matches.
        Intent intent = new Intent(this, BioAssayActivity.class);
        List<Integer> list = getOrderList(3);
        // The cast holds because getOrderList builds an ArrayList, which putIntegerArrayListExtra
        // needs.
        ArrayList<Integer> orderList = (ArrayList<Integer>) list;
        //传递必要参数
        intent.putIntegerArrayListExtra("bioassay_orderlist", orderList);
        if (cameraType == 0) {
            intent.putExtra("bioassay_camera", 0);
        } else if (cameraType == 1) {
            intent.putExtra("bioassay_camera", 1);
        }
        //启动
        startActivityForResult(intent, 0);
    }

    @Override
    public void onClick(View v) {
        // The button starts the chain of photo check, liveness activity and face comparison.
        switch (v.getId()) {
            case R.id.survival_ib_show:
                checkHasPhoto(p_mi_id);
                break;
        }
    }

    @Override
    public void onReLoadViewData() {
        // Reloads from the field offset with status "0", keeping the current before-or-after flag.
        loadData(recordStart, "0", flag);
        super.onReLoadViewData();
    }

    /**
     * 判断是否有照片
     */
    private void checkHasPhoto(String mid) {
        commonSiAccount = CommonSiAccount.getCommonSiAccount();
        commonSiAccount.addListener(this);
        commonSiAccount.getFaceValide(SiAccountParamsHelper.getFaceValide(mid));
    }

    /**
     * 对比照片
     */
    private void compareFace(String mid, String img) {
        // img holds one or more Base64 images joined by "@", as built in disposeBioAssayResult.
        commonSiAccount = CommonSiAccount.getCommonSiAccount();
        commonSiAccount.addListener(this);
        commonSiAccount.getComparison(SiAccountParamsHelper.getCompartion(mid, img));
    }


    /**
     * 接收人脸识别结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        // With no data or no extras the local flag stays 0 and is handled as an unlisted failure;
        // this local int shadows the String field flag.
        if (requestCode == 0) {
            int flag = 0;
            if (bundle != null) {
                flag = bundle.getInt("bioassay_result_flag", 0);
                imagePathUrls = bundle.getStringArrayList("imagePathList");
            }
            disposeBioAssayResult(flag);
        }
    }

    /**
     * 处理人脸识别回调
     */
    private void disposeBioAssayResult(int flag) {
        // One message carries the sound to play; only 110 counts as success, and every other value
        // plays a failure or prompt sound and shows the same retry toast.
        Message msg = new Message();
        msg.what = PLAY_VOICE;
        if (flag == 110) {//成功
            msg.obj = R.raw.hbis_success;
            handler.sendMessage(msg);

            // Each captured image is decoded, Base64-encoded and followed by "@"; the final
            // substring drops the trailing separator, so two paths encoding to a and b give "a@b".
            StringBuffer stringBuffer = new StringBuffer();
            for (String path : imagePathUrls) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                String base64 = StringUtils.bitmapToBase64(bitmap);
                stringBuffer.append(base64 + "@");
            }
            compareFace(p_mi_id, stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
        } else if (flag == 100) {
            msg.obj = R.raw.hbis_failed;
            handler.sendMessage(msg);
            showTextToast("人脸验证失败，请重试");
        } else if (flag == 101) {
            msg.obj = R.raw.hbis_main;
            handler.sendMessage(msg);
            showTextToast("人脸验证失败，请重试");
        } else if (flag == 102) {
            msg.obj = R.raw.hbis_failed;
            handler.sendMessage(msg);
            showTextToast("人脸验证失败，请重试");
        } else if (flag == 103) {
            msg.obj = R.raw.hbis_main;
            handler.sendMessage(msg);
            showTextToast("人脸验证失败，请重试");
        } else if (flag == 107) {
            msg.obj = R.raw.hbis_failed_timeout;
            handler.sendMessage(msg);
            showTextToast("人脸验证失败，请重试");
        } else if (flag == 109) {
            msg.obj = R.raw.hbis_failed;
            handler.sendMessage(msg);
            showTextToast("人脸验证失败，请重试");
        } else if (flag == 108) {
            msg.obj = R.raw.hbis_failed;
            handler.sendMessage(msg);
            showTextToast("人脸验证失败，请重试");
        } else {//其他错误
            msg.obj = R.raw.hbis_failed;
            handler.sendMessage(msg);
            showTextToast("人脸验证失败，请重试");
        }
    }

    /**
     * 前端封装动作序列生成算法（数值为活体检测动作代码）
     */
    private List<Integer> getOrderList(int count) {
        // Only a count of 3 is handled; any other count returns an empty list.
        List<Integer> list = new ArrayList<>();
        Random random = new SecureRandom();
        switch (count) {
            case 3:
                // The first code decides the last: a first of 115 or 113 ends with 116, any other
                // ends with 115, and the middle is one of the three codes left, so each sequence
                // holds three distinct codes from 112 to 116. For example, seedThree 2 and then
                // seedTwo2 1 give [114, 113, 115].
                int seedThree = random.nextInt(5);
                switch (seedThree) {
                    case 0:
                        list.add(115);
                        int seedTwo0 = random.nextInt(3);
                        switch (seedTwo0) {
                            case 0:
                                list.add(113);
                                break;
                            case 1:
                                list.add(114);
                                break;
                            case 2:
                                list.add(112);
                                break;
                            default:
                                list.add(113);
                        }
                        list.add(116);
                        break;
                    case 1:
                        list.add(113);
                        int seedTwo1 = random.nextInt(3);
                        switch (seedTwo1) {
                            case 0:
                                list.add(115);
                                break;
                            case 1:
                                list.add(114);
                                break;
                            case 2:
                                list.add(112);
                                break;
                            default:
                                list.add(116);
                        }
                        list.add(116);
                        break;
                    case 2:
                        list.add(114);
                        int seedTwo2 = random.nextInt(3);
                        switch (seedTwo2) {
                            case 0:
                                list.add(116);
                                break;
                            case 1:
                                list.add(113);
                                break;
                            case 2:
                                list.add(112);
                                break;
                            default:
                                list.add(116);
                        }
                        list.add(115);
                        break;
                    case 3:
                        list.add(112);
                        int seedTwo3 = random.nextInt(3);
                        switch (seedTwo3) {
                            case 0:
                                list.add(116);
                                break;
                            case 1:
                                list.add(113);
                                break;
                            case 2:
                                list.add(114);
                                break;
                            default:
                                list.add(116);
                        }
                        list.add(115);
                        break;
                    case 4:
                        list.add(116);
                        int seedTwo4 = random.nextInt(3);
                        switch (seedTwo4) {
                            case 0:
                                list.add(113);
                                break;
                            case 1:
                                list.add(112);
                                break;
                            case 2:
                                list.add(114);
                                break;
                            default:
                                list.add(113);
                        }
                        list.add(115);
                        break;
                    default:
                        list.add(115);
                        list.add(116);
                        list.add(112);
                        break;
                }
                break;
        }
        return list;
    }

    private void showTextToast(String msg) {
        // One Toast is reused, so the countdown ticks update the same toast's text.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
