/*
 * Base for login dialogs that inflate a layout into a keyboard-aware frame, cap their width, and
 * attach themselves to the main activity's content. The constructor inflates the layout, sets the
 * width cap, tag and log prefix, binds keyboard handling and the close button, then calls
 * onContentCreated for subclasses. show places the view centred over the activity, while dismiss,
 * finish and the close button detach it and release the mask and keyboard listeners. Adapter,
 * callback, cancelability and release are handed to LoginAdapterBinder, keyed by this view.
 */
package com.common.account.view;

import app.login.adapter.LoginAdapter;
import callback.LoginViewCallback;
import loginview.LoginAdapterBinder;
import loginview.LoginView;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.common.account.utils.AccountUtils;
import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;

public abstract class AbstractLoginView extends KeyboardAwareLayout implements LoginView {

    protected ViewGroup contentView;
    private float maxWidth = -1;
    private float maxHeight = -1;

    /**
     * Built as the tag followed by " --- " and put in front of every logMessage line.
     */
    private String logPrefix;

    public AbstractLoginView(@NonNull Context context, String tag, int layoutId) {
        super(context);
        // Inflating with attachToRoot true returns the root passed in, so contentView is this
        // layout itself, with the inflated views as its children.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        // 竖屏最大宽度360dp，横屏380dp
        maxWidth = CommonUtil.dip2px(context, isPortraitScreen() ? 360 : 380);
        logPrefix = String.format("%s --- ", tag);
        // LoginViewManager looks up open views with findViewWithTag using this tag, both to finish
        // them and to replace them when the same tag is opened again.
        setTag(tag);
        bindKeyboardListener(contentView);
        bindCloseButton();
        // Runs last, after the close button is bound; because it is called from the constructor,
        // subclass field initializers have not run yet when it executes.
        onContentCreated(contentView);
    }

    private void onCloseClicked(View view) {
        // The view is detached before onDismissed runs; finish calls dismiss only, so onDismissed
        // fires just for the close button.
        dismiss();
        onDismissed();
    }

    /**
     * 绑定关闭按钮事件
     */
    private void bindCloseButton(){
        // A layout with no view tagged "login_close_iv" gets no close handling.
        View closeView = contentView.findViewWithTag("login_close_iv");
        if (closeView != null) {
            closeView.setOnClickListener(view -> onCloseClicked(view));
        }
    }


    @Override
    public boolean isCancelable() {
        return LoginAdapterBinder.isCancelable(this);
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this,adapter);
    }

    @Override
    public void setCallback(LoginViewCallback callback) {
        LoginAdapterBinder.setCallback(this,callback);
    }

    @Override
    public void release() {
        LoginAdapterBinder.release(this);
    }

    @Override
    public void show(String param) {
        showInParent();
    }

    public void dismiss() {
        // The keyboard is hidden while the view is still attached, before it is removed from its
        // parent.
        BaseActivityHelper.hideKeyboard(this);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // Removes the dim mask and unregisters the keyboard helper and layout listener set up by
        // the base layout.
        releaseLayout();

    }

    @Override
    public void finish() {
        dismiss();
    }

    /**
     * 后续此处重写该方法,获取该控件的最大宽度
     */
    public float getMaxWidth() {
        return maxWidth;
    }


    //界面创建回调
    public void onContentCreated(ViewGroup contentView) {

    }

    //关闭后回调
    public void onDismissed() {

    }



    public void logMessage(String message) {
        AccountUtils.log(logPrefix + message);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float maxWidth = getMaxWidth();
        // Only narrows the width and keeps the original mode; e.g. a 360dp cap at density 3 is
        // 1080px, so an offered 1200px becomes 1080px, while 900px stays 900px.
        int toWidth = width <= maxWidth ? width : (int) maxWidth;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(toWidth, sizeMode);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void showInParent() {
        // Uses the main activity from UserAppHelper rather than this view's context; when it is
        // null or finishing, show leaves the view unattached.
        final Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
        if (act != null && !act.isFinishing()) {
            // Width asks for the full parent but is clamped by onMeasure, and the view is centred
            // both ways.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            act.addContentView(this, params);
        }
    }

}
