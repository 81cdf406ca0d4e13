/*
 * Subclass of PaymentGateway that adds no members, so it behaves exactly like its parent.
 */
package com.norvenex.adapter;

public class PaymentGateway1 extends PaymentGateway {
}
