/*
 * Holds one order record as a mutable set of fields, with no behaviour beyond storing and
 * returning values. Three constructors fill overlapping subsets of the fields by position, and any
 * field a constructor skips keeps its Java default of null, 0 or 0.0 unless its declaration gives
 * one. A further group of fields is set by no constructor and is reached only through setters or
 * direct access after construction. Each getter and setter reads or writes one field directly,
 * with no validation, conversion or copying.
 */
package com.norvenex.adapter;

public class OrderAdapter {

    /**
     * Most fields have no access modifier, so classes in com.norvenex.adapter can read and write
     * them directly, bypassing the accessors below; a change to an accessor does not cover those
     * direct uses.
     */
    int id;
    String order_number;
    String item_code;
    String table;
    /**
     * Boxed Double rather than double, so it can hold null; a caller unboxing the result of
     * getInvoice_qty into a primitive double gets a NullPointerException when no quantity was
     * supplied.
     */
    Double invoice_qty;
    String order_type;
    String order_comment;
    /**
     * Flags such as is_kot, isFinished and status are plain ints with no range check here, so any
     * integer a caller passes is stored unchanged.
     */
    int is_kot;
    String kot_note;
    String user;
    String kot_target;
    String date_time;
    String kot_no;
    String unique_id;
    String device_ip;
    String addons;
    /**
     * Price, discount, total, tax and charge values from here on are Strings, so any arithmetic
     * needs the caller to parse them, and a null or non-numeric value fails at that parse rather
     * than when it is stored.
     */
    String price;
    /**
     * Each discount value has a matching type string beside it; the two are stored independently,
     * and nothing here checks that a type accompanies a value.
     */
    String item_discount;
    String item_discount_type;
    String total_discount;
    String total_discount_type;
    String customer;
    String mainInvoiceNumber;
    String createBy;
    int isFinished;
    String pickup_data;
    String item_remark;
    String due_date_time;
    String appoiment_duration;
    String end_date_time;
    String hour_list;

    /**
     * Separate from locationID further down: the first two constructors write this field, while
     * locationID is written only through its setter or direct access.
     */
    String location_id;
    String total_order_value;
    String channel;
    String total_taxes;
    String tax_charge_type;
    String total_charges;
    /**
     * Among the constructors, only the second sets order_subtotal; it is unrelated to the double
     * subTotal declared at the end.
     */
    String order_subtotal;
    String o_level_total_taxes;
    String invoice_number;
    int order_type_status;
    int status;
    int is_combo;

    /**
     * Among the constructors, only the first sets kot_type, item_name and is_send; objects built
     * with the other two hold 0, null and 0 here until a setter or direct write changes them.
     */
    int kot_type;
    String item_name;
    int item_status;
    int is_send;

    /**
     * Fields from item_cost through reference are filled only by the third constructor or by their
     * setters, so objects from the first two constructors hold null or 0 in them.
     */
    String item_cost;
    String order_date;
    String order_time;
    String supplier;
    String pay_method;
    String stock_id;
    int type_number;
    String finalTotalDiscount;
    int stock_control;
    String employee_id;
    String reference;
    /**
     * Public and also wrapped by accessors, so it can change through either path; no constructor
     * sets it, so it starts at 0.
     */
    public int customerOrderType;

    /**
     * No constructor sets licenseKey or any field declared after it; each keeps its default or
     * initialiser until a setter or direct write changes it.
     */
    String licenseKey;
    String tableUniqueID;

    /**
     * These three int flags start at 0, so a never-set flag reads the same as one explicitly set
     * to 0.
     */
    int orderDeleteFlag;
    int isNewCustomerOrder;
    int isCustomerOrderComplete;

    /**
     * Initialised to an empty string rather than null, so getLocationID returns an empty string on
     * a fresh object, while getLocation_id returns whatever a constructor passed, or null.
     */
    public String locationID = "";
    public String originalLineNo;
    /**
     * Also starts as an empty string; it and the fields after it are private, so outside this
     * class they change only through their setters.
     */
    private String lastEditPOSKey = "";
    private int isEditBill;
    /**
     * Distinct from date_time: the first two constructors fill date_time, whereas this field is
     * written only by setDateTime and stays null until then.
     */
    private String dateTime;
    private int isRestructuring;
    private int versionCode;
    /**
     * Primitive double, so it reads 0.0 until set and cannot hold null.
     */
    private double subTotal;



