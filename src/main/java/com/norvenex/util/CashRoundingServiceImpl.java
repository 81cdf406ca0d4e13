/*
 * Rounds cash amounts to a chosen step under a chosen rule, in two variants: decimal amounts as
 * double and whole amounts as int. Each public method walks a chain of (intervalId, ruleId) checks
 * and hands the amount to one private helper; a pair that matches no check comes back unchanged.
 * The helpers share no state: each scales the amount so one step becomes one unit, applies
 * Math.round, ceil or floor, and scales back. Rules 2 and 3 (always up, always down) work with
 * every interval, while each nearest-value rule pairs with specific intervals.
 */
package com.norvenex.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CashRoundingServiceImpl implements CashRoundingService {

    /**
     * Rules 2 and 3 pair with all eight intervals, rule 1 pairs only with intervals 1 and 5, and
     * each of rules 4 to 15 pairs with exactly one interval, so a rule ID only has meaning
     * together with its interval ID.
     */
    private final static int alwaysRoundUpRuleId = 2; //rule ID 2
    private final static int alwaysRoundDownRuleId = 3; //rule ID 3
    private final static int roundToNearestValueZeroPointZeroFiveUpRuleId = 4; //rule ID 4
    private final static int roundToNearestValueZeroPointZeroFiveDownRuleId = 5; //rule ID 5
    private final static int roundToNearestValueZeroPointTwoFiveUpRuleId = 6; //rule ID 6
    private final static int roundToNearestValueZeroPointTwoFiveDownRuleId = 7; //rule ID 7
    private final static int roundToNearestValueZeroPointFiveUpRuleId = 8; //rule ID 8
    private final static int roundToNearestValueZeroPointFiveDownRuleId = 9; //rule ID 9
    private final static int roundToNearestValueFiveUpRuleId = 10; //rule ID 10
    private final static int roundToNearestValueFiveDownRuleId = 11; //rule ID 11
    private final static int roundToNearestValueTwentyFiveUpRuleId = 12; //rule ID 12
    private final static int roundToNearestValueTwentyFiveDownRuleId = 13; //rule ID 13
    private final static int roundToNearestValueFiftyUpRuleId = 14; //rule ID 14
    private final static int roundToNearestValueFiftyDownRuleId = 15; //rule ID 15

    private final static int roundToNearestValueRuleId = 1; //rule ID 1 .. (roundToNearestValue Rule ID)

    //#1 Common Currency
    private final static int roundToNearestValueZeroPointZeroFiveIntervalId = 1; //interval ID 1.. (roundToNearestValueZeroPointZeroFive Interval ID)
    private final static int roundToNearestValueZeroPointOneIntervalId = 2; //interval ID 2.. (roundToNearestValueZeroPointOne Interval ID)
    private final static int roundToNearestValueZeroPointFiveIntervalId = 3; //interval ID 3.. (roundToNearestValueZeroPointFive Interval ID)
    private final static int roundToNearestValueOnePointZeroIntervalId = 4; //interval ID 4.. (roundToNearestValueOnePointZero Interval ID)

    //#2 Japan Currency
    private final static int roundToNearestValueFiveIntervalId = 5; //interval ID 5..(Japan Currency Interval Option Two)
    private final static int roundToNearestValueTenIntervalId = 6; //interval ID 6..(Japan Currency Interval Option Three)
    private final static int roundToNearestValueFiftyIntervalId = 7; //interval ID 7..(Japan Currency Interval Option Four)
    private final static int roundToNearestValueHundredIntervalId = 8; //interval ID 8..(Japan Currency Interval Option Five)

    public static final int AUTO_ROUND = 1;
    public static final int MANUAL_ROUND = 2;

    /**
     * Neither dispatch method matches any of these IDs, 9 to 13, so passing one as intervalId
     * returns the amount as given.
     */
    public final static int[] manualRoundingIntervalIds = {9, 10, 11, 12, 13};


    /**
     * Handles intervals 1 to 4; the checks never overlap, so at most one helper runs and their
     * order does not change the result. A valid rule with the wrong interval, such as rule 6 with
     * interval 2, falls through to the final return.
     */
    @Override
    public double roundCashCommonCurrency(double amount, int intervalId, int ruleId) {

        // Interval 1 steps by 0.05 and takes rule 1 for nearest plus rules 2 and 3.
        if (intervalId == roundToNearestValueZeroPointZeroFiveIntervalId && ruleId == roundToNearestValueRuleId) {
            return commonCurrencyIntervalTwoRoundToNearestValue(amount);
        }
        if (intervalId == roundToNearestValueZeroPointZeroFiveIntervalId && ruleId == alwaysRoundUpRuleId) {
            return commonCurrencyIntervalTwoAlwaysRoundUp(amount);
        }
        if (intervalId == roundToNearestValueZeroPointZeroFiveIntervalId && ruleId == alwaysRoundDownRuleId) {
            return commonCurrencyIntervalTwoAlwaysRoundDown(amount);
        }

        // Interval 2 steps by 0.1; rule 4 sends ties up and rule 5 sends ties down.
        if (intervalId == roundToNearestValueZeroPointOneIntervalId && ruleId == roundToNearestValueZeroPointZeroFiveUpRuleId) {
            return commonCurrencyIntervalThreeRoundToNearestValueUp(amount);
        }
        if (intervalId == roundToNearestValueZeroPointOneIntervalId && ruleId == roundToNearestValueZeroPointZeroFiveDownRuleId) {
            return commonCurrencyIntervalThreeRoundToNearestValueDown(amount);
        }
        if (intervalId == roundToNearestValueZeroPointOneIntervalId && ruleId == alwaysRoundUpRuleId) {
            return commonCurrencyIntervalThreeAlwaysRoundUp(amount);
        }
        if (intervalId == roundToNearestValueZeroPointOneIntervalId && ruleId == alwaysRoundDownRuleId) {
            return commonCurrencyIntervalThreeAlwaysRoundDown(amount);
        }

        // Interval 3 steps by 0.5; rule 6 sends quarter ties up and rule 7 sends them down.
        if (intervalId == roundToNearestValueZeroPointFiveIntervalId && ruleId == roundToNearestValueZeroPointTwoFiveUpRuleId) {
            return commonCurrencyIntervalFourRoundToNearestValueUp(amount);
        }
        if (intervalId == roundToNearestValueZeroPointFiveIntervalId && ruleId == roundToNearestValueZeroPointTwoFiveDownRuleId) {
            return commonCurrencyIntervalFourRoundToNearestValueDown(amount);
        }
        if (intervalId == roundToNearestValueZeroPointFiveIntervalId && ruleId == alwaysRoundUpRuleId) {
            return commonCurrencyIntervalFourAlwaysRoundUp(amount);
        }
        if (intervalId == roundToNearestValueZeroPointFiveIntervalId && ruleId == alwaysRoundDownRuleId) {
            return commonCurrencyIntervalFourAlwaysRoundDown(amount);
        }

        // Interval 4 steps by 1; rule 8 sends half ties up and rule 9 sends them down.
        if (intervalId == roundToNearestValueOnePointZeroIntervalId && ruleId == roundToNearestValueZeroPointFiveUpRuleId) {
            return commonCurrencyIntervalFiveRoundToNearestValueUp(amount);
        }
        if (intervalId == roundToNearestValueOnePointZeroIntervalId && ruleId == roundToNearestValueZeroPointFiveDownRuleId) {
            return commonCurrencyIntervalFiveRoundToNearestValueDown(amount);
        }
        if (intervalId == roundToNearestValueOnePointZeroIntervalId && ruleId == alwaysRoundUpRuleId) {
            return commonCurrencyIntervalFiveAlwaysRoundUp(amount);
        }
        if (intervalId == roundToNearestValueOnePointZeroIntervalId && ruleId == alwaysRoundDownRuleId) {
            return commonCurrencyIntervalFiveAlwaysRoundDown(amount);
        }
        // Unknown or mismatched pairs leave the amount unrounded instead of throwing.
        return amount;
    }

    /**
     * Same dispatch for intervals 5 to 8 on whole amounts; each helper widens the int to double
     * and returns a boxed Double, which intValue() narrows back to int by dropping any fraction.
     */
    @Override
    public int roundCashJapanCurrency(int amount, int intervalId, int ruleId) {

        // Interval 5 steps by 5; rule 1 rounds to nearest.
        if (intervalId == roundToNearestValueFiveIntervalId && ruleId == roundToNearestValueRuleId) {
            return japanCurrencyIntervalOptionTwoRoundToNearestValue(amount).intValue();
        }
        if (intervalId == roundToNearestValueFiveIntervalId && ruleId == alwaysRoundUpRuleId) {
            return japanCurrencyIntervalOptionTwoAlwaysRoundUp(amount).intValue();
        }
        if (intervalId == roundToNearestValueFiveIntervalId && ruleId == alwaysRoundDownRuleId) {
            return japanCurrencyIntervalOptionTwoAlwaysRoundDown(amount).intValue();
        }

        // Interval 6 steps by 10, with rules 10 and 11 choosing the tie direction.
        if (intervalId == roundToNearestValueTenIntervalId && ruleId == roundToNearestValueFiveUpRuleId) {
            return japanCurrencyIntervalOptionThreeRoundToNearestValueUp(amount).intValue();
        }
        if (intervalId == roundToNearestValueTenIntervalId && ruleId == roundToNearestValueFiveDownRuleId) {
            return japanCurrencyIntervalOptionThreeRoundToNearestValueDown(amount).intValue();
        }
        if (intervalId == roundToNearestValueTenIntervalId && ruleId == alwaysRoundUpRuleId) {
            return japanCurrencyIntervalOptionThreeAlwaysRoundUp(amount).intValue();
        }
        if (intervalId == roundToNearestValueTenIntervalId && ruleId == alwaysRoundDownRuleId) {
            return japanCurrencyIntervalOptionThreeAlwaysRoundDown(amount).intValue();
        }

        // Interval 7 steps by 50, with rules 12 and 13 choosing the tie direction.
        if (intervalId == roundToNearestValueFiftyIntervalId && ruleId == roundToNearestValueTwentyFiveUpRuleId) {
            return japanCurrencyIntervalOptionFourRoundToNearestValueUp(amount).intValue();
        }
        if (intervalId == roundToNearestValueFiftyIntervalId && ruleId == roundToNearestValueTwentyFiveDownRuleId) {
            return japanCurrencyIntervalOptionFourRoundToNearestValueDown(amount).intValue();
        }
        if (intervalId == roundToNearestValueFiftyIntervalId && ruleId == alwaysRoundUpRuleId) {
            return japanCurrencyIntervalOptionFourAlwaysRoundUp(amount).intValue();
        }
        if (intervalId == roundToNearestValueFiftyIntervalId && ruleId == alwaysRoundDownRuleId) {
            return japanCurrencyIntervalOptionFourAlwaysRoundDown(amount).intValue();
        }

        // Interval 8 steps by 100, with rules 14 and 15 choosing the tie direction.
        if (intervalId == roundToNearestValueHundredIntervalId && ruleId == roundToNearestValueFiftyUpRuleId) {
            return japanCurrencyIntervalOptionFiveRoundToNearestValueUp(amount).intValue();
        }
        if (intervalId == roundToNearestValueHundredIntervalId && ruleId == roundToNearestValueFiftyDownRuleId) {
            return japanCurrencyIntervalOptionFiveRoundToNearestValueDown(amount).intValue();
        }
        if (intervalId == roundToNearestValueHundredIntervalId && ruleId == alwaysRoundUpRuleId) {
            return japanCurrencyIntervalOptionFiveAlwaysRoundUp(amount).intValue();
        }
        if (intervalId == roundToNearestValueHundredIntervalId && ruleId == alwaysRoundDownRuleId) {
            return japanCurrencyIntervalOptionFiveAlwaysRoundDown(amount).intValue();
        }
        return amount;
    }

    /**
     * Counts steps of five hundredths, rounds, then multiplies back: 1.23 gives 123 / 5 = 24.6,
     * rounded to 25, times 5 is 125, over 100 is 1.25.
     */
    private double commonCurrencyIntervalTwoRoundToNearestValue(double amount) {
        double roundingFactor = 5.0;
        double scale = Math.pow(10.0, 2.0);
        return (Math.round(amount * scale / roundingFactor) * Math.round(roundingFactor)) / scale;
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal form, so 1.21 scales to exactly 121
     * before the step count 24.2 is raised to 25, giving 1.25; dividing by 5 always terminates, so
     * divide without a MathContext does not throw here.
     */
    private double commonCurrencyIntervalTwoAlwaysRoundUp(double amount) {
        double roundingFactor = 5.0;
        double scale = Math.pow(10.0, 2.0);
        return (BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(scale)).divide(BigDecimal.valueOf(roundingFactor)).setScale(0, RoundingMode.CEILING).doubleValue() * Math.ceil(roundingFactor)) / scale;
    }

    /**
     * Same BigDecimal path with FLOOR: 1.24 gives 24.8 steps, floored to 24, giving 1.2.
     */
    private double commonCurrencyIntervalTwoAlwaysRoundDown(double amount) {
        double roundingFactor = 5.0;
        double scale = Math.pow(10.0, 2.0);
        return (BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(scale)).divide(BigDecimal.valueOf(roundingFactor)).setScale(0, RoundingMode.FLOOR).doubleValue() * Math.ceil(roundingFactor)) / scale;
    }

    /**
     * Math.round sends halves upward: 1.25 becomes 12.5, rounded to 13, giving 1.3.
     */
    private double commonCurrencyIntervalThreeRoundToNearestValueUp(double amount) {
        return Math.round(amount * 10.0) / 10.0;
    }

    /**
     * Takes the floor only when the scaled value's fractional part is exactly 0.5, so 1.25 gives
     * 12.5 and then 1.2, while 1.26 gives 12.6 and rounds normally to 1.3.
     */
    private double commonCurrencyIntervalThreeRoundToNearestValueDown(double amount) {
        double scale = Math.pow(10.0, 1.0);
        return (((amount * scale) % 1 == 0.5) ? Math.floor(amount * scale) : Math.round(amount * scale)) / scale;
    }

    /**
     * 1.21 scales to 12.1, ceil gives 13, result 1.3.
     */
    private double commonCurrencyIntervalThreeAlwaysRoundUp(double amount) {
        double scale = Math.pow(10.0, 1.0);
        return Math.ceil(amount * scale) / scale;
    }

    /**
     * 1.29 scales to 12.9, floor gives 12, result 1.2.
     */
    private double commonCurrencyIntervalThreeAlwaysRoundDown(double amount) {
        double scale = Math.pow(10.0, 1.0);
        return Math.floor(amount * scale) / scale;
    }

    /**
     * Counts half-units: 1.25 / 0.5 = 2.5 rounds up to 3, giving 1.5.
     */
    private double commonCurrencyIntervalFourRoundToNearestValueUp(double amount) {
        return (Math.round(amount / 0.5) * 0.5);
    }

    /**
     * Only fractional parts of exactly 0.25 or 0.75 count as ties and take the floor: 1.25 gives
     * 1.0 and 1.75 gives 1.5; other amounts round normally, so 1.3 gives 1.5.
     */
    private double commonCurrencyIntervalFourRoundToNearestValueDown(double amount) {
        return (amount % 1 == 0.75 || amount % 1 == 0.25) ? (Math.floor(amount / 0.5) * 0.5) : (Math.round(amount / 0.5) * 0.5);
    }

    /**
     * The 0.5 step is written as 5 tenths: 1.21 gives 12.1 / 5 = 2.42, ceil 3, times 5 is 15, over
     * 10 is 1.5.
     */
    private double commonCurrencyIntervalFourAlwaysRoundUp(double amount) {
        double roundingFactor = 5.0;
        double scale = Math.pow(10.0, 1.0);
        return (Math.ceil(amount * scale / roundingFactor) * Math.ceil(roundingFactor)) / scale;
    }

    /**
     * Same arithmetic with floor: 1.21 gives 2.42 steps, floored to 2, result 1.0.
     */
    private double commonCurrencyIntervalFourAlwaysRoundDown(double amount) {
        double roundingFactor = 5.0;
        double scale = Math.pow(10.0, 1.0);
        return (Math.floor(amount * scale / roundingFactor) * Math.ceil(roundingFactor)) / scale;
    }

    /**
     * Math.round returns a long, widened to double; 2.5 gives 3.0.
     */
    private double commonCurrencyIntervalFiveRoundToNearestValueUp(double amount) {
        return Math.round(amount);
    }

    /**
     * Exact halves take the floor, so 2.5 gives 2.0 while 2.6 gives 3.0.
     */
    private double commonCurrencyIntervalFiveRoundToNearestValueDown(double amount) {
        return (amount % 1 == 0.5) ? Math.floor(amount) : Math.round(amount);
    }

    private double commonCurrencyIntervalFiveAlwaysRoundUp(double amount) {
        return Math.ceil(amount);
    }

    private double commonCurrencyIntervalFiveAlwaysRoundDown(double amount) {
        return Math.floor(amount);
    }

    /**
     * scale is 10 to the power 0, which is 1, so the amount is counted in steps of 5 directly: 123
     * / 5 = 24.6 rounds to 25, giving 125.
     */
    private Double japanCurrencyIntervalOptionTwoRoundToNearestValue(double amount) {
        double roundingFactor = 5.0;
        double scale = Math.pow(10.0, 0.0);
        return (Math.round(amount * scale / roundingFactor) * Math.round(roundingFactor)) / scale;
    }

    /**
     * 121 / 5 = 24.2, ceil 25, giving 125.
     */
    private Double japanCurrencyIntervalOptionTwoAlwaysRoundUp(double amount) {
        double roundingFactor = 5.0;
        double scale = Math.pow(10.0, 0.0);
        return (Math.ceil(amount * scale / roundingFactor) * Math.ceil(roundingFactor)) / scale;
    }

    /**
     * 124 / 5 = 24.8, floor 24, giving 120.
     */
    private Double japanCurrencyIntervalOptionTwoAlwaysRoundDown(double amount) {
        double roundingFactor = 5.0;
        double scale = Math.pow(10.0, 0.0);
        return (Math.floor(amount * scale / roundingFactor) * Math.ceil(roundingFactor)) / scale;
    }

    /**
     * Multiplying by 0.1 counts tens: 124 gives 12.4, rounded to 12, then divided by 0.1 back to
     * 120.
     */
    private Double japanCurrencyIntervalOptionThreeRoundToNearestValueUp(double amount) {
        double scale = Math.pow(10.0, -1.0);
        return Math.round(amount * scale) / scale;
    }

    /**
     * A scaled value whose fractional part is exactly 0.5, such as 12.5 from 125, takes the floor
     * and gives 120; other values round normally.
     */
    private Double japanCurrencyIntervalOptionThreeRoundToNearestValueDown(double amount) {
        double scale = Math.pow(10.0, -1.0);
        return ((amount * scale) % 1 == 0.5) ? Math.floor(amount * scale) / scale : Math.round(amount * scale) / scale;
    }

    /**
     * 121 gives 12.1, ceil 13, result 130.
     */
    private Double japanCurrencyIntervalOptionThreeAlwaysRoundUp(double amount) {
        double scale = Math.pow(10.0, -1.0);
        return Math.ceil(amount * scale) / scale;
    }

    /**
     * 129 gives 12.9, floor 12, result 120.
     */
    private Double japanCurrencyIntervalOptionThreeAlwaysRoundDown(double amount) {
        double scale = Math.pow(10.0, -1.0);
        return Math.floor(amount * scale) / scale;
    }

    /**
     * 125 / 50 = 2.5 rounds up to 3, giving 150.
     */
    private Double japanCurrencyIntervalOptionFourRoundToNearestValueUp(double amount) {
        return Math.round(amount / 50.0) * 50.0;
    }

    /**
     * Remainders of 25 or 75 modulo 100 sit midway between multiples of 50 and take the floor: 125
     * gives 100 and 175 gives 150.
     */
    private Double japanCurrencyIntervalOptionFourRoundToNearestValueDown(double amount) {
        return ((amount % 100 == 75.0) || (amount % 100 == 25.0)) ? Math.floor(amount / 50.0) * 50.0
                : Math.round(amount / 50.0) * 50.0;
    }

    /**
     * The 50 step is written as 5 tens: 121 gives 12.1 / 5 = 2.42, ceil 3, times 5 is 15, divided
     * by 0.1 is 150.
     */
    private Double japanCurrencyIntervalOptionFourAlwaysRoundUp(double amount) {
        double roundingFactor = 5.0;
        double scale = Math.pow(10.0, -1.0);
        return (Math.ceil(amount * scale / roundingFactor) * Math.ceil(roundingFactor)) / scale;
    }

    /**
     * Same path with floor: 2.42 steps become 2, giving 100.
     */
    private Double japanCurrencyIntervalOptionFourAlwaysRoundDown(double amount) {
        double roundingFactor = 5.0;
        double scale = Math.pow(10.0, -1.0);
        return (Math.floor(amount * scale / roundingFactor) * Math.ceil(roundingFactor)) / scale;
    }

    /**
     * 150 times 0.01 is 1.5, rounded up to 2, giving 200.
     */
    private Double japanCurrencyIntervalOptionFiveRoundToNearestValueUp(double amount) {
        double scale = Math.pow(10.0, -2.0);
        return Math.round(amount * scale) / scale;
    }

    /**
     * The tie test reads the unscaled amount, so only a remainder of exactly 50 modulo 100 takes
     * the floor: 150 gives 100, while 151 gives 200.
     */
    private Double japanCurrencyIntervalOptionFiveRoundToNearestValueDown(double amount) {
        double scale = Math.pow(10.0, -2.0);
        return (amount % 100 == 50.0) ? Math.floor(amount * scale) / scale : Math.round(amount * scale) / scale;
    }

    /**
     * 101 gives 1.01, ceil 2, result 200.
     */
    private Double japanCurrencyIntervalOptionFiveAlwaysRoundUp(double amount) {
        double scale = Math.pow(10.0, -2.0);
        return Math.ceil(amount * scale) / scale;
    }

    /**
     * 199 gives 1.99, floor 1, result 100.
     */
    private Double japanCurrencyIntervalOptionFiveAlwaysRoundDown(double amount) {
        double scale = Math.pow(10.0, -2.0);
        return Math.floor(amount * scale) / scale;
    }
}
