/*
 * Renders each series entry of a sectioned list as an AHCarBrandDrawerItemView labelled with the
 * series name.
 */
package com.calbedor.plugin.calculate.view.branddrawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;
import com.calbedor.plugin.calculate.view.branddrawer.bean.SeriesEntity;

public class SaleSeriesAdapter extends DefaultSectionSimpleSectionAdapter {
    private Context context;

    public SaleSeriesAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // With the raw adapter type, getItem returns Object, so every item must be a SeriesEntity,
        // such as the entries SeriesServant.parseData builds.
        SeriesEntity brandsEntity = (SeriesEntity) getItem(section, position);
        AHCarBrandDrawerItemView v =null;
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            v = new AHCarBrandDrawerItemView(context);
            holder.saleSeriesItemView = v;
        } else {
            // A recycled view is taken only when it is an AHCarBrandDrawerItemView.
            if(convertView instanceof AHCarBrandDrawerItemView){
                v=(AHCarBrandDrawerItemView) convertView;
            }
        }
        // The label is rebound on every call, so recycled rows show the current series.
        v.setText(brandsEntity.getName());
        return v;
    }

    static class ViewHolder {
        RelativeLayout saleSeriesItemView;
    }
}
