/*
 * Single entry point for opening and closing login views by string tag. openView and its variants
 * go through createView, which finishes any view already open with that tag, then builds a known
 * view from a fixed tag table, or else asks the first ViewFactory provider whose canHandle accepts
 * the tag. The new view then gets its callback and is shown. finishViews and showViews look up
 * open views by tag in the current activity's decor view.
 */
package com.common.account.view;

import callback.LoginViewCallback;
import loginview.LoginView;
import loginview.ViewFactory;
import component.ComponentRegistry;

import android.app.Activity;
import android.view.View;

import com.common.account.utils.AccountUtils;

import java.util.List;

public class LoginViewManager {

    /**
     * The holder class is loaded on the first getInstance call, so the manager is created lazily.
     */
    private static class SingletonHolder {
        /**
         * 静态初始化器，由JVM来保证线程安全
         */
        private static final LoginViewManager INSTANCE = new LoginViewManager();
    }

    public static LoginViewManager getInstance() {
        return LoginViewManager.SingletonHolder.INSTANCE;
    }

    private LoginViewManager() {

    }

    /**
     * Filled from ComponentRegistry on the first factory lookup and reused afterwards.
     */
    private List<ViewFactory> factories;

    private ViewFactory findFactory(String tag) {
        if (factories == null) {
            factories = ComponentRegistry.getInstance().getProviders(ViewFactory.class);

        }
        // Factories are checked in list order, and the first one that accepts the tag wins.
        for (ViewFactory it : factories) {
            //判断是否是我自己要加载的页面
            if (it.canHandle(tag)) {
                return it;
            }
        }
        return null;
    }


    private LoginView createView(String tag) {

        Activity act = AccountUtils.getCurrentActivity();

        if (act == null) {
            return null;
        }

        // findViewWithTag returns only the first view with a matching tag.
        View view = act.getWindow().getDecorView().findViewWithTag(tag);

        //如果页面已经加载则finish掉
        if (view instanceof LoginView) {
            LoginView loginView = (LoginView) view;
            // Finishing the open view first means that reopening a tag replaces the existing view
            // rather than stacking a second one on top.
            loginView.finish();
        }

        // The tag must not be null, since switching on a null String throws NullPointerException.
        switch (tag) {
            case "login_out_tag":
                //登出
                return new LogoutView(act, tag);
            case "loading_main_tag":
                //其它登录方式页面
                return new OtherLoginTypesView(act, tag);
            case "login_offsite_tag":
                //外部登录页面
                return new LoginOffsiteView(act, tag);
            case "loading_login_tag":
                //加载中页面
                return new LoginLoadingView(act, tag);
            case "login_status_tag":
                //登录状态页面
                return new LoginStatusView(act, tag);
            case "Cancellation_Check_tag":
                //注销页面
                return new LoginLayoutView(act, tag);
            case "cancellation_success_tag":
                //注销成功弹窗页面
                return new CancellationSuccessView(act, tag);
            case "Cancellation_out_tag":
                //注销数据清除页面
                return new CancellationOutView(act, tag);
            case "user_security_tag":
                //账号安全中心
                return new UserSecurityView(act, tag);
            case "bind_fail_exist_account":
                //用户绑定三方登录失败时，该三方账号已经绑定其他账号的弹窗
                return new BindFailExistAccountView(act, tag);
        }

        // Tags that are not in the table fall through to the factories; the method returns null
        // when no factory accepts the tag.
        ViewFactory factory = findFactory(tag);

        if (factory != null) {
            //拿到可能存在的LoginView
            return factory.createView(act, tag);
        }

        return null;
    }

    /**
     * 批量的view显示
     *
     * @param tags 页面id
     */
    public void showViews(String... tags) {
        final Activity act = AccountUtils.getCurrentActivity();
        if (act == null) {
            return;
        }
        View contentView = act.getWindow().getDecorView();

        for (String tag : tags) {
            View view = contentView.findViewWithTag(tag);
            if (view instanceof LoginView) {
                LoginView loginView = (LoginView) view;
                // Only views that report themselves as not cancelable are released here;
                // cancelable ones are left untouched.
                if (!loginView.isCancelable()) {
                    loginView.release();
                }
            }
        }
    }

    /**
     * 打开某个LoginView
     */
    public LoginView openView(String tag) {
        // Opens with an empty param and no callback.
        return openViewWithParam(tag, "");
    }

    /**
     * 关闭某个LoginView
     */
    public void finishViews(String... tags) {

        final Activity act = AccountUtils.getCurrentActivity();

        if (act == null) {
            return;
        }

        View contentView = act.getWindow().getDecorView();
        for (String tag : tags) {
            View view = contentView.findViewWithTag(tag);
            if (view instanceof LoginView) {
                LoginView loginView = (LoginView) view;
                // Tags with no open LoginView are skipped.
                loginView.finish();
            }
        }

    }


    public LoginView openViewWithListener(String tag, String param, final LoginViewCallback callback) {

        // This is null when there is no current activity or no view matches the tag; in that case
        // no callback is set and nothing is shown.
        LoginView loginView = createView(tag);

        if (loginView != null) {
            // The callback is set before show so it is already in place while the view shows;
            // callers going through openViewWithParam pass null.
            loginView.setCallback(callback);
            loginView.show(param);
        }

        return loginView;
    }


    /**
     * 打开LoginView同时携带参数
     */
    public LoginView openViewWithParam(String tag, String param) {

        return openViewWithListener(tag, param, null);

    }

}
