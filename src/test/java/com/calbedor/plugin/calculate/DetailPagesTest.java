/*
 * Opens the necessary-costs or insurance detail page from a row of the calculate page and edits
 * it. It then checks both the detail rows and the totals the calculate page shows once the result
 * comes back. open stores the calculate page and the intent it started in fields that handBack and
 * pressBack need, so a test must call open before either. Robolectric does not route a finished
 * activity's result here on its own, so handedBack forwards the detail's result code and intent to
 * the calculate page. Necessary-cost rows are found by view id and insurance rows by tag, and a
 * hidden value or label reads as null.
 */
package com.calbedor.plugin.calculate;

import static com.calbedor.plugin.calculate.TestSupport.calculate;
import static com.calbedor.plugin.calculate.TestSupport.await;
import static com.calbedor.plugin.calculate.TestSupport.choose;
import static com.calbedor.plugin.calculate.TestSupport.settle;
import static com.calbedor.plugin.calculate.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calbedor.plugin.calculate.activity.OwnerBuyCarCalculateActivity;
import com.calbedor.plugin.calculate.activity.OwnerBuyCarDetailPriceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The necessary-costs and insurance pages, opened from the calculate page and handed back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {
    private OwnerBuyCarCalculateActivity page;
    private Intent opened;

    /**
     * Waits for the full-payment total before clicking, then builds the detail page from the exact
     * intent the click started and lets its rows lay out.
     */
    private OwnerBuyCarDetailPriceActivity open(String specId, long price, int row) {
        page = calculate(specId, price);
        await(() -> !text(page, R.id.owner_buycarcalculate_content_require_p).isEmpty());
        page.findViewById(row).performClick();
        opened = shadowOf(page).getNextStartedActivity();
        OwnerBuyCarDetailPriceActivity detail = Robolectric.buildActivity(OwnerBuyCarDetailPriceActivity.class, opened).setup().get();
        settle();
        return detail;
    }

    private void handBack(OwnerBuyCarDetailPriceActivity detail) {
        detail.findViewById(R.id.commome_title_return).performClick();
        handedBack(detail);
    }

    /** The back key, dispatched to the activity as the system does. */
    private void pressBack(OwnerBuyCarDetailPriceActivity detail) {
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The activity's default back handling runs on the key-up that follows a tracked key-down,
        // so both events are sent.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        handedBack(detail);
    }

    private void handedBack(OwnerBuyCarDetailPriceActivity detail) {
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The result is delivered against the same intent that started the detail page, together
        // with its result code and data.
        shadowOf(page).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    private static String value(View row) {
        TextView value = (TextView) row.findViewById(R.id.owner_buycar_insurance_item_value);
        // Returning null for a hidden value lets a test tell an unchecked row from a zero charge.
        return value.getVisibility() == View.VISIBLE ? value.getText().toString() : null;
    }

    private static String label(View row, int id) {
        TextView label = (TextView) row.findViewById(id);
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : null;
    }

    @Test
    public void necessaryCostsShowFiveRowsAndTheDrawersChangeThem() {
        TestSupport.useNoServer();
        OwnerBuyCarDetailPriceActivity detail = open("1011", 125800, R.id.owner_buycarcalculate_necessary_ly);
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.owner_buycar_necessary_container);
        // The container holds 10 children, and the five rows are looked up by the ids 0 to 4.
        assertEquals(10, rows.getChildCount());
        // These are the purchase tax, license, vehicle tax, traffic insurance and excise rows,
        // which sum to the 7246 shown on the calculate page.
        String[] values = { "5376", "500", "420", "950", "0" };
        for (int i = 0; i < 5; i++) {
            assertEquals(values[i], value(rows.findViewById(i)));
        }
        assertEquals("消费税", label(rows.findViewById(4), R.id.owner_buycar_insurance_item_label));
        assertEquals("1.0-1.6L(含)", label(rows.findViewById(2), R.id.owner_buycar_insurance_item_option_label));
        // Row 0, at 5376, carries 优惠. It doubles to 10752 and loses the mark once a larger band is
        // picked.
        assertEquals("优惠", label(rows.findViewById(0), R.id.owner_buycar_insurance_item_label_icon));

        // The default band picked again keeps its reduced rate.
        rows.findViewById(2).performClick();
        choose(detail, "1.0-1.6L(含)");
        assertEquals("5376", value(rows.findViewById(0)));
        rows.findViewById(2).performClick();
        choose(detail, "2.0-2.5L(含)");
        // The 2.0-2.5L band sets row 2 to 900 and ends the reduced rate on row 0.
        assertEquals("900", value(rows.findViewById(2)));
        assertEquals("10752", value(rows.findViewById(0)));
        assertNull(label(rows.findViewById(0), R.id.owner_buycar_insurance_item_label_icon));
        rows.findViewById(3).performClick();
        choose(detail, "家用6座及以上");
        // Six seats or more moves traffic insurance to 1100.
        assertEquals("1100", value(rows.findViewById(3)));

        handBack(detail);
        // 10752 + 500 + 900 + 1100 + 0 = 13252.
        assertEquals("13,252", text(page, R.id.owner_buycarcalculate_necessary));

        // A recreated page shows its one page again, not a second on top.
        ActivityController<OwnerBuyCarDetailPriceActivity> again = Robolectric.buildActivity(OwnerBuyCarDetailPriceActivity.class, opened).setup().recreate();
        assertEquals(1, ((ViewGroup) again.get().findViewById(R.id.owner_buycar_detail_fragment_container)).getChildCount());
    }

    @Test
    public void necessaryCostsFixedByTheServerOpenNoDrawerAndCountTheExciseTax() {
        TestSupport.useServer();
        // Spec 2031 at 1388000 has its fees fixed by the server. The excise row shows 118632 under
        // 超豪华车消费税, and row 0 has no mark.
        OwnerBuyCarDetailPriceActivity detail = open("2031", 1388000, R.id.owner_buycarcalculate_necessary_ly);
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.owner_buycar_necessary_container);
        assertEquals("118632", value(rows.findViewById(4)));
        assertEquals("超豪华车消费税", label(rows.findViewById(4), R.id.owner_buycar_insurance_item_option_label));
        assertEquals("3.0-4.0L(含)", label(rows.findViewById(2), R.id.owner_buycar_insurance_item_option_label));
        assertNull(label(rows.findViewById(0), R.id.owner_buycar_insurance_item_label_icon));
        // A fixed band opens no drawer, and the calculate page's necessary total of 242194
        // includes the 118632 excise.
        rows.findViewById(2).performClick();
        assertNull(detail.findViewById(R.id.ah_list_drawer_list));
        assertEquals("242,194", text(page, R.id.owner_buycarcalculate_necessary));
    }

    @Test
    public void noPriceMeansNoPurchaseTax() {
        TestSupport.useNoServer();
        // No spec and a price of 0 give a purchase tax of 0 marked 免税.
        OwnerBuyCarDetailPriceActivity detail = open("", 0, R.id.owner_buycarcalculate_necessary_ly);
        View taxRow = detail.findViewById(R.id.owner_buycar_necessary_container).findViewById(0);
        assertEquals("0", value(taxRow));
        assertEquals("免税", label(taxRow, R.id.owner_buycar_insurance_item_label_icon));
    }

    @Test
    public void theBackKeyHandsEachPagesEditsBack() {
        TestSupport.useNoServer();
        // A user's taps put the window in touch mode, where no view is focused unless the page asks.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        OwnerBuyCarDetailPriceActivity detail = open("1011", 125800, R.id.owner_buycarcalculate_necessary_ly);
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.owner_buycar_necessary_container);
        // Raising traffic insurance from 950 to 1100 lifts the necessary total from 7246 to 7396.
        rows.findViewById(3).performClick();
        choose(detail, "家用6座及以上");
        pressBack(detail);
        assertEquals("7,396", text(page, R.id.owner_buycarcalculate_necessary));

        detail = open("1011", 125800, R.id.owner_buycarcalculate_insurance_ly);
        // Unchecking row 9 takes its 91 out of 5514, leaving 5423.
        box((ViewGroup) detail.findViewById(R.id.owner_buycar_insurance_container), 9).performClick();
        pressBack(detail);
        assertEquals("5,423", text(page, R.id.owner_buycarcalculate_insurance));
    }

    /**
     * Insurance rows are found by tag, and each row holds its own toggle.
     */
    private static CheckBox box(ViewGroup rows, int row) {
        return (CheckBox) rows.findViewWithTag(row).findViewById(R.id.owner_buycar_insurance_item_toggle);
    }

    @Test
    public void insuranceShowsTenRowsAndHandsTheChoicesBack() {
        TestSupport.useNoServer();
        OwnerBuyCarDetailPriceActivity detail = open("1011", 125800, R.id.owner_buycarcalculate_insurance_ly);
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.owner_buycar_insurance_container);
        // All ten rows start checked, their values sum to 5514, and row 9 is the 5% wading row.
        String[] values = { "1026", "1828", "669", "315", "189", "571", "205", "50", "570", "91" };
        for (int i = 0; i < 10; i++) {
            assertTrue(box(rows, i).isChecked());
            assertEquals(values[i], value(rows.findViewWithTag(i)));
        }
        assertEquals("涉水险", label(rows.findViewWithTag(9), R.id.owner_buycar_insurance_item_label));

        rows.findViewWithTag(0).performClick();
        // A 50万 amount on row 0 lifts it from 1026 to 1721 and also moves rows 5 and 6, to 710 and
        // 344.
        choose(detail, "50万");
        assertEquals("1721", value(rows.findViewWithTag(0)));
        assertEquals("710", value(rows.findViewWithTag(5)));
        assertEquals("344", value(rows.findViewWithTag(6)));
        rows.findViewWithTag(8).performClick();
        choose(detail, "2万");
        // Row 8 at 2万 goes from 570 to 1140, and row 3 set to 国产 goes from 315 to 189.
        assertEquals("1140", value(rows.findViewWithTag(8)));
        rows.findViewWithTag(3).performClick();
        choose(detail, "国产");
        assertEquals("189", value(rows.findViewWithTag(3)));

        handBack(detail);
        // 5514 + 695 + 139 + 139 + 570 - 126 = 6931.
        assertEquals("6,931", text(page, R.id.owner_buycarcalculate_insurance));
    }

    @Test
    public void uncheckingThirdPartyOrDamageUnchecksAndDisablesTheirDependants() {
        TestSupport.useNoServer();
        OwnerBuyCarDetailPriceActivity detail = open("1011", 125800, R.id.owner_buycarcalculate_insurance_ly);
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.owner_buycar_insurance_container);
        // Unchecking row 0 unchecks and hides rows 0, 5 and 6 and disables rows 5 and 6, while row
        // 2 stays on.
        box(rows, 0).performClick();
        for (int row : new int[] { 0, 5, 6 }) {
            assertFalse(box(rows, row).isChecked());
            assertNull(value(rows.findViewWithTag(row)));
        }
        assertFalse(box(rows, 5).isEnabled());
        assertFalse(box(rows, 6).isEnabled());
        assertTrue(box(rows, 2).isChecked());

        // Unchecking row 1 unchecks and disables rows 2 and 8.
        box(rows, 1).performClick();
        for (int row : new int[] { 2, 8 }) {
            assertFalse(box(rows, row).isChecked());
            assertFalse(box(rows, row).isEnabled());
        }
        // The scratch row itself is off: its amount can't be picked.
        rows.findViewWithTag(8).performClick();
        choose(detail, "2万");
        assertFalse(box(rows, 8).isChecked());

        // Rechecking row 0 enables row 6, but row 5 also needs row 1 rechecked. Once enabled, row
        // 5 stays unchecked, and row 9 keeps its 91 throughout.
        box(rows, 0).performClick();
        assertTrue(box(rows, 6).isEnabled());
        assertFalse(box(rows, 5).isEnabled());
        box(rows, 1).performClick();
        assertTrue(box(rows, 5).isEnabled());
        assertFalse(box(rows, 5).isChecked());
        assertEquals("91", value(rows.findViewWithTag(9)));
    }
}
