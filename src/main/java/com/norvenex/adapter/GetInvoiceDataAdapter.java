/*
 * Holds the values of one invoice record as a plain mutable object. It does no calculation,
 * parsing or storage of its own: each method either stores one argument in one field or returns
 * one field, and getEndDate alone turns a null into an empty string. The constructors, from the
 * empty one to ones with more than forty parameters, each fill a different subset of fields.
 * Anything a constructor does not assign keeps the default written on its declaration, so the same
 * type can carry a detailed line, a short summary or an order entry depending on how it was built.
 * The three lists are shared by reference with whoever passes them in or fetches them.
 */
package com.norvenex.adapter;

import java.util.ArrayList;

/**
 * Fields declared without a modifier are package-private, so any class in com.norvenex.adapter can
 * read or write them directly, bypassing the accessors. Only the fields marked private are
 * reachable solely through methods, and the few marked public can be written from anywhere.
 */
public class GetInvoiceDataAdapter {
    /**
     * The invoice identity and line fields start as null, not as empty strings. A getter called on
     * an object built by a constructor that skips one of them returns null, so callers that
     * concatenate, compare or parse these values must handle null first.
     */
    String INVOICE_ID = null;
    String INVOICE_NUMBER = null;
    String INVOICE_ITEMCODE = null;
    /**
     * Quantity is a boxed Double and may stay null. Unboxing it into a primitive double, as
     * ordinary arithmetic does, throws NullPointerException when neither a constructor nor
     * setINVOICE_QTY has supplied a value.
     */
    Double INVOICE_QTY = null;
    /**
     * Price, cost, totals and discounts are kept as text. Nothing in this type parses them, so a
     * value such as "12.50" is stored exactly as given, and any numeric check, rounding or
     * conversion happens in the code that reads it.
     */
    String INVOICE_PRICE = null;
    String INVOICE_ITEM_COST = null;
    String INVOICE_TOTAL = null;
    String INVOICE_DISCOUNT = null;
    /**
     * INVOICE_DATE, INVOICE_TIME and INVOICE_DATETIME are three independent fields. Setting the
     * date or the time does not rebuild the combined value, and the reverse is also true, so code
     * that changes one must update the others itself.
     */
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
     * The tax value is a boxed Double like the quantity, so it is null until assigned and unboxing
     * it before then throws NullPointerException.
     */
    Double INVOICE_TAX_VALUE = null;
    String INVOICE_SUPPLIER_ID = null;
    String INVOICE_STOCK_ID = null;
    /**
     * This is a primitive int with no initializer, so it reads 0 on any object whose constructor
     * does not take it, such as the short summary constructors. A stored 0 cannot be told apart
     * from a value that was never set.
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
     * The credit-note quantity is also a boxed Double that defaults to null. Only the constructors
     * that take the five credit-note parameters, or the matching setter, give it a value.
     */
    Double INVOICE_CREDIT_NOTE_QTY = null;
    String INVOICE_TAX_MODE = null;
    String INVOICE_CREDIT_NOTE_VALUE = null;
    String INVOICE_CREDIT_NOTE_ID = null;
    String INVOICE_CREDIT_NOTE_ITEM = null;
    String INVOICE_TABLE_CODE = null;
    String INVOICE_ORDER_TYPE = null;
    /**
     * This int flag is separate from the boolean isKOT declared further down. Writing one leaves
     * the other unchanged, so code that relies on both must set both.
     */
    int IS_KOT_ITEM = 0;
    /**
     * empId and measurement start as empty strings, while INVOICE_EMP starts as null. A
     * constructor that skips empId therefore leaves "", and one that skips INVOICE_EMP leaves
     * null.
     */
    String empId = "";
    String INVOICE_EMP = null;
    String measurement = "";
    String crnId = "";
    /**
     * No constructor assigns customerName, so it is null on every new object until setCustomerName
     * is called.
     */
    String customerName;
    /**
     * creditAmount (text) and creditAmountDouble (number) are stored separately and are never
     * synchronised. For example, setCreditAmount("250") leaves creditAmountDouble at 0.0, and
     * creditAmountDouble is public, so it can also be written directly.
     */
    String creditAmount = "";
    public double creditAmountDouble = 0.0;
    /**
     * IS_BACKUP defaults to 0. Among the constructors, only the one whose last parameter is an int
     * following measurement and INVOICE_ST_CONTROL sets it; otherwise it changes only through
     * setIS_BACKUP.
     */
    int IS_BACKUP = 0;
    int isComposite = 0;
    /**
     * isProduction is public, so writes may come either through setIsProduction or through a
     * direct field assignment, and both have the same effect.
     */
    public int isProduction = 0;
    String addons = "";
    /**
     * order_number, KOT_ID and ADVANCE_ID start as empty strings. They are filled only by the two
     * order constructors that begin with INVOICE_MAIN_NUMBER, so every other construction path
     * leaves them "".
     */
    String order_number = "";
    int vat_product = 0;
    String INVOICE_PRODUCT_TAX = "";
    String KOT_ID = "";
    String ADVANCE_ID = "";
    /**
     * pay_amount is a primitive double. The two order constructors take a boxed Double and unbox
     * it on assignment, so passing null there throws NullPointerException during construction.
     */
    double pay_amount;
    /**
     * created_by, data_category, dueDate, kot_number, credit_compelete, channelId and the fields
     * down to pickup_details have no initializer, so each is null until a constructor or setter
     * assigns it.
     */
    String created_by;
    String data_category;
    String item_remark = "";
    int is_combo = 0;
    String dueDate;
    String kot_number;
    /**
     * kot_target is an int that defaults to 0. Among the constructors, only the 46-parameter one
     * sets it, next to kot_number and credit_compelete.
     */
    int kot_target;
    String credit_compelete;
    String channelId;
    String invoice_centralise_id;
    String last_action;
    String pickup_details;
    String unique_number = "";
    String bill_note = "";
    /**
     * isFinish defaults to 0, and no constructor touches it, so only setIsFinish changes it.
     */
    int isFinish = 0;
    String start_date_time = "";
    /**
     * invoice_complete_disable starts at 1. It is the only int field here with a non-zero initial
     * value, so a freshly built object reports 1 until setInvoice_complete_disable is called, even
     * after the no-argument constructor.
     */
    int invoice_complete_disable = 1;
    /**
     * start_date_time, start_time and end_time are separate strings that default to "". None is
     * derived from another, so changing one does not change the rest.
     */
    String start_time = "";
    String end_time = "";
    String terminal_id = "";
    String centrelized_unique_id = "";
    /**
     * id has no initializer and no constructor assigns it, so it stays null until setId is called.
     */
    String id;
    /**
     * The two getter/setter pairs, getIsSelected/setIsSelected and isSelected/setSelected, both
     * read and write this one field.
     */
    private boolean isSelected = false;
    /**
     * The list starts as an empty ArrayList, so its getter returns null only if a caller has
     * explicitly set null. The getter hands back this same list object, so adding to or removing
     * from the result changes this invoice's contents.
     */
    private ArrayList<GetProductAdapter> productAdapterArrayList = new ArrayList<>();
    private String licenseKey;
    private String receiptName = "";
    private String originalReceiptNumber = "";
    /**
     * itemList and discountChargesTaxesList both hold KotDataAdapter entries. Like the product
     * list, each starts empty and is shared by reference through its getter and setter.
     */
    private ArrayList<KotDataAdapter> itemList = new ArrayList<>();
    /**
     * invoiceNumberReference is public and starts as "". It has no tie to INVOICE_NUMBER or
     * INVOICE_MAIN_NUMBER, so setting either of those leaves it unchanged.
     */
    public String invoiceNumberReference = "";
    private ArrayList<KotDataAdapter> discountChargesTaxesList = new ArrayList<>();
    private String billType = "";
    private String splitPOSKey = "";
    private String splitInvoiceNumber = "";
    /**
     * Despite its upper-case name, ORIGINAL_LINE_NUMBER is private, so unlike the other upper-case
     * fields it can be reached only through its accessors.
     */
    private String ORIGINAL_LINE_NUMBER = "";
    private boolean isKOT = false;
    public String tempInvoiceNumber = "";
    /**
     * isNewSyncEnable has no initializer, so it reads 0 until setIsNewSyncEnable assigns a value.
     */
    private int isNewSyncEnable;
    public String pgCode = "";
    /**
     * endDate is package-private and starts as null. getEndDate maps null to "", but code in the
     * same package that reads the field directly still sees null.
     */
    String endDate;
    private String duration = "";
    private int isRestructuring = 0;
    /**
     * versionCode and isRestructuring default to 0, and the channel-related strings below default
     * to "". No constructor assigns any of them.
     */
    private int versionCode = 0;
    private String isChannelWiseOrder = "";
    private String orderChannel = "";
    private String systemUniqueID = "";
    private String channelOrderReferenceNumber = "";
    private String channelOrderReferenceID = "";
    /**
     * subTotal is a double held apart from the text INVOICE_TOTAL. Setting either leaves the other
     * untouched, so an object can hold a total of "100" and a subTotal of 0.0 at the same time.
     */
    private double subTotal = 0.0;

