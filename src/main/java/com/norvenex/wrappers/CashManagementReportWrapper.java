package com.norvenex.wrappers;

import com.norvenex.models.CashManagementReport;

public class CashManagementReportWrapper {

    private CashManagementReport cashManagementReport;
    private double expectedCashAmount = 0;

    public CashManagementReportWrapper(CashManagementReport cashManagementReport) {
        this.cashManagementReport = cashManagementReport;
    }

    /**
     * Example: cash sale 100, paid in 20, paid out 5, advance 30, finished advance 10, credit
     * settlement 15, refund 8, starting cash 50 gives 192.
     */
    public double getExpectedCashAmount() {
        //Expected Cash = Cash Sale + Paid In - Paid Out + Cash Advance Payment - Finished Cash Advance + CashCreditSettlement - Refund + StartingCash ;
        return cashManagementReport.getCashSale() + cashManagementReport.getPaidIn() - cashManagementReport.getPaidOut() +
                cashManagementReport.getCashAdvancePayment() - cashManagementReport.getFinishedCashAdvance() + cashManagementReport.getCashCreditSettlement() - cashManagementReport.getRefund() +
                cashManagementReport.getStartingCash();
    }

    /**
     * Example: gross 200, credit notes 10, refunds 8, discounts 12 gives 170.
     */
    public double getNetSale() {
        //Net Sale = Gross Sale - Credit Note Total - Refund total - Discount Total
        return cashManagementReport.getGrossSale() - cashManagementReport.getTotalCreditNote()
                - cashManagementReport.getRefund() - cashManagementReport.getTotalDiscount();
    }

    /**
     * Outstanding advance is clamped at zero: advance 30 with finished 40 returns 0, not -10.
     */
    public double getCashAdvancePayment() {

        double outstandingAdvance = cashManagementReport.getCashAdvancePayment() -  cashManagementReport.getFinishedCashAdvance();

        if (outstandingAdvance > 0) {
            return outstandingAdvance; //Cash Advance Payment - Finished Cash Advance
        } else {
            return 0;
        }
    }


    /**
     * Positive means more cash was counted than expected, negative means a shortfall.
     */
    public double getCashDifferance() {
        return cashManagementReport.getActualCashAmount() - getExpectedCashAmount();
    }
}
