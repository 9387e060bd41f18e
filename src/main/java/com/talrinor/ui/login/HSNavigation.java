/*
 * Runs a guide screen made of pages that scroll sideways. The screen reacts to each page change by
 * swapping the page-indicator drawable and showing, hiding or fading overlay images. The fade
 * listener is shared by every animation, so the aniView field tells onAnimationEnd which page
 * started it. onResume resets currentItem and registers the page-change listener, and initView
 * reads the page count that bounds setcurrentPoint. A tap on the first page's image scrolls to
 * page 1. A tap on the last overlay stores the "isFirst" flag and opens LocationCity.
 */
package com.talrinor.ui.login;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talrinor.R;
import com.talrinor.ui.LocationCity;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.HorizontalScrollNavigation;

@ContentView(R.layout.activity_hsnavigations)
public class HSNavigation extends BaseActivity implements
		HorizontalScrollNavigation.OnViewChangeListener, View.OnClickListener, Animation.AnimationListener {

	@ViewInject(R.id.ScrollLayout)
	private HorizontalScrollNavigation mScrollLayout;
	@ViewInject(R.id.iv_dot)
	private ImageView iv_dot;
	/**
	 * Number of pages, which is the child count read in initView. setcurrentPoint uses it as its
	 * upper bound, so it must be set before any page change arrives.
	 */
	private int count;
	private int currentItem;

	@ViewInject(R.id.nav_1_img_click)
	private ImageView nav_1_img_click;

	@ViewInject(R.id.nav_2_hide)
	private ImageView nav_2_hide;
	@ViewInject(R.id.nav_3_hide)
	private ImageView nav_3_hide;
	@ViewInject(R.id.mainRLayout)
	private RelativeLayout mainRLayout;

	Animation nav_2_show_ani, nav_2_hide_ani, nav_3_all_hide_ani;
	/**
	 * Position of the last page change. All three animations report to the same listener, so
	 * onAnimationEnd branches on this value rather than on the Animation argument.
	 */
	private int aniView = 0;

	@Override
	protected void initView() {
		count = mScrollLayout.getChildCount();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset on every resume, so a later change back to position 0 is skipped by
		// setcurrentPoint's equality check until another page has been reached.
		currentItem = 0;
		mScrollLayout.SetOnViewChangeListener(this);
	}

	@Override
	public void OnViewChange(int position) {
		switch (position) {
		case 0:
			aniView = 0;
			// Leaving position 1 for 0 cancels any running fade on the overlay, so its end
			// callback cannot hide it later.
			nav_2_hide.clearAnimation();
			iv_dot.setBackgroundResource(R.drawable.round_dot_1);
			break;
		case 1:
			aniView = 1;
			iv_dot.setBackgroundResource(R.drawable.round_dot_2);
			// The animations are built once, on the first visit to position 1, and reused on later
			// visits because the fields stay non-null.
			if (nav_2_hide_ani == null) {
				// 淡出动画
				nav_2_hide_ani = new AlphaAnimation(1, 0);
				nav_2_hide_ani.setDuration(5000);
				nav_2_hide_ani.setAnimationListener(this);

				nav_2_show_ani = new AlphaAnimation(0, 1);
				nav_2_show_ani.setDuration(5000);
				nav_2_show_ani.setAnimationListener(this);

			}
			// Fades the overlay from opaque to transparent over 5000 ms. At the end,
			// onAnimationEnd hides it only if aniView is still 1.
			nav_2_hide.startAnimation(nav_2_hide_ani);
			break;
		case 2:
			aniView = 2;
			iv_dot.setBackgroundResource(R.drawable.round_dot_3);
			// Makes the overlay visible again, undoing the INVISIBLE state set when the fade on
			// position 1 ended.
			nav_2_hide.setVisibility(View.VISIBLE);
			nav_3_hide.setVisibility(View.VISIBLE);

			if (nav_3_all_hide_ani == null) {
				nav_3_all_hide_ani = new AlphaAnimation(1, 0);
				nav_3_all_hide_ani.setDuration(5000);
				nav_3_all_hide_ani.setAnimationListener(this);
			}
			break;
		case 3:
			nav_3_hide.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		setcurrentPoint(position);
	}

	private void setcurrentPoint(int position) {
		// Ignores out-of-range or unchanged positions. For example, with count 4, position 4 fails
		// the position > 3 test, and a repeat of position 2 fails the equality test.
		if (position < 0 || position > count - 1 || currentItem == position) {
			return;
		}
		currentItem = position;
	}

	@Override
	@OnClick({ R.id.nav_1_img_click, R.id.nav_3_hide })
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.nav_1_img_click:
			mScrollLayout.snapToScreen(1);
			break;
		case R.id.nav_3_hide:
			// The preference write comes before the next screen starts, so the stored flag is
			// already in place when LocationCity opens with a flag value of 6683.
			SharePreferenceKeeper.keepBooleanValue(getApplicationContext(), "isFirst", true);
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 6683);
			startActivity(LocationCity.class, bundle, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only position 1 acts here. Ends reported while on positions 0 or 2 change nothing.
		switch (aniView) {
		case 0:
			break;
		case 1:
			// INVISIBLE keeps the view's layout space. clearAnimation then drops the fade's final
			// transparent state so only the visibility setting applies.
			nav_2_hide.setVisibility(View.INVISIBLE);
			nav_2_hide.clearAnimation();
			break;
		case 2:
			break;
		default:
			break;
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
