/*
 * Holds the values of one order or invoice line as a plain mutable object. Callers fill it through
 * one of the constructors, each of which sets a different subset of fields, and then read or
 * change values through getters and setters. Any field a constructor does not touch keeps its
 * declared default, and those defaults are mixed: most INVOICE_ fields start as null, many later
 * String fields start as "", and numeric fields start at 0. The accessors neither validate nor
 * convert anything, except getEndDate, which turns a null end date into "". Nothing else derives
 * one field from another.
 */
package com.norvenex.adapter;

/**
 * Most fields have no access modifier, so any class in this package can read or write them
 * directly. Such direct access skips the accessors, including the null-to-empty mapping in
 * getEndDate.
 */
public class KotDataAdapter {

    /**
     * Row identifier. Only the constructor that takes an int id, or setId, sets it; objects built
     * by any other constructor report 0.
     */
    int id;
    /**
     * Prices, costs, totals and discounts are kept as Strings, not numbers. Callers that need
     * arithmetic must parse them, and an unset value is null, so Double.parseDouble on it throws
     * NullPointerException instead of yielding 0.
     */
    String INVOICE_ID = null;
    String INVOICE_NUMBER = null;
    String KOT_NUMBER = null;
    String INVOICE_ITEMCODE = null;
    /**
     * Unlike the money fields, quantity is a primitive double, so an unset quantity reads as 0.0
     * and never null.
     */
    double INVOICE_QTY = 0;
    String INVOICE_PRICE = null;
    String INVOICE_ITEM_COST = null;
    String INVOICE_TOTAL = null;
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
    /**
     * No constructor sets this flag. It stays 0 until setINVOICE_DELETE_FLAG is called.
     */
    int INVOICE_DELETE_FLAG = 0;

    /**
     * The tax amount is a primitive double, while the related charge-total tax further down is a
     * String. The two are stored independently and never reconciled.
     */
    double INVOICE_TAX_VALUE = 0;
    String INVOICE_SUPPLIER_ID = null;
    String INVOICE_STOCK_ID = null;
    /**
     * This field has no initializer; Java gives it 0, the same as an explicit 0.
     */
    int INVOICE_ITEMTYPE_NUMBER;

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
    /**
     * The credit-note quantity is a boxed Double with a null default. Unboxing it into a double
     * while it is unset throws NullPointerException, whereas INVOICE_QTY always holds a number.
     */
    Double INVOICE_CREDIT_NOTE_QTY = null;
    String INVOICE_TAX_MODE = null;
    String INVOICE_CREDIT_NOTE_VALUE = null;
    String INVOICE_CREDIT_NOTE_ID = null;
    String INVOICE_CREDIT_NOTE_ITEM = null;
    String INVOICE_TABLE_CODE = null;
    String INVOICE_ORDER_TYPE = null;
    /**
     * This field is public, so code anywhere can change it without the setter. The getter and
     * direct reads always see the same value.
     */
    public int selectedCustomerOrderType;
    /**
     * These three flags have no initializer and start at 0. Only their setters change them; no
     * constructor does.
     */
    int isCompleteInvoice, holdInvoiceDeleteFlag, isNewHoldReceipt;
    /**
     * These are private, unlike their neighbours, so the accessors are the only way to reach them.
     */
    private int isEditBill, isRestructuring;
    private int versionCode;

    /**
     * The kitchen-ticket comment, item status and IS_KOT are set only by the two long
     * constructors. Every other construction path leaves them at null, 0 and 0.
     */
    String KOT_COMMENT = null;
    int KOT_ITEM_STATUS = 0;
    int IS_KOT = 0;
    /**
     * These fields default to "" rather than null, so their getters return an empty string when
     * they have never been set. order_kot_no is separate from KOT_NUMBER, which defaults to null,
     * and setting one does not affect the other.
     */
    String order_kot_no = "";
    String device_ip = "";
    String order_unique_id = "";
    String addons = "";
    /**
     * empId, note, status, comment, finishTime, dueDate, channelId and pickup_data have no
     * initializer: the Strings start as null and status starts at 0.
     */
    String empId;
    String note;
    int status;
    String comment;
    String finishTime;
    /**
     * Starts as "". Only the constructor that ends with createdBy and dueDate overwrites it, so
     * the shorter long constructor leaves it "".
     */
    String createdBy = "";
    int fromTemp = 0;
    String item_remark = "";
    String dueDate;
    String channelId;
    String pickup_data;
    int is_combo = 0;

