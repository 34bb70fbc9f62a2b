/*
 * Hands OkHttp's worker-thread results to the main thread: the body is read on the request thread,
 * and both the result and any failure are posted to the main looper for subclasses.
 */
package co.telnofen.bxsdkdemo.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调, 在主线程中执行
 */
public abstract class CallBackUtil {

    public abstract void onFailure(Call call, Exception e);

    /**
     * 在请求线程中读取回复, 再交给主线程
     */
    abstract void onSuccess(Response response) throws IOException;

    void onError(Call call, Exception e) {
        runOnMain(() -> onFailure(call, e));
    }

    static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public abstract static class CallBackString extends CallBackUtil {

        public abstract void onResponse(String response);

        @Override
        void onSuccess(Response response) throws IOException {
            // string() reads the whole body here, off the main thread; if the read fails it throws
            // back to OkhttpUtil, which sends the error to onError.
            String body = response.body().string();
            runOnMain(() -> onResponse(body));
        }
    }
}
