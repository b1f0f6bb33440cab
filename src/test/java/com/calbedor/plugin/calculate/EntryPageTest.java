/*
 * Drives the entry page under Robolectric and checks what it hands on to the calculate page. Each
 * test starts a fresh main activity against the local data server. It then types a price and
 * commits it, feeds back a spec result as if the brand picker had answered, or replays the
 * calculate page's own result. Started intents are taken one at a time from the shadow activity,
 * so each check must take the next started activity before a later one is read. Dialogs and toasts
 * come from Robolectric's shadows, which report the latest one shown.
 */
package com.calbedor.plugin.calculate;

import static com.calbedor.plugin.calculate.TestSupport.await;
import static com.calbedor.plugin.calculate.TestSupport.findText;
import static com.calbedor.plugin.calculate.TestSupport.settle;
import static com.calbedor.plugin.calculate.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.calbedor.mainlib.business.db.AppConfigDb;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.plugin.calculate.activity.OwnerBuyCarCalculateActivity;
import com.calbedor.plugin.calculate.activity.OwnerBuyCarMainActivity;
import com.calbedor.plugin.calculate.activity.SelectBrandActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The entry page: start, typed price, picked spec, and the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryPageTest {
    /**
     * Rebuilt before every test, so no typed price or picked spec carries over from one test to
     * the next.
     */
    private OwnerBuyCarMainActivity main;

    @Before
    public void start() {
        // Set before setup, so any request the page sends while it starts goes to the server.
        TestSupport.useServer();
        main = Robolectric.setupActivity(OwnerBuyCarMainActivity.class);
    }

    @Test
    public void startsTitledAndRefreshesTheOptionLists() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CalculateApplication);
        // The title must read 购车计算器 (car purchase calculator).
        assertEquals("购车计算器", text(main, R.id.commome_title_content));
        // The built-in lists (timestamp 1) give way to the server's newer ones.
        await(() -> Long.valueOf(20240601).equals(AppConfigDb.getInstance().getTimestamp(3).get("repaymentperiod")));
        // The answer arrives on another thread, so await polls for it. Once the repayment-period
        // timestamp matches, group 3 is expected to hold timestamps for seven keys.
        assertEquals(7, AppConfigDb.getInstance().getTimestamp(3).size());
        // The first repayment choice, with sid 0.0345, comes from the server's list.
        assertEquals("0.0345", AppConfigDb.getInstance().getConfig("repaymentperiod", 3).get(0).getSid());
    }

    @Test
    public void typedPriceOpensTheCalculatePageByButtonOrEnter() {
        EditText price = (EditText) main.findViewById(R.id.owner_buycar_price);
        price.setText("150000");
        // settle lets the page's input delay pass before the next started activity is read.
        main.findViewById(R.id.owner_buycar_commit).performClick();
        settle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OwnerBuyCarCalculateActivity.class.getName(), intent.getComponent().getClassName());
        // The typed text arrives as a long extra: "150000" becomes 150000. With no spec picked,
        // specName carries the selector's placeholder label 选择车型 (choose a model).
        assertEquals(150000, intent.getLongExtra("inputPrice", 0));
        assertEquals("选择车型", intent.getStringExtra("specName"));

        price.setText("98000");
        // Same typed-price path, this time through the Enter key on the field instead of the
        // button.
        price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        assertEquals(98000, shadowOf(main).getNextStartedActivity().getLongExtra("inputPrice", 0));
    }

    @Test
    public void emptyOrZeroPriceAsksForAPriceAndTheButtonClearsIt() {
        EditText price = (EditText) main.findViewById(R.id.owner_buycar_price);
        // An empty field and a literal zero are both refused. No page starts, and a dialog asks
        // for the bare car price. Its 知道了 (got it) button is expected to clear the field and close
        // the dialog.
        for (String typed : new String[] { "", "0" }) {
            price.setText(typed);
            main.findViewById(R.id.owner_buycar_commit).performClick();
            settle();
            assertNull(shadowOf(main).getNextStartedActivity());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(findText(dialog.getWindow().getDecorView(), "请输入裸车价格"));
            findText(dialog.getWindow().getDecorView(), "知道了").performClick();
            assertEquals("", price.getText().toString());
            assertTrue(!dialog.isShowing());
        }
    }

    @Test
    public void pickedSpecWithAPriceInWanOpensTheCalculatePage() {
        // The intent returned by pickSpec names the request, which receiveResult needs in order to
        // route the answer to the entry page.
        Intent select = pickSpec();
        CarSpecsEntity spec = spec(1011, "15.98万");
        shadowOf(main).receiveResult(select, Activity.RESULT_OK,
                new Intent().putExtra("specentity", spec).putExtra("name", "安途S3"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A price in 万 (ten thousand) is scaled: 15.98万 × 10000 = 159800. The spec name joins the
        // series name and the spec name with a space, and both ids arrive as strings.
        assertEquals(159800, intent.getLongExtra("inputPrice", 0));
        assertEquals("安途S3 1.5T 自动 舒适型", intent.getStringExtra("specName"));
        assertEquals("1011", intent.getStringExtra("specId"));
        assertEquals("101", intent.getStringExtra("seriesId"));
    }

    @Test
    public void pickedSpecWithoutASinglePriceCantBeCalculated() {
        // Neither a price range nor the no-quote label gives a single figure. So no page starts,
        // and a toast says the model can't be calculated yet.
        for (String price : new String[] { "32.98-34.98万", "暂无报价" }) {
            shadowOf(main).receiveResult(pickSpec(), Activity.RESULT_OK,
                    new Intent().putExtra("specentity", spec(4012, price)).putExtra("name", "华岭X9"));
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals("该车型暂时无法计算", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void comingBackFromTheCalculatePageFillsTheForm() {
        ((EditText) main.findViewById(R.id.owner_buycar_price)).setText("150000");
        main.findViewById(R.id.owner_buycar_commit).performClick();
        settle();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The calculate page is built from the exact intent the entry page started, so its result
        // answers that same request.
        OwnerBuyCarCalculateActivity calculate = Robolectric.buildActivity(OwnerBuyCarCalculateActivity.class, open).setup().get();
        ((EditText) calculate.findViewById(R.id.owner_buycarcalculate_price)).setText("180000");
        // Back finishes the calculate page. Robolectric doesn't pass results between separately
        // built activities, so the result code and intent are replayed to the entry page by hand.
        calculate.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(calculate.isFinishing());
        shadowOf(main).receiveResult(open, shadowOf(calculate).getResultCode(),
                shadowOf(calculate).getResultIntent());
        // The price changed on the calculate page comes back into the form. The spec label stays
        // the placeholder because no spec was picked.
        assertEquals("选择车型", text(main, R.id.owner_buycar_selspec));
        assertEquals("180000", text(main, R.id.owner_buycar_price));
    }

    /**
     * Taps the spec selector and checks that it starts SelectBrandActivity.
     */
    private Intent pickSpec() {
        main.findViewById(R.id.owner_buycar_selspec).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectBrandActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Every spec shares series "101" and one spec name; only the id and the price text vary
     * between tests.
     */
    private static CarSpecsEntity spec(int id, String price) {
        CarSpecsEntity spec = new CarSpecsEntity();
        spec.setId(id);
        spec.setName("1.5T 自动 舒适型");
        spec.setPrice(price);
        spec.setSeriesId("101");
        return spec;
    }
}
