package com.calbedor.mainlib.business.view.brandlistview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.mainlib.business.view.GroupedListView;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.calculate.servant.BrandsServant;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host app's brand list (the host can't be had here): brands grouped by letter,
 * loaded from the cache and the server through the plug-in's BrandsServant, with the extra entry
 * shown once, first. A failed load shows the failure layer, whose tap loads again.
 */
public class CarBrandListView extends GroupedListView<BrandEntity> {
    private final List<OnBrandClickListener> listeners = new ArrayList<OnBrandClickListener>();
    private String extraKey;
    private BrandEntity extraEntity;

    public CarBrandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The stand-in has no letter index, so there is no letter overlay to show.
     */
    public void showLetterOverlay(Activity activity) {
    }

    /**
     * The stand-in list always picks one brand at a time.
     */
    public void setMultiSelect(boolean multiSelect) {
    }

    public void addBrandClickListener(OnBrandClickListener listener) {
        listeners.add(listener);
    }

    public void setExtraData(String key, BrandEntity entity) {
        extraKey = key;
        extraEntity = entity;
    }

    /**
     * The stand-in's layer shows its own text.
     */
    public void setErrorLayout(String message, int type, AHErrorLayout.LoadActionListener listener) {
        setErrorLayout(type, listener);
    }

    public void loadFindCarBrandsRequest() {
        final AHErrorLayout.LoadActionListener retry = new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                loadFindCarBrandsRequest();
            }

            @Override
            public void onNoDataStatusAction(View view) {
                loadFindCarBrandsRequest();
            }
        };
        setErrorLayout(4, retry);
        new BrandsServant(getContext(), AHBaseServant.ReadCachePolicy.ReadCacheAndNet, true).getRequestParams(
                new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {
                    @Override
                    public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> data, EDataFrom dataFrom, Object tag) {
                        // Only a map with server groups besides the favourites replaces the list.
                        if (data.size() > 1 || isEmpty()) {
                            setGroups(toBrands(data));
                        }
                        dismissErrorLayout();
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        if (isEmpty()) {
                            setErrorLayout(1, retry);
                        }
                    }
                });
    }

    private Map<String, List<BrandEntity>> toBrands(Map<String, List<QuickIndexBaseEntity>> data) {
        Map<String, List<BrandEntity>> groups = new LinkedHashMap<String, List<BrandEntity>>();
        if (extraEntity != null) {
            List<BrandEntity> extra = new ArrayList<BrandEntity>();
            extra.add(extraEntity);
            groups.put(extraKey, extra);
        }
        for (Map.Entry<String, List<QuickIndexBaseEntity>> entry : data.entrySet()) {
            List<BrandEntity> brands = new ArrayList<BrandEntity>();
            for (QuickIndexBaseEntity item : entry.getValue()) {
                if (extraEntity == null || !extraEntity.getId().equals(item.getBaseId())) {
                    BrandEntity brand = new BrandEntity();
                    brand.setId(item.getBaseId());
                    brand.setName(item.getBaseName());
                    brand.setIcon(item.getBaseIcon());
                    brands.add(brand);
                }
            }
            if (!brands.isEmpty()) {
                groups.put(entry.getKey(), brands);
            }
        }
        return groups;
    }

    @Override
    protected String getLabel(BrandEntity item) {
        return item.getName();
    }

    @Override
    protected void onItemClick(BrandEntity item) {
        for (OnBrandClickListener listener : listeners) {
            listener.onBrand(item);
        }
    }

    public interface OnBrandClickListener {
        void onBrand(BrandEntity brand);
    }
}
