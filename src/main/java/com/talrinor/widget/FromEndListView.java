/*
 * SwipeListView with a load-more footer at the bottom. The footer is measured once and hidden by a
 * bottom padding of minus its height. onScroll sets isRefreshable when the last row, footer
 * included, is on screen. An upward drag of more than 100 px then fires OnFooterRefreshListener
 * once, enters REFRESHING and shows the footer. The caller must call onRefreshComplete when
 * loading ends, which hides the footer and clears the flags; until then no further load is fired.
 */
package com.talrinor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.talrinor.R;

public class FromEndListView extends SwipeListView implements AbsListView.OnScrollListener
{

	private LayoutInflater inflater;
	private LinearLayout footView;
	private TextView pullEndText;
	private OnFooterRefreshListener onRefreshListener;
	private boolean isRecored;
	private int footContentHeight;
	private int count;
	private int lastItem;
	protected boolean isRefreshable;
	private int mLastMotionY;
	protected State state;

	protected enum State
	{
		/**
		 * pull state
		 */
		DONE, PULL_TO_REFRESH, RELEASE_To_REFRESH, REFRESHING
	}

	public FromEndListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public FromEndListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		inflater = LayoutInflater.from(context);
		footView = (LinearLayout) inflater.inflate(R.layout.foot_view, null);
		pullEndText = (TextView) footView.findViewById(R.id.pullEndText);

		// The footer is not laid out yet when it is added, so it is measured here to learn the
		// height used for the hiding padding.
		measureView(footView);
		footContentHeight = footView.getMeasuredHeight();
		footView.setPadding(0, 0, 0, -footContentHeight);
		/**
		 * 更新界面哦
		 */
		footView.invalidate();
		addFooterView(footView, null, false);
		setOnScrollListener(this);

		state = State.DONE;
		isRefreshable = false;

	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent ev)
	{
		final int action = ev.getAction();
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			// Each new touch starts unrecorded; the start Y is kept only if isRefreshable is
			// already set.
			isRecored = false;
			if (isRefreshable)
			{
				if (!isRecored)
				{
					isRecored = true;
					mLastMotionY = (int) ev.getY();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setFootReset();
			break;
		case MotionEvent.ACTION_MOVE:
			if (isRefreshable)
			{
				if (!isRecored)
				{
					isRecored = true;
					mLastMotionY = (int) ev.getY();
				}
			}
			// Y grows downward, so a positive difference means an upward drag: down at 800 and
			// move to 690 gives 110, which is above 100 and fires. Without a listener the state
			// stays unchanged, so later moves keep testing.
			if (state != State.REFRESHING && isRefreshable && isRecored
					&& (mLastMotionY - (int) ev.getY()) > 100)
			{
				if (null != onRefreshListener)
				{
					onRefreshListener.OnRefreshListener();
					state = State.REFRESHING;
					setFooterHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);

	}

	/**
	 * reset footview
	 */
	private void setFootReset()
	{
		state = State.DONE;
		isRefreshable = false;
		isRecored = false;
		pullEndText.setText("加载中...");
		setFooterHeight(-footContentHeight);
	}

	private void setFooterHeight(int delay)
	{
		footView.setPadding(0, 0, 0, delay);
	}

	/**
	 * 准确的测量 view 大小
	 * 
	 * @param child
	 */
	private void measureView(View child)
	{
		ViewGroup.LayoutParams p = child.getLayoutParams();

		if (p == null)
		{
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;

		// A fixed positive height is measured exactly. wrap_content or match_parent is measured
		// UNSPECIFIED, so the view reports its natural height.
		if (lpHeight > 0)
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		this.lastItem = firstVisibleItem + visibleItemCount;
		this.count = totalItemCount;

		// totalItemCount counts the footer too, so this holds once the footer row is in view. The
		// flag is never cleared here, only by setFootReset.
		if (this.lastItem == this.count)
		{
			this.isRefreshable = true;// 表示可以 加载更多
		}
	}

	/**
	 * 底部回调
	 * */
	public void setOnFooterRefreshListener(
			OnFooterRefreshListener onRefreshListener)
	{
		this.onRefreshListener = onRefreshListener;
	}

	public interface OnFooterRefreshListener
	{
		/**
		 * on Footer Refresh listener
		 */
		public void OnRefreshListener();
	}

	public void onRefreshComplete(){
		setFootReset();
	}

}
