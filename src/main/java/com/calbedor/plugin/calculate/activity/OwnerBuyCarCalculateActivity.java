/*
 * Runs a car purchase cost calculator with a full-payment tab and a loan tab, both drawn from one
 * BuyCarPriceEntity that holds the bare price plus tax, fee, insurance and loan settings. Start-up
 * values come either from intent extras or from a deep-link URI. A tax-fee request then fills the
 * entity, and a loan-info request decides whether a loan button appears. User edits reach the
 * entity by three routes: typed prices debounced through a Handler, drawer picks for down payment
 * and repayment years, and edited copies returned by the detail-price screens and the spec picker.
 * Each of these updates ends in setRequirePrice, which redraws all result fields. Tab switches and
 * confirmed prices restart page-view tracking through PV fields inherited from the base class.
 */
package com.calbedor.plugin.calculate.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.tools.StringHelper;
import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.drawer.AHMainDrawer;
import com.calbedor.commontools.java.StringUtils;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.db.AppConfigDb;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.calculate.R;
import com.calbedor.plugin.calculate.bean.BuyCarPriceEntity;
import com.calbedor.plugin.calculate.bean.CalculateTaxFeeEntity;
import com.calbedor.plugin.calculate.bean.LoanInfoEntity;
import com.calbedor.plugin.calculate.constant.AHUMSContants;
import com.calbedor.plugin.calculate.constant.CalculateUmsParam;
import com.calbedor.plugin.calculate.constant.UMengConstants;
import com.calbedor.plugin.calculate.fragment.OwnerBuyCarInsuranceFragment;
import com.calbedor.plugin.calculate.fragment.OwnerBuyCarNecessaryFragment;
import com.calbedor.plugin.calculate.servant.BuyCarCalculateTaxFeeServant;
import com.calbedor.plugin.calculate.servant.LoanInfoServant;
import com.calbedor.plugin.calculate.utils.RequestUtil;
import com.calbedor.plugin.calculate.utils.SchemaInvokeUtil;
import com.calbedor.plugin.calculate.utils.pv.PVCalculateUtils;
import com.calbedor.plugin.calculate.view.UsedCarsFilterOptsDrawer;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 购车计算器
 */
public class OwnerBuyCarCalculateActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "OwnerBuyCarCalculateActivity";
    /**
     * Boolean extra that makes onCreate read start-up values from intent extras instead of from a
     * data URI.
     */
    public static final String IS_FROM_APP_INNER = "isFromAppInner";
    /**
     * Query-parameter names that handleScheme and handleSchemeJump read from a deep-link URI.
     */
    private final String SPEC_NAME = "specname";
    private final String SPEC_ID = "specid";
    private final String SERIES_ID = "seriesid";
    private final String INPUT_PRICE = "inputprice";
    private final String TAB_TYPE = "tabtype";
    //calculate calculatedetail key 
    public static final String KEY_HOST_CALCULATE_PAGE = "buycarcalculatedetail";
    /**
     * A URI whose host is this value and whose path is KEY_CALCULATE_DETAIL_PATH is accepted too,
     * and its tab then comes from KEY_TAB_TYPE rather than TAB_TYPE.
     */
    public static final String KEY_CALCULATE_HOST = "car";
    public static final String KEY_CALCULATE_DETAIL_PATH = "/calculatedetail";
    public static final String KEY_TAB_TYPE = "type";
    private TextView top_require, top_insure;
    private RelativeLayout content_require;// 全款
    private TextView content_require_p;//
    private RelativeLayout content_insure;// 贷款
    private TextView content_insure_p;
    private View main_top;
    private View main_content;
    private TextView selspec;
    private EditText priceIn;
    private TextView selspec_seg, priceIn_seg, necessary_seg, proportion_seg,
            insure_seg;
    private RelativeLayout necessary_ly, insurance_ly;
    private RelativeLayout proportion_ly, years_ly;
    private TextView necessaryText, insuranceText, proportionText, yearsText;
    private View mainView;
    private UsedCarsFilterOptsDrawer commonDrawer;
    /**
     * View id of the row that opened commonDrawer. The shared choose callback uses it to tell
     * whether a pick is a down-payment share or a repayment period.
     */
    private int currentDrawer;
    private TextView insure_shoufu, insure_yuegong, insure_duo;
    private View mCommeTitleLayout;
    private AHDrawableCenterTextView commome_title_return;
    private TextView commome_title_content;
    private View mTitleSplitView;
    private LinearLayout ly_insure;

    /**
     * Handler message code for a price confirmed with the Enter key; TEXTCHANGE below covers every
     * keystroke.
     */
    private static final int INPUTDONE = 3;

    /**
     * Values stored in selectType as each picker row is tapped.
     */
    private static final int TYPE_BRAND = 1;// 选择品牌（车型）
    private static final int TYPE_PRICEENTITY = 2;// 选择首付额度
    private static final int TYPE_REPAYMENT = 3;// 选择还款

    private int selectType;

    private ImageView necessary_arrow;
    private ImageView insurance_arrow;
    private ImageView proportion_arrow;
    private ImageView years_arrow;
    /**
     * Request codes for the necessary-fee and insurance detail screens; onActivityResult matches
     * on them to take back the edited price entity.
     */
    public static final int OWNER_BUYCARCALCULATE_NECESSARY = 10002;
    public static final int OWNER_BUYCARCALCULATE_INSURANCE = 10003;

    /**
     * Single price model behind both tabs. onActivityResult may replace it with the copy a detail
     * screen returns, so code should read it through this field rather than keep its own
     * reference.
     */
    BuyCarPriceEntity buyCarPriceEntity;

    /**
     * Tab ids, and also the integers accepted in the tab-type extra or query parameter: 1 opens
     * the loan tab and 2 the full-payment tab.
     */
    private static final int INSURE_VIEW = 1;
    private static final int REQUIRE_VIEW = 2;

    /**
     * Tab last chosen by the user; it decides whether fillLoanInfoUI may show the loan button and
     * which analytics event a row tap records.
     */
    private int currentView = REQUIRE_VIEW;

    private String specName;
    private long inputPrice;
    CalculateTaxFeeEntity mCalculateTaxFeeEntity = new CalculateTaxFeeEntity();


    /**
     * Passed to the necessary-fee screen. updateBuyCarPriceEntity sets it false when the tax-fee
     * response marks the spec as specified and true otherwise.
     */
    boolean isBuyCarNecessaryFragmentClickable = true;

    /**
     * While true, setRequirePrice blanks every result field. It starts true and is cleared only
     * when a tax-fee request returns data or fails.
     */
    boolean emptyDataLock = true;
    /**
     * Tab used for page-view tracking. It stays 0 until the start-up values or addPV set it, and
     * onResume, the Enter handler and the drawer callback branch on it.
     */
    private int mViewType = 0;
    private String seriesId = "";
    private String specId = "";
    /**
     * Read once in onCreate and placed in every page-view parameter set.
     */
    private int userId = 0;
    private static final int TEXTCHANGE = 11;

    //车主贷相关
    private TextView bottomLoanTitle;
    private  TextView bottomLoanInfo;
    /**
     * Created lazily, reused for every tax-fee request and released in onDestroy.
     */
    private BuyCarCalculateTaxFeeServant mBuyCarCalculateTaxFeeServant;
    private LinearLayout loanBtnLayout;
    private LoanInfoEntity mLoanInfoEntity;
    private LoanInfoServant mLoanInfoServant;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = View.inflate(this, R.layout.owner_buycar_calculate, null);
        setContentView(mainView);
        userId = UmsAnalytics.getUserId();

        // Launched from inside the app, the start-up values come from extras with literal keys,
        // the same keys finishEvent writes back. Otherwise a data URI, if present, is parsed by
        // handleSchemeJump.
        boolean isFromAppInner = getIntent().getBooleanExtra(IS_FROM_APP_INNER, false);
        if (isFromAppInner) {
            specName = getIntent().getStringExtra("specName");
            specId = getIntent().getStringExtra("specId");
            seriesId = getIntent().getStringExtra("seriesId");
            inputPrice = getIntent().getLongExtra("inputPrice", 0);
            // REQUIRE_VIEW is passed to StringHelper.getInt as the fallback for a missing tab-type
            // extra.
            currentView = StringHelper.getInt(getIntent().getStringExtra(TAB_TYPE), REQUIRE_VIEW);
            mViewType = currentView;
        } else {
            if (getIntent() != null) {
                if (getIntent().getData() != null) {
                    handleSchemeJump(getIntent());
                }
            }
        }
        // The entity must exist before switchType and the text watcher run, since both read it. It
        // is built from the bare price plus settings read from AppConfigDb.
        buyCarPriceEntity = buildBuyCarPriceEntity(inputPrice);

        initView();
        setListener();
        // Without a spec name the label keeps its layout text, which changedSkin checks to pick
        // the placeholder color.
        if (!TextUtils.isEmpty(specName)) {
            selspec.setText(specName);
        }
        // Setting the text after setListener fires the text watcher. The watcher posts a
        // TEXTCHANGE message that copies this price into the entity 200 ms later.
        priceIn.setText("" + inputPrice);
        UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR, UMengConstants.V405_CALCULATOR_ALLPRICE);
        // changedSkin styles the full-payment tab as selected, so switchType must run after it to
        // restyle the tab actually chosen. If neither start-up path set mViewType, it stays 0 and
        // switchType leaves the tabs as changedSkin drew them.
        changedSkin();
        switchType(mViewType);
        // Both requests start after initView because their callbacks write into the views.
        loadCalculateTaxFeeData();
        loadLoanInfoData();
    }

    //加载贷款参数信息
    private void loadLoanInfoData() {
        // The servant is created once with the ReadNetOnly policy and reused when a newly picked
        // spec triggers another load.
        if (mLoanInfoServant == null) {
            mLoanInfoServant = new LoanInfoServant(this, AHBaseServant.ReadCachePolicy.ReadNetOnly);
        }
        ResponseListener<LoanInfoEntity> mResponseListener = new ResponseListener<LoanInfoEntity>() {
            @Override
            public void onReceiveData(LoanInfoEntity loanInfoEntity, EDataFrom dataFrom, Object tag) {
                // A response arriving after finish() is dropped, so no view of a closing screen is
                // touched.
                if (isFinishing()) {
                    return;
                }
                mLoanInfoEntity = loanInfoEntity;
                // fillLoanInfoUI shows the button only while the loan tab is current. switchType
                // calls it again on every tab change, so the stored entity appears later if the
                // user switches tabs.
                fillLoanInfoUI();
            }

            @Override
            public void onFailure(AHError ahError, Object tag) {
                super.onFailure(ahError, tag);
                LogUtil.i(TAG, ahError.toString());
            }
        };
        // The request is keyed by specId, which is empty or null when no spec was given at
        // start-up.
        mLoanInfoServant.getRequestParams(specId, mResponseListener);
    }

    /**
     * Shows the loan button only in the loan tab, and only when loan info has both a title and a
     * link. In every other case, including before any response arrives, the button is hidden. The
     * subtitle line is hidden when the subtitle is empty.
     */
    private void fillLoanInfoUI() {
        if (INSURE_VIEW == currentView && mLoanInfoEntity != null) {
            if (!TextUtils.isEmpty(mLoanInfoEntity.getTitle()) && !TextUtils.isEmpty(mLoanInfoEntity.getLinkurl())) {
                bottomLoanTitle.setText(mLoanInfoEntity.getTitle());
                bottomLoanInfo.setText(mLoanInfoEntity.getSubtitle());
                bottomLoanInfo.setVisibility(TextUtils.isEmpty(mLoanInfoEntity.getSubtitle()) ? View.GONE : View.VISIBLE);
                loanBtnLayout.setVisibility(View.VISIBLE);
                return;
            }
        }

        loanBtnLayout.setVisibility(View.GONE);
    }

    /**
     * Requests tax and fee data for specId and moves the results through three states: blank while
     * the request runs, filled from the response, or filled from CalculateTaxFeeEntity defaults on
     * failure.
     */
    private void loadCalculateTaxFeeData() {
        if (mBuyCarCalculateTaxFeeServant == null) {
            mBuyCarCalculateTaxFeeServant = new BuyCarCalculateTaxFeeServant();
        }
        // Both timeouts are set to 3 before every request, including when the same servant is
        // reused.
        mBuyCarCalculateTaxFeeServant.setConnectionTimeOut(3);
        mBuyCarCalculateTaxFeeServant.setSocketTimeOut(3);
        mBuyCarCalculateTaxFeeServant.getRequestParams(specId, new ResponseListener<CalculateTaxFeeEntity>() {

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                if (isFinishing()) {
                    return;
                }
                // Locking here makes setRequirePrice blank the results, so totals from an earlier
                // spec are not shown during the request.
                emptyDataLock = true;
                buyCarPriceEntity.setIsSpecfied(false);
                isBuyCarNecessaryFragmentClickable = true;
                setRequirePrice(buyCarPriceEntity);
            }

            @Override
            public void onProgress(double writeenBytes, double totalBytes, Object tag) {
                super.onProgress(writeenBytes, totalBytes, tag);
                if (isFinishing()) {
                    return;
                }
                // Progress callbacks repeat the lock and keep the necessary-fee screen editable,
                // but do not redraw.
                emptyDataLock = true;
                buyCarPriceEntity.setIsSpecfied(false);
                isBuyCarNecessaryFragmentClickable = true;
            }

            @Override
            public void onReceiveData(CalculateTaxFeeEntity calculateTaxFeeEntity, EDataFrom dataFrom, Object tag) {
                if (isFinishing()) {
                    return;
                }
                // Unlocking before setRequirePrice lets it print the totals, or zeros when the
                // bare price is 0.
                emptyDataLock = false;
                mCalculateTaxFeeEntity = calculateTaxFeeEntity;
                updateBuyCarPriceEntity(mCalculateTaxFeeEntity);
                setRequirePrice(buyCarPriceEntity);
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                if (isFinishing()) {
                    return;
                }
                emptyDataLock = false;
                // On failure the stored entity is reset to defaults and copied in, so the
                // calculator still shows figures based on default taxes and fees.
                mCalculateTaxFeeEntity.setDefault();
                updateBuyCarPriceEntity(mCalculateTaxFeeEntity);
                buyCarPriceEntity.setIsSpecfied(false);
                isBuyCarNecessaryFragmentClickable = true;
                setRequirePrice(buyCarPriceEntity);
            }
        });

    }

    /**
     * Accepts two URI shapes: host KEY_HOST_CALCULATE_PAGE with the tab in "tabtype", or host
     * "car" with path "/calculatedetail" and the tab in "type". Any other URI leaves the defaults:
     * no spec, price 0, currentView on the full-payment tab and mViewType 0.
     */
    private void handleSchemeJump(Intent intent) {
        Uri uri = intent.getData();

        if (uri != null && uri.getHost() != null) {
            if (uri.getHost().equals(KEY_HOST_CALCULATE_PAGE)) {
                handleScheme(uri);
                String tab = uri.getQueryParameter(TAB_TYPE);
                currentView = StringHelper.getInt(tab, REQUIRE_VIEW);
                mViewType = currentView;
            } else if (uri.getHost().equals(KEY_CALCULATE_HOST)
                    && uri.getPath().equals(KEY_CALCULATE_DETAIL_PATH)) {
                handleScheme(uri);
                String type = uri.getQueryParameter(KEY_TAB_TYPE);
                currentView = StringHelper.getInt(type, REQUIRE_VIEW);
                mViewType = currentView;
            }
        }
    }

    private void handleScheme(Uri uri) {
        // Spec name, spec id and series id are copied from the query string; each is null when its
        // parameter is absent.
        specName = uri.getQueryParameter(SPEC_NAME);
        specId = uri.getQueryParameter(SPEC_ID);
        seriesId = uri.getQueryParameter(SERIES_ID);
        String price = uri.getQueryParameter(INPUT_PRICE);
        // A price containing "." is read as a count of 万 and scaled by 10000, so "12.5" gives
        // 125000. A price with no "." is taken as the final number, so "125000" stays 125000 and
        // "12" stays 12. A missing or non-numeric price leaves 0.
        try {
            if (price == null) {
                inputPrice = 0;
            } else if (price.indexOf(".") != -1) {
                inputPrice = (long) (Double.parseDouble(price) * 10000);

            } else {
                inputPrice = Long.parseLong(price.trim());
            }
        } catch (NumberFormatException e) {
            inputPrice = 0;
        }
    }

    /**
     * Each setting passed in is read from the app-config entry whose key is named in the call
     * below.
     */
    private BuyCarPriceEntity buildBuyCarPriceEntity(long price) {
        return new BuyCarPriceEntity(
                price,
                AppConfigDb.getInstance().getConfig("vehicletax", 3),
                AppConfigDb.getInstance().getConfig("trafficinsurance", 3),
                AppConfigDb.getInstance().getConfig("thirdinsurance", 3),
                AppConfigDb.getInstance().getConfig("glassinsurance", 3),
                AppConfigDb.getInstance().getConfig("scratchinsurance", 3),
                AppConfigDb.getInstance().getConfig("payment", 3),
                AppConfigDb.getInstance().getConfig("repaymentperiod", 3));
    }

    /**
     * Only looks views up; listeners are attached in setListener, which must run after this.
     */
    private void initView() {
        mCommeTitleLayout = findViewById(R.id.owner_buycar_common_title);
        mTitleSplitView = findViewById(R.id.owner_buycar_split);
        commome_title_return = (AHDrawableCenterTextView) findViewById(R.id.commome_title_return);
        commome_title_return.setText(null);

        commome_title_content = (TextView) findViewById(R.id.commome_title_content);

        main_top = findViewById(R.id.owner_buycarcalculate_top);
        main_content = findViewById(R.id.owner_buycarcalculate_content);
        top_require = (TextView) findViewById(R.id.owner_buycarcalculate_top_require);
        top_insure = (TextView) findViewById(R.id.owner_buycarcalculate_top_insure);
        selspec = (TextView) findViewById(R.id.owner_buycarcalculate_selspec);
        priceIn = (EditText) findViewById(R.id.owner_buycarcalculate_price);


        selspec_seg = (TextView) findViewById(R.id.owner_buycarcalculate_selspec_seg);
        priceIn_seg = (TextView) findViewById(R.id.owner_buycarcalculate_price_seg);
        necessary_seg = (TextView) findViewById(R.id.oowner_buycarcalculate_necessary_seg);
        proportion_seg = (TextView) findViewById(R.id.oowner_buycarcalculate_proportion_seg);
        insure_seg = (TextView) findViewById(R.id.owner_buycarcalculate_insure_seg);
        necessary_arrow = (ImageView) findViewById(R.id.owner_buycarcalculate_necessary_arrow);
        insurance_arrow = (ImageView) findViewById(R.id.owner_buycarcalculate_insurance_arrow);
        proportion_arrow = (ImageView) findViewById(R.id.owner_buycarcalculate_proportion_arrow);
        years_arrow = (ImageView) findViewById(R.id.owner_buycarcalculate_years_arrow);
        ly_insure = (LinearLayout) findViewById(R.id.owner_buycarcalculate_insure);

        content_require = (RelativeLayout) findViewById(R.id.owner_buycarcalculate_content_require);
        content_insure = (RelativeLayout) findViewById(R.id.owner_buycarcalculate_content_insure);
        necessary_ly = (RelativeLayout) findViewById(R.id.owner_buycarcalculate_necessary_ly);
        insurance_ly = (RelativeLayout) findViewById(R.id.owner_buycarcalculate_insurance_ly);
        proportion_ly = (RelativeLayout) findViewById(R.id.owner_buycarcalculate_proportion_ly);
        years_ly = (RelativeLayout) findViewById(R.id.owner_buycarcalculate_years_ly);
        content_require_p = (TextView) findViewById(R.id.owner_buycarcalculate_content_require_p);
        necessaryText = (TextView) findViewById(R.id.owner_buycarcalculate_necessary);
        insuranceText = (TextView) findViewById(R.id.owner_buycarcalculate_insurance);
        content_insure_p = (TextView) findViewById(R.id.owner_buycarcalculate_content_insure_p);

        insure_shoufu = (TextView) findViewById(R.id.owner_buycarcalculate_content_insure_shoufu);
        insure_yuegong = (TextView) findViewById(R.id.owner_buycarcalculate_content_insure_yuegong);
        insure_duo = (TextView) findViewById(R.id.owner_buycarcalculate_content_insure_duo);
        proportionText = (TextView) findViewById(R.id.owner_buycarcalculate_proportion);
        yearsText = (TextView) findViewById(R.id.owner_buycarcalculate_years);

        loanBtnLayout = (LinearLayout) findViewById(R.id.loan_btn_layout);
        bottomLoanTitle = (TextView) findViewById(R.id.tv_bottom_loan_title);
        bottomLoanInfo = (TextView) findViewById(R.id.tv_bottom_loan_info);

        // One drawer serves both the down-payment and the repayment-year pickers; onClick refills
        // its list each time it opens.
        commonDrawer = new UsedCarsFilterOptsDrawer(this);
    }

    private void setListener() {
        commome_title_return.setOnClickListener(this);
        commome_title_content.setText(getString(R.string.buy_car_calculate));
        // Enter posts INPUTDONE and every text change posts TEXTCHANGE; both go through the
        // Handler with a 200 ms delay.
        priceIn.setOnKeyListener(new BuyCarPriceKeyChangeListener());
        priceIn.addTextChangedListener(new BuyCarPriceTextChangeListener());
        priceIn.setOnFocusChangeListener(new BuyCarPriceFocusChangeListener());

        top_require.setOnClickListener(this);
        top_insure.setOnClickListener(this);

        selspec.setOnClickListener(this);
        necessary_ly.setOnClickListener(this);
        insurance_ly.setOnClickListener(this);
        proportion_ly.setOnClickListener(this);
        years_ly.setOnClickListener(this);

        commonDrawer.setOnDrawerListener(new AHMainDrawer.IMainDrawerListener() {

            @Override
            public void endPvInDrawer() {
                endPv();
            }

            @Override
            public void beginPvInDrawer() {
                if (INSURE_VIEW == mViewType) {
                    addPvForLoad(specId);
                }
            }
        });

        commonDrawer.setOnListItemClickListener(new UsedCarsFilterOptsDrawer.onItemSelectListener() {

            @Override
            public void choose(ChooseEntity chooseEntity, int position) {
                // currentDrawer was set when the drawer opened, so a pick is applied to the row
                // that opened it. Any other value only closes the drawer and redraws.
                switch (currentDrawer) {
                    case R.id.owner_buycarcalculate_proportion_ly:
                        buyCarPriceEntity.setDownPaymentPosition(position);
                        // The % and 年 suffixes are stripped so the row shows the bare number; for
                        // example "30%" becomes "30".
                        proportionText.setText(chooseEntity.getName().replace("%", ""));
                        UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR, UMengConstants.V405_CALCULATOR_LOANPRICE_FIRST_LIMIT);
                        break;
                    case R.id.owner_buycarcalculate_years_ly:
                        buyCarPriceEntity.setRepaymentPeriodPosition(position);
                        yearsText.setText(chooseEntity.getName().replace("年", ""));
                        UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR, UMengConstants.V405_CALCULATOR_LOANPRICE_REPAYMENT);
                        break;
                    default:
                        break;
                }
                commonDrawer.closeDrawer();
                // Redrawing after the close recomputes the loan figures from the new position.
                setRequirePrice(buyCarPriceEntity);
            }
        });

        loanBtnLayout.setOnClickListener(this);
    }

    public void fillStaticUIData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts page-view tracking for the current tab each time the screen returns to the
        // foreground; with mViewType 0 nothing is recorded.
        if (INSURE_VIEW == mViewType) {
            addPV(INSURE_VIEW);
        } else if (REQUIRE_VIEW == mViewType) {
            addPV(REQUIRE_VIEW);
        }
    }

    private void createPvParams(int userId) {
        // Builds params holding only the user id and stores them in the inherited mPvParams, which
        // the caller passes on and then clears.
        CalculateUmsParam pvParams = new CalculateUmsParam();
        pvParams.put(AHUMSContants.USER_ID, String.valueOf(userId), 1);
        mPvParams = pvParams;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commome_title_return:
                // finishEvent sets the result before finish(), the same order as the back key, so
                // the caller receives the spec label and the price.
                finishEvent();
                finish();
                break;
            //全款视图
            case R.id.owner_buycarcalculate_top_require: {
                currentView = REQUIRE_VIEW;
                switchType(currentView);
                // addPV also sets mViewType, which keeps page-view tracking in step with the tab
                // the user picked.
                addPV(currentView);
                UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR, UMengConstants.V405_CALCULATOR_ALLPRICE);
            }
            break;

            //贷款视图
            case R.id.owner_buycarcalculate_top_insure: {
                currentView = INSURE_VIEW;
                switchType(currentView);
                setDefaultInsureYearAndPrice(buyCarPriceEntity);
                addPV(currentView);
                UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR, UMengConstants.V405_CALCULATOR_LOANPRICE);
            }
            break;

            case R.id.owner_buycarcalculate_selspec:
                // The chosen spec comes back through onActivityResult under
                // SelectBrandActivity.REQUEST_SELECTBRAND_RESULT.
                selectType = TYPE_BRAND;
                SelectBrandActivity.invoke(this);
                if (REQUIRE_VIEW == currentView) {
                    UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR, UMengConstants.V405_CALCULATOR_ALLPRICE_CHANGE_SPEC);
                } else if (INSURE_VIEW == currentView) {
                    UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR, UMengConstants.V405_CALCULATOR_LOANPRICE_CHANGE_SPEC);
                }
                break;

            case R.id.owner_buycarcalculate_proportion_ly:
                selectType = TYPE_PRICEENTITY;
                // The list and its selection are refilled on every open because both pickers share
                // commonDrawer. currentDrawer is recorded for the choose callback.
                commonDrawer.setList(buyCarPriceEntity.getDownPayment());
                commonDrawer.setSelectionByPosition(buyCarPriceEntity.getDownPaymentPosition());
                commonDrawer.setTitleText("选择首付额度");
                commonDrawer.openDrawer();
                currentDrawer = R.id.owner_buycarcalculate_proportion_ly;
                break;

            case R.id.owner_buycarcalculate_years_ly:
                selectType = TYPE_REPAYMENT;
                commonDrawer.setList(buyCarPriceEntity.getRepaymentPeriod());
                commonDrawer.setSelectionByPosition(buyCarPriceEntity.getRepaymentPeriodPosition());
                commonDrawer.setTitleText("选择还款年限");
                commonDrawer.openDrawer();
                currentDrawer = R.id.owner_buycarcalculate_years_ly;
                break;

            case R.id.owner_buycarcalculate_necessary_ly:

                Intent intent_necessary = new Intent(this, OwnerBuyCarDetailPriceActivity.class);
                intent_necessary.putExtra(OwnerBuyCarDetailPriceActivity.ARG_PAGETO, OwnerBuyCarDetailPriceActivity.ARG_PAGETO_NECESSARY);
                // The entity goes over as a Serializable extra, so the detail screen works on a
                // copy that returns through onActivityResult. The clickable flag is false when the
                // tax-fee response marked the spec as specified.
                intent_necessary.putExtra(OwnerBuyCarNecessaryFragment.BUNDLE_BUY_CAR_NECESSARY_PRICE_ENTITY, buyCarPriceEntity);
                intent_necessary.putExtra(OwnerBuyCarNecessaryFragment.BUNDLE_BUY_CAR_NECESSARY_IS_CLICKABLE, isBuyCarNecessaryFragmentClickable);
                startActivityForResult(intent_necessary, OWNER_BUYCARCALCULATE_NECESSARY);
                if (REQUIRE_VIEW == currentView) {
                    UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR, UMengConstants.V405_CALCULATOR_ALLPRICE_NECESSARY);
                } else if (INSURE_VIEW == currentView) {
                    UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR, UMengConstants.V405_CALCULATOR_LOANPRICE_NECESSARY);
                }
                break;

            case R.id.owner_buycarcalculate_insurance_ly:
                Intent intent_insurance = new Intent(this, OwnerBuyCarDetailPriceActivity.class);
                intent_insurance.putExtra(OwnerBuyCarDetailPriceActivity.ARG_PAGETO, OwnerBuyCarDetailPriceActivity.ARG_PAGETO_INSURANCE);
                intent_insurance.putExtra(OwnerBuyCarInsuranceFragment.BUNDLE_BUY_CAR_INSURANCE_PRICE_ENTITY, buyCarPriceEntity);
                startActivityForResult(intent_insurance, OWNER_BUYCARCALCULATE_INSURANCE);
                if (REQUIRE_VIEW == currentView) {
                    UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR, UMengConstants.V405_CALCULATOR_ALLPRICE_SECURE);
                } else if (INSURE_VIEW == currentView) {
                    UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR, UMengConstants.V405_CALCULATOR_LOANPRICE_SECURE);
                }
                break;

            case R.id.loan_btn_layout:
                if (mLoanInfoEntity != null && !TextUtils.isEmpty(mLoanInfoEntity.getLinkurl())) {
                    // Appends specId, city id and total price as query parameters. A link already
                    // holding "?a=1" gets "&specId=…", while one without a query gets "?specId=…".
                    // An empty specId is sent as 0.
                    StringBuilder sp = new StringBuilder(mLoanInfoEntity.getLinkurl());
                    if (sp.toString().contains("?")) {
                        sp.append("&");
                    } else {
                        sp.append("?");
                    }
                    sp.append("specId=" + (TextUtils.isEmpty(specId) ? "0" : specId))
                            .append("&cityId=" + LocationHelper.getInstance().getCurrentCityId())
                            .append("&price=" + buyCarPriceEntity.getTotalPrice());
                    SchemaInvokeUtil.invokeInsideBrowser(this, sp.toString(), false);
                }
                // The click is recorded even when there is no link to open.
                PVCalculateUtils.recordloanCommitClickPV();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles three results: edited entities from the necessary-fee and insurance screens
        // replace buyCarPriceEntity, and a picked spec resets ids, price and tax data. Results
        // other than RESULT_OK are ignored.
        if (requestCode == OWNER_BUYCARCALCULATE_NECESSARY && resultCode == RESULT_OK) {
            // The returned object replaces the field, so any earlier reference to the old entity
            // no longer sees later edits.
            buyCarPriceEntity = (BuyCarPriceEntity) data.getSerializableExtra(OwnerBuyCarNecessaryFragment.BUNDLE_BUY_CAR_NECESSARY_PRICE_ENTITY);
            setRequirePrice(buyCarPriceEntity);
        }

        if (requestCode == OWNER_BUYCARCALCULATE_INSURANCE && resultCode == RESULT_OK) {
            buyCarPriceEntity = (BuyCarPriceEntity) data.getSerializableExtra(OwnerBuyCarInsuranceFragment.BUNDLE_BUY_CAR_INSURANCE_PRICE_ENTITY);
            setRequirePrice(buyCarPriceEntity);
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // spec picked in SelectBrandActivity
                case SelectBrandActivity.REQUEST_SELECTBRAND_RESULT:
                    final CarSpecsEntity result = (CarSpecsEntity) data
                            .getSerializableExtra(SelectBrandActivity.SPECENEITY);

                    final String seriesName = data.getStringExtra(SelectBrandActivity.NAME);

                    long specPrice = 0;
                    // Only a single price in 万 counts: "15万" gives 150000. A range containing "-",
                    // or text without 万, leaves 0 and shows the can't-calculate toast instead.
                    if (!TextUtils.isEmpty(result.getPrice()) && result.getPrice().contains("万") && !result.getPrice().contains("-")) {
                        specPrice = (long) (Double.parseDouble(result.getPrice().replaceAll("万", "").trim()) * 10000);
                    }

                    if (specPrice != 0) {
                        seriesId = result.getSeriesId();
                        specId = result.getId() + "";
                        // Loan info is reloaded for the new spec; the button is updated or hidden
                        // when it returns.
                        loadLoanInfoData();
                        if (!TextUtils.isEmpty(result.getName())) {
                            selspec.setText(seriesName + " " + result.getName());
                            // The label is compared with the placeholder text to choose the dimmed
                            // or the normal color, as in changedSkin.
                            if ("选择车型".equals(selspec.getText().toString())) {
                                selspec.setTextColor(ResUtil.getColor(this, "ahlib_textcolor05"));
                            } else {
                                selspec.setTextColor(ResUtil.getColor(this, "ahlib_textcolor11"));
                            }
                        }
                        // Setting the text triggers the text watcher, which sets the same price on
                        // the entity 200 ms later. The direct set below makes the price take
                        // effect at once.
                        priceIn.setText(specPrice + "");
                        buyCarPriceEntity.setOriginalPrice(specPrice);
                        if (mBuyCarCalculateTaxFeeServant == null) {
                            mBuyCarCalculateTaxFeeServant = new BuyCarCalculateTaxFeeServant();
                        }
                        mBuyCarCalculateTaxFeeServant.setConnectionTimeOut(3);
                        mBuyCarCalculateTaxFeeServant.setSocketTimeOut(3);
                        // Same callbacks as in loadCalculateTaxFeeData, except that onStart only
                        // sets the lock without redrawing. The results blank on the next
                        // setRequirePrice, such as the one the text watcher triggers.
                        mBuyCarCalculateTaxFeeServant.getRequestParams(specId, new ResponseListener<CalculateTaxFeeEntity>() {
                            @Override
                            public void onStart(Object tag) {
                                super.onStart(tag);
                                if (isFinishing()) {
                                    return;
                                }
                                emptyDataLock = true;
                                buyCarPriceEntity.setIsSpecfied(false);
                                isBuyCarNecessaryFragmentClickable = true;
                            }

                            @Override
                            public void onProgress(double writeenBytes, double totalBytes, Object tag) {
                                super.onProgress(writeenBytes, totalBytes, tag);
                                if (isFinishing()) {
                                    return;
                                }
                                emptyDataLock = true;
                                buyCarPriceEntity.setIsSpecfied(false);
                                isBuyCarNecessaryFragmentClickable = true;
                            }

                            @Override
                            public void onReceiveData(CalculateTaxFeeEntity calculateTaxFeeEntity, EDataFrom dataFrom, Object tag) {
                                if (isFinishing()) {
                                    return;
                                }
                                emptyDataLock = false;
                                mCalculateTaxFeeEntity = calculateTaxFeeEntity;
                                updateBuyCarPriceEntity(mCalculateTaxFeeEntity);
                                setRequirePrice(buyCarPriceEntity);
                            }

                            @Override
                            public void onFailure(AHError ahError, Object o) {
                                super.onFailure(ahError, o);
                                if (isFinishing()) {
                                    return;
                                }
                                emptyDataLock = false;
                                mCalculateTaxFeeEntity.setDefault();
                                updateBuyCarPriceEntity(mCalculateTaxFeeEntity);
                                buyCarPriceEntity.setIsSpecfied(false);
                                isBuyCarNecessaryFragmentClickable = true;
                                setRequirePrice(buyCarPriceEntity);
                            }
                        });
                    } else {
                        AHCustomToast.makeText(this, "该车型暂时无法计算", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    private void setRequirePrice(BuyCarPriceEntity buyCarPriceEntity) {

        // Draws the full-payment and loan figures from the entity in one of three modes: all blank
        // while emptyDataLock is set, all "0" when the bare price is 0, otherwise each amount
        // formatted by intervalNo. Both tabs are written every time, so switching tabs needs no
        // redraw.
        if (emptyDataLock) {
            content_require_p.setText("");
            necessaryText.setText("");
            insuranceText.setText("");

            content_insure_p.setText("");
            insure_shoufu.setText("");
            insure_yuegong.setText("");
            insure_duo.setText("");
        } else {
            if (buyCarPriceEntity.getOriginalPrice() == 0) {
                content_require_p.setText("0");
                necessaryText.setText("0");
                insuranceText.setText("0");

                content_insure_p.setText("0");
                insure_shoufu.setText("0");
                insure_yuegong.setText("0");
                insure_duo.setText("0");

            } else {
                content_require_p.setText(intervalNo(buyCarPriceEntity.getTotalPrice()));
                necessaryText.setText(intervalNo(buyCarPriceEntity.getNecessaryCharge()));
                insuranceText.setText(intervalNo(buyCarPriceEntity.getInsuranceCharge()));

                content_insure_p.setText(intervalNo(buyCarPriceEntity.getTotalPriceInsurance()));
                insure_shoufu.setText(intervalNo(buyCarPriceEntity.getInsuranceShoufu()));
                insure_yuegong.setText(intervalNo(buyCarPriceEntity.getInsuranceYuegong()));
                insure_duo.setText(intervalNo(buyCarPriceEntity.getInsuranceDuo()));
            }
        }

    }

    private void updateBuyCarPriceEntity(CalculateTaxFeeEntity calculateTaxFeeEntity) {
        // Copies tax, plate, compulsory insurance, travel tax, emissions, seats, the specified
        // flag and excise values into the entity. With a null response it copies from a freshly
        // defaulted entity and treats the spec as not specified.
        if (calculateTaxFeeEntity != null) {
            buyCarPriceEntity.setTaxes(calculateTaxFeeEntity.getTaxes());
            // Plate, compulsory insurance and travel tax arrive as strings and are parsed to int
            // here.
            buyCarPriceEntity.setLicenseCharge(Integer.parseInt(calculateTaxFeeEntity.getPlates()));
            buyCarPriceEntity.setTrafficInsuranceCharge(Integer.parseInt(calculateTaxFeeEntity.getTrafficinsurance()));
            buyCarPriceEntity.setVehicleTaxCharge(Integer.parseInt(calculateTaxFeeEntity.getTraveltax()));
            buyCarPriceEntity.setEmissions(calculateTaxFeeEntity.getEmissions());
            buyCarPriceEntity.setSeatnum(calculateTaxFeeEntity.getSeatnum());
            buyCarPriceEntity.setIsSpecfied(calculateTaxFeeEntity.getIsspecfied());

            // The seat label picks the compulsory-insurance position: 0 when it equals the fixed
            // household-seat label, and 1 for any other value, including null.
            if ("家用6座以下".equals(calculateTaxFeeEntity.getSeatnum())) {
                buyCarPriceEntity.setTrafficInsurancePosition(0);
            } else {
                buyCarPriceEntity.setTrafficInsurancePosition(1);
            }

            // A specified spec makes the necessary-fee screen receive clickable=false; see its
            // launch in onClick.
            if (calculateTaxFeeEntity.getIsspecfied()) {
                isBuyCarNecessaryFragmentClickable = false;
            } else {
                isBuyCarNecessaryFragmentClickable = true;
            }
            buyCarPriceEntity.setExcisetax(calculateTaxFeeEntity.getExcisetax());
            buyCarPriceEntity.setExcisetaxdes(calculateTaxFeeEntity.getExcisetaxdes());
        } else {
            CalculateTaxFeeEntity calculateTaxFeeDefalutEntity = new CalculateTaxFeeEntity();
            calculateTaxFeeDefalutEntity.setDefault();
            buyCarPriceEntity.setTaxes(calculateTaxFeeDefalutEntity.getTaxes());
            buyCarPriceEntity.setLicenseCharge(Integer.parseInt(calculateTaxFeeDefalutEntity.getPlates()));
            buyCarPriceEntity.setTrafficInsuranceCharge(Integer.parseInt(calculateTaxFeeDefalutEntity.getTrafficinsurance()));
            buyCarPriceEntity.setVehicleTaxCharge(Integer.parseInt(calculateTaxFeeDefalutEntity.getTraveltax()));
            buyCarPriceEntity.setEmissions(calculateTaxFeeDefalutEntity.getEmissions());
            buyCarPriceEntity.setSeatnum(calculateTaxFeeDefalutEntity.getSeatnum());
            buyCarPriceEntity.setIsSpecfied(false);

            buyCarPriceEntity.setExcisetax(calculateTaxFeeDefalutEntity.getExcisetax());
            buyCarPriceEntity.setExcisetaxdes(calculateTaxFeeDefalutEntity.getExcisetaxdes());
            isBuyCarNecessaryFragmentClickable = true;
        }
    }

    private void setDefaultInsureYearAndPrice(BuyCarPriceEntity buyCarPriceEntity) {

        // Shows the names at the entity's stored down-payment and repayment positions in the loan
        // rows. A row gets empty text when its list is null, empty, or holds null at that
        // position.
        List<ChooseEntity> proportionList = buyCarPriceEntity.getDownPayment();
        List<ChooseEntity> yearsList = buyCarPriceEntity.getRepaymentPeriod();

        String proportionValue = "";
        String yearsValue = "";
        if (proportionList == null || proportionList.size() == 0
                || proportionList.get(buyCarPriceEntity.getDownPaymentPosition()) == null) {
            proportionValue = "";
        } else {
            proportionValue = proportionList.get(buyCarPriceEntity.getDownPaymentPosition()).getName();
        }

        if (yearsList == null || yearsList.size() == 0
                || yearsList.get(buyCarPriceEntity.getRepaymentPeriodPosition()) == null) {
            yearsValue = "";
        } else {
            yearsValue = yearsList.get(buyCarPriceEntity.getRepaymentPeriodPosition()).getName();
        }

        // Unit suffixes are removed, so "20%" is shown as "20" and "3年" as "3".
        proportionText.setText(proportionValue.replace("%", ""));
        yearsText.setText(yearsValue.replace("年", ""));
    }

    /**
     * 数字转，2000000 --> 2,000,000
     */
    private String intervalNo(long value) {
        // Reverses the digits, cuts them into groups of three from the front, then reverses back
        // so groups count from the units. For 123456, "654321" gives "654,321," after two full
        // groups, and the third pass adds "" and stops. The trailing comma is then dropped, and
        // reversing yields "123,456".
        String strValue = value + "";
        String strResult = "";
        strValue = new StringBuilder(strValue).reverse().toString();
        int i = 0;
        for (i = 0; i < strValue.length(); i++) {
            if (i * 3 + 3 > strValue.length()) {
                strResult = strResult + strValue.substring(i * 3, strValue.length());
                break;
            }
            strResult = strResult + strValue.substring(i * 3, i * 3 + 3) + ",";
        }

        // A trailing comma appears whenever the digit count is a multiple of three.
        if (strResult.endsWith(",")) {
            strResult = strResult.substring(0, strResult.length() - 1);
        }

        return new StringBuilder(strResult).reverse().toString();
    }

    /**
     * 全款/按揭 选择 UI
     */
    private void switchType(int type) {
        // Selected-tab text colors swap in night mode, and the tagbar_bg_arrow background marks
        // the active tab. The loan tab also shows its rows and refreshes their labels, and both
        // branches recheck the loan button through fillLoanInfoUI. Any other type leaves the views
        // unchanged.
        if (INSURE_VIEW == type) {
            if (ResUtil.isNightMode()) {
                top_require.setTextColor(ResUtil.getColor(this, "ahlib_textcolor03"));
                top_insure.setTextColor(ResUtil.getColor(this, "ahlib_textcolor09"));
            } else {
                top_require.setTextColor(ResUtil.getColor(this, "ahlib_textcolor09"));
                top_insure.setTextColor(ResUtil.getColor(this, "ahlib_textcolor03"));
            }

            top_require.setBackgroundDrawable(getResources().getDrawable(R.drawable.tagbar_bg_unclick));
            top_insure.setBackgroundDrawable(getResources().getDrawable(R.drawable.tagbar_bg_arrow));
            content_require.setVisibility(View.GONE);
            content_insure.setVisibility(View.VISIBLE);
            ly_insure.setVisibility(View.VISIBLE);
            insure_seg.setVisibility(View.VISIBLE);
            setDefaultInsureYearAndPrice(buyCarPriceEntity);
            fillLoanInfoUI();
        } else if (REQUIRE_VIEW == type) {
            if (ResUtil.isNightMode()) {
                top_require.setTextColor(ResUtil.getColor(this, "ahlib_textcolor09"));
                top_insure.setTextColor(ResUtil.getColor(this, "ahlib_textcolor03"));
            } else {
                top_require.setTextColor(ResUtil.getColor(this, "ahlib_textcolor03"));
                top_insure.setTextColor(ResUtil.getColor(this, "ahlib_textcolor09"));
            }
            top_require.setBackgroundDrawable(getResources().getDrawable(R.drawable.tagbar_bg_arrow));
            top_insure.setBackgroundDrawable(getResources().getDrawable(R.drawable.tagbar_bg_unclick));
            content_require.setVisibility(View.VISIBLE);
            content_insure.setVisibility(View.GONE);
            ly_insure.setVisibility(View.GONE);
            insure_seg.setVisibility(View.GONE);
            fillLoanInfoUI();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so finishEvent can set the result before the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishEvent();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishEvent() {
        // Returns the spec label and the typed price under the keys onCreate reads for in-app
        // launches; an empty field is returned as 0.
        Intent data = new Intent();
        data.putExtra("specName", selspec.getText().toString());
        long priceInFinResu = 0;
        if (priceIn.getText() == null || "".equals(priceIn.getText().toString())) {
            priceInFinResu = 0;
        } else {
            priceInFinResu = Long.parseLong(priceIn.getText().toString());
        }
        data.putExtra("inputPrice", priceInFinResu);
        setResult(RESULT_OK, data);
    }


    public void changedSkin() {
        // Reapplies skin colors and drawables to every styled view. It paints the full-payment tab
        // as selected, which is why onCreate calls switchType after it.
        mainView.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor03"));

        // The placeholder text gets the dimmed color and a chosen spec gets the normal one.
        if ("选择车型".equals(selspec.getText().toString())) {
            selspec.setTextColor(ResUtil.getColor(this, "ahlib_textcolor05"));
        } else {
            selspec.setTextColor(ResUtil.getColor(this,
                    "ahlib_textcolor11"));
        }

        main_top.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor09"));
        main_content.setBackgroundColor(ResUtil.getColor(this,
                "ahlib_bgcolor09"));

        selspec.setBackgroundColor(ResUtil.getColor(this,
                "ahlib_bgcolor01"));
        selspec.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.counter_icon_car),
                null, getResources().getDrawable(R.drawable.icon_arrow_right), null);
        selspec_seg.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor04"));
        priceIn_seg.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor04"));
        necessary_seg.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor04"));
        proportion_seg.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor04"));
        insure_seg.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor04"));
        necessary_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_right));
        insurance_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_right));
        proportion_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_right));
        years_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_right));

        necessary_ly.setBackgroundDrawable(ResUtil.getDrawable(this, "ahlib_bg_list_item"));
        insurance_ly.setBackgroundDrawable(ResUtil.getDrawable(this, "ahlib_bg_list_item"));

        proportion_ly.setBackgroundDrawable(ResUtil.getDrawable(this, "ahlib_bg_list_item"));
        years_ly.setBackgroundDrawable(ResUtil.getDrawable(this, "ahlib_bg_list_item"));

        necessaryText.setTextColor(ResUtil.getColor(this, "ahlib_textcolor04"));
        insuranceText.setTextColor(ResUtil.getColor(this,
                "ahlib_textcolor04"));

        proportionText.setTextColor(ResUtil.getColor(this,
                "ahlib_textcolor04"));
        yearsText.setTextColor(ResUtil.getColor(this,
                "ahlib_textcolor04"));

        if (ResUtil.isNightMode()) {
            top_require.setTextColor(ResUtil.getColor(this, "ahlib_textcolor09"));
            top_insure.setTextColor(ResUtil.getColor(this, "ahlib_textcolor03"));
        } else {
            top_require.setTextColor(ResUtil.getColor(this, "ahlib_textcolor03"));
            top_insure.setTextColor(ResUtil.getColor(this, "ahlib_textcolor09"));
        }
        top_require.setBackgroundDrawable(getResources().getDrawable(R.drawable.tagbar_bg_arrow));
        top_insure.setBackgroundDrawable(getResources().getDrawable(R.drawable.tagbar_bg_unclick));

        priceIn.setTextColor(ResUtil.getColor(this, "ahlib_textcolor11"));
        priceIn.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor01"));
        priceIn.setHintTextColor(ResUtil.getColor(this, "ahlib_textcolor05"));
        priceIn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.counter_icon_price),
                null, null, null);
        mCommeTitleLayout.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor01"));
        commome_title_content.setTextColor(ResUtil.getColor(this, "ahlib_textcolor03"));
        mTitleSplitView.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor04"));
    }

    private void addPV(int viewId) {
        // Records the tab in mViewType and starts a full-payment or a loan page view keyed by
        // specId; any other view id changes nothing.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();

        paramsMap.put("ss", seriesId);
        paramsMap.put("sp", specId);
        if (REQUIRE_VIEW == viewId) {
            mViewType = REQUIRE_VIEW;
            addPvForBang(specId);
        } else if (INSURE_VIEW == viewId) {
            mViewType = INSURE_VIEW;
            addPvForLoad(specId);
        }
    }

    private void addPvForLoadDown() {
        // Ends the current page view and starts one for the down-payment picker with user-id-only
        // params, then clears mPvParams.
        endPv();
        createPvParams(userId);
        setPvLabel(AHUMSContants.CAR_CALCULATOR_LOAN_DOWN_PAYMENT_LIMIT_SWITCH);
        endCurrentDataBeginPv(mPvParams);
        mPvParams = null;
    }

    private void addPvForLoadRepayment() {
        // Same sequence as addPvForLoadDown, under the repayment-year picker label.
        endPv();
        createPvParams(userId);
        setPvLabel(AHUMSContants.CAR_CALCULATOR_LOAN_REPAYMENT_AGE_LIMIT_SWITCH);
        endCurrentDataBeginPv(mPvParams);
        mPvParams = null;
    }

    private void addPvForLoad(String specId) {
        // Same sequence with user id and specId under the loan result label; addPvForBang below
        // uses the full-payment label instead.
        endPv();
        createPvParamsForLoadAndBang(userId, specId);
        setPvLabel(AHUMSContants.CAR_CALCULATOR_RESULT_PAGE_LOAN);
        endCurrentDataBeginPv(mPvParams);
        mPvParams = null;
    }

    private void addPvForBang(String specId) {
        endPv();
        createPvParamsForLoadAndBang(userId, specId);
        setPvLabel(AHUMSContants.CAR_CALCULATOR_RESULT_PAGE_BIG_BANG);
        endCurrentDataBeginPv(mPvParams);
        mPvParams = null;
    }

    private void createPvParamsForLoadAndBang(int userId, String specId) {
        // Puts the user id and specId into new params and stores them in mPvParams for the caller
        // to pass on.
        CalculateUmsParam pvParams = new CalculateUmsParam();
        pvParams.put(AHUMSContants.USER_ID, String.valueOf(userId), 1);
        pvParams.put(AHUMSContants.SPECID, specId, 2);
        mPvParams = pvParams;
    }

    public void endCurrentDataBeginPv(UmsParams params) {
        // Restarts tracking only once the view is created and auto-refresh is off. Otherwise
        // nothing happens, and the caller still clears mPvParams.
        if (isViewCreated && !isAutoRefreshPv) {
            endPv();
            beginPv(params);
        }
    }

    private void beginPv(UmsParams params) {
        if (isViewCreated) {
            // Skips with a log line when params are null or no label is set. Otherwise it stores
            // the params, starts the page view under pvLabel and marks isStartPv.
            if (params == null || TextUtils.isEmpty(pvLabel)) {
                LogUtil.d("beginPv params is null");
                return;
            }
            mPvParams = params;
            UmsAnalytics.pvBegin(pvLabel, params);
            isStartPv = true;
        }
    }

    public void onSkinChangedActivity() {
        // Called on a skin switch; reapplies every style through changedSkin.
        changedSkin();
    }


    class BuyCarPriceKeyChangeListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Turns the Enter key into a delayed INPUTDONE message carrying the field text,
            // replacing any message still pending. Enter is consumed; other keys pass through.
            boolean flag = false;
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (handler.hasMessages(INPUTDONE))
                    handler.removeMessages(INPUTDONE);
                Message msg = new Message();
                msg.obj = priceIn.getText().toString();
                msg.what = INPUTDONE;
                handler.sendMessageDelayed(msg, 200);
                flag = true;
            }
            return flag;
        }
    }


    class BuyCarPriceTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Drops any TEXTCHANGE still pending and posts a new one 200 ms out, so typing
            // "150000" quickly yields one update carrying the final text.
            if (handler.hasMessages(TEXTCHANGE))
                handler.removeMessages(TEXTCHANGE);
            Message msg = new Message();
            msg.obj = priceIn.getText().toString();
            msg.what = TEXTCHANGE;
            handler.sendMessageDelayed(msg, 200);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    class BuyCarPriceFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }

    }

    /**
     * Created while the activity is constructed, so it handles messages on the main thread.
     * priceStr holds the last confirmed text.
     */
    private Handler handler = new Handler() {
        String priceStr;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INPUTDONE:
                    // A confirmed price first hides the keyboard. It then either warns about an
                    // empty or zero price and clears the field once the dialog is acknowledged, or
                    // stores the price, redraws and restarts the page view for the current tab.
                    if (getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        imm.hideSoftInputFromWindow(priceIn.getWindowToken(), 0);
                    }

                    priceStr = (String) msg.obj;
                    if ("".equals(priceStr) || 0 == Long.parseLong(priceStr)) {
                        new AlertDialog.Builder(OwnerBuyCarCalculateActivity.this).setTitle("提示").setMessage("请输入裸车价格").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                priceIn.setText("");
                            }
                        }).show();
                        return;
                    }
                    buyCarPriceEntity.setOriginalPrice(Long.parseLong(priceStr));
                    setRequirePrice(buyCarPriceEntity);
                    if (INSURE_VIEW == mViewType) {
                        addPV(INSURE_VIEW);
                    } else if (REQUIRE_VIEW == mViewType) {
                        addPV(REQUIRE_VIEW);
                    }
                    break;
                case TEXTCHANGE:
                    String textChangeStr = (String) msg.obj;
                    // A typed price updates the entity silently, with no dialog or tracking; 0 is
                    // passed as getLong's fallback.
                    if (buyCarPriceEntity != null) {
                        buyCarPriceEntity.setOriginalPrice(StringUtils.getLong(textChangeStr, 0L));
                        setRequirePrice(buyCarPriceEntity);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops delayed price updates from running against a destroyed
        // screen; both network servants are then released.
        handler.removeCallbacksAndMessages(null);
        RequestUtil.releaseRequest(mBuyCarCalculateTaxFeeServant);
        RequestUtil.releaseRequest(mLoanInfoServant);
    }

    @Override
    protected void onStop() {
        priceIn.clearFocus();
        super.onStop();
    }
}