    /**
     * Fills identity, item, table, quantity, the kot fields, status flags, location, order total,
     * tax charge type and addons; price, discount, customer and stock fields stay null. Its
     * parameter order differs from the second constructor, with item_name fourth before table and
     * item_remark after date_time, so a call adapted from the other signature can compile with
     * values landing in the wrong fields.
     */
    public OrderAdapter(int id, String order_number, String item_code, String item_name, String table, Double invoice_qty, String order_type,
                        String order_comment, int is_kot, String kot_note, String user, String kot_target,
                        String date_time, String item_remark, String kot_no, String unique_id, String device_ip,
                        int kot_type, int item_status, int is_send, int order_type_status, int status,
                        int is_combo, String location_id, String total_order_value, String tax_charge_type, String addons) {
        this.id = id;
        this.order_number = order_number;
        this.item_code = item_code;
        this.table = table;
        this.invoice_qty = invoice_qty;
        this.order_type = order_type;
        this.order_comment = order_comment;
        this.is_kot = is_kot;
        this.kot_note = kot_note;
        this.user = user;
        this.kot_target = kot_target;
        this.date_time = date_time;
        this.kot_no = kot_no;
        this.unique_id = unique_id;
        this.device_ip = device_ip;
        this.order_type_status = order_type_status;
        this.status = status;
        this.is_combo = is_combo;
        this.kot_type = kot_type;
        this.item_status = item_status;
        this.is_send = is_send;
        this.item_name = item_name;
        this.item_remark = item_remark;
        this.location_id = location_id;
        this.total_order_value = total_order_value;
        this.tax_charge_type = tax_charge_type;
        this.addons = addons;
    }

    /**
     * Fills the order-level fields, including price, both discount value and type pairs, customer,
     * the due, end and hour_list strings, channel, taxes, charges, order_subtotal and invoice
     * numbers. It leaves item_name, kot_type, item_status and is_send unset, so those read null or
     * 0 afterwards.
     */
    public OrderAdapter(int id, String order_number, String item_code, String table, Double invoice_qty,
                        String order_type, String order_comment, int is_kot, String kot_note, String user,
                        String kot_target, String date_time, String kot_no, String unique_id, String device_ip,
                        String addons, String price, String item_discount, String item_discount_type,
                        String total_discount, String total_discount_type, String customer, String mainInvoiceNumber,
                        String createBy, int isFinished, String pickup_data, String item_remark, String due_date_time,
                        String appoiment_duration, String end_date_time, String hour_list, String location_id,
                        String total_order_value, String channel, String total_taxes, String tax_charge_type,
                        String total_charges, String order_subtotal, String o_level_total_taxes,
                        String invoice_number, int order_type_status, int status, int is_combo) {

        this.id = id;
        this.order_number = order_number;
        this.item_code = item_code;
        this.table = table;
        this.invoice_qty = invoice_qty;
        this.order_type = order_type;
        this.order_comment = order_comment;
        this.is_kot = is_kot;
        this.kot_note = kot_note;
        this.user = user;
        this.kot_target = kot_target;
        this.date_time = date_time;
        this.kot_no = kot_no;
        this.unique_id = unique_id;
        this.device_ip = device_ip;
        this.addons = addons;
        this.price = price;
        this.item_discount = item_discount;
        this.item_discount_type = item_discount_type;
        this.total_discount = total_discount;
        this.total_discount_type = total_discount_type;
        this.customer = customer;
        this.mainInvoiceNumber = mainInvoiceNumber;
        this.createBy = createBy;
        this.isFinished = isFinished;
        this.pickup_data = pickup_data;
        this.item_remark = item_remark;
        this.due_date_time = due_date_time;
        this.appoiment_duration = appoiment_duration;
        this.end_date_time = end_date_time;
        this.hour_list = hour_list;
        this.location_id = location_id;
        this.total_order_value = total_order_value;
        this.channel = channel;
        this.total_taxes = total_taxes;
        this.tax_charge_type = tax_charge_type;
        this.total_charges = total_charges;
        this.order_subtotal = order_subtotal;
        this.o_level_total_taxes = o_level_total_taxes;
        this.invoice_number = invoice_number;
        this.order_type_status = order_type_status;
        this.status = status;
        this.is_combo = is_combo;
    }

