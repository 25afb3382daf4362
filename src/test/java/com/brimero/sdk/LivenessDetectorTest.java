/*
 * Tests drive LivenessDetector through init, prepare, startAction, stop and destroy with params
 * built for a 480x640 frame, a full-frame face rectangle, one time value and five three-byte model
 * streams. The first test records tips and checks which action is announced and taken off the
 * caller's list. The second checks that init copies a model stream whose available() is 0. The
 * third checks that an empty action list throws.
 */
package com.brimero.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The detector's own handling of the action list, with the face library's stand-in refusing its key. */
@RunWith(RobolectricTestRunner.class)
public class LivenessDetectorTest {
    /**
     * Synchronized because the test reads it while tips may be added from another thread.
     */
    private final List<Integer> tips = Collections.synchronizedList(new ArrayList<Integer>());

    private FaceEngineIntiParams params(List<Integer> actions) {
        FaceEngineIntiParams p = new FaceEngineIntiParams();
        p.setActionList(actions);
        p.setWidth(480);
        p.setHeight(640);
        p.setFaceRect(new float[]{0, 0, 480, 640});
        p.setTimeController(new int[]{12});
        // Five streams of the bytes 1, 2, 3; the copy test expects a file of exactly 3 bytes.
        InputStream[] models = new InputStream[5];
        for (int i = 0; i < 5; i++) {
            models[i] = new ByteArrayInputStream(new byte[]{1, 2, 3});
        }
        p.setModelInput(models);
        return p;
    }

    @Test
    public void actionsAreAnnouncedInTheirOrderAndTakenOffTheList() throws Exception {
        final LivenessDetector d = new LivenessDetector();
        d.stop(); // before any init, as when the screen closes before its tenth frame
        d.destroy();
        // This listener only records tip codes, in the order they arrive.
        d.registListener(new FaceEngineListener() {
            public void onProcessingTips(int tipsCode) {
                tips.add(tipsCode);
            }

            public void onSlipde(float slipOffset) {
            }

            public void onAnti_Spoofing(Anti_SpoofingResult result) {
            }
        });
        d.registListener(new FaceEngineListener() { // leaves on the first tip
            public void onProcessingTips(int tipsCode) {
                // Removing itself inside a callback must not throw or stop delivery to the first
                // listener.
                d.unRegistListener(this);
            }

            public void onSlipde(float slipOffset) {
            }

            public void onAnti_Spoofing(Anti_SpoofingResult result) {
            }
        });
        // Wrapped in an ArrayList because the detector removes entries, and Arrays.asList alone is
        // fixed-size.
        List<Integer> actions = new ArrayList<Integer>(Arrays.asList(115, 113, 116));
        // 640*480*3/2 = 460800 bytes, the 12-bits-per-pixel size of a 4:2:0 frame at 480x640.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        // Catches exceptions thrown on other threads, so a crash there lands in crashes instead of
        // ending the run.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                crashes.add(e); // on a phone this ends the app
            }
        });
        d.init(RuntimeEnvironment.getApplication(), params(actions)); // the library's stand-in refuses the key
        d.prepare(frame, 480, 640);
        d.startAction(frame, 480, 640);
        // Runs posted main-looper work so the first tip reaches the listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(105, (int) tips.get(0));
        // Waits up to 5 s for a second tip, polling every 20 ms, since it arrives later than the
        // first.
        for (long end = System.currentTimeMillis() + 5000; tips.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // Restored before asserting, so a failed assertion does not leave the handler replaced.
        Thread.setDefaultUncaughtExceptionHandler(host);
        assertEquals(Arrays.asList(105, 115), tips);
        // 115, the first action, was announced and removed, leaving 113 and 116 in their order.
        assertEquals(Arrays.asList(113, 116), actions);
        assertEquals(0, crashes.size());
        d.stop();
        // stop empties the caller's list itself.
        assertEquals(0, actions.size());
        d.destroy();
    }

    @Test
    public void aModelStreamThatReportsNothingAvailableIsCopiedWhole() throws Exception {
        final LivenessDetector d = new LivenessDetector();
        final FaceEngineIntiParams p = params(new ArrayList<Integer>(Arrays.asList(115)));
        final InputStream data = p.getModelInput()[0];
        p.getModelInput()[0] = new InputStream() { // available() is 0, as for a stream still waiting for data
            public int read() throws IOException {
                return data.read();
            }
        };
        // init runs on a daemon thread joined for 5 s, so a hang fails the test instead of
        // blocking it, and the JVM can still exit.
        Thread init = new Thread(new Runnable() {
            public void run() {
                d.init(RuntimeEnvironment.getApplication(), p);
            }
        });
        init.setDaemon(true);
        init.start();
        init.join(5000);
        assertFalse("init hangs", init.isAlive());
        // Length 3 means all of the bytes 1, 2, 3 were written even though available() reported 0.
        assertEquals(3, new File(RuntimeEnvironment.getApplication().getDir("authen_detect100", 0), "authen_detect100.bmd").length());
    }

    @Test(expected = NullPointerException.class)
    public void anEmptyActionListIsRefused() {
        // An init with no actions must throw NullPointerException.
        new LivenessDetector().init(RuntimeEnvironment.getApplication(), params(new ArrayList<Integer>()));
    }
}
