/*
 * Frame layout that dims the screen behind login dialogs, swallows touches there, and moves its
 * content when the soft keyboard opens or closes. The constructor adds one shared mask to the main
 * activity. bindKeyboardListener starts a KeyboardHelper whose open and close events call
 * shiftContent, which animates translationY based on the decor view's visible frame. In portrait,
 * a global layout listener hides the content whenever it is not the last child of its parent.
 * releaseLayout removes the mask and tears down the helper and listener, and needs to run for each
 * bound view.
 */
package com.common.account.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;
import com.common.game.KeyboardHelper;

/**
 * 软键盘监听类
 */

public class KeyboardAwareLayout extends FrameLayout {

    /**
     * Threshold in pixels for deciding that the keyboard is up; it stays 0 when the system
     * dimension is not found.
     */
    private int navigationBarHeight = 0;

    private ObjectAnimator shiftAnimator;
    private FrameLayout maskLayout;
    /**
     * Last offset applied, in pixels; negative values move the content up.
     */
    private int keyboardShift;
    /**
     * Decor view height, re-read in shiftContent while it is still 0, since it is 0 before the
     * first layout pass.
     */
    private int screenHeight;
    private Rect visibleFrame;
    private View decorView;

    /**
     * Marks the mask so that only one mask is added to the activity across all dialogs.
     */
    private String touchTag = "LOGIN_NO_TOUCH_TAG";
    /**
     * Captured once at construction and not updated if the orientation changes later.
     */
    private boolean isPortrait;

    private KeyboardHelper keyboardHelper;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public KeyboardAwareLayout(@NonNull Context context) {
        super(context);
        loadNavigationBarHeight();
        // 添加触摸区域，屏蔽底部点击事件
        addMaskLayout();
        isPortrait = isPortraitScreen();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addMaskLayout() {
        final Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
        // When a mask already exists, this view leaves maskLayout null, so its releaseLayout will
        // not remove that mask; only the view that created it does.
        if (act == null || act.isFinishing() || act.getWindow().getDecorView().findViewWithTag(touchTag) != null) {
            return;
        }

        maskLayout = new FrameLayout(act);
        maskLayout.setTag(touchTag);
        // An alpha of 160 out of 255 gives roughly 63% black.
        maskLayout.setBackgroundColor(Color.argb(160, 0, 0, 0));
        maskLayout.setOnTouchListener((view, motionEvent) -> onMaskTouch(view, motionEvent));
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        act.addContentView(maskLayout, maskParams);
    }

    private void loadNavigationBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension does not exist, which leaves a threshold of
        // 0.
        navigationBarHeight = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    private void shiftContent(View contentView) {
        if (screenHeight == 0) {
            screenHeight = decorView.getHeight();
        }
        decorView.getWindowVisibleDisplayFrame(visibleFrame);//取屏幕可见区域
        // A gap between the screen height and the visible bottom larger than the navigation bar is
        // taken to mean the keyboard is up.
        int heightDiff = screenHeight - visibleFrame.bottom;
        if (heightDiff > navigationBarHeight) {//弹出键盘
            int viewHeight = contentView.getHeight();
            // centerHeight is where the bottom of a vertically centred content view sits. For
            // example, with screenHeight 2000, content 600 and a visible bottom of 1200: 300 +
            // 1000 = 1300, and the shift is 1200 - 1300 - 15 = -115, which lifts the content so
            // its bottom is 15px above the keyboard.
            int centerHeight = viewHeight / 2 + screenHeight / 2;
            keyboardShift = visibleFrame.bottom - centerHeight - 15;
            //偏移
            if (shiftAnimator == null) {
                // The animator is created once, bound to the view passed on the first shift; later
                // calls only change its target value, so it keeps animating that first view.
                shiftAnimator = ObjectAnimator.ofFloat(contentView, "translationY", keyboardShift);
                shiftAnimator.setDuration(200);
            } else {
                shiftAnimator.setFloatValues(keyboardShift);
            }
            shiftAnimator.start();
        } else { //收起键盘
            // Animates back only after an earlier shift; keyboardShift itself is not reset, so
            // later closes animate to 0 again.
            if (keyboardShift != 0 && shiftAnimator != null) {
                shiftAnimator.setFloatValues(0);
                shiftAnimator.start();
            }
        }
    }
    /**
     * 屏蔽下层点击事件
     */
    private boolean onMaskTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every touch on the mask, so views below it never receive it; the
        // touch only hides the keyboard.
        BaseActivityHelper.hideKeyboard(this);
        return true;
    }

    public void bindKeyboardListener(final View contentView) {

        Context context = getContext();
        // Without an Activity context, decorView, visibleFrame and keyboardHelper stay null and
        // nothing is bound; releaseLayout then skips the teardown.
        if (!(context instanceof Activity)) {
            return;
        }
        decorView = ((Activity) context).getWindow().getDecorView();
        // This may be 0 if the decor view has not been laid out yet; shiftContent reads it again
        // in that case.
        screenHeight = decorView.getHeight();//获取屏幕高度
        visibleFrame = new Rect();

        keyboardHelper = new KeyboardHelper((Activity) getContext());
        keyboardHelper.onCreate();
        keyboardHelper.setOnKeyboardStatusChangeListener(new KeyboardHelper.OnKeyboardStatusChangeListener() {
            @Override
            public void onKeyboardClose(int keyboardSize) {
                shiftContent(contentView);
            }

            @Override
            public void onKeyboardPop(int keyboardSize) {
                shiftContent(contentView);
            }
        });

        // 竖屏时只显示父布局中最上层的内容
        getRootView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Uses the orientation captured at construction, so a landscape-built view never
                // toggles its visibility here.
                if (!isPortrait) {
                    return;
                }
                ViewParent parent = contentView.getParent();
                if (parent == null) {
                    return;
                }
                int nCount = ((ViewGroup) parent).getChildCount();
                // The last child draws on top; for example, with children [game, dialog A, dialog
                // B], A becomes invisible and B visible, and A shows again once B is removed.
                View v = ((ViewGroup) contentView.getParent()).getChildAt(nCount - 1);
                if (v != contentView) {
                    contentView.setVisibility(INVISIBLE);
                } else {
                    contentView.setVisibility(VISIBLE);
                }
            }
        });
    }
    protected int getScreenOrientation() {
    	// A null context is treated as portrait.
    	return getContext() == null ? Configuration.ORIENTATION_PORTRAIT : getContext().getResources().getConfiguration().orientation;
    }
    public boolean isPortraitScreen(){
    	return getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }
	public int dipToPx(float dip) {
		return CommonUtil.dip2px(getContext(), dip);
	}

    public void releaseLayout() {
        if (maskLayout != null) {
            ViewGroup parent = (ViewGroup) maskLayout.getParent();
            if (parent != null) {
                parent.removeView(maskLayout);
            }
        }
        // Runs one last shift check before the keyboard helper and the layout listener are
        // removed; with the keyboard closed, this animates any earlier shift back to 0. Without an
        // Activity context nothing was bound.
        if (keyboardHelper != null) {
            shiftContent(this);
            keyboardHelper.onDestroy();
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
