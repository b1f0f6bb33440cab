package com.calbedor.mainlib.business.view.serieslistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.mainlib.business.view.GroupedListView;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.calculate.servant.SeriesServant;
import com.calbedor.plugin.calculate.view.branddrawer.bean.SeriesEntity;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host app's series list (the host can't be had here): a brand's series on sale,
 * grouped by factory, loaded through the plug-in's SeriesServant. A failed load shows the failure
 * layer, whose tap loads again.
 */
public class CarSeriesListView extends GroupedListView<CarSeriesEntity> {
    private OnSeriesClickListener listener;

    public CarSeriesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeriesClickListener(OnSeriesClickListener listener) {
        this.listener = listener;
    }

    /**
     * The stand-in list has no all-series header.
     */
    public void showAllSeriesHeader(boolean show) {
    }

    /**
     * The stand-in list has no more-series footer.
     */
    public void showMoreFooter(boolean show) {
    }

    public void clear() {
        setGroups(Collections.<String, List<CarSeriesEntity>>emptyMap());
    }

    public void loadCarSeriesData(final String brandId) {
        final AHErrorLayout.LoadActionListener retry = new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                loadCarSeriesData(brandId);
            }

            @Override
            public void onNoDataStatusAction(View view) {
                loadCarSeriesData(brandId);
            }
        };
        setErrorLayout(4, retry);
        new SeriesServant().getRequestParams(brandId, true, new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {
            @Override
            public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> data, EDataFrom dataFrom, Object tag) {
                if (data == null || data.isEmpty()) {
                    setErrorLayout(3, retry);
                    return;
                }
                Map<String, List<CarSeriesEntity>> groups = new LinkedHashMap<String, List<CarSeriesEntity>>();
                for (Map.Entry<String, List<QuickIndexBaseEntity>> entry : data.entrySet()) {
                    List<CarSeriesEntity> series = new ArrayList<CarSeriesEntity>();
                    for (QuickIndexBaseEntity item : entry.getValue()) {
                        CarSeriesEntity entity = new CarSeriesEntity();
                        entity.setId(((SeriesEntity) item).getSeriesId());
                        entity.setName(((SeriesEntity) item).getName());
                        series.add(entity);
                    }
                    groups.put(entry.getKey(), series);
                }
                setGroups(groups);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                setErrorLayout(1, retry);
            }
        });
    }

    @Override
    protected String getLabel(CarSeriesEntity item) {
        return item.getName();
    }

    @Override
    protected void onItemClick(CarSeriesEntity item) {
        listener.onSeriesClick(item);
    }

    public interface OnSeriesClickListener {
        void onSeriesClick(CarSeriesEntity series);
    }

    public interface OnSeriesHeaderClickListener {
        void onSeriesHeaderClick(View view);
    }
}
