/*
 * Holds two lists of BookingCell, dublivatelBookingCellList and originalBookingCellList, as public
 * fields with no behaviour.
 */
package com.norvenex.adapter;

import java.util.ArrayList;

public class CustomerOrderListModel {
    public ArrayList<BookingCell> dublivatelBookingCellList;
    public ArrayList<BookingCell> originalBookingCellList;
}
