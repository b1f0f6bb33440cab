/*
 * Entry screen of the car purchase calculator: the user either types a bare-car price or picks a
 * model, and both routes end in OwnerBuyCarCalculateActivity started for a result. The enter key
 * and the commit button both post a delayed INPUTDONE message holding the price text, and the
 * handler checks it and opens the calculator. onActivityResult handles two replies: the
 * calculator's reply refills the spec label and price, and the model picker's reply stores the
 * chosen CarSpecsEntity in result. The ids in that entity also go with any later manual
 * submission. onDestroy drops pending messages and releases the options servant's request.
 */
package com.calbedor.plugin.calculate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.calculate.R;
import com.calbedor.plugin.calculate.constant.UMengConstants;
import com.calbedor.plugin.calculate.servant.BuyCarCalculateOptionsServant;
import com.calbedor.plugin.calculate.utils.RequestUtil;

/**
 * 购车计算器入口：输入裸车价或选择车型后进入计算页
 */
public class OwnerBuyCarMainActivity extends BaseActivity {

	/**
	 * Request code for the calculator; onActivityResult matches it to restore the spec name and
	 * price the calculator sends back.
	 */
	public static final int OWNERBUYCAR_BUYCARCALCULATE = 1000;
	
	private View mainView;
	
	private AHDrawableCenterTextView commome_title_return;
	private TextView commome_title_content;
	private TextView owner_buycar_selspec;
	private TextView owner_buycar_selspec_seg;
	private TextView owner_buycar_commit;
	private EditText owner_buycar_price;
	private TextView owner_buycar_tip;
	private View mCommomeTitleLayout;
	private View mSplitView;
	
	/**
	 * Message code shared by the enter-key listener, the commit button and the handler.
	 */
	protected final int INPUTDONE = 1;
	
	/**
	 * Holds the latest price text, refreshed by afterTextChanged on every edit.
	 */
	private String afterChangString = "";
	
