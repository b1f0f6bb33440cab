/*
 * Feeds a list of ChooseEntity options to a ListView, showing each option as a platform single- or
 * multiple-choice CheckedTextView with its name and checked flag. The caller supplies the list
 * through setList, and can also supply the ListView and the left-alignment flag through their
 * setters. getView reads all three on every bind, so a change shows once the list is redrawn. When
 * a ListView is set, each bind also copies the option's flag into the ListView's own checked
 * positions.
 */
package com.calbedor.plugin.calculate.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.List;

/**
 * 单选/多选列表适配器：每行显示选项名称和是否选中
 */
public class SingleMultipleListDataAdapter extends BaseAdapter {

    private Context mContext;
    private boolean mIsSingle;
    private boolean mIsLeft;
    private List<ChooseEntity> mList;
    private ListView mListView;

    public SingleMultipleListDataAdapter(Context context, boolean single) {
        mContext = context;
        mIsSingle = single;
    }

    public void setList(List<ChooseEntity> list) {
        mList = list;
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    public void setmIsLeft(boolean isLeft) {
        mIsLeft = isLeft;
    }

    @Override
    public int getCount() {
        // With no list set yet the adapter reports zero rows, so it can be attached before
        // setList.
        return null == mList ? 0 : mList.size();
    }

    @Override
    public ChooseEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast straight back, which holds because every row this adapter
        // inflates is a CheckedTextView.
        CheckedTextView row = (CheckedTextView) convertView;
        if (null == row) {
            row = (CheckedTextView) View.inflate(mContext, mIsSingle ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_multiple_choice, null);
        }
        ChooseEntity entity = getItem(position);
        row.setText(entity.getName());
        row.setGravity((mIsLeft ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL) | Gravity.CENTER_VERTICAL);
        row.setChecked(entity.isChecked());
        // 列表处于选择模式时会按自身的选中状态重设行，这里保持与选项一致
        if (null != mListView) {
            // ListView positions count header views first, so with one header, option 0 is checked
            // at position 1.
            mListView.setItemChecked(position + mListView.getHeaderViewsCount(), entity.isChecked());
        }
        return row;
    }
}