    /**
     * Leaves every field at its declared default: for example, INVOICE_NUMBER is null, empId is
     * "", invoice_complete_disable is 1 and all three lists are empty. Callers then fill the
     * object through setters.
     */
    public GetInvoiceDataAdapter() {
    }

    /**
     * Builds a line from 30 arguments, covering the core item, price, tax, charge and cashier
     * fields plus table code, order type, IS_KOT_ITEM and empId. The cheque, card and credit-days
     * fields, INVOICE_DATETIME, INVOICE_PRODUCT_NAME, INVOICE_DELETE_FLAG, customer cash and
     * balance, CRITEM and every credit-note field are left null.
     */
    public GetInvoiceDataAdapter(String INVOICE_ID, String INVOICE_NUMBER, String INVOICE_ITEMCODE, Double INVOICE_QTY, String INVOICE_PRICE, String INVOICE_ITEM_COST, String INVOICE_TOTAL, String INVOICE_DISCOUNT, String INVOICE_DATE, String INVOICE_TIME, String INVOICE_CUSTOMER_ID, String INVOICE_PAYMENT_METHOD, String INVOICE_TOTAL_DISCOUNT, String INVOICE_MAIN_NUMBER, Double INVOICE_TAX_VALUE, String INVOICE_SUPPLIER_ID, String INVOICE_STOCK_ID, int INVOICE_ITEMTYPE_NUMBER, String INVOICE_VALUE_TYPE, String INVOICE_CHARGE_TOTAL_TAX, String INVOICE_CHARGE_TOTAL_CHARGE, String INVOICE_FULL_INVOICE_DISCOUNT, String INVOICE_REF_VALUE, String INVOICE_CASHIER, String INVOICE_ST_CONTROL, String INVOICE_TAX_MODE, String INVOICE_TABLE_CODE, String INVOICE_ORDER_TYPE, int IS_KOT_ITEM, String empId) {
        // Each argument is stored as given with no check. Two neighbouring String arguments passed
        // in swapped order are accepted without error and land in each other's fields, so call
        // sites must follow the parameter list exactly.
        this.INVOICE_ID = INVOICE_ID;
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
        // Among the constructors, only this one assigns IS_KOT_ITEM; every other construction path
        // leaves it at 0.
        this.IS_KOT_ITEM = IS_KOT_ITEM;
        this.empId = empId;
    }

    /**
     * Builds a full line from 41 arguments, adding the payment details, INVOICE_DATETIME, product
     * name, delete flag, customer cash and balance, CRITEM and the five credit-note fields. It
     * does not take a table code, order type or crnId, so these keep their defaults of null, null
     * and "".
     */
    public GetInvoiceDataAdapter(String INVOICE_ID, String INVOICE_NUMBER, String INVOICE_ITEMCODE, Double INVOICE_QTY, String INVOICE_PRICE, String INVOICE_ITEM_COST, String INVOICE_TOTAL, String INVOICE_DISCOUNT, String INVOICE_DATE, String INVOICE_TIME, String INVOICE_CUSTOMER_ID, String INVOICE_PAYMENT_METHOD, String INVOICE_TOTAL_DISCOUNT, String INVOICE_PAYMENT_CHEQUE_NO, String INVOICE_PAYMENT_CARD_NO, String INVOICE_PAYMENT_CREDIT_DAYS, String INVOICE_DATETIME, String INVOICE_PRODUCT_NAME, String INVOICE_MAIN_NUMBER, String INVOICE_DELETE_FLAG, Double INVOICE_TAX_VALUE, String INVOICE_SUPPLIER_ID, String INVOICE_STOCK_ID, int INVOICE_ITEMTYPE_NUMBER, String INVOICE_VALUE_TYPE, String INVOICE_CHARGE_TOTAL_TAX, String INVOICE_CHARGE_TOTAL_CHARGE, String INVOICE_FULL_INVOICE_DISCOUNT, String INVOICE_REF_VALUE, String INVOICE_CUSTOMER_CASH, String INVOICE_CUSTOMER_BALANCE, String INVOICE_CASHIER, String INVOICE_CRITEM, String INVOICE_ST_CONTROL, String INVOICE_CREDIT_NOTE, Double INVOICE_CREDIT_NOTE_QTY, String INVOICE_TAX_MODE, String INVOICE_CREDIT_NOTE_VALUE, String INVOICE_CREDIT_NOTE_ID, String INVOICE_CREDIT_NOTE_ITEM, String empId) {
        this.INVOICE_ID = INVOICE_ID;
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
        // The cheque number, card number and credit days are copied as three independent strings.
        // Nothing here makes one depend on INVOICE_PAYMENT_METHOD, so all three may hold values
        // whatever the method says.
        this.INVOICE_PAYMENT_CHEQUE_NO = INVOICE_PAYMENT_CHEQUE_NO;
        this.INVOICE_PAYMENT_CARD_NO = INVOICE_PAYMENT_CARD_NO;
        this.INVOICE_PAYMENT_CREDIT_DAYS = INVOICE_PAYMENT_CREDIT_DAYS;
        this.INVOICE_DATETIME = INVOICE_DATETIME;
        this.INVOICE_PRODUCT_NAME = INVOICE_PRODUCT_NAME;
        this.INVOICE_MAIN_NUMBER = INVOICE_MAIN_NUMBER;
        this.INVOICE_DELETE_FLAG = INVOICE_DELETE_FLAG;
        this.INVOICE_TAX_VALUE = INVOICE_TAX_VALUE;
        this.INVOICE_SUPPLIER_ID = INVOICE_SUPPLIER_ID;
        this.INVOICE_STOCK_ID = INVOICE_STOCK_ID;
        this.INVOICE_ITEMTYPE_NUMBER = INVOICE_ITEMTYPE_NUMBER;
        this.INVOICE_VALUE_TYPE = INVOICE_VALUE_TYPE;
        this.INVOICE_CHARGE_TOTAL_TAX = INVOICE_CHARGE_TOTAL_TAX;
        this.INVOICE_CHARGE_TOTAL_CHARGE = INVOICE_CHARGE_TOTAL_CHARGE;
        this.INVOICE_FULL_INVOICE_DISCOUNT = INVOICE_FULL_INVOICE_DISCOUNT;
        this.INVOICE_REF_VALUE = INVOICE_REF_VALUE;
        this.INVOICE_CUSTOMER_CASH = INVOICE_CUSTOMER_CASH;
        this.INVOICE_CUSTOMER_BALANCE = INVOICE_CUSTOMER_BALANCE;
        this.INVOICE_CASHIER = INVOICE_CASHIER;
        this.INVOICE_CRITEM = INVOICE_CRITEM;
        this.INVOICE_ST_CONTROL = INVOICE_ST_CONTROL;
        this.INVOICE_CREDIT_NOTE = INVOICE_CREDIT_NOTE;
        this.INVOICE_CREDIT_NOTE_QTY = INVOICE_CREDIT_NOTE_QTY;
        this.INVOICE_TAX_MODE = INVOICE_TAX_MODE;
        this.INVOICE_CREDIT_NOTE_VALUE = INVOICE_CREDIT_NOTE_VALUE;
        this.INVOICE_CREDIT_NOTE_ID = INVOICE_CREDIT_NOTE_ID;
        this.INVOICE_CREDIT_NOTE_ITEM = INVOICE_CREDIT_NOTE_ITEM;
        this.empId = empId;
    }

