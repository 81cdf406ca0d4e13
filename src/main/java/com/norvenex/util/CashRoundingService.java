/*
 * Declares cash rounding for a general currency total and for integer Japanese currency amounts.
 */
package com.norvenex.util;

public interface CashRoundingService {
   double roundCashCommonCurrency(double total,int convert,int drawer);
   int roundCashJapanCurrency(int amount,int currencyCashDrawerType,int value);
}
