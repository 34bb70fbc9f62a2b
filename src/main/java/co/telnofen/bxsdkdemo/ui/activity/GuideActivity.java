/*
 * Runs on launch and picks which screen comes next. It fetches a JSON config with a GET request,
 * parses it into ControlerBean and routes on its fields. When showWeb is "1" it opens
 * WebViewActivity with the config's URL. Every other outcome opens WebActivity4: a network
 * failure, an unparseable response, a success value of "false", or any other showWeb value. Each
 * route calls finish(), so pressing back from the next screen does not return here.
 */
package co.telnofen.bxsdkdemo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import co.bxvip.skin.utils.L;
import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.model.ControlerBean;
import co.telnofen.bxsdkdemo.net.okhttp.CallBackUtil;
import co.telnofen.bxsdkdemo.net.okhttp.OkhttpUtil;
import co.telnofen.bxsdkdemo.util.GsonUtil;

import okhttp3.Call;

public class GuideActivity extends Activity {

    private Context context;
    private static final String PACKAGENAME = "com.bxvip.app.yifacaizy";
    /**
     * Holds the URL from the last parsed config; it is only read when the config selects the web
     * route.
     */
    private String mUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        context = this;

        // Uses the system property config.url when it is set; otherwise falls back to the built-in
        // default. The appid query parameter is appended as a literal value.
        String baseUrl = System.getProperty("config.url", "https://appid.config.example/getAppConfig.php");
        String url = baseUrl + "?appid=" + "YOUR_APP_ID";

        OkhttpUtil.okHttpGet(url, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed request still moves on to WebActivity4 after the toast, so the app
                // never stays stuck on this guide screen.
                Toast.makeText(context, "请求出错，请检查网络后再试", Toast.LENGTH_LONG).show();

                gotoMainActivity();
            }

            @Override
            public void onResponse(String response) {

                L.e("-----------ss" + response);

                ControlerBean interfaceBean = GsonUtil.fromJson(response, ControlerBean.class);

                // Only the exact string "false" rejects the config; "true", an empty string or any
                // other value goes on to the showWeb check.
                if (interfaceBean != null && !interfaceBean.getSuccess().equals("false")) {
                    String showWeb = interfaceBean.getShowWeb();
                    mUrl = interfaceBean.getUrl();
                    /**
                     * 1为跳转webviewActivty, 其他跳转mainActivity
                     */
                    if (showWeb.equals("1")) {
                        gotoWebActivity(mUrl);
                    } else {
                        gotoMainActivity();
                    }

                } else {
                    gotoMainActivity();
                }
            }
        });

    }

    /**
     * 跳转内部webviewActivity
     *
     * @param url
     */
    private void gotoWebActivity(String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The URL is passed under the extra key "url".
        intent.putExtra("url", url);
        startActivity(intent);
        // Finishing removes this screen from the back stack once the next activity has been
        // started.
        finish();
    }

    private void gotoMainActivity() {
        // WebActivity4 gets no extras; it decides what to load by itself.
        Intent intent = new Intent(context, WebActivity4.class);
        startActivity(intent);
        finish();
    }
}