    /**
     * Matches the 41-argument constructor assignment for assignment, with one extra String
     * appended at the end that fills crnId. A caller moving from one to the other only adds that
     * last argument.
     */
    public GetInvoiceDataAdapter(String INVOICE_ID, String INVOICE_NUMBER, String INVOICE_ITEMCODE, Double INVOICE_QTY, String INVOICE_PRICE, String INVOICE_ITEM_COST, String INVOICE_TOTAL, String INVOICE_DISCOUNT, String INVOICE_DATE, String INVOICE_TIME, String INVOICE_CUSTOMER_ID, String INVOICE_PAYMENT_METHOD, String INVOICE_TOTAL_DISCOUNT, String INVOICE_PAYMENT_CHEQUE_NO, String INVOICE_PAYMENT_CARD_NO, String INVOICE_PAYMENT_CREDIT_DAYS, String INVOICE_DATETIME, String INVOICE_PRODUCT_NAME, String INVOICE_MAIN_NUMBER, String INVOICE_DELETE_FLAG, Double INVOICE_TAX_VALUE, String INVOICE_SUPPLIER_ID, String INVOICE_STOCK_ID, int INVOICE_ITEMTYPE_NUMBER, String INVOICE_VALUE_TYPE, String INVOICE_CHARGE_TOTAL_TAX, String INVOICE_CHARGE_TOTAL_CHARGE, String INVOICE_FULL_INVOICE_DISCOUNT, String INVOICE_REF_VALUE, String INVOICE_CUSTOMER_CASH, String INVOICE_CUSTOMER_BALANCE, String INVOICE_CASHIER, String INVOICE_CRITEM, String INVOICE_ST_CONTROL, String INVOICE_CREDIT_NOTE, Double INVOICE_CREDIT_NOTE_QTY, String INVOICE_TAX_MODE, String INVOICE_CREDIT_NOTE_VALUE, String INVOICE_CREDIT_NOTE_ID, String INVOICE_CREDIT_NOTE_ITEM, String empId, String crnId) {
        this.INVOICE_ID = INVOICE_ID;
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
        this.INVOICE_PAYMENT_CHEQUE_NO = INVOICE_PAYMENT_CHEQUE_NO;
        this.INVOICE_PAYMENT_CARD_NO = INVOICE_PAYMENT_CARD_NO;
        this.INVOICE_PAYMENT_CREDIT_DAYS = INVOICE_PAYMENT_CREDIT_DAYS;
        this.INVOICE_DATETIME = INVOICE_DATETIME;
        this.INVOICE_PRODUCT_NAME = INVOICE_PRODUCT_NAME;
        this.INVOICE_MAIN_NUMBER = INVOICE_MAIN_NUMBER;
        this.INVOICE_DELETE_FLAG = INVOICE_DELETE_FLAG;
        this.INVOICE_TAX_VALUE = INVOICE_TAX_VALUE;
        this.INVOICE_SUPPLIER_ID = INVOICE_SUPPLIER_ID;
        this.INVOICE_STOCK_ID = INVOICE_STOCK_ID;
        this.INVOICE_ITEMTYPE_NUMBER = INVOICE_ITEMTYPE_NUMBER;
        this.INVOICE_VALUE_TYPE = INVOICE_VALUE_TYPE;
        this.INVOICE_CHARGE_TOTAL_TAX = INVOICE_CHARGE_TOTAL_TAX;
        this.INVOICE_CHARGE_TOTAL_CHARGE = INVOICE_CHARGE_TOTAL_CHARGE;
        this.INVOICE_FULL_INVOICE_DISCOUNT = INVOICE_FULL_INVOICE_DISCOUNT;
        this.INVOICE_REF_VALUE = INVOICE_REF_VALUE;
        this.INVOICE_CUSTOMER_CASH = INVOICE_CUSTOMER_CASH;
        this.INVOICE_CUSTOMER_BALANCE = INVOICE_CUSTOMER_BALANCE;
        this.INVOICE_CASHIER = INVOICE_CASHIER;
        this.INVOICE_CRITEM = INVOICE_CRITEM;
        this.INVOICE_ST_CONTROL = INVOICE_ST_CONTROL;
        this.INVOICE_CREDIT_NOTE = INVOICE_CREDIT_NOTE;
        this.INVOICE_CREDIT_NOTE_QTY = INVOICE_CREDIT_NOTE_QTY;
        this.INVOICE_TAX_MODE = INVOICE_TAX_MODE;
        this.INVOICE_CREDIT_NOTE_VALUE = INVOICE_CREDIT_NOTE_VALUE;
        this.INVOICE_CREDIT_NOTE_ID = INVOICE_CREDIT_NOTE_ID;
        this.INVOICE_CREDIT_NOTE_ITEM = INVOICE_CREDIT_NOTE_ITEM;
        this.empId = empId;
        // crnId is stored separately from INVOICE_CREDIT_NOTE_ID; setting one does not copy into
        // the other.
        this.crnId = crnId;
    }

