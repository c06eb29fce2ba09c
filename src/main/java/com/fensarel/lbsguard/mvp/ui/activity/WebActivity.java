/*
 * Shows one web page in an AgentWeb view placed inside a container. The URL and an optional title
 * come from the TITLE and URL intent extras that start() puts in. onPause, onResume and onDestroy
 * are forwarded to AgentWeb's web lifecycle. The back key and other key events go to the web view
 * first, and the activity handles them only when AgentWeb does not.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.location.fangwei.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class WebActivity extends AppCompatActivity {

    protected FrameLayout webContainer;
    protected AgentWeb agentWeb;
    protected TextView titleView;
    protected ActionBarCommon actionBar;

    /**
     * A subclass can override this to supply a different layout. onCreate calls it before it looks
     * up the views.
     */
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        activity.startActivity(intent);
    }

    /**
     * Returns null when the URL extra is absent. That null value is what gets passed to go().
     */
    public String getUrl() {
        return getIntent().getStringExtra("URL");
    }

    @Override
    public void onBackPressed() {
        // back() returns true when AgentWeb handled the key, for example by moving back in page
        // history. The activity finishes only when it returns false.
        if (!agentWeb.back()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        actionBar = findViewById(R.id.action_bar);
        titleView = findViewById(R.id.action_bar_title);
        webContainer = findViewById(R.id.container);
        // The support action bar's title is set to a single space. The visible title is written
        // into titleView instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(" ");
        }
        String title = getIntent().getStringExtra("TITLE");
        // A null or empty extra leaves titleView with its layout text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // AgentWeb needs this Activity and the container to already be set up. The whole chain
        // fills the container with a full-size web view and starts loading getUrl right away.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.web_indicator))
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key event that AgentWeb handles is consumed here. Any other key falls through to the
        // default handling.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before super.onPause runs. onResume reverses the order and
        // resumes the web view before super.onResume.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }
}
