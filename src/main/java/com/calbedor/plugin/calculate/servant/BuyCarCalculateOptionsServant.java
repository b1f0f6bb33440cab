/*
 * Syncs the calculator's option lists, which are stored in group 3 of AppConfigDb.
 * getRequestParams reads the stored timestamp of each option key and sends them all in one t
 * parameter. parseData replaces each stored list whose server timestamp is newer. paramsMap is
 * filled by getRequestParams and read by parseData, so the request must come first on the same
 * instance. The request is sent with a null listener and parseData returns "", so the effect is
 * the database update.
 */
package com.calbedor.plugin.calculate.servant;

import com.calbedor.mainlib.business.db.AppConfigDb;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyCarCalculateOptionsServant extends BaseServant<String> {

    /**
     * Option key to stored timestamp, set in getRequestParams and used by parseData to skip lists
     * that are not newer.
     */
    private Map<String, Long> paramsMap;

    /**
     * 计算器options参数
     */
    public void getRequestParams() {
        try {
            // If nothing is stored (null or empty), no request is sent at all.
            paramsMap = AppConfigDb.getInstance().getTimestamp(3);
            if (null != paramsMap && paramsMap.size() > 0) {
                List<NameValuePair> urlParams = new LinkedList<NameValuePair>();
                // Each option becomes "code|timestamp,". Example: only vehicletax stored, at 150,
                // gives "v|150,tr|0,th|0,g|0,s|0,p|0,r|0," with the trailing comma; it is then
                // UTF-8 URL-encoded.
                String option_v = "v|" + getValue(paramsMap, "vehicletax") + ",";
                String option_tr = "tr|" + getValue(paramsMap, "trafficinsurance") + ",";
                String option_th = "th|" + getValue(paramsMap, "thirdinsurance") + ",";
                String option_g = "g|" + getValue(paramsMap, "glassinsurance") + ",";
                String option_s = "s|" + getValue(paramsMap, "scratchinsurance") + ",";
                String option_p = "p|" + getValue(paramsMap, "payment") + ",";
                String option_r = "r|" + getValue(paramsMap, "repaymentperiod") + ",";
                String value = option_v + option_tr + option_th + option_g + option_s + option_p + option_r;

                // Java guarantees UTF-8 support; the catch only satisfies the checked exception
                // URLEncoder declares.
                String encodeString = URLEncoder.encode(value, "utf-8");
                urlParams.add(new BasicNameValuePair("t", encodeString));
                URLFormatter format = new URLFormatter(URLFormatter.EParamType.HTML_PARAM,URLFormatter.EParamInfo.PM,urlParams,"https://carconfig.example/cfg_v7.9.5".concat("/cars/purchasecarcalculator"));
                getData(format.getFormatUrl(), null);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String parseData(String jsonString) throws JSONException {
        AppConfigDb appconfdb = AppConfigDb.getInstance();
        JSONObject root = new JSONObject(jsonString);
        if (root.getInt("returncode") == 0 && root.has("result")) {
            JSONObject result = root.getJSONObject("result");
            JSONArray metaList = result.getJSONArray("metalist");
            for (int i = 0; i < metaList.length(); i++) {
                JSONObject meta = metaList.getJSONObject(i);
                String key = meta.getString("key");
                long timestamp = meta.getLong("timestamp");
                // A key absent locally counts as 0, so any positive server timestamp replaces it.
                long oldStamp = paramsMap.get(key) == null ? 0 : paramsMap.get(key);
                if (timestamp > oldStamp) {
                    // An empty list leaves the stored entry untouched even if its timestamp is
                    // newer.
                    if (meta.getJSONArray("list").length() > 0) {
                        String option = meta.getJSONArray("list").toString();
                        // The old row for the key is deleted before the new list and timestamp are
                        // added, in group 3.
                        appconfdb.deleteByKey(key, 3);
                        appconfdb.add(key,option,timestamp, 3);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns "0" for a missing key so the request string never holds "null".
     */
    public String getValue(Map<String, Long> paramsMap, String key) {
        return String.valueOf(paramsMap.get(key)==null?0:paramsMap.get(key));
    }
}