    /**
     * Builds a 44-argument line: the 42-argument set followed by INVOICE_ORDER_TYPE and then
     * addons. The 46-argument constructor puts addons directly after crnId and takes no order
     * type, so callers moving between the two must reorder their arguments.
     */
    public GetInvoiceDataAdapter(String INVOICE_ID, String INVOICE_NUMBER, String INVOICE_ITEMCODE, Double INVOICE_QTY, String INVOICE_PRICE, String INVOICE_ITEM_COST, String INVOICE_TOTAL, String INVOICE_DISCOUNT, String INVOICE_DATE, String INVOICE_TIME, String INVOICE_CUSTOMER_ID, String INVOICE_PAYMENT_METHOD, String INVOICE_TOTAL_DISCOUNT, String INVOICE_PAYMENT_CHEQUE_NO, String INVOICE_PAYMENT_CARD_NO, String INVOICE_PAYMENT_CREDIT_DAYS, String INVOICE_DATETIME, String INVOICE_PRODUCT_NAME, String INVOICE_MAIN_NUMBER, String INVOICE_DELETE_FLAG, Double INVOICE_TAX_VALUE, String INVOICE_SUPPLIER_ID, String INVOICE_STOCK_ID, int INVOICE_ITEMTYPE_NUMBER, String INVOICE_VALUE_TYPE, String INVOICE_CHARGE_TOTAL_TAX, String INVOICE_CHARGE_TOTAL_CHARGE, String INVOICE_FULL_INVOICE_DISCOUNT, String INVOICE_REF_VALUE, String INVOICE_CUSTOMER_CASH, String INVOICE_CUSTOMER_BALANCE, String INVOICE_CASHIER, String INVOICE_CRITEM, String INVOICE_ST_CONTROL, String INVOICE_CREDIT_NOTE, Double INVOICE_CREDIT_NOTE_QTY, String INVOICE_TAX_MODE, String INVOICE_CREDIT_NOTE_VALUE, String INVOICE_CREDIT_NOTE_ID, String INVOICE_CREDIT_NOTE_ITEM, String empId, String crnId, String INVOICE_ORDER_TYPE, String addons) {
        this.INVOICE_ID = INVOICE_ID;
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
        this.INVOICE_PAYMENT_CHEQUE_NO = INVOICE_PAYMENT_CHEQUE_NO;
        this.INVOICE_PAYMENT_CARD_NO = INVOICE_PAYMENT_CARD_NO;
        this.INVOICE_PAYMENT_CREDIT_DAYS = INVOICE_PAYMENT_CREDIT_DAYS;
        this.INVOICE_DATETIME = INVOICE_DATETIME;
        this.INVOICE_PRODUCT_NAME = INVOICE_PRODUCT_NAME;
        this.INVOICE_MAIN_NUMBER = INVOICE_MAIN_NUMBER;
        this.INVOICE_DELETE_FLAG = INVOICE_DELETE_FLAG;
        this.INVOICE_TAX_VALUE = INVOICE_TAX_VALUE;
        this.INVOICE_SUPPLIER_ID = INVOICE_SUPPLIER_ID;
        this.INVOICE_STOCK_ID = INVOICE_STOCK_ID;
        this.INVOICE_ITEMTYPE_NUMBER = INVOICE_ITEMTYPE_NUMBER;
        this.INVOICE_VALUE_TYPE = INVOICE_VALUE_TYPE;
        this.INVOICE_CHARGE_TOTAL_TAX = INVOICE_CHARGE_TOTAL_TAX;
        this.INVOICE_CHARGE_TOTAL_CHARGE = INVOICE_CHARGE_TOTAL_CHARGE;
        this.INVOICE_FULL_INVOICE_DISCOUNT = INVOICE_FULL_INVOICE_DISCOUNT;
        this.INVOICE_REF_VALUE = INVOICE_REF_VALUE;
        this.INVOICE_CUSTOMER_CASH = INVOICE_CUSTOMER_CASH;
        this.INVOICE_CUSTOMER_BALANCE = INVOICE_CUSTOMER_BALANCE;
        this.INVOICE_CASHIER = INVOICE_CASHIER;
        this.INVOICE_CRITEM = INVOICE_CRITEM;
        this.INVOICE_ST_CONTROL = INVOICE_ST_CONTROL;
        this.INVOICE_CREDIT_NOTE = INVOICE_CREDIT_NOTE;
        this.INVOICE_CREDIT_NOTE_QTY = INVOICE_CREDIT_NOTE_QTY;
        this.INVOICE_TAX_MODE = INVOICE_TAX_MODE;
        this.INVOICE_CREDIT_NOTE_VALUE = INVOICE_CREDIT_NOTE_VALUE;
        this.INVOICE_CREDIT_NOTE_ID = INVOICE_CREDIT_NOTE_ID;
        this.INVOICE_CREDIT_NOTE_ITEM = INVOICE_CREDIT_NOTE_ITEM;
        this.empId = empId;
        this.crnId = crnId;
        // The order type is assigned here, but the 46-argument constructor has no such parameter,
        // so an object built there keeps INVOICE_ORDER_TYPE at null.
        this.INVOICE_ORDER_TYPE = INVOICE_ORDER_TYPE;
        this.addons = addons;
    }

