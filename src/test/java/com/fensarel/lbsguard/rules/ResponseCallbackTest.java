/*
 * Feeds raw bodies straight to ResponseCallback.onSuccess and onError, with no network involved,
 * and records what the listener gets as "ok data" or "code message". Each call builds a new
 * callback but writes the same outcome field, so every assertion reads the latest call.
 */
package com.fensarel.lbsguard.rules;

import static org.junit.Assert.assertEquals;

import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.location.fangwei.R;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {
    private String outcome;

    private ResponseCallback callback() {
        return new ResponseCallback(new ResponseCallback.Listener() {
            @Override
            public void onSuccess(BaseBean bean) {
                outcome = "ok " + bean.getData();
            }

            @Override
            public void onFailure(int code, String msg) {
                outcome = code + " " + msg;
            }
        });
    }

    /**
     * Wraps the body in a successful response, so only the body decides the outcome.
     */
    private String answer(String body) {
        callback().onSuccess(Response.success(body));
        return outcome;
    }

    @Test
    public void errorCodesDecideSuccessMessageAndTokenRefresh() {
        // Error 0 passes data to onSuccess, codes 1 and 2 pass the server message, and codes 4 and
        // 5 drop it as empty; the error 2 data carrying a token replaces the stored token with t2.
        assertEquals("ok {\"a\":1}", answer("{\"error\":0,\"message\":\"\",\"data\":\"{\\\"a\\\":1}\"}"));
        assertEquals("1 请先登录", answer("{\"error\":1,\"message\":\"请先登录\",\"data\":\"\"}"));
        assertEquals("4 ", answer("{\"error\":4,\"message\":\"hidden\",\"data\":\"\"}"));
        assertEquals("5 ", answer("{\"error\":5,\"message\":\"hidden\",\"data\":\"\"}"));
        assertEquals("2 账号已注销", answer("{\"error\":2,\"message\":\"账号已注销\",\"data\":\"{\\\"am\\\":1,\\\"token\\\":\\\"t2\\\"}\"}"));
        assertEquals("t2", TokenManager.getToken().getToken());
    }

    @Test
    public void unreadableAnswersAndFailuresGiveTheirCodes() {
        String networkError = RuntimeEnvironment.getApplication().getString(R.string.cr);
        // Non-JSON and empty bodies both give -10 with no message; a null response gives -5 and an
        // error response gives -2, and the network error string appears only when the response
        // itself is null.
        assertEquals("-10 ", answer("not json"));
        assertEquals("-10 ", answer(""));
        callback().onSuccess(null);
        assertEquals("-5 " + networkError, outcome);
        callback().onError(Response.error(new IOException("refused")));
        assertEquals("-2 ", outcome);
        callback().onError(null);
        assertEquals("-2 " + networkError, outcome);
    }
}
