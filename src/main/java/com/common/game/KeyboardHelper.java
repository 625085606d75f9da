/*
 * Register with onCreate and unregister with onDestroy. Between them, each layout pass compares
 * the window's visible frame with the decor view's height. The listener hears only changes between
 * open and closed, not size changes while open.
 */
package com.common.game;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes: the visible part of the Activity's window
 * shrinks by the keyboard's height.
 */
public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardStatusChangeListener {
        void onKeyboardPop(int keyboardSize);

        void onKeyboardClose(int keyboardSize);
    }

    private final View decorView;
    private OnKeyboardStatusChangeListener listener;
    private int keyboardSize;

    public KeyboardHelper(Activity activity) {
        decorView = activity.getWindow().getDecorView();
    }

    public void onCreate() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void onDestroy() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void setOnKeyboardStatusChangeListener(OnKeyboardStatusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        // For example, a decor height of 2000 with a visible bottom of 1200 gives 800.
        int size = decorView.getHeight() - visible.bottom;
        // Counts as open only past a fifth of the height, 400 for 2000. Smaller gaps such as a
        // navigation bar count as closed.
        boolean open = size > decorView.getHeight() / 5;
        // keyboardSize > 0 holds the previous state, so a callback fires only when the state
        // flips.
        if (listener != null && open != keyboardSize > 0) {
            if (open) {
                listener.onKeyboardPop(size);
            } else {
                // Close reports the height recorded while open, because size has dropped by now.
                listener.onKeyboardClose(keyboardSize);
            }
        }
        // Updated even with no listener, so one added later starts from the true state.
        keyboardSize = open ? size : 0;
    }
}
