/*
 * Robolectric base for the account screens' tests: `fresh()` resets Backend and the app's shared
 * singletons before each test, and the static helpers drive screens from the test. `start()` takes
 * an activity through its full setup and records its controller, and `follow()` moves from one
 * screen to the one it launched. `type()`, `click()` and `await()` enter input, run the main
 * looper and poll until a reply's effect shows. Screens must be opened through `start()` or
 * `follow()`, because the controllers map is the only link from an activity to its lifecycle
 * controller, used by `controller()` and by the pausing in `follow()`.
 */
package com.valrevan.ebao.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.UserParamsHelper;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.support.ActivityHelper;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.support.obj.UserLoginKey;
import com.valrevan.ebao.util.SpUtils;
import com.valrevan.ebao.util.Utils;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

import stub.backend.Backend;

/** Base of the account screens' tests: a fresh stand-in backend and fresh app singletons for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTest {

    /**
     * Empties CallBackManager's and ActivityHelper's lists in place and nulls the static
     * UserHelper and DBHelper instances, so nothing an earlier test left in them reaches this one.
     */
    @Before
    public void fresh() throws Exception {
        Backend.reset();
        controllers.clear();
        AndroidApplication.setCookie(null);
        // `clear()` empties the existing list object instead of replacing it, so any reference to
        // that list already held elsewhere sees the emptied list.
        clear(CallBackManager.getInstance(), "mListeners");
        clear(ActivityHelper.getInstance(), "mActivities");
        set(UserHelper.class, "helper", null);
        set(DBHelper.class, "instance", null);
        set(SpUtils.class, "sp", RuntimeEnvironment.getApplication().getSharedPreferences("", 0));
    }

    /** A field of the app's, made readable. */
    protected static Field field(Class<?> c, String name) throws Exception {
        // `getDeclaredField` finds only fields declared on that exact class, not inherited ones,
        // and throws `NoSuchFieldException` if the name is absent; `setAccessible` lets private
        // fields be read and written.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Writes a static field, which is why the target object given to `Field.set` is null.
     */
    private static void set(Class<?> c, String name, Object value) throws Exception {
        field(c, name).set(null, value);
    }

    /**
     * Assumes the field holds a List: another type fails with `ClassCastException`, and a null
     * field fails with `NullPointerException` on `clear()`.
     */
    private static void clear(Object o, String name) throws Exception {
        ((List<?>) field(o.getClass(), name).get(o)).clear();
    }

    /**
     * Maps each started activity to its controller so later calls can drive its lifecycle;
     * `fresh()` clears it and `follow()` removes the screen it leaves.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    protected static <T extends Activity> T start(Class<T> c, Intent intent) {
        // `setup()` takes the activity through create, start, post-create, resume and visible, so
        // it accepts input on return.
        ActivityController<T> ctl = Robolectric.buildActivity(c, intent).setup();
        controllers.put(ctl.get(), ctl);
        return ctl.get();
    }

    /**
     * Returns null for an activity not started through `start()`, or one already left through
     * `follow()`.
     */
    protected static ActivityController<?> controller(Activity a) {
        return controllers.get(a);
    }

    /**
     * The intent targets the class with the test application as context and carries no extras.
     */
    protected static <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** Starts the screen the given one asked for, with its intent, and pauses the given one under it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> c) {
        Intent next;
        // `getNextStartedActivity` removes each intent it returns, so intents for other screens
        // seen before the match are dropped, and a later `follow()` on the same screen sees only
        // later starts.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (c.getName().equals(next.getComponent().getClassName())) {
                // Removing the controller means a later `follow()` from the same screen will not
                // pause it again; `ctl` is null when the screen was never registered.
                ActivityController<?> ctl = controllers.remove(from);
                if (ctl != null) {
                    ctl.pause();
                }
                return start(c, next);
            }
        }
        // `fail` throws, so the return after it only satisfies the compiler.
        fail("no " + c.getSimpleName() + " started");
        return null;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Running the main looper after the click lets checks made right after `click()` see its
        // direct effects, such as a toast from an input check.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the replies of the stand-in arrive until the condition holds (10 s at most). */
    protected static void await(Callable<Boolean> done) throws Exception {
        // The condition is tested before the deadline, so one that turns true on the last pass
        // still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + toast());
            }
            // Pauses 20 ms between polls, so the 10000 ms limit allows roughly 500 passes.
            Thread.sleep(20);
        }
    }

    protected static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Compares in this order so that a null from no toast yet counts as false instead
                // of throwing.
                return text.equals(toast());
            }
        });
    }

    /** Text of the latest toast, plain or with an image. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        String s = ShadowToast.getTextOfLatestToast();
        // `getTextOfLatestToast` gives the text of toasts built from text; for a toast with its
        // own view it is null, and the view is read instead, assumed to be a TextView.
        return s != null ? s : ((TextView) t.getView()).getText().toString();
    }

    protected static String smsCode(String phone) throws Exception {
        return Backend.lastSmsCode(phone);
    }

    /** Logs in through the app's own request and stores the user as LoginActivity does. */
    protected static UserDTO login(final String user, String pwd) throws Exception {
        // One-element array because the anonymous listener can only capture effectively final
        // locals, so it writes its result into the array.
        final UserDTO[] out = new UserDTO[1];
        cn.valrevan.app.abs.callback.OnResultCallBack l = new cn.valrevan.app.abs.callback.OnResultCallBack() {
            public void onStartCallBack(String from, String... params) {
            }

            public void onResumeCallBack() {
            }

            public void onFinishCallBack(String from, String code, Object data, String... tags) {
                // Only a finish callback from "login" with code "0" fills the result; failed
                // logins are ignored, so `await()` then times out and reports the last toast.
                if ("login".equals(from) && "0".equals(code)) {
                    out[0] = (UserDTO) data;
                }
            }
        };
        CommonUser.getCommonUser().addListener(l);
        // The password goes as its MD5 from `Utils.md5`, with type "4"; the same hash and type are
        // stored in the login key below.
        CommonUser.getCommonUser().login(UserParamsHelper.getLoginParams(user, Utils.md5(pwd), "4"));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return out[0] != null;
            }
        });
        CallBackManager.getInstance().removeListener(l);
        UserHelper.getInstance().setUserDTO(out[0]);
        // Login mode 1 here; the third-party login in PhoneTest expects mode 2 instead.
        UserHelper.getInstance().setLoginMode(1);
        UserLoginKey key = new UserLoginKey();
        key.setUserName(user);
        key.setMd5Psd(Utils.md5(pwd));
        key.setType("4");
        UserHelper.getInstance().addUserLoginKey(key);
        assertNotNull(UserHelper.getInstance().getUserDTO());
        return out[0];
    }
}
