/*
 * Shows a fixed web page in a WebView and keeps stripping parts of it. BaseActivity supplies the
 * layout and status-bar hooks and calls bindEvent. bindEvent checks connectivity, configures the
 * WebView and loads url16. It then starts a Handler loop that re-runs remove() every 200 ms until
 * onDestroy sets isfinish. The back key walks the WebView history first, then needs a second press
 * within one second to exit.
 */
package co.telnofen.bxsdkdemo.ui.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import co.bxvip.skin.utils.L;
import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.base.BaseActivity;
import co.telnofen.bxsdkdemo.net.NetUtils;
import co.telnofen.bxsdkdemo.util.ProgressDialogUtil;

/**
 * 加载网页并定时隐藏页面中的部分元素
 */
public class WebActivity4 extends BaseActivity {

    private final static String url1 = "https://m.icaile.com/";
    private final static String url2 = "http://lotto.sina.cn/";
    private final static String url3 = "https://i.7y7.com/";
    private final static String url4 = "https://m.km28.com/";
    private final static String url5 = "https://m.1680268.com/html/public/home.html";
    private final static String url6 = "https://www.qiyuange.com/";
    private final static String url7 = "http://msports.eastday.com/";
    private final static String url8 = "https://m.cubegoal.com/";
    private final static String url9 = "https://m.sohu.com/c/28/?pvid=000115_3w_c";
    private final static String url10 = "https://m.yw11.com/xiaomingdaquan/";
    private final static String url11 = "https://3g.d1xz.net/yunshi/";
    private final static String url12 = "http://m.live.qq.com/match";
    private final static String url13 = "https://m.meiguoshenpo.com/dashi/";
    private final static String url14 = "https://m.meiguoshenpo.com/baike/";
    private final static String url15 = "http://m.woaihuahua.com/jiaocheng/ertong/";
    private final static String url16 = "https://magapp4.0574dc.com/mag/wap/v1/wap/waphome";

    private static String QQSERVICE = "123456789";

