/*
 * Shows the required purchase costs from a BuyCarPriceEntity passed in the host activity's intent,
 * and hands that same entity back as the activity result when the user leaves. onCreate fills the
 * parallel labels/options/values arrays from the entity. fillStaticUIData builds one row per label
 * and draws each through updateForItem. When the intent flag allows it, rows 2 and 3 open a shared
 * side drawer. choose then writes the picked displacement or seat count into the entity and
 * redraws the affected rows. The back key and the title return button both call finishEvent before
 * finishing the activity.
 */
package com.calbedor.plugin.calculate.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.commonlib.view.drawer.AHMainDrawer;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHLabelView;
import com.calbedor.mainlib.common.view.AHLine;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.plugin.calculate.R;
import com.calbedor.plugin.calculate.bean.BuyCarPriceEntity;
import com.calbedor.plugin.calculate.constant.AHUMSContants;
import com.calbedor.plugin.calculate.constant.CalculateUmsParam;
import com.calbedor.plugin.calculate.constant.UMengConstants;
import com.calbedor.plugin.calculate.view.UsedCarsFilterOptsDrawer;

import java.util.List;

public class OwnerBuyCarNecessaryFragment extends BaseFragment implements View.OnClickListener, View.OnKeyListener, UsedCarsFilterOptsDrawer.onItemSelectListener, AHMainDrawer.IMainDrawerListener {
    public static final String TAG = "OwnerBuyCarNecessaryFragment";
    public static final String BUNDLE_BUY_CAR_NECESSARY_PRICE_ENTITY = "bundle_buy_car_necessary_price_entity";
    public static final String BUNDLE_BUY_CAR_NECESSARY_IS_CLICKABLE = "bundle_buy_car_necessary_is_clickable";
    private View mainView;
    private BuyCarPriceEntity priceEntity;
    /**
     * Read as a Boolean extra and unboxed in fillStaticUIData, so the intent must carry it; when
     * false, no row reacts to clicks.
     */
    private Boolean isBuyCarNecessaryFragmentClickable;
    /**
     * Entries shown in the drawer, indexed by the same positions the entity stores through
     * getVehicleTaxPosition.
     */
    private List<ChooseEntity> displacement;
    private List<ChooseEntity> seatType;
    private LinearLayout container;

    private View mMainLayout;
    private TextView mTitleContent_TextView;
    private AHDrawableCenterTextView mTitleReturn_AHDrawableCenterTextView;
    private View mTitleSplitView;

    /**
     * These four arrays run in parallel by row index, and the row index is also each row view's
     * id.
     */
    private View[] items;
    private String[] options;
    private long[] values;
    private String[] labels;
    // current data on drawer
    private int currentDrawer;

    private UsedCarsFilterOptsDrawer commonDrawer;

    /**
     * Sent with every page-view parameter set built by createPvParams.
     */
    private int userId = 0;
    private int selectType = 0;// 用来标识进入到抽屉中选择的是什么类型