    /**
     * Builds a 46-argument line: the 42-argument set plus addons, kot_number, kot_target and
     * credit_compelete. The first three assignments write those trailing fields before the shared
     * ones; the order is harmless because every statement writes a different field.
     * INVOICE_ORDER_TYPE and INVOICE_TABLE_CODE stay null.
     */
    public GetInvoiceDataAdapter(String INVOICE_ID, String INVOICE_NUMBER, String INVOICE_ITEMCODE, Double INVOICE_QTY, String INVOICE_PRICE, String INVOICE_ITEM_COST, String INVOICE_TOTAL, String INVOICE_DISCOUNT, String INVOICE_DATE, String INVOICE_TIME, String INVOICE_CUSTOMER_ID, String INVOICE_PAYMENT_METHOD, String INVOICE_TOTAL_DISCOUNT, String INVOICE_PAYMENT_CHEQUE_NO, String INVOICE_PAYMENT_CARD_NO, String INVOICE_PAYMENT_CREDIT_DAYS, String INVOICE_DATETIME, String INVOICE_PRODUCT_NAME, String INVOICE_MAIN_NUMBER, String INVOICE_DELETE_FLAG, Double INVOICE_TAX_VALUE, String INVOICE_SUPPLIER_ID, String INVOICE_STOCK_ID, int INVOICE_ITEMTYPE_NUMBER, String INVOICE_VALUE_TYPE, String INVOICE_CHARGE_TOTAL_TAX, String INVOICE_CHARGE_TOTAL_CHARGE, String INVOICE_FULL_INVOICE_DISCOUNT, String INVOICE_REF_VALUE, String INVOICE_CUSTOMER_CASH, String INVOICE_CUSTOMER_BALANCE, String INVOICE_CASHIER, String INVOICE_CRITEM, String INVOICE_ST_CONTROL, String INVOICE_CREDIT_NOTE, Double INVOICE_CREDIT_NOTE_QTY, String INVOICE_TAX_MODE, String INVOICE_CREDIT_NOTE_VALUE, String INVOICE_CREDIT_NOTE_ID, String INVOICE_CREDIT_NOTE_ITEM, String empId, String crnId, String addons, String kot_number, int kot_target, String credit_compelete) {
        this.kot_number = kot_number;
        this.kot_target = kot_target;
        this.credit_compelete = credit_compelete;
        this.INVOICE_ID = INVOICE_ID;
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
        this.INVOICE_PAYMENT_CHEQUE_NO = INVOICE_PAYMENT_CHEQUE_NO;
        this.INVOICE_PAYMENT_CARD_NO = INVOICE_PAYMENT_CARD_NO;
        this.INVOICE_PAYMENT_CREDIT_DAYS = INVOICE_PAYMENT_CREDIT_DAYS;
        this.INVOICE_DATETIME = INVOICE_DATETIME;
        this.INVOICE_PRODUCT_NAME = INVOICE_PRODUCT_NAME;
        this.INVOICE_MAIN_NUMBER = INVOICE_MAIN_NUMBER;
        this.INVOICE_DELETE_FLAG = INVOICE_DELETE_FLAG;
        this.INVOICE_TAX_VALUE = INVOICE_TAX_VALUE;
        this.INVOICE_SUPPLIER_ID = INVOICE_SUPPLIER_ID;
        this.INVOICE_STOCK_ID = INVOICE_STOCK_ID;
        this.INVOICE_ITEMTYPE_NUMBER = INVOICE_ITEMTYPE_NUMBER;
        this.INVOICE_VALUE_TYPE = INVOICE_VALUE_TYPE;
        this.INVOICE_CHARGE_TOTAL_TAX = INVOICE_CHARGE_TOTAL_TAX;
        this.INVOICE_CHARGE_TOTAL_CHARGE = INVOICE_CHARGE_TOTAL_CHARGE;
        this.INVOICE_FULL_INVOICE_DISCOUNT = INVOICE_FULL_INVOICE_DISCOUNT;
        this.INVOICE_REF_VALUE = INVOICE_REF_VALUE;
        this.INVOICE_CUSTOMER_CASH = INVOICE_CUSTOMER_CASH;
        this.INVOICE_CUSTOMER_BALANCE = INVOICE_CUSTOMER_BALANCE;
        this.INVOICE_CASHIER = INVOICE_CASHIER;
        this.INVOICE_CRITEM = INVOICE_CRITEM;
        this.INVOICE_ST_CONTROL = INVOICE_ST_CONTROL;
        this.INVOICE_CREDIT_NOTE = INVOICE_CREDIT_NOTE;
        this.INVOICE_CREDIT_NOTE_QTY = INVOICE_CREDIT_NOTE_QTY;
        this.INVOICE_TAX_MODE = INVOICE_TAX_MODE;
        this.INVOICE_CREDIT_NOTE_VALUE = INVOICE_CREDIT_NOTE_VALUE;
        this.INVOICE_CREDIT_NOTE_ID = INVOICE_CREDIT_NOTE_ID;
        this.INVOICE_CREDIT_NOTE_ITEM = INVOICE_CREDIT_NOTE_ITEM;
        this.empId = empId;
        this.crnId = crnId;
        this.addons = addons;
    }

    /**
     * Builds a 39-argument line with a different tail order: after CRITEM come TAX_MODE,
     * TABLE_CODE, ORDER_TYPE, INVOICE_EMP, measurement and finally INVOICE_ST_CONTROL. It takes no
     * credit-note fields and no empId, so empId stays "" while INVOICE_EMP receives the value.
     */
    public GetInvoiceDataAdapter(String INVOICE_ID, String INVOICE_NUMBER, String INVOICE_ITEMCODE, Double INVOICE_QTY, String INVOICE_PRICE, String INVOICE_ITEM_COST, String INVOICE_TOTAL, String INVOICE_DISCOUNT, String INVOICE_DATE, String INVOICE_TIME, String INVOICE_CUSTOMER_ID, String INVOICE_PAYMENT_METHOD, String INVOICE_TOTAL_DISCOUNT, String INVOICE_PAYMENT_CHEQUE_NO, String INVOICE_PAYMENT_CARD_NO, String INVOICE_PAYMENT_CREDIT_DAYS, String INVOICE_DATETIME, String INVOICE_PRODUCT_NAME, String INVOICE_MAIN_NUMBER, String INVOICE_DELETE_FLAG, Double INVOICE_TAX_VALUE, String INVOICE_SUPPLIER_ID, String INVOICE_STOCK_ID, int INVOICE_ITEMTYPE_NUMBER, String INVOICE_VALUE_TYPE, String INVOICE_CHARGE_TOTAL_TAX, String INVOICE_CHARGE_TOTAL_CHARGE, String INVOICE_FULL_INVOICE_DISCOUNT, String INVOICE_REF_VALUE, String INVOICE_CUSTOMER_CASH, String INVOICE_CUSTOMER_BALANCE, String INVOICE_CASHIER, String INVOICE_CRITEM, String INVOICE_TAX_MODE, String INVOICE_TABLE_CODE, String INVOICE_ORDER_TYPE, String INVOICE_EMP, String measurement, String INVOICE_ST_CONTROL) {
        this.INVOICE_ID = INVOICE_ID;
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
        this.INVOICE_PAYMENT_CHEQUE_NO = INVOICE_PAYMENT_CHEQUE_NO;
        this.INVOICE_PAYMENT_CARD_NO = INVOICE_PAYMENT_CARD_NO;
        this.INVOICE_PAYMENT_CREDIT_DAYS = INVOICE_PAYMENT_CREDIT_DAYS;
        this.INVOICE_DATETIME = INVOICE_DATETIME;
        this.INVOICE_PRODUCT_NAME = INVOICE_PRODUCT_NAME;
        this.INVOICE_MAIN_NUMBER = INVOICE_MAIN_NUMBER;
        this.INVOICE_DELETE_FLAG = INVOICE_DELETE_FLAG;
        this.INVOICE_TAX_VALUE = INVOICE_TAX_VALUE;
        this.INVOICE_SUPPLIER_ID = INVOICE_SUPPLIER_ID;
        this.INVOICE_STOCK_ID = INVOICE_STOCK_ID;
        this.INVOICE_ITEMTYPE_NUMBER = INVOICE_ITEMTYPE_NUMBER;
        this.INVOICE_VALUE_TYPE = INVOICE_VALUE_TYPE;
        this.INVOICE_CHARGE_TOTAL_TAX = INVOICE_CHARGE_TOTAL_TAX;
        this.INVOICE_CHARGE_TOTAL_CHARGE = INVOICE_CHARGE_TOTAL_CHARGE;
        this.INVOICE_FULL_INVOICE_DISCOUNT = INVOICE_FULL_INVOICE_DISCOUNT;
        this.INVOICE_REF_VALUE = INVOICE_REF_VALUE;
        this.INVOICE_CUSTOMER_CASH = INVOICE_CUSTOMER_CASH;
        this.INVOICE_CUSTOMER_BALANCE = INVOICE_CUSTOMER_BALANCE;
        this.INVOICE_CASHIER = INVOICE_CASHIER;
        this.INVOICE_CRITEM = INVOICE_CRITEM;
        this.INVOICE_TAX_MODE = INVOICE_TAX_MODE;
        this.INVOICE_TABLE_CODE = INVOICE_TABLE_CODE;
        this.INVOICE_ORDER_TYPE = INVOICE_ORDER_TYPE;
        this.INVOICE_EMP = INVOICE_EMP;
        this.measurement = measurement;
        // INVOICE_ST_CONTROL is the last parameter here, whereas in the 41-argument family it
        // follows CRITEM. A caller adapting a call from that family must move this argument to the
        // end.
        this.INVOICE_ST_CONTROL = INVOICE_ST_CONTROL;
    }

