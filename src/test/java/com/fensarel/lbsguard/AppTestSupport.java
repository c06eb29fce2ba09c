package com.fensarel.lbsguard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.net.HttpRequests;
import com.fensarel.lbsguard.app.net.TokenManager;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.net.bean.TokenBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

/**
 * Runs the app in Robolectric against the stub server, started in-process on a free port.
 */
public final class AppTestSupport {
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static StubServer server;
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    private AppTestSupport() {
    }

    /**
     * The server, started once per JVM; the app's setting points every URL at it.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            server = new StubServer(new File("stubs/server"));
            int port = server.start(0);
            System.setProperty(HttpRequests.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds: replies come from OkHttp's threads and Rx
     * timers, so it waits for them too.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the next activity that the app starts and returns its intent; permission requests
     * are passed over.
     */
    public static Intent nextStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            next[0] = app.getNextStartedActivity();
            return next[0] != null && !PERMISSION_REQUEST.equals(next[0].getAction());
        });
        return next[0];
    }

    /**
     * Starts the activity that an intent names, as the host would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            launched.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Destroys the activities launched since the last call, so that their timers (the SMS code
     * countdown, the main screen's tick) stop before the next test sets up.
     */
    public static void destroyLaunched() {
        for (ActivityController<?> controller : launched) {
            controller.pause().stop().destroy();
        }
        launched.clear();
    }

    /**
     * Logs the phone in on the server and stores the session as the login screen does.
     */
    public static void loggedIn(String phone) {
        server();
        call("user/GetSMSCode", "{\"phone\":\"" + phone + "\"}", null);
        String login = call("user/Login", "{\"phone\":\"" + phone + "\",\"vc\":\"" + server.lastCode(phone) + "\"}", null);
        TokenManager.saveToken(JSON.parseObject(JSON.parseObject(login).getString("data"), TokenBean.class));
        SpUtils.put(RuntimeEnvironment.getApplication(), "sp_key_user_id", phone);
        SpUtils.put(RuntimeEnvironment.getApplication(), "sp_key_is_login", true);
    }

    /**
     * Stores the server's config, changed by the given edit, as the splash screen stores it.
     */
    public static ConfigBean savedConfig(Consumer<ConfigBean> edit) {
        try {
            ConfigBean config = JSON.parseObject(Files.readString(new File("stubs/server/config.json").toPath()), ConfigBean.class);
            edit.accept(config);
            SpUtils.put(RuntimeEnvironment.getApplication(), "sp_key_config", config);
            return config;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Posts to the server as the given user (token may be null) and returns its answer.
     */
    public static String call(String path, String json, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(HttpRequests.SERVER_PROPERTY) + "/locating/" + path).openConnection();
            connection.setDoOutput(true);
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