    /**
     * These appointment fields are public and start as "". Reads through their getters and direct
     * field reads return the same object.
     */
    public String appoimentDuration = "", apoinmentEndDateTime = "", bookingHours = "";

    /**
     * Starts at 0. It changes only through setIgnore_stock.
     */
    int ignore_stock = 0;

    int isFinish = 0;
    String start_time = "", end_time = "";

    /**
     * bill_type, terminal_id and unique_id start as "". The order-level identifier order_unique_id
     * is a separate field with its own accessors.
     */
    String bill_type = "", terminal_id = "", unique_id = "";

    /**
     * Starts as null, but getEndDate never returns null; see the mapping there.
     */
    String endDate;

    /**
     * Public and initialized to "", so a direct read by another class sees "" rather than null
     * until something assigns it.
     */
    public String licenseKey = "";

    private int isBackUp = 0;

    /**
     * The merge, split and receipt-name fields are private and start as "". They change only
     * through their setters, and no constructor takes them.
     */
    private String mergePosKey = "", mergeInvoiceNumber = "", receiptName = "", originalReceiptNumber = "";
    /**
     * Starts as false. Its accessors follow the boolean bean pattern: isSelected reads it and
     * setSelected writes it.
     */
    private boolean isSelected = false;
    private String splitPOSKey = "", splitInvoiceNumber = "";
    /**
     * originalLineNo and locationID are public and start as "". They can be changed directly as
     * well as through their setters.
     */
    public String originalLineNo = "", locationID = "";
    private String lastEditPOSKey = "";

    /**
     * These channel-order fields are all Strings starting as "", including isChannelWiseOrder,
     * which holds text rather than a boolean.
     */
    private String isChannelWiseOrder = "", orderChannel = "", systemUniqueID = "", channelOrderReferenceNumber = "", channelOrderReferenceID = "";

    /**
     * Starts at 0.0 and is set only through setSubTotal. It is not computed from INVOICE_TOTAL,
     * price or quantity, so it stays 0.0 unless a caller stores a value.
     */
    private double subTotal = 0;
    /**
     * Leaves every field at its declared default. For example, getINVOICE_TOTAL() returns null,
     * getAddons() returns "", getId() returns 0 and getEndDate() returns "".
     */
    public KotDataAdapter() {
    }

    /**
     * Sets only the id, ticket number, main invoice number, item code, quantity, price, date,
     * time, cashier, note, comment, finish time and status. It is the only constructor that sets
     * id, comment, finishTime and status. The cashier argument lands in INVOICE_CASHIER, while
     * INVOICE_NUMBER stays null.
     */
    public KotDataAdapter(int id, String kot, String invoiceMainNumber, String itemcode, double qty, String price, String date, String time, String cashier, String note, String comment, String finishTime, int status) {
        this.id = id;
        this.KOT_NUMBER = kot;
        this.INVOICE_MAIN_NUMBER = invoiceMainNumber;
        this.INVOICE_ITEMCODE = itemcode;
        this.INVOICE_QTY = qty;
        this.INVOICE_PRICE = price;
        this.INVOICE_DATE = date;
        this.INVOICE_TIME = time;
        this.INVOICE_CASHIER = cashier;
        this.note = note;
        this.comment = comment;
        this.finishTime = finishTime;
        this.status = status;
    }

    /**
     * The arguments arrive in the order number, main number, total, but the body stores the total
     * before the main number; assignment order does not matter here. All three are Strings, so
     * passing them in the wrong order compiles and silently stores each value in the wrong field.
     */
    public KotDataAdapter(String INVOICE_NUMBER, String INVOICE_MAIN_NUMBER, String INVOICE_TOTAL) {
        this.INVOICE_NUMBER = INVOICE_NUMBER;
        this.INVOICE_TOTAL = INVOICE_TOTAL;
        this.INVOICE_MAIN_NUMBER = INVOICE_MAIN_NUMBER;
    }

