package cn.valrevan.app.volley;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.abs.callback.OnResultCallBack;
import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountConfig;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;
import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.UserConfig;
import cn.valrevan.app.user.UserParamsHelper;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.util.Utils;
import com.valrevan.ebao123.std.pbase.dto.UserInfoAllDTO;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

import stub.backend.Backend;

/** The app's request classes against the stand-in backend: login, the lock, and a session-gated hall query. */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest {

    private final List<Object[]> replies = new ArrayList<Object[]>();
    private final OnResultCallBack listener = new OnResultCallBack() {
        public void onStartCallBack(String from, String... params) {
        }

        public void onResumeCallBack() {
        }

        public void onFinishCallBack(String from, String code, Object data, String... tags) {
            replies.add(new Object[]{from, code, data});
        }
    };

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        AndroidApplication.setCookie(null);
        CallBackManager.getInstance().addListener(listener);
    }

    @After
    public void tearDown() {
        CallBackManager.getInstance().removeListener(listener);
    }

    /** Runs the main looper until the reply for the key arrives (10 s at most); returns {key, code, dto}. */
    private Object[] await(String key) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            for (Object[] r : replies) {
                if (key.equals(r[0])) {
                    replies.remove(r);
                    return r;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no reply for " + key);
    }

    private Object[] login(String user, String password) throws InterruptedException {
        CommonUser.getCommonUser().login(UserParamsHelper.getLoginParams(user, Utils.md5(password), "4"));
        return await(UserConfig.LOGIN);
    }

    private Object[] basicInfo() throws InterruptedException {
        CommonSiAccount.getCommonSiAccount().getUserBasicInfo(SiAccountParamsHelper.getUserBasicInfoParams("P1001"));
        return await(SiAccountConfig.GET_USER_BASIC_INFO);
    }

    @Test
    public void loginReachesTheListenerWithTheUserAndSavesTheCookie() throws Exception {
        Object[] r = login("wangjg01", "abc123");
        assertEquals("0", r[1]);
        UserDTO user = (UserDTO) r[2];
        assertEquals("P1001", user.getMiId());
        assertEquals("0", user.getRetire_flag());
        assertTrue(AndroidApplication.getCookie(), AndroidApplication.getCookie().startsWith("SID="));
    }

    @Test
    public void repeatedWrongPasswordsLockTheAccount() throws Exception {
        for (int i = 1; i < 5; i++) {
            assertEquals("25008", login("lina2010", "wrong1")[1]);
        }
        assertEquals("25014", login("lina2010", "wrong1")[1]);
        assertEquals("25014", login("lina2010", "abc123")[1]);
    }

    @Test
    public void hallQueryAnswersWithTheSessionAndAsksForLoginWithout() throws Exception {
        assertEquals("1000", basicInfo()[1]);
        login("wangjg01", "abc123");
        Object[] r = basicInfo();
        assertEquals("0", r[1]);
        assertEquals("王建国", ((UserInfoAllDTO) r[2]).getUserBrief().getP_name());
    }
}