    private WebView mWebView;
    private TextView mTv_title;
    private WebSettings mSettings;
    /**
     * Stop flag for the Handler loop: written in onDestroy, read on every tick in handleMessage.
     */
    boolean isfinish = false;
    /**
     * Time of the last back press that had no page history. Starting at 0 means the first such
     * press always shows the toast, because the current time minus 0 exceeds 1000.
     */
    private long exitTime = 0;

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
        //check netWork
        if (!NetUtils.isConnected(this)) {
            Toast.makeText(this, "咦? 好像断网了, 请确定网络是否正常连接", Toast.LENGTH_SHORT).show();
        } else {
            //网络正常
            ProgressDialogUtil.showLoading();

            mWebView = findViewById(R.id.web_interface);
            mSettings = mWebView.getSettings();
            // 设置 webview 于javascript 调用
            mSettings.setJavaScriptEnabled(true);
            // 开启 DOM storage API 功能
            mSettings.setDomStorageEnabled(true);
            // 开启数据库存储
            mSettings.setDatabaseEnabled(true);
            //开启缓存机制
            mSettings.setAppCacheEnabled(true);
            // Context.getDir creates the directory on demand, with an "app_" prefix, under the
            // app's private data directory.
            String appCacheDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
            mSettings.setAppCachePath(appCacheDir);
            //是否阻止网络图像
            mSettings.setBlockNetworkImage(false);
            // setMixedContentMode only exists from API 21, so older devices skip it. ALWAYS_ALLOW
            // lets an HTTPS page load HTTP sub-resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            //支持viewport
            mSettings.setUseWideViewPort(true);
            //将页面缩放到适合webview的大小
            mSettings.setLoadWithOverviewMode(true);
            //支持缩放
            mSettings.setSupportZoom(true);
            //设置内置缩放控件
            mSettings.setBuiltInZoomControls(true);
            //隐藏缩放控件
            mSettings.setDisplayZoomControls(false);
            //设置单列布局
            mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //关闭水平滚动条
            mWebView.setHorizontalScrollBarEnabled(false);
            //关闭垂直滚动条
            mWebView.setVerticalScrollBarEnabled(false);

            // loadUrl returns at once, so the hiding loop below starts while the page is still
            // loading.
            mWebView.loadUrl(url16);

            // Starts the loop: each tick runs remove() and schedules the next tick 200 ms later.
            // Elements that the page adds after the first pass are hidden on a later tick.
            mHandler.sendEmptyMessageDelayed(0, 200);

            mWebView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean is_back = false;
                    // Only ACTION_DOWN is handled, so one back press is not processed twice, once
                    // for key down and once for key up.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {//只处理一次
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (mWebView.canGoBack()) {//存在历史record
                                mWebView.goBack();//webview回退到上一页
                            } else {//没有历史记录
                                //退出系统
                                exit();
                            }
                            // The back key is consumed in both branches, so the activity's default
                            // back handling does not also close the screen. Other keys return
                            // false and pass through.
                            is_back = true;
                        }
                    }
                    return is_back;
                }
            });

            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    L.e("qqqqqqqqqqqqqqqqqq" + url);
                    // Returning true blocks navigation only for these two exact URLs. Every other
                    // link returns false and loads inside this WebView.
                    return url.equals("http://m.ttyingqiu.com/#/login;backUrl=http:%2F%2Fm.ttyingqiu.com%2F%23%2FtjInterpretation%2F409800") ||
                            (url.equals("http://m.ttyingqiu.com/#/login;backUrl=http:%2F%2Fm.ttyingqiu.com%2F%23%2FtjInterpretation%2F409948"));
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    //页面完全加载后
                    ProgressDialogUtil.dismiss();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // On a load error the whole WebView is hidden. Nothing in this class makes it
                    // visible again.
                    mWebView.setVisibility(View.GONE);
                    Toast.makeText(WebActivity4.this, "咦? 好像断网了, 请确定网络是否正常连接", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    //证书错误时停止加载
                    handler.cancel();
                }
            });
        }
    }


    /**
     * 隐藏页面中的部分元素
     *
     * @param webView
     */
    private void remove(WebView webView) {
        // Each step uses the same two calls. First a javascript: URL defines a global hideOther
        // that replaces the previous definition. Then a second call runs it. That define-then-call
        // order is why each call hides only its own target. Each step is a separate script, so one
        // that finds no element does not stop the next.
        String url = "javascript:function hideOther() {document.getElementById('').style.display=\"none\";}";
        webView.loadUrl(url);
        webView.loadUrl("javascript:hideOther();");

        //屏蔽首页顶部
        url = "javascript:function hideOther() {document.getElementsByClassName('top-bar')[0].style.display=\"none\"}";
        webView.loadUrl(url);
        webView.loadUrl("javascript:hideOther();");

        url = "javascript:function hideOther() {document.getElementsByClassName('list-btm-btn')[0].style.display=\"none\";}";
        webView.loadUrl(url);
        webView.loadUrl("javascript:hideOther();");

        url = "javascript:function hideOther() {document.getElementsByClassName('top-bar hooker-for-jumpapp')[0].style.display=\"none\"}";
        webView.loadUrl(url);
        webView.loadUrl("javascript:hideOther();");

        url = "javascript:function hideOther() {document.getElementsByClassName('btn-read-all hooker-for-jumpapp magx-btn big theme-bg-color')[0].style.display=\"none\";}";
        webView.loadUrl(url);
        webView.loadUrl("javascript:hideOther();");

        url = "javascript:function hideOther() {document.getElementsByClassName('hot-list list')[0].style.display=\"none\";}";
        webView.loadUrl(url);
        webView.loadUrl("javascript:hideOther();");

        // Index [1] hides the second matching element and leaves the first one visible.
        url = "javascript:function hideOther() {document.getElementsByClassName('hooker-for-jumpapp btn theme-font-color')[1].style.display=\"none\"}";
        webView.loadUrl(url);
        webView.loadUrl("javascript:hideOther();");

        url = "javascript:function hideOther() {document.getElementsByClassName('section-title')[0].style.display=\"none\";}";
        webView.loadUrl(url);
        webView.loadUrl("javascript:hideOther();");

        url = "javascript:function hideOther() {document.getElementsByClassName('tools list cf')[0].style.display=\"none\";}";
        webView.loadUrl(url);
        webView.loadUrl("javascript:hideOther();");

        url = "javascript:function hideOther() {document.getElementsByClassName('iconfont icon-gengduo')[0].style.display=\"none\";}";
        webView.loadUrl(url);
        webView.loadUrl("javascript:hideOther();");

        // Unlike the steps above, this script loops over every iframe on the page instead of
        // taking a single indexed element.
        url = "javascript:function hideOther() {var a = document.getElementsByTagName('iframe');\n" +
                "                for(var i = 0; i < a.length; i++) {\n" +
                "                \t   a[i].style.display='none';\n" +
                "                 }\n" +
                "}";
        webView.loadUrl(url);
        webView.loadUrl("javascript:hideOther();");
    }

    private boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);

            return true;

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread. So remove() runs on the UI thread, as WebView calls require.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once onDestroy sets the flag, a tick that is still pending does nothing and
            // schedules no further tick, which ends the loop.
            if (!isfinish) {

                remove(mWebView);
                mHandler.sendEmptyMessageDelayed(0, 200);
            }

        }
    };

    private void exit() {
        // Example: with exitTime 0, a press at time 5000 gives 5000 > 1000, so the toast shows and
        // exitTime becomes 5000. A press at 5600 gives 600, so the activity exits. A press at 6200
        // instead would give 1200 and show the toast again.
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // System.exit ends the whole process, not just this activity.
            System.exit(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the flag here stops the 200 ms hiding loop after the activity is destroyed.
        isfinish = true;

    }
}
