/*
 * Full-screen web viewer. start packs a title and a URL into the Intent, and onCreate shows the
 * title in its own TextView and hands the URL to an AgentWeb instance placed in the layout's
 * container. Back presses and key events go to AgentWeb first, so page history is walked back
 * before the activity closes. Pause, resume and destroy are forwarded to AgentWeb's web lifecycle.
 * agentWeb is assigned only in onCreate, and every later callback depends on that.
 */
package com.fensarel.lbsguard.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.location.fangwei.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class TutorialWebActivity extends AppCompatActivity {
    protected ActionBarCommon actionBar;
    protected TextView titleView;
    protected FrameLayout webContainer;

    protected AgentWeb agentWeb;

    /**
     * Returning true after loading the URL here keeps each link navigation inside this WebView
     * instead of handing it elsewhere.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The request's Uri is converted to a string so loadUrl receives the exact address
                // the page asked for.
                webView.loadUrl(webResourceRequest.getUrl().toString());
            } else {
                webView.loadUrl(webResourceRequest.toString());
            }
            return true;
        }
    };

    protected int getLayoutId() {
        return R.layout.w;
    }

    public String getUrl() {
        return getIntent().getStringExtra("URL");
    }

    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, TutorialWebActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // back() reports whether AgentWeb could go back a page; the activity finishes only when it
        // could not.
        if (!agentWeb.back())
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获得使用的布局
        setContentView(getLayoutId());

        actionBar = findViewById(R.id.action_bar);
        titleView = findViewById(R.id.jn);
        webContainer = findViewById(R.id.ch);

        //打开actionbar默认支持的返回按钮
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            //去除标题
            getSupportActionBar().setTitle(" ");
        }
        String title = getIntent().getStringExtra("TITLE");

        // A null or empty title leaves whatever text the layout already gives titleView.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Wraps a WebView that fills webContainer, shows a progress indicator in the given color,
        // installs the client above and loads the URL extra. A missing extra passes null to go.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.ba))
                .setWebViewClient(webViewClient)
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
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause, and resumed in the same order in
        // onResume below.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }
}
