package com.talrinor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.interfaces.ILayoutInit;

/**
 * Title bar with a back image on the left, a title in the middle and two text/icon buttons on
 * the right, inflated from title_bar. Clicks on the left, right and second right view go to the
 * NavigateListener with the view itself, so screens tell them apart by comparing with
 * getLeftView(), getRightView() and getRightView1().
 */
public class TitleNavigate extends RelativeLayout implements ILayoutInit, View.OnClickListener {

    private View view;
    private ImageView leftView;
    private TextView middleView;
    private UETextView rightView;
    private UETextView rightView_1;

    private NavigateListener navigateListener;

    public TitleNavigate(Context context) {
        this(context, null);
    }

    public TitleNavigate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    @Override
    public void initLayout() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.title_bar, this, false);

        leftView = (ImageView) view.findViewById(R.id.leftView);
        middleView = (TextView) view.findViewById(R.id.middleView);
        rightView = (UETextView) view.findViewById(R.id.rightView);
        rightView_1 = (UETextView) view.findViewById(R.id.rightView_1);

        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        rightView_1.setOnClickListener(this);

        // The bar keeps title_bar's own size: the whole width, so the right views sit at the
        // right edge, and its fixed height.
        addView(view);
    }

    @Override
    public void onClick(View v) {
        // Without a listener (MainFragment only shows the bar) clicks do nothing.
        if (navigateListener != null) {
            navigateListener.navigateOnClick(v);
        }
    }

    public void setNavigateListener(NavigateListener navigateListener) {
        this.navigateListener = navigateListener;
    }

    public void setMiddleText(String text) {
        middleView.setText(text);
    }

    public View getLeftView() {
        return leftView;
    }

    public View getRightView() {
        return rightView;
    }

    public View getRightView1() {
        return rightView_1;
    }

    public void setLeftVisiable(int visibility) {
        leftView.setVisibility(visibility);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    /**
     * @param orientation
     *            0,left;1,top;2,right;3,bottom; as in UETextView.setDrawable. A colour resource
     *            gives an empty drawable, which clears the icon.
     */
    public void setRightImg(int drawable, int orientation) {
        rightView.setDrawable(drawable, orientation);
    }

    public void setRightView1(int drawable, int orientation) {
        rightView_1.setDrawable(drawable, orientation);
    }

    /**
     * The second right view starts GONE.
     */
    public void setRightView1Show(boolean show) {
        rightView_1.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface NavigateListener {
        void navigateOnClick(View view);
    }

}