    /**
     * Fills every value passed in, by position. Many neighbouring parameters are Strings, so
     * swapping two of them, such as price and cost, still compiles. It leaves createdBy at "",
     * dueDate at null and id at 0; it also leaves customer cash, balance and the credit-note
     * fields untouched.
     */
    public KotDataAdapter(String INVOICE_ID, String KOT_NUMBER, String INVOICE_NUMBER, String INVOICE_ITEMCODE, double INVOICE_QTY,
                          String INVOICE_PRICE, String INVOICE_ITEM_COST, String INVOICE_TOTAL, String INVOICE_DISCOUNT,
                          String INVOICE_DATE, String INVOICE_TIME, String INVOICE_CUSTOMER_ID, String INVOICE_PAYMENT_METHOD,
                          String INVOICE_TOTAL_DISCOUNT, String INVOICE_MAIN_NUMBER, double INVOICE_TAX_VALUE,
                          String INVOICE_SUPPLIER_ID, String INVOICE_STOCK_ID, int INVOICE_ITEMTYPE_NUMBER, String INVOICE_VALUE_TYPE,
                          String INVOICE_CHARGE_TOTAL_TAX, String INVOICE_CHARGE_TOTAL_CHARGE, String INVOICE_FULL_INVOICE_DISCOUNT,
                          String INVOICE_REF_VALUE, String INVOICE_CASHIER, String INVOICE_ST_CONTROL, String INVOICE_TAX_MODE,
                          String INVOICE_TABLE_CODE, String INVOICE_ORDER_TYPE, String KOT_COMMENT, int KOT_ITEM_STATUS, int IS_KOT,
                          String empId, String note) {

        // Each parameter has the same name as its field, so the this. prefix is what makes the
        // value reach the field. Without it, the parameter would just be assigned to itself and
        // the field would keep its default.
        this.INVOICE_ID = INVOICE_ID;
        this.KOT_NUMBER = KOT_NUMBER;
        this.INVOICE_NUMBER = INVOICE_NUMBER;
        this.INVOICE_ITEMCODE = INVOICE_ITEMCODE;
        this.INVOICE_QTY = INVOICE_QTY;
        this.INVOICE_PRICE = INVOICE_PRICE;
        this.INVOICE_ITEM_COST = INVOICE_ITEM_COST;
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
        this.INVOICE_REF_VALUE = INVOICE_REF_VALUE;
        this.INVOICE_CASHIER = INVOICE_CASHIER;
        this.INVOICE_ST_CONTROL = INVOICE_ST_CONTROL;
        this.INVOICE_TAX_MODE = INVOICE_TAX_MODE;
        this.INVOICE_TABLE_CODE = INVOICE_TABLE_CODE;
        this.INVOICE_ORDER_TYPE = INVOICE_ORDER_TYPE;
        this.KOT_COMMENT = KOT_COMMENT;
        this.KOT_ITEM_STATUS = KOT_ITEM_STATUS;
        this.IS_KOT = IS_KOT;
        this.empId = empId;
        this.note = note;

    }

    /**
     * Takes the same leading arguments in the same order as the shorter long constructor, plus
     * createdBy and dueDate at the end. Both parameter lists start alike, so the argument count
     * alone decides which constructor runs.
     */
    public KotDataAdapter(String INVOICE_ID, String KOT_NUMBER, String INVOICE_NUMBER, String INVOICE_ITEMCODE, double INVOICE_QTY,
                          String INVOICE_PRICE, String INVOICE_ITEM_COST, String INVOICE_TOTAL, String INVOICE_DISCOUNT,
                          String INVOICE_DATE, String INVOICE_TIME, String INVOICE_CUSTOMER_ID, String INVOICE_PAYMENT_METHOD,
                          String INVOICE_TOTAL_DISCOUNT, String INVOICE_MAIN_NUMBER, double INVOICE_TAX_VALUE,
                          String INVOICE_SUPPLIER_ID, String INVOICE_STOCK_ID, int INVOICE_ITEMTYPE_NUMBER, String INVOICE_VALUE_TYPE,
                          String INVOICE_CHARGE_TOTAL_TAX, String INVOICE_CHARGE_TOTAL_CHARGE, String INVOICE_FULL_INVOICE_DISCOUNT,
                          String INVOICE_REF_VALUE, String INVOICE_CASHIER, String INVOICE_ST_CONTROL, String INVOICE_TAX_MODE,
                          String INVOICE_TABLE_CODE, String INVOICE_ORDER_TYPE, String KOT_COMMENT, int KOT_ITEM_STATUS, int IS_KOT,
                          String empId, String note, String createdBy, String dueDate) {

        this.INVOICE_ID = INVOICE_ID;
        this.KOT_NUMBER = KOT_NUMBER;
        this.INVOICE_NUMBER = INVOICE_NUMBER;
        this.INVOICE_ITEMCODE = INVOICE_ITEMCODE;
        this.INVOICE_QTY = INVOICE_QTY;
        this.INVOICE_PRICE = INVOICE_PRICE;
        this.INVOICE_ITEM_COST = INVOICE_ITEM_COST;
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
        this.INVOICE_REF_VALUE = INVOICE_REF_VALUE;
        this.INVOICE_CASHIER = INVOICE_CASHIER;
        this.INVOICE_ST_CONTROL = INVOICE_ST_CONTROL;
        this.INVOICE_TAX_MODE = INVOICE_TAX_MODE;
        this.INVOICE_TABLE_CODE = INVOICE_TABLE_CODE;
        this.INVOICE_ORDER_TYPE = INVOICE_ORDER_TYPE;
        this.KOT_COMMENT = KOT_COMMENT;
        this.KOT_ITEM_STATUS = KOT_ITEM_STATUS;
        this.IS_KOT = IS_KOT;
        this.empId = empId;
        this.note = note;
        // Passing null here replaces the "" default, so getCreatedBy then returns null.
        this.createdBy = createdBy;
        this.dueDate = dueDate;
    }

