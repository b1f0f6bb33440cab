/*
 * Checks BuyCarPriceEntity's charge and loan arithmetic under Robolectric, building a fresh entity
 * in every test from the host AppConfigDb's option lists. A test sets one price, position, rate or
 * flag and reads the getters back. Each expected number below therefore follows from those
 * built-in tables and the price given.
 */
package com.calbedor.plugin.calculate;

import static org.junit.Assert.assertEquals;

import com.calbedor.mainlib.business.db.AppConfigDb;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.plugin.calculate.bean.BuyCarPriceEntity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The charges and loan figures, on the host's built-in option lists.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyCarPriceEntityTest {

    /**
     * Hands the price and the seven option lists to the constructor in its parameter order. The
     * repayment list is a parameter so a test can supply a single period with a rate of its own.
     */
    private static BuyCarPriceEntity entity(long price, List<ChooseEntity> repaymentPeriod) {
        AppConfigDb db = AppConfigDb.getInstance();
        return new BuyCarPriceEntity(price, db.getConfig("vehicletax", 3), db.getConfig("trafficinsurance", 3),
                db.getConfig("thirdinsurance", 3), db.getConfig("glassinsurance", 3), db.getConfig("scratchinsurance", 3),
                db.getConfig("payment", 3), repaymentPeriod);
    }

    private static BuyCarPriceEntity entity(long price) {
        return entity(price, AppConfigDb.getInstance().getConfig("repaymentperiod", 3));
    }

    @Test
    public void scratchInsuranceFollowsThePriceBand() {
        // Pairs of price and expected scratch premium. Each band includes its upper bound, so
        // 300000 still gets 570 and 300001 moves to 900, while a price of 0 or of 100000000 gets
        // none.
        long[][] cases = { { 300000, 570 }, { 300001, 900 }, { 500000, 900 }, { 500001, 1100 }, { 99999999, 1100 },
                { 100000000, 0 }, { 0, 0 } };
        for (long[] c : cases) {
            assertEquals("price " + c[0], c[1], entity(c[0]).getScratchInsuranceCharge());
        }
    }

    @Test
    public void seatBandPicksDamageTheftAndThirdPartyRates() {
        BuyCarPriceEntity entity = entity(125800);
        // Position 1 selects the band giving 928, 1919 and 589. Wading is 5% of the damage
        // premium: 1919 × 0.05 = 95.95, rounded to 96.
        entity.setTrafficInsurancePosition(1);
        assertEquals(928, entity.getThirdInsuranceCharge());
        assertEquals(1919, entity.getDamageInsuranceCharge());
        assertEquals(589, entity.getTheftInsuranceCharge());
        assertEquals(96, entity.getWadingInsuranceCharge());
        entity.setTrafficInsurancePosition(2);
        assertEquals(0, entity.getThirdInsuranceCharge() + entity.getDamageInsuranceCharge() + entity.getTheftInsuranceCharge()
                + entity.getWadingInsuranceCharge());
    }

    @Test
    public void aSpecifiedCarUsesItsFixedFeesInsteadOfTheTables() {
        BuyCarPriceEntity entity = entity(125800);
        // These fixed fees are stored but not used until setIsSpecfied(true). Before that, a
        // license of -1 reads the table's 500, traffic insurance reads 950, vehicle tax reads 5280
        // at position 6 and 0 at position 7, and no emission band is named.
        entity.setVehicleTaxCharge(900);
        entity.setTrafficInsuranceCharge(1100);
        entity.setLicenseCharge(-1);
        assertEquals(500, entity.getLicenseCharge());
        entity.setVehicleTaxPosition(6);
        assertEquals(5280, entity.getVehicleTaxCharge());
        assertEquals(950, entity.getTrafficInsuranceCharge());
        assertEquals("", entity.getEmissions());
        entity.setVehicleTaxPosition(7);
        assertEquals(0, entity.getVehicleTaxCharge());

        entity.setIsSpecfied(true);
        assertEquals(900, entity.getVehicleTaxCharge());
        assertEquals(1100, entity.getTrafficInsuranceCharge());
        assertEquals("1.0-1.6L(含)", entity.getEmissions());
    }

    @Test
    public void exciseTaxIsARateOnThePurchaseTaxBaseAndANecessaryCost() {
        // Without an excise rate the excise charge adds nothing. At 10% it is 1388000 / 1.17 × 0.1
        // = 118632.48, kept as 118632, and the necessary total grows by that much.
        BuyCarPriceEntity entity = entity(1388000);
        long without = entity.getNecessaryCharge();
        entity.setExcisetax(0.1);
        assertEquals(118632, entity.getExcisetaxCharge());
        assertEquals(without + 118632, entity.getNecessaryCharge());
    }

    @Test
    public void wadingIsFivePercentOfDamageAndCountsInTheInsurance() {
        BuyCarPriceEntity entity = entity(125800);
        // 91 is 5% of the default damage premium of 1828 (91.4). Taking wading out lowers the
        // insurance total from 5514 by 91.
        assertEquals(91, entity.getWadingInsuranceCharge());
        assertEquals(5514, entity.getInsuranceCharge());
        entity.setWadingInsuranceEnabled(false);
        assertEquals(5423, entity.getInsuranceCharge());
        entity.setWadingInsuranceEnabled(true);
        // Five percent of the damage premium, whether or not damage insurance is taken.
        entity.setDamageInsuranceEnabled(false);
        assertEquals(91, entity.getWadingInsuranceCharge());
    }

    @Test
    public void loanFiguresNeedAKnownDownPaymentAndPeriod() {
        BuyCarPriceEntity entity = entity(125800);
        // Down-payment position 5 gives no known down payment, so the down payment reads 0;
        // repayment position 5 does the same to the monthly payment.
        entity.setDownPaymentPosition(5);
        assertEquals(0, entity.getInsuranceShoufu());
        entity.setDownPaymentPosition(0);
        entity.setRepaymentPeriodPosition(5);
        assertEquals(0, entity.getInsuranceYuegong());
        // Interest-free: the financed 70% of 120000 in 12 equal months.
        entity = entity(120000, Collections.singletonList(new ChooseEntity("1年", "0", "")));
        entity.setRepaymentPeriodPosition(0);
        assertEquals(7000, entity.getInsuranceYuegong());
    }

    @Test
    public void extraCostOfALoanIsNeverNegative() {
        // At 0.01% a year the rounded-down monthly payments cost less than paying in full.
        BuyCarPriceEntity entity = entity(100013, Collections.singletonList(new ChooseEntity("1年", "0.0001", "")));
        entity.setRepaymentPeriodPosition(0);
        // The loan total comes out 1 below the full-payment total, and the extra cost is clamped
        // to 0 rather than going negative.
        assertEquals(-1, entity.getTotalPriceInsurance() - entity.getTotalPrice());
        assertEquals(0, entity.getInsuranceDuo());
    }

    @Test
    public void chargesRoundHalfUp() {
        // 3000 * 0.0015 = 4.5
        assertEquals(5, entity(3000).getCatacausisInsuranceCharge());
    }
}
