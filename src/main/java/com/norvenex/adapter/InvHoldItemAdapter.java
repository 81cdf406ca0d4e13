/*
 * Holds the values of one invoice line item as plain fields, with no logic beyond storing and
 * returning them. A caller builds an instance through one of three constructors and then fills or
 * reads single values through the matching setters and getters. Nothing is validated, parsed or
 * derived. Money amounts, dates and most identifiers are kept as strings, quantities and tax are
 * Double, and a few status values are int, so any arithmetic or formatting is left to the code
 * that reads them. Fields the chosen constructor does not take keep their declared defaults until
 * a setter assigns them.
 */
package com.norvenex.adapter;

public class InvHoldItemAdapter {

    /**
     * Object-typed fields in this block start as null and stay null until a constructor or setter
     * assigns them, so readers must allow for null. The fields have package access, so classes in
     * the same package can also write them directly without the setters.
     */
    String INVOICE_ID = null;
    String INVOICE_NUMBER = null;
    String INVOICE_ITEMCODE = null;
    /**
     * Quantity is a Double rather than a string, and unboxing a null value into a double, as
     * arithmetic would, throws a NullPointerException.
     */
    Double INVOICE_QTY = null;
    /**
     * Price, cost, totals and discounts are stored as text exactly as passed in, so a caller must
     * parse them before computing; a total of "12.50" stays the string "12.50".
     */
    String INVOICE_PRICE = null;
    String INVOICE_ITEM_COST = null;
    String INVOICE_TOTAL =null;
    String INVOICE_DISCOUNT = null;
    String INVOICE_DATE = null;
    String INVOICE_TIME = null;
    String INVOICE_CUSTOMER_ID = null;
    String INVOICE_PAYMENT_METHOD = null;
    String INVOICE_TOTAL_DISCOUNT = null;
    String INVOICE_PAYMENT_CHEQUE_NO = null;
    String INVOICE_PAYMENT_CARD_NO = null;
    String INVOICE_PAYMENT_CREDIT_DAYS = null;
    String INVOICE_DATETIME = null;
    String INVOICE_PRODUCT_NAME = null;
    String INVOICE_MAIN_NUMBER = null;
    String INVOICE_DELETE_FLAG = null;
    /**
     * Tax value is a Double like quantity, while the charge totals below stay strings, so callers
     * must handle the two kinds differently.
     */
    Double INVOICE_TAX_VALUE = null;
    String INVOICE_SUPPLIER_ID = null;
    String INVOICE_STOCK_ID = null;
    String INVOICE_VALUE_TYPE = null;
    String INVOICE_CHARGE_TOTAL_TAX = null;
    String INVOICE_CHARGE_TOTAL_CHARGE = null;
    String INVOICE_FULL_INVOICE_DISCOUNT = null;
    String INVOICE_REF_VALUE = null;
    String INVOICE_CUSTOMER_CASH = null;
    String INVOICE_CUSTOMER_BALANCE = null;
    String INVOICE_CASHIER = null;
    String INVOICE_CRITEM = null;
    String INVOICE_ST_CONTROL = null;
    String INVOICE_CREDIT_NOTE = null;
    Double INVOICE_CREDIT_NOTE_QTY = null;
    String INVOICE_TAX_MODE = null;
    String INVOICE_CREDIT_NOTE_VALUE = null;
    String INVOICE_CREDIT_NOTE_ID = null;
    String INVOICE_CREDIT_NOTE_ITEM = null;
    String INVOICE_TABLE_CODE = null;
    String INVOICE_ORDER_TYPE = null;
    /**
     * As a primitive int this defaults to 0 rather than null, so a stored 0 cannot be told apart
     * from a value never set.
     */
    int INVOICE_ITEMTYPE_NUMBER;

    public String getINVOICE_CASHIER() {
        return INVOICE_CASHIER;
    }

    /**
     * Cashier is also taken by the full constructor; calling this setter afterwards overwrites
     * what the constructor stored.
     */
    public void setINVOICE_CASHIER(String INVOICE_CASHIER) {
        this.INVOICE_CASHIER = INVOICE_CASHIER;
    }

