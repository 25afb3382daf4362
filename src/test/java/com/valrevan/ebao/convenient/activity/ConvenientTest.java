/*
 * Shared base of the convenience-screen tests. Before each test it nulls four static singleton
 * fields by reflection, and after each test it puts back the location fix and the page size that
 * tests may change. `next` takes the next started intent and fails the test unless it targets the
 * expected activity.
 */
package com.valrevan.ebao.convenient.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import cn.valrevan.app.badiu.location.BDLocationListenerManager;
import cn.valrevan.app.badiu.location.MyBaiduLocationClient;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.login.AccountTest;
import com.valrevan.ebao.support.GlobalConfigManager;
import com.valrevan.ebao.util.Config;

/** Base of the convenience screens' tests: the account tests' fresh backend and singletons, plus this area's. */
public abstract class ConvenientTest extends AccountTest {

    /** The location stand-in's default fix. */
    static final BDLocation FIX = new BDLocation(39.915119, 116.403963, 30f, "北京市", "北京市", "东城区", "东长安街");

    @Before
    public void freshConvenient() throws Exception {
        for (Object[] f : new Object[][] { { AndroidApplication.class, "daoSession" }, { MyBaiduLocationClient.class, "mBDLClient" },
                { BDLocationListenerManager.class, "mBDLManager" }, { GlobalConfigManager.class, "mGloConf" } }) {
            // A renamed field makes `getDeclaredField` throw, which fails every test at setup.
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            // A `null` receiver works here only because each of the listed fields is static.
            field.set(null, null);
        }
    }

    @After
    public void restore() {
        // Tests replace the fix (some with `null`) and change `DEFAULT_PAGE_COUNT`, a mutable
        // static, so both are reset to the values the tests start from.
        LocationClient.setFix(FIX);
        Config.DEFAULT_PAGE_COUNT = 40;
    }

    /**
     * Builds an explicit intent for activity class `c` on the test application's context.
     */
    static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** The next screen the given one started, which must be of class c. */
    static Intent next(Activity from, Class<?> c) {
        // `getNextStartedActivity` removes the intent it returns, so successive calls check
        // successive starts.
        Intent i = shadowOf(from).getNextStartedActivity();
        // The `null` check comes first so the component is read only from a real intent; `fail`
        // throws, so only a matching intent is returned.
        if (i == null || !c.getName().equals(i.getComponent().getClassName())) {
            fail("expected " + c.getSimpleName() + ", got " + i);
        }
        return i;
    }
}
