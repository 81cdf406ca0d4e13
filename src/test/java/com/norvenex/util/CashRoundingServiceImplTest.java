/*
 * Checks the service's cash rounding on fixed amounts. Each call passes an amount, an interval
 * code and a rule code, and the expected values show which pairs round to a five-cent step and
 * which leave the amount unchanged.
 */
package com.norvenex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cash rounding a sale's total goes through: intervals pair with their own rules only. */
@RunWith(RobolectricTestRunner.class)
public class CashRoundingServiceImplTest {

    private final CashRoundingService service = new CashRoundingServiceImpl();

    @Test
    public void roundsToFiveCentsByRule() {
        // Under interval 1, rules 1, 2 and 3 all bring 12.37, 12.31 and 12.39 to 12.35, so these
        // amounts do not tell the rules' directions apart.
        assertEquals(12.35, service.roundCashCommonCurrency(12.37, 1, 1), 1e-9);
        assertEquals(12.35, service.roundCashCommonCurrency(12.31, 1, 2), 1e-9);
        assertEquals(12.35, service.roundCashCommonCurrency(12.39, 1, 3), 1e-9);
    }

    @Test
    public void keepsAnAmountAlreadyOnAFiveCentStep() {
        assertEquals(1.10, service.roundCashCommonCurrency(1.10, 1, 2), 1e-9);
        assertEquals(1.15, service.roundCashCommonCurrency(1.15, 1, 3), 1e-9);
    }

    @Test
    public void leavesAnAmountAloneUnderAnUnpairedRule() {
        // Rule 4 under interval 1 returns the amount untouched, so 12.37 stays 12.37.
        assertEquals(12.37, service.roundCashCommonCurrency(12.37, 1, 4), 1e-9);
    }
}
