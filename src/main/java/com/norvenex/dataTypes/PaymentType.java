/*
 * Names the two payment kinds the code distinguishes: cash and card.
 */
package com.norvenex.dataTypes;

public enum PaymentType {

    Cash,
    Card
}