    /**
     * The id read here is 0 for any object that neither came from the id-taking constructor nor
     * went through setId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getINVOICE_CASHIER() {
        return INVOICE_CASHIER;
    }

    public void setINVOICE_CASHIER(String INVOICE_CASHIER) {
        this.INVOICE_CASHIER = INVOICE_CASHIER;
    }

    public String getINVOICE_FULL_INVOICE_DISCOUNT() {
        return INVOICE_FULL_INVOICE_DISCOUNT;
    }

    /**
     * No constructor sets the customer cash or balance fields. Both read null until their setters
     * are called.
     */
    public String getINVOICE_CUSTOMER_CASH() {
        return INVOICE_CUSTOMER_CASH;
    }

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
     * Returns the primitive quantity, which is 0.0 when unset. Check getINVOICE_CREDIT_NOTE_QTY
     * separately, because that value can be null.
     */
    public double getINVOICE_QTY() {
        return INVOICE_QTY;
    }

    public void setINVOICE_QTY(double INVOICE_QTY) {
        this.INVOICE_QTY = INVOICE_QTY;
    }

    public String getINVOICE_PRICE() {
        return INVOICE_PRICE;
    }

    public void setINVOICE_PRICE(String INVOICE_PRICE) {
        this.INVOICE_PRICE = INVOICE_PRICE;
    }

    /**
     * Returns the stored String exactly as given. No value is computed from price, quantity or
     * discount.
     */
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
     * The cheque number, card number and credit days are taken by no constructor, so they come
     * back null unless their setters were used.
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
     * This combined date-time is stored independently of INVOICE_DATE and INVOICE_TIME. Setting
     * those two does not update this value, and it stays null until setINVOICE_DATETIME is called.
     */
    public String getINVOICE_DATETIME() {
        return INVOICE_DATETIME;
    }

    public void setINVOICE_DATETIME(String INVOICE_DATETIME) {
        this.INVOICE_DATETIME = INVOICE_DATETIME;
    }

    /**
     * The product name is filled only through setINVOICE_PRODUCT_NAME; no constructor takes it.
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
     * Stays 0 until setINVOICE_DELETE_FLAG is called, since no constructor takes this flag.
     */
    public int getINVOICE_DELETE_FLAG() {
        return INVOICE_DELETE_FLAG;
    }

    public void setINVOICE_DELETE_FLAG(int INVOICE_DELETE_FLAG) {
        this.INVOICE_DELETE_FLAG = INVOICE_DELETE_FLAG;
    }

    public double getINVOICE_TAX_VALUE() {
        return INVOICE_TAX_VALUE;
    }

