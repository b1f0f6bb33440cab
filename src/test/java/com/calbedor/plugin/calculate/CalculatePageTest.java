/*
 * Drives OwnerBuyCarCalculateActivity under Robolectric through the shared TestSupport helpers.
 * calculate opens the page for a spec id and a price, await blocks on a condition, settle lets
 * pending work run, text reads a view, and choose and checkedChoice work the option drawer. Each
 * test first calls useServer or useNoServer, which selects the server's fees or the built-in
 * defaults. The tests then read the formatted totals, the loan offer, the deep-link handling, the
 * spec picker's result and the result handed back on leaving.
 */
package com.calbedor.plugin.calculate;

import static com.calbedor.plugin.calculate.TestSupport.await;
import static com.calbedor.plugin.calculate.TestSupport.calculate;
import static com.calbedor.plugin.calculate.TestSupport.checkedChoice;
import static com.calbedor.plugin.calculate.TestSupport.choose;
import static com.calbedor.plugin.calculate.TestSupport.settle;
import static com.calbedor.plugin.calculate.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.plugin.calculate.activity.OwnerBuyCarCalculateActivity;
import com.calbedor.plugin.calculate.activity.SelectBrandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The calculate page: full payment, loan, loan offer, deep links, another spec, the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatePageTest {

    /**
     * Returns only once the full-payment total has text, so the fees have been applied before a
     * test reads any figure.
     */
    private static OwnerBuyCarCalculateActivity loaded(String specId, long price) {
        OwnerBuyCarCalculateActivity page = calculate(specId, price);
        await(() -> !text(page, R.id.owner_buycarcalculate_content_require_p).isEmpty());
        return page;
    }

    @Test
    public void fullPaymentUsesTheServersFeesForTheSpec() {
        TestSupport.useServer();
        // With the server's fees for spec 2011: 189800 + 18152 necessary + 6928 insurance =
        // 214880.
        OwnerBuyCarCalculateActivity page = loaded("2011", 189800);
        assertEquals("18,152", text(page, R.id.owner_buycarcalculate_necessary));
        assertEquals("6,928", text(page, R.id.owner_buycarcalculate_insurance));
        assertEquals("214,880", text(page, R.id.owner_buycarcalculate_content_require_p));
    }

    @Test
    public void fullPaymentFallsBackToDefaultFeesAndFollowsThePrice() {
        TestSupport.useNoServer();
        // With the default fees: 125800 + 7246 + 5514 = 138560.
        OwnerBuyCarCalculateActivity page = loaded("1011", 125800);
        assertEquals("138,560", text(page, R.id.owner_buycarcalculate_content_require_p));
        assertEquals("7,246", text(page, R.id.owner_buycarcalculate_necessary));

        EditText price = (EditText) page.findViewById(R.id.owner_buycarcalculate_price);
        // Editing the price recalculates the page without any button press. At 200000 the total is
        // 200000 + 10417 necessary + 7153 insurance = 217570.
        price.setText("200000");
        settle();
        assertEquals("217,570", text(page, R.id.owner_buycarcalculate_content_require_p));
        assertEquals("7,153", text(page, R.id.owner_buycarcalculate_insurance));

        // An empty price confirmed with Enter brings up an alert asking for the price instead of a
        // result.
        price.setText("");
        price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请输入裸车价格", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void loanTabShowsTheLoanFiguresAndTheDrawersChangeThem() {
        TestSupport.useNoServer();
        OwnerBuyCarCalculateActivity page = loaded("1011", 125800);
        // The loan tab opens at 30% down over 3 years. The up-front figure is 37740 + 7246 + 5514
        // = 50500, and 88060 is financed at 2629 a month. The loan total is 50500 + 36 × 2629 =
        // 145144, which is 6584 more than the 138560 full payment.
        page.findViewById(R.id.owner_buycarcalculate_top_insure).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.owner_buycarcalculate_content_insure).getVisibility());
        assertEquals("30", text(page, R.id.owner_buycarcalculate_proportion));
        assertEquals("3", text(page, R.id.owner_buycarcalculate_years));
        assertEquals("50,500", text(page, R.id.owner_buycarcalculate_content_insure_shoufu));
        assertEquals("2,629", text(page, R.id.owner_buycarcalculate_content_insure_yuegong));
        assertEquals("145,144", text(page, R.id.owner_buycarcalculate_content_insure_p));
        assertEquals("6,584", text(page, R.id.owner_buycarcalculate_content_insure_duo));

        // Each drawer opens with the current choice checked, and picking an option closes it, as
        // the missing drawer list shows.
        page.findViewById(R.id.owner_buycarcalculate_proportion_ly).performClick();
        assertEquals("30%", checkedChoice(page));
        choose(page, "50%");
        page.findViewById(R.id.owner_buycarcalculate_years_ly).performClick();
        assertEquals("3年", checkedChoice(page));
        choose(page, "5年");
        assertEquals("50", text(page, R.id.owner_buycarcalculate_proportion));
        assertEquals("5", text(page, R.id.owner_buycarcalculate_years));
        assertNull(page.findViewById(R.id.ah_list_drawer_list));
        // 50% down: 62900 + 7246 + 5514; 62900 over 60 months at 4.75% a year.
        assertEquals("75,660", text(page, R.id.owner_buycarcalculate_content_insure_shoufu));
        assertEquals("1,180", text(page, R.id.owner_buycarcalculate_content_insure_yuegong));
    }

    @Test
    public void loanOfferShowsOnTheLoanTabAndOpensItsLink() {
        TestSupport.useServer();
        // The stored city id is read when the page opens and is carried into the offer link.
        RuntimeEnvironment.getApplication().getSharedPreferences(SpHelper.NAME, 0).edit().putInt("cityid", 110100).commit();
        OwnerBuyCarCalculateActivity page = loaded("1011", 125800);
        // The offer stays hidden on the full-payment tab and appears only after the loan tab is
        // chosen.
        assertEquals(View.GONE, page.findViewById(R.id.loan_btn_layout).getVisibility());
        page.findViewById(R.id.owner_buycarcalculate_top_insure).performClick();
        await(() -> page.findViewById(R.id.loan_btn_layout).getVisibility() == View.VISIBLE);
        assertEquals("安途S3 低息分期", text(page, R.id.tv_bottom_loan_title));
        assertEquals("首付20%起 最长5年", text(page, R.id.tv_bottom_loan_info));

        page.findViewById(R.id.loan_btn_layout).performClick();
        Uri uri = shadowOf(page).getNextStartedActivity().getData();
        // The page opens an in-app browser link with the share button turned off. Its url
        // parameter is the offer's own link, with the spec id, the city id and the 138560
        // full-payment total appended to its query.
        assertEquals("autohome://insidebrowser/", uri.toString().substring(0, 25));
        assertEquals("https://loan.example/apply?from=calc&spec=1011&specId=1011&cityId=110100&price=138560",
                uri.getQueryParameter("url"));
        assertEquals("false", uri.getQueryParameter("showsharebtn"));
    }

    @Test
    public void loanOfferWithoutSubtitleOrQueryStillOpens() {
        TestSupport.useServer();
        OwnerBuyCarCalculateActivity page = loaded("2011", 189800);
        page.findViewById(R.id.owner_buycarcalculate_top_insure).performClick();
        await(() -> page.findViewById(R.id.loan_btn_layout).getVisibility() == View.VISIBLE);
        // Spec 2011's offer has no subtitle, so the info line is hidden. Its link has no query, so
        // the parameters start with a question mark, and with no city stored the city id is 0.
        assertEquals(View.GONE, page.findViewById(R.id.tv_bottom_loan_info).getVisibility());
        page.findViewById(R.id.loan_btn_layout).performClick();
        String url = shadowOf(page).getNextStartedActivity().getData().getQueryParameter("url");
        assertTrue(url, url.startsWith("https://loan.example/beichen/2011?specId=2011&cityId=0&price="));
    }

    @Test
    public void eitherDeepLinkOpensThePageWithSpecPriceAndTab() {
        TestSupport.useServer();
        // The two link forms carry the price differently, 12.58 × 10000 in one and 125800 in the
        // other, and name the tab as tabtype or as type. Both end on the loan tab at 125800.
        String[] links = { "autohome://buycarcalculatedetail?specname=安途S3&specid=1011&seriesid=101&inputprice=12.58&tabtype=1",
                "autohome://car/calculatedetail?specname=安途S3&specid=1011&seriesid=101&inputprice=125800&type=1" };
        for (String link : links) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            // Each link must resolve to this activity as a browsable view intent before it is
            // launched.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertEquals(OwnerBuyCarCalculateActivity.class.getName(), info.activityInfo.name);
            OwnerBuyCarCalculateActivity page = Robolectric.buildActivity(OwnerBuyCarCalculateActivity.class, intent).setup().get();
            await(() -> !text(page, R.id.owner_buycarcalculate_content_insure_p).isEmpty());
            assertEquals("安途S3", text(page, R.id.owner_buycarcalculate_selspec));
            assertEquals("125800", text(page, R.id.owner_buycarcalculate_price));
            assertEquals(View.VISIBLE, page.findViewById(R.id.owner_buycarcalculate_content_insure).getVisibility());
            assertEquals("138,560", text(page, R.id.owner_buycarcalculate_content_require_p));
        }
        // A link without a price, or with one that is no number, opens the page at 0.
        for (String link : new String[] { "autohome://car/calculatedetail?specid=1011", "autohome://buycarcalculatedetail?inputprice=abc" }) {
            OwnerBuyCarCalculateActivity page = Robolectric.buildActivity(OwnerBuyCarCalculateActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            assertEquals("0", text(page, R.id.owner_buycarcalculate_price));
        }
    }

    @Test
    public void anotherSpecSetsNameAndPriceAndReloadsTheFees() {
        TestSupport.useServer();
        OwnerBuyCarCalculateActivity page = loaded("1011", 125800);
        // The spec row starts SelectBrandActivity, and the test feeds its result back by hand with
        // a spec and a series name.
        page.findViewById(R.id.owner_buycarcalculate_selspec).performClick();
        Intent select = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectBrandActivity.class.getName(), select.getComponent().getClassName());
        CarSpecsEntity spec = new CarSpecsEntity();
        spec.setId(2021);
        spec.setName("2.0T 自动 七座版");
        spec.setPrice("26.98万");
        spec.setSeriesId("202");
        shadowOf(page).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("specentity", spec).putExtra("name", "北辰旅行家"));
        // The title joins the series name and the spec name with a space, and a price of 26.98万
        // becomes 269800.
        assertEquals("北辰旅行家 2.0T 自动 七座版", text(page, R.id.owner_buycarcalculate_selspec));
        assertEquals("269800", text(page, R.id.owner_buycarcalculate_price));
        // Seven seats: the second traffic-insurance band and its insurance rows.
        await(() -> "25,140".equals(text(page, R.id.owner_buycarcalculate_necessary)));
        // 303424 is 269800 + 25140 necessary + 8484 insurance.
        assertEquals("303,424", text(page, R.id.owner_buycarcalculate_content_require_p));

        page.findViewById(R.id.owner_buycarcalculate_top_insure).performClick();
        // The loan tab now loads the new spec's offer.
        await(() -> "旅行家 36期免息".equals(text(page, R.id.tv_bottom_loan_title)));

        // A rejected pick keeps the spec the loan link carries.
        spec.setId(4012);
        spec.setPrice("暂无报价");
        shadowOf(page).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("specentity", spec).putExtra("name", "华岭X9"));
        // A price of 暂无报价 cannot be read, so the pick is refused with a toast and the price field
        // keeps 269800.
        assertEquals("该车型暂时无法计算", ShadowToast.getTextOfLatestToast());
        assertEquals("269800", text(page, R.id.owner_buycarcalculate_price));
        page.findViewById(R.id.loan_btn_layout).performClick();
        assertTrue(shadowOf(page).getNextStartedActivity().getData().getQueryParameter("url").contains("specId=2021&"));

        // A spec with no offer hides the previous spec's offer.
        spec.setId(1012);
        spec.setPrice("14.58万");
        shadowOf(page).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("specentity", spec).putExtra("name", "安途S3"));
        await(() -> page.findViewById(R.id.loan_btn_layout).getVisibility() == View.GONE);
    }

    @Test
    public void returnButtonAndBackHandTheSpecAndPriceBack() {
        TestSupport.useNoServer();
        OwnerBuyCarCalculateActivity page = loaded("1011", 125800);
        // The return button finishes the page with RESULT_OK and hands back the full spec name and
        // the price as a long.
        page.findViewById(R.id.commome_title_return).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("安途S3 1.5T 自动 舒适型", shadowOf(page).getResultIntent().getStringExtra("specName"));
        assertEquals(125800, shadowOf(page).getResultIntent().getLongExtra("inputPrice", -1));

        OwnerBuyCarCalculateActivity other = loaded("1011", 125800);
        ((EditText) other.findViewById(R.id.owner_buycarcalculate_price)).setText("");
        assertTrue(other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(other.isFinishing());
        assertEquals(0, shadowOf(other).getResultIntent().getLongExtra("inputPrice", -1));
    }
}
