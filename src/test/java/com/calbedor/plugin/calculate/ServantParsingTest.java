/*
 * Feeds hand-written JSON to each servant's parseData and checks the entities it builds and what
 * it stores for later requests. Where ids are passed to getRequestParams first, they reappear
 * stamped on the parsed entities. Since no server answers by default, those setup requests fail at
 * once. Only the brands test uses the server, waiting for the answer through a ResponseListener,
 * because its stored timestamp changes from call to call. Stored state is read back through
 * SpHelper and AppConfigDb.
 */
package com.calbedor.plugin.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calbedor.mainlib.business.db.AppConfigDb;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.calculate.bean.CalculateTaxFeeEntity;
import com.calbedor.plugin.calculate.bean.LoanInfoEntity;
import com.calbedor.plugin.calculate.servant.AllSaleSpecServant;
import com.calbedor.plugin.calculate.servant.BrandsServant;
import com.calbedor.plugin.calculate.servant.BuyCarCalculateOptionsServant;
import com.calbedor.plugin.calculate.servant.BuyCarCalculateTaxFeeServant;
import com.calbedor.plugin.calculate.servant.LoanInfoServant;
import com.calbedor.plugin.calculate.servant.SeriesServant;
import com.calbedor.plugin.calculate.view.branddrawer.bean.SeriesEntity;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The servants' parsing of the server's answers, and their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ServantParsingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noServer() {
        // Requests made only to set a servant up fail at once.
        TestSupport.useNoServer();
    }

    /**
     * Requests the brands and blocks until the first answer arrives. As the assertions below show,
     * isAddCache decides whether the answer's timestamp is kept.
     */
    private Map<String, List<QuickIndexBaseEntity>> brands(boolean isAddCache) {
        List<Map<String, List<QuickIndexBaseEntity>>> answers = new ArrayList<>();
        // ReadNetOnly sends every call to the network, so each call sees the server's list and the
        // currently kept timestamp.
        new BrandsServant(context, AHBaseServant.ReadCachePolicy.ReadNetOnly, isAddCache).getRequestParams(
                new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {
                    @Override
                    public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> data, EDataFrom from, Object tag) {
                        answers.add(data);
                    }
                });
        TestSupport.await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void brandsComeAfterTheFavouritesAndOnlyANewerListIsKept() {
        TestSupport.useServer();
        Map<String, List<QuickIndexBaseEntity>> brands = brands(false);
        // Keys keep their insertion order. The ★ favourites group comes first, then the letter
        // groups; its single entry has base id -3.
        assertEquals(Arrays.asList("★", "A", "B", "H", "Z"), new ArrayList<>(brands.keySet()));
        assertEquals("-3", brands.get("★").get(0).getBaseId());
        assertEquals("北辰", brands.get("B").get(0).getBaseName());
        // With isAddCache false, nothing is kept and the timestamp stays 0.
        assertEquals(0, SpHelper.getTimestamp4BrandsRequest());

        brands(true);
        // With isAddCache true, the server's timestamp is kept.
        assertEquals(20240601, SpHelper.getTimestamp4BrandsRequest());
        // Nothing newer than the kept timestamp: only the favourites.
        assertEquals(1, brands(true).size());
        // The kept timestamp doesn't change.
        assertEquals(20240601, SpHelper.getTimestamp4BrandsRequest());
    }

    @Test
    public void seriesAreGroupedByFactoryAndStampedWithTheBrand() throws Exception {
        SeriesServant servant = new SeriesServant();
        // The brand id "2" passed here becomes each parsed series' base id.
        servant.getRequestParams("2", true, null);
        Map<String, List<QuickIndexBaseEntity>> series = servant.parseData("{'returncode':0,'result':{'fctlist':["
                + "{'name':'北辰汽车','serieslist':[{'id':201,'name':'北辰星悦','imgurl':'','levelname':'中型车','price':'18.98万'}]},"
                + "{'name':'北辰进口','serieslist':[]}]}}");
        // Factory names become keys in answer order. A factory with an empty series list still
        // gets its key.
        assertEquals(Arrays.asList("北辰汽车", "北辰进口"), Arrays.asList(series.keySet().toArray()));
        SeriesEntity first = (SeriesEntity) series.get("北辰汽车").get(0);
        assertEquals(201, first.getSeriesId());
        assertEquals("2", first.getBaseId());

        // A result without fctlist gives an empty map. A non-zero return code gives null.
        assertTrue(servant.parseData("{'returncode':0,'result':{}}").isEmpty());
        assertNull(servant.parseData("{'returncode':1}"));
    }

    @Test
    public void specsSplitIntoOnSaleAndStoppedGroups() throws Exception {
        AllSaleSpecServant servant = new AllSaleSpecServant();
        // The third argument, "101", reappears as every parsed spec's series id.
        servant.getRequestParams("1", "0x001c", "101", false, null);
        String spec = "{'id':1011,'name':'n','price':'12.58万','description':'d','structure':'s','paramisshow':'1'}";
        // list fills the on-sale map and otherlist fills the stopped map, each keyed by year
        // group. Two identical specs in one group are both kept.
        MultiMapEntity<CarSpecsEntity> specs = servant.parseData("{'result':{'list':[{'name':'2024款','speclist':[" + spec
                + "]}],'otherlist':[{'name':'2023款','speclist':[" + spec + "," + spec + "]}]}}");
        assertEquals("101", specs.getOnSaleMap().get("2024款").get(0).getSeriesId());
        assertEquals(2, specs.getNotOnSaleMap().get("2023款").size());

        // A missing otherlist leaves the stopped map empty, but a missing list throws
        // JSONException. So list is required and otherlist is optional.
        assertTrue(servant.parseData("{'result':{'list':[]}}").getNotOnSaleMap().isEmpty());
        try {
            servant.parseData("{'result':{'otherlist':[]}}");
            throw new AssertionError("a missing list is an error");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void feesOfASpecIncludeTheExciseTaxAndAFailedAnswerKeepsTheDefaults() throws Exception {
        BuyCarCalculateTaxFeeServant servant = new BuyCarCalculateTaxFeeServant();
        CalculateTaxFeeEntity fees = servant.parseData("{'returncode':0,'message':'','result':{'taxes':0.1,'plates':'500',"
                + "'trafficinsurance':'950','traveltax':'3480','emissions':'3.0-4.0L(含)','seatnum':'家用6座以下',"
                + "'excisetax':0.1,'excisetaxdes':'超豪华车消费税'}}");
        // A zero return code marks the fees as specified, and the excise tax and its description
        // are read as given.
        assertTrue(fees.getIsspecfied());
        assertEquals(0.1, fees.getExcisetax(), 0);
        assertEquals("超豪华车消费税", fees.getExcisetaxdes());
        assertEquals("3480", fees.getTraveltax());

        // With no excisetax in the result, the rate parses as 0.
        assertEquals(0, servant.parseData("{'returncode':0,'message':'','result':{'taxes':0.1}}").getExcisetax(), 0);
        CalculateTaxFeeEntity failed = servant.parseData("{'returncode':1,'message':'车型不存在'}");
        // A non-zero return code keeps the message and the defaults, such as taxes 0.05, and
        // isspecfied is false. An empty body gives null.
        assertFalse(failed.getIsspecfied());
        assertEquals("车型不存在", failed.getMessage());
        assertEquals(0.05, failed.getTaxes(), 0);
        assertNull(servant.parseData(""));
    }

    @Test
    public void aLoanOfferNeedsAResult() throws Exception {
        LoanInfoServant servant = new LoanInfoServant(context, AHBaseServant.ReadCachePolicy.ReadNetOnly);
        LoanInfoEntity loan = servant.parseData("{'returncode':0,'result':{'specid':2011,'title':'t','linkurl':'https://l'}}");
        assertEquals("t", loan.getTitle());
        // A missing subtitle becomes an empty string.
        assertEquals("", loan.getSubtitle());
        // The result is null when result is missing, or when the return code is non-zero even
        // though a result is present.
        assertNull(servant.parseData("{'returncode':0}"));
        assertNull(servant.parseData("{'returncode':1,'result':{}}"));
    }

    @Test
    public void onlyNewerNonEmptyOptionListsReplaceTheStoredOnes() throws Exception {
        BuyCarCalculateOptionsServant servant = new BuyCarCalculateOptionsServant();
        servant.getRequestParams();
        // Three lists with three outcomes. payment at timestamp 2 replaces the stored list with
        // its one entry. glassinsurance at timestamp 1 isn't newer, so the stored 0.0015 stays.
        // repaymentperiod at timestamp 3 is empty, so the stored five entries and timestamp 1
        // stay.
        servant.parseData("{'returncode':0,'result':{'metalist':["
                + "{'key':'payment','timestamp':2,'list':[{'name':'20%','sid':'0.2'}]},"
                + "{'key':'glassinsurance','timestamp':1,'list':[{'name':'国产','sid':'0.002'}]},"
                + "{'key':'repaymentperiod','timestamp':3,'list':[]}]}}");
        AppConfigDb db = AppConfigDb.getInstance();
        assertEquals("20%", db.getConfig("payment", 3).get(0).getName());
        assertEquals(1, db.getConfig("payment", 3).size());
        assertEquals("0.0015", db.getConfig("glassinsurance", 3).get(0).getSid());
        assertEquals(5, db.getConfig("repaymentperiod", 3).size());
        assertEquals(Long.valueOf(1), db.getTimestamp(3).get("repaymentperiod"));
    }
}
