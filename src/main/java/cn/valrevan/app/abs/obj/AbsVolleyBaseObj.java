/*
 * Turns Volley replies into callback results. A successful reply body is decoded into the given
 * class and, when it is a BaseDTO or BaseDTO2, handed with its code to mCallbackManager under the
 * request tag. A failure is handed on with a code chosen by whether the network is available.
 * requestSuccess and requestError route into these two paths, and mCallbackManager must be set
 * before either runs.
 */
package cn.valrevan.app.abs.obj;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.abs.callback.OnResultCallBack;
import cn.valrevan.app.volley.RequestConfig;
import cn.valrevan.app.volley.callback.VolleyRequestListener;

import com.android.volley.VolleyError;
import com.valrevan.ebao.util.JsonUtil;
import com.valrevan.ebao.util.NetworkUtils;
import com.valrevan.ebao.util.logger.LOG;
import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.common.dto.BaseDTO2;

/**
 * @描述: 基于volley网络框架的Obj基类
 */
public class AbsVolleyBaseObj extends AbsBaseObj implements VolleyRequestListener {
    /**
     * Must be set before addListener is called or a reply arrives, since those paths use it
     * without a null check; only startCallBack tolerates null.
     */
    protected CallBackManager mCallbackManager;

    public void addListener(OnResultCallBack l) {
        mCallbackManager.addListener(l);
    }

    public void startCallBack(String actionId, String... args) {
        if (mCallbackManager != null) {
            mCallbackManager.startCallBack(actionId, args);
        }
    }

    /**
     * @param args json
     * @功能说明：post成功时候的处理
     */
    public void successCallBack(String args, String tag, Class<?> mClass, String... param) {
        LOG.d("successCallBack =" + tag + "====" + args);

        Object obj = JsonUtil.jsonToBean(args, mClass);
        // A null decode, or an object of neither DTO type, produces no finishCallBack for this
        // tag.
        if (obj != null) {
            try {
                if (obj instanceof BaseDTO) {
                    mCallbackManager.finishCallBack(tag, ((BaseDTO) obj).getCode(), obj, param);
                } else if (obj instanceof BaseDTO2) {
                    mCallbackManager.finishCallBack(tag, ((BaseDTO2) obj).getCode(), obj, param);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void handleVolleyError(VolleyError arg, String tag, Class<?> mClass, String... param) {
        // Example: a timeout while online reports VOLLEY_ERROR, and any error while offline
        // reports VOLLEY_NOT_NET.
        if (NetworkUtils.isNetworkAvailable()) {
            ///非网络层异常
            mCallbackManager.finishCallBack(tag, RequestConfig.VOLLEY_ERROR, arg, param);
        } else {
            mCallbackManager.finishCallBack(tag, RequestConfig.VOLLEY_NOT_NET, arg, param);
        }

    }

    @Override
    public void requestSuccess(String arg, String tag, Class<?> mClass, String... param) {
        successCallBack(arg, tag, mClass, param);
    }

    @Override
    public void requestError(VolleyError arg, String tag, Class<?> mClass, String... param) {
        handleVolleyError(arg, tag, mClass, param);
    }


}
