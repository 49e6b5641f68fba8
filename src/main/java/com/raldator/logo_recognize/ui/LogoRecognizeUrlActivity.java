/*
 * Shows a web page whose address comes from the "url" Intent extra, and closes at once when that
 * extra is missing or empty. AgentWeb hosts the WebView inside webContainer, with a
 * WebChromeClient that drives progressBar and copies page titles into titleText. The close button
 * walks back through page history before finishing, the finish button leaves directly, and the
 * activity forwards its pause, resume and destroy callbacks to AgentWeb's lifecycle.
 */
package com.raldator.logo_recognize.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;

import app.logo.action.LogoUtils;

public class LogoRecognizeUrlActivity extends BFYBaseActivity {
    public LinearLayout webContainer;
    public ImageView closeButton;
    public TextView titleText;
    public ImageView finishButton;
    public ProgressBar progressBar;

    public AgentWeb agentWeb;

    public String url = "";

    /**
     * The callbacks that touch views null-check them, because those fields are filled in only by
     * initBaseView.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            if (progressBar != null) {
                progressBar.setProgress(progress);
                // The bar hides from 80 percent on; progress 85, for example, makes it INVISIBLE,
                // which keeps its layout space. A later lower value shows it again.
                if (progress >= 80) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {//设置标题
            super.onReceivedTitle(webView, title);
            if (titleText != null) {
                titleText.setText(title);
            }
        }
    };

    @Override
    public int getBaseLayout() {
        return R.layout.activity_logo_recognize_url;
    }

    @Override
    public void initBaseView(Bundle bundle) {
        setSwipeBackEnable(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LogoUtils.adjustStatusBarHeight(this, findViewById(R.id.iv_notch));
        setBarForBlack();

        webContainer = findViewById(R.id.ll_web);
        closeButton = findViewById(R.id.iv_close);
        titleText = findViewById(R.id.tv_web_title);
        finishButton = findViewById(R.id.iv_finish);
        progressBar = findViewById(R.id.pb_web_base);

        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }

        // Returning here leaves agentWeb null, which is why the lifecycle overrides check it
        // before use.
        if (url == null || url.equals("")) {
            finish();
            return;
        }

        // -1 for both LayoutParams sizes is MATCH_PARENT, so the web view fills the container. The
        // configuration disallows opening other pages and intercepts unknown URLs before the
        // address is loaded.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebChromeClient(webChromeClient)
                .setMainFrameErrorView(R.layout.layout_web_error, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press steps back one entry in the WebView history; the activity finishes
                // only when there is no earlier entry.
                if (agentWeb.getWebCreator().getWebView().canGoBack()) {
                    agentWeb.back();
                } else {
                    finish();
                }
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarding destroy lets AgentWeb release its WebView together with the activity.
        if (agentWeb != null && agentWeb.getWebLifeCycle() != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
    }
}
