/*
 * Renders each brand entry of a sectioned list as an AHCarBrandDrawerItemView whose label is the
 * entry's base name.
 */
package com.calbedor.plugin.calculate.view.branddrawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

public class SaleBrandsAdapter extends DefaultSectionSimpleSectionAdapter<QuickIndexBaseEntity> {
    private Context context;

    public SaleBrandsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Creates a new item view when nothing is recycled. Otherwise it reuses convertView, which the
     * cast requires to be an AHCarBrandDrawerItemView.
     */
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        QuickIndexBaseEntity brandsEntity = getItem(section, position);
        RelativeLayout v;
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            v = new AHCarBrandDrawerItemView(context);
            holder.saleBrandsItemView = v;
        } else {
            v = (AHCarBrandDrawerItemView) convertView;
        }
        ((AHCarBrandDrawerItemView) v).setText(brandsEntity.getBaseName());
        return v;
    }

    static class ViewHolder {
        RelativeLayout saleBrandsItemView;
    }
}