	private int userId = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView=View.inflate(this, R.layout.owner_buycar, null);
		setContentView(mainView);
		userId = UmsAnalytics.getUserId();
		initView();
	}

	private void initView() {
			mCommomeTitleLayout = findViewById(R.id.owner_buycar_common_title);
            mSplitView = findViewById(R.id.owner_buycar_split);
            commome_title_return = (AHDrawableCenterTextView) findViewById(R.id.commome_title_return);
            commome_title_content = (TextView) findViewById(R.id.commome_title_content);
            owner_buycar_selspec = (TextView) findViewById(R.id.owner_buycar_selspec);
            owner_buycar_commit = (TextView) findViewById(R.id.owner_buycar_commit);
            owner_buycar_price = (EditText) findViewById(R.id.owner_buycar_price);
            owner_buycar_tip = (TextView) findViewById(R.id.owner_buycar_tip);
            owner_buycar_selspec_seg = (TextView) findViewById(R.id.owner_buycar_selspec_seg);
            
            commome_title_return.setText(null);
            commome_title_return.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            commome_title_content.setText(getString(R.string.buy_car_calculate));
            
            // Any enter key event is consumed, whether down or up. Because each one first removes
            // a pending INPUTDONE and then posts a new one, a down and up pair within 200 ms
            // produces a single submission.
            owner_buycar_price.setOnKeyListener(new EditText.OnKeyListener(){

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean isConsumed = true;
                    if (keyCode == KeyEvent.KEYCODE_ENTER){
                        if(handler.hasMessages(INPUTDONE)){
                            handler.removeMessages(INPUTDONE);
                        }
                        Message msg = new Message();
                        msg.obj = owner_buycar_price.getText().toString();
                        msg.what = INPUTDONE;
                        // The delay gives repeated key events a window in which they collapse into
                        // the last message; the text is captured now, not when the message runs.
                        handler.sendMessageDelayed(msg, 200);
                    } else{
                        isConsumed = false;
                    }
                    
                    return isConsumed;
                }
            });
            
            // Only gaining focus is counted in analytics; losing focus does nothing.
            owner_buycar_price.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR, UMengConstants.V405_CALCULATOR_INPUT_PRICE);
                    }
                }
            });
            
            owner_buycar_price.addTextChangedListener(new TextWatcher() {
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    
                }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                    
                }
                
                @Override
                public void afterTextChanged(Editable s) {
                    afterChangString = s.toString();
                    
                }
            });
            
            owner_buycar_commit.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Same debounce as the enter key, so a tap followed by enter within 200 ms
                    // opens the calculator once.
                    if(handler.hasMessages(INPUTDONE)){
                        handler.removeMessages(INPUTDONE);
                    }
                    Message msg = new Message();
                    msg.obj = owner_buycar_price.getText().toString();
                    msg.what = INPUTDONE;
                    handler.sendMessageDelayed(msg, 200);
                    
                }
            });
            
            // The picker's reply is handled in onActivityResult under
            // SelectBrandActivity.REQUEST_SELECTBRAND_RESULT.
            owner_buycar_selspec.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                   	SelectBrandActivity.invoke(OwnerBuyCarMainActivity.this);
                    UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR, UMengConstants.V405_CALCULATOR_SELECT_SPEC);
                }
            });
            
            // Created here and released in onDestroy through RequestUtil.
            mBuyCarCalculateOptionsServant = new BuyCarCalculateOptionsServant();
            mBuyCarCalculateOptionsServant.getRequestParams();
            
            changedSkin();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
    
    public void changedSkin(){
        
        owner_buycar_selspec.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_right), null);
        owner_buycar_tip.setTextColor(ResUtil.getColor(this, "ahlib_textcolor01"));
        owner_buycar_commit.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_commit));
        owner_buycar_selspec_seg.setBackgroundColor(ResUtil.getColor(this, "ahlib_bgcolor04"));
    }
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
			case INPUTDONE:
			    String text = (String)msg.obj;
			    // Empty text shows the dialog, and so do "0" and "000", since they parse to 0. The
			    // dialog's button clears the field.
			    if ("".equals(text) || 0 == Long.parseLong(text)){
	                AHCustomDialog dialog = new AHCustomDialog(OwnerBuyCarMainActivity.this);
	                dialog.setTitle("提示");
	                dialog.setMessage("请输入裸车价格");
	                dialog.setOkBtnOnClickListener("知道了", new View.OnClickListener() {
	                    
	                    @Override
	                    public void onClick(View v) {
	                        owner_buycar_price.setText("");
	                    }
	                });
	                dialog.show();
			    }
			    else{
			        // Without a picked model both ids stay empty strings. After a pick, result
			        // supplies them even if the user has since typed a different price.
			        String specId = "";
			        String seriesId = "";
			        if (result != null){
			            specId = result.getId() + "";
	                    seriesId = result.getSeriesId();
			        }
			        
			        // The spec name sent is whatever the selector label currently shows, including
			        // text restored from an earlier calculator reply.
			        openBuycarCalculate(owner_buycar_selspec.getText().toString(), Long.parseLong(text), specId, seriesId);
			        UMengHelper.addUMengCount(UMengConstants.V405_CALCULATOR, UMengConstants.V405_CALCULATOR_COMMIT_PRICE);
			    }
				break;
			}
		};
	};
	
	private BuyCarCalculateOptionsServant mBuyCarCalculateOptionsServant;
	private CarSpecsEntity result;
	private void openBuycarCalculate(String selSpec, long inputPrice, String specId, String seriesId){
		Intent intent = new Intent(this,
				OwnerBuyCarCalculateActivity.class);
		intent.putExtra("specName", selSpec);
		intent.putExtra("specId", specId);
		intent.putExtra("seriesId", seriesId);
		intent.putExtra("inputPrice", inputPrice);
		// Marks the launch as coming from inside the app.
		intent.putExtra(OwnerBuyCarCalculateActivity.IS_FROM_APP_INNER, true);
		startActivityForResult(intent, OWNERBUYCAR_BUYCARCALCULATE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If the calculator's reply has no price, getLongExtra falls back to 0, so the field then
		// shows "0".
		if (resultCode == RESULT_OK && requestCode == OWNERBUYCAR_BUYCARCALCULATE){
			String specName = data.getStringExtra("specName");
			long inputPrice = data.getLongExtra("inputPrice", 0);
			
			owner_buycar_selspec.setText(specName);
			owner_buycar_price.setText(inputPrice + "");
		}
		if (resultCode == RESULT_OK && requestCode == SelectBrandActivity.REQUEST_SELECTBRAND_RESULT){
		    result = (CarSpecsEntity)data.getSerializableExtra(SelectBrandActivity.SPECENEITY);
			String specName = data.getStringExtra(SelectBrandActivity.NAME);
			long inputPrice = 0;
			// Converts only a single value in units of 万 (ten thousand): "12.5万" becomes 12.5 ×
			// 10000 = 125000, and the cast to long drops any fraction. A range such as "10-12万",
			// or a price without 万, leaves inputPrice at 0.
			if (!TextUtils.isEmpty(result.getPrice()) && result.getPrice().contains("万") && !result.getPrice().contains("-")){
				inputPrice = (long) (Double.parseDouble(result.getPrice().replaceAll("万", "").trim()) * 10000);
			}
			
			// A price of 0 means the model cannot be calculated, so a toast is shown and the
			// calculator is not opened.
			if (inputPrice != 0){
			    // The label joins the picker's name and the entity name with a space, for example
			    // brand name plus spec name.
			    openBuycarCalculate(specName + " " + result.getName(), inputPrice, result.getId() + "", result.getSeriesId());
			}
			else{
				AHCustomToast.makeText(this, "该车型暂时无法计算", Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void onSkinChangedActivity() {
	    changedSkin();
	}
	
	/**
	 * Records a page view only once the view exists, params is non-null and pvLabel is non-empty.
	 * It keeps the params and sets isStartPv on success.
	 */
	private void beginPv(UmsParams params) {
	    if (isViewCreated) {
	        if (params == null || TextUtils.isEmpty(pvLabel)) {
	            LogUtil.d("beginPv params is null");
	            return;
	        }
	        mPvParams = params;
	        UmsAnalytics.pvBegin(pvLabel, params);
	        isStartPv = true;
	    }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending INPUTDONE messages would otherwise still run after destruction and show a dialog
		// or start the calculator from a finished activity.
		handler.removeCallbacksAndMessages(null);
		
		// Releases the request tied to the servant created in initView.
		RequestUtil.releaseRequest(mBuyCarCalculateOptionsServant);
	}
	
}
