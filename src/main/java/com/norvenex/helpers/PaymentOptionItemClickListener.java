/*
 * Single-method callback that hands one payment string to its implementer.
 */
package com.norvenex.helpers;

public interface PaymentOptionItemClickListener {

    void onClick(String payment);
}
