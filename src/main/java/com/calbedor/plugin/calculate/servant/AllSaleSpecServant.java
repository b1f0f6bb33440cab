/*
 * Fetches the spec list of one car series for the calculator and splits it into two maps of named
 * groups: the on-sale groups from result.list and the not-on-sale groups from result.otherlist.
 * getRequestParams stores the brand and series ids on the instance before it sends the request.
 * parseData later copies those ids onto every parsed CarSpecsEntity, so it relies on
 * getRequestParams having run first on the same instance. LinkedHashMap keeps the groups in server
 * order.
 */
package com.calbedor.plugin.calculate.servant;

import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;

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

public class AllSaleSpecServant extends BaseServant<MultiMapEntity<CarSpecsEntity>>{
	
	/**
	 * Hold the ids from the most recent getRequestParams call; parseData reads them instead of
	 * taking them from the response.
	 */
	private String brandId,seriesId;
	private Boolean isAllSpec;
	
	private final String INSALE = "0x000c";
	private final String OUTSALE = "0x0010";
	

	
	/**
	 * Sends t=type and ss=seriesId as HTML parameters to the calculator spec-list endpoint; the
	 * ids are stored first so a later parse can tag each spec with them.
	 */
	public void getRequestParams(String brandId, String type, String seriesId, boolean isAllSpec, ResponseListener<MultiMapEntity<CarSpecsEntity>> listener){
		this.brandId = brandId;
		this.seriesId = seriesId;
		this.isAllSpec = isAllSpec;

		List<NameValuePair> urlParams = new LinkedList<NameValuePair>();
		urlParams.add(new BasicNameValuePair("t", type));
		urlParams.add(new BasicNameValuePair("ss", seriesId));
		URLFormatter format = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM, urlParams, "https://carconfig.example/cfg_v7.9.5".concat("/cars/specslistforcalculator"));
		String hostUrl = format.getFormatUrl();
		getData(hostUrl, listener);
	}
	

	@Override
	public MultiMapEntity<CarSpecsEntity> parseData(String json) throws JSONException {
		
		// Both maps go into one MultiMapEntity; otherlist groups end up in the not-on-sale map.
		MultiMapEntity<CarSpecsEntity> mapEnt = new MultiMapEntity<CarSpecsEntity>();
		Map<String,List<CarSpecsEntity>> insaleMap = new LinkedHashMap<String,List<CarSpecsEntity>>();
		Map<String,List<CarSpecsEntity>> outsaleMap = new LinkedHashMap<String,List<CarSpecsEntity>>();
		JSONObject root = new JSONObject(json);
		JSONObject result = root.getJSONObject("result");
		JSONArray listArray = result.getJSONArray("list");
		// optJSONArray gives null when otherlist is absent, so that array is optional, while
		// getJSONArray makes list required and throws JSONException without it.
		JSONArray otherlistArray = result.optJSONArray("otherlist");
		for (int i = 0; i < listArray.length(); i++) {
			JSONObject listObj = listArray.getJSONObject(i);
			JSONArray specArray = listObj.getJSONArray("speclist");
			List<CarSpecsEntity> specEntityList = new ArrayList<CarSpecsEntity>();
			for (int j = 0; j < specArray.length(); j++) {
				JSONObject specObj = specArray.getJSONObject(j);
				CarSpecsEntity specEntity = new CarSpecsEntity();
				// getInt and getString throw when a field is missing, so one incomplete spec fails
				// the whole parse.
				specEntity.setId(specObj.getInt("id"));
				specEntity.setName(specObj.getString("name"));
				specEntity.setPrice(specObj.getString("price"));
				specEntity.setDescription(specObj.getString("description"));
				specEntity.setStructure(specObj.getString("structure"));
					// paramisshow is read as a string and parsed: "1" becomes "true", "0" becomes
					// "false", any other number leaves it unset, and a non-numeric value throws
					// NumberFormatException.
					if (specObj.has("paramisshow")) {
						if (1 == Integer.parseInt(specObj.getString("paramisshow"))) {
							specEntity.setParamIsShow("true");
						}else if (Integer.parseInt(specObj.getString("paramisshow")) == 0){
							specEntity.setParamIsShow("false");
						}
				}
				specEntity.setBrandId(brandId);
				specEntity.setSeriesId(seriesId);
				specEntityList.add(specEntity);
			}
			// Groups are keyed by name; a repeated name replaces the earlier list but keeps its
			// original position in the LinkedHashMap.
			insaleMap.put(listObj.getString("name"), specEntityList);
		}
		// With no otherlist the not-on-sale map stays empty rather than null.
		if (otherlistArray != null) {
		for (int i = 0; i < otherlistArray.length(); i++) {
			JSONObject listObj = otherlistArray.getJSONObject(i);
			JSONArray specArray = listObj.getJSONArray("speclist");
			List<CarSpecsEntity> specEntityList = new ArrayList<CarSpecsEntity>();
			for (int j = 0; j < specArray.length(); j++) {
				JSONObject specObj = specArray.getJSONObject(j);
				CarSpecsEntity specEntity = new CarSpecsEntity();
				specEntity.setId(specObj.getInt("id"));
				specEntity.setName(specObj.getString("name"));
				specEntity.setPrice(specObj.getString("price"));
				specEntity.setDescription(specObj.getString("description"));
				specEntity.setStructure(specObj.getString("structure"));
				if (specObj.has("paramisshow")) {
					if (1 == Integer.parseInt(specObj.getString("paramisshow"))) {
						specEntity.setParamIsShow("true");
					}else if (Integer.parseInt(specObj.getString("paramisshow")) == 0){
						specEntity.setParamIsShow("false");
					}
				}
				specEntity.setBrandId(brandId);
				specEntity.setSeriesId(seriesId);
				specEntityList.add(specEntity);
			}
			outsaleMap.put(listObj.getString("name"), specEntityList);
		}
		}
		
		mapEnt.setOnSaleMap(insaleMap);  
		mapEnt.setNotOnSaleMap(outsaleMap);
		
		
		
		return mapEnt;
	}

	/**
	 * Returns a fixed key, the same string InSaleSpecServant returns, so both produce identical
	 * keys.
	 */
	public String getCachekey() {

		return "SpecRequest";
	}

}
