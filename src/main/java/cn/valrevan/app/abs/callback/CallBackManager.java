package cn.valrevan.app.abs.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of listeners shared by every request object: each start and each finish goes to every
 * registered listener, which filters by the action id itself.
 */
public class CallBackManager {
    private static CallBackManager mInstance;

    private final List<OnResultCallBack> mListeners = new ArrayList<OnResultCallBack>();

    private CallBackManager() {
    }

    public static synchronized CallBackManager getInstance() {
        if (mInstance == null) {
            mInstance = new CallBackManager();
        }
        return mInstance;
    }

    /**
     * A listener already held, or null, is ignored, so a screen registered twice hears each
     * reply once.
     */
    public void addListener(OnResultCallBack l) {
        if (l != null && !mListeners.contains(l)) {
            mListeners.add(l);
        }
    }

    public void removeListener(OnResultCallBack l) {
        mListeners.remove(l);
    }

    // Handlers start activities and requests, which add and remove listeners: walk a copy.
    public void startCallBack(String actionId, String... args) {
        for (OnResultCallBack l : new ArrayList<OnResultCallBack>(mListeners)) {
            l.onStartCallBack(actionId, args);
        }
    }

    public void finishCallBack(String actionId, String code, Object obj, String... args) {
        for (OnResultCallBack l : new ArrayList<OnResultCallBack>(mListeners)) {
            l.onFinishCallBack(actionId, code, obj, args);
        }
    }
}
