/*
 * Holds the values of one invoice line as plain fields: item code, quantity, prices and totals
 * kept as text, plus flags, credit-note, table and order details. The single constructor copies
 * each argument into its matching field. terminalId is the only field with a getter and setter;
 * every other field is package-private, so only classes in the same package can read or change it.
 */
package com.norvenex.fragments.modelClass;

public class OtherInvoice {
    /**
     * id is not among the constructor arguments, so an object built with that constructor keeps id
     * at 0 until a class in the same package assigns it.
     */
    int id;
    int terminalId;
    int InvoiceNumber;
    String itemcode;
    int qty;
    /**
     * Prices, costs, totals and discounts are held as strings, so callers must parse them before
     * doing arithmetic; taxValue, credit_amount and credit_compelete are the only double fields.
     */
    String ItemPrice;
    String ItemCost;
    String InvoiceTotal;
    String Discount;
    String InvoiceDate;
    String InvoiceTime;
    String CustomerID;
    String SupplierID;
    String PayMethod;
    String TotalDiscount;
    /**
     * These initial values never survive construction, because the only constructor assigns every
     * one of them from its arguments; a caller who wants "0" or "Exclude Tax" must pass it
     * explicitly.
     */
    String ChequeNo = "0";
    int cardNo = 0;
    int creditDays = 0;
    int flag_delete = 0;
    int flag_upload = 0;
    double taxValue;
    int stockID;
    String customizeTime;
    int MainInvoiceNumber;
    int TypeNumber;
    String ValueType;
    String ChargeTotalTax;
    String ChargeTotalCharge;
    int lineNo;
    String FinalTotalDiscount;
    String Reference;

    String customerCash;
    String customerBalance;
    String cashierName;
    int isBackup = 0;
    int stControlMode = 1;
    int credit_note = 0;
    int credit_note_qty = 0;
    String tax_mode = "Exclude Tax";
    int credit_note_value = 0;
    /**
     * crnId and crnItem are filled from the constructor parameters named cri_id and cri_item, so
     * searching by the parameter name will not find the field.
     */
    int crnId;
    int crnItem = 0;
    String table_code;
    String order_type;
    String emp_id;
    String kot_number;
    double credit_amount = 0;
    double credit_compelete = 0;
    int is_composite=0;
    int kot_target;
    String item_addons;
    String order_number;
    String product_tax;
    String item_remark;
    int is_combo = 0;

    /**
     * Arguments are positional and many neighbours share a type, so swapping two compiles
     * silently. For example, invoiceTotal and discount are both String and sit side by side, and
     * credit_amount and credit_compelete are both double.
     */
    public OtherInvoice(int terminalId, int invoiceNumber, String itemcode, int qty, String itemPrice, String itemCost, String invoiceTotal, String discount, String invoiceDate,
                        String invoiceTime, String customerID, String supplierID, String payMethod, String totalDiscount, String chequeNo,
                        int cardNo, int creditDays, int flag_delete, int flag_upload, double taxValue, int stockID, String customizeTime,
                        int mainInvoiceNumber, int typeNumber, String valueType, String chargeTotalTax, String chargeTotalCharge,
                        int lineNo, String finalTotalDiscount, String reference, String customerCash, String customerBalance,
                        String cashierName, int isBackup, int stControlMode, int credit_note, int credit_note_qty, String tax_mode,
                        int credit_note_value, int cri_id, int cri_item, String table_code, String order_type, String emp_id,
                        String kot_number, double credit_amount, double credit_compelete, int is_composite, int kot_target,
                        String item_addons,String order_number,String product_tax,String item_remark,int is_combo) {
        this.terminalId = terminalId;
        this.InvoiceNumber = invoiceNumber;
        this.itemcode = itemcode;
        this.qty = qty;
        this.ItemPrice = itemPrice;
        this.ItemCost = itemCost;
        this.InvoiceTotal = invoiceTotal;
        this.Discount = discount;
        this.InvoiceDate = invoiceDate;
        this.InvoiceTime = invoiceTime;
        this.CustomerID = customerID;
        this.SupplierID = supplierID;
        this.PayMethod = payMethod;
        this.TotalDiscount = totalDiscount;
        this.ChequeNo = chequeNo;
        this.cardNo = cardNo;
        this.creditDays = creditDays;
        this.flag_delete = flag_delete;
        this.flag_upload = flag_upload;
        this.taxValue = taxValue;
        this.stockID = stockID;
        this.customizeTime = customizeTime;
        this.MainInvoiceNumber = mainInvoiceNumber;
        this.TypeNumber = typeNumber;
        this.ValueType = valueType;
        this.ChargeTotalTax = chargeTotalTax;
        this.ChargeTotalCharge = chargeTotalCharge;
        this.lineNo = lineNo;
        this.FinalTotalDiscount = finalTotalDiscount;
        this.Reference = reference;
        this.customerCash = customerCash;
        this.customerBalance = customerBalance;
        this.cashierName = cashierName;
        this.isBackup = isBackup;
        this.stControlMode = stControlMode;
        this.credit_note = credit_note;
        this.credit_note_qty = credit_note_qty;
        this.tax_mode = tax_mode;
        this.credit_note_value = credit_note_value;
        this.crnId = cri_id;
        this.crnItem = cri_item;
        this.table_code = table_code;
        this.order_type = order_type;
        this.emp_id = emp_id;
        this.kot_number = kot_number;
        this.credit_amount = credit_amount;
        this.credit_compelete = credit_compelete;
        this.is_composite = is_composite;
        this.kot_target = kot_target;
        this.item_addons = item_addons;
        this.order_number = order_number;
        this.product_tax = product_tax;
        this.item_remark = item_remark;
        this.is_combo = is_combo;
    }

    public int getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(int terminalId) {
        this.terminalId = terminalId;
    }
}
