package com.talrinor.ui.base;

import android.widget.BaseAdapter;

import com.talrinor.interfaces.IAdapter;

import java.util.List;

/**
 * 列表适配器的基类,数据放在 listDatas 中
 */
public abstract class UEBaseAdapter extends BaseAdapter implements IAdapter {

    protected List<?> listDatas;

    public UEBaseAdapter() {
    }

    /**
     * Replaces the shown data and refreshes the list. A null list shows as empty.
     */
    @Override
    public void setData(List<?> data) {
        listDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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

}
