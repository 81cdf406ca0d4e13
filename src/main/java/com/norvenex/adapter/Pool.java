/*
 * Record for a pool, with its string fields empty and its numeric fields zero by default.
 */
package com.norvenex.adapter;

public class Pool {
    public String poolId = "";
    public String poolName = "";
    public double maxSelectableQty = 0;
    public String comboCode = "";
    public String dateTime = "";
    public int isEnable = 0;
    public double allReadySelected = 0;
}
