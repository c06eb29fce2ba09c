/*
 * Adapts OkGo string responses to a two-method Listener: the body is parsed with fastjson into a
 * BaseBean, and the bean's error field decides between onSuccess and onFailure. Codes set locally
 * are -2 for a request error, -5 for offline or a missing response, and -10 for an empty or
 * unparsable body; other codes are the server's error value. Server code 2 also saves a new token
 * through TokenManager before reporting failure. With no listener, results are dropped.
 */
package com.fensarel.lbsguard.app.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.TokenBean;
import com.location.fangwei.R;

public class ResponseCallback extends StringCallback {

    private Listener listener;

    public ResponseCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Response<String> response) {
        if (listener != null) {
            // Starts as a generic request failure and becomes -5 when no network is connected,
            // whether or not a response object exists.
            int code = -2;
            String msg = "";
            if (response != null) {
                if (!NetworkUtils.isNetworkConnected()) {
                    code = -5;
                }
            } else {
                if (!NetworkUtils.isNetworkConnected()) {
                    code = -5;
                }
                // Only a null response gets the user-facing message; otherwise msg stays empty.
                msg = ResourceHelper.getString(R.string.cr);
            }

            listener.onFailure(code, msg);
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (listener != null) {
            if (response != null) {
                if (!TextUtils.isEmpty(response.body())) {
                    try {
                        BaseBean bean = JSON.parseObject(response.body(), BaseBean.class);

                        if (CommonUtils.isNotNull(bean)) {
                            // 0 is the only server code passed to onSuccess.
                            switch (bean.getError()) {
                                case 0:
                                    listener.onSuccess(bean);
                                    break;
                                case 2:
                                    //需要刷新TOKEN
                                    //保存新的TOKEN
                                    TokenBean tokenBean = JSON.parseObject(bean.getData(), TokenBean.class);
                                    // The data of an error-2 reply holds the replacement token,
                                    // and it is stored before the failure is reported.
                                    TokenManager.saveToken(tokenBean);
                                    //返回错误
                                    listener.onFailure(bean.getError(), bean.getMessage());
                                    break;
                                case 4:
                                case 5:
                                    //返回错误，不带消息
                                    listener.onFailure(bean.getError(), "");
                                    break;
                                default:
                                    listener.onFailure(bean.getError(), bean.getMessage());
                                    break;
                            }
                        } else {
                            //返回NULL
                            listener.onFailure(bean.getError(), bean.getMessage());
                        }
                    } catch (Exception e) {
                        //JSON解析失败
                        listener.onFailure(-10, "");
                    }
                } else {
                    //JSON为空
                    listener.onFailure(-10, "");
                }
            } else {
                //响应为空
                listener.onFailure(-5, ResourceHelper.getString(R.string.cr));
            }
        }
    }

    public interface Listener {

        /**
         * Receives only beans whose error field is 0.
         */
        void onSuccess(BaseBean bean);

        /**
         * code is either a server error value or one of -2, -5 and -10; msg may be empty.
         */
        void onFailure(int code, String msg);
    }
}
