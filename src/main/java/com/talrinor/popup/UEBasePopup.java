package com.talrinor.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.talrinor.R;
import com.talrinor.ui.base.BaseView;

/**
 * 弹窗的基类: 子类在 initPopView 中先调用 super,再填充 view,然后 initPopWindow 与 startPop/startPopDown
 */
public abstract class UEBasePopup extends BaseView {

    protected PopupWindow mPopupWindow;
    // 弹窗依附的视图
    protected View parentView;

    public UEBasePopup() {
        super();
    }

    /**
     * Remembers the view the popup is shown against.
     */
    public void initPopView(View parent) {
        parentView = parent;
    }

    /**
     * Builds the window around view with the bottom slide-in animation.
     */
    protected void initPopWindow(int width, int height) {
        initPopWindow(width, height, R.style.popupAnimation);
    }

    /**
     * Builds the window around view. animStyle -1 keeps the platform animation. A tap outside
     * closes the window; it takes focus so that text fields inside can be edited.
     */
    protected void initPopWindow(int width, int height, int animStyle) {
        mPopupWindow = new PopupWindow(view, width, height);
        // A background is needed for the outside tap to close the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(animStyle);
    }

    /**
     * Shows the window in the window of parentView at the given gravity and offset.
     */
    protected void startPop(int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parentView, gravity, x, y);
    }

    /**
     * Shows the window right below parentView.
     */
    protected void startPopDown() {
        mPopupWindow.showAsDropDown(parentView);
    }

}