    /**
     * Unlike the fields above, this group starts with empty strings and zeros rather than null, so
     * readers see "" or 0 when nothing was assigned.
     */
    int KOT_ITEM_STATUS =  0;
    String employeId = "";
    String addons = "";
    String item_remark = "";
    int is_combo = 0;
    int status = 0;
    /**
     * Start and end time are declared in one statement, and each begins as an empty string.
     */
    String start_time = "", end_time = "";
    /**
     * Only the full constructor takes this value; the other constructors leave it as an empty
     * string.
     */
    String originalLineNo = "";

    public String getINVOICE_FULL_INVOICE_DISCOUNT() {
        return INVOICE_FULL_INVOICE_DISCOUNT;
    }

    public String getINVOICE_CUSTOMER_CASH() {
        return INVOICE_CUSTOMER_CASH;
    }

    /**
     * Customer cash and balance are not constructor arguments, so they stay null unless set here.
     */
    public void setINVOICE_CUSTOMER_CASH(String INVOICE_CUSTOMER_CASH) {
        this.INVOICE_CUSTOMER_CASH = INVOICE_CUSTOMER_CASH;
    }

    public String getINVOICE_CUSTOMER_BALANCE() {
        return INVOICE_CUSTOMER_BALANCE;
    }

    public void setINVOICE_CUSTOMER_BALANCE(String INVOICE_CUSTOMER_BALANCE) {
        this.INVOICE_CUSTOMER_BALANCE = INVOICE_CUSTOMER_BALANCE;
    }

    public void setINVOICE_FULL_INVOICE_DISCOUNT(String INVOICE_FULL_INVOICE_DISCOUNT) {
        this.INVOICE_FULL_INVOICE_DISCOUNT = INVOICE_FULL_INVOICE_DISCOUNT;
    }

    public String getINVOICE_CHARGE_TOTAL_CHARGE() {
        return INVOICE_CHARGE_TOTAL_CHARGE;
    }

    public void setINVOICE_CHARGE_TOTAL_CHARGE(String INVOICE_CHARGE_TOTAL_CHARGE) {
        this.INVOICE_CHARGE_TOTAL_CHARGE = INVOICE_CHARGE_TOTAL_CHARGE;
    }

    public String getINVOICE_CHARGE_TOTAL_TAX() {
        return INVOICE_CHARGE_TOTAL_TAX;
    }

    public void setINVOICE_CHARGE_TOTAL_TAX(String INVOICE_CHARGE_TOTAL_TAX) {
        this.INVOICE_CHARGE_TOTAL_TAX = INVOICE_CHARGE_TOTAL_TAX;
    }

    public String getINVOICE_VALUE_TYPE() {
        return INVOICE_VALUE_TYPE;
    }

    public void setINVOICE_VALUE_TYPE(String INVOICE_VALUE_TYPE) {
        this.INVOICE_VALUE_TYPE = INVOICE_VALUE_TYPE;
    }

    public int getINVOICE_ITEMTYPE_NUMBER() {
        return INVOICE_ITEMTYPE_NUMBER;
    }

    public void setINVOICE_ITEMTYPE_NUMBER(int INVOICE_ITEMTYPE_NUMBER) {
        this.INVOICE_ITEMTYPE_NUMBER = INVOICE_ITEMTYPE_NUMBER;
    }

    /**
     * Leaves every field at its declared default, so each value must be supplied through setters.
     */
    public InvHoldItemAdapter(){
    }

    /**
     * Parameters come in the order number, main number, total, which differs from the order of the
     * assignments below. All three are strings, so passing them in the wrong order compiles
     * silently and swaps the values.
     */
    public InvHoldItemAdapter(String INVOICE_NUMBER, String INVOICE_MAIN_NUMBER, String INVOICE_TOTAL){
        this.INVOICE_NUMBER = INVOICE_NUMBER;
        this.INVOICE_TOTAL = INVOICE_TOTAL;
        this.INVOICE_MAIN_NUMBER = INVOICE_MAIN_NUMBER;
    }

