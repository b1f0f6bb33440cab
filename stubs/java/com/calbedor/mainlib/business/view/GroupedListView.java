package com.calbedor.mainlib.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host app's grouped list (the host can't be had here), shared by the brand,
 * series and spec lists: a header row for each group with a name, then its entries, under a
 * loading and error layer.
 */
public abstract class GroupedListView<T> extends FrameLayout {
    private final List<Object> rows = new ArrayList<Object>();
    private final AHErrorLayout errorLayout;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = new TextView(getContext());
            Object item = rows.get(position);
            if (item instanceof String) {
                row.setText((String) item);
                row.setPadding(30, 8, 30, 8);
                row.setTextColor(ResUtil.getColor(getContext(), "ahlib_textcolor02"));
                row.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor03"));
            } else {
                row.setText(getLabel((T) item));
                row.setPadding(30, 30, 30, 30);
                row.setTextColor(ResUtil.getColor(getContext(), "ahlib_textcolor03"));
            }
            return row;
        }
    };

    @SuppressWarnings("unchecked")
    public GroupedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = rows.get(position);
            if (item instanceof String) {
                onHeaderClick(view);
            } else {
                onItemClick((T) item);
            }
        });
        addView(listView);
        errorLayout = new AHErrorLayout(context);
        addView(errorLayout);
    }

    protected abstract String getLabel(T item);

    protected abstract void onItemClick(T item);

    protected void onHeaderClick(View view) {
    }

    /**
     * Replaces the rows; a group with an empty name gets no header.
     */
    protected void setGroups(Map<String, ? extends List<? extends T>> groups) {
        rows.clear();
        for (Map.Entry<String, ? extends List<? extends T>> group : groups.entrySet()) {
            if (!group.getKey().isEmpty()) {
                rows.add(group.getKey());
            }
            rows.addAll(group.getValue());
        }
        adapter.notifyDataSetChanged();
        errorLayout.dismiss();
    }

    protected boolean isEmpty() {
        return rows.isEmpty();
    }

    protected void dismissErrorLayout() {
        errorLayout.dismiss();
    }

    public void setErrorLayout(int type, AHErrorLayout.LoadActionListener listener) {
        errorLayout.setErrorType(type, listener);
    }
}
