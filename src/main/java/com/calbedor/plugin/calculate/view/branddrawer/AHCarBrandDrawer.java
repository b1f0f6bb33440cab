/*
 * Drives a three-level car picker inside a skinnable drawer: brands in the main view, series in
 * the sub view and specs in the third view. Each level has a quick-index list view, an adapter, a
 * grouped map and a loading/error layout. Picking a brand loads its series through SeriesServant,
 * or for the favourites entry builds series from stored favourites, and opens the sub drawer.
 * Picking a series loads its specs through InSaleSpecServant and opens the third drawer, where two
 * buttons switch between the two sale lists. The chosen brand and series ids stay in fields, so
 * retries and the sale buttons re-request the same data, and a spec pick goes to the registered
 * ThirdItemClick with the remembered series name.
 */
package com.calbedor.plugin.calculate.view.branddrawer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.drawerview.AHSkinMainDrawer;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.calculate.R;
import com.calbedor.plugin.calculate.servant.BrandsServant;
import com.calbedor.plugin.calculate.servant.InSaleSpecServant;
import com.calbedor.plugin.calculate.servant.SeriesServant;
import com.calbedor.plugin.calculate.view.branddrawer.bean.FavoritesDBEntity;
import com.calbedor.plugin.calculate.view.branddrawer.bean.Series;
import com.calbedor.plugin.calculate.view.branddrawer.bean.SeriesEntity;
import com.calbedor.plugin.calculate.view.branddrawer.bean.SpecEntity;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AHCarBrandDrawer extends AHSkinMainDrawer {

    /**
     * Values stored in selectType and returned by getCurrentType to tell which level last received
     * data.
     */
    public static final int DRAWER_TYPE_BRAND = 11;
    public static final int DRAWER_TYPE_SERIES = 21;
    public static final int DRAWER_TYPE_SPEC = 31;

    public AHCarBrandDrawer(Context context) {
        super(context);
        inits();
    }

    public AHCarBrandDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inits();
    }

    /**
     * Each layout covers one level: error type 2 is set when its request starts, 1 on failure and
     * 3 on an empty result, and dismiss hides it once rows are bound; tapping it reruns that
     * level's request.
     */
    private AHErrorLayout brandLoading;
    
    private AHErrorLayout seriesLoading;
    private AHErrorLayout specLoading;

    private AHQuickIndexListView lvBrands;
    private AHQuickIndexListView lvSeries;
    private AHQuickIndexListView lvSpecs;
    private SaleBrandsAdapter mBrandsMainAdapter;
    private SaleSeriesAdapter mSaleSeriesAdapter;
    private SaleSpecsAdapter mSaleSpecsAdapter;

    /**
     * Group title to entries, fed to the adapters as pinned sections; inits creates them as empty
     * LinkedHashMaps, and each is cleared when its level's request starts.
     */
    private Map<String, List<QuickIndexBaseEntity>> brandMap = null;
    private Map<String, List<QuickIndexBaseEntity>> seriesMap = null;
    private Map<String, List<QuickIndexBaseEntity>> specsMap = null;


    private Button btnInsale;
    private Button btnStopsale;

    /**
     * Flipped only by the two sale buttons; setState changes the highlight without touching this
     * field.
     */
    private boolean isInSale = true;

    /**
     * Last picked brand and series ids, reused by the retry layouts and sale buttons; empty until
     * the first pick.
     */
    private String brandid = "";
    private String seriesId = "";
    public int selectType = 0;
    /**
     * Name of the last tapped series, sent along with the chosen spec to ThirdItemClick.
     */
    private String mSeriesName;
    /**
     * Set by setOnThirdItemClick; the page-view calls below check it for null first.
     */
    private ThirdItemClick mThirdItemClick;
    private View mThirdViewMainLayout;

    @Override
    public View getMainView() {
        return View.inflate(context, R.layout.brandsale_drawer, null);
    }

    @Override
    public void openDrawer() {
        super.openDrawer();
        // Brands load only while the map is empty: inits leaves it empty so the first open
        // requests them, and onStart clears it, so after a failed load the next open tries again.
        if (null == brandMap || brandMap.size() == 0) {
            getBrandsInfo();
        }
    }

    @Override
    public void closeDrawer() {
        // Every list that exists goes back to its top with its index popup closed, so the next
        // open starts fresh at each level.
        super.closeDrawer();
        if (lvBrands != null) {
            lvBrands.scrollToTop();
            lvBrands.dismissPopup();
        }
        if (lvSeries != null) {
            lvSeries.scrollToTop();
            lvSeries.dismissPopup();
        }
        if (lvSpecs != null) {
            lvSpecs.scrollToTop();
            lvSpecs.dismissPopup();
        }
    }

    public void setOnThirdItemClick(ThirdItemClick thirdItemClick) {
        mThirdItemClick = thirdItemClick;
    }

    private View subview;
    private View thirdView;

    @Override
    public View getSubView() {
        // Kept in a field because inits reads the series list and its loading layout from this
        // view; it reuses the brand drawer layout, so the ids match the brand level.
        subview = View.inflate(context, R.layout.brandsale_drawer, null);
        return subview;
    }

    @Override
    protected View getThirdView() {
        // Kept in a field because inits reads the spec list, its loading layout, the sale buttons
        // and the main layout from this view.
        thirdView = View.inflate(context, R.layout.brandcompare_spec_drawer, null);
        return thirdView;
    }

    @Override
    public void onClickFinish() {

    }


    @Override
    public void onClickCancel() {

    }

    /**
     * Dereferences subview and thirdView directly, so getSubView and getThirdView must have
     * inflated them before the constructors call this.
     */
    private void inits() {
        brandLoading = (AHErrorLayout) findMainViewById(R.id.loadingLayout);
        brandLoading.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getBrandsInfo();
            }
        });
        isAutoCloseSubDrawer = false;

        seriesLoading = (AHErrorLayout) findSubViewById(R.id.loadingLayout);
        seriesLoading.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Retries with the stored brandid; isSubviewShow true opens the sub drawer again
                // when the request starts.
                getSeriesData(true, brandid);
            }
        });

        specLoading = (AHErrorLayout) thirdView.findViewById(R.id.loadingLayout);
        specLoading.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Highlights the in-sale button and asks for in-sale specs; true as the last
                // argument keeps onStart from opening the third drawer and skips the page view.
                setState(true);
                getSpecData(true, brandid, seriesId, true);
            }
        });


        // The maps start empty so openDrawer's check triggers the first brand load.
        mBrandsMainAdapter = new SaleBrandsAdapter(context);
        brandMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();

        seriesMap = new LinkedHashMap<>();

        specsMap = new LinkedHashMap<>();

        lvBrands = (AHQuickIndexListView) findMainViewById(R.id.lvbrands);
        lvBrands.setOnItemClickListener(new FirstItemClick());

        // Series and spec lists are looked up in their own inflated views because all three
        // layouts share the same list id.
        lvSeries = (AHQuickIndexListView) subview.findViewById(R.id.lvbrands);
        lvSeries.setOnItemClickListener(new SecondItemClick());

        lvSpecs = (AHQuickIndexListView) thirdView.findViewById(R.id.lvbrands);
        lvSpecs.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int section, int position, long id) {
                // Section and position index into the spec adapter's grouped data; the pick is
                // forwarded with the series name stored by SecondItemClick.
                SpecEntity result = (SpecEntity) ((SaleSpecsAdapter) parent
                        .getAdapter()).getItem(section, position);
                mThirdItemClick.onItemClick(result, mSeriesName);
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view,
                                       int section, long id) {

            }

        });

        btnInsale = (Button) thirdView.findViewById(R.id.btn_insale);
        btnStopsale = (Button) thirdView.findViewById(R.id.btn_allsale);
        // The second button's label is set in code here; its click requests the other sale list.
        btnStopsale.setText("停售");


        // Starting highlight matches isInSale's default of true.
        setState(isInSale);

        // Each sale button sets isInSale before requesting, because the spec response branches on
        // that field; true for isThirdviewShow keeps the open third drawer from reopening.
        btnInsale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInSale = true;
                setState(isInSale);
                getSpecData(true, brandid, seriesId, true);
            }
        });

        btnStopsale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInSale = false;
                setState(isInSale);
                getSpecData(false, brandid, seriesId, true);
            }
        });

        mThirdViewMainLayout = thirdView.findViewById(R.id.mainlayout);
        // Runs last because it uses mThirdViewMainLayout and all three list views, which are only
        // assigned above.
        onSkinChanged();
    }

    /**
     * The button matching the argument gets the _v background and ahlib_textcolor09, the other the
     * plain background and ahlib_textcolor02; nothing is loaded here.
     */
    public void setState(boolean isInSale) {
        if (isInSale) {
            btnInsale.setBackgroundResource(R.drawable.tag_two_first_v);
            btnStopsale.setBackgroundResource(R.drawable.tag_two_third);
            btnInsale.setTextColor(ResUtil.getColor(getContext(),"ahlib_textcolor09"));
            btnStopsale.setTextColor(ResUtil.getColor(getContext(),"ahlib_textcolor02"));
        } else {
            btnInsale.setBackgroundResource(R.drawable.tag_two_first);
            btnStopsale.setBackgroundResource(R.drawable.tag_two_third_v);
            btnInsale.setTextColor(ResUtil.getColor(getContext(),"ahlib_textcolor02"));
            btnStopsale.setTextColor(ResUtil.getColor(getContext(),"ahlib_textcolor09"));
        }
    }



    private class FirstItemClick extends AHPinnedHeaderListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section,
                                int position, long id) {
            // The clicked brand entry is read from the list view by section and position.
            QuickIndexBaseEntity brand = (QuickIndexBaseEntity) lvBrands.getItem(section, position);
            // A brand whose base id is "0" shows series built from local favourites instead of
            // making a network request.
            if ("0".equals(brand.getBaseId())) {
                // Reads stored favourites for type id 1; a null result means their JSON failed to
                // parse, and the list below then stays empty.
                List<FavoritesDBEntity> faDbEntities = getFavoriteSeriesData(1);
                Gson gson = new Gson();
                ArrayList<QuickIndexBaseEntity> list = new ArrayList<>();
                if (faDbEntities != null) {
                    for (FavoritesDBEntity h : faDbEntities) {
                        String str = h.getContent();
                        Series series = null;
                        // Each favourite's content is parsed as a Series; one that fails to parse
                        // is skipped instead of stopping the loop.
                        try {
                            series = gson.fromJson(str, Series.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (series != null) {
                            SeriesEntity s = new SeriesEntity();
                            s.setSeriesId(series.getId());
                            s.setName(series.getName());
                            s.setLevel(series.getLevel());
                            s.setPricebetween(series.getPrice());
                            s.setImgUrl(series.getImgurl());
                            // Each converted entry carries the brand id "0", so picking it in
                            // SecondItemClick sets brandid to "0".
                            s.setBaseId(brand.getBaseId());
                            list.add(s);
                        }
                    }
                }
                // All previous series groups are replaced by a single favourites group.
                seriesMap.clear();
                seriesMap.put("我的收藏", list);
                // Rebinds each key to a fresh ArrayList copy; putting an existing key keeps the
                // LinkedHashMap order and does not change its structure during the loop.
                for (Map.Entry<String, List<QuickIndexBaseEntity>> keySet : seriesMap.entrySet()) {
                    List<QuickIndexBaseEntity> sameUniovaList = new ArrayList<QuickIndexBaseEntity>();
                    List<QuickIndexBaseEntity> sameUniovaListtemp = keySet.getValue();
                    for (int i = 0; i < sameUniovaListtemp.size(); i++) {
                        sameUniovaList.add(sameUniovaListtemp.get(i));
                    }
                    seriesMap.put(keySet.getKey(), sameUniovaList);
                }
                mSaleSeriesAdapter = new SaleSeriesAdapter(context);
                mSaleSeriesAdapter.setData(seriesMap);
                lvSeries.setAdapter(mSaleSeriesAdapter);
                lvSeries.setLetterListViewShowed(false);
                // With no favourites the sub drawer still opens, showing the same error type that
                // every empty result uses; with some, an earlier series load's layer is dismissed.
                if (seriesMap.get("我的收藏").size() == 0) {
                    seriesLoading.setErrorType(3);
                } else {
                    seriesLoading.dismiss();
                }
                // Opened here directly, since no request runs whose onStart would open it.
                openSubDrawer();

                if (mThirdItemClick != null) {
                    mThirdItemClick.addPv("car_calculator_series_select_page");
                }
            } else {
                // Any other brand stores its id for retries and requests its series with
                // isSubviewShow true, so the sub drawer opens as the request starts.
                brandid = brand.getBaseId();
                getSeriesData(true, brandid);
            }
        }

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

        }

    }


    /**
     * onItemClick receives the final spec pick; addPv receives a page name as the series or spec
     * level is shown, fails or comes back empty.
     */
    public interface ThirdItemClick {
        public void onItemClick(SpecEntity spec, String seriesName);

        public void addPv(String str);
    }

    private class SecondItemClick extends AHPinnedHeaderListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section,
                                int position, long id) {
            SeriesEntity series = (SeriesEntity) lvSeries
                    .getItem(section, position);
            //保存下名字，下传
            mSeriesName = series.getName();
            brandid = series.getBaseId();
            // The numeric series id becomes a string for the spec request.
            seriesId = "" + series.getSeriesId();
            // Only the highlight resets to in-sale; the request below asks for in-sale specs, and
            // false for isThirdviewShow makes onStart open the third drawer and the response log
            // the spec page.
            setState(true);
            getSpecData(true, brandid, seriesId, false);
        }

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

        }

    }

    private void getBrandsInfo() {
        // Uses a cache-and-network read policy; every callback below updates brandLoading.
        BrandsServant brandsServant = new BrandsServant(AHBaseServant.ReadCachePolicy.ReadCacheAndNet, true);
        brandsServant.getRequestParams(new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {// 调用Servant类的getRequestParams()

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                // Shows the loading state and empties the old brands, so openDrawer retries if
                // this load does not replace them.
                brandLoading.setErrorType(2);
                if (brandMap != null) {
                    brandMap.clear();
                }
            }


            @Override
            public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> datas, EDataFrom arg1, Object tag) {
                // Only a result with more than one group replaces the list and sets selectType;
                // with zero or one group the layer is dismissed anyway, leaving an empty map that
                // openDrawer reloads later.
                if (datas != null && datas.size() > 1) {
                    brandMap = datas;
                    selectType = DRAWER_TYPE_BRAND;
                    mBrandsMainAdapter = new SaleBrandsAdapter(context);
                    mBrandsMainAdapter.setData(brandMap);
                    lvBrands.setAdapter(mBrandsMainAdapter);
                    // Quick-index letters come from the group keys, after chang2SuitDataPattetn
                    // converts the map to the Map<String, List<Object>> shape that extractLetters
                    // takes.
                    lvBrands.setLetters(AHQuickIndexListView.extractLetters(chang2SuitDataPattetn(brandMap)));
                }
                brandLoading.dismiss();
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // Error type 1 leaves the layout tappable to call getBrandsInfo again.
                brandLoading.setErrorType(1);
            }
        });


    }

    /**
     * Builds a new map with the same key order, holding each group's entries in a List<Object>;
     * the entries are not copied, and an empty map gives an empty map.
     */
    private Map<String, List<Object>> chang2SuitDataPattetn(Map<String, List<QuickIndexBaseEntity>> map) {
        Map<String, List<Object>> tepMap = new LinkedHashMap<String, List<Object>>();
        for (Map.Entry<String, List<QuickIndexBaseEntity>> keySet : map.entrySet()) {
            List<QuickIndexBaseEntity> quickIndexBaseEntities = keySet.getValue();
            List<Object> tempList = new ArrayList<Object>();
            for (QuickIndexBaseEntity quickIndexBaseEntity : quickIndexBaseEntities) {
                tempList.add(quickIndexBaseEntity);
            }
            tepMap.put(keySet.getKey(), tempList);
        }
        return tepMap;
    }

    /**
     * 获取车系数据
     */
    private void getSeriesData(final boolean isSubviewShow, String brandId) {
        // With isSubviewShow true the sub drawer opens at start and the series page is logged only
        // on a usable result; with false nothing opens and the page is logged on failure or an
        // empty result.
        SeriesServant seriesServant = new SeriesServant();
        seriesServant.getRequestParams(brandId, isSubviewShow, new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                seriesLoading.setErrorType(2);
                if (seriesMap != null) {
                    seriesMap.clear();
                }
                if (isSubviewShow) {
                    openSubDrawer();
                }
            }


            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // selectType becomes SERIES whether the load fails or succeeds.
                selectType = DRAWER_TYPE_SERIES;
                seriesLoading.setErrorType(1);
                if (!isSubviewShow && mThirdItemClick != null) {
                    mThirdItemClick.addPv("car_calculator_series_select_page");
                }
            }

            @Override
            public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> datas, EDataFrom arg1, Object tag) {
                // seriesMap becomes the response itself, so a null result leaves the field null.
                seriesMap = datas;
                selectType = DRAWER_TYPE_SERIES;
                if (seriesMap != null && !seriesMap.isEmpty()) {
                    if (isSubviewShow) {
                        // Non-empty groups are collected only to test whether any series exist;
                        // the adapter still gets the full seriesMap. Example: {A:[s1,s2], B:[]}
                        // gives a temp map holding A, so the list binds with both groups; {A:[],
                        // B:[]} gives error type 3.
                        Map<String, List<QuickIndexBaseEntity>> seriesMapTemp = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
                        for (Map.Entry<String, List<QuickIndexBaseEntity>> keySet : seriesMap.entrySet()) {
                            List<QuickIndexBaseEntity> sameUniovaList = new ArrayList<QuickIndexBaseEntity>();
                            List<QuickIndexBaseEntity> sameUniovaListtemp = keySet.getValue();
                            for (int i = 0; i < sameUniovaListtemp.size(); i++) {
                                sameUniovaList.add(sameUniovaListtemp.get(i));
                            }
                            if (sameUniovaList.size() != 0) {
                                seriesMapTemp.put(keySet.getKey(), sameUniovaList);
                            }
                        }
                        if (seriesMapTemp.size() != 0) {
                            seriesLoading.dismiss();
                            mSaleSeriesAdapter = new SaleSeriesAdapter(context);
                            mSaleSeriesAdapter.setData(seriesMap);
                            lvSeries.setAdapter(mSaleSeriesAdapter);
                            lvSeries.setLetterListViewShowed(false);
                            if (mThirdItemClick != null) {
                                mThirdItemClick.addPv("car_calculator_series_select_page");
                            }
                        } else {
                            seriesLoading.setErrorType(3);
                        }


                    }
                    else {
                        // Without isSubviewShow any non-empty map is bound, even if all its groups
                        // are empty, and no page view is logged.
                        seriesLoading.dismiss();
                        mSaleSeriesAdapter = new SaleSeriesAdapter(context);
                        mSaleSeriesAdapter.setData(seriesMap);
                        lvSeries.setAdapter(mSaleSeriesAdapter);
                        lvSeries.setLetterListViewShowed(false);
                    }


                } else {
                    seriesLoading.setErrorType(3);
                    if (!isSubviewShow && mThirdItemClick != null) {
                        mThirdItemClick.addPv("car_calculator_series_select_page");
                    }
                }
            }
        });

    }

    /**
     * 获取车型配置等信息
     */
    private void getSpecData(final boolean is, final String brandid, String seriesId, final boolean isThirdviewShow) {
        // The flag `is` picks one of two code strings for the spec query; isThirdviewShow true
        // means the third drawer is already showing, so onStart leaves it and no spec page view is
        // logged. The brandid parameter shadows the field.
        InSaleSpecServant inSaleSpecServant = new InSaleSpecServant();
        inSaleSpecServant.getRequestParams(brandid, is ? "0x000c" : "0x0010", seriesId, false,
                new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {

                    @Override
                    public void onStart(Object tag) {
                        super.onStart(tag);
                        specLoading.setErrorType(2);
                        if (specsMap != null) {
                            specsMap.clear();
                        }
                        if (!isThirdviewShow) {
                            openThirdDrawer();
                        }
                    }


                    @Override
                    public void onFailure(AHError error, Object tag) {
                        super.onFailure(error, tag);
                        specLoading.setErrorType(1);
                        if (!isThirdviewShow && mThirdItemClick != null) {
                            mThirdItemClick.addPv("car_calculator_spec_select_page");
                        }
                    }

                    @Override
                    public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> datas, EDataFrom arg1, Object tag) {
                        // specsMap becomes the response itself, null included.
                        specsMap = datas;
                        if (specsMap != null && !specsMap.isEmpty()) {
                            specLoading.dismiss();
                            // Branches on the isInSale field, not the `is` argument; either branch
                            // binds a new adapter with the letter index hidden.
                            if (isInSale) {
                                mSaleSpecsAdapter = new SaleSpecsAdapter(context);
                                mSaleSpecsAdapter.setData(specsMap);
                                lvSpecs.setAdapter(mSaleSpecsAdapter);
                                lvSpecs.setLetterListViewShowed(false);
                                if (!isThirdviewShow && mThirdItemClick != null) {
                                    mThirdItemClick.addPv("car_calculator_spec_select_page");
                                }
                            } else {
                                mSaleSpecsAdapter = new SaleSpecsAdapter(context);
                                mSaleSpecsAdapter.setData(specsMap);
                                lvSpecs.setAdapter(mSaleSpecsAdapter);
                                lvSpecs.setLetterListViewShowed(false);
                                if (!isThirdviewShow && mThirdItemClick != null) {
                                    mThirdItemClick.addPv("car_calculator_spec_select_page");
                                }

                            }
                        } else {
                            // A null or empty spec result leaves error type 3 over the list.
                            specLoading.setErrorType(3);
                            if (!isThirdviewShow && mThirdItemClick != null) {
                                mThirdItemClick.addPv("car_calculator_spec_select_page");
                            }
                        }
                    }
                });

    }

    /**
     * Title for the brand level; the next two methods give the series and spec titles.
     */
    public String getTitleName() {
        return "选择品牌";
    }

    protected String getSubTitleName() {
        return "选择车系";
    }

    protected String getThirdTitleName() {

        return "选择车型";
    }

    /**
     * Level that last received data: BRAND after a brand result with more than one group, SERIES
     * after any series response or failure; 0 until then.
     */
    public int getCurrentType() {
        return selectType;
    }

    /**
     * Forwards the activity and view to each list view that exists.
     */
    public void initOverlay(Activity layer, View view) {
        if (lvBrands != null) {
            lvBrands.initOverlay(layer, view);
        }
        if (lvSeries != null) {
            lvSeries.initOverlay(layer, view);
        }
        if (lvSpecs != null) {
            lvSpecs.initOverlay(layer, view);
        }
    }

    /***
     * 获取我的收藏的车系
     */
    public static List<FavoritesDBEntity> getFavoriteSeriesData(int typeId) {
        // Queries a content URI with the type id as a query parameter and parses the returned
        // JSON. Entries come from result.list when returncode is 0; an empty string, a non-zero
        // returncode or a missing result gives an empty list, and malformed JSON gives null.
        // Example: {"returncode":1} yields an empty list.
        Uri contacturi = Uri.parse("content://com.calbedor.main.me.data.favorites/getfavoritesdata").buildUpon()
                .appendQueryParameter("typeid", String.valueOf(typeId)).build();
        String str = PluginDataHelper.getData(contacturi);
        List<FavoritesDBEntity> favoritesList = new ArrayList<FavoritesDBEntity>();
        if (!TextUtils.isEmpty(str)) {
            JSONObject json = null;
            try {
                json = new JSONObject(str);
                int code = json.getInt("returncode");
                if (code == 0) {
                    if (json.has("result")) {
                        json = json.getJSONObject("result");
                        JSONArray metaArray = json.getJSONArray("list");
                        for (int i = 0; i < metaArray.length(); i++) {
                            FavoritesDBEntity favoritesDBEntity = new FavoritesDBEntity();
                            JSONObject obj = metaArray.getJSONObject(i);
                            // Each getInt or getString throws JSONException when its key is
                            // missing, which turns the whole result into null, not just this
                            // entry.
                            favoritesDBEntity.setTypeId(obj.getInt("typeid"));
                            favoritesDBEntity.setAction(obj.getInt("action"));
                            favoritesDBEntity.setIsSync(obj.getInt("issync"));
                            favoritesDBEntity.setTimestamp(obj.getString("timestamp"));
                            favoritesDBEntity.setContentId(obj.getInt("contentid"));
                            favoritesDBEntity.setContent(obj.getString("content"));
                            favoritesList.add(favoritesDBEntity);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                favoritesList = null;
            }
        }
        return favoritesList;
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        // Reapplies the skin: third-view background, then 1-pixel dividers on all three lists,
        // then refreshes each adapter that exists so its rows redraw in the new colours.
        mThirdViewMainLayout.setBackgroundColor(ResUtil.getColor(context, "ahlib_bgcolor01"));
        lvBrands.setDivider(new ColorDrawable(ResUtil.getColor(context, "ahlib_bgcolor04")));
        lvBrands.setDividerHeight(1);
        lvSeries.setDivider(new ColorDrawable(ResUtil.getColor(context,"ahlib_bgcolor04")));
        lvSeries.setDividerHeight(1);
        lvSpecs.setDivider(new ColorDrawable(ResUtil.getColor(context, "ahlib_bgcolor04")));
        lvSpecs.setDividerHeight(1);
        if (null != mBrandsMainAdapter) {
            mBrandsMainAdapter.notifyDataSetChanged();
        }
        if (null != mSaleSeriesAdapter) {
            mSaleSeriesAdapter.notifyDataSetChanged();
        }
        if (null != mSaleSpecsAdapter) {
            mSaleSpecsAdapter.notifyDataSetChanged();
        }
    }

}
