/*
 * Shows the page named by the "url" intent extra inside this screen, with JavaScript on and the
 * theme's status bar color kept.
 */
package co.telnofen.bxsdkdemo.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.base.BaseActivity;

/**
 * 内部网页: 显示 "url" 指定的页面
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int setStatusBarColor() {
        return 0;
    }

    @Override
    protected int layoutInit() {
        return R.layout.activity_web_1;
    }

    @Override
    protected void bindEvent() {
        WebView webView = findViewById(R.id.web_interface);
        webView.getSettings().setJavaScriptEnabled(true);
        //在本页面中打开链接
        webView.setWebViewClient(new WebViewClient());
        // The extra is read only once, during onCreate, so a later intent does not change the page
        // shown.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
