/*
 * Robolectric tests of survival certification through the app's own liveness screen,
 * BioAssayActivity, with two cameras and a permissive media player set up before each test. Two
 * tests start from the certification screen: a tap leads to BioAssayActivity, and the tests feed
 * results back with receiveResult to check the toast, the sound and the history. The third test
 * starts BioAssayActivity directly, opens the camera preview, feeds blank frames and waits in real
 * time until it finishes with its timeout result. assertPlayed checks the sound file last set on
 * the shared player of MediaPlayerUtils.
 */
package com.valrevan.ebao.hall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.valrevan.ebao.login.AccountTest;
import com.valrevan.ebao.sengong.R;
import com.valritor.bioassay.activity.BioAssayActivity;
import com.valritor.bioassay.utils.MediaPlayerUtils;

/** Survival certification through the app's own liveness screen, on a phone with a front camera. */
public class SurvivalCertificationTest extends AccountTest {

    @Before
    public void phone() {
        // Registers camera 0 as back-facing and camera 1 as front-facing, since the facing value
        // equals the id.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id; // 0 back, 1 front
            ShadowCamera.addCameraInfo(id, info);
        }
        // Gives every data source a default MediaInfo so that the shadowed player accepts any
        // sound file the screens set.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
    }

    private static void assertPlayed(int raw) {
        Context c = RuntimeEnvironment.getApplication();
        // Compares against the android.resource URI of the raw file. This checks which sound was
        // set last, not that it played to the end.
        assertEquals(DataSource.toDataSource(c, Uri.parse("android.resource://" + c.getPackageName() + "/" + raw)),
                shadowOf(MediaPlayerUtils.getInstance().getPlayer()).getDataSource());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen of a logged-in retiree, once the history has come. */
    private static SurvivalCertification opened() throws Exception {
        login("wangjg01", "abc123");
        final SurvivalCertification a = start(SurvivalCertification.class);
        // The history has arrived once the count line reads 2 records.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "共有记录：2 条".equals(text(a, R.id.survival_tv_recode));
            }
        });
        return a;
    }

    /** A tap on the button: the photo check (17200), then the liveness screen. */
    private static Intent[] livenessStarted(final SurvivalCertification a) throws Exception {
        // The liveness screen starts only after the photo check reply, hence the wait below.
        a.findViewById(R.id.survival_ib_show).performClick();
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Keeps the intent in a one-element array, because the anonymous class can only
                // use final locals.
                return (started[0] = shadowOf(a).getNextStartedActivity()) != null;
            }
        });
        return started;
    }

    @Test
    public void retireeSeesHistoryStartsTheLivenessCheckAndHearsItsFailure() throws Exception {
        final SurvivalCertification a = opened();
        assertEquals("2025-03-02 10:03:11", text(a, R.id.survival_tv_last_time));
        assertTrue(a.findViewById(R.id.survival_ib_show).isEnabled());

        Intent[] started = livenessStarted(a);
        assertEquals(BioAssayActivity.class.getName(), started[0].getComponent().getClassName());
        // The screen requests camera 0 through its extra.
        assertEquals(0, started[0].getIntExtra("bioassay_camera", -1));
        ArrayList<Integer> order = started[0].getIntegerArrayListExtra("bioassay_orderlist");
        // The order list has three distinct actions, all taken from 112 to 116.
        assertEquals(3, new HashSet<Integer>(order).size());
        assertTrue(Arrays.asList(112, 113, 114, 115, 116).containsAll(order));
        int first = order.get(0);
        // The third action depends on the first: 116 when the first is 115 or 113, otherwise 115;
        // for example, 113 then x then 116.
        assertEquals(first == 115 || first == 113 ? 116 : 115, (int) order.get(2));

        // Result code 2 with flag 107 must produce the failure toast and the timeout sound.
        shadowOf(a).receiveResult(started[0], 2, new Intent().putExtra("bioassay_result_flag", 107));
        idle();
        assertEquals("人脸验证失败，请重试", toast());
        assertPlayed(R.raw.hbis_failed_timeout);
    }

    @Test
    public void aRefusedComparisonStillReloadsTheHistoryOnce() throws Exception {
        final SurvivalCertification a = opened();
        // With invalid image data disallowed, the missing file decodes to no bitmap, so an empty
        // picture reaches the comparison.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Intent back = new Intent().putExtra("bioassay_result_flag", 110)
                .putStringArrayListExtra("imagePathList", new ArrayList<String>(Arrays.asList("/no/such.jpg")));
        shadowOf(a).receiveResult(livenessStarted(a)[0], 2, back); // no picture: the server refuses an empty one
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "今日第 0 次认证".equals(text(a, R.id.survival_tv_unreg));
            }
        });
        // The private list still holds 2 records, so the reload replaced the history instead of
        // adding a second copy.
        assertEquals(2, ReflectionHelpers.<java.util.List<?>>getField(a, "list").size());
    }

    @Test
    public void livenessRunsUpToTheRefusedFaceLibraryAndReturnsTheTimeout() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BioAssayActivity.class)
                .putIntegerArrayListExtra("bioassay_orderlist", new ArrayList<Integer>(Arrays.asList(115, 113, 116)))
                .putExtra("bioassay_camera", 0);
        final BioAssayActivity a = start(BioAssayActivity.class, i);
        // Although the extra asks for camera 0, the opened id is CAMERA_FACING_FRONT (1), the id
        // phone() gave the front camera.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        assertPlayed(R.raw.hbis_zt_open_bagin);
        // Robolectric creates no surface, so one of 480x640 is handed over by hand to start the
        // preview.
        a.onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
        controller(a).pause().resume(); // a dialog over the screen: the camera is opened again
        Camera camera = ReflectionHelpers.getField(a, "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());

        click(a, R.id.bt_begin_capture); // at once, before the engine starts on the tenth frame
        for (int n = 0; n < 11; n++) { // the face library refuses the key
            // Each frame is a zeroed buffer of width × height × 3 / 2 bytes, the size of a YUV
            // 4:2:0 frame at 640x480.
            shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
            idle();
        }
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "张嘴".equals(text(a, R.id.tv_top_tips));
            }
        });
        // The first action in the order, 115, prompts for an open mouth in both text and sound.
        assertPlayed(R.raw.hbis_zt_open_detection_type_mouth_open);

        // without a working library no action is seen: it times out after 12 s
        for (long end = System.currentTimeMillis() + 20000; !a.isFinishing(); Thread.sleep(50)) {
            assertTrue("no timeout", System.currentTimeMillis() < end);
            idle();
        }
        // The screen ends with result code 2 and flag 107, the same pair that the first test feeds
        // to the certification screen.
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals(107, shadowOf(a).getResultIntent().getIntExtra("bioassay_result_flag", 0));
    }
}
