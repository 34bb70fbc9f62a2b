/*
 * Keeps one loading dialog at a time over the page last passed to setActivity; showLoading closes
 * any earlier dialog first, and dismiss does nothing when no dialog is showing.
 */
package co.telnofen.bxsdkdemo.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载对话框, 显示在当前页面之上
 */
public class ProgressDialogUtil {

    private static Activity sActivity;
    private static ProgressDialog sDialog;

    /**
     * 由 BaseActivity 传入当前页面
     */
    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static void showLoading() {
        dismiss();
        // sActivity must already be set; BaseActivity sets it in onCreate before bindEvent runs.
        sDialog = ProgressDialog.show(sActivity, null, "加载中...");
    }

    public static void dismiss() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
