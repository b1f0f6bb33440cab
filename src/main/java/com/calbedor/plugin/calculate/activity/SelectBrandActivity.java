/*
 * Runs the purchase calculator's three-level car picker: a brand page, then a series page, then a
 * spec page, each layout slid in over the one before. Picking a brand loads its series, picking a
 * series requests its specs, and picking a spec returns that spec with its series name to the
 * caller and closes. The shared state is a stack of the visible layouts; its depth decides what
 * back does and what the error layout's retry reloads. A favourites entry injected into the brand
 * list opens a collection screen, whose result re-enters the same series or spec handlers.
 * Page-view helpers build user-id parameters and start or end tracking through flags kept by the
 * base activity.
 */
package com.calbedor.plugin.calculate.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.view.brandlistview.BrandEntity;
import com.calbedor.mainlib.business.view.brandlistview.CarBrandListView;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesListView;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsListView;
import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.calculate.R;
import com.calbedor.plugin.calculate.constant.AHUMSContants;
import com.calbedor.plugin.calculate.constant.CalculateUmsParam;
import com.calbedor.plugin.calculate.servant.AllSaleSpecServant;
import com.calbedor.plugin.calculate.servant.InSaleSpecServant;
import com.calbedor.plugin.calculate.utils.RequestUtil;
import com.calbedor.plugin.calculate.utils.SchemaInvokeUtil;
import com.calbedor.plugin.calculate.view.branddrawer.bean.FavoritesDBEntity;
import com.calbedor.plugin.calculate.view.branddrawer.bean.SpecEntity;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 购车计算器选择品牌页
 */
public class SelectBrandActivity extends BaseActivity implements View.OnClickListener, CarBrandListView.OnBrandClickListener, CarSeriesListView.OnSeriesClickListener, CarSpecsListView.OnSpecsClickListener, CarSeriesListView.OnSeriesHeaderClickListener, CarSpecsListView.OnSpecsHeaderClickListener, AHErrorLayout.LoadActionListener {

    private LinearLayout mBrandLayout;
    private LinearLayout mSeriesLayout;
    private LinearLayout mSpecLayout;
    /**
     * Holds the pages currently shown, bottom first: depth 1 is brands only, 2 adds series, 3 adds
     * specs. nextStep pushes, the slide-out listener pops, and previousStep and onFailStatusAction
     * switch on the size.
     */
    private Stack<View> mViewStack;
    /**
     * Backdrop views made visible with the series and spec pages and hidden again once their
     * slide-out ends.
     */
    private View mSeriesLayoutBg;
    private View mSpecLayoutBg;
    private ImageView vBrandBack;
    private ImageView vSeriesBack;
    private ImageView vSpecBack;
    private AHDrawableCenterTextView vBack;
    private TextView vTitle;
    private CarBrandListView vCarBrandListView;// 品牌页
    private CarSeriesListView vCarSeriesListView;// 车系页
    private CarSpecsListView vCarSpecsListView;// 车款页
    /**
     * Brand and series ids of the current selection; both are passed to the spec request and
     * stamped onto each converted spec in changData.
     */
    private String mBrandId;
    private String mSeriesId;
    private String mSpecId;
    private String mName;
    private BrandEntity mBrandEntity;// 品牌实体
    private CarSeriesEntity mCarSeriesEntity;// 车系实体
    private CarSpecsEntity mCarSpecsEntity;// 车款实体

    /**
     * Last spec response that had at least one on-sale or not-on-sale entry; an empty response
     * never replaces it.
     */
    private MultiMapEntity<CarSpecsEntity> mSpecdata;// 车款分层级待售在售数据
    private Map<String, List<BrandEntity>> brandsMap;
    private Map<String, List<CarSeriesEntity>> seriesMap;
    /**
     * Used only by the getSpecData path; it is cleared at the start of either spec request so
     * stale flat data is dropped.
     */
    private Map<String, List<CarSpecsEntity>> specsMap;
    /**
     * Each spec request replaces these with a new servant, so onDestroy releases only the latest
     * one of each kind.
     */
    private AllSaleSpecServant mAllSaleSpecServant;
    private InSaleSpecServant mInSaleSpecServant;
    /**
     * Brand id used when a favourite series is chosen, so the spec request is not tied to the
     * favourites entry's id.
     */
    private final String DEFULT_VALUE = "0";
    private final String ALLBRAND = "全部品牌";


