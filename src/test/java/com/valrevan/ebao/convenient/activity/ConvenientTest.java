package com.valrevan.ebao.convenient.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.badiu.location.BDLocationListenerManager;
import cn.valrevan.app.badiu.location.MyBaiduLocationClient;
import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.UserParamsHelper;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.support.GlobalConfigManager;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.Utils;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

import stub.backend.Backend;

/** Base of the convenience screens' tests: the stand-in backend running and the app's singletons fresh. */
@RunWith(RobolectricTestRunner.class)
public abstract class ConvenientTest {

    @Before
    public void fresh() throws Exception {
        Backend.start();
        AndroidApplication.setCookie(null);
        ((List<?>) get(CallBackManager.getInstance(), CallBackManager.class, "mListeners")).clear();
        for (Object[] f : new Object[][] { { UserHelper.class, "helper" }, { DBHelper.class, "instance" },
                { AndroidApplication.class, "daoSession" }, { MyBaiduLocationClient.class, "mBDLClient" },
                { BDLocationListenerManager.class, "mBDLManager" }, { GlobalConfigManager.class, "mGloConf" } }) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    static Object get(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static <T extends Activity> T start(Class<T> c) {
        return start(c, intent(c));
    }

    /** The next screen the given one started, which must be of class c. */
    static Intent next(Activity from, Class<?> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !c.getName().equals(i.getComponent().getClassName())) {
            fail("expected " + c.getSimpleName() + ", got " + i);
        }
        return i;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the stand-in's replies arrive until the condition holds (10 s at most). */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + toast());
            }
            Thread.sleep(20);
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the app's own request and keeps the user as the login screen does. */
    static void login(String user, String pwd) throws Exception {
        final UserDTO[] out = new UserDTO[1];
        CommonUser.getCommonUser().addListener(new cn.valrevan.app.abs.callback.OnResultCallBack() {
            public void onStartCallBack(String from, String... params) {
            }

            public void onResumeCallBack() {
            }

            public void onFinishCallBack(String from, String code, Object data, String... tags) {
                if ("login".equals(from) && "0".equals(code)) {
                    out[0] = (UserDTO) data;
                }
            }
        });
        CommonUser.getCommonUser().login(UserParamsHelper.getLoginParams(user, Utils.md5(pwd), "4"));
        await(() -> out[0] != null);
        UserHelper.getInstance().setUserDTO(out[0]);
        UserHelper.getInstance().setLoginMode(1);
    }
}
