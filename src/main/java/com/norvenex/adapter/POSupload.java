/*
 * Holds the fields of one order or one order line as a mutable object, with public fields and
 * getter/setter pairs over the same values, so callers can use either. Four constructors fill
 * different subsets: three set order-level fields (id, table, time, type, user, description,
 * ticket number) and then add line-item fields step by step, while the fourth sets only line-item
 * fields such as price, addons and discount. Anything a constructor does not set keeps its
 * declared default: null for most strings, "" or a fixed text for some, and 0 for ints unless
 * shown otherwise. No validation or conversion happens here; quantities and prices stay as
 * strings.
 */
package com.norvenex.adapter;

public class POSupload {

    /**
     * These strings have no initializer, so they are null until a constructor or setter assigns
     * them, unlike the fields below that start as "".
     */
    public String oderId,orderTable,date_time,order_type,user,vaiter,kot_no;
    public String pCode,product_name,Qty,kotNote,kotTarget,discription;
    /**
     * All of these ints start at 0; cancel_order's explicit 0 matches the default, and
     * isEditOrder, listOrder and cancel_order have no getter or setter here, so they are read and
     * written only as public fields.
     */
    public int isKOT,newItem,cancelItem,cancel_order=0,id,isEditOrder,listOrder;
    public String uniqueId;
    public String device_ip = "";
    public int type = 0;
    public String addons = "";
    /**
     * price starts as null while the three strings after it start as "", so callers testing for
     * "no value" must handle both cases across these fields.
     */
    public String price,pickup_data = "",invoice_number = "",main_invoice_number = "";
    /**
     * totalRawval is a double, unlike the string amounts around it, and neither it nor addOnPrice
     * has an accessor in this class.
     */
    public double totalRawval;
    public String addOnPrice;

    public String discountValue = "";
    public String strDiscountType = "";

    /**
     * Order-level discount defaults to the strings "0.00" and "Percentage", so an object whose
     * totals are never set still carries these values rather than null.
     */
    public String totalDiscountValue = "0.00";
    public String totalDiscountType   = "Percentage";

    public String customer = "";

    public String createdBy = "";
    public String channel   = "";

    public String dueDateTime = "";

    public String val_type = "";

    /**
     * Starts at 1, the only int field here whose default is not 0.
     */
    public int orderTypeStatus = 1;

    public int isFinished = 0;

    /**
     * Leaves every field at its declared default; callers then fill it through setters or the
     * public fields.
     */
    public POSupload() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKotTarget() {
        return kotTarget;
    }

