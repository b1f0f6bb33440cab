/*
 * Renders each spec entry of a sectioned list as an AHCarBrandDrawerItemView labelled with the
 * spec's name, recycling views where possible.
 */
package com.calbedor.plugin.calculate.view.branddrawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;
import com.calbedor.plugin.calculate.view.branddrawer.bean.SpecEntity;

public class SaleSpecsAdapter extends DefaultSectionSimpleSectionAdapter {
    private Context context;

    public SaleSpecsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // The adapter is raw, so this cast is the only type check and every item must be a
        // SpecEntity.
        SpecEntity brandsEntity = (SpecEntity) getItem(section, position);
        RelativeLayout v;
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            v = new AHCarBrandDrawerItemView(context);
            holder.saleSeriesItemView = v;
        } else {
            // Recycled views must be AHCarBrandDrawerItemView instances for this cast to succeed.
            v = (AHCarBrandDrawerItemView) convertView;
        }
        ((AHCarBrandDrawerItemView) v).setText(brandsEntity.getName());
        return v;
    }

    static class ViewHolder {
        RelativeLayout saleSeriesItemView;
    }
}
