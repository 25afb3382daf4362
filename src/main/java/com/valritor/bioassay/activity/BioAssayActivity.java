/*
 * Runs a face liveness check: the camera preview is shown on a TextureView, and a list of up to
 * three face actions is taken from the intent or drawn at random. Once the start button is
 * pressed, preview frames are fed to a face engine. The engine reports tip codes through
 * onProcessingTips, and these are posted to mHandler, which plays the voice prompt and animation
 * for each action. The final verdict arrives in onAnti_Spoofing. On success, the captured bitmaps
 * are saved on a background thread; then the bundle is forwarded to the activity named in
 * skip_activity, or returned with result code 2. The lifecycle order matters: onStart creates the
 * engine, onResume opens the camera, preview starts once the surface exists, the tenth frame
 * initialises the engine, and onStop tears everything down and finishes.
 */
package com.valritor.bioassay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimero.baihe.LivenessEngine;
import com.brimero.sdk.Anti_SpoofingResult;
import com.brimero.sdk.FaceEngineIntiParams;
import com.brimero.sdk.FaceEngineListener;
import com.brimero.sdk.FaceProduction;
import com.brimero.sdk.FaceProductionIndustory;
import com.valritor.bioassay.bean.UserInfo;
import com.valritor.bioassay.utils.ConstantUtils;
import com.valritor.bioassay.utils.FileUtils;
import com.valritor.bioassay.utils.JNIUtils;
import com.valritor.bioassay.utils.MediaPlayerUtils;
import com.valritor.bioassay.utils.ThreadPoolUtils;
import com.valritor.bioassay.utils.WakeLockUtils;
import com.valritor.bioassay.view.AutoRatioImageview;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 通过语音提示组合动作达到活体检测的目的
 */

