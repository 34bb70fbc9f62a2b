/*
 * Sends asynchronous GET requests through one shared OkHttpClient and passes each outcome to a
 * CallBackUtil: a network failure and a body-read error both end in onError, and a success goes to
 * onSuccess.
 */
package co.telnofen.bxsdkdemo.net.okhttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpUtil {

    /**
     * One client for all calls lets every request share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * 异步 GET 请求
     */
    public static void okHttpGet(String url, final CallBackUtil callBack) {
        Request request = new Request.Builder().url(url).get().build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // onSuccess reads the body and can throw here; catching it keeps the failure on
                // the same onError path as a network error.
                try {
                    callBack.onSuccess(response);
                } catch (IOException e) {
                    callBack.onError(call, e);
                }
            }
        });
    }
}
