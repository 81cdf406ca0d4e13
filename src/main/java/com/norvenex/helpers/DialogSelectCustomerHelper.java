/*
 * Single-method callback that passes one GetCustomers value to its implementer.
 */
package com.norvenex.helpers;

import com.norvenex.adapter.GetCustomers;

public interface DialogSelectCustomerHelper {
    void onItemClickResponse(GetCustomers customers);
}