    /**
     * Positional constructor for a full line item: each argument is stored unchanged in the field
     * of the same name. Many neighbouring parameters share the type String, so the compiler cannot
     * catch two of them being swapped, and callers must follow this exact order. Fields absent
     * from the list, such as the payment, credit-note, add-on and timing values, keep their
     * defaults and need setters.
     */
    public InvHoldItemAdapter(String INVOICE_ID, String INVOICE_NUMBER, String INVOICE_ITEMCODE, Double INVOICE_QTY, String INVOICE_PRICE, String INVOICE_ITEM_COST, String INVOICE_TOTAL, String INVOICE_DISCOUNT, String INVOICE_DATE, String INVOICE_TIME, String INVOICE_CUSTOMER_ID, String INVOICE_PAYMENT_METHOD, String INVOICE_TOTAL_DISCOUNT, String INVOICE_MAIN_NUMBER, Double INVOICE_TAX_VALUE, String INVOICE_SUPPLIER_ID, String INVOICE_STOCK_ID, int INVOICE_ITEMTYPE_NUMBER, String INVOICE_VALUE_TYPE, String INVOICE_CHARGE_TOTAL_TAX, String INVOICE_CHARGE_TOTAL_CHARGE, String INVOICE_FULL_INVOICE_DISCOUNT, String originalLineNo, String INVOICE_REF_VALUE, String INVOICE_CASHIER, String INVOICE_ST_CONTROL, String INVOICE_TAX_MODE, String INVOICE_TABLE_CODE, String INVOICE_ORDER_TYPE, int KOT_ITEM_STATUS, String employeId) {
        this.INVOICE_ID = INVOICE_ID;
        this.INVOICE_NUMBER = INVOICE_NUMBER;
        this.INVOICE_ITEMCODE = INVOICE_ITEMCODE;
        this.INVOICE_QTY = INVOICE_QTY;
        this.INVOICE_PRICE = INVOICE_PRICE;
        this.INVOICE_ITEM_COST =INVOICE_ITEM_COST;
        this.INVOICE_TOTAL = INVOICE_TOTAL;
        this.INVOICE_DISCOUNT = INVOICE_DISCOUNT;
        this.INVOICE_DATE = INVOICE_DATE;
        this.INVOICE_TIME = INVOICE_TIME;
        this.INVOICE_CUSTOMER_ID = INVOICE_CUSTOMER_ID;
        this.INVOICE_PAYMENT_METHOD = INVOICE_PAYMENT_METHOD;
        this.INVOICE_TOTAL_DISCOUNT = INVOICE_TOTAL_DISCOUNT;
        this.INVOICE_MAIN_NUMBER = INVOICE_MAIN_NUMBER;
        this.INVOICE_TAX_VALUE = INVOICE_TAX_VALUE;
        this.INVOICE_SUPPLIER_ID = INVOICE_SUPPLIER_ID;
        this.INVOICE_STOCK_ID = INVOICE_STOCK_ID;
        this.INVOICE_ITEMTYPE_NUMBER = INVOICE_ITEMTYPE_NUMBER;
        this.INVOICE_VALUE_TYPE = INVOICE_VALUE_TYPE;
        this.INVOICE_CHARGE_TOTAL_TAX = INVOICE_CHARGE_TOTAL_TAX;
        this.INVOICE_CHARGE_TOTAL_CHARGE = INVOICE_CHARGE_TOTAL_CHARGE;
        this.INVOICE_FULL_INVOICE_DISCOUNT = INVOICE_FULL_INVOICE_DISCOUNT;
        this.originalLineNo = originalLineNo;
        this.INVOICE_REF_VALUE = INVOICE_REF_VALUE;
        this.INVOICE_CASHIER = INVOICE_CASHIER;
        this.INVOICE_ST_CONTROL = INVOICE_ST_CONTROL;
        this.INVOICE_TAX_MODE = INVOICE_TAX_MODE;
        this.INVOICE_TABLE_CODE = INVOICE_TABLE_CODE;
        this.INVOICE_ORDER_TYPE = INVOICE_ORDER_TYPE;
        // These last two arguments replace the 0 and empty-string defaults, so a null employeId
        // passed here leaves the field null.
        this.KOT_ITEM_STATUS = KOT_ITEM_STATUS;
        this.employeId = employeId;
    }

    public String getINVOICE_ID() {
        return INVOICE_ID;
    }

    public void setINVOICE_ID(String INVOICE_ID) {
        this.INVOICE_ID = INVOICE_ID;
    }

