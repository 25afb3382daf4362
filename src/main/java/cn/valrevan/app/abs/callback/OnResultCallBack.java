package cn.valrevan.app.abs.callback;

/**
 * Receives the start and the finish of every request posted through RequestManager.
 */
public interface OnResultCallBack {

    void onStartCallBack(String from, String... params);

    void onResumeCallBack();

    void onFinishCallBack(String from, String code, Object data, String... tags);
}