    /**
     * Fills the cost, date, supplier, payment, stock, employee and reference fields plus
     * item_status, but omits date_time, total_discount_type, location_id, order_subtotal,
     * order_type_status, status, kot_type, item_name and is_send, which stay null or 0.
     * total_discount is set here while its type is not, so getTotal_discount_type returns null
     * until setTotal_discount_type runs.
     */
    public OrderAdapter(int id, String order_number, String item_code, String table, Double invoice_qty,
                        String order_type, String order_comment, int is_kot, String kot_note, String user,
                        String kot_target, String kot_no, String unique_id, String device_ip, String addons,
                        String price, String item_discount, String item_discount_type, String total_discount,
                        String customer, String mainInvoiceNumber, String createBy, int isFinished,
                        String pickup_data, String item_remark, String due_date_time, String appoiment_duration,
                        String end_date_time, String hour_list, String total_order_value, String channel,
                        String total_taxes, String tax_charge_type, String total_charges, String o_level_total_taxes,
                        String invoice_number, int is_combo, String item_cost, String order_date, String order_time,
                        String supplier, String pay_method, String stock_id, int type_number, String finalTotalDiscount,
                        int stock_control, String employee_id, String reference, int item_status) {
        this.id = id;
        this.order_number = order_number;
        this.item_code = item_code;
        this.table = table;
        this.invoice_qty = invoice_qty;
        this.order_type = order_type;
        this.order_comment = order_comment;
        this.is_kot = is_kot;
        this.kot_note = kot_note;
        this.user = user;
        this.kot_target = kot_target;
        this.addons = addons;
        this.kot_no = kot_no;
        this.unique_id = unique_id;
        this.device_ip = device_ip;
        this.price = price;
        this.item_discount = item_discount;
        this.item_discount_type = item_discount_type;
        this.total_discount = total_discount;
        this.customer = customer;
        this.mainInvoiceNumber = mainInvoiceNumber;
        this.createBy = createBy;
        this.isFinished = isFinished;
        this.pickup_data = pickup_data;
        this.item_remark = item_remark;
        this.due_date_time = due_date_time;
        this.appoiment_duration = appoiment_duration;
        this.end_date_time = end_date_time;
        this.hour_list = hour_list;
        this.total_order_value = total_order_value;
        this.channel = channel;
        this.total_taxes = total_taxes;
        this.tax_charge_type = tax_charge_type;
        this.total_charges = total_charges;
        this.o_level_total_taxes = o_level_total_taxes;
        this.invoice_number = invoice_number;
        this.is_combo = is_combo;
        this.item_cost = item_cost;
        this.order_date = order_date;
        this.order_time = order_time;
        this.supplier = supplier;
        this.pay_method = pay_method;
        this.stock_id = stock_id;
        this.type_number = type_number;
        this.finalTotalDiscount = finalTotalDiscount;
        this.stock_control = stock_control;
        this.employee_id = employee_id;
        this.reference = reference;
        // item_status is the last parameter here, after reference, unlike its position in the
        // first constructor.
        this.item_status = item_status;

    }

    //getter & setter
    public int getId() {
        return id;
    }