    public String getINVOICE_NUMBER() {
        return INVOICE_NUMBER;
    }

    public void setINVOICE_NUMBER(String INVOICE_NUMBER) {
        this.INVOICE_NUMBER = INVOICE_NUMBER;
    }

    public String getINVOICE_ITEMCODE() {
        return INVOICE_ITEMCODE;
    }

    public void setINVOICE_ITEMCODE(String INVOICE_ITEMCODE) {
        this.INVOICE_ITEMCODE = INVOICE_ITEMCODE;
    }

    /**
     * Returns the boxed value, which is null when no constructor or setter supplied it.
     */
    public Double getINVOICE_QTY() {
        return INVOICE_QTY;
    }

    public void setINVOICE_QTY(Double INVOICE_QTY) {
        this.INVOICE_QTY = INVOICE_QTY;
    }

    public String getINVOICE_PRICE() {
        return INVOICE_PRICE;
    }

    public void setINVOICE_PRICE(String INVOICE_PRICE) {
        this.INVOICE_PRICE = INVOICE_PRICE;
    }

    public String getINVOICE_TOTAL() {
        return INVOICE_TOTAL;
    }

    public void setINVOICE_TOTAL(String INVOICE_TOTAL) {
        this.INVOICE_TOTAL = INVOICE_TOTAL;
    }

    public String getINVOICE_DISCOUNT() {
        return INVOICE_DISCOUNT;
    }

    public void setINVOICE_DISCOUNT(String INVOICE_DISCOUNT) {
        this.INVOICE_DISCOUNT = INVOICE_DISCOUNT;
    }

    public String getINVOICE_DATE() {
        return INVOICE_DATE;
    }

    public void setINVOICE_DATE(String INVOICE_DATE) {
        this.INVOICE_DATE = INVOICE_DATE;
    }

    public String getINVOICE_TIME() {
        return INVOICE_TIME;
    }

    public void setINVOICE_TIME(String INVOICE_TIME) {
        this.INVOICE_TIME = INVOICE_TIME;
    }

    public String getINVOICE_CUSTOMER_ID() {
        return INVOICE_CUSTOMER_ID;
    }

    public void setINVOICE_CUSTOMER_ID(String INVOICE_CUSTOMER_ID) {
        this.INVOICE_CUSTOMER_ID = INVOICE_CUSTOMER_ID;
    }

    public String getINVOICE_PAYMENT_METHOD() {
        return INVOICE_PAYMENT_METHOD;
    }

    public void setINVOICE_PAYMENT_METHOD(String INVOICE_PAYMENT_METHOD) {
        this.INVOICE_PAYMENT_METHOD = INVOICE_PAYMENT_METHOD;
    }

    public String getINVOICE_TOTAL_DISCOUNT() {
        return INVOICE_TOTAL_DISCOUNT;
    }

    public void setINVOICE_TOTAL_DISCOUNT(String INVOICE_TOTAL_DISCOUNT) {
        this.INVOICE_TOTAL_DISCOUNT = INVOICE_TOTAL_DISCOUNT;
    }

    /**
     * Cheque number, card number and credit days are not taken by any constructor; these setters
     * are the only way to assign them.
     */
    public String getINVOICE_PAYMENT_CHEQUE_NO() {
        return INVOICE_PAYMENT_CHEQUE_NO;
    }

    public void setINVOICE_PAYMENT_CHEQUE_NO(String INVOICE_PAYMENT_CHEQUE_NO) {
        this.INVOICE_PAYMENT_CHEQUE_NO = INVOICE_PAYMENT_CHEQUE_NO;
    }

    public String getINVOICE_PAYMENT_CARD_NO() {
        return INVOICE_PAYMENT_CARD_NO;
    }

    public void setINVOICE_PAYMENT_CARD_NO(String INVOICE_PAYMENT_CARD_NO) {
        this.INVOICE_PAYMENT_CARD_NO = INVOICE_PAYMENT_CARD_NO;
    }

    public String getINVOICE_PAYMENT_CREDIT_DAYS() {
        return INVOICE_PAYMENT_CREDIT_DAYS;
    }

