/*
 * Shows one of two price-detail fragments, insurance or necessary costs, in a single container,
 * chosen by the "pageTo" extra of the launching intent. onCreate sets the layout, then initView
 * creates both fragments and paints the background, then a single transaction adds the chosen
 * fragment. The background colour is applied again whenever the skin changes.
 */
package com.calbedor.plugin.calculate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.calculate.R;
import com.calbedor.plugin.calculate.fragment.OwnerBuyCarInsuranceFragment;
import com.calbedor.plugin.calculate.fragment.OwnerBuyCarNecessaryFragment;

public class OwnerBuyCarDetailPriceActivity extends BaseFragmentActivity{
	/**
	 * Key of the intent extra; its value is compared with the two constants below to pick the
	 * fragment.
	 */
	public static final String ARG_PAGETO = "pageTo";
	public static final String ARG_PAGETO_INSURANCE = "insurance";
	public static final String ARG_PAGETO_NECESSARY = "NECESSARY";
	private View rootView;
	private OwnerBuyCarInsuranceFragment insuranceFragment;
	private OwnerBuyCarNecessaryFragment necessaryFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_buycar_detail_price_activity);
		// Must run before switchShowFragment, because the fragment fields passed there are only
		// created in initView.
		initView();
		FragmentManager fm = getSupportFragmentManager();
		Intent intent = getIntent();
		String pageTo = intent.getStringExtra(ARG_PAGETO);
        // Matching ignores case, so "Insurance" or "necessary" also select a fragment. A missing
        // or unknown value adds nothing and leaves the container empty. A recreated activity gets
        // its fragment back from the fragment manager, so nothing is added then.
        if(savedInstanceState != null){
            return;
        }
        if(ARG_PAGETO_INSURANCE.equalsIgnoreCase(pageTo)){
            switchShowFragment(fm,insuranceFragment);
		}else if(ARG_PAGETO_NECESSARY.equalsIgnoreCase(pageTo)){
		    switchShowFragment(fm, necessaryFragment);
		}
	}
	
	private void initView(){
	    rootView = findViewById(R.id.owner_buycar_detail_layout);
	    insuranceFragment = new OwnerBuyCarInsuranceFragment();
	    necessaryFragment = new OwnerBuyCarNecessaryFragment();
	    
	    // Needs rootView from the first line of this method; calling it before the lookup would
	    // dereference null.
	    changeSkin();
	}

	/**
	 * Uses add rather than replace, so the container holds a single fragment only because onCreate
	 * calls this at most once, on a fresh start.
	 */
	private void switchShowFragment(FragmentManager fm, Fragment targetFragment){
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.owner_buycar_detail_fragment_container, targetFragment);
		transaction.commit();
	}

    @Override
    public void onSkinChangedFragmentActivity() {
        changeSkin();
    }
    
    /**
     * Looks the colour up by resource name through ResUtil, so a skin change takes effect without
     * recreating the view.
     */
    private void changeSkin(){
    	rootView.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor01"));
    }
}