    public void setKotTarget(String kotTarget) {
        this.kotTarget = kotTarget;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    /**
     * Order-level constructor: pCode, Qty, kotNote and kotTarget stay null and isKOT stays 0.
     */
    public POSupload(String oderId, String orderTable, String date_time, String order_type, String user, String discription,String kot_no) {
        this.oderId = oderId;
        this.orderTable = orderTable;
        this.date_time = date_time;
        this.order_type = order_type;
        this.user = user;
        this.discription = discription;
        this.kot_no = kot_no;
    }

    /**
     * Adds the line-item fields to the order-level ones; product_name stays null, which is the
     * only difference from the 13-argument form below.
     */
    public POSupload(String oderId, String orderTable, String date_time, String order_type, String user, String discription, String pCode, String qty,String kotNote,String kotTarget,int isKOT,String kot_no) {
        this.oderId = oderId;
        this.orderTable = orderTable;
        this.date_time = date_time;
        this.order_type = order_type;
        this.user = user;
        this.discription = discription;

        this.pCode = pCode;
        // The field is Qty and the parameter is qty; Java names are case-sensitive, so these are
        // distinct and no this prefix is needed.
        Qty = qty;

        this.kotNote = kotNote;
        this.kotTarget = kotTarget;
        this.isKOT = isKOT;

        this.kot_no = kot_no;
    }

    /**
     * Same assignments as the 12-argument constructor, plus product_name as the last parameter.
     */
    public POSupload(String oderId, String orderTable, String date_time, String order_type, String user,
                     String discription, String pCode, String qty, String kotNote, String kotTarget,
                     int isKOT, String kot_no, String product_name) {
        this.oderId = oderId;
        this.orderTable = orderTable;
        this.date_time = date_time;
        this.order_type = order_type;
        this.user = user;
        this.discription = discription;
        this.pCode = pCode;
        Qty = qty;
        this.kotNote = kotNote;
        this.kotTarget = kotTarget;
        this.isKOT = isKOT;
        this.kot_no = kot_no;
        this.product_name = product_name;
    }

    /**
     * Line-level constructor with the same count as the one above; Java tells them apart by the
     * int fifth and sixth parameters. oderId, orderTable, date_time and the other order-level
     * fields stay null, and passing null for addons, strDiscountType or discountValue replaces
     * their "" defaults with null.
     */
    public POSupload(String uniqueId, String pCode, String qty, String price, int newItem, int cancelItem,
                     String addons, String strDiscountType, String discountValue, String kotNote,
                     String kotTarget, int isKOT, String product_name) {
        this.uniqueId = uniqueId;
        this.pCode = pCode;
        Qty = qty;
        this.kotNote = kotNote;
        this.kotTarget = kotTarget;
        this.isKOT = isKOT;
        this.product_name = product_name;
        this.price = price;
        this.newItem = newItem;
        this.cancelItem = cancelItem;
        this.addons = addons;
        this.strDiscountType = strDiscountType;
        this.discountValue = discountValue;

    }

    public String getOderId() {
        return oderId;
    }

    public void setOderId(String oderId) {
        this.oderId = oderId;
    }

    public String getOrderTable() {
        return orderTable;
    }

    public void setOrderTable(String orderTable) {
        this.orderTable = orderTable;
    }

    public String getVaiter() {
        return vaiter;
    }

    public void setVaiter(String vaiter) {
        this.vaiter = vaiter;
    }

    public String getpCode() {
        return pCode;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    /**
     * Quantity is kept as text, for example "2" or "1.5", so any arithmetic needs parsing by the
     * caller.
     */
    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public int getIsKOT() {
        return isKOT;
    }

    public void setIsKOT(int isKOT) {
        this.isKOT = isKOT;
    }

    public String getKotNote() {
        return kotNote;
    }

    public void setKotNote(String kotNote) {
        this.kotNote = kotNote;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getKot_no() {
        return kot_no;
    }

    public void setKot_no(String kot_no) {
        this.kot_no = kot_no;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getNewItem() {
        return newItem;
    }

    public void setNewItem(int newItem) {
        this.newItem = newItem;
    }

    public int getCancelItem() {
        return cancelItem;
    }

    public void setCancelItem(int cancelItem) {
        this.cancelItem = cancelItem;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getDevice_ip() {
        return device_ip;
    }

    public void setDevice_ip(String device_ip) {
        this.device_ip = device_ip;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddons() {
        return addons;
    }

    public void setAddons(String addons) {
        this.addons = addons;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    // Setters and getters for discount amount and discount type
    public String getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    /**
     * The accessor pair is named DiscountType but reads and writes strDiscountType, which is also
     * what the line-level constructor fills.
     */
    public String getDiscountType() {
        return strDiscountType;
    }

    public void setDiscountType(String strDiscountType) {
        this.strDiscountType = strDiscountType;
    }

    /**
     * These order-level totals are separate from the per-line discountValue and strDiscountType;
     * setting one pair does not change the other.
     */
    public String getTotalDiscountValue() {
        return totalDiscountValue;
    }

    public void setTotalDiscountValue(String totalDiscountValue) {
        this.totalDiscountValue = totalDiscountValue;
    }

    public String getTotalDiscountType() {
        return totalDiscountType;
    }

    public void setTotalDiscountType(String totalDiscountType) {
        this.totalDiscountType = totalDiscountType;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDueDateTime() {
        return dueDateTime;
    }

    public void setDueDateTime(String dueDateTime) {
        this.dueDateTime = dueDateTime;
    }

    public int getOrderTypeStatus() {
        return orderTypeStatus;
    }

    public void setOrderTypeStatus(int orderTypeStatus) {
        this.orderTypeStatus = orderTypeStatus;
    }

    public String getVal_type() {
        return val_type;
    }

    public void setVal_type(String val_type) {
        this.val_type = val_type;
    }

    /**
     * Stored as an int flag rather than a boolean, starting at 0.
     */
    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public String getPickup_data() {
        return pickup_data;
    }

    public void setPickup_data(String pickup_data) {
        this.pickup_data = pickup_data;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getMain_invoice_number() {
        return main_invoice_number;
    }

    public void setMain_invoice_number(String main_invoice_number) {
        this.main_invoice_number = main_invoice_number;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
}