    public void setINVOICE_PAYMENT_CREDIT_DAYS(String INVOICE_PAYMENT_CREDIT_DAYS) {
        this.INVOICE_PAYMENT_CREDIT_DAYS = INVOICE_PAYMENT_CREDIT_DAYS;
    }

    /**
     * Datetime is kept apart from the date and time strings; nothing here combines them or keeps
     * them in step, so setting one does not change the others.
     */
    public String getINVOICE_DATETIME() {
        return INVOICE_DATETIME;
    }

    public void setINVOICE_DATETIME(String INVOICE_DATETIME) {
        this.INVOICE_DATETIME = INVOICE_DATETIME;
    }

    /**
     * Product name is not a constructor argument and starts as null.
     */
    public String getINVOICE_PRODUCT_NAME() {
        return INVOICE_PRODUCT_NAME;
    }

    public void setINVOICE_PRODUCT_NAME(String INVOICE_PRODUCT_NAME) {
        this.INVOICE_PRODUCT_NAME = INVOICE_PRODUCT_NAME;
    }

    public String getINVOICE_ITEM_COST() {
        return INVOICE_ITEM_COST;
    }

    public void setINVOICE_ITEM_COST(String INVOICE_ITEM_COST) {
        this.INVOICE_ITEM_COST = INVOICE_ITEM_COST;
    }

    public String getINVOICE_MAIN_NUMBER() {
        return INVOICE_MAIN_NUMBER;
    }

    public void setINVOICE_MAIN_NUMBER(String INVOICE_MAIN_NUMBER) {
        this.INVOICE_MAIN_NUMBER = INVOICE_MAIN_NUMBER;
    }

    /**
     * The delete flag is a string rather than a boolean, and this class gives its value no
     * meaning.
     */
    public String getINVOICE_DELETE_FLAG() {
        return INVOICE_DELETE_FLAG;
    }

    public void setINVOICE_DELETE_FLAG(String INVOICE_DELETE_FLAG) {
        this.INVOICE_DELETE_FLAG = INVOICE_DELETE_FLAG;
    }

    public Double getINVOICE_TAX_VALUE() {
        return INVOICE_TAX_VALUE;
    }

    public void setINVOICE_TAX_VALUE(Double INVOICE_TAX_VALUE) {
        this.INVOICE_TAX_VALUE = INVOICE_TAX_VALUE;
    }

    public String getINVOICE_SUPPLIER_ID() {
        return INVOICE_SUPPLIER_ID;
    }

    public void setINVOICE_SUPPLIER_ID(String INVOICE_SUPPLIER_ID) {
        this.INVOICE_SUPPLIER_ID = INVOICE_SUPPLIER_ID;
    }

    public String getINVOICE_STOCK_ID() {
        return INVOICE_STOCK_ID;
    }

    public void setINVOICE_STOCK_ID(String INVOICE_STOCK_ID) {
        this.INVOICE_STOCK_ID = INVOICE_STOCK_ID;
    }

    public String getINVOICE_REF_VALUE() {
        return INVOICE_REF_VALUE;
    }

    public void setINVOICE_REF_VALUE(String INVOICE_REF_VALUE) {
        this.INVOICE_REF_VALUE = INVOICE_REF_VALUE;
    }

    /**
     * The setter for this field comes further down, after the credit-note accessors.
     */
    public String getINVOICE_CRITEM() {
        return INVOICE_CRITEM;
    }

    public String getINVOICE_ST_CONTROL() {
        return INVOICE_ST_CONTROL;
    }

    public void setINVOICE_ST_CONTROL(String INVOICE_ST_CONTROL) {
        this.INVOICE_ST_CONTROL = INVOICE_ST_CONTROL;
    }

    /**
     * Credit-note values are set only through these setters; no constructor assigns them, so they
     * stay null until then.
     */
    public String getINVOICE_CREDIT_NOTE() {
        return INVOICE_CREDIT_NOTE;
    }

    public void setINVOICE_CREDIT_NOTE(String INVOICE_CREDIT_NOTE) {
        this.INVOICE_CREDIT_NOTE = INVOICE_CREDIT_NOTE;
    }

    /**
     * Credit-note quantity is a Double, so like the invoice quantity it may be null.
     */
    public Double getINVOICE_CREDIT_NOTE_QTY() {
        return INVOICE_CREDIT_NOTE_QTY;
    }

