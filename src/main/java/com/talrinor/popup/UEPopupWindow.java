/*
 * Shows a list of strings in a popup anchored to the bottom of a parent view, with cancel and OK
 * buttons. The first initPopuWindow call on an object inflates the given layout, finds the buttons
 * and the list, attaches a DataAdapter and builds a full-width, 400-pixel-high, focusable
 * PopupWindow. Later calls on the same object only update that window and show it again.
 * setListDatas replaces the list the adapter reads and refreshes the rows. A row tap only records
 * its position, and either button dismisses the window.
 */
package com.talrinor.popup;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.ui.base.BaseView;
import com.talrinor.utils.AppSettings;

import java.util.List;

/**
 * popupwindow 窗口
 * 
 */
public class UEPopupWindow extends BaseView implements OnClickListener,OnItemClickListener{
	// 普通的popup对象
	private PopupWindow mPopupWindow;
	private DataAdapter adapter;
	private List<String> listDatas;
	protected ListView listView;
	private TextView btn_cancel, btn_ok;
	// 最近一次点击的条目位置
	private int mPosition = 0;

	/**
	 * 初始化窗口
	 * 
	 * @param parent
	 *            父容器
	 * @param viewId
	 *            窗口布局文件
	 * @param popBg
	 *            窗口背景
	 */
	public void initPopuWindow(View parent, int viewId, Drawable popBg,
			Boolean local) {
		// The layout, background and listeners are set up once per object, so viewId and popBg are
		// ignored on later calls.
		if (mPopupWindow == null) {
			this.view = mSettings.getInflater().inflate(viewId, null);
			btn_cancel = (TextView) findViewById(R.id.btn_cancel);
			btn_ok = (TextView) findViewById(R.id.btn_ok);
			btn_ok.setOnClickListener(this);
			btn_cancel.setOnClickListener(this);
			listView = (ListView) findViewById(R.id.item_pop_listview);
			listView.setOnItemClickListener(this);
			listView.setSelector(AppSettings.getInstance().getContext()
					.getResources()
					.getDrawable(R.drawable.selector_listitem_bg));

			adapter = new DataAdapter();
			listView.setAdapter(adapter);
			// The height is fixed at 400 pixels whatever the number of rows.
			mPopupWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT, 400);
			if (popBg != null) {
				mPopupWindow.setBackgroundDrawable(popBg);
			}
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setAnimationStyle(R.style.popupAnimation);
			// 更新状态
			mPopupWindow.update();
			// 设置可以触摸
			mPopupWindow.setTouchable(true);
			// 设置可以获取焦点
			mPopupWindow.setFocusable(true);
			mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		} else {
			mPopupWindow.update();
			mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	// 内容区域数据

	public void setListDatas(List<String> listDatas) {
		// Needs a prior initPopuWindow call, because the adapter is created there and is null
		// before it.
		this.listDatas = listDatas;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_cancel:
			if (null != mPopupWindow) {
				mPopupWindow.dismiss();
			}
			break;
		case R.id.btn_ok:
			if (null != mPopupWindow) {
				mPopupWindow.dismiss();
			}
			break;
		}
	}
	
	/**
	 * 数据内容区域
	 */
	class DataAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list shows no rows, so the popup opens empty until setListDatas is called.
			return listDatas == null ? 0 : listDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return listDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled row reuses the ViewHolder stored in its tag, which skips another inflate
			// and lookup.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mSettings.getInflater().inflate(R.layout.item_one_middle_text, null);
				viewHolder.pop_middle_text = (TextView) convertView
						.findViewById(R.id.pop_middle_text);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.pop_middle_text.setText(listDatas.get(position));
			return convertView;
		}

		class ViewHolder {
			TextView pop_middle_text;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only records the tapped row, and the popup stays open.
		mPosition = position;
	}
}
