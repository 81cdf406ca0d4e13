/*
 * Opens the invoice discount plan dialog on click, with the fragment's currency, decimal places
 * and the temp invoice discounts read for an empty key; when the dialog returns a null discount,
 * the totals are recomputed.
 */
package com.norvenex.fragments;

import android.view.View;

import com.norvenex.adapter.Discount;
import com.norvenex.dialog.DialogDiscountPlan;

class InvoiceFragment$19 implements View.OnClickListener
    {
        final InvoiceFragment hostFragment;

        InvoiceFragment$19(InvoiceFragment fragment) {
            hostFragment = fragment;
        }

        public void onClick(View v) {
            new DialogDiscountPlan(hostFragment.activity, hostFragment.Currency, hostFragment.decimalP, hostFragment.database.getInvoiceDiscountTemp(""), true) {
                public void getDiscount(Discount discount) {
                    if (discount == null) {
                        hostFragment.totalUpdate();
                    }
                }
            }.show();
        }
    }