    /**
     * Identical to the 39-argument constructor except for a trailing int that sets IS_BACKUP.
     * Omitting that int selects the other overload and leaves IS_BACKUP at 0.
     */
    public GetInvoiceDataAdapter(String INVOICE_ID, String INVOICE_NUMBER, String INVOICE_ITEMCODE, Double INVOICE_QTY, String INVOICE_PRICE, String INVOICE_ITEM_COST, String INVOICE_TOTAL, String INVOICE_DISCOUNT, String INVOICE_DATE, String INVOICE_TIME, String INVOICE_CUSTOMER_ID, String INVOICE_PAYMENT_METHOD, String INVOICE_TOTAL_DISCOUNT, String INVOICE_PAYMENT_CHEQUE_NO, String INVOICE_PAYMENT_CARD_NO, String INVOICE_PAYMENT_CREDIT_DAYS, String INVOICE_DATETIME, String INVOICE_PRODUCT_NAME, String INVOICE_MAIN_NUMBER, String INVOICE_DELETE_FLAG, Double INVOICE_TAX_VALUE, String INVOICE_SUPPLIER_ID, String INVOICE_STOCK_ID, int INVOICE_ITEMTYPE_NUMBER, String INVOICE_VALUE_TYPE, String INVOICE_CHARGE_TOTAL_TAX, String INVOICE_CHARGE_TOTAL_CHARGE, String INVOICE_FULL_INVOICE_DISCOUNT, String INVOICE_REF_VALUE, String INVOICE_CUSTOMER_CASH, String INVOICE_CUSTOMER_BALANCE, String INVOICE_CASHIER, String INVOICE_CRITEM, String INVOICE_TAX_MODE, String INVOICE_TABLE_CODE, String INVOICE_ORDER_TYPE, String INVOICE_EMP, String measurement, String INVOICE_ST_CONTROL, int IS_BACKUP) {
        this.INVOICE_ID = INVOICE_ID;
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
        this.INVOICE_PAYMENT_CHEQUE_NO = INVOICE_PAYMENT_CHEQUE_NO;
        this.INVOICE_PAYMENT_CARD_NO = INVOICE_PAYMENT_CARD_NO;
        this.INVOICE_PAYMENT_CREDIT_DAYS = INVOICE_PAYMENT_CREDIT_DAYS;
        this.INVOICE_DATETIME = INVOICE_DATETIME;
        this.INVOICE_PRODUCT_NAME = INVOICE_PRODUCT_NAME;
        this.INVOICE_MAIN_NUMBER = INVOICE_MAIN_NUMBER;
        this.INVOICE_DELETE_FLAG = INVOICE_DELETE_FLAG;
        this.INVOICE_TAX_VALUE = INVOICE_TAX_VALUE;
        this.INVOICE_SUPPLIER_ID = INVOICE_SUPPLIER_ID;
        this.INVOICE_STOCK_ID = INVOICE_STOCK_ID;
        this.INVOICE_ITEMTYPE_NUMBER = INVOICE_ITEMTYPE_NUMBER;
        this.INVOICE_VALUE_TYPE = INVOICE_VALUE_TYPE;
        this.INVOICE_CHARGE_TOTAL_TAX = INVOICE_CHARGE_TOTAL_TAX;
        this.INVOICE_CHARGE_TOTAL_CHARGE = INVOICE_CHARGE_TOTAL_CHARGE;
        this.INVOICE_FULL_INVOICE_DISCOUNT = INVOICE_FULL_INVOICE_DISCOUNT;
        this.INVOICE_REF_VALUE = INVOICE_REF_VALUE;
        this.INVOICE_CUSTOMER_CASH = INVOICE_CUSTOMER_CASH;
        this.INVOICE_CUSTOMER_BALANCE = INVOICE_CUSTOMER_BALANCE;
        this.INVOICE_CASHIER = INVOICE_CASHIER;
        this.INVOICE_CRITEM = INVOICE_CRITEM;
        this.INVOICE_TAX_MODE = INVOICE_TAX_MODE;
        this.INVOICE_TABLE_CODE = INVOICE_TABLE_CODE;
        this.INVOICE_ORDER_TYPE = INVOICE_ORDER_TYPE;
        this.INVOICE_EMP = INVOICE_EMP;
        this.measurement = measurement;
        this.INVOICE_ST_CONTROL = INVOICE_ST_CONTROL;
        this.IS_BACKUP = IS_BACKUP;
    }

    /**
     * Builds a short summary from four strings in the order invoice number, main number, total,
     * table code. Every other field keeps its default, so for example INVOICE_QTY is null and
     * empId is "".
     */
    public GetInvoiceDataAdapter(String INVOICE_NUMBER, String INVOICE_MAIN_NUMBER, String INVOICE_TOTAL, String INVOICE_TABLE_CODE) {
        this.INVOICE_NUMBER = INVOICE_NUMBER;
        this.INVOICE_TOTAL = INVOICE_TOTAL;
        this.INVOICE_MAIN_NUMBER = INVOICE_MAIN_NUMBER;
        this.INVOICE_TABLE_CODE = INVOICE_TABLE_CODE;
    }

    /**
     * Takes the same first four strings in the same order as the four-argument summary, then adds
     * date, time and customer id. The seven String parameters share one type, so the argument
     * order is the only thing that keeps the values apart.
     */
    public GetInvoiceDataAdapter(String INVOICE_NUMBER, String INVOICE_MAIN_NUMBER, String INVOICE_TOTAL, String INVOICE_TABLE_CODE, String INVOICE_DATE, String INVOICE_TIME, String INVOICE_CUSTOMER_ID) {
        this.INVOICE_NUMBER = INVOICE_NUMBER;
        this.INVOICE_TOTAL = INVOICE_TOTAL;
        this.INVOICE_MAIN_NUMBER = INVOICE_MAIN_NUMBER;
        this.INVOICE_TABLE_CODE = INVOICE_TABLE_CODE;
        this.INVOICE_DATE = INVOICE_DATE;
        this.INVOICE_TIME = INVOICE_TIME;
        this.INVOICE_CUSTOMER_ID = INVOICE_CUSTOMER_ID;
    }

    /**
     * Builds an order entry from 12 arguments. It starts with INVOICE_MAIN_NUMBER and never sets
     * INVOICE_NUMBER, so INVOICE_NUMBER stays null. The boxed pay_amount must be non-null because
     * it is unboxed into a primitive field.
     */
    public GetInvoiceDataAdapter(String INVOICE_MAIN_NUMBER, String order_number, String KOT_ID, String ADVANCE_ID, String INVOICE_DATE, String INVOICE_TIME, String INVOICE_TABLE_CODE, String INVOICE_CUSTOMER_ID, String INVOICE_TOTAL, Double pay_amount, String created_by, String data_category) {
        this.INVOICE_MAIN_NUMBER = INVOICE_MAIN_NUMBER;
        this.order_number = order_number;
        this.KOT_ID = KOT_ID;
        this.ADVANCE_ID = ADVANCE_ID;
        // This assignment unboxes the Double argument. A null here throws NullPointerException
        // before the remaining fields are assigned.
        this.pay_amount = pay_amount;
        this.created_by = created_by;
        this.INVOICE_DATE = INVOICE_DATE;
        this.INVOICE_TIME = INVOICE_TIME;
        this.INVOICE_TABLE_CODE = INVOICE_TABLE_CODE;
        this.INVOICE_CUSTOMER_ID = INVOICE_CUSTOMER_ID;
        this.INVOICE_TOTAL = INVOICE_TOTAL;
        this.data_category = data_category;
    }