    /**
     * Overwrites the id with no uniqueness check; nothing else in the object depends on it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getItem_code() {
        return item_code;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public Double getInvoice_qty() {
        return invoice_qty;
    }

    /**
     * Stores null as given; nothing here substitutes a default quantity.
     */
    public void setInvoice_qty(Double invoice_qty) {
        this.invoice_qty = invoice_qty;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_comment() {
        return order_comment;
    }

    public void setOrder_comment(String order_comment) {
        this.order_comment = order_comment;
    }

    public int getIs_kot() {
        return is_kot;
    }

    public void setIs_kot(int is_kot) {
        this.is_kot = is_kot;
    }

    public String getKot_note() {
        return kot_note;
    }

    public void setKot_note(String kot_note) {
        this.kot_note = kot_note;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getKot_target() {
        return kot_target;
    }

    public void setKot_target(String kot_target) {
        this.kot_target = kot_target;
    }

    public String getDate_time() {
        return date_time;
    }

    /**
     * Writes date_time only; getDateTime reads a separate field and is not affected.
     */
    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getKot_no() {
        return kot_no;
    }

    public void setKot_no(String kot_no) {
        this.kot_no = kot_no;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getDevice_ip() {
        return device_ip;
    }

    public void setDevice_ip(String device_ip) {
        this.device_ip = device_ip;
    }

    public String getAddons() {
        return addons;
    }

    public void setAddons(String addons) {
        this.addons = addons;
    }

    /**
     * Returns the stored text unparsed; it is null for objects from the first constructor unless
     * setPrice has run.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getItem_discount() {
        return item_discount;
    }

    public void setItem_discount(String item_discount) {
        this.item_discount = item_discount;
    }

    public String getItem_discount_type() {
        return item_discount_type;
    }

    public void setItem_discount_type(String item_discount_type) {
        this.item_discount_type = item_discount_type;
    }

    public String getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(String total_discount) {
        this.total_discount = total_discount;
    }

    /**
     * After the third constructor this returns null unless set, even though that constructor
     * filled total_discount.
     */
    public String getTotal_discount_type() {
        return total_discount_type;
    }

    public void setTotal_discount_type(String total_discount_type) {
        this.total_discount_type = total_discount_type;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public int getIsFinished() {
        return isFinished;
    }

    /**
     * Stores any int; nothing here restricts it to 0 and 1 or ties it to the other status flags.
     */
    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public String getPickup_data() {
        return pickup_data;
    }

    public void setPickup_data(String pickup_data) {
        this.pickup_data = pickup_data;
    }

    public String getItem_remark() {
        return item_remark;
    }

    public void setItem_remark(String item_remark) {
        this.item_remark = item_remark;
    }

    public String getDue_date_time() {
        return due_date_time;
    }

    public void setDue_date_time(String due_date_time) {
        this.due_date_time = due_date_time;
    }

    public String getAppoiment_duration() {
        return appoiment_duration;
    }

    public void setAppoiment_duration(String appoiment_duration) {
        this.appoiment_duration = appoiment_duration;
    }

    public String getEnd_date_time() {
        return end_date_time;
    }

    public void setEnd_date_time(String end_date_time) {
        this.end_date_time = end_date_time;
    }

    public String getHour_list() {
        return hour_list;
    }

    public void setHour_list(String hour_list) {
        this.hour_list = hour_list;
    }

    /**
     * Returns null for objects from the third constructor unless setLocation_id runs;
     * getLocationID reads a different field.
     */
    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getTotal_order_value() {
        return total_order_value;
    }

    /**
     * Stores the string as given; no total is recomputed from item prices, discounts, taxes or
     * charges.
     */
    public void setTotal_order_value(String total_order_value) {
        this.total_order_value = total_order_value;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTotal_taxes() {
        return total_taxes;
    }

    public void setTotal_taxes(String total_taxes) {
        this.total_taxes = total_taxes;
    }

    public String getTax_charge_type() {
        return tax_charge_type;
    }

    public void setTax_charge_type(String tax_charge_type) {
        this.tax_charge_type = tax_charge_type;
    }

    public String getTotal_charges() {
        return total_charges;
    }

    public void setTotal_charges(String total_charges) {
        this.total_charges = total_charges;
    }

    /**
     * Carries a value only when the second constructor or setOrder_subtotal supplied one;
     * otherwise null.
     */
    public String getOrder_subtotal() {
        return order_subtotal;
    }

    public void setOrder_subtotal(String order_subtotal) {
        this.order_subtotal = order_subtotal;
    }

    public String getO_level_total_taxes() {
        return o_level_total_taxes;
    }

    public void setO_level_total_taxes(String o_level_total_taxes) {
        this.o_level_total_taxes = o_level_total_taxes;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    /**
     * Independent of mainInvoiceNumber; changing one does not update the other.
     */
    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public int getOrder_type_status() {
        return order_type_status;
    }

    public void setOrder_type_status(int order_type_status) {
        this.order_type_status = order_type_status;
    }

    /**
     * For objects from the third constructor this reads 0 until setStatus runs, which looks the
     * same as a status passed as 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_combo() {
        return is_combo;
    }

    public void setIs_combo(int is_combo) {
        this.is_combo = is_combo;
    }

    public int getKot_type() {
        return kot_type;
    }

    public void setKot_type(int kot_type) {
        this.kot_type = kot_type;
    }

    /**
     * Null unless the first constructor or setItem_name supplied a name.
     */
    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    /**
     * Filled by the first and third constructors; objects from the second read 0 here until
     * setItem_status runs.
     */
    public int getItem_status() {
        return item_status;
    }

    public void setItem_status(int item_status) {
        this.item_status = item_status;
    }

    public int getIs_send() {
        return is_send;
    }

    public void setIs_send(int is_send) {
        this.is_send = is_send;
    }

    public String getItem_cost() {
        return item_cost;
    }

    public void setItem_cost(String item_cost) {
        this.item_cost = item_cost;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public String getStock_id() {
        return stock_id;
    }

    public void setStock_id(String stock_id) {
        this.stock_id = stock_id;
    }

    public int getType_number() {
        return type_number;
    }

    public void setType_number(int type_number) {
        this.type_number = type_number;
    }

    /**
     * Returned as stored; it is not derived from total_discount or item_discount.
     */
    public String getFinalTotalDiscount() {
        return finalTotalDiscount;
    }

    public void setFinalTotalDiscount(String finalTotalDiscount) {
        this.finalTotalDiscount = finalTotalDiscount;
    }

    public int getStock_control() {
        return stock_control;
    }

    public void setStock_control(int stock_control) {
        this.stock_control = stock_control;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
    public int getCustomerOrderType() {
        return customerOrderType;
    }

    public void setCustomerOrderType(int customerOrderType) {
        this.customerOrderType = customerOrderType;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getTableUniqueID() {
        return tableUniqueID;
    }

    public void setTableUniqueID(String tableUniqueID) {
        this.tableUniqueID = tableUniqueID;
    }

    public int getOrderDeleteFlag() {
        return orderDeleteFlag;
    }

    public void setOrderDeleteFlag(int orderDeleteFlag) {
        this.orderDeleteFlag = orderDeleteFlag;
    }

    public int getIsNewCustomerOrder() {
        return isNewCustomerOrder;
    }

    public void setIsNewCustomerOrder(int isNewCustomerOrder) {
        this.isNewCustomerOrder = isNewCustomerOrder;
    }

    public int getIsCustomerOrderComplete() {
        return isCustomerOrderComplete;
    }

    public void setIsCustomerOrderComplete(int isCustomerOrderComplete) {
        this.isCustomerOrderComplete = isCustomerOrderComplete;
    }

    /**
     * Returns the empty-string initialiser until setLocationID or a direct write replaces it;
     * setting null makes this return null.
     */
    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public String getOriginalLineNo() {
        return originalLineNo;
    }

    public void setOriginalLineNo(String originalLineNo) {
        this.originalLineNo = originalLineNo;
    }

    /**
     * Returns an empty string until setLastEditPOSKey is called.
     */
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
     * Reads the private dateTime field, not date_time, so it is null on every newly constructed
     * object until setDateTime runs.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getIsRestructuring() {
        return isRestructuring;
    }

    public void setIsRestructuring(int isRestructuring) {
        this.isRestructuring = isRestructuring;
    }

    /**
     * Reads 0 until setVersionCode runs; no constructor fills it.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public double getSubTotal() {
        return subTotal;
    }

    /**
     * Changes only subTotal; order_subtotal and total_order_value stay as they were.
     */
    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }
}
