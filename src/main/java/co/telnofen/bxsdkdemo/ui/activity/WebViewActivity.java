package co.telnofen.bxsdkdemo.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.base.BaseActivity;

/**
 * 内部网页: 显示 "url" 指定的页面
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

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
        mWebView = findViewById(R.id.web_interface);
        mWebView.getSettings().setJavaScriptEnabled(true);
        //在本页面中打开链接
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
