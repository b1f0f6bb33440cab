/*
 * Loads the brand list grouped by index letter, puts a locally built favorites entry first, and
 * decides whether the parsed result may be cached. getRequestParams reads the saved timestamp into
 * the static localTime and sends it as ts. parseDataMakeCache compares the response timestamp
 * against localTime. When the response is newer and caching was requested, it saves the new
 * timestamp and marks the result for the cache. Because localTime is static, all instances share
 * it, and it holds the value read by the latest request.
 */
package com.calbedor.plugin.calculate.servant;

import android.content.Context;

import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BrandsServant extends BaseServant<Map<String, List<QuickIndexBaseEntity>>> {
	public static final String TAG = "BrandsServant";
	private Context mContext;
	/**
	 * The default is replaced by whatever policy the constructor receives.
	 */
	private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
	private boolean mIsAddCache;

	/**
	 * Static, so a parse compares against the timestamp read by whichever instance requested last.
	 */
	private static long localTime = 0;

	public BrandsServant(Context context, AHBaseServant.ReadCachePolicy policy, boolean isAddCache) {
		mContext = context;
		mReadCachePolicy = policy;
		mIsAddCache = isAddCache;
	}

	public void getRequestParams(ResponseListener<Map<String, List<QuickIndexBaseEntity>>> listener){
		// The stored timestamp is sent as ts and kept for the newer-than check in
		// parseDataMakeCache.
		localTime = SpHelper.getTimestamp4BrandsRequest();
		List<NameValuePair> urlParams = new LinkedList<NameValuePair>();
		urlParams.add(new BasicNameValuePair("ts", String.valueOf(localTime)));
		URLFormatter format = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM, urlParams, "https://carconfig.example/cfg_v7.9.5".concat("/cars/brands"));
		getData(format.getFormatUrl(), listener);
	}

	@Override
	public AHBaseServant.ReadCachePolicy getReadPolicy() {
		return mReadCachePolicy;
	}

	@Override
	public String getCacheKey() {
		return TAG;
	}

	@Override
	public AHBaseServant.ParseResult parseDataMakeCache(String data) throws Exception {
		Map<String, List<QuickIndexBaseEntity>> brandMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();

		// “我的收藏”入口固定写在本地
		List<QuickIndexBaseEntity> carList_store = new ArrayList<QuickIndexBaseEntity>();
		// The favorites entry has id "-3" and the key "★"; it is inserted before any server data,
		// so it always leads the map.
		QuickIndexBaseEntity brand_store = new QuickIndexBaseEntity();
		brand_store.setBaseId("-3");
		brand_store.setBaseName("我的收藏");
		brand_store.setBaseIcon("drawable://" + ResUtil.getLibDrawableResource(mContext, "ahlib_icon_collection_p2"));
		carList_store.add(brand_store);
		brandMap.put("★", carList_store);

		JSONObject root = new JSONObject(data);
		// Stays 0 when returncode is non-zero or result is missing; then the newer-than check
		// below fails unless the saved timestamp is negative.
		long timestamp = 0l;
		if (root.getInt("returncode") == 0 && root.has("result")) {
			JSONObject resultObj = root.getJSONObject("result");
			timestamp = resultObj.getLong("timestamp");
			JSONArray resultArray = resultObj.getJSONArray("brandlist");
			for (int i = 0; i < resultArray.length(); i++) {

				JSONObject brandObj = resultArray.getJSONObject(i);
				JSONArray carArray = brandObj.getJSONArray("list");
				String letter = brandObj.getString("letter");
				List<QuickIndexBaseEntity> carList = new ArrayList<QuickIndexBaseEntity>();
				for (int j = 0; j < carArray.length(); j++) {
					JSONObject carObj = carArray.getJSONObject(j);
					QuickIndexBaseEntity brand = new QuickIndexBaseEntity();


					brand.setBaseId(carObj.getString("id"));
					brand.setBaseName(carObj.getString("name"));
					brand.setBaseIcon(carObj.getString("imgurl"));
					carList.add(brand);
				}
				// Groups are keyed by the server's letter; a repeated letter replaces the earlier
				// list.
				brandMap.put(letter, carList);
			}
		}

		boolean isAddCacheDB = false;
		// size() > 1 requires at least one server group besides favorites. Example: response
		// timestamp 200, localTime 150, so the result is cached if mIsAddCache is true; with a
		// timestamp of 150 it is not cached.
		if (brandMap != null && !brandMap.isEmpty() && brandMap.size() > 1 && timestamp > localTime) {
			isAddCacheDB = mIsAddCache;
		}
		if (isAddCacheDB) {
			// The timestamp is saved only alongside a cache write, so the next ts matches the
			// cached data.
			SpHelper.setTimestamp4BrandsRequest(timestamp);
		}
		// Returns the map together with the cache decision; the map is returned even when it is
		// not cached.
		return new AHBaseServant.ParseResult(this, brandMap, isAddCacheDB);
	}

}
