/*
 * Requests the car series of one brand and turns the JSON reply into a map from factory name to
 * that factory's series. getRequestParams stores the brand id and sale flag in fields and sends a
 * GET through getData. parseData and makeParams read those fields again, so getRequestParams must
 * run before either of them. parseData keeps the factories in reply order and builds each series
 * as a SeriesEntity.
 */
package com.calbedor.plugin.calculate.servant;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.RequestParams;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.calculate.view.branddrawer.bean.SeriesEntity;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the series of a brand, grouped by factory name.
 */
public class SeriesServant extends BaseServant<Map<String, List<QuickIndexBaseEntity>>> {

    /**
     * Brand id from the last getRequestParams call; parseData copies it into every parsed entity's
     * base id and makeParams sends it again.
     */
    private String brandId;
    /**
     * Selects the "t" value sent with the request: true sends 1, false sends 2.
     */
    private boolean isInSale;

    public void getRequestParams(String brandId, boolean isInSale, ResponseListener<Map<String, List<QuickIndexBaseEntity>>> responseListener) {
        this.brandId = brandId;
        this.isInSale = isInSale;
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("b", brandId));
        // The same true-to-1, false-to-2 mapping appears in makeParams, so the two must be changed
        // together.
        if (isInSale) {
            params.add(new BasicNameValuePair("t", "1"));
        } else {
            params.add(new BasicNameValuePair("t", "2"));
        }
        // The brand and type pairs are formatted onto the seriesprice endpoint, and the resulting
        // URL goes to getData together with the caller's listener.
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM,
                URLFormatter.EParamInfo.PM, params,
                "https://cars.app.example/cfg_v7.7.5".concat("/cars/seriesprice"));
        getData(formatter.getFormatUrl(), responseListener);
    }

    @Override
    public Map<String, List<QuickIndexBaseEntity>> parseData(String jsonTxt) throws JSONException {
        // Stays null when returncode is not "0" or result is absent, so callers must handle null
        // as well as an empty map.
        Map<String, List<QuickIndexBaseEntity>> carMap = null;
        JSONObject root = new JSONObject(jsonTxt);
        // getString throws JSONException when returncode is missing, and that exception leaves the
        // method as declared.
        if (root.getString("returncode").equals("0") && root.has("result")) {
            // LinkedHashMap keeps factories in fctlist order when the map is iterated.
            carMap = new LinkedHashMap<>();
            JSONObject bodyObject = root.getJSONObject("result");
            // An empty result object returns an empty map, which also avoids the JSONException
            // that getJSONArray would throw for a missing fctlist.
            if (bodyObject.length() == 0) {
                return carMap;
            }
            JSONArray factoryArray = root.getJSONObject("result").getJSONArray("fctlist");
            // Example: a fctlist of two factories with 3 and 1 series gives two keys, with lists
            // of size 3 and 1.
            for (int i = 0; i < factoryArray.length(); i++) {
                List<QuickIndexBaseEntity> items = new ArrayList<>();
                JSONObject factoryObject = factoryArray.getJSONObject(i);
                JSONArray jsonArray = factoryObject.getJSONArray("serieslist");
                // The factory name is both the map key and each entity's factory name. If two
                // factories share a name, the later put replaces the earlier list.
                String factoryName = factoryObject.getString("name");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject object = jsonArray.getJSONObject(j);
                    SeriesEntity series = new SeriesEntity();
                    series.setFactoryName(factoryName);
                    // A missing id, name, imgurl, levelname or price throws JSONException and
                    // aborts the whole parse, not just this entry.
                    series.setSeriesId(object.getInt("id"));
                    series.setName(object.getString("name"));
                    series.setImgUrl(object.getString("imgurl"));
                    series.setLevel(object.getString("levelname"));
                    series.setPricebetween(object.getString("price"));
                    // The base id comes from the stored field, not from the reply.
                    series.setBaseId(brandId);
                    items.add(series);
                }
                carMap.put(factoryName, items);
            }
        }
        return carMap;
    }

    public RequestParams makeParams() throws ApiException {
        RequestParams rqParams = new RequestParams(8);
        // Builds the same b and t pairs as getRequestParams, but returns them in a RequestParams
        // with the endpoint URL set separately instead of formatted into it.
        List<NameValuePair> postParams = new LinkedList<NameValuePair>();
        postParams.add(new BasicNameValuePair("b", String.valueOf(brandId)));
        if (isInSale) {
            postParams.add(new BasicNameValuePair("t", "1"));
        } else {
            postParams.add(new BasicNameValuePair("t", "2"));
        }
        rqParams.setParams(postParams);
        rqParams.setUrl("https://cars.app.example/cfg_v7.7.5/cars/seriesprice");
        return rqParams;
    }

    /**
     * Constant key, so it is the same for every brand and for both sale settings.
     */
    public String getCachekey() {
        return "SeriesRequest";
    }

}
