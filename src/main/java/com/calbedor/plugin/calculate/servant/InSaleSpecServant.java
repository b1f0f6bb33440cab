/*
 * Fetches the on-sale spec list of one series and returns its groups keyed by name, in server
 * order. When isAllSpec is set, a synthetic all-specs entry comes first. getRequestParams stores
 * the brand id, series id and isAllSpec flag that parseData later reads, so it must run first on
 * the same instance.
 */
package com.calbedor.plugin.calculate.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.calculate.view.branddrawer.bean.SpecEntity;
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

public class InSaleSpecServant extends BaseServant<Map<String,List<QuickIndexBaseEntity>>>{
	
	/**
	 * Written by getRequestParams and read by parseData; isAllSpec is a boxed Boolean, so unboxing
	 * it before it is set throws NullPointerException.
	 */
	private String brandId,seriesId;
	private Boolean isAllSpec;
	

	
	/**
	 * Sends t=type and ss=seriesId to the specslist endpoint, storing the ids and flag for the
	 * parse.
	 */
	public void getRequestParams( String brandId, String type, String seriesId, boolean isAllSpec,ResponseListener<Map<String,List<QuickIndexBaseEntity>>> listener){
		this.brandId = brandId;
		this.seriesId = seriesId;
		this.isAllSpec = isAllSpec;

		List<NameValuePair> urlParams = new LinkedList<NameValuePair>();
		urlParams.add(new BasicNameValuePair("t", type));
		urlParams.add(new BasicNameValuePair("ss", seriesId));
		URLFormatter format = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM, urlParams, "https://carconfig.example/cfg_v7.9.5".concat("/cars/specslist"));
		String hostUrl = format.getFormatUrl();
		getData(hostUrl, listener);
	}
	

	@Override
	public Map<String,List<QuickIndexBaseEntity>> parseData(String json) throws JSONException {
		
		Map<String,List<QuickIndexBaseEntity>> specMap = new LinkedHashMap<String,List<QuickIndexBaseEntity>>();
		//判断是否是查询所有在售车型的，如果是，则再返回的map里再追加“全部车型”的一条List数据
		if(isAllSpec){
			SpecEntity allspecEntity = new SpecEntity();
			// The synthetic entry has id -1000 and sits under the key " " (a single space),
			// inserted before the server groups so it leads the map.
			allspecEntity.setId(-1000);
			allspecEntity.setName("全部车型");
			allspecEntity.setBaseId(brandId);
			allspecEntity.setBaseName(seriesId);
			ArrayList<QuickIndexBaseEntity> allList = new ArrayList<QuickIndexBaseEntity>();
			allList.add(allspecEntity);
			specMap.put(" ", allList);
		}
		JSONObject root = new JSONObject(json);
		JSONObject result = root.getJSONObject("result");
		JSONArray listArray = result.getJSONArray("list");
		for (int i = 0; i < listArray.length(); i++) {
			JSONObject listObj = listArray.getJSONObject(i);
			JSONArray specArray = listObj.getJSONArray("speclist");
			List<QuickIndexBaseEntity> specEntityList = new ArrayList<QuickIndexBaseEntity>();
			for (int j = 0; j < specArray.length(); j++) {
				JSONObject specObj = specArray.getJSONObject(j);
				// SpecEntity is stored in a QuickIndexBaseEntity list, so baseId and baseName
				// carry the brand id and series id.
				SpecEntity specEntity = new SpecEntity();
				specEntity.setId(specObj.getInt("id"));
				specEntity.setName(specObj.getString("name"));
				specEntity.setPrice(specObj.getString("price"));
				specEntity.setDescription(specObj.getString("description"));
				specEntity.setStructure(specObj.getString("structure"));
					// "1" becomes true, "0" becomes false, other numbers leave it unset, and
					// non-numeric text throws NumberFormatException.
					if (specObj.has("paramisshow")) {
						if (1 == Integer.parseInt(specObj.getString("paramisshow"))) {
							specEntity.setParamIsShow(true);
						}else if (Integer.parseInt(specObj.getString("paramisshow")) == 0){
							specEntity.setParamIsShow(false);
						}
				}
				specEntity.setBaseId(brandId);
				specEntity.setBaseName(seriesId);
				specEntityList.add(specEntity);
			}
			// A repeated group name replaces the earlier list; a group named " " would replace the
			// synthetic entry.
			specMap.put(listObj.getString("name"), specEntityList);
		}
		return specMap;
	}

	/**
	 * Same fixed key as AllSaleSpecServant.getCachekey.
	 */
	public String getCachekey() {

		return "SpecRequest";
	}

}