@SuppressLint("NewApi")
public class BioAssayActivity extends BaseActivity implements TextureView.SurfaceTextureListener, FaceEngineListener,
		Camera.PreviewCallback, View.OnClickListener {
	private final String TAG = BioAssayActivity.class.getSimpleName();
	private TextureView textureview; // 相机预览
	private AutoRatioImageview autoratio_imageview; // 提示动作背景框
	private ImageView iv_capture_pic; // 定制提示动画
	private TextView tv_top_tips; // 动作文字表述
	private ImageButton ib_finish; // 点击关闭
	private ImageButton ib_voice; // 声音控制
	private Button bt_begin_capture; // 开始识别按钮，点击按钮开始相机识别

	/**
	 * Stays -1 until initData reads the display size; relayout uses both values to scale the
	 * preview view.
	 */
	private int mScreenWidth = -1; // 页面宽
	private int mScreenHeight = -1; // 页面高

	/**
	 * Set true only when the opening prompt started in onStart finishes playing; cleared again in
	 * onStop.
	 */
	private boolean mIsVoiceDone = false;// 提示音播放完成
	private boolean mIsStartAnti = false;// 程序开启
	private boolean mHasSurface = false;

	/**
	 * Keeps counting past 10; onPreviewFrame uses the exact value 10 for the one-time engine setup
	 * and >= 10 to allow detection afterwards.
	 */
	private int mController = 0; // 预览帧计数,第10帧时初始化引擎
	private int mLowQualityTimes = 0;
	/**
	 * Shared UserInfo instance that receives the path of the first saved face image on success.
	 */
	private UserInfo mUserInfo = UserInfo.getUserInfo();

	private Camera mCamera;// 相机
	private int mLastAction = -1; // 上次动作
	/**
	 * Camera API id and SDK id use opposite numbering, so initData always sets the pair together
	 * from the bioassay_camera extra.
	 */
	private int mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT; // 1前置 0后置
	private int mSdkCameraId = 0; // sdk0前置 1后置

	/**
	 * Flipped once by the start button; until then frames never reach startAction.
	 */
	private boolean mButtonUp = false; // 触发开始弹起按钮
	/**
	 * The three turn flags are set when mHandler shows the matching prompt and are read only in
	 * the code 105 branch of onProcessingTips.
	 */
	private boolean mIs_Sliped_Left = false;// 是否滑向了左边
	private boolean mIs_Sliped_Right = false;// 是否滑向了右边
	private boolean mIs_Sliped_Up = false;// 是否抬头

	/**
	 * Action codes handed to the engine; initData guarantees a non-empty list of at most three
	 * entries.
	 */
	private List<Integer> mOrderList;
	/**
	 * Holds the incoming extras, or an empty bundle, and is reused as the outgoing extras, so
	 * input keys such as skip_activity travel back along with the result flag and image paths.
	 */
	private Bundle mBundle;
	/**
	 * Created fresh in onAnti_Spoofing; the SKIPRESULTPAGE handler case uses it, so that message
	 * must only be posted after the intent exists.
	 */
	private Intent mSkipIntent;
	private int mOrderPublic; // 用来保存当前回调值
	/**
	 * Counts code 105 tips starting from 1; the first such tip only increments it, and later ones
	 * also post message 105.
	 */
	private int mActionDown = 1;

	private FaceEngineIntiParams mParams;
	private FaceProduction mFaceProduction;

	/**
	 * Filled by the background save task on the success path; until that task runs it is null.
	 */
	private ArrayList<String> mFaceImgCaptureFileList;

	private MediaPlayer mMediaPlayer;
	private AnimationDrawable mAnimationDrawable;

	/**
	 * Compared by absolute value against 3.0 in the code 105 branch of onProcessingTips.
	 */
	private float mLastMoveY_headUp = -109F;

	@Override
	protected void initView() {
		// Layout and views are looked up by resource name at runtime through MResource, so these
		// names must exist in the application's resources.
		setContentView(MResource.getIdByName(getApplication(), "layout", "hbis_activity_bioassay"));

		textureview = (TextureView) findViewById(MResource.getIdByName(getApplication(), "id", "textureview"));
		autoratio_imageview = (AutoRatioImageview) findViewById(MResource.getIdByName(getApplication(), "id",
				"autoratio_imageview"));
		iv_capture_pic = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "iv_capture_pic"));
		tv_top_tips = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_top_tips"));
		ib_finish = (ImageButton) findViewById(MResource.getIdByName(getApplication(), "id", "ib_finish"));
		ib_voice = (ImageButton) findViewById(MResource.getIdByName(getApplication(), "id", "ib_voice"));
		bt_begin_capture = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "bt_begin_capture"));
	}

	@Override
	protected void initData() {
		// Needs the views found in initView, so it must run after that method.
		textureview.setSurfaceTextureListener(this);
		mMediaPlayer = MediaPlayerUtils.getInstance().getPlayer();
		WakeLockUtils.getInstance().keepCreenWake(this);
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();

		ib_voice.setOnClickListener(this);
		ib_finish.setOnClickListener(this);
		bt_begin_capture.setOnClickListener(this);

		// 初始化音量
		AudioManager audioManager = (AudioManager) getSystemService(this.AUDIO_SERVICE);
		int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The mute icon mirrors the current music-stream volume: any nonzero volume shows the
		// sound-on icon.
		if (current != 0) {
			ib_voice.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable",
					"hbis_stream_mute_off")); // 声音开
		} else {
			ib_voice.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable", "hbis_stream_mute_on")); // 声音关
		}

		mBundle = this.getIntent().getExtras();
		// A launch without extras gets an empty bundle and leaves mOrderList null, which the next
		// check replaces with three random actions.
		if (mBundle == null) {
			mBundle = new Bundle();
		} else {
			mOrderList = mBundle.getIntegerArrayList("bioassay_orderlist"); // 动作代码112仰头113左转114右转115张嘴116眨眼
		}
		if (mOrderList == null || mOrderList.size() == 0) {
			mOrderList = getOrderList(3); // 如果没有获取到动作列表，就生成一个动作列表
		}
		if (mOrderList.size() > 3) { // 如果下层传递下来的动作数量不满足需求，做动作裁剪
			// subList returns a view backed by the incoming list, e.g. [112,113,114,115] becomes
			// the first three entries [112,113,114].
			mOrderList = mOrderList.subList(0, 3); // 比如下层默认给了4个元素，（取0，1，2一共3个元素）
		}

		// A missing bioassay_camera extra reads as 0 and selects the front camera.
		if (mBundle.getInt("bioassay_camera", 0) == 0) { // 前置
			mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
			mSdkCameraId = 0;
		} else {
			mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
			mSdkCameraId = 1;
		}
	}

	/**
	 * Builds a random action list with SecureRandom. For count 1 it picks one of five actions. For
	 * count 2 it picks the first from five and the second from the four others, so the two differ.
	 * For count 3 it picks the first from five, the middle from three, and then fixes the last,
	 * e.g. nextInt(5)=0 gives MOUTH, nextInt(3)=2 gives SLIPED_UP, and BLINK ends the list. The
	 * default branches cannot be reached because nextInt(n) returns 0 to n-1, and any other count
	 * returns an empty list.
	 */
	private List<Integer> getOrderList(int count) {
		List<Integer> orderList = new ArrayList<Integer>();
		Random rolDice = new SecureRandom();
		switch (count) {
		case 1:
			switch (rolDice.nextInt(5)) {
			case 0:
				orderList.add(ConstantUtils.MOUTH);
				break;
			case 1:
				orderList.add(ConstantUtils.SLIPED_LEFT);
				break;
			case 2:
				orderList.add(ConstantUtils.SLIPED_RIGHT);
				break;
			case 3:
				orderList.add(ConstantUtils.SLIPED_UP);
				break;
			case 4:
				orderList.add(ConstantUtils.BLINK);
				break;
			default:
				orderList.add(ConstantUtils.MOUTH);
				break;
			}
			break;
		case 2:
			switch (rolDice.nextInt(5)) {
			case 0:
				orderList.add(ConstantUtils.MOUTH);
				switch (rolDice.nextInt(4)) {
				case 0:
					orderList.add(ConstantUtils.SLIPED_LEFT);
					break;
				case 1:
					orderList.add(ConstantUtils.SLIPED_RIGHT);
					break;
				case 2:
					orderList.add(ConstantUtils.SLIPED_UP);
					break;
				case 3:
					orderList.add(ConstantUtils.BLINK);
					break;
				default:
					orderList.add(ConstantUtils.BLINK);
					break;
				}
				break;
			case 1:
				orderList.add(ConstantUtils.SLIPED_LEFT);
				switch (rolDice.nextInt(4)) {
				case 0:
					orderList.add(ConstantUtils.MOUTH);
					break;
				case 1:
					orderList.add(ConstantUtils.SLIPED_RIGHT);
					break;
				case 2:
					orderList.add(ConstantUtils.SLIPED_UP);
					break;
				case 3:
					orderList.add(ConstantUtils.BLINK);
					break;
				default:
					orderList.add(ConstantUtils.BLINK);
					break;
				}
				break;
			case 2:
				orderList.add(ConstantUtils.SLIPED_RIGHT);
				switch (rolDice.nextInt(4)) {
				case 0:
					orderList.add(ConstantUtils.MOUTH);
					break;
				case 1:
					orderList.add(ConstantUtils.SLIPED_LEFT);
					break;
				case 2:
					orderList.add(ConstantUtils.SLIPED_UP);
					break;
				case 3:
					orderList.add(ConstantUtils.BLINK);
					break;
				default:
					orderList.add(ConstantUtils.BLINK);
					break;
				}
				break;
			case 3:
				orderList.add(ConstantUtils.SLIPED_UP);
				switch (rolDice.nextInt(4)) {
				case 0:
					orderList.add(ConstantUtils.MOUTH);
					break;
				case 1:
					orderList.add(ConstantUtils.SLIPED_LEFT);
					break;
				case 2:
					orderList.add(ConstantUtils.SLIPED_RIGHT);
					break;
				case 3:
					orderList.add(ConstantUtils.BLINK);
					break;
				default:
					orderList.add(ConstantUtils.BLINK);
					break;
				}
				break;
			case 4:
				orderList.add(ConstantUtils.BLINK);
				switch (rolDice.nextInt(4)) {
				case 0:
					orderList.add(ConstantUtils.MOUTH);
					break;
				case 1:
					orderList.add(ConstantUtils.SLIPED_LEFT);
					break;
				case 2:
					orderList.add(ConstantUtils.SLIPED_RIGHT);
					break;
				case 3:
					orderList.add(ConstantUtils.SLIPED_UP);
					break;
				default:
					orderList.add(ConstantUtils.SLIPED_UP);
					break;
				}
				break;
			default:
				orderList.add(ConstantUtils.MOUTH);
				orderList.add(ConstantUtils.BLINK);
				break;
			}
			break;
		case 3:
			// With three actions, the list ends in BLINK when the first draw is 0 or 1, and in
			// MOUTH for 2, 3 and 4; each result holds three different constants.
			switch (rolDice.nextInt(5)) {
			case 0:
				orderList.add(ConstantUtils.MOUTH);
				switch (rolDice.nextInt(3)) {
				case 0:
					orderList.add(ConstantUtils.SLIPED_LEFT);
					break;
				case 1:
					orderList.add(ConstantUtils.SLIPED_RIGHT);
					break;
				case 2:
					orderList.add(ConstantUtils.SLIPED_UP);
					break;
				default:
					orderList.add(ConstantUtils.SLIPED_LEFT);
					break;
				}
				orderList.add(ConstantUtils.BLINK);
				break;
			case 1:
				orderList.add(ConstantUtils.SLIPED_LEFT);
				switch (rolDice.nextInt(3)) {
				case 0:
					orderList.add(ConstantUtils.MOUTH);
					break;
				case 1:
					orderList.add(ConstantUtils.SLIPED_RIGHT);
					break;
				case 2:
					orderList.add(ConstantUtils.SLIPED_UP);
					break;
				default:
					orderList.add(ConstantUtils.BLINK);
					break;
				}
				orderList.add(ConstantUtils.BLINK);
				break;
			case 2:
				orderList.add(ConstantUtils.SLIPED_RIGHT);
				switch (rolDice.nextInt(3)) {
				case 0:
					orderList.add(ConstantUtils.BLINK);
					break;
				case 1:
					orderList.add(ConstantUtils.SLIPED_LEFT);
					break;
				case 2:
					orderList.add(ConstantUtils.SLIPED_UP);
					break;
				default:
					orderList.add(ConstantUtils.BLINK);
					break;
				}
				orderList.add(ConstantUtils.MOUTH);
				break;
			case 3:
				orderList.add(ConstantUtils.SLIPED_UP);
				switch (rolDice.nextInt(3)) {
				case 0:
					orderList.add(ConstantUtils.BLINK);
					break;
				case 1:
					orderList.add(ConstantUtils.SLIPED_LEFT);
					break;
				case 2:
					orderList.add(ConstantUtils.SLIPED_RIGHT);
					break;
				default:
					orderList.add(ConstantUtils.BLINK);
					break;
				}
				orderList.add(ConstantUtils.MOUTH);
				break;
			case 4:
				orderList.add(ConstantUtils.BLINK);
				switch (rolDice.nextInt(3)) {
				case 0:
					orderList.add(ConstantUtils.SLIPED_LEFT);
					break;
				case 1:
					orderList.add(ConstantUtils.SLIPED_UP);
					break;
				case 2:
					orderList.add(ConstantUtils.SLIPED_RIGHT);
					break;
				default:
					orderList.add(ConstantUtils.SLIPED_LEFT);
					break;
				}
				orderList.add(ConstantUtils.MOUTH);
				break;
			default:
				orderList.add(ConstantUtils.MOUTH);
				orderList.add(ConstantUtils.BLINK);
				orderList.add(ConstantUtils.SLIPED_UP);
				break;
			}
			break;
		}
		return orderList;
	}

	/**
	 * Creates a new engine on every start and registers this activity for its callbacks; onStop is
	 * the matching teardown.
	 */
	protected void onStart() {
		super.onStart();
		mFaceProduction = FaceProductionIndustory.createFaceProduction(FaceProductionIndustory.FACE_ANTI_SPOOFING);
		mFaceProduction.registListener(this);
		MediaPlayerUtils.getInstance().doPlay(
				MResource.getIdByName(getApplication(), "raw", "hbis_zt_open_bagin"), BioAssayActivity.this);
		// The completion listener is set after doPlay is called on the shared player, and it stays
		// attached for later prompts on that player.
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mediaPlayer) {
				mIsVoiceDone = true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		WakeLockUtils.getInstance().keepCreenWake(this);
		// Opens the camera chosen in initData; onPause releases it, so each resume opens it again.
		mCamera = Camera.open(mCameraId);

		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, cameraInfo);
		// setCamera must come before relayout, which reads the preview size set here. The preview
		// callback is attached before doPreview so no early frames are missed.
		setCamera(mCamera);
		relayout();
		mCamera.setPreviewCallback(this);
		doPreview();
	}

	/**
	 * 设置camera的默认预览大小和旋转角度
	 * 
	 * @param camera
	 */
	private void setCamera(Camera camera) {
		Camera.Parameters param = camera.getParameters();
		param.setPreviewSize(640, 480);
		camera.setDisplayOrientation(90);// 固定竖屏显示
		camera.setParameters(param);
	}

	/**
	 * 按预览尺寸等比缩放预览控件
	 */
	private void relayout() {
		Camera.Size size = mCamera.getParameters().getPreviewSize();
		float w = 1.0f * mScreenWidth / size.height;
		float h = 1.0f * mScreenHeight / size.width;
		float rate = Math.min(w, h);
		final int ww = (int) (size.height * rate);
		final int hh = (int) (size.width * rate);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ww, hh);
		textureview.setLayoutParams(params);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The callback is cleared before release so no frame arrives for a released camera;
		// nulling the field lets later null checks see it is gone.
		mCamera.setPreviewCallback(null);
		mCamera.release();
		mCamera = null;
		WakeLockUtils.getInstance().cancleCreenWake();
	}

	/**
	 * Resets the detection flags and tears down the engine in stop, destroy, unregister order. It
	 * then finishes the activity whenever it stops, so a new check needs a new launch.
	 */
	protected void onStop() {
		super.onStop();
		if (mCamera != null) {
			ThreadPoolUtils.getInstance().stop();
		}
		mLastAction = -1;// 最后动作
		mIsStartAnti = false;
		mIsVoiceDone = false;
		if (mFaceProduction != null) {
			mFaceProduction.stop();
			mFaceProduction.destroy();
			mFaceProduction.unRegistListener(this);
			mFaceProduction = null;
		}
		mLowQualityTimes = 0;
		WakeLockUtils.getInstance().cancleCreenWake();
		BioAssayActivity.this.finish();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		BioAssayActivity.this.finish();
		super.onBackPressed();
	}

	/**
	 * Message code for the result step; it is posted from onAnti_Spoofing when the verdict is not
	 * REAL.
	 */
	private static final int SKIPRESULTPAGE = 0;

	/**
	 * A Handler made with the no-argument constructor is tied to the looper of the thread that
	 * creates the activity, so engine callbacks are turned into UI updates here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Plays the next-step sound and shows a still image, with no animation started.
			case 105:
				MediaPlayerUtils.getInstance().doPlay(
						MResource.getIdByName(getApplication(), "raw", "hbis_zt_open_next_step"),
						BioAssayActivity.this);
				iv_capture_pic.setImageResource(MResource.getIdByName(getApplication(), "drawable",
						"hbis_zt_open_huoti"));
				tv_top_tips.setText("还原");
				break;
			case ConstantUtils.SLIPED_UP:
				MediaPlayerUtils.getInstance().doPlay(
						MResource.getIdByName(getApplication(), "raw", "hbis_zt_open_detection_type_pitch_up"),
						BioAssayActivity.this);
				iv_capture_pic.setImageResource(MResource.getIdByName(getApplication(), "drawable",
						"hbis_zt_open_huoti_highhead"));
				tv_top_tips.setText("仰头");
				// The cast requires each action drawable to be an animation list; any other
				// drawable type would throw ClassCastException here.
				mAnimationDrawable = (AnimationDrawable) iv_capture_pic.getDrawable();
				mAnimationDrawable.start();
				mIs_Sliped_Up = true;
				break;
			case ConstantUtils.MOUTH:
				MediaPlayerUtils.getInstance()
						.doPlay(MResource.getIdByName(getApplication(), "raw", "hbis_zt_open_detection_type_mouth_open"),
								BioAssayActivity.this);
				iv_capture_pic.setImageResource(MResource.getIdByName(getApplication(), "drawable",
						"hbis_zt_open_huoti_openmouth"));
				tv_top_tips.setText("张嘴");
				mAnimationDrawable = (AnimationDrawable) iv_capture_pic.getDrawable();
				mAnimationDrawable.start();
				break;
			case ConstantUtils.SLIPED_RIGHT:
				MediaPlayerUtils.getInstance().doPlay(
						MResource.getIdByName(getApplication(), "raw", "hbis_zt_open_detection_type_yaw_right"),
						BioAssayActivity.this);
				iv_capture_pic.setImageResource(MResource.getIdByName(getApplication(), "drawable",
						"hbis_zt_open_huoti_righthead"));
				tv_top_tips.setText("向右转头");
				mAnimationDrawable = (AnimationDrawable) iv_capture_pic.getDrawable();
				mAnimationDrawable.start();
				mIs_Sliped_Right = true;
				break;
			case ConstantUtils.BLINK:
				MediaPlayerUtils.getInstance()
						.doPlay(MResource.getIdByName(getApplication(), "raw", "hbis_zt_open_detection_type_eye_blink"),
								BioAssayActivity.this);
				iv_capture_pic
						.setImageResource(MResource.getIdByName(getApplication(), "drawable", "hbis_zt_open_huoti_blink"));
				tv_top_tips.setText("眨眼");
				mAnimationDrawable = (AnimationDrawable) iv_capture_pic.getDrawable();
				mAnimationDrawable.start();
				break;
			case ConstantUtils.SLIPED_LEFT:
				MediaPlayerUtils.getInstance().doPlay(
						MResource.getIdByName(getApplication(), "raw", "hbis_zt_open_detection_type_yaw_left"),
						BioAssayActivity.this);
				iv_capture_pic.setImageResource(MResource.getIdByName(getApplication(), "drawable",
						"hbis_zt_open_huoti_lefthead"));
				tv_top_tips.setText("向左转头");
				mAnimationDrawable = (AnimationDrawable) iv_capture_pic.getDrawable();
				mAnimationDrawable.start();
				mIs_Sliped_Left = true;
				break;
			// Stops the preview, then forwards mSkipIntent to skip_activity or returns it with
			// result code 2, and finishes in both cases.
			case SKIPRESULTPAGE:
				tv_top_tips.setText("数据处理中");
				if (mCamera != null)
					mCamera.stopPreview();
				// 判断通过场景,如果外部关联了下个页面名称,直接跳转,如果没有设置下个动作,需要返回上个页面
				String skip_activity = mBundle.getString("skip_activity", "");
				if (!TextUtils.isEmpty(skip_activity)) {
					mSkipIntent.setClassName(BioAssayActivity.this, skip_activity);
					startActivity(mSkipIntent);
				} else {
					BioAssayActivity.this.setResult(2, mSkipIntent);
				}
				BioAssayActivity.this.finish();

				break;
			}
		}
	};

	/**
	 * Needs both an open camera and an available surface; it is called from onResume and from
	 * onSurfaceTextureAvailable, so whichever happens last starts the preview. IOException is only
	 * logged.
	 */
	private void doPreview() {
		if (null != mCamera && mHasSurface) {
			try {
				mCamera.setPreviewTexture(textureview.getSurfaceTexture());
				mCamera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Covers the case where the surface appears after onResume has already tried doPreview.
	 */
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		mHasSurface = true;
		doPreview();
	}

	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	/**
	 * Clearing the flag stops doPreview from binding to a destroyed texture.
	 */
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		mHasSurface = false;
		// Returning true lets the TextureView release the SurfaceTexture.
		return true;
	}

	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	/**
	 * Because the display is rotated 90 degrees, the engine gets swapped dimensions: a 640x480
	 * preview is passed as width 480 and height 640.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size size = parameters.getPreviewSize();
		int width = size.width;
		int height = size.height;
		int rotateWidth = height;
		int rotateHeight = width;
		mController++;
		// Runs once, on the tenth frame: it builds the engine parameters, initialises the engine
		// and prepares it with that frame's data.
		if (mController == 10) {

			mParams = new FaceEngineIntiParams();
			mParams.setActionList(mOrderList);
			mParams.setKey(new JNIUtils().faceToSt());
			mParams.setHeight(rotateHeight);
			mParams.setWidth(rotateWidth);
			// The face rectangle covers the whole rotated frame, from (0,0) to (480,640) at the
			// default size.
			float[] rect = { 0, 0, rotateWidth, rotateHeight };
			mParams.setFaceRect(rect);
			int[] timeController = { 12 };
			mParams.setTimeController(timeController);
			InputStream isNPD = activity.getResources().openRawResource(
					MResource.getIdByName(getApplication(), "raw", "hbis_detect100"));
			InputStream isLM = activity.getResources().openRawResource(
					MResource.getIdByName(getApplication(), "raw", "hbis_lm"));
			InputStream isLBP = activity.getResources().openRawResource(
					MResource.getIdByName(getApplication(), "raw", "hbis_blink100"));
			InputStream isMouth = activity.getResources().openRawResource(
					MResource.getIdByName(getApplication(), "raw", "hbis_mouth101"));
			InputStream isNose = activity.getResources().openRawResource(
					MResource.getIdByName(getApplication(), "raw", "hbis_nose100"));
			// The five model streams are passed in this fixed order: detect, lm, blink, mouth,
			// nose.
			InputStream[] inputStreamList = new InputStream[] { isNPD, isLM, isLBP, isMouth, isNose };
			mParams.setModelInput(inputStreamList);
			mParams.setCameraType(mSdkCameraId);// 1后置 0 前置
			mFaceProduction.init(this, mParams);
			mFaceProduction.prepare(data, rotateWidth, rotateHeight);
		}
		// Frames reach the engine only after the start button sets mButtonUp and the engine has been
		// prepared on the tenth frame. Before that, the preview runs without any detection.
		if (mButtonUp && mController >= 10) {
			mFaceProduction.startAction(data, rotateWidth, rotateHeight);
		}
	}

	/**
	 * Handles the close, mute and start buttons; the start button disappears once pressed, so
	 * detection can only be started once.
	 */
	@Override
	public void onClick(View v) {
		if (v == ib_finish) {
			BioAssayActivity.this.finish();
		} else if (v == ib_voice) {
			// 静音切换
			AudioManager audioManager = (AudioManager) getSystemService(this.AUDIO_SERVICE);
			int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Any nonzero volume mutes the music stream; a zero volume unmutes it. The icon is
			// updated to match.
			if (current != 0) {
				audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
				ib_voice.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable", "hbis_stream_mute_on"));
			} else {
				audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
				ib_voice.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable",
						"hbis_stream_mute_off"));
			}
		} else if (v == bt_begin_capture) {
			bt_begin_capture.setVisibility(View.GONE);
			mButtonUp = true;
		} 
	}

	@Override
	public void onAnti_Spoofing(Anti_SpoofingResult spoofingResult) {
		// Every verdict gets a new intent; the tips code is stored in the bundle as
		// bioassay_result_flag before the branch.
		mSkipIntent=new Intent();
		mBundle.putInt("bioassay_result_flag", spoofingResult.getTipsCode());
		// Only a REAL verdict saves images. Any other code goes straight to SKIPRESULTPAGE,
		// passing whatever image list the field holds at that time.
		if (spoofingResult.getTipsCode() == ConstantUtils.REAL) {
			HashMap<Bitmap, LivenessEngine.LandMarkResult> imageMap = (HashMap) spoofingResult.getImageMap();
			// 后台保存图片,完成后跳转
			new AsyncTask<HashMap<Bitmap, LivenessEngine.LandMarkResult>, Integer, List<String>>() {
				@Override
				protected List<String> doInBackground(HashMap<Bitmap, LivenessEngine.LandMarkResult>... params) {
					HashMap<Bitmap, LivenessEngine.LandMarkResult> map = params[0];
					Set<Bitmap> imageSet = map.keySet();
					// HashMap iteration order is unspecified, so which image ends up first in the
					// list, and in UserInfo, is not fixed.
					Iterator<Bitmap> it = imageSet.iterator();
					mFaceImgCaptureFileList = new ArrayList<String>();
					while (it.hasNext()) {
						Bitmap bitmap = it.next();
						LivenessEngine.LandMarkResult tempresult = map.get(bitmap);
						//后置摄像头时图片需要旋转
						if (mSdkCameraId==1) {
							bitmap=rotate(bitmap,180);
						}
						String imgFile = FileUtils.saveBitmap(bitmap, tempresult.score);
						// The bitmap is recycled right after saving and must not be used again.
						bitmap.recycle();
						mFaceImgCaptureFileList.add(imgFile);
					}
					return mFaceImgCaptureFileList;
				}

				@Override
				protected void onPostExecute(List<String> result) {
					super.onPostExecute(result);
					tv_top_tips.setText("数据处理中");
					if (mCamera != null)
						mCamera.stopPreview();
					// Expects at least one saved image; an empty map would make get(0) throw.
					mUserInfo.setFaceImgCaptureFile(mFaceImgCaptureFileList.get(0));
					//回传图片路径集合
					mBundle.putStringArrayList("imagePathList", mFaceImgCaptureFileList);
					//回传activity所携带的数据
					mSkipIntent.putExtras(mBundle);
					String skip_activity = mBundle.getString("skip_activity", "");
					if (!TextUtils.isEmpty(skip_activity)) {
						mSkipIntent.setClassName(BioAssayActivity.this, skip_activity);
						startActivity(mSkipIntent);
					} else {
						BioAssayActivity.this.setResult(2, mSkipIntent);
					}
					BioAssayActivity.this.finish();
				}
			}.execute(imageMap);
		}else{
			//回传图片路径集合
			mBundle.putStringArrayList("imagePathList", mFaceImgCaptureFileList);
			//回传activity所携带的数据
			mSkipIntent.putExtras(mBundle);
			// 跳转到结果页面
			mHandler.sendEmptyMessage(SKIPRESULTPAGE);
		}
	}
	
	/**
	 * 图片旋转
	 * @param b
	 * @param degrees
	 * @return
	 */
	private Bitmap rotate(Bitmap b, int degrees){
		  if (degrees != 0 && b != null) {  
		        Matrix m = new Matrix();  
		        m.setRotate(degrees, (float) b.getWidth() / 2,  
		                (float) b.getHeight() / 2);  
		        try {  
		            Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(),  
		                    b.getHeight(), m, true);  
		            if (b != b2) {  
		                b.recycle();  
		                b = b2;  
		            }  
		        } catch (OutOfMemoryError ex) {  
		            // We have no memory to rotate. Return the original bitmap.  
		        }  
		}  
		  return b;
	}

	@Override
	public void onSlipde(float slipOffset) {
	}

	/**
	 * Each action tip code is posted as a handler message with the same value, so the handler
	 * cases also serve as tip codes. Calls can come from the engine's thread, which is why UI work
	 * goes through mHandler.
	 */
	@Override
	public void onProcessingTips(int tipsCode) {
		mOrderPublic = tipsCode;
		
		if (tipsCode == ConstantUtils.MOUTH) {
			mHandler.sendEmptyMessage(ConstantUtils.MOUTH);
		}
		if (tipsCode == ConstantUtils.BLINK) {
			mHandler.sendEmptyMessage(ConstantUtils.BLINK);
		}
		if (tipsCode == ConstantUtils.SLIPED_UP) {
			mHandler.sendEmptyMessage(ConstantUtils.SLIPED_UP);
		}
		if (tipsCode == ConstantUtils.SLIPED_RIGHT) {
			mHandler.sendEmptyMessage(ConstantUtils.SLIPED_RIGHT);
		}
		if (tipsCode == ConstantUtils.SLIPED_LEFT) {
			mHandler.sendEmptyMessage(ConstantUtils.SLIPED_LEFT);
		}
		// The first code 105 tip only moves mActionDown from 1 to 2. From the second one on, every
		// branch posts message 105, so the next-step prompt is shown each time.
		if (tipsCode == 105) {
			if (mActionDown > 1) {
				if (mIs_Sliped_Left && Math.abs(mLastMoveY_headUp) == 3.0F) {
					mHandler.sendEmptyMessage(105);
				} else if (mIs_Sliped_Right && Math.abs(mLastMoveY_headUp) == 3.0F) {
					mHandler.sendEmptyMessage(105);
				} else if (mIs_Sliped_Up && Math.abs(mLastMoveY_headUp) == 3.0F) {
					mHandler.sendEmptyMessage(105);
				} else {
					mHandler.sendEmptyMessage(105);
				}
			}
			mActionDown++;
		}
	}

}