    public void setINVOICE_TAX_VALUE(double INVOICE_TAX_VALUE) {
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
     * The matching setter, setINVOICE_CRITEM, appears further down. Until it is called, this
     * returns null.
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

    public String getINVOICE_CREDIT_NOTE() {
        return INVOICE_CREDIT_NOTE;
    }

    public void setINVOICE_CREDIT_NOTE(String INVOICE_CREDIT_NOTE) {
        this.INVOICE_CREDIT_NOTE = INVOICE_CREDIT_NOTE;
    }

    /**
     * May return null. Assigning the result to a double while it is null throws
     * NullPointerException.
     */
    public Double getINVOICE_CREDIT_NOTE_QTY() {
        return INVOICE_CREDIT_NOTE_QTY;
    }

    /**
     * Accepts null, which returns the field to its unset state.
     */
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
     * KOT_NUMBER is set by the constructors that take a ticket number, and it is independent of
     * order_kot_no.
     */
    public String getKOT_NUMBER() {
        return KOT_NUMBER;
    }

    public void setKOT_NUMBER(String KOT_NUMBER) {
        this.KOT_NUMBER = KOT_NUMBER;
    }

    public String getKOT_COMMENT() {
        return KOT_COMMENT;
    }

    public void setKOT_COMMENT(String KOT_COMMENT) {
        this.KOT_COMMENT = KOT_COMMENT;
    }

    public int getKOT_ITEM_STATUS() {
        return KOT_ITEM_STATUS;
    }

    public void setKOT_ITEM_STATUS(int KOT_ITEM_STATUS) {
        this.KOT_ITEM_STATUS = KOT_ITEM_STATUS;
    }

    /**
     * Stored as an int, not a boolean; the object does not limit which values are allowed.
     */
    public int getIS_KOT() {
        return IS_KOT;
    }

    public void setIS_KOT(int IS_KOT) {
        this.IS_KOT = IS_KOT;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Set only by the id-taking constructor or by this setter's partner, setStatus; otherwise it
     * is 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * Returns "" when unset, not null, because the field has an empty-string default.
     */
    public String getOrder_kot_no() {
        return order_kot_no;
    }

    public void setOrder_kot_no(String order_kot_no) {
        this.order_kot_no = order_kot_no;
    }

    public String getDevice_ip() {
        return device_ip;
    }

    public void setDevice_ip(String device_ip) {
        this.device_ip = device_ip;
    }

    public String getOrder_unique_id() {
        return order_unique_id;
    }

    public void setOrder_unique_id(String order_unique_id) {
        this.order_unique_id = order_unique_id;
    }

    public String getAddons() {
        return addons;
    }

    public void setAddons(String addons) {
        this.addons = addons;
    }

    /**
     * Returns "" by default, but returns null if a constructor or setter stored null.
     */
    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public int getFromTemp() {
        return fromTemp;
    }

    public void setFromTemp(int fromTemp) {
        this.fromTemp = fromTemp;
    }

    public String getItem_remark() {
        return item_remark;
    }

    public void setItem_remark(String item_remark) {
        this.item_remark = item_remark;
    }

    public int getIs_combo() {
        return is_combo;
    }

    public void setIs_combo(int is_combo) {
        this.is_combo = is_combo;
    }

    /**
     * Returns null unless the constructor ending with dueDate, or setDueDate, supplied a value.
     */
    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPickup_data() {
        return pickup_data;
    }

    public void setPickup_data(String pickup_data) {
        this.pickup_data = pickup_data;
    }

    public int getIgnore_stock() {
        return ignore_stock;
    }

    public void setIgnore_stock(int ignore_stock) {
        this.ignore_stock = ignore_stock;
    }

    /**
     * isFinish and the start and end times are held together here, but setting one does not change
     * the others.
     */
    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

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

    public String getBill_type() {
        return bill_type;
    }

    public void setBill_type(String bill_type) {
        this.bill_type = bill_type;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getAppoimentDuration() {
        return appoimentDuration;
    }

    public void setAppoimentDuration(String appoimentDuration) {
        this.appoimentDuration = appoimentDuration;
    }

    public String getApoinmentEndDateTime() {
        return apoinmentEndDateTime;
    }

    public void setApoinmentEndDateTime(String apoinmentEndDateTime) {
        this.apoinmentEndDateTime = apoinmentEndDateTime;
    }

    public String getBookingHours() {
        return bookingHours;
    }

    public void setBookingHours(String bookingHours) {
        this.bookingHours = bookingHours;
    }

    /**
     * Returns the public licenseKey field, which other classes may also have assigned directly.
     */
    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    /**
     * Returns the same public field that other classes can read or assign without this method.
     */
    public int getSelectedCustomerOrderType() {
        return selectedCustomerOrderType;
    }

    public void setSelectedCustomerOrderType(int selectedCustomerOrderType) {
        this.selectedCustomerOrderType = selectedCustomerOrderType;
    }

    public int getIsCompleteInvoice() {
        return isCompleteInvoice;
    }

    public void setIsCompleteInvoice(int isCompleteInvoice) {
        this.isCompleteInvoice = isCompleteInvoice;
    }

    public int getHoldInvoiceDeleteFlag() {
        return holdInvoiceDeleteFlag;
    }

    public void setHoldInvoiceDeleteFlag(int holdInvoiceDeleteFlag) {
        this.holdInvoiceDeleteFlag = holdInvoiceDeleteFlag;
    }

    public int getIsNewHoldReceipt() {
        return isNewHoldReceipt;
    }

    public void setIsNewHoldReceipt(int isNewHoldReceipt) {
        this.isNewHoldReceipt = isNewHoldReceipt;
    }

    public int getIsBackUp() {
        return isBackUp;
    }

    public void setIsBackUp(int isBackUp) {
        this.isBackUp = isBackUp;
    }

    public String getMergePosKey() {
        return mergePosKey;
    }

    public void setMergePosKey(String mergePosKey) {
        this.mergePosKey = mergePosKey;
    }

    public String getMergeInvoiceNumber() {
        return mergeInvoiceNumber;
    }

    public void setMergeInvoiceNumber(String mergeInvoiceNumber) {
        this.mergeInvoiceNumber = mergeInvoiceNumber;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getOriginalReceiptNumber() {
        return originalReceiptNumber;
    }

    public void setOriginalReceiptNumber(String originalReceiptNumber) {
        this.originalReceiptNumber = originalReceiptNumber;
    }

    /**
     * Starts as false for every new object.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSplitPOSKey() {
        return splitPOSKey;
    }

    public void setSplitPOSKey(String splitPOSKey) {
        this.splitPOSKey = splitPOSKey;
    }

    public String getSplitInvoiceNumber() {
        return splitInvoiceNumber;
    }

    public void setSplitInvoiceNumber(String splitInvoiceNumber) {
        this.splitInvoiceNumber = splitInvoiceNumber;
    }

    public String getOriginalLineNo() {
        return originalLineNo;
    }

    public void setOriginalLineNo(String originalLineNo) {
        this.originalLineNo = originalLineNo;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public String getLastEditPOSKey() {
        return lastEditPOSKey;
    }

    public void setLastEditPOSKey(String lastEditPOSKey) {
        this.lastEditPOSKey = lastEditPOSKey;
    }

    public int getIsEditBill() {
        return isEditBill;
    }

    public void setIsEditBill(int isEditBill) {
        this.isEditBill = isEditBill;
    }

    /**
     * Maps a null end date to "", so callers can use the result without a null check. For example,
     * after setEndDate(null) this returns "", and after setEndDate("x") it returns "x". Code in
     * this package that reads the endDate field directly still sees the raw null.
     */
    public String getEndDate() {
        if(endDate == null) {
            return "";
        } else {
            return endDate;
        }
    }

    /**
     * Stores the argument as given, null included; the null only disappears on the way out through
     * getEndDate.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getIsRestructuring() {
        return isRestructuring;
    }

    public void setIsRestructuring(int isRestructuring) {
        this.isRestructuring = isRestructuring;
    }

    /**
     * versionCode is private and starts at 0. No constructor sets it, so only setVersionCode
     * changes it.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Returns text, "" by default, so callers compare strings rather than test a boolean.
     */
    public String getIsChannelWiseOrder() {
        return isChannelWiseOrder;
    }

    public void setIsChannelWiseOrder(String isChannelWiseOrder) {
        this.isChannelWiseOrder = isChannelWiseOrder;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public String getSystemUniqueID() {
        return systemUniqueID;
    }

    public void setSystemUniqueID(String systemUniqueID) {
        this.systemUniqueID = systemUniqueID;
    }

    public String getChannelOrderReferenceNumber() {
        return channelOrderReferenceNumber;
    }

    public void setChannelOrderReferenceNumber(String channelOrderReferenceNumber) {
        this.channelOrderReferenceNumber = channelOrderReferenceNumber;
    }

    public String getChannelOrderReferenceID() {
        return channelOrderReferenceID;
    }

    public void setChannelOrderReferenceID(String channelOrderReferenceID) {
        this.channelOrderReferenceID = channelOrderReferenceID;
    }

    /**
     * Returns 0.0 until setSubTotal is called. It does not reflect INVOICE_TOTAL.
     */
    public double getSubTotal() {
        return subTotal;
    }

    /**
     * Stores the value as given, with no rounding and no cross-check against the String totals.
     */
    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }
}
