/*
 * Checks presenter and networking rules without full screens: presenters are built from the app
 * component with a null second argument and report through Message objects aimed at a
 * RecordingView, whose lists the tests read. setUp starts the server and makes a new RecordingView
 * for each test. Other tests cover main-thread delivery of messages, the token on authorized
 * requests and how PermissionUtils sorts permission results.
 */
package com.fensarel.lbsguard.rules;

import static com.fensarel.lbsguard.AppTestSupport.idleUntil;
import static com.fensarel.lbsguard.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.app.lib.mvp.Message;
import com.app.lib.utils.PermissionUtils;
import com.app.lib.utils.SpUtils;
import com.app.lib.utils.ToastUtils;
import com.fensarel.lbsguard.AppTestSupport;
import com.fensarel.lbsguard.app.net.HttpRequests;
import com.fensarel.lbsguard.app.net.ResponseCallback;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.mvp.presenter.AddFriendPresenter;
import com.fensarel.lbsguard.mvp.presenter.LoginPresenter;
import com.fensarel.lbsguard.mvp.presenter.MainPresenter;
import com.fensarel.lbsguard.mvp.ui.activity.FriendListActivity;
import com.location.fangwei.R;
import com.runtime.permission.RuntimePermissions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PresenterRulesTest {
    private Context app;
    private RecordingView view;

    @Before
    public void setUp() {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        view = new RecordingView();
    }

    @Test
    public void loginChecksPhoneThenCodeThenConsent() {
        LoginPresenter login = new LoginPresenter(ToastUtils.obtainAppComponent(app), null);
        // The six calls are matched against six expected messages in order: a six-digit phone, an
        // empty code, consent false, a null phone, a ten-digit friend number and an empty remind
        // text.
        login.checkLogin(Message.obtain(view), "138000", "", false);
        login.checkLogin(Message.obtain(view), "13800080001", "", false);
        login.checkLogin(Message.obtain(view), "13800080001", "123456", false);
        login.checkLogin(Message.obtain(view), null, null, true);
        new AddFriendPresenter(ToastUtils.obtainAppComponent(app), null).addFriend(Message.obtain(view), "1390000000", false);
        new MainPresenter(ToastUtils.obtainAppComponent(app), null).addRemind(Message.obtain(view), "", 0, 0);
        assertEquals(List.of(app.getString(R.string.s), app.getString(R.string.r), app.getString(R.string.q),
                app.getString(R.string.s), app.getString(R.string.s), app.getString(R.string.b9)), view.messages);
    }

    @Test
    public void firstShowNeedsRegisterFirstAndNoAuditMode() {
        // With audit mode on, a successful first login must not consume the first-show flag.
        AppTestSupport.savedConfig(config -> config.setAuditMode(1));
        // Requesting a code makes the server hold one, which lastCode reads back for the login
        // call.
        AppTestSupport.call("user/GetSMSCode", "{\"phone\":\"13800080002\"}", null);
        new LoginPresenter(ToastUtils.obtainAppComponent(app), null)
                .checkLogin(Message.obtain(view), "13800080002", AppTestSupport.server().lastCode("13800080002"), true);
        idleUntil(() -> !view.states.isEmpty());
        // The view gets only state 2, and the first-show flag still reads as its default of true.
        assertEquals(List.of(2), view.states);
        assertTrue(SpUtils.getBooleanOrDefault(app, "sp_key_is_first_show", true));
    }

    @Test
    public void messagesFromOtherThreadsReachTheViewOnTheMainThread() throws InterruptedException {
        Message message = Message.obtain(view);
        // send runs on a worker thread and join makes sure it has run before waiting, so the check
        // shows the view was called on the main looper thread.
        Thread worker = new Thread(message::send);
        worker.start();
        worker.join();
        idleUntil(() -> !view.states.isEmpty());
        assertEquals(Looper.getMainLooper().getThread(), view.handledOn);
    }

    @Test
    public void authorizedCallsCarryTheTokenAndPlainOnesDoNot() {
        AppTestSupport.loggedIn("13800080003");
        List<String> outcomes = new ArrayList<>();
        ResponseCallback.Listener listener = new ResponseCallback.Listener() {
            @Override
            public void onSuccess(BaseBean bean) {
                outcomes.add("ok");
            }

            @Override
            public void onFailure(int code, String msg) {
                outcomes.add(code + " " + msg);
            }
        };
        // The authorized call succeeds, while the plain call to the same endpoint fails with code
        // 1 and the login message because it carries no token; the token itself stays stored.
        HttpRequests.getAuthorized("https://api.locator.example/locating/user/Info", "", new ResponseCallback(listener));
        idleUntil(() -> outcomes.size() == 1);
        HttpRequests.get("https://api.locator.example/locating/user/Info", "", new ResponseCallback(listener));
        idleUntil(() -> outcomes.size() == 2);
        assertEquals(List.of("ok", "1 请先登录"), outcomes);
        assertTrue(TokenManager.getToken().getToken() != null);
    }

    @Test
    public void permissionRequestsReportGrantedDeniedOrNeverAskAgain() {
        Activity activity = launch(new Intent(app, FriendListActivity.class));
        RuntimePermissions runtimePermissions = new RuntimePermissions(activity);
        List<String> outcomes = new ArrayList<>();
        PermissionUtils.Callback callback = new PermissionUtils.Callback() {
            @Override
            public void onGranted() {
                outcomes.add("granted");
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                outcomes.add("denied " + deniedPermissions.size());
            }

            @Override
            public void onNeverAskAgain(List<String> neverAskAgainPermissions) {
                outcomes.add("never " + neverAskAgainPermissions.size());
            }
        };
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
        // READ_PHONE_STATE is granted beforehand, so the first request reports granted at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionUtils.request(callback, runtimePermissions, null, Manifest.permission.READ_PHONE_STATE);
        // Of the two permissions asked for, only location gets a result; denied without a
        // rationale, it counts as never ask again, with a list of one.
        PermissionUtils.request(callback, runtimePermissions, null, asked);
        idleUntil(() -> activity.getFragmentManager().findFragmentByTag("RuntimePermissions") != null);
        RuntimePermissions.RequestFragment fragment = (RuntimePermissions.RequestFragment) activity.getFragmentManager().findFragmentByTag("RuntimePermissions");
        fragment.onRequestPermissionsResult(42, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        // The request fragment is removed once the result is handled, so the next request can add
        // a new one.
        idleUntil(() -> activity.getFragmentManager().findFragmentByTag("RuntimePermissions") == null);

        // With a rationale set, the same denial is reported as denied rather than never ask again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        PermissionUtils.request(callback, runtimePermissions, null, asked);
        idleUntil(() -> activity.getFragmentManager().findFragmentByTag("RuntimePermissions") != null);
        ((RuntimePermissions.RequestFragment) activity.getFragmentManager().findFragmentByTag("RuntimePermissions"))
                .onRequestPermissionsResult(42, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("granted", "never 1", "denied 1"), outcomes);
    }
}
