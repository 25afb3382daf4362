/*
 * Runs an action-based liveness check over a stream of camera frames. init copies five model
 * streams to private files and creates the landmark engine and the face handle; prepare and
 * startAction then feed frames; stop, destroy and the listener methods end the session. Each frame
 * starts at most one DetectTask and one ActionTask on the shared AsyncTask pool: DetectTask checks
 * that a face is present and placed correctly, and ActionTask measures landmarks, pose and eye or
 * nose status. Both post messages to a Handler, whose cases run the actions from actionList with a
 * one-second wait before each and a timeout per action, and collect up to two near-frontal images
 * during the waits. The handler thread, the pool threads and the two timers share SLIPED_TYPE and
 * the done and terminate flags, and listeners receive exactly one result per session.
 */
package com.brimero.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brimero.baihe.LivenessEngine;
import com.brimero.baihe.LivenessHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 活体检测
 */
@SuppressLint("HandlerLeak")
public class LivenessDetector extends FaceEngineObject implements FaceProduction {
    /*活体能力*/
    private LivenessEngine livenessEngine;// 活体能力对象
    /**
     * Only DetectTask uses it, for the face box; the landmark, pose, eye and nose queries go
     * through livenessEngine. Either field stays null if its getInstance call in init threw, and
     * the matching task then returns without posting anything.
     */
    private LivenessHandle livenessHandle;// 人脸检测对象

    /*区域检测*/
    private float left = 0;
    /**
     * Together with left, right and bottom, this bounds the area a face box must lie strictly
     * inside during blink, mouth and wait phases, in the coordinates getFaces reports. All four
     * are set from faceRect in init.
     */
    private float top = 0;
    private float right = 0;
    private float bottom = 0;

    /*数据*/
    private int cameraType = 0;//摄像头类型
    /**
     * Written on the handler thread (117 in ON_GET_ACTION) and on the waitTimer thread (the next
     * action), and read by both task classes on pool threads. It is 0 until the first
     * ON_GET_ACTION, and no case in ON_ACTION_PROCESSING handles 0.
     */
    private int SLIPED_TYPE = 0;//当前动作：111点头,112抬头,113左转,114右转,115张嘴,116眨眼,117等待
    /**
     * Holds the action that was current when ON_GET_ACTION last ran, which is the one just
     * finished; DetectTask uses this pair of values to decide whether to check the face region.
     */
    private int LAST_SLIPED_TYPE = 0;
    /**
     * Seconds allowed per action. ON_START_ACTION schedules the timeout at this value times 1000,
     * so the default 5 gives 5000 ms; init replaces it with timeController[0].
     */
    private int actionTimeController = 5;
    /**
     * Incremented once per frame in startAction. Only the value 1 matters: it makes the first
     * frame after init or stop request the first action.
     */
    private int controller = 0;//动作流控制
    /**
     * The waitTimer task consumes it from the front, one entry per action; when it is empty,
     * ON_GET_ACTION produces the final result.
     */
    private List<Integer> actionList;//存放动作种类
    /**
     * Set at the end of init and cleared by stop; prepare throws IllegalAccessError without it.
     */
    private boolean initSuccess = false;
    /**
     * Set by prepare; startAction throws IllegalAccessError until it is set.
     */
    private boolean prepareDone = false;
    /**
     * True from the frame that completes the current action until the next ON_GET_ACTION clears
     * it. It makes ON_ACTION_PROCESSING ignore frames and stops a pending timeout from reporting.
     */
    private boolean actionDone = false;
    /**
     * Set once by ON_ANTI_SPOOFING and cleared only by stop.
     */
    private boolean livenessDone = false;
    /**
     * Set by ON_TERMINATE. It keeps ON_START_ACTION from arming a new timeout and stops an armed
     * one from reporting 107.
     */
    private boolean isTerminate = false;

    /**
     * Recreated after each completed action, because a cancelled java.util.Timer throws
     * IllegalStateException on any further schedule call.
     */
    private Timer actionTimer;     // 用来控制限制动作的定时器
    /**
     * Runs the one-second pause before each action. stop cancels it, and only init creates a new
     * one.
     */
    private Timer waitTimer;//动作间隔控制

    /*当前上下文*/
    private Context cx;

    /* 常量 */
    private final int ON_ACTION_PROCESSING = 201;// 动作活体正在被检测的中
    /**
     * These are the message what codes for the handler below. Worker tasks and timers post them so
     * that most state changes happen on the handler's thread, one message at a time.
     */
    private final int ON_TERMINATE = 202;// 活体检测终止
    private final int ON_START_ACTION = 204;// 活体动作开始执行
    private final int ON_ANTI_SPOOFING = 205; //活体结果返回
    private final int ON_GET_ACTION = 206;//请求下一个动作
    private final int ON_GET_IMAGE = 207;  //获取动作局部图片
    /**
     * Bucket width for distances. A length d becomes (int)(d + 0.5) / 7 with integer division, so
     * 20.4 rounds to 20 and lands in bucket 2.
     */
    private final int MOUTH_STD_CORE = 7;
    /**
     * The same bucketing applies to pose angles, and the action cases add 1 away from zero. Pitch
     * 20.4 gives 3, and -20.4 gives -3: (int)(-19.9) is -19, -19/7 is -2, minus 1 is -3.
     */
    private final int HEAD_STD_CORE = 7;

    /*赋值相关*/
    private Map<Bitmap,LivenessEngine.LandMarkResult> resultMaps;
    /*多线程相关*/
    private DetectTask mDetectTask;
    /**
     * startAction starts a new task of each kind only when the previous one is absent or finished,
     * so frames that arrive while a task runs are not analysed by that kind of task.
     */
    private ActionTask mActionTask;