    /**
     * Has the same first 12 parameters as the order constructor above, then dueDate and channelId.
     * Without those two trailing arguments, both fields stay null.
     */
    public GetInvoiceDataAdapter(String INVOICE_MAIN_NUMBER, String order_number, String KOT_ID, String ADVANCE_ID, String INVOICE_DATE, String INVOICE_TIME, String INVOICE_TABLE_CODE, String INVOICE_CUSTOMER_ID, String INVOICE_TOTAL, Double pay_amount, String created_by, String data_category, String dueDate, String channelId) {
        this.INVOICE_MAIN_NUMBER = INVOICE_MAIN_NUMBER;
        this.order_number = order_number;
        this.KOT_ID = KOT_ID;
        this.ADVANCE_ID = ADVANCE_ID;
        this.pay_amount = pay_amount;
        this.created_by = created_by;
        this.INVOICE_DATE = INVOICE_DATE;
        this.INVOICE_TIME = INVOICE_TIME;
        this.INVOICE_TABLE_CODE = INVOICE_TABLE_CODE;
        this.INVOICE_CUSTOMER_ID = INVOICE_CUSTOMER_ID;
        this.INVOICE_TOTAL = INVOICE_TOTAL;
        this.data_category = data_category;
        this.dueDate = dueDate;
        this.channelId = channelId;
    }

    /**
     * The accessors from here on store and return values as they are: setters accept null and do
     * no trimming, parsing or range checks, and getters return exactly what was stored.
     */
    public String getINVOICE_CASHIER() {
        return INVOICE_CASHIER;
    }

    public void setINVOICE_CASHIER(String INVOICE_CASHIER) {
        this.INVOICE_CASHIER = INVOICE_CASHIER;
    }

    /**
     * The setter for this field comes several methods later. The pair still reads and writes one
     * field, and the value stays null unless a constructor that takes it or the setter supplied
     * one.
     */
    public String getINVOICE_FULL_INVOICE_DISCOUNT() {
        return INVOICE_FULL_INVOICE_DISCOUNT;
    }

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

    /**
     * Returns 0 for any object whose constructor skipped this field, because the field is a
     * primitive int.
     */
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
     * Returns the boxed value, which may be null. For example, double q = line.getINVOICE_QTY();
     * throws NullPointerException when no quantity was supplied, so callers that unbox must check
     * for null first.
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

    /**
     * Returns the total as text, exactly as stored. It is unrelated to getSubTotal, which reads a
     * separate double.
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

    /**
     * The date getter and setter touch only INVOICE_DATE. The combined INVOICE_DATETIME is not
     * refreshed, so readers of both may see values that disagree.
     */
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
     * Returns INVOICE_DATETIME, which only the longer line constructors or this field's setter
     * assign. On the shorter paths it stays null.
     */
    public String getINVOICE_DATETIME() {
        return INVOICE_DATETIME;
    }

    public void setINVOICE_DATETIME(String INVOICE_DATETIME) {
        this.INVOICE_DATETIME = INVOICE_DATETIME;
    }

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

    public String getINVOICE_DELETE_FLAG() {
        return INVOICE_DELETE_FLAG;
    }

    public void setINVOICE_DELETE_FLAG(String INVOICE_DELETE_FLAG) {
        this.INVOICE_DELETE_FLAG = INVOICE_DELETE_FLAG;
    }

    /**
     * Returns the boxed tax value, which may be null. The same unboxing rule as for the quantity
     * applies.
     */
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
     * The matching setter, setINVOICE_CRITEM, sits further down, after the credit-note accessors.
     * Both act on this one field.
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
     * Returns the boxed credit-note quantity. It is null unless one of the credit-note
     * constructors or the setter gave it a value.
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
     * Writes the field read by getINVOICE_CRITEM above; the two methods are simply apart in the
     * class.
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
     * Reads the int IS_KOT_ITEM, not the boolean read by isKOT. The two can disagree because
     * nothing keeps them in step.
     */
    public int getIS_KOT_ITEM() {
        return IS_KOT_ITEM;
    }

    public void setIS_KOT_ITEM(int IS_KOT_ITEM) {
        this.IS_KOT_ITEM = IS_KOT_ITEM;
    }

    /**
     * Returns empId, which defaults to "". It is distinct from INVOICE_EMP, which defaults to null
     * and is filled by the 39- and 40-argument constructors instead.
     */
    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getINVOICE_EMP() {
        return INVOICE_EMP;
    }

    public void setINVOICE_EMP(String INVOICE_EMP) {
        this.INVOICE_EMP = INVOICE_EMP;
    }