    public void setINVOICE_CREDIT_NOTE_QTY(Double INVOICE_CREDIT_NOTE_QTY) {
        this.INVOICE_CREDIT_NOTE_QTY = INVOICE_CREDIT_NOTE_QTY;
    }

    public String getINVOICE_TAX_MODE() {
        return INVOICE_TAX_MODE;
    }

    public void setINVOICE_TAX_MODE(String INVOICE_TAX_MODE) {
        this.INVOICE_TAX_MODE = INVOICE_TAX_MODE;
    }

    public String getINVOICE_CREDIT_NOTE_VALUE() {
        return INVOICE_CREDIT_NOTE_VALUE;
    }

    public void setINVOICE_CREDIT_NOTE_VALUE(String INVOICE_CREDIT_NOTE_VALUE) {
        this.INVOICE_CREDIT_NOTE_VALUE = INVOICE_CREDIT_NOTE_VALUE;
    }

    public String getINVOICE_CREDIT_NOTE_ID() {
        return INVOICE_CREDIT_NOTE_ID;
    }

    public void setINVOICE_CREDIT_NOTE_ID(String INVOICE_CREDIT_NOTE_ID) {
        this.INVOICE_CREDIT_NOTE_ID = INVOICE_CREDIT_NOTE_ID;
    }

    public String getINVOICE_CREDIT_NOTE_ITEM() {
        return INVOICE_CREDIT_NOTE_ITEM;
    }

    public void setINVOICE_CREDIT_NOTE_ITEM(String INVOICE_CREDIT_NOTE_ITEM) {
        this.INVOICE_CREDIT_NOTE_ITEM = INVOICE_CREDIT_NOTE_ITEM;
    }

    /**
     * Pairs with the getter placed earlier, next to the reference value accessors.
     */
    public void setINVOICE_CRITEM(String INVOICE_CRITEM) {
        this.INVOICE_CRITEM = INVOICE_CRITEM;
    }

    public String getINVOICE_TABLE_CODE() {
        return INVOICE_TABLE_CODE;
    }

    public void setINVOICE_TABLE_CODE(String INVOICE_TABLE_CODE) {
        this.INVOICE_TABLE_CODE = INVOICE_TABLE_CODE;
    }

    public String getINVOICE_ORDER_TYPE() {
        return INVOICE_ORDER_TYPE;
    }

    public void setINVOICE_ORDER_TYPE(String INVOICE_ORDER_TYPE) {
        this.INVOICE_ORDER_TYPE = INVOICE_ORDER_TYPE;
    }

    /**
     * Returns the empty string when never set, or null if a constructor or setter passed null.
     */
    public String getEmployeId() {
        return employeId;
    }

    public void setEmployeId(String employeId) {
        this.employeId = employeId;
    }

    /**
     * Add-ons start empty and are assigned only here; this class sets no format for the text, so
     * separators are whatever the caller stores.
     */
    public String getAddons() {
        return addons;
    }

    public void setAddons(String addons) {
        this.addons = addons;
    }

    public String getItem_remark() {
        return item_remark;
    }

    public void setItem_remark(String item_remark) {
        this.item_remark = item_remark;
    }

    /**
     * Combo and status are ints that start at 0 and are assigned only through these setters.
     */
    public int getIs_combo() {
        return is_combo;
    }

    public void setIs_combo(int is_combo) {
        this.is_combo = is_combo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Set by the full constructor or by this setter; the other constructors leave it at 0.
     */
    public int getKOT_ITEM_STATUS() {
        return KOT_ITEM_STATUS;
    }

    public void setKOT_ITEM_STATUS(int KOT_ITEM_STATUS) {
        this.KOT_ITEM_STATUS = KOT_ITEM_STATUS;
    }

    /**
     * Start and end times are free text stored as given, and no order between them is checked.
     */
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Original line number is kept as a string; the full constructor sets it, and the other
     * constructors leave it empty.
     */
    public String getOriginalLineNo() {
        return originalLineNo;
    }

    public void setOriginalLineNo(String originalLineNo) {
        this.originalLineNo = originalLineNo;
    }
}
