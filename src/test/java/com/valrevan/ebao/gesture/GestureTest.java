/*
 * Robolectric tests of the gesture lock, run against real activities while the stored gesture
 * record for "P1001" is read back from the database. The tests set a pattern, verify it to change
 * or to switch it off, unlock after the session cookie is cleared, and follow the
 * forgotten-gesture link. draw turns a string of grid digits into one touch stroke across the
 * pattern view, and row reloads the stored record after each step. login, start, follow, click,
 * type, idle, await and awaitToast are inherited from AccountTest.
 */
package com.valrevan.ebao.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbUserSwitch;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.gesture.ui.GestureEditActivity;
import com.valrevan.ebao.gesture.ui.GestureVerifyActivity;
import com.valrevan.ebao.login.AccountTest;
import com.valrevan.ebao.login.activity.CheckPasswordActivity;
import com.valrevan.ebao.personal.activity.GesturePwdActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.Utils;

public class GestureTest extends AccountTest {

    /** Draws the pattern ("1"-"9", row by row) on the screen's gesture grid. */
    private static void draw(Activity a, String pattern) {
        // Advances the main looper by 1.1 s so that main-thread work posted up to that far ahead,
        // such as a previous stroke's delayed reset, has run before new touches arrive.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        // The pattern view is reached by position: the first child of the first child of
        // gesture_container, so this depends on that layout's nesting.
        View v = ((ViewGroup) ((ViewGroup) a.findViewById(R.id.gesture_container)).getChildAt(0)).getChildAt(0);
        // A cell is a third of the shorter side, which puts a square 3x3 grid in the middle of a
        // view that may not be square.
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
        float x = 0, y = 0;
        // The loop runs length + 1 times, and the extra pass sends the UP event. For "123": DOWN
        // on 1, MOVE on 2, MOVE on 3, then UP again on 3, because Math.min clamps k to the last
        // character; an empty pattern would throw at charAt(-1).
        for (int k = 0; k <= pattern.length(); k++) {
            // '1' to '9' become indexes 0 to 8, where index % 3 gives the column and index / 3
            // gives the row.
            int i = pattern.charAt(Math.min(k, pattern.length() - 1)) - '1';
            // For '5' (index 4), column 1 and row 1 give a centre half a cell past the first cell,
            // which is the middle of the grid.
            x = (v.getWidth() - 3 * cell) / 2 + cell * (i % 3 + 0.5f);
            y = (v.getHeight() - 3 * cell) / 2 + cell * (i / 3 + 0.5f);
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == pattern.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event uses downTime 0 and metaState 0; only the action and the coordinates
            // vary.
            v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        }
        // Runs what the stroke posted, such as the database write and the prompt text, before the
        // caller asserts.
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Rereads on every call, so each assertion sees the record as stored at that moment.
     */
    private static DbUserSwitch row() {
        return DBHelper.getInstance(RuntimeEnvironment.getApplication()).loadWhereGesture("P1001");
    }

    @Test
    public void setTurnOffAndChangeTheGesture() throws Exception {
        login("wangjg01", "abc123");
        GesturePwdActivity pwd = start(GesturePwdActivity.class);
        click(pwd, R.id.gesture_switchd);
        GestureEditActivity e = follow(pwd, GestureEditActivity.class);
        // Three points are too few: the error shows in text_tip and nothing is saved.
        draw(e, "123");
        assertEquals(e.getString(R.string.point_number_error), text(e, R.id.text_tip));
        // A valid first stroke only changes the prompt to ask for the pattern again; the second
        // matching stroke is what stores it.
        draw(e, "1235");
        assertEquals(e.getString(R.string.setup_gesture_pattern_again), text(e, R.id.text_phone_number));
        draw(e, "1235");
        // After the confirmation, the status is "1" and the MD5 of the pattern string is stored.
        assertEquals("1", row().getGestureStatus());
        assertEquals(Utils.md5("1235"), row().getInputCode());

        // With PARAM_INTENT_FLAG 0, a correct pattern leads on to GestureEditActivity.
        Intent change = new Intent(pwd, GestureVerifyActivity.class).putExtra("PARAM_INTENT_FLAG", 0);
        GestureVerifyActivity v = start(GestureVerifyActivity.class, change);
        draw(v, "1235");
        assertNotNull(follow(v, GestureEditActivity.class));

        Intent off = new Intent(pwd, GestureVerifyActivity.class).putExtra("PARAM_INTENT_FLAG", 1);
        v = start(GestureVerifyActivity.class, off);
        draw(v, "9875");
        // The wrong stroke shows gesture_error_count formatted with 4.
        assertEquals(v.getString(R.string.gesture_error_count, 4), text(v, R.id.text_tip));
        // Lets the error feedback's posted work finish before the second attempt.
        idle();
        draw(v, "1235");
        // With flag 1, the correct pattern sets the status to "0" and closes the screen.
        assertEquals("0", row().getGestureStatus());
        assertTrue(v.isFinishing());
    }

    @Test
    public void unlockAfterSessionTimeoutAndForgotGesture() throws Exception {
        login("wangjg01", "abc123");
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).saveGesture(new DbUserSwitch("P1001", "0", "1", Utils.md5("7415")));
        // With the cookie cleared, the password check below sees the session as expired and hands
        // over to the gesture unlock.
        AndroidApplication.setCookie(null);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CheckPasswordActivity.class).putExtra("com.valrevan.ebao.Extra", 6);
        CheckPasswordActivity p = start(CheckPasswordActivity.class, it);
        type(p, R.id.et_check_phone_number, "abc123");
        click(p, R.id.btn_check_next);
        awaitToast("已超时，请重新登录");
        GestureVerifyActivity u = follow(p, GestureVerifyActivity.class);
        assertEquals(u.getString(R.string.out_gesture_code), text(u, R.id.text_phone_number));
        draw(u, "7415");
        // A correct stroke both restores a cookie and finishes the unlock screen.
        await(() -> AndroidApplication.getCookie() != null && u.isFinishing());

        GestureVerifyActivity v = start(GestureVerifyActivity.class, new Intent(p, GestureVerifyActivity.class).putExtra("PARAM_INTENT_FLAG", 0));
        click(v, R.id.text_forget_gesture);
        Intent next = Shadows.shadowOf(v).getNextStartedActivity();
        assertEquals(CheckPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The forgotten-gesture link opens the password check with extra 10, not the 6 used above.
        assertEquals(10, next.getIntExtra("com.valrevan.ebao.Extra", 0));
    }
}
