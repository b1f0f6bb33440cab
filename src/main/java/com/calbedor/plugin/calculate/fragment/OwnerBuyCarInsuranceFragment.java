/*
 * Shows ten insurance rows whose labels come from a string-array resource, each with a checkbox,
 * an optional choice text and a charge, seeded from a price entity passed in the host activity's
 * intent. onCreate copies the entity's chosen names and charges into the parallel arrays options
 * and values. fillStaticUIData builds one row per label, then sets each checkbox from the entity,
 * and rows 0, 3 and 8 open a drawer to pick an amount or type. Each checkbox change writes back to
 * the entity, refreshes its row and cascades to dependent rows. The back key and the title return
 * button put the changed entity into the activity result and finish the activity.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.calbedor.mainlib.common.view.AHLine;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.plugin.calculate.R;
import com.calbedor.plugin.calculate.bean.BuyCarPriceEntity;
import com.calbedor.plugin.calculate.constant.AHUMSContants;
import com.calbedor.plugin.calculate.constant.CalculateUmsParam;
import com.calbedor.plugin.calculate.constant.UMengConstants;
import com.calbedor.plugin.calculate.view.UsedCarsFilterOptsDrawer;

import java.util.List;

/**
 *  商业保险页面
 */
public class OwnerBuyCarInsuranceFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnKeyListener, UsedCarsFilterOptsDrawer.onItemSelectListener, AHMainDrawer.IMainDrawerListener { 
	/**
	 * The same key reads the entity from the activity's intent in onCreate and returns it in the
	 * result intent in finishEvent.
	 */
	public static final String BUNDLE_BUY_CAR_INSURANCE_PRICE_ENTITY = "bundle_buy_car_insurance_price_entity";
	private BuyCarPriceEntity priceEntity;
	/**
	 * labels, options and values are parallel arrays indexed by row position; rows 0 to 9 are
	 * addressed by fixed index, so the label array resource needs at least ten entries.
	 */
	private String labels[];
	private String options[];
	private long   values[];
	private List<ChooseEntity> glassType;
	private List<ChooseEntity> scratchAmount;
	private List<ChooseEntity> thirdAmount;
	private View mainView;
	private LinearLayout container;
	/**
	 * One inflated row per label; each row and its checkbox carry their index as an Integer tag.
	 */
	private View[] items;
	private AHDrawableCenterTextView mTitleReturn_AHDrawableCenterTextView;
	private TextView                 mTitleContent_TextView;
	private View                     mTitleSplitView;
	/**
	 * Index of the row whose drawer was last opened; choose uses it to decide which entity field a
	 * picked entry updates.
	 */
	private int curretnDrawer;
	private int userId;
	private UsedCarsFilterOptsDrawer commonDrawer;
	/**
	 * False while rows are built and checkboxes first set, so those programmatic checks do not add
	 * analytics counts.
	 */
	private boolean isViewCreated;
	
	/**
	 * Counts every checked-state callback, including ones fired by setup and by cascades; the
	 * page-view call in each case only runs once the count passes nine.
	 */
	private int num = 0;
	/**
	 * Set when row 0 or row 1 is unchecked so that the cascaded unchecks of rows 2, 5, 6 and 8
	 * skip the page-view call; cases 6 and 8 clear it again.
	 */
	private boolean isLinkedChecked = false;
	
	
	public static final String TAG = "OwnerBuyCarInsuranceFragment";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		labels = getActivity().getResources().getStringArray(R.array.owner_buycar_insurance_options);
		options = new String[labels.length];
		values = new long[labels.length];
		// The entity comes from the activity's intent rather than from fragment arguments, and it
		// is dereferenced below without a null check.
		priceEntity = (BuyCarPriceEntity) getActivity().getIntent().getSerializableExtra(BUNDLE_BUY_CAR_INSURANCE_PRICE_ENTITY);
		try {
			// Keeps only the first half of the third-party list and the first third of the scratch
			// list; for example, 10 third-party entries keep indices 0 to 4 and 9 scratch entries
			// keep indices 0 to 2.
			thirdAmount = priceEntity.getThirdAmount().subList(0, priceEntity.getThirdAmount().size()/2);
		    scratchAmount = priceEntity.getScratchAmount().subList(0, priceEntity.getScratchAmount().size()/3);
		} catch (IndexOutOfBoundsException e) {}
		glassType = priceEntity.getGlassType();
		
