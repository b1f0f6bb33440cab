/*
 * Fetches the loan information for one spec and parses it into a LoanInfoEntity, or null when the
 * response reports failure. The read-cache policy comes from the constructor, and the cache key is
 * the class TAG.
 */
package com.calbedor.plugin.calculate.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.calculate.bean.LoanInfoEntity;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoanInfoServant extends BaseServant<LoanInfoEntity> {
	public static final String TAG = "LoanInfoServant";
	private Context mContext;
	private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
	/**
	 * Stays false when the two-argument constructor is used.
	 */
	private boolean mIsAddCache = false;

	public LoanInfoServant(Context context, AHBaseServant.ReadCachePolicy policy) {
		mContext = context;
		mReadCachePolicy = policy;
	}

	public LoanInfoServant(Context context, AHBaseServant.ReadCachePolicy policy, boolean isAddCache) {
		mContext = context;
		mReadCachePolicy = policy;
		mIsAddCache = isAddCache;
	}

	public void getRequestParams(String specid, ResponseListener<LoanInfoEntity> listener) {
		List<NameValuePair> urlParams = new LinkedList<NameValuePair>();
		urlParams.add(new BasicNameValuePair("specid", specid));
		// Uses URL_PARAM, unlike the HTML_PARAM used by the other servants here, and sends only
		// specid.
		URLFormatter format = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, urlParams,
				"https://carconfig.example/cfg_v7.9.5".concat("/cars/getloaninfobyspecid.ashx"));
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
	public LoanInfoEntity parseData(String data) throws Exception {
		LoanInfoEntity info = null;
		JSONObject root = new JSONObject(data);
		// Any non-zero returncode or a missing result leaves info null, so callers must handle
		// null.
		if (root.getInt("returncode") == 0 && root.has("result")) {
			JSONObject resultObj = root.getJSONObject("result");
			if(resultObj != null){
				info = new LoanInfoEntity();
				// The same specid is stored twice, as an int and as its string form.
				info.setSpecid(resultObj.getInt("specid"));
				info.setSpecSid(resultObj.getInt("specid")+"");
				info.setTitle(resultObj.getString("title"));
				// subtitle is optional (optString gives ""), but title and linkurl are required
				// and throw when missing.
				info.setSubtitle(resultObj.optString("subtitle"));
				info.setLinkurl(resultObj.getString("linkurl"));
			}
		}

		return info;
	}
}