    /**
     * Intent extra keys; SERIES_ENTITY, SPEC_ENTITY and COLLECT_TYPE_KEY are read from the
     * collection screen's result.
     */
    public final static String BRANDID = "brandid";
    public final static String SERIESID = "seriesid";
    public final static String SPECID = "specid";
    public final static String NAME = "name";
    public static final String SERIES_ENTITY = "series";// 序列化车系实体
    public static final String SPEC_ENTITY = "spec";// 序列化车款实体
    public static final String COLLECT_TYPE_KEY = "collect_type";

    public static final String TAG = "SelectBrandActivity";
    /**
     * Request code used by invoke, so the caller's onActivityResult receives the chosen spec under
     * this code.
     */
    public static final int REQUEST_SELECTBRAND_RESULT = 24;
    /**
     * Request code for the collection screen; onActivityResult handles only this one.
     */
    public static final int REQUEST_CODE_COLLECT = 136;// 收藏页面回传

    /**
     * Key under which the chosen CarSpecsEntity is returned to the caller.
     */
    public static final String SPECENEITY = "specentity";// 车款实体

    /**
     * Sale-state filter passed unchanged to every getAllSpecData request.
     */
    private String mAllSale = "0x001c";//车款页默认展示待售+在售的车款

    /**
     * Read once in initView and used for every page-view parameter set built later.
     */
    private int userId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        activityAnimationStyle = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_selectbrandactivity_main);
        initView();
    }

    /**
     *
     * @Description 让currentActivity响应启动fragment切换主题的逻辑
     *
     */
    public void onSkinChangedActivity() {
    }

    private void initView() {

        userId = UmsAnalytics.getUserId();
        mBrandLayout = (LinearLayout) findViewById(R.id.brand_layout);
        mSeriesLayout = (LinearLayout) findViewById(R.id.series_layout);
        mSpecLayout = (LinearLayout) findViewById(R.id.spec_layout);
        mBrandLayout.setOnClickListener(this);
        vBrandBack = (ImageView) findViewById(R.id.brand_title_back);
        vSeriesBack = (ImageView) findViewById(R.id.series_title_back);
        vSpecBack = (ImageView) findViewById(R.id.spec_title_back);
        vBrandBack.setOnClickListener(this);
        vSeriesBack.setOnClickListener(this);
        vSpecBack.setOnClickListener(this);
        mViewStack = new Stack<View>();
        mViewStack.add(mBrandLayout);
        mSeriesLayoutBg = findViewById(R.id.series_layout_bg);
        mSpecLayoutBg = findViewById(R.id.spec_layout_bg);
        vCarBrandListView = (CarBrandListView) findViewById(R.id.carbrandlistview);
        vCarBrandListView.showLetterOverlay(this);// 首次调用需要设置context
        vCarBrandListView.setMultiSelect(false);
        vCarBrandListView.addBrandClickListener(this);
        vCarSeriesListView = (CarSeriesListView) findViewById(R.id.carsserieslistview);
        vCarSeriesListView.setOnSeriesClickListener(this);
        vCarSeriesListView.showAllSeriesHeader(false);
        vCarSeriesListView.showMoreFooter(false);
        vCarSpecsListView = (CarSpecsListView) findViewById(R.id.carspeclistview);
        vCarSpecsListView.setOnSpecsClickListener(this);
        vCarSpecsListView.setOnSpecsHeaderClickListener(this);
        vCarSpecsListView.showAllSpecsHeader(false);
        mSeriesLayout.setOnClickListener(this);

        // Adds a "my favourites" entry to the brand list; its id "-3" is what onBrand checks to
        // open the collection screen instead of loading series.
        BrandEntity brand11 = new BrandEntity();
        brand11.setId("-3");
        brand11.setIcon("drawable://" + ResUtil.getLibDrawableResource(this, "ahlib_icon_collection_p2"));
        brand11.setName("我的收藏");
        brand11.setChecked(false);
        vCarBrandListView.setExtraData("", brand11);

        // Starts the brand request; until it completes, the stack holds only the brand layout.
        vCarBrandListView.loadFindCarBrandsRequest();
    }

    /**
     * Slides in the page after the one named by id and pushes it. brand_layout leads to series and
     * series_layout to specs; any other id does nothing. Callers keep the order: from depth 1 a
     * brand pick pushes series (depth 2), then a series pick pushes specs (depth 3).
     */
    public void nextStep(int id) {
        View nextView = null;
        View otherView = null;
        View bgColorView = null;
        switch (id) {
        case R.id.brand_layout:
            nextView = mSeriesLayout;
            otherView = mBrandLayout;
            bgColorView = mSeriesLayoutBg;
            break;
        case R.id.series_layout:
            nextView = mSpecLayout;
            otherView = mSeriesLayout;
            bgColorView = mSpecLayoutBg;
            break;
        default:
            return;
        }
        // The backdrop and the page are made visible right after the animation starts, so the
        // slide shows over an opaque background.
        Animation ani_slide_in = AnimationUtils.loadAnimation(this, R.anim.ahlib_slide_in);
        nextView.startAnimation(ani_slide_in);
        bgColorView.setVisibility(View.VISIBLE);
        nextView.setVisibility(View.VISIBLE);
        mViewStack.add(nextView);
    }

    /**
     * Hides the top page based on stack depth: 2 removes series, 3 removes specs. At depth 1, or
     * an empty stack, it ends page-view tracking, clears the stack and finishes the activity.
     */
    public void previousStep() {
        int step = mViewStack.size();
        View nowView = null;
        View preView = null;
        View bgColorView = null;
        switch (step) {
        case 2:
            nowView = mSeriesLayout;
            preView = mBrandLayout;
            bgColorView = mSeriesLayoutBg;
            break;
        case 3:
            nowView = mSpecLayout;
            preView = mSeriesLayout;
            bgColorView = mSpecLayoutBg;
            break;
        default:
            endPv();
            mViewStack.clear();
            finish();
            return;
        }
        // The stack is popped when the slide-out starts rather than when it ends, so a second back
        // press during the animation already sees the lower depth.
        Animation ani_slide_out = AnimationUtils.loadAnimation(this, R.anim.ahlib_slide_out);
        nowView.startAnimation(ani_slide_out);
        // Copies of the chosen views that the listener below uses once the animation ends.
        View bgView = bgColorView;
        View nowViewCopy = nowView;
        ani_slide_out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mViewStack.pop();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Views are hidden only after the slide-out, otherwise the animation would not be
                // seen.
                bgView.setVisibility(View.GONE);
                nowViewCopy.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the current page as it is.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
        case REQUEST_CODE_COLLECT:
            // Type 1 returns a series and continues to the spec page, over an empty series page so
            // that back steps through both; a favourite series takes the all-brands id, not the
            // favourites entry's. Type 2 returns a spec with its series and finishes with it right
            // away. Any other type is ignored.
            int type = data.getIntExtra(COLLECT_TYPE_KEY, 0);
            if (type == 1) {
                mCarSeriesEntity = (CarSeriesEntity) data.getSerializableExtra(SERIES_ENTITY);
                mBrandId = DEFULT_VALUE;
                vCarSeriesListView.clear();
                nextStep(R.id.brand_layout);
                onSeriesClick(mCarSeriesEntity);
            } else if (type == 2) {
                mCarSeriesEntity = (CarSeriesEntity) data.getSerializableExtra(SERIES_ENTITY);
                mCarSpecsEntity = (CarSpecsEntity) data.getSerializableExtra(SPEC_ENTITY);
                onSpecsClick(mCarSpecsEntity);
            }
            break;

        }

    }

    /**
     * 
     * @Description 启动SelectBrandActivity页面
     * @param context
     * 
     * @return void
     */
    public static void invoke(Activity context) {
        // The caller gets the spec through its onActivityResult with REQUEST_SELECTBRAND_RESULT:
        // the spec entity under SPECENEITY and the series name under NAME.
        Intent mIntent = new Intent(context, SelectBrandActivity.class);
        context.startActivityForResult(mIntent, REQUEST_SELECTBRAND_RESULT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Back on the brand page finishes directly, without the endPv call that previousStep
        // makes.
        case R.id.brand_title_back:
            finish();
            break;
        // Both deeper back buttons go through previousStep, which uses stack depth rather than the
        // clicked view.
        case R.id.series_title_back:
            previousStep();
            break;
        case R.id.spec_title_back:
            previousStep();
            break;

        default:
            break;
        }
    }

    /**
     * Called by the brand list for each brand pick. The favourites entry detours to the collection
     * screen and leaves the stack unchanged; any other brand clears the old series, requests the
     * new ones, and slides in the series page.
     */
    @Override
    public void onBrand(BrandEntity brand) {
        mBrandEntity = brand;
        mBrandId = brand.getId();
        if ("-3".equals(mBrandId)) {
            lauchToCollectActivity();
        } else {
            // Clearing first keeps the previous brand's series from showing while the new request
            // loads.
            vCarSeriesListView.clear();
            vCarSeriesListView.loadCarSeriesData(mBrandId);
            nextStep(R.id.brand_layout);
        }

    }

    /**
     * Opens the collection screen for a result; onActivityResult handles it under
     * REQUEST_CODE_COLLECT.
     */
    private void lauchToCollectActivity() {
        SchemaInvokeUtil.invokeCollectCarForResult(this, REQUEST_CODE_COLLECT, "1");
    }

    /**
     * Resets all ids to DEFULT_VALUE and the name to the all-brands label, then returns through
     * finishActicityForResult, which needs mCarSeriesEntity already set.
     */
    private void testBrand() {
        mBrandId = DEFULT_VALUE;
        mSeriesId = DEFULT_VALUE;
        mSpecId = DEFULT_VALUE;
        mName = ALLBRAND;
        finishActicityForResult();
    }

    /**
     * Reached from the series list or from a favourite series. It requests the specs with the
     * current mBrandId and the new series id, then slides the spec page over the series page.
     */
    @Override
    public void onSeriesClick(CarSeriesEntity series) {
        mCarSeriesEntity = series;
        // Concatenating with an empty string turns the id into the String the servants and
        // changData expect.
        mSeriesId = series.getId() + "";
        getAllSpecData();
        nextStep(R.id.series_layout);
    }

    @Override
    public void onSeriesHeaderClick(View view) {
    }

    /**
     * Also reached from a favourite spec, where the series entity has been set just before. It
     * records the spec and ends the activity with it as the result.
     */
    @Override
    public void onSpecsClick(CarSpecsEntity specs) {
        mCarSpecsEntity = specs;
        mSpecId = specs.getId() + "";
        mName = specs.getName();
        finishActicityForResult();
    }

    @Override
    public void onSpecsHeaderClick(View view) {
    }

    /*
     * 获取在售数据
     */
    private void getSpecData(boolean isinsale, String brandid, String seriesid, boolean isthirdview_show) {

        mInSaleSpecServant = new InSaleSpecServant();

        mInSaleSpecServant.getRequestParams(brandid, isinsale ? "0x000c" : "0x0010", seriesid, false, new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {


            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                // Every callback checks isFinishing so a response that arrives after the activity
                // is closing does not touch its views.
                if (!isFinishing()) {
                    vCarSpecsListView.setErrorLayout(4, SelectBrandActivity.this);
                    if (specsMap != null) {
                        specsMap.clear();
                    }
                }
            }

            @Override
            public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> responseData, EDataFrom dataFrom, Object tag) {
            if(!isFinishing()){
                if (responseData == null || responseData.isEmpty()) {
                    vCarSpecsListView.setErrorLayout(3, SelectBrandActivity.this);
                } else {
                    // Rebuilt through changData so each spec carries the current brand and series
                    // ids.
                    specsMap = changData(responseData);
                    vCarSpecsListView.setData(specsMap);
                }
            }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                if(!isFinishing()){
                vCarSpecsListView.setErrorLayout(1, SelectBrandActivity.this);
                }
            }
        });
    }

    /*
     * 获取全部在售待售数据
     */
    private void getAllSpecData() {
        // Requests the series' specs split into on-sale and not-on-sale maps with the mAllSale
        // filter. It is also the spec page's retry action in onFailStatusAction.
        mAllSaleSpecServant = new AllSaleSpecServant();

        // The ids are read when the request is made, so mBrandId and mSeriesId must already be
        // set, as onBrand/onActivityResult and onSeriesClick do.
        mAllSaleSpecServant.getRequestParams(mBrandId, mAllSale, mSeriesId, false,
                new ResponseListener<MultiMapEntity<CarSpecsEntity>>() {


                    @Override
                    public void onStart(Object tag) {
                        super.onStart(tag);
                        if (!isFinishing()) {
                            vCarSpecsListView.setErrorLayout(4, SelectBrandActivity.this);
                            if (specsMap != null) {
                                specsMap.clear();
                            }
                        }
                    }

                    @Override
                    public void onReceiveData(MultiMapEntity<CarSpecsEntity> responseData, EDataFrom dataFrom, Object tag) {
                    if(!isFinishing()){
                        if (responseData == null) {
                            vCarSpecsListView.setErrorLayout(3, SelectBrandActivity.this);
                        } else {
                            // A response counts as empty only when both maps are null or empty;
                            // for example, one not-on-sale spec and no on-sale ones is still
                            // shown.
                            if ((responseData.getOnSaleMap() == null || responseData.getOnSaleMap().isEmpty()) && (responseData.getNotOnSaleMap() == null || responseData.getNotOnSaleMap().isEmpty())) {
                                vCarSpecsListView.setErrorLayout(3, SelectBrandActivity.this);
                            } else {
                                mSpecdata = responseData;
                                vCarSpecsListView.setData(mSpecdata);
                            }
                        }
                    }
                    }

                    @Override
                    public void onFailure(AHError error, Object tag) {
                        super.onFailure(error, tag);
                        if(!isFinishing()){
                        vCarSpecsListView.setErrorLayout(1, SelectBrandActivity.this);
                        }
                    }
                });
    }

    /**
     * Converts a grouped response into CarSpecsEntity lists under the same keys. The LinkedHashMap
     * keeps the response's key order for the list sections. Every item must be a SpecEntity, or
     * the cast throws ClassCastException.
     */
    private Map<String, List<CarSpecsEntity>> changData(Map<String, List<QuickIndexBaseEntity>> mData) {
        Map<String, List<CarSpecsEntity>> tepMap = new LinkedHashMap<String, List<CarSpecsEntity>>();
        for (Map.Entry<String, List<QuickIndexBaseEntity>> entry : mData.entrySet()) {
            List<QuickIndexBaseEntity> tempData = entry.getValue();
            List<CarSpecsEntity> chData = new ArrayList<CarSpecsEntity>();
            for (int i = 0; i < tempData.size(); i++) {
                CarSpecsEntity tempEntity = new CarSpecsEntity();
                SpecEntity cEntity = (SpecEntity) tempData.get(i);
                // The brand and series ids come from the activity's current selection, not from
                // the response item.
                tempEntity.setBrandId(mBrandId);
                tempEntity.setSeriesId(mSeriesId);
                tempEntity.setId(cEntity.getId());
                tempEntity.setName(cEntity.getName());
                tempEntity.setPrice(cEntity.getPrice());
                tempEntity.setDescription(cEntity.getDescription());
                tempEntity.setStructure(cEntity.getStructure());
                // The boolean flag is stored as the string "true" or "false".
                tempEntity.setParamIsShow(cEntity.isParamIsShow() + "");

                chData.add(tempEntity);
            }
            tepMap.put(entry.getKey(), chData);
        }

        return tepMap;
    }

    /**
     * Reads favourites of the given type id from another module's content provider and parses the
     * JSON reply. A null or empty reply, a non-zero returncode, or a missing result all give an
     * empty list; a parse error gives null. Callers therefore have to handle both cases.
     */
    public static List<FavoritesDBEntity> getFavoriteSeriesData(int therad) {
        Uri myUri = Uri.parse("content://com.calbedor.main.me.data.favorites/getfavoritesdata").buildUpon().appendQueryParameter("typeid", String.valueOf(therad))
                .build();
        String strDownCount = PluginDataHelper.getData(myUri);
        List<FavoritesDBEntity> mIndexList = new ArrayList<FavoritesDBEntity>();
        if (!TextUtils.isEmpty(strDownCount)) {
            try {
                JSONObject jsonObj = new JSONObject(strDownCount);

                // getInt throws JSONException when returncode is missing, which lands in the catch
                // and returns null.
                if (jsonObj.getInt("returncode") == 0) {
                    if (jsonObj.has("result")) {
                        JSONObject dataObj = jsonObj.getJSONObject("result");

                        JSONArray newsArray = dataObj.getJSONArray("list");

                        // Each item must contain all six fields; one missing field drops the whole
                        // list through the catch.
                        for (int i = 0; i < newsArray.length(); i++) {
                            FavoritesDBEntity mFavoritesDBEntity = new FavoritesDBEntity();
                            JSONObject mNewsItem = newsArray.getJSONObject(i);
                            mFavoritesDBEntity.setTypeId(mNewsItem.getInt("typeid"));
                            mFavoritesDBEntity.setAction(mNewsItem.getInt("action"));
                            mFavoritesDBEntity.setIsSync(mNewsItem.getInt("issync"));
                            mFavoritesDBEntity.setTimestamp(mNewsItem.getString("timestamp"));
                            mFavoritesDBEntity.setContentId(mNewsItem.getInt("contentid"));
                            mFavoritesDBEntity.setContent(mNewsItem.getString("content"));
                            mIndexList.add(mFavoritesDBEntity);
                        }
                    }
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                // Null, not an empty list, tells a parse failure apart from having no favourites.
                mIndexList = null;
            }

        }
        return mIndexList;
    }

    /**
     * Reuses the launching intent as the result, adding the spec entity and the series name, then
     * returns RESULT_OK. mCarSeriesEntity must be set before this is called, otherwise getName
     * throws NullPointerException.
     */
    private void finishActicityForResult() {
        Intent intent = getIntent();
        intent.putExtra(SPECENEITY, mCarSpecsEntity);
        intent.putExtra(NAME, mCarSeriesEntity.getName());
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Retry from an error layout reloads the page on top of the stack: depth 1 brands, 2 the
     * series of mBrandId, 3 the specs of the current series.
     */
    @Override
    public void onFailStatusAction(View view) {
        int step = mViewStack.size();
        switch (step) {
        case 1:
            vCarBrandListView.loadFindCarBrandsRequest();
            break;
        case 2:
            vCarSeriesListView.loadCarSeriesData(mBrandId);
            break;
        case 3:
            getAllSpecData();
            break;

        default:
            break;
        }
    }

    @Override
    public void onNoDataStatusAction(View view) {
        // Whatever the page depth, the no-data action puts the brand list's error layout into
        // state 3.
        vCarBrandListView.setErrorLayout("", 3, SelectBrandActivity.this);

    }

    /**
     * Only builds the parameters and label; tracking is not started here.
     */
    private void addPvForSelectPage() {
        createPvParams(userId);
        setPvLabel(AHUMSContants.CAR_CALCULATOR_BRAND_SELECT_PAGE);
    }

    /**
     * Ends any current tracking, then starts it again for the brand page with fresh user-id
     * parameters.
     */
    private void addPvForSelectPage2() {
        endPv();
        createPvParams(userId);
        setPvLabel(AHUMSContants.CAR_CALCULATOR_BRAND_SELECT_PAGE);
        endCurrentDataBeginPv(mPvParams);
    }

    /**
     * Restarts tracking only after the view is created and only when the base class is not
     * refreshing page views on its own; otherwise it does nothing.
     */
    public void endCurrentDataBeginPv(UmsParams params) {
        if (isViewCreated && !isAutoRefreshPv) {
            endPv();
            beginPv(params);
        }
    }

    private void beginPv(UmsParams params) {
        if (!isViewCreated) {
            return;
        }
        // Both the parameters and a non-empty label are needed; createPvParams and setPvLabel
        // supply them in the callers.
        if (params == null || TextUtils.isEmpty(pvLabel)) {
            LogUtil.d("beginPv params is null");
            return;
        }
        mPvParams = params;
        UmsAnalytics.pvBegin(pvLabel, params);
        isStartPv = true;
    }

    /**
     * Switches tracking to the series page; mPvParams is cleared afterwards, so a later restart
     * without new parameters is skipped by beginPv.
     */
    private void addpvForSeries() {
        endPv();
        createPvParams(userId);
        setPvLabel(AHUMSContants.CAR_CALCULATOR_SERIES_SELECT_PAGE);
        endCurrentDataBeginPv(mPvParams);
        mPvParams = null;
    }

    /**
     * Same steps as addpvForSeries, for the spec page label.
     */
    private void addpvForSpec() {
        endPv();
        createPvParams(userId);
        setPvLabel(AHUMSContants.CAR_CALCULATOR_SPEC_SELECT_PAGE);
        endCurrentDataBeginPv(mPvParams);
        mPvParams = null;
    }

    private void createPvParams(int userid) {
        CalculateUmsParam params = new CalculateUmsParam();
        // The user id is sent as a string; 0 is used if initView has not run.
        params.put(AHUMSContants.USER_ID, String.valueOf(userid), 1);

        mPvParams = params;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last servant of each kind that was created; earlier ones were replaced in
        // their fields by later spec requests.
        RequestUtil.releaseRequest(mAllSaleSpecServant);
        RequestUtil.releaseRequest(mInSaleSpecServant);
    }
}
