/*
 * Tracks one order by kotNumber, unique and target ids and target ip, with isFinished and isCancel
 * as int flags starting at 0.
 */
package com.norvenex.adapter;

public class FinishOrder {

    public String kotNumber;
    public String uniqueId;
    public String targetId;
    public String targetIp;
    public int id, isFinished = 0, isCancel=0;
}
