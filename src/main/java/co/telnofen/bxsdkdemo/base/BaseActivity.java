/*
 * Sets up each screen in a fixed order: layout first, then the optional status bar color, then
 * registration as the loading dialog's page, and event binding last, so bindEvent can already find
 * views and show loading.
 */
package co.telnofen.bxsdkdemo.base;

import android.app.Activity;
import android.os.Bundle;

import co.telnofen.bxsdkdemo.util.ProgressDialogUtil;

/**
 * 页面基类: 设置布局与状态栏颜色, 然后绑定事件
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutInit());
        int color = setStatusBarColor();
        // Zero skips the call and keeps the theme's color, because Android never gives a resource
        // a zero id.
        if (color != 0) {
            getWindow().setStatusBarColor(getResources().getColor(color, getTheme()));
        }
        ProgressDialogUtil.setActivity(this);
        bindEvent();
    }

    /**
     * @return 状态栏颜色资源, 0 保持主题颜色
     */
    protected abstract int setStatusBarColor();

    protected abstract int layoutInit();

    protected abstract void bindEvent();
}
