/*
 * One test serves a JSON reply from an in-process HttpServer and checks both the form body
 * received and the callbacks. The other posts to a port that was just closed to force a transport
 * error. Listeners go on the shared CallBackManager singleton and are removed after each test.
 * awaitFinish drains the main looper in a loop so callbacks posted there get to run.
 */
package cn.valrevan.app.volley;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.abs.callback.OnResultCallBack;
import cn.valrevan.app.siabout.CommonSiAbout;
import cn.valrevan.app.siabout.SiAboutParamsHelper;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;
import com.valrevan.ebao123.std.home.dto.TurnImgDTO;

/** A request through RequestManager: every listener hears its start and finish once, with the parsed reply or the error. */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {

    /** Records "start key tag" and "finish key code tag" lines, and the last finish data. */
    static class Recorder implements OnResultCallBack {
        /**
         * Each callback becomes one text entry, so a whole sequence can be compared with a single
         * string.
         */
        final List<String> calls = new ArrayList<String>();
        /**
         * Overwritten on each finish, so it holds the last parsed DTO or error object.
         */
        Object data;

        public void onStartCallBack(String from, String... params) {
            // Expects at least one param; only the first is recorded.
            calls.add("start " + from + " " + params[0]);
        }

        public void onResumeCallBack() {
        }

        public void onFinishCallBack(String from, String code, Object data, String... tags) {
            // Records only the first tag, so a call with no tags cannot be recorded.
            calls.add("finish " + from + " " + code + " " + tags[0]);
            this.data = data;
        }
    }

    private final Recorder screen = new Recorder();
    private final Recorder other = new Recorder();
    private HttpServer server;

    @After
    public void tearDown() {
        // The manager is a singleton, so listeners left registered would hear the next test's
        // requests.
        CallBackManager.getInstance().removeListener(screen);
        CallBackManager.getInstance().removeListener(other);
        // stop(0) closes the server at once, without waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    /**
     * Polls for up to 10000 ms. Each pass runs the queued main-looper work, then looks for any
     * finish entry, then sleeps 20 ms.
     */
    private void awaitFinish(Recorder r) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            for (String c : r.calls) if (c.startsWith("finish")) return;
            Thread.sleep(20);
        }
        // The message lists the calls seen so far, which shows whether the start at least arrived.
        throw new AssertionError("no finish: " + r.calls);
    }

    @Test
    public void replyBodyReachesEveryListenerOnceWithItsCode() throws Exception {
        // A one-element array, so the handler lambda can hand the decoded form back to the test
        // thread.
        final String[] form = new String[1];
        // Port 0 lets the system pick a free port; it is read back through getAddress for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) body.write(b);
            // Decoded so the assertion can match the action and the JSON data literally.
            form[0] = URLDecoder.decode(body.toString("UTF-8"), "UTF-8");
            byte[] out = "{\"code\":\"0\",\"img_list\":[{\"image_id\":\"7\",\"url\":\"http://portal.example:8888/app/a.html\"}]}".getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        CommonSiAbout about = CommonSiAbout.getCommonSiAbout();
        // A screen registers in onResume and again through the request object; null is ignored.
        CallBackManager.getInstance().addListener(screen);
        // The assertion below expects exactly one start and one finish for screen despite this
        // second registration.
        about.addListener(screen);
        about.addListener(null);
        CallBackManager.getInstance().addListener(other);

        // The last argument "0" is the tag that comes back as the last word of both the start and
        // the finish line.
        RequestManager.post("http://127.0.0.1:" + server.getAddress().getPort() + "/portal/port.htm", "get_turnimg",
                SiAboutParamsHelper.getTurnImgParams("5"), about, TurnImgDTO.class, "0");
        awaitFinish(screen);
        // Runs any main-looper work left after screen's finish, so other's callbacks are counted
        // too.
        shadowOf(getMainLooper()).idle();

        // Passing form[0] as the message prints the received body if the check fails.
        assertTrue(form[0], form[0].contains("action=2101") && form[0].contains("data={\"num\":\"5\"}"));
        for (Recorder r : new Recorder[]{screen, other}) {
            // In the finish line the first 0 is the code and the second is the tag passed to post.
            assertEquals("[start get_turnimg 0, finish get_turnimg 0 0]", r.calls.toString());
            TurnImgDTO dto = (TurnImgDTO) r.data;
            // Image id "7" from the reply's img_list reaches each listener as a parsed TurnImgDTO.
            assertEquals("7", dto.getImg_list().get(0).getImage_id());
        }
    }

    @Test
    public void transportErrorReachesTheListenerAsVolleyError() throws Exception {
        // Binds a free port and closes it at once, so the post finds nothing listening and fails
        // at connect.
        ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int closedPort = s.getLocalPort();
        s.close();
        CallBackManager.getInstance().addListener(screen);

        RequestManager.post("http://127.0.0.1:" + closedPort + "/portal/port.htm", "get_turnimg",
                SiAboutParamsHelper.getTurnImgParams("5"), CommonSiAbout.getCommonSiAbout(), TurnImgDTO.class, "1");
        awaitFinish(screen);

        // Index 1 is the finish entry after start: the code word is volleyError and the tag is the
        // "1" given to post.
        assertEquals("finish get_turnimg volleyError 1", screen.calls.get(1));
        assertTrue(screen.data instanceof VolleyError);
    }
}
