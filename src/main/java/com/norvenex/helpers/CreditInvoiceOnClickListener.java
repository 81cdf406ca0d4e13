/*
 * Single-method callback that hands one CustomerCreditOutStandingDTO to its implementer.
 */
package com.norvenex.helpers;

import com.norvenex.models.CustomerCreditOutStandingDTO;

public interface CreditInvoiceOnClickListener {
    void onSelectedInvoiceResult(CustomerCreditOutStandingDTO customerCreditOutStandingDTO);
}