    /**
     * 活检初始化
     *
     * @param cx
     * @param params
     */
    @Override
    public void init(Context cx, FaceEngineIntiParams params) {
        // All checks run before any field is assigned, so a rejected call leaves the earlier
        // configuration untouched. Every mismatch, including a wrong array length, is reported as
        // a NullPointerException.
        if (cx == null) {
            throw new NullPointerException("context or camera is null");
        }
        if (params == null) {
            throw new NullPointerException("init params is null");
        }
        // faceRect must hold the four region bounds in left, top, right, bottom order,
        // timeController one value in seconds, and modelInput five streams that are consumed by
        // index below.
        if (4 != params.getFaceRect().length) {
            throw new NullPointerException("face rect wrong");
        }
        if (1 != params.getTimeController().length) {
            throw new NullPointerException("time controller wrong");
        }
        if (5 != params.getModelInput().length) {
            throw new NullPointerException("model input wrong");
        }
        // A null list fails here too, with a NullPointerException from the size call itself.
        if (params.getActionList().size() <= 0) {
            throw new NullPointerException("action input wrong");
        }
        this.cx = cx;

        /*基本信息获取*/
        left = params.getFaceRect()[0];
        top = params.getFaceRect()[1];
        right = params.getFaceRect()[2];
        bottom = params.getFaceRect()[3];
        cameraType = params.getCameraType();
        actionTimeController = params.getTimeController()[0];
        // Resetting controller makes the next startAction count as the first frame and request the
        // first action.
        controller = 0;
        // This is the list the waitTimer task removes entries from and the list stop clears.
        actionList = params.getActionList();
        // A fresh image map and fresh timers for each session. stop cancels both timers, so a new
        // session needs init again.
        resultMaps = new HashMap<>();
        actionTimer = new Timer();
        waitTimer = new Timer();

        // Streams at indexes 0 to 4 go to authen_detect100.bmd, lm.dat, authen_blink100.dat,
        // authen_mouth101.dat and authen_nose100.dat, and both engines below receive those paths
        // in the same order.
        InputStream bmdIs = params.getModelInput()[0];
        File bmdDir = this.cx.getDir("authen_detect100", Context.MODE_PRIVATE);
        File bmdFile = new File(bmdDir, "authen_detect100.bmd");

        InputStream landmarkIs = params.getModelInput()[1];
        File landmarkDir = this.cx.getDir("lm", Context.MODE_PRIVATE);
        File landmarkFile = new File(landmarkDir, "lm.dat");

        InputStream blinkIs = params.getModelInput()[2];
        File blinkDir = this.cx.getDir("authen_blink100", Context.MODE_PRIVATE);
        File blinkFile = new File(blinkDir, "authen_blink100.dat");

        InputStream mouthIs = params.getModelInput()[3];
        File mouthDir = this.cx.getDir("authen_mouth101", Context.MODE_PRIVATE);
        File mouthFile = new File(mouthDir, "authen_mouth101.dat");

        InputStream noseIs = params.getModelInput()[4];
        File noseDir = this.cx.getDir("authen_nose100", Context.MODE_PRIVATE);
        File noseFile = new File(noseDir, "authen_nose100.dat");

        FileOutputStream faos = null;
        FileOutputStream laos = null;
        FileOutputStream baos = null;
        FileOutputStream maos = null;
        FileOutputStream naos = null;

        try {
            faos = new FileOutputStream(bmdFile);
            laos = new FileOutputStream(landmarkFile);
            baos = new FileOutputStream(blinkFile);
            maos = new FileOutputStream(mouthFile);
            naos = new FileOutputStream(noseFile);
            // Each model is copied into a private app directory because the engines take file
            // paths, and the files are rewritten on every init. The loop reads until -1, so a
            // stream that delivers its data over several reads is still copied whole. The buffer
            // has a fixed size, as available() may report 0 while data is still to come.
            byte[] faceBuffer = new byte[8192];
            int faceEnd;
            while (true) {
                faceEnd = bmdIs.read(faceBuffer);
                if (faceEnd == -1) {
                    break;
                }
                faos.write(faceBuffer, 0, faceEnd);
            }

            byte[] landmarkBuffer = new byte[8192];
            int landmarkEnd;
            while (true) {
                landmarkEnd = landmarkIs.read(landmarkBuffer);
                if (landmarkEnd == -1) {
                    break;
                }
                laos.write(landmarkBuffer, 0, landmarkEnd);
            }

            byte[] blinkBuffer = new byte[8192];
            int blinkEnd;
            while (true) {
                blinkEnd = blinkIs.read(blinkBuffer);
                if (blinkEnd == -1) {
                    break;
                }
                baos.write(blinkBuffer, 0, blinkEnd);
            }

            byte[] mouthBuffer = new byte[8192];
            int mouthEnd;
            while (true) {
                mouthEnd = mouthIs.read(mouthBuffer);
                if (mouthEnd == -1) {
                    break;
                }
                maos.write(mouthBuffer, 0, mouthEnd);
            }

            byte[] noseBuffer = new byte[8192];
            int noseEnd;
            while (true) {
                noseEnd = noseIs.read(noseBuffer);
                if (noseEnd == -1) {
                    break;
                }
                naos.write(noseBuffer, 0, noseEnd);
            }

            // The streams are closed only after all five copies finish. An exception anywhere in
            // this block is printed, and init goes on to create the engines from whatever the
            // files then hold.
            bmdIs.close();
            faos.close();
            landmarkIs.close();
            laos.close();
            blinkIs.close();
            baos.close();
            mouthIs.close();
            maos.close();
            noseIs.close();
            naos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The key and frame size given here are fixed for the engine's lifetime; each task
            // still passes the per-frame width and height it received from startAction.
            livenessEngine = LivenessEngine.getInstance(params.getKey(), bmdFile.getAbsolutePath(),
                    landmarkFile.getAbsolutePath(), blinkFile.getAbsolutePath(), mouthFile.getAbsolutePath(),
                    noseFile.getAbsolutePath(), params.getWidth(), params.getHeight());
            // The face handle receives only the detection model file, which is all DetectTask
            // needs for the face count and box.
            livenessHandle = LivenessHandle.getInstance(params.getKey(), bmdFile.getAbsolutePath(), params.getWidth(), params.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is set even if either try block caught an exception. The tasks then skip the
        // frames that an engine or handle left null (a refused key) cannot read, as the engines do
        // when their library is not initialised, so the action ends with its timeout (107).
        initSuccess = true;
    }

    /**
     * 活检准备检测
     *
     * @param data
     */
    @Override
    public void prepare(byte[] data, int width, int height) {
        // Must follow init and precede startAction, because startAction checks prepareDone.
        if (!initSuccess) {
            throw new IllegalAccessError("init fail");
        }
        prepareDone = true;
    }

    /**
     * 开始活检
     *
     * @param data
     */
    @Override
    public void startAction(byte[] data, int width, int height) {
        // After a result has been delivered, livenessDone makes every later frame a no-op until
        // stop and a new init.
        if (!prepareDone) {
            throw new IllegalAccessError("detect fail");
        }
        if (!livenessDone) {
            // Only the first frame requests an action. The one-second wait starts at once, and
            // both tasks already run during it with SLIPED_TYPE 117.
            controller++;
            if (1 == controller) {
                handler.sendEmptyMessage(ON_GET_ACTION);
            }
            //耗时检测移至异步处理
            if (mDetectTask != null) {
                // The switch has no RUNNING case, so while a DetectTask is still working this
                // frame gets no DetectTask. A task still PENDING is cancelled, not replaced.
                switch (mDetectTask.getStatus()) {
                    case FINISHED:
                        // DetectTask and ActionTask receive the same data array and read it
                        // concurrently on THREAD_POOL_EXECUTOR.
                        mDetectTask = new DetectTask(data, width, height);
                        mDetectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        break;
                    case PENDING:
                        mDetectTask.cancel(false);
                        break;
                }
            } else {
                mDetectTask = new DetectTask(data, width, height);
                mDetectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            // ActionTask is scheduled independently of DetectTask, so a frame can reach one task
            // and not the other.
            if (mActionTask != null) {
                switch (mActionTask.getStatus()) {
                    case FINISHED:
                        mActionTask = new ActionTask(data, width, height);
                        mActionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        break;
                    case PENDING:
                        mActionTask.cancel(false);
                        break;
                }
            } else {
                mActionTask = new ActionTask(data, width, height);
                mActionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * 返回关键点结果，当前返回null
     */
    @Override
    public LivenessEngine.LandMarkResult showLandMarks() {
        // Always returns null; the landmark results are only used inside ActionTask and the
        // handler.
        return null;
    }

    /**
     * 停止活检流
     */
    @Override
    public void stop() {
        // Cancelled timers are not recreated here. init creates new ones, and it must run again
        // anyway because initSuccess is cleared below.
        if (actionTimer != null) {
            actionTimer.cancel();
        }
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        // With controller back at 0, the first frame after the next init and prepare requests the
        // first action again.
        controller = 0;
        if (actionList != null) actionList.clear();
        initSuccess = false;
        prepareDone = false;
        actionDone = false;
        livenessDone = false;
        isTerminate = false;
        if (resultMaps != null) resultMaps.clear();
    }

    /**
     * 释放引擎
     */
    @Override
    public void destroy() {
        // The null check lets this run even when init never created the engine.
        if (livenessEngine != null) livenessEngine.destroyEngine();
    }

    /**
     * 注册回调
     *
     * @param faceEngineListener
     */
    @Override
    public void registListener(FaceEngineListener faceEngineListener) {
        // FaceEngineObject holds the listeners. Most notify calls reach them from the handler
        // thread, but the action tips also come from the waitTimer thread.
        registFaceEngineListener(faceEngineListener);
    }

    /**
     * 反注册
     *
     * @param faceEngineListener
     */
    @Override
    public void unRegistListener(FaceEngineListener faceEngineListener) {
        unregistFaceEngineListener(faceEngineListener);
    }

    /**
     * Built with the no-argument constructor during construction, so it is bound to the Looper of
     * the thread that constructs the detector, and that thread must have one. All cases below run
     * on it one message at a time, which orders their flag changes.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Keeps at most two images, because a new one is considered only while the map
                // holds 0 or 1 entries. The frame must be near frontal (pitch, yaw and roll each
                // within 10 in absolute value) with a score of at most 10; for example, yaw 9.8 is
                // accepted and 10.2 is not.
                case ON_GET_IMAGE: {
                    if (resultMaps.size() <= 1) {
                        // ActionTask builds this map with exactly one entry during a wait phase,
                        // so it.next() returns that frame.
                        HashMap<byte[], LivenessEngine.LandMarkResult> imageMap = (HashMap<byte[], LivenessEngine.LandMarkResult>) msg.obj;
                        int width = msg.arg1;
                        int height = msg.arg2;
                        Set<byte[]> imageSet = imageMap.keySet();
                        Iterator<byte[]> it = imageSet.iterator();
                        byte[] image = it.next();
                        LivenessEngine.LandMarkResult landmarkResult = imageMap.get(image);
                        if (Math.abs(landmarkResult.pitch) <= 10 && Math.abs(landmarkResult.yaw) <= 10 && Math.abs(landmarkResult.roll) <= 10 && landmarkResult.score <= 10) {
                            // The JPEG encoding and rotation run here on the handler thread, once
                            // per accepted image.
                            Bitmap bitmap = convertYUV2Bitmap(image, width, height);
                            resultMaps.put(bitmap, landmarkResult);
                        }
                    }
                    break;
                }

                // Both tasks and the action cases reach this case; the tip code in obj becomes the
                // reason attached to the failed result.
                case ON_TERMINATE: {
                    /*异常清理*/
                    Calculator.getInstance().reCal();
                    isTerminate = true;

                    // 终止活检
                    int tipsCode = (int) msg.obj;
                    // The timer is cancelled and not replaced. isTerminate stays set until stop(), so
                    // ON_START_ACTION never schedules on it again in this session.
                    if (actionTimer != null) {
                        actionTimer.cancel();
                    }

                    // The failure goes through ON_ANTI_SPOOFING like every other outcome, so the
                    // livenessDone check there also swallows a second termination posted by a task
                    // still in flight.
                    Anti_SpoofingResult result = new Anti_SpoofingResult();
                    result.setTipsCode(tipsCode);
                    result.setAntiSpoofingResult(false);
                    Message terMsg = new Message();
                    terMsg.what = ON_ANTI_SPOOFING;
                    terMsg.obj = result;

                    handler.sendMessage(terMsg);
                    break;
                }

                case ON_START_ACTION: {
                    // Skipped when the action was completed or the session terminated during the
                    // wait, so no timeout is armed for it.
                    if (!actionDone && !isTerminate && actionTimer != null) {
                        // timer是一个控制动作时间限制的定时器，如果在规定时间内没有完成动作，则返回超时的活检结果
                        actionTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Checked again when the timer fires, because the action may have
                                // completed or failed in the meantime.
                                if (!actionDone && !isTerminate) {
                                    Anti_SpoofingResult result = new Anti_SpoofingResult();
                                    result.setTipsCode(107);
                                    result.setAntiSpoofingResult(false);
                                    Message acMsg = new Message();
                                    acMsg.what = ON_ANTI_SPOOFING;
                                    acMsg.obj = result;
                                    handler.sendMessage(acMsg);
                                }
                            }
                        }, actionTimeController * 1000);
                    }
                    break;
                }

                // Receives frames from ActionTask for the current action. arg1 carries the eye or
                // nose status truncated to int, or -1 when none was read. SLIPED_TYPE 117 has no
                // case, so frames posted during the pause change nothing.
                case ON_ACTION_PROCESSING: {
                    if (!actionDone) {   // actionDone标志位，如果true则表示动作活体完成
                        LivenessEngine.LandMarkResult tempresult = (LivenessEngine.LandMarkResult) msg.obj;
                        // score comes from the landmark result and goes to every Calculator check
                        // below.
                        float score = tempresult.score;

                        Message msgT = new Message();
                        msgT.what = ON_TERMINATE;

                        float notifyPitch;
                        float notifyYaw;
                        float downSTD;
                        float upSTD;
                        float leftSTD;
                        float rightSTD;
                        float yawUp;
                        float yawDown;
                        float pitchLeft;
                        float pitchRight;
                        float distanceEyes;
                        float distanceMouth;
                        float mouthRate;
                        float status;
                        switch (SLIPED_TYPE) {
                            case 115: //张嘴动作活体检测
                                // Each eye centre is the average of four landmark points, with x
                                // at even and y at odd indexes: 14 to 21 for one eye and 22 to 29
                                // for the other.
                                float eyeLeftX = (tempresult.landmarks[14] + tempresult.landmarks[16] + tempresult.landmarks[18] + tempresult.landmarks[20]) / 4.0f;
                                float eyeLeftY = (tempresult.landmarks[15] + tempresult.landmarks[17] + tempresult.landmarks[19] + tempresult.landmarks[21]) / 4.0f;
                                float eyeRightX = (tempresult.landmarks[22] + tempresult.landmarks[24] + tempresult.landmarks[26] + tempresult.landmarks[28]) / 4.0f;
                                float eyeRightY = (tempresult.landmarks[23] + tempresult.landmarks[25] + tempresult.landmarks[27] + tempresult.landmarks[29]) / 4.0f;
                                distanceEyes = (eyeRightX - eyeLeftX) * (eyeRightX - eyeLeftX)
                                        + (eyeRightY - eyeLeftY) * (eyeRightY - eyeLeftY);
                                distanceMouth = (tempresult.landmarks[62] - tempresult.landmarks[60]) * (tempresult.landmarks[62] - tempresult.landmarks[60])
                                        + (tempresult.landmarks[63] - tempresult.landmarks[61]) * (tempresult.landmarks[63] - tempresult.landmarks[61]);

                                // A zero eye distance gives a rate of 0 instead of a division.
                                // Otherwise both lengths are bucketed, the mouth with +1: eyes
                                // 60.2 give (int)60.7 = 60, 60/7 = 8; mouth 14.1 gives 14/7 + 1 =
                                // 3; the rate is 3/8 = 0.375.
                                if (distanceEyes == 0) {
                                    mouthRate = 0f;
                                } else {
                                    distanceMouth = (float) Math.sqrt(distanceMouth);
                                    distanceEyes = (float) Math.sqrt(distanceEyes);
                                    distanceMouth = (int) (distanceMouth + 0.5) / MOUTH_STD_CORE + 1;
                                    distanceEyes = (int) (distanceEyes + 0.5) / MOUTH_STD_CORE;
                                    mouthRate = distanceMouth / distanceEyes;
                                    Log.i("LivenessStd", "distanceEyes:" + distanceEyes + ",distanceMouth:" + distanceMouth);
                                }

                                // The listener receives the rate on every frame, before the
                                // decision below.
                                notifyListenerOnSliped(mouthRate);
                                // A result of 0 completes the action, 2 ends the session with 102
                                // and 3 ends it with 108; any other value waits for more frames.
                                int isMouthDone = Calculator.getInstance().isMouthOpen(mouthRate, score);
                                if (0 == isMouthDone) {
                                    // actionDone is set before ON_GET_ACTION is posted, so frames
                                    // already queued for this action are ignored. The cancelled
                                    // timer is replaced because a cancelled Timer cannot schedule
                                    // the next timeout.
                                    actionDone = true;
                                    if (null != actionTimer) {
                                        actionTimer.cancel();
                                        actionTimer = new Timer();
                                    }
                                    handler.sendEmptyMessage(ON_GET_ACTION);
                                } else if (2 == isMouthDone) {
                                    msgT.obj = 102;
                                    handler.sendMessage(msgT);
                                } else if (3 == isMouthDone) {
                                    msgT.obj = 108;
                                    handler.sendMessage(msgT);
                                }
                                break;

                            case 116: //眨眼动作活体检测
                                // Blink uses the eye status that ActionTask read through
                                // getEyeStatus and passed in arg1; its outcome codes match the
                                // mouth case.
                                status = msg.arg1;
                                notifyListenerOnSliped(status);
                                int isBlink = Calculator.getInstance().isBlink(status, score);
                                if (0 == isBlink) {
                                    actionDone = true;
                                    if (null != actionTimer) {
                                        actionTimer.cancel();
                                        actionTimer = new Timer();
                                    }
                                    handler.sendEmptyMessage(ON_GET_ACTION);
                                } else if (2 == isBlink) {
                                    msgT.obj = 102;
                                    handler.sendMessage(msgT);
                                } else if (3 == isBlink) {
                                    msgT.obj = 108;
                                    handler.sendMessage(msgT);
                                }
                                break;

                            // Pitch is bucketed with its sign: positive values give 1 or more,
                            // negative values -1 or less, and exactly 0 stays 0.
                            case 111: //点头动作活体检测
                                notifyPitch = tempresult.pitch;
                                downSTD = 0f;
                                if (notifyPitch < 0) {
                                    downSTD = (int) (notifyPitch + 0.5) / HEAD_STD_CORE - 1;
                                }
                                if (notifyPitch > 0) {
                                    downSTD = (int) (notifyPitch + 0.5) / HEAD_STD_CORE + 1;
                                }

                                notifyYaw = tempresult.yaw;
                                // Yaw during a nod is bucketed by magnitude. If isIllegealIncrease
                                // returns 0, the session ends with 108, and break leaves the
                                // action switch so this frame is not reported to the listener.
                                yawDown = (int) (Math.abs(notifyYaw) + 0.5) / HEAD_STD_CORE + 1;
                                int isIllegalYawDown = Calculator.getInstance().isIllegealIncrease(yawDown, score);
                                if (0 == isIllegalYawDown) {
                                    Calculator.getInstance().reCal();
                                    Message msgTer = new Message();
                                    msgTer.what = ON_TERMINATE;
                                    msgTer.obj = 108;
                                    handler.sendMessage(msgTer);
                                    break;
                                }

                                notifyListenerOnSliped(downSTD);
                                // isSlipedDecrease decides the nod from the signed pitch bucket: 0
                                // completes it, 2 ends the session with 102, and every other
                                // result waits.
                                int isDownDone = Calculator.getInstance().isSlipedDecrease(downSTD, score);
                                if (0 == isDownDone) {
                                    actionDone = true;
                                    if (null != actionTimer) {
                                        actionTimer.cancel();
                                        actionTimer = new Timer();
                                    }
                                    handler.sendEmptyMessage(ON_GET_ACTION);
                                } else if (2 == isDownDone) {
                                    msgT.obj = 102;
                                    handler.sendMessage(msgT);
                                }
                                break;

                            // Mirrors the nod case on the same signed pitch bucket, with
                            // isSlipedIncrease deciding completion.
                            case 112: //抬头动作活体检测
                                notifyPitch = tempresult.pitch;
                                upSTD = 0f;
                                if (notifyPitch > 0) {
                                    upSTD = (int) (notifyPitch + 0.5) / HEAD_STD_CORE + 1;
                                }
                                if (notifyPitch < 0) {
                                    upSTD = (int) (notifyPitch + 0.5) / HEAD_STD_CORE - 1;
                                }
                                notifyYaw = tempresult.yaw;
                                yawUp = (int) (Math.abs(notifyYaw) + 0.5) / HEAD_STD_CORE + 1;
                                int isIllegalYawUp = Calculator.getInstance().isIllegealIncrease(yawUp, score);
                                if (0 == isIllegalYawUp) {
                                    Calculator.getInstance().reCal();
                                    Message msgTer = new Message();
                                    msgTer.what = ON_TERMINATE;
                                    msgTer.obj = 108;
                                    handler.sendMessage(msgTer);
                                    break;
                                }

                                notifyListenerOnSliped(upSTD);
                                int isUpDone = Calculator.getInstance().isSlipedIncrease(upSTD, score);
                                if (0 == isUpDone) {
                                    actionDone = true;
                                    if (null != actionTimer) {
                                        actionTimer.cancel();
                                        actionTimer = new Timer();
                                    }
                                    handler.sendEmptyMessage(ON_GET_ACTION);
                                } else if (2 == isUpDone) {
                                    msgT.obj = 102;
                                    handler.sendMessage(msgT);
                                }
                                break;

                            // The yaw bucket keeps its sign, and off-axis pitch is rejected by the
                            // same isIllegealIncrease check. Completion needs Calculator result 0
                            // and nose status exactly 1. Result 2 ends the session with 102
                            // whatever the nose status; otherwise nose status 0 ends it with 108.
                            // Status -1 just waits.
                            case 114: // 右旋动作筛选
                                float nose_status = msg.arg1;    //此变量一般看作本次判断完成标志位
                                notifyYaw = tempresult.yaw;
                                rightSTD = 0.0f;
                                if (notifyYaw > 0) {
                                    rightSTD = (int) (notifyYaw + 0.5) / HEAD_STD_CORE + 1;
                                }
                                if (notifyYaw < 0) {
                                    rightSTD = (int) (notifyYaw + 0.5) / HEAD_STD_CORE - 1;
                                }
                                pitchRight = (int) (Math.abs(tempresult.pitch) + 0.5) / HEAD_STD_CORE + 1;
                                int isIllegalPitchRight = Calculator.getInstance().isIllegealIncrease(pitchRight, score);
                                if (0 == isIllegalPitchRight) {
                                    Calculator.getInstance().reCal();
                                    Message msgTer = new Message();
                                    msgTer.what = ON_TERMINATE;
                                    msgTer.obj = 108;
                                    handler.sendMessage(msgTer);
                                    break;
                                }

                                notifyListenerOnSliped(rightSTD);
                                // The right turn uses isSlipedDecrease and the left turn
                                // isSlipedIncrease on the signed yaw bucket, the same pairing as
                                // nod and raise.
                                int isRightDone = Calculator.getInstance().isSlipedDecrease(rightSTD, score);
                                if (0 == isRightDone && 1.f == nose_status) {
                                    actionDone = true;
                                    if (null != actionTimer) {
                                        actionTimer.cancel();
                                        actionTimer = new Timer();
                                    }
                                    handler.sendEmptyMessage(ON_GET_ACTION);
                                } else if (2 == isRightDone) {
                                    msgT.obj = 102;
                                    handler.sendMessage(msgT);
                                } else if (0.f == nose_status) {
                                    msgT.obj = 108;
                                    handler.sendMessage(msgT);
                                }
                                break;

                            // Follows the right-turn rules, but its nose status comes from side 0
                            // in ActionTask and completion is decided by isSlipedIncrease.
                            case 113:  //左旋动作筛选
                                float nose_status_left = msg.arg1;
                                notifyYaw = tempresult.yaw;
                                leftSTD = 0.0f;
                                if (notifyYaw > 0) {
                                    leftSTD = (int) (notifyYaw + 0.5) / HEAD_STD_CORE + 1;
                                }
                                if (notifyYaw < 0) {
                                    leftSTD = (int) (notifyYaw + 0.5) / HEAD_STD_CORE - 1;
                                }
                                pitchLeft = (int) (Math.abs(tempresult.pitch) + 0.5) / HEAD_STD_CORE + 1;
                                int isIllegalPitchLeft = Calculator.getInstance().isIllegealIncrease(pitchLeft, score);
                                if (0 == isIllegalPitchLeft) {
                                    Calculator.getInstance().reCal();
                                    Message msgTer = new Message();
                                    msgTer.what = ON_TERMINATE;
                                    msgTer.obj = 108;
                                    handler.sendMessage(msgTer);
                                    break;
                                }

                                notifyListenerOnSliped(leftSTD);
                                int isLeftDone = Calculator.getInstance().isSlipedIncrease(leftSTD, score);
                                if (0 == isLeftDone && 1.f == nose_status_left) {
                                    actionDone = true;
                                    if (null != actionTimer) {
                                        actionTimer.cancel();
                                        actionTimer = new Timer();
                                    }
                                    handler.sendEmptyMessage(ON_GET_ACTION);
                                } else if (2 == isLeftDone) {
                                    msgT.obj = 102;
                                    handler.sendMessage(msgT);
                                } else if (0.f == nose_status_left) {
                                    msgT.obj = 108;
                                    handler.sendMessage(msgT);
                                }
                                break;
                        }
                    }
                    break;
                }

                // Runs for the first frame and after each completed action. It sends tip 105, puts
                // the session into the 117 wait for one second, and then the timer thread takes
                // the next code from the front of actionList, announces it as a tip and posts
                // ON_START_ACTION to arm the timeout.
                case ON_GET_ACTION: {
                    Calculator.getInstance().reCal();
                    if (actionList.size() > 0) {
                        notifyListenersOnProcessingTips(105);
                        actionDone = false;
                        LAST_SLIPED_TYPE = SLIPED_TYPE;
                        SLIPED_TYPE = 117;
                        if (waitTimer != null) {
                            // 间隔1秒后开始下一个动作
                            waitTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Runs on the waitTimer thread, so SLIPED_TYPE and actionList
                                    // change here without passing through the handler; tasks see
                                    // the new action from their next frame on.
                                    SLIPED_TYPE = actionList.get(0);
                                    notifyListenersOnProcessingTips(SLIPED_TYPE);
                                    actionList.remove(0);
                                    handler.sendEmptyMessage(ON_START_ACTION);
                                }
                            }, 1000);
                        }
                    } else {
                        // Once every action is done, the outcome depends only on the images
                        // captured during waits: none gives 109 and false, and one or two give 110
                        // and true.
                        Anti_SpoofingResult result = new Anti_SpoofingResult();
                        if (resultMaps.isEmpty()) {
                            result.setTipsCode(109);
                            result.setAntiSpoofingResult(false);
                        } else {
                            result.setTipsCode(110);
                            result.setAntiSpoofingResult(true);
                        }
                        Message actionMsg = new Message();
                        actionMsg.what = ON_ANTI_SPOOFING;
                        actionMsg.obj = result;
                        handler.sendMessage(actionMsg);
                    }
                    break;
                }

                case ON_ANTI_SPOOFING: {

                    // livenessDone stops startAction from launching tasks, and drops the results
                    // that tasks or timers still post for this session, so only the first one is
                    // delivered. Images captured so far are attached even to failed results.
                    if (livenessDone) {
                        break;
                    }
                    livenessDone = true;
                    Anti_SpoofingResult spoofingResult = (Anti_SpoofingResult) msg.obj;
                    spoofingResult.setImageMap(resultMaps);
                    notifyListenerOnAnti_Spoofing(spoofingResult);
                    break;
                }
            }
        }
    };

    /**
     * For frames taken during blink, mouth or wait phases whose previous action was also one of
     * those, checks that a face is present and inside the configured region. It posts ON_TERMINATE
     * with 101 when no face is found, 103 when the box leaves the region, and nothing otherwise.
     */
    private class DetectTask extends AsyncTask<Void, Void, Void> {

        private byte[] mData;
        private int width;
        private int height;

        DetectTask(byte[] data, int width, int height) {
            mData = data;
            this.width = width;
            this.height = height;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (null == livenessHandle) {
                return null;
            }
            LivenessHandle.FaceResult tempresult = livenessHandle.new FaceResult();
            // getFaces fills tempresult with the face box and returns the face count; the box is
            // read only when the count is positive.
            int facecount = livenessHandle.getFaces(mData, width, height, tempresult, cameraType);

            Message msg = new Message();
            msg.what = ON_TERMINATE;

            // 如果当前动作与上一动作均为眨眼、张嘴或等待，还要判断人脸是否在规定区域
            if ((SLIPED_TYPE == 116
                    || SLIPED_TYPE == 115
                    || SLIPED_TYPE == 117)
                    && (LAST_SLIPED_TYPE == 116
                    || LAST_SLIPED_TYPE == 115
                    || LAST_SLIPED_TYPE == 117)) {
                // 此次调用只检测人脸没检测到或者框不住人脸情况
                if (facecount <= 0) {
                    msg.obj = 101;
                    handler.sendMessage(msg);
                } else {
                    // The box must lie strictly inside the region, since touching an edge counts
                    // as outside: a region left of 100 and a face left of 100 gives 103.
                    if ((tempresult.left <= left || tempresult.top <= top || tempresult.right >= right || tempresult.bottom >= bottom)) {
                        msg.obj = 103;
                        handler.sendMessage(msg);
                    }
                }
            }
            return null;
        }
    }

    /**
     * Computes landmarks and pose for one frame, then ends the session, drops the frame, stores a
     * still image during a wait, or forwards the result with the eye or nose status to
     * ON_ACTION_PROCESSING.
     */
    private class ActionTask extends AsyncTask<Void, Void, Void> {

        private byte[] mData;
        private int width;
        private int height;

        ActionTask(byte[] data, int width, int height) {
            mData = data;
            this.width = width;
            this.height = height;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (null == livenessEngine) {
                return null;
            }
            LivenessEngine.LandMarkResult tempresult = livenessEngine.new LandMarkResult();
            int facecount = livenessEngine.getLandMarks(mData, width, height, tempresult, cameraType);
            Log.i("LivenessTag", "landmark face num:" + facecount);
            boolean isVaild = true;
            float status = -1;
            float pitchABS = Math.abs(tempresult.pitch);
            float yawABS = Math.abs(tempresult.yaw);
            // Pose magnitudes are bucketed with +1: |pitch| 27.4 gives (int)27.9 = 27, 27/7 = 3,
            // plus 1 = 4, while 27.5 gives 28/7 + 1 = 5.
            pitchABS = (int) (pitchABS + 0.5) / HEAD_STD_CORE + 1;
            yawABS = (int) (yawABS + 0.5) / HEAD_STD_CORE + 1;
            Log.i("LivenessStd", "level:" + tempresult.score + ",pitch:" + pitchABS + ",yaw" + yawABS);
            // 左右眼中心坐标
            float exT = (tempresult.landmarks[14] + tempresult.landmarks[16] + tempresult.landmarks[18] + tempresult.landmarks[20]) / 4.0f;
            float eyT = (tempresult.landmarks[15] + tempresult.landmarks[17] + tempresult.landmarks[19] + tempresult.landmarks[21]) / 4.0f;
            float exD = (tempresult.landmarks[22] + tempresult.landmarks[24] + tempresult.landmarks[26] + tempresult.landmarks[28]) / 4.0f;
            float eyD = (tempresult.landmarks[23] + tempresult.landmarks[25] + tempresult.landmarks[27] + tempresult.landmarks[29]) / 4.0f;
            float distanceEyes = (exD - exT) * (exD - exT) + (eyD - eyT) * (eyD - eyT);
            distanceEyes = (float) Math.sqrt(distanceEyes);
            // The eye distance bucket has no +1: a raw 48.4 gives 48/7 = 6, and 48.5 gives 49/7 =
            // 7.
            distanceEyes = (int) (distanceEyes + 0.5) / MOUTH_STD_CORE;
            Log.i("LivenessTag", "eye distance std:" + distanceEyes);
            // Frames with a score of 26 or more, or with either bucket above 4 (an angle of 27.5
            // or more), are dropped without any message, so they neither advance nor fail the
            // action.
            if (tempresult.score >= 26 || pitchABS > 4 || yawABS > 4) {
                isVaild = false;
            }
            Message msg = new Message();
            msg.what = ON_TERMINATE;
            // For an accepted frame with a face, the eye bucket must be 7 to 19, that is a raw eye
            // distance from 48.5 up to just below 139.5; outside that range the session ends with
            // 108.
            if (isVaild && facecount > 0 && (distanceEyes <= 6 || distanceEyes >= 20)) {
                msg.obj = 108;
                handler.sendMessage(msg);
                isVaild = false;
            }
            if (false == isVaild) {
                return null;
            }
            if (SLIPED_TYPE == 116) {
                // Blink needs a frontal pose: a pitch or yaw bucket of 4 or more, meaning an angle
                // of 20.5 or more, ends the session with 108 before the eye status is read.
                if (3.f < pitchABS || 3.f < yawABS) {
                    msg.obj = 108;
                    handler.sendMessage(msg);
                    return null;
                }

                // getEyeStatus receives the two eye centres computed above.
                status = livenessEngine.getEyeStatus(mData, width, height, cameraType, exT, eyT, exD, eyD);
            }
            // Nose status is queried only once the yaw bucket reaches 3, meaning |yaw| of 13.5 or
            // more, with side 0 for 113 and 1 for 114. Below that, status stays -1.
            if (SLIPED_TYPE == 113 && 2.f < yawABS) {
                status = livenessEngine.getNoseStatus(mData, width, height, cameraType, 0, tempresult);
                Log.i("LivenessTag", "nose status:" + status);
            }

            if (SLIPED_TYPE == 114 && 2.f < yawABS) {
                status = livenessEngine.getNoseStatus(mData, width, height, cameraType, 1, tempresult);
                Log.i("LivenessTag", "nose status:" + status);
            }

            // 等待阶段嘴部闭合时采集人脸图片
            if (SLIPED_TYPE == 117) {
                // Measures the same landmark pairs as the mouth action (60/61 and 62/63) with the
                // same +1 bucketing, so the mouth bucket is always at least 1.
                float distanceMouth = (tempresult.landmarks[62] - tempresult.landmarks[60]) * (tempresult.landmarks[62] - tempresult.landmarks[60])
                        + (tempresult.landmarks[63] - tempresult.landmarks[61]) * (tempresult.landmarks[63] - tempresult.landmarks[61]);
                distanceMouth = (float) Math.sqrt(distanceMouth);
                distanceMouth = (int) (distanceMouth + 0.5) / MOUTH_STD_CORE + 1;
                float mouthRate = distanceMouth / distanceEyes;
                // With the eye bucket limited to 7 to 19 when a face is found, only mouth bucket 1
                // (a raw distance below 6.5) combined with an eye bucket of 11 or more passes. For
                // example, 1/12 ≈ 0.083 passes, while 1/10 is exactly 0.1 and does not.
                if (mouthRate < 0.1) {
                    Map<byte[], LivenessEngine.LandMarkResult> imageMap = new HashMap<byte[], LivenessEngine.LandMarkResult>();
                    imageMap.put(mData, tempresult);
                    Message imageMsg = new Message();
                    imageMsg.what = ON_GET_IMAGE;
                    imageMsg.obj = imageMap;
                    imageMsg.arg1 = width;
                    imageMsg.arg2 = height;
                    handler.sendMessage(imageMsg);
                    // A captured frame returns here, so it is not also forwarded as
                    // ON_ACTION_PROCESSING.
                    return null;
                }
            }
            Message msg1 = new Message();
            msg1.what = ON_ACTION_PROCESSING;
            msg1.obj = tempresult;
            // The float status is truncated to int, and that int is what the turn cases compare
            // with 1 and 0.
            msg1.arg1 = (int)status;
            handler.sendMessage(msg1);
            return null;
        }
    }

    /**
     * 字节转BMP
     *
     * @param data
     * @param imageWidth
     * @param imageHeight
     * @return
     */
    private Bitmap convertYUV2Bitmap(byte[] data, int imageWidth, int imageHeight) {
        // The YuvImage takes imageHeight as its width and imageWidth as its height. With
        // imageWidth 720 and imageHeight 1280, the crop limits become 640 and 480, so Rect(0, 0,
        // 640, 480) encodes the 640 by 480 corner at the origin; with 480 and 640, the whole frame
        // is encoded.
        YuvImage yuvimage = new YuvImage(data, ImageFormat.NV21, imageHeight, imageWidth, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int imageAfterWidth = 480;//压缩区域最大为640*480
        int imageAfterHeight = 640;
        if (imageHeight <= 640) {
            imageAfterHeight = imageHeight;
        }
        if (imageWidth <= 480) {
            imageAfterWidth = imageWidth;
        }
        // Quality 100 is the highest JPEG quality compressToJpeg accepts, and the crop always
        // starts at the top-left corner.
        yuvimage.compressToJpeg(new Rect(0, 0, imageAfterHeight, imageAfterWidth), 100, baos);// 100--JPG的压缩质量
        data = baos.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The rotated bitmap is copied into a mutable ARGB_8888 bitmap and then recycled. Only the
        // copy is returned, and it becomes a key of resultMaps.
        Bitmap rotaBitmap = ImageUtil.getRotateBitmap(bitmap, 270.0f);//旋转270度
        Bitmap resultBitmap = rotaBitmap.copy(Bitmap.Config.ARGB_8888, true);
        rotaBitmap.recycle();
        return resultBitmap;
    }

}