		//初始化三者险
		if(priceEntity.getThirdInsurancePosition()<thirdAmount.size())
			options[0] = thirdAmount.get(priceEntity.getThirdInsurancePosition()).getName();
		// Charges are stored for every row, but updateForItem shows a charge only while that row's
		// checkbox is checked.
		values[0] = priceEntity.getThirdInsuranceCharge();
		values[1] = priceEntity.getDamageInsuranceCharge();
		values[2] = priceEntity.getTheftInsuranceCharge();
		
		//初始化玻璃险
		options[3] = glassType.get(priceEntity.getGlassInsurancePosition()).getName();
		values[3] = priceEntity.getGlassInsuranceCharge();
		values[4] = priceEntity.getCatacausisInsuranceCharge();
		values[5] = priceEntity.getNoFaultInsuranceCharge();
		values[6] = priceEntity.getSuperCDWInsuranceCharge();
		values[7] = priceEntity.getPersonInsuranceCharge();
		
		//初始化划痕险
		options[8] = scratchAmount.get(priceEntity.getScratchInsurancePosition()).getName();
		values[8] = priceEntity.getScratchInsuranceCharge();
		values[9] = priceEntity.getWadingInsuranceCharge();
	
		userId = UmsAnalytics.getUserId();
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stays false until fillStaticUIData has finished.
		isViewCreated = false;
		// Inflated with no parent, so the root's layout parameters from the XML are not applied.
		mainView = inflater.inflate(R.layout.owner_buycar_insurance, null);
		openThread =true;
		return mainView;
	}
	
	@Override
	public void onSkinChangedFragment() {
		changedSkin();
	}
	
	/**
	 * Needs mainView from onCreateView and the labels, options and values arrays from onCreate.
	 */
	@SuppressLint("InflateParams")
	@Override
	public void fillStaticUIData() {
		container = (LinearLayout) mainView.findViewById(R.id.owner_buycar_insurance_container);
		mTitleReturn_AHDrawableCenterTextView = (AHDrawableCenterTextView) mainView.findViewById(R.id.commome_title_return);
		mTitleReturn_AHDrawableCenterTextView.setText(null);
		mTitleContent_TextView                = (TextView) mainView.findViewById(R.id.commome_title_content);
		mTitleSplitView                       = mainView.findViewById(R.id.owner_buycar_split);
		mTitleContent_TextView.setText("商业保险");
		// Makes the root focusable in touch mode so it can receive key events for onKey's back
		// handling.
		mainView.setFocusableInTouchMode(true);
	    mainView.setOnKeyListener(OwnerBuyCarInsuranceFragment.this);
		
	    mTitleReturn_AHDrawableCenterTextView.setOnClickListener(this);
	    
		items = new View[labels.length];
		LayoutInflater inflater = LayoutInflater.from(mainView.getContext());
		for(int i = 0; i < labels.length; ++i) {
			items[i] = inflater.inflate(R.layout.owner_buycar_insurance_item, null);
			// The tag is the row index that onClick and onCheckedChanged switch on.
			items[i].setTag(i);
			((CheckBox)items[i].findViewById(R.id.owner_buycar_insurance_item_toggle)).setTag(i);
			((CheckBox)items[i].findViewById(R.id.owner_buycar_insurance_item_toggle)).setOnCheckedChangeListener(this);
			((TextView)items[i].findViewById(R.id.owner_buycar_insurance_item_label)).setText(labels[i]);
			items[i].findViewById(R.id.owner_buycar_insurance_item_option_label).setVisibility(View.GONE);
			// Checkboxes are still unchecked here, so only the choice text can appear; charges
			// show once initCheckBox checks the box and onCheckedChanged refreshes the row.
			updateForItem(i);
			
			// Only these rows have a drawer of choices; the others hide their arrow and get no
			// click listener.
			if(i == 0 || i == 3 || i == 8)//只有这3个条目(三者险等)才可以点击，其他的不可以
				items[i].setOnClickListener(this);
			else
				items[i].findViewById(R.id.owner_buycar_insurance_item_arrow).setVisibility(View.INVISIBLE);
			
			container.addView(items[i]);
			// Adds a one-pixel divider after each row.
			AHLine line = new AHLine(getActivity());
			line.setType(3);
			container.addView(line,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));
		}
		// Must run after every row exists, because checking row 0 or row 1 fires onCheckedChanged,
		// whose cascade touches rows 2, 5, 6 and 8.
		initCheckBox();
		
		commonDrawer = new UsedCarsFilterOptsDrawer(getActivity());
		commonDrawer.setOnDrawerListener(this);
		commonDrawer.setOnListItemClickListener(this);
		
		changedSkin();
		// From here on, user checks add analytics counts.
		isViewCreated = true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		addPvForInsuranceDetail();
	}
	
	/**
	 * 初始化复选框的状态
	 */
	private void initCheckBox() {
		// The enabled argument encodes the dependencies: row 2 and row 8 need damage, row 5 needs
		// both third-party and damage, and row 6 needs third-party. Each setChecked that changes
		// state fires onCheckedChanged, which writes the same flag back to the entity.
		enableRadioButton(0, true, priceEntity.isThirdInsuranceEnabled());
		enableRadioButton(1, true, priceEntity.isDamageInsuranceEnabled());
		enableRadioButton(2, priceEntity.isDamageInsuranceEnabled(), priceEntity.isTheftInsuranceEnabled());
		enableRadioButton(3, true, priceEntity.isGlassInsuranceEnabled());
		enableRadioButton(4, true, priceEntity.isCatacausisInsuranceEnabled());
		enableRadioButton(5, priceEntity.isThirdInsuranceEnabled()&&priceEntity.isDamageInsuranceEnabled(), priceEntity.isSuperCDWInsuranceEnabled());
		enableRadioButton(6, priceEntity.isThirdInsuranceEnabled(), priceEntity.isNoFaultInsuranceEnabled());
		enableRadioButton(7, true, priceEntity.isPersonInsuranceEnabled());
		enableRadioButton(8, priceEntity.isDamageInsuranceEnabled(), priceEntity.isScratchInsuranceEnabled());
		enableRadioButton(9, true, priceEntity.isWadingInsuranceEnabled());
		// Disabling the row view itself makes choose ignore drawer picks for row 8 while damage is
		// off.
		items[8].setEnabled(priceEntity.isDamageInsuranceEnabled());
	}
	
	/**
	 * 更新对应项的信息
	 * @param position
	 */
	private void updateForItem(int position) {
		//更新选项
		TextView optionText = ((TextView)items[position].findViewById(R.id.owner_buycar_insurance_item_option_label));
		// The choice text is shown only when the row has a non-empty option name.
		if(!TextUtils.isEmpty(options[position])) {
			optionText.setText(options[position]);
			optionText.setVisibility(View.VISIBLE);
		}
		else
			optionText.setVisibility(View.GONE);
				
		//更新费用
		CheckBox checkbox = (CheckBox)items[position].findViewById(R.id.owner_buycar_insurance_item_toggle);
		TextView valueText = ((TextView)items[position].findViewById(R.id.owner_buycar_insurance_item_value));
		// String.valueOf of a long is never empty, so whether the charge shows depends only on the
		// checkbox being checked.
		if(!TextUtils.isEmpty(String.valueOf(values[position]))&&checkbox.isChecked()) {
			valueText.setText(String.valueOf(values[position]));
			valueText.setVisibility(View.VISIBLE);
		}
		else
			valueText.setVisibility(View.GONE);
	}
	
	/**
	 * @param position
	 * 设置复选框的可用和选中状态 
	 */
	private void enableRadioButton(int position ,boolean enabled,boolean isChecked) {
		// Sets enabled and checked state together; setChecked fires onCheckedChanged when the
		// state changes, which updates the entity and may cascade.
		CheckBox checkbox = (CheckBox) items[position].findViewById(R.id.owner_buycar_insurance_item_toggle);
		checkbox.setFocusable(enabled);
		checkbox.setClickable(enabled);
		checkbox.setEnabled(enabled);
		checkbox.setChecked(isChecked);
	}
	
	/**
	 * 设置复选框的选中状态
	 * @param position
	 * @param checked
	 */
	private void checkRadioButton(int position,boolean checked) {
		// setChecked fires onCheckedChanged only if the state actually changes.
		CheckBox checkbox = (CheckBox) items[position].findViewById(R.id.owner_buycar_insurance_item_toggle);
		checkbox.setChecked(checked);
	}
	
	/**
	 * @param position
	 * @param enabled
	 * 设置复选框只存在可不可用的状态
	 */
	private void enableRadioButton(int position, boolean enabled) {
		// Leaves the checked state unchanged; callers uncheck separately when they disable a row.
		CheckBox checkbox = (CheckBox) items[position].findViewById(R.id.owner_buycar_insurance_item_toggle);
		checkbox.setFocusable(enabled);
		checkbox.setClickable(enabled);
		checkbox.setEnabled(enabled);
	}

	@Override
	public void changedSkin() {
		// A missing resource stops the remaining skin updates, and the exception is only printed.
		try {
			// Skin mode 1 uses the themed background color; any other mode uses white.
			if(SpHelper.getSkinMode() == 1)
				mainView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor04"));
			else
				mainView.setBackgroundColor(getResources().getColor(android.R.color.white));
			
			mTitleContent_TextView.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor03"));
			mTitleSplitView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor04"));
			// Relies on items already built by fillStaticUIData.
			for(View item : items) {
				item.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.main_selector));
				((TextView)item.findViewById(R.id.owner_buycar_insurance_item_label)).setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor03"));
				((TextView)item.findViewById(R.id.owner_buycar_insurance_item_option_label)).setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor05"));
				((TextView)item.findViewById(R.id.owner_buycar_insurance_item_value)).setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
				((ImageView)item.findViewById(R.id.owner_buycar_insurance_item_arrow)).setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.icon_arrow_right));
				((CheckBox)item.findViewById(R.id.owner_buycar_insurance_item_toggle)).setCompoundDrawablesWithIntrinsicBounds(ResUtil.getDrawable(getActivity(), "ahlib_checkbox_selector"), null, null, null);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Incremented for every callback, including nested ones fired by cascades inside this
		// method.
		num++;
		// The tag is the row index set in fillStaticUIData.
		switch((Integer) buttonView.getTag()) {
		case 0:
			priceEntity.setThirdInsuranceEnabled(isChecked);
			// A checked row shows the name at the stored position, and null clears the text on
			// uncheck.
			options[(Integer) buttonView.getTag()] = (isChecked ? thirdAmount.get(priceEntity.getThirdInsurancePosition()).getName() : null);
			// The charge is read after the enabled flag is written to the entity.
			values[(Integer) buttonView.getTag()] = priceEntity.getThirdInsuranceCharge();
			//考虑到三者险联动问题:
			setThirdInsuranceEnabledForLinkage(isChecked);
			// Counts only user checks made after the view is built.
			if(isChecked&&isViewCreated)
				UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR,UMengConstants.V405_CALCULATOR_SECURE_THIRD);
			if(num>9) {
				addPvForInsuranceDetail();
			}
			break;
		case 1:
			priceEntity.setDamageInsuranceEnabled(isChecked);
			values[(Integer) buttonView.getTag()] = priceEntity.getDamageInsuranceCharge();
			//考虑到车损险联动问题：
			setDamageInsuranceEnabledForLinkage(isChecked);
			if(isChecked&&isViewCreated)
				UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR,UMengConstants.V405_CALCULATOR_SECURE_CARSECURE);
			if(num>9) {
				addPvForInsuranceDetail();
			}
			break;
		case 2:
			priceEntity.setTheftInsuranceEnabled(isChecked);
			values[(Integer) buttonView.getTag()] = priceEntity.getTheftInsuranceCharge();
			if(isChecked&&isViewCreated)
				UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR,UMengConstants.V405_CALCULATOR_SECURE_PILFERSECURE);
			// An uncheck cascaded from row 1 skips the page-view call here, but the flag stays set
			// for the later rows.
			if(num>9 && !isLinkedChecked) {
				addPvForInsuranceDetail();
			}
			break;
		case 3:
			priceEntity.setGlassInsuranceEnabled(isChecked);
			options[(Integer) buttonView.getTag()] = (isChecked ? glassType.get(priceEntity.getGlassInsurancePosition()).getName() : null);
			values[(Integer) buttonView.getTag()] = priceEntity.getGlassInsuranceCharge();
			if(isChecked&&isViewCreated)
				UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR,UMengConstants.V405_CALCULATOR_SECURE_GLASSSECURE);
			if(num>9) {
				addPvForInsuranceDetail();
			}
			break;
		case 4:
			priceEntity.setCatacausisInsuranceEnabled(isChecked);
			values[(Integer) buttonView.getTag()] = priceEntity.getCatacausisInsuranceCharge();
			if(isChecked&&isViewCreated)
				UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR,UMengConstants.V405_CALCULATOR_SECURE_SPONTANEOUSSECURE);
			if(num>9) {
				addPvForInsuranceDetail();
			}
			break;
		case 5:
			priceEntity.setSuperCDWInsuranceEnabled(isChecked);
			values[(Integer) buttonView.getTag()] = priceEntity.getSuperCDWInsuranceCharge();
			if(isChecked&&isViewCreated)
				UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR,UMengConstants.V405_CALCULATOR_SECURE_SPECIALSECURE);
			if(num>9 && !isLinkedChecked) {
				addPvForInsuranceDetail();
			}
			break;
		case 6:
			priceEntity.setNoFaultInsuranceEnabled(isChecked);
			values[(Integer) buttonView.getTag()] = priceEntity.getNoFaultInsuranceCharge();
			if(isChecked&&isViewCreated)
				UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR,UMengConstants.V405_CALCULATOR_SECURE_LIABILITYSECURE);
			if(num>9) {
				// During a cascade the flag is cleared and the break leaves the switch early, but
				// updateForItem below still refreshes the row.
				if(isLinkedChecked) {
					isLinkedChecked = false;
					break;
				}
				addPvForInsuranceDetail();
			}
			// Reached when fewer than ten callbacks have run or the call has just been made;
			// either way the flag is reset.
			isLinkedChecked = false;
			break;
		case 7:
			priceEntity.setPersonInsuranceEnabled(isChecked);
			values[(Integer) buttonView.getTag()] = priceEntity.getPersonInsuranceCharge();
			if(isChecked&&isViewCreated)
				UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR,UMengConstants.V405_CALCULATOR_SECURE_PASSENGERSECURE);
			if(num>9) {
				addPvForInsuranceDetail();
			}
			break;
			
			
		case 8:
			priceEntity.setScratchInsuranceEnabled(isChecked);
			options[(Integer) buttonView.getTag()] = (isChecked ? scratchAmount.get(priceEntity.getScratchInsurancePosition()).getName() : null);
			values[(Integer) buttonView.getTag()] = priceEntity.getScratchInsuranceCharge();
			if(isChecked&&isViewCreated)
				UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR,UMengConstants.V405_CALCULATOR_SECURE_BODYSECURE);
			if(num>9) {
				if(isLinkedChecked) {
					isLinkedChecked = false;
					break;
				}
				addPvForInsuranceDetail();
			}
			isLinkedChecked = false;
			break;
		case 9:
			priceEntity.setWadingInsuranceEnabled(isChecked);
			values[(Integer) buttonView.getTag()] = priceEntity.getWadingInsuranceCharge();
			if(num>9) {
				addPvForInsuranceDetail();
			}
			break;
		}
		// Refreshes the changed row's option text and charge after the entity is updated.
		updateForItem((Integer) buttonView.getTag());
	}
	
	/**
	 * 为三者险被间接勾选或不被勾上做的联动措施
	 * @param isChecked
	 */
	private void setThirdInsuranceEnabledForLinkage(boolean isChecked) {
		// The flag must be set before the cascade below, because unchecking rows 5 and 6 re-enters
		// onCheckedChanged synchronously.
		if(!isChecked)
			isLinkedChecked = true;
		// Row 5 also needs damage, so the damage flag is read from the entity.
		setSuperCDWInsuranceEnabled(isChecked,priceEntity.isDamageInsuranceEnabled());
		enableRadioButton(6, isChecked);
		if(!isChecked)
			checkRadioButton(6, isChecked);
		// Refreshed even when row 6 was not unchecked, so its charge visibility follows its
		// checkbox.
		updateForItem(6);
	}
	/***
	 * 为车损险被间接勾选或不被勾上做的联动
	 * @param isChecked
	 */
	private void setDamageInsuranceEnabledForLinkage(boolean isChecked) {
		// Unchecking damage triggers cascaded unchecks of rows 2, 5 and 8, each of which re-enters
		// onCheckedChanged while this flag is set.
		if(!isChecked)
			isLinkedChecked = true;
		enableRadioButton(2, isChecked);
		if(!isChecked)
			checkRadioButton(2, isChecked);
		updateForItem(2);
		
		// Third-party state comes from the entity; the damage state is the value just written by
		// case 1.
		setSuperCDWInsuranceEnabled(priceEntity.isThirdInsuranceEnabled(),isChecked);
		enableRadioButton(8,isChecked);
		if(!isChecked)
			checkRadioButton(8, isChecked);
		updateForItem(8);
		// Besides the checkbox, the row view is enabled or disabled so that choose accepts or
		// ignores drawer picks for row 8.
		items[8].setEnabled(isChecked);
	}
	/***
	 * 设置不计免赔的联动
	 * @param isThirdInsuranceEnabled
	 * @param isDamageInsuranceEnabled
	 */
	private void setSuperCDWInsuranceEnabled(boolean isThirdInsuranceEnabled,boolean isDamageInsuranceEnabled) {
		// Row 5 is available only when both flags are true; for example, third-party on and damage
		// off disables row 5 and unchecks it.
		boolean isChecked = (isThirdInsuranceEnabled&&isDamageInsuranceEnabled);
		enableRadioButton(5, isChecked);
		if(!isChecked)
			checkRadioButton(5, isChecked);
		updateForItem(5);
	}

	@Override
	public void onClick(View v) {
		// The title return button saves the result before finishing, like the back key does.
		if(v.getId() == R.id.commome_title_return) {
			finishEvent();
			getActivity().finish();
		} else if(v.getTag() != null) {
			// Loads the drawer with the matching list and preselects the entity's stored position
			// for that row.
			switch((Integer) v.getTag()) {
			case 0:
				commonDrawer.setTitleText("选择赔付额度"); 
				commonDrawer.setList(thirdAmount);
				commonDrawer.setSelectionByPosition(priceEntity.getThirdInsurancePosition());
				break;
			case 3:
				commonDrawer.setTitleText("选择进口/国产");
				commonDrawer.setList(glassType);
				commonDrawer.setSelectionByPosition(priceEntity.getGlassInsurancePosition());
				break;
			case 8:
				commonDrawer.setTitleText("选择赔付额度");
				commonDrawer.setList(scratchAmount);
				commonDrawer.setSelectionByPosition(priceEntity.getScratchInsurancePosition());
				break;
			}
			// Remembered so that choose knows which row the picked entry belongs to.
			curretnDrawer = (Integer) v.getTag();
			commonDrawer.openDrawer();
		}
	}
	
	/**
	 * 结束事件
	 */
	private void finishEvent() {
		// The result carries the same entity object that this fragment has been changing;
		// setResult runs before finish so the caller receives it.
		Intent data = new Intent();
		data.putExtra(BUNDLE_BUY_CAR_INSURANCE_PRICE_ENTITY, priceEntity);
		getActivity().setResult(Activity.RESULT_OK, data);
		LogUtil.d(TAG, "finishEvent");
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) { 
	    // Acts only on the first release of the back key, ignoring auto-repeats; returning true
	    // consumes it, and any other key is left to the view.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_UP) { 
			finishEvent();
			getActivity().finish();
			return true;
	    } 
	    return false;
	
	} 

	@Override
	public void choose(ChooseEntity entity, int position) {
		// Applies a drawer pick to the row recorded in onClick.
		switch (curretnDrawer) {
		case 0:
			// Rows 0 and 3 stay enabled; only row 8's enabled state changes, following damage.
			if (items[curretnDrawer].isEnabled()) {
				if(priceEntity.isThirdInsuranceEnabled())
					UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR,UMengConstants.V405_CALCULATOR_SECURE_THIRD);
				// The charge is read after the new position is stored, so it matches the new
				// selection.
				priceEntity.setThirdInsurancePosition(position);
				options[curretnDrawer] = entity.getName();
				values[curretnDrawer] = priceEntity.getThirdInsuranceCharge();
				// Picking an entry also checks the row; if it was unchecked, onCheckedChanged runs
				// and rebuilds the option text from the new position.
				enableRadioButton(curretnDrawer, true,true);
				
				// Rows 5 and 6 are re-read and refreshed after the third-party amount changes.
				values[5] = priceEntity.getSuperCDWInsuranceCharge();
				updateForItem(5);
				values[6] = priceEntity.getNoFaultInsuranceCharge();
				updateForItem(6);
			}
			break;
			
		case 3:
			if (items[curretnDrawer].isEnabled()) {
				if(priceEntity.isGlassInsuranceEnabled())
					UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR,UMengConstants.V405_CALCULATOR_SECURE_GLASSSECURE);
				priceEntity.setGlassInsurancePosition(position);
				options[curretnDrawer] = entity.getName();
				values[curretnDrawer] = priceEntity.getGlassInsuranceCharge();
				enableRadioButton(curretnDrawer, true,true);
			}
			break;
		case 8:
			if (items[curretnDrawer].isEnabled()) {
				if(priceEntity.isScratchInsuranceEnabled())
					UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR,UMengConstants.V405_CALCULATOR_SECURE_BODYSECURE);
				priceEntity.setScratchInsurancePosition(position);
				options[curretnDrawer] = entity.getName();
				values[curretnDrawer] = priceEntity.getScratchInsuranceCharge();
				enableRadioButton(curretnDrawer, true,true);
			}
			break;
		}
		// Runs for any row index, including when the pick was ignored because the row was
		// disabled.
		updateForItem(curretnDrawer);
		commonDrawer.closeDrawer();
		addPvForInsuranceDetail();
	}
	
	private void addPvForInsuranceDetail() {
	}
	
	/**
	 * Stores the user id, as a string under the user-id key, in the inherited mPvParams field.
	 */
	private void createPvParams(int userId) {
		CalculateUmsParam params = new CalculateUmsParam();
		params.put(AHUMSContants.USER_ID, String.valueOf(userId), 1);
		mPvParams = params;
	}
	

	@Override
	public void beginPvInDrawer() {
	}
	
	@Override
	public void endPvInDrawer() {
	}
	
}