    /**
     * These act both as row indices and as view ids: onClick compares v.getId() against them, and
     * choose switches on currentDrawer, which holds the same value.
     */
    private static final int SELECT_DISPLACEMENT = 2;
    private static final int SELECT_SEATTYPE = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The labels resource sets the row count; values[0..4] are written below, so it must have
        // at least five entries.
        labels = getActivity().getResources().getStringArray(R.array.owner_buycar_necessary_options);
        // options[0] and options[1] are never assigned, so those rows never show an option label.
        options = new String[labels.length];
        values = new long[labels.length];
        // Read from the activity's intent, not from fragment arguments; the lines below
        // dereference it without a null check.
        priceEntity = (BuyCarPriceEntity) getActivity().getIntent().getSerializableExtra(BUNDLE_BUY_CAR_NECESSARY_PRICE_ENTITY);
        isBuyCarNecessaryFragmentClickable = (Boolean) getActivity().getIntent().getSerializableExtra(BUNDLE_BUY_CAR_NECESSARY_IS_CLICKABLE);
        displacement = priceEntity.getDisplacement();
        seatType = priceEntity.getSeatType();
        values[0] = priceEntity.getPurchaseTaxCharge();
        values[1] = priceEntity.getLicenseCharge();
        values[2] = priceEntity.getVehicleTaxCharge();
        values[3] = priceEntity.getTrafficInsuranceCharge();
        values[4] = priceEntity.getExcisetaxCharge();
        // If a stored position is out of range, every option after it stays null. For example, a
        // displacement position of 7 against a five-entry list leaves options[2], [3] and [4]
        // unset.
        try {
            // Explicit emissions text from the entity wins over the name looked up by list
            // position; the seat row below follows the same rule.
            if (!TextUtils.isEmpty(priceEntity.getEmissions())) {
                options[2] = priceEntity.getEmissions();
            } else {
                options[2] = displacement.get(priceEntity.getVehicleTaxPosition()).getName();
            }
            if (!TextUtils.isEmpty(priceEntity.getSeatnum())) {
                options[3] = priceEntity.getSeatnum();
            } else {
                options[3] = seatType.get(priceEntity.getTrafficInsurancePosition()).getName();
            }

            options[4] = priceEntity.getExcisetaxdes();
        } catch (IndexOutOfBoundsException exception) {

        }
        userId = UmsAnalytics.getUserId();
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.owner_buycar_necessary, null);

        openThread = true;
        return mainView;

    }

    @SuppressLint("InflateParams")
    @Override
    public void fillStaticUIData() {
        mMainLayout = mainView.findViewById(R.id.owner_bucar_necessary_layout);

        mTitleReturn_AHDrawableCenterTextView = (AHDrawableCenterTextView) mainView.findViewById(R.id.commome_title_return);
        mTitleReturn_AHDrawableCenterTextView.setText(null);//钳制显示文字
        mTitleContent_TextView = (TextView) mainView.findViewById(R.id.commome_title_content);
        mTitleSplitView = mainView.findViewById(R.id.owner_buycar_split);

        mTitleContent_TextView.setText("必要花费");

        container = (LinearLayout) mainView.findViewById(R.id.owner_buycar_necessary_container);
        mainView.setFocusableInTouchMode(true);
        mainView.setOnKeyListener(this);

        mTitleReturn_AHDrawableCenterTextView.setOnClickListener(this);

        // Each row is inflated from the insurance item layout and followed by a one-pixel AHLine
        // separator.
        items = new View[labels.length];
        LayoutInflater inflater = LayoutInflater.from(mainView.getContext());
        for (int i = 0; i < labels.length; i++) {
            items[i] = inflater.inflate(R.layout.owner_buycar_insurance_item, null);
            // onClick identifies a row by this id, so it must stay equal to the row index.
            items[i].setId(i);
            items[i].findViewById(R.id.owner_buycar_insurance_item_toggle).setVisibility(View.GONE);
            ((TextView) items[i].findViewById(R.id.owner_buycar_insurance_item_label)).setText(labels[i]);
            items[i].findViewById(R.id.owner_buycar_insurance_item_option_label).setVisibility(View.GONE);
            updateForItem(i);
            // Only the displacement and seat rows get a listener. Other rows set their arrow to
            // INVISIBLE rather than GONE, which keeps the space it takes up.
            if (isBuyCarNecessaryFragmentClickable) {
                if (i == SELECT_DISPLACEMENT || i == SELECT_SEATTYPE) {
                    items[i].setOnClickListener(this);
                } else {
                    items[i].findViewById(R.id.owner_buycar_insurance_item_arrow).setVisibility(View.INVISIBLE);
                }
            } else {
                items[i].findViewById(R.id.owner_buycar_insurance_item_arrow).setVisibility(View.INVISIBLE);
            }

            container.addView(items[i]);

            AHLine line = new AHLine(getActivity());
            line.setType(3);
            line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            container.addView(line);
        }
        // One drawer serves both selections; this fragment receives both its drawer events and its
        // item picks, which arrive in choose.
        commonDrawer = new UsedCarsFilterOptsDrawer(this.getActivity());
        commonDrawer.setOnDrawerListener(this);
        commonDrawer.setOnListItemClickListener(this);
        // changedSkin walks items, so it has to run after every row exists.
        changedSkin();
    }

    /**
     * Redraws one row from options[index] and values[index]. It hides the option label when its
     * text is null or empty.
     */
    private void updateForItem(int index) {
        TextView option = (TextView) items[index].findViewById(R.id.owner_buycar_insurance_item_option_label);
        if (!TextUtils.isEmpty(options[index])) {
            option.setText(options[index]);
            option.setVisibility(View.VISIBLE);
        } else {
            option.setVisibility(View.GONE);
        }

        // The value comes from a long, so the row always displays a number, including 0.
        String value = String.valueOf(values[index]);
        // Only the purchase tax row carries a badge, and its choice also depends on the
        // displacement text in options[2]. A value of 0 shows "免税" whatever the displacement.
        // Otherwise, one of the two small-engine ranges or an empty string shows "优惠". Any other
        // text, including a null option, hides the badge.
        if (index == 0) {
            String displacementValue = options[2];
            AHLabelView icon = (AHLabelView) items[index].findViewById(R.id.owner_buycar_insurance_item_label_icon);
            icon.setStyle(11);
            if ("0".equals(value)) {
                icon.setVisibility(View.VISIBLE);

                icon.setText("免税");
            } else if ("1.0L(含)以下".equals(displacementValue) || "1.0-1.6L(含)".equals(displacementValue) || "".equals(displacementValue)) {
                icon.setVisibility(View.VISIBLE);
                icon.setText("优惠");
            } else {
                icon.setVisibility(View.GONE);
            }
        }

        TextView textView = (TextView) items[index].findViewById(R.id.owner_buycar_insurance_item_value);
        if (!TextUtils.isEmpty(value)) {
            textView.setText(String.valueOf(values[index]));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
    public void changedSkin() {
        try {
            // Skin mode 1 changes only these two backgrounds; the text colours and row drawables
            // below are set in every mode.
            if (SpHelper.getSkinMode() == 1) {
                mainView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor04"));
                mMainLayout.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor04"));
            }
            mTitleContent_TextView.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor03"));
            mTitleSplitView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor04"));

            for (View item : items) {
                item.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.main_selector));
                ((TextView) item.findViewById(R.id.owner_buycar_insurance_item_label)).setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor03"));
                ((TextView) item.findViewById(R.id.owner_buycar_insurance_item_option_label)).setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
                ((TextView) item.findViewById(R.id.owner_buycar_insurance_item_value)).setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
                ((ImageView) item.findViewById(R.id.owner_buycar_insurance_item_arrow)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.icon_arrow_right));
                item.findViewById(R.id.owner_buycar_insurance_item_toggle).setBackgroundDrawable(ResUtil.getDrawable(getActivity(), "ahlib_checkbox_selector"));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSkinChangedFragment() {
        changedSkin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The result has to be set before finish so the caller receives the edited entity.
            case R.id.commome_title_return:
                finishEvent();
                getActivity().finish();
                break;
            // Loads the displacement list into the drawer, preselects the position stored in the
            // entity, and records row 2 so choose knows which field to update.
            case SELECT_DISPLACEMENT:
                selectType = SELECT_DISPLACEMENT;
                currentDrawer = v.getId();
                commonDrawer.setTitleText("选择排量");
                commonDrawer.setList(displacement);
                commonDrawer.setSelectionByPosition(priceEntity.getVehicleTaxPosition());
                commonDrawer.openDrawer();
                break;
            // seatType
            case SELECT_SEATTYPE:
                selectType = SELECT_SEATTYPE;
                currentDrawer = v.getId();
                commonDrawer.setTitleText("选择座位数");
                commonDrawer.setList(seatType);
                commonDrawer.setSelectionByPosition(priceEntity.getTrafficInsurancePosition());
                commonDrawer.openDrawer();
                break;
        }
    }

    private void finishEvent() {
        // Returns the same entity instance that choose has been editing, always with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_BUY_CAR_NECESSARY_PRICE_ENTITY, priceEntity);
        getActivity().setResult(Activity.RESULT_OK, intent);
        LogUtil.d(TAG, "finishEvent");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Reacts only to the first key-up of back; key-down and repeats fall through and
                // return false, leaving them unconsumed.
                if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_UP) {

                    finishEvent();
                    getActivity().finish();
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Called by the drawer with the picked entry and its list index. It acts on the row recorded
     * in currentDrawer and always closes the drawer afterwards.
     */
    public void choose(ChooseEntity chooseEntity, int chooseIndex) {
        switch (currentDrawer) {
            case SELECT_DISPLACEMENT: {
                // The new position and taxes are set first, and the two charges are read back from
                // the entity only after that. setIsSpecfied(false) is called in both branches.
                priceEntity.setVehicleTaxPosition(chooseIndex);
                priceEntity.setIsSpecfied(false);
                // currentDrawer is 2 here, so this updates the vehicle tax value.
                values[currentDrawer] = priceEntity.getVehicleTaxCharge();
                priceEntity.setTaxes(Double.valueOf(displacement.get(chooseIndex).getType()));
                priceEntity.setEmissions(chooseEntity.getName());
                // options[2] feeds the row 0 badge rule, so rows 0 and 2 are both redrawn. Picking
                // "1.0L(含)以下" with a non-zero purchase tax, for example, shows the "优惠" badge.
                options[2] = chooseEntity.getName();
                values[0] = priceEntity.getPurchaseTaxCharge();
                updateForItem(0);
                updateForItem(2);
                UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR,UMengConstants.V405_CALCULATOR_NECESSARY_DISCHARGE);
            }
            break;
            case SELECT_SEATTYPE:
                // A seat change touches only the traffic insurance row, so only row 3 is redrawn.
                priceEntity.setTrafficInsurancePosition(chooseIndex);
                priceEntity.setIsSpecfied(false);
                values[3] = priceEntity.getTrafficInsuranceCharge();
                options[3] = chooseEntity.getName();
                updateForItem(3);
                UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR,UMengConstants.V405_CALCULATOR_NECESSARY_SEAT);
                break;
            default:
                break;
        }
        commonDrawer.closeDrawer();
    }

    /**
     * Stores the parameters in the inherited mPvParams field, which the addPv methods then pass to
     * endCurrentDataBeginPv.
     */
    private void createPvParams(int userId) {
        CalculateUmsParam param = new CalculateUmsParam();
        param.put(AHUMSContants.USER_ID, String.valueOf(userId), 1);
        mPvParams = param;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Each addPv method ends the current page view, rebuilds the parameters and sets a page label
     * before starting the next view, in that order.
     */
    private void addPvForLoadspend() {
        endPv();
        createPvParams(userId);
        setPvLabel(AHUMSContants.CAR_CALCULATOR_NECESSARY_SPEND_PAGE);
        endCurrentDataBeginPv(mPvParams);
    }

    private void addPvForTax() {
        endPv();
        createPvParams(userId);
        setPvLabel(AHUMSContants.CAR_CALCULATOR_USE_TAX_DISPLACEMENT_SELECT_PAGE);
        endCurrentDataBeginPv(mPvParams);
    }

    private void addPvForInsurance() {
        endPv();
        createPvParams(userId);
        setPvLabel(AHUMSContants.CAR_CALCULATOR_LIABILITY_INSURANCE_SELECT_PAGE);
        endCurrentDataBeginPv(mPvParams);
    }

    public void endPvInDrawer() {

    }

    public void beginPvInDrawer() {

    }
}