    public String getMeasurement() {
        return measurement;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    /**
     * Returns crnId, which defaults to "" and is assigned by the 42-, 44- and 46-argument
     * constructors. It is unrelated to INVOICE_CREDIT_NOTE_ID.
     */
    public String getCrnId() {
        return crnId;
    }

    public void setCrnId(String crnId) {
        this.crnId = crnId;
    }

    /**
     * Returns null until setCustomerName is called, because no constructor assigns this field.
     */
    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Returns the text credit amount only. getCreditAmountDouble reads a separate numeric field,
     * so after setCreditAmount("75") that method still returns whatever double was last stored.
     */
    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    /**
     * Returns 0 unless the 40-argument constructor or setIS_BACKUP supplied another value.
     */
    public int getIS_BACKUP() {
        return IS_BACKUP;
    }

    public void setIS_BACKUP(int IS_BACKUP) {
        this.IS_BACKUP = IS_BACKUP;
    }

    public int getIsComposite() {
        return isComposite;
    }

    public void setIsComposite(int isComposite) {
        this.isComposite = isComposite;
    }

    public String getAddons() {
        return addons;
    }

    public void setAddons(String addons) {
        this.addons = addons;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public int getVat_product() {
        return vat_product;
    }

    public void setVat_product(int vat_product) {
        this.vat_product = vat_product;
    }

    public String getINVOICE_PRODUCT_TAX() {
        return INVOICE_PRODUCT_TAX;
    }

    public void setINVOICE_PRODUCT_TAX(String INVOICE_PRODUCT_TAX) {
        this.INVOICE_PRODUCT_TAX = INVOICE_PRODUCT_TAX;
    }

    public String getKOT_ID() {
        return KOT_ID;
    }

    public void setKOT_ID(String KOT_ID) {
        this.KOT_ID = KOT_ID;
    }

    public String getADVANCE_ID() {
        return ADVANCE_ID;
    }

    public void setADVANCE_ID(String ADVANCE_ID) {
        this.ADVANCE_ID = ADVANCE_ID;
    }

    /**
     * Returns a primitive double, so it yields 0.0 rather than null when never set. The setter
     * also takes a primitive, so it cannot store null.
     */
    public double getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(double pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getData_category() {
        return data_category;
    }

    public void setData_category(String data_category) {
        this.data_category = data_category;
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

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * kot_number defaults to null and is assigned only by the 46-argument constructor or this
     * field's setter.
     */
    public String getKot_number() {
        return kot_number;
    }

    public void setKot_number(String kot_number) {
        this.kot_number = kot_number;
    }

    /**
     * kot_target reads 0 until the 46-argument constructor or setKot_target assigns it.
     */
    public int getKot_target() {
        return kot_target;
    }

    public void setKot_target(int kot_target) {
        this.kot_target = kot_target;
    }

    /**
     * credit_compelete is returned under its own spelling and defaults to null. Only the
     * 46-argument constructor or this setter writes it.
     */
    public String getCredit_compelete() {
        return credit_compelete;
    }

    public void setCredit_compelete(String credit_compelete) {
        this.credit_compelete = credit_compelete;
    }

    /**
     * channelId is set by the 14-argument order constructor or by this setter; otherwise it stays
     * null.
     */
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getInvoice_centralise_id() {
        return invoice_centralise_id;
    }

    public void setInvoice_centralise_id(String invoice_centralise_id) {
        this.invoice_centralise_id = invoice_centralise_id;
    }

    public String getLast_action() {
        return last_action;
    }

    public void setLast_action(String last_action) {
        this.last_action = last_action;
    }

    public String getPickup_details() {
        return pickup_details;
    }

    public void setPickup_details(String pickup_details) {
        this.pickup_details = pickup_details;
    }

    public String getUnique_number() {
        return unique_number;
    }

    public void setUnique_number(String unique_number) {
        this.unique_number = unique_number;
    }

    public String getBill_note() {
        return bill_note;
    }

    public void setBill_note(String bill_note) {
        this.bill_note = bill_note;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getStart_date_time() {
        return start_date_time;
    }

    public void setStart_date_time(String start_date_time) {
        this.start_date_time = start_date_time;
    }

    /**
     * Returns 1 on a new object because of the field's initializer, not 0 as for the other int
     * flags.
     */
    public int getInvoice_complete_disable() {
        return invoice_complete_disable;
    }

    public void setInvoice_complete_disable(int invoice_complete_disable) {
        this.invoice_complete_disable = invoice_complete_disable;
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

    public String getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public String getCentrelized_unique_id() {
        return centrelized_unique_id;
    }

    public void setCentrelized_unique_id(String centrelized_unique_id) {
        this.centrelized_unique_id = centrelized_unique_id;
    }

    /**
     * Returns null unless setId was called, since no constructor assigns this field.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * getIsSelected and isSelected return the same field, so either may be used, and a value
     * written by setIsSelected or setSelected is seen by both.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Returns the live list, not a copy: adding an entry through the result adds it to this
     * invoice.
     */
    public ArrayList<GetProductAdapter> getProductAdapterArrayList() {
        return productAdapterArrayList;
    }

    /**
     * Stores the caller's list reference. Later changes the caller makes to that list show up
     * here, and passing null replaces the initial empty list so that the getter then returns null.
     */
    public void setProductAdapterArrayList(ArrayList<GetProductAdapter> productAdapterArrayList) {
        this.productAdapterArrayList = productAdapterArrayList;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public int getIsProduction() {
        return isProduction;
    }

    public void setIsProduction(int isProduction) {
        this.isProduction = isProduction;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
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
     * Returns the item list by reference, under the same sharing rules as the product list.
     */
    public ArrayList<KotDataAdapter> getItemList() {
        return itemList;
    }

    /**
     * Stores the given reference as is; two invoices given the same list share every later change
     * to it.
     */
    public void setItemList(ArrayList<KotDataAdapter> itemList) {
        this.itemList = itemList;
    }

    public String getInvoiceNumberReference() {
        return invoiceNumberReference;
    }

    public void setInvoiceNumberReference(String invoiceNumberReference) {
        this.invoiceNumberReference = invoiceNumberReference;
    }

    /**
     * Returns the discount, charge and tax entries list by reference. It starts empty, not null.
     */
    public ArrayList<KotDataAdapter> getDiscountChargesTaxesList() {
        return discountChargesTaxesList;
    }

    public void setDiscountChargesTaxesList(ArrayList<KotDataAdapter> discountChargesTaxesList) {
        this.discountChargesTaxesList = discountChargesTaxesList;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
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

    /**
     * Reads the boolean isKOT, separate from the int IS_KOT_ITEM.
     */
    public boolean isKOT() {
        return isKOT;
    }

    /**
     * Writes only the boolean field; IS_KOT_ITEM keeps its own value.
     */
    public void setKOT(boolean KOT) {
        isKOT = KOT;
    }

    public String getORIGINAL_LINE_NUMBER() {
        return ORIGINAL_LINE_NUMBER;
    }

    public void setORIGINAL_LINE_NUMBER(String ORIGINAL_LINE_NUMBER) {
        this.ORIGINAL_LINE_NUMBER = ORIGINAL_LINE_NUMBER;
    }

    /**
     * Returns 0 until setIsNewSyncEnable assigns a value, because the field has no initializer.
     */
    public int getIsNewSyncEnable() {
        return isNewSyncEnable;
    }

    public void setIsNewSyncEnable(int isNewSyncEnable) {
        this.isNewSyncEnable = isNewSyncEnable;
    }

    /**
     * Reads a public field, so the result reflects direct assignments as well as calls to
     * setCreditAmountDouble.
     */
    public double getCreditAmountDouble() {
        return creditAmountDouble;
    }

    public void setCreditAmountDouble(double creditAmountDouble) {
        this.creditAmountDouble = creditAmountDouble;
    }

    /**
     * Turns a null endDate into "", so callers never receive null from this getter. For example,
     * after setEndDate(null) it returns "", while a stored value is returned unchanged.
     */
    public String getEndDate() {
        return endDate == null ? "" : endDate;
    }

    /**
     * Stores the argument as given, including null. The substitution happens only when getEndDate
     * reads the field.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getIsRestructuring() {
        return isRestructuring;
    }

    public void setIsRestructuring(int isRestructuring) {
        this.isRestructuring = isRestructuring;
    }

    /**
     * versionCode defaults to 0 and is changed only through setVersionCode.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * tempInvoiceNumber is public, so it may be changed without this setter and the getter still
     * reflects it.
     */
    public String getTempInvoiceNumber() {
        return tempInvoiceNumber;
    }

    public void setTempInvoiceNumber(String tempInvoiceNumber) {
        this.tempInvoiceNumber = tempInvoiceNumber;
    }

    /**
     * pgCode is public and starts as "". The getter returns whatever was last written, through the
     * setter or directly.
     */
    public String getPgCode() {
        return pgCode;
    }

    public void setPgCode(String pgCode) {
        this.pgCode = pgCode;
    }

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
     * Returns the numeric subTotal, which defaults to 0.0 and is never derived from INVOICE_TOTAL
     * or any line values.
     */
    public double getSubTotal() {
        return subTotal;
    }

    /**
     * Stores the value with no check; negative or very large doubles are accepted as they are.
     */
    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }
}
