/*
 * Checks session storage in GlobalRepository and SpUtils against the test server. setUp takes the
 * repository from the app component's repository manager, so it works on the same stored values
 * the tests write through SpUtils. The tests cover object round trips, quit against logout, and
 * how fetched user info sets the VIP state.
 */
package com.fensarel.lbsguard.rules;

import static com.fensarel.lbsguard.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.lib.mvp.Message;
import com.app.lib.utils.SpUtils;
import com.app.lib.utils.ToastUtils;
import com.fensarel.lbsguard.AppTestSupport;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.UserInfoApi;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.net.bean.UpdateBean;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;
import com.fensarel.lbsguard.mvp.presenter.MainPresenter;
import com.fensarel.lbsguard.mvp.presenter.MinePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {
    private Context app;
    private GlobalRepository repository;
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        repository = ToastUtils.obtainAppComponent(app).getRepositoryManager().getRepository(GlobalRepository.class);
    }

    @Test
    public void storedObjectsComeBackWholeAndNullRemovesThem() {
        UpdateBean update = new UpdateBean();
        update.setType(2);
        // The nested UpdateBean is checked after reading back, so the whole object graph must be
        // stored, not only top-level fields.
        ConfigBean config = AppTestSupport.savedConfig(c -> c.setUpdate(update));
        ConfigBean read = (ConfigBean) SpUtils.getObject(app, "sp_key_config");
        assertEquals(config.getServiceContact(), read.getServiceContact());
        assertEquals(2, read.getUpdate().getType());
        // Putting null removes the key, and with no config stored isFirstShow is true.
        SpUtils.put(app, "sp_key_config", null);
        assertNull(SpUtils.get(app, "sp_key_config"));
        assertTrue(repository.isFirstShow());
    }

    @Test
    public void logoutDropsTheTokenAndQuitKeepsIt() {
        AppTestSupport.loggedIn("13800070001");
        // quit clears the login flag and sets the user id to "" but keeps the token; only logout
        // clears the token.
        repository.quit();
        assertFalse(repository.isLogin());
        assertEquals("", repository.getUserId());
        String token = TokenManager.getToken().getToken();
        assertTrue(token != null && !token.isEmpty());
        repository.logout();
        assertNull(TokenManager.getToken().getToken());
    }

    @Test
    public void userInfoMakesVipOnlyWithAnEndTimeStoredInMilliseconds() {
        AppTestSupport.loggedIn("13800070002");
        UserInfoApi.requestUserInfo();
        // A nonzero value is stored first so the wait shows the request writing 0 when the server
        // has no end time.
        SpUtils.put(app, "sp_key_user_vip_time", 5L);
        idleUntil(() -> SpUtils.getLong(app, "sp_key_user_vip_time") == 0L);
        assertFalse(repository.isVip());

        server.setVipUntil("13800070002", 2000000000L);
        RecordingView view = new RecordingView();
        new MainPresenter(ToastUtils.obtainAppComponent(app), null).fetchUserInfo(Message.obtain(view));
        idleUntil(() -> view.states.contains(2));
        assertTrue(repository.isVip());
        // The server's end time of 2000000000 seconds is stored multiplied by 1000 as
        // 2000000000000 milliseconds.
        assertEquals(2000000000000L, repository.getVipTime());
        assertEquals("13800070002", repository.getUserId());

        new MinePresenter(ToastUtils.obtainAppComponent(app)).fetchUserInfo(Message.obtain(view));
        // MinePresenter reports state 1 where MainPresenter reported state 2 for the same fetch.
        idleUntil(() -> view.states.contains(1));
    }
}
