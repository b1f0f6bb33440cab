/*
 * Requests the purchase cost figures for one spec, such as taxes, plates and insurance, and parses
 * them into a CalculateTaxFeeEntity. The request adds pm, a and the client version itself, and a
 * custom checker lets every response reach the parser.
 */
package com.calbedor.plugin.calculate.servant;

import android.text.TextUtils;

import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;
import com.calbedor.plugin.calculate.bean.CalculateTaxFeeEntity;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 *购车计算器---购置税拉取
 *
 */
public class BuyCarCalculateTaxFeeServant extends BaseServant<CalculateTaxFeeEntity> {

    @Override
    public CalculateTaxFeeEntity parseData(String jsonString) throws Exception {
        CalculateTaxFeeEntity mCalculateTaxFeeEntity = null;
        // An empty or null response yields a null entity instead of throwing.
        if (!TextUtils.isEmpty(jsonString)) {
            mCalculateTaxFeeEntity = new CalculateTaxFeeEntity();
            JSONObject root = new JSONObject(jsonString);
            // returncode and message are recorded even on failure; a missing message field throws.
            mCalculateTaxFeeEntity.setReturncode(root.getInt("returncode"));
            mCalculateTaxFeeEntity.setMessage(root.getString("message"));
            // Cost fields and isspecfied are set only when returncode is 0 and result exists.
            if (root.getInt("returncode") == 0 && root.has("result")) {
                JSONObject result = root.getJSONObject("result");
                // optDouble gives NaN for a missing taxes value, while excisetax below defaults to
                // 0; optString gives "" for missing strings.
                mCalculateTaxFeeEntity.setTaxes(result.optDouble("taxes"));
                mCalculateTaxFeeEntity.setPlates(result.optString("plates"));
                mCalculateTaxFeeEntity.setTrafficinsurance(result.optString("trafficinsurance"));
                mCalculateTaxFeeEntity.setTraveltax(result.optString("traveltax"));
                mCalculateTaxFeeEntity.setEmissions(result.optString("emissions"));
                mCalculateTaxFeeEntity.setSeatnum(result.optString("seatnum"));
                mCalculateTaxFeeEntity.setExcisetax(result.optDouble("excisetax", 0));
                mCalculateTaxFeeEntity.setExcisetaxdes(result.optString("excisetaxdes"));
                mCalculateTaxFeeEntity.setIsspecfied(true);
            }
        }

        return mCalculateTaxFeeEntity;
    }

    public void getRequestParams(String specid, ResponseListener<CalculateTaxFeeEntity> listener) {
        List<NameValuePair> urlParams = new LinkedList<NameValuePair>();
        urlParams.add(new BasicNameValuePair("specid", specid));
        // Each insert goes to index 0, so the final order is pm, a, v, specid.
        urlParams.add(0, new BasicNameValuePair("v", AHClientConfig.getInstance().getAhClientVersion()));
        urlParams.add(0, new BasicNameValuePair("a", "2"));
        urlParams.add(0, new BasicNameValuePair("pm", "2"));
        // Passes EParamInfo.NULL, unlike the other servants that use PM, and adds pm to the
        // parameters itself.
        URLFormatter format = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.NULL, urlParams, "https://carconfig.example/cfg_v7.9.5".concat("/cars/getcost"));
        String hostUrl = format.getFormatUrl();
        getData(hostUrl, listener);
    }

    /**
     * Returns a new checker on every call.
     */
    public IDataChecker getDataChecker() {
        return new myChecker();
    }

    class myChecker implements IDataChecker {
        @Override
        public CheckerResult checkData(String data) {
            // Accepts any data with code 0 and an empty message.
            return new CheckerResult(true, 0, "");
        }
    }
}
