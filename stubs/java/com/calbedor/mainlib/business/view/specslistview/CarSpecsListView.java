package com.calbedor.mainlib.business.view.specslistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.mainlib.business.view.GroupedListView;
import com.calbedor.mainlib.common.bean.MultiMapEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host app's spec list (the host can't be had here): specs grouped by year, the
 * ones on sale first, then the stopped ones.
 */
public class CarSpecsListView extends GroupedListView<CarSpecsEntity> {
    private OnSpecsClickListener listener;
    private OnSpecsHeaderClickListener headerListener;

    public CarSpecsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSpecsClickListener(OnSpecsClickListener listener) {
        this.listener = listener;
    }

    public void setOnSpecsHeaderClickListener(OnSpecsHeaderClickListener headerListener) {
        this.headerListener = headerListener;
    }

    /**
     * The stand-in list has no all-specs header.
     */
    public void showAllSpecsHeader(boolean show) {
    }

    public void setData(Map<String, List<CarSpecsEntity>> data) {
        setGroups(data);
    }

    public void setData(MultiMapEntity<CarSpecsEntity> data) {
        Map<String, List<CarSpecsEntity>> groups = new LinkedHashMap<String, List<CarSpecsEntity>>();
        if (data.getOnSaleMap() != null) {
            groups.putAll(data.getOnSaleMap());
        }
        if (data.getNotOnSaleMap() != null) {
            for (Map.Entry<String, List<CarSpecsEntity>> entry : data.getNotOnSaleMap().entrySet()) {
                groups.put("停售 " + entry.getKey(), entry.getValue());
            }
        }
        setGroups(groups);
    }

    @Override
    protected String getLabel(CarSpecsEntity item) {
        return item.getName() + "  " + item.getPrice();
    }

    @Override
    protected void onItemClick(CarSpecsEntity item) {
        listener.onSpecsClick(item);
    }

    @Override
    protected void onHeaderClick(View view) {
        if (headerListener != null) {
            headerListener.onSpecsHeaderClick(view);
        }
    }

    public interface OnSpecsClickListener {
        void onSpecsClick(CarSpecsEntity specs);
    }

    public interface OnSpecsHeaderClickListener {
        void onSpecsHeaderClick(View view);
    }
}
