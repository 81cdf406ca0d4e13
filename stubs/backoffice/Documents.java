package backoffice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backoffice.BackOffice.Row;

/**
 * Part of the stand-in for the cloud back office (see BackOffice): what a posted document becomes
 * in the downloads that serve it back, computed from what the terminals posted. A GRN, stock
 * adjustment or transfer gets its ids and the names its download reads and moves the stock of
 * its location (the shop_stock rows DownLoadShopStock reads, inhand_qty in thousandths); stock
 * changes move that stock (a product created or edited keeps its posted average cost); a credit
 * note, settlement, invoice credit, sale's line or payment gets the names its readers read, a credit note's item adds
 * its quantity and value to the invoice line it returns, and each credit's balance (credit less
 * settlements less credit notes) goes into the invoice lines, the credit receipts and the
 * customers' outstanding at their location; a finished backup asks the terminal, once, for its
 * database; rows the app archives (deletes) go; a held bill's tables are kept per bill and table,
 * served with its lines and handed on when it is merged into another bill.
 */
final class Documents {

    private Documents() {
    }

    /**
     * The own id a posted row is kept under: a product by its code, a held bill's or order's line
     * by its bill and unique id (an edited or merged bill sends its lines again under new row ids; a
     * line's unique id is unique only within its bill);
     * settlements and credit notes are each a new record.
     */
    static String ownId(String table, Map<String, Object> r) {
        if (table.equals("product")) return str(r.get("product_code"));
        if (table.matches("kottemp|customerorder") && r.get("unique_id") != null) return str(r.get("license_key")) + "/" + str(r.get("MainInvoiceNumber")) + "/" + str(r.get("unique_id"));
        if (table.equals("selected_table")) return str(r.get("inv_no")) + "/" + str(r.get("select_table_id"));
        if (table.equals("credit_note_items") || table.equals("credit_settlements") && !r.containsKey("id")) return "";
        return BackOffice.idOf(r);
    }

    /** Called after an upload stored the rows fresh (its new rows, in order) from the parameters p. */
    static void posted(BackOffice bo, String key, Map<String, String> p, List<Row> fresh) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), user = BackOffice.first(p, "user_name");
        String loc = BackOffice.first(p, "location_id", "from_location_id"), number = fresh.isEmpty() ? "" : String.valueOf(fresh.get(0).id);
        boolean credits = false;
        for (Row r : fresh) {
            Map<String, Object> d = r.data;
            String doc = r.table.contains(".") ? r.table.substring(0, r.table.indexOf('.')) : "";
            if (!doc.isEmpty()) { // GRN, stock adjustment, transfer: header and item lines
                boolean header = r.table.endsWith("stock_header");
                d.put("id", r.id);
                d.put("location_id", loc);
                d.put("create_date", now);
                d.put("last_update", now);
                d.put("create_user", user);
                if (header) {
                    d.put("master_username", user);
                    d.put("location_name", place(bo, loc, "location_name"));
                    d.put("location_address", place(bo, loc, "location_address"));
                }
                if (doc.equals("grn") && header) {
                    for (String f : "grn_type payment_method supplier_id supplier_name supplier_email supplier_phone supplier_address po_id po_number supplier_invoice_no grn_comment".split(" "))
                        d.putIfAbsent(f, "");
                    d.put("grn_status", 1);
                    d.put("grn_from", "APP");
                } else if (doc.equals("grn")) {
                    Row s = stock(bo, key, loc, str(d.get("product_code")), true);
                    double q = num(d.get("grn_qty")), old = num(s.data.get("inhand_qty")) / 1000, total = Math.max(old, 0) + q;
                    s.data.put("average_cost", total > 0 ? (Math.max(old, 0) * num(s.data.get("average_cost")) + q * num(d.get("unit_cost"))) / total : num(d.get("unit_cost")));
                    move(bo, s, "purchased_qty", q, old + q);
                } else if (doc.equals("sa") && header) {
                    d.put("sa_date", d.get("stock_adjustment_date"));
                    d.put("sa_type_id", d.get("stock_adjustment_type_id"));
                    d.put("sa_type", d.get("stock_adjustment_type_name"));
                    d.put("sa_reason_id", d.get("stock_adjustment_reason_id"));
                    d.put("sa_reason", d.get("stock_adjustment_reason_name"));
                    d.put("sa_comment", str(d.get("stock_adjustment_comment")));
                    d.put("adjust_qty", num(d.get("stock_adjustment_total_adjust_qty")));
                    d.put("transfer_status", "0");
                } else if (doc.equals("sa")) {
                    String type = str(header(r, fresh).get("stock_adjustment_type_id"));
                    Row s = stock(bo, key, loc, str(d.get("product_code")), true);
                    double q = num(d.get("adjust_qty")), old = num(s.data.get("inhand_qty")) / 1000;
                    double after = type.equals("1") ? old + q : type.equals("2") ? old - q : type.equals("3") ? q : old;
                    d.put("current_inhand_qty", old);
                    d.put("new_inhand_qty", after);
                    move(bo, s, "adjust_qty", after - old, after);
                } else if (header) { // transfer
                    String to = BackOffice.first(p, "to_location_id");
                                        d.put("from_location_id", loc);
                    d.put("to_location_id", to);
                    d.put("transfer_type", str(d.get("transfer_type_name")));
                    d.put("transfer_qty", num(d.get("transfer_total_qty")));
                    d.put("is_schedule", (int) num(d.get("is_schedule")));
                    d.put("transfer_status", (int) num(d.get("transfer_status")));
                    for (String f : "transfer_note schedule_date grn_id grn_number".split(" ")) d.put(f, str(d.get(f)));
                    d.put("from_location_name", place(bo, loc, "location_name"));
                    d.put("from_location_address", place(bo, loc, "location_address"));
                    d.put("to_location_name", place(bo, to, "location_name"));
                    d.put("to_location_address", place(bo, to, "location_address"));
                } else {
                    Row s = stock(bo, key, loc, str(d.get("product_code")), true), t = stock(bo, key, BackOffice.first(p, "to_location_id"), str(d.get("product_code")), false);
                    double q = num(d.get("transfer_qty")), old = num(s.data.get("inhand_qty")) / 1000;
                    d.put("source_qty", old);
                    d.put("to_location_current_inhand", t == null ? 0 : num(t.data.get("inhand_qty")) / 1000);
                    move(bo, s, "transfer_qty", q, old - q);
                }
            } else if (r.table.equals("stock_changes")) {
                String type = str(d.get("transaction_type"));
                if (type.equals("STOCK_CONTROL_OFF")) continue;
                Row s = stock(bo, key, str(d.get("location_id")).isEmpty() ? loc : str(d.get("location_id")), str(d.get("product_code")), true);
                double q = num(d.get("transaction_qty")), old = num(s.data.get("inhand_qty")) / 1000;
                boolean set = type.equals("CREATE_PRODUCT") || type.equals("EDIT_PRODUCT"), add = type.startsWith("DELETE_") || type.equals("CREDIT_NOTE") || type.equals("CASH_REFUND");
                if (set && d.containsKey("average_cost")) s.data.put("average_cost", num(d.get("average_cost")));
                move(bo, s, set ? "purchased_qty" : add ? "return_qty" : "sold_qty", set ? q - old : q, set ? q : add ? old + q : old - q);
            } else if (r.table.equals("credit_note_items")) {
                d.put("credit_note_number", number);
                d.put("credit_note_table_id", r.id);
                d.put("credit_note_unique_id", r.id);
                d.put("credit_note_invoice_number", d.get("invoice_main_number"));
                d.put("itemcode", d.get("item_code"));
                d.put("itemprice", str(d.get("crn_item_price")));
                d.put("qty", num(d.get("crn_qty")));
                d.put("cnPrice", str(d.get("crn_item_total_price")));
                d.put("crnTotal", str(d.get("crn_total")));
                d.put("type", d.get("crn_type"));
                d.put("user", d.get("crn_user"));
                d.put("date", d.get("date_time"));
                d.put("comment", str(d.get("comment")));
                d.put("credit_note_customer_id", str(d.get("customer_id")));
                d.put("is_credit_invoice", (int) num(d.get("is_credit_invoice")));
                d.put("isfinish", 1);
                d.put("credit_note_flag_delete", 0);
                d.put("credit_note_credits_reverse", 0);
                for (Row i : bo.rows) // the invoice at its terminal, served again whole (its reader replaces an invoice's lines with those served)
                    if (i.table.equals("invoice") && str(i.data.get("invoice_main_number")).equals(str(d.get("invoice_main_number")))
                            && str(i.data.get("terminal_key")).equals(str(d.get("original_key")))) {
                        if (str(i.data.get("invoice_line_no")).equals(str(d.get("invoice_line_no")))) { // the line it returns
                            i.data.put("credit_note", 1);
                            i.data.put("credit_note_qty", num(i.data.get("credit_note_qty")) + num(d.get("crn_qty")));
                            i.data.put("credit_note_value", num(i.data.get("credit_note_value")) + num(d.get("crn_item_total_price")));
                            i.data.put("crnId", number);
                            i.data.put("crnItem", str(d.get("crn_type")).equals("CN") ? 1 : 2); // Constant.CN / Constant.CR
                        }
                        bo.changed(i);
                    }
                credits = true;
            } else if (r.table.equals("credit_note_multi_payment_methods")) {
                d.put("credit_note_payment_table_id", r.id);
                d.put("terminal_key", key);
                d.put("original_key", BackOffice.first(p, "credit_note_invoice_original_key"));
                d.put("credit_note_number", number);
                d.put("credit_note_invoice_number", BackOffice.first(p, "credit_note_invoice_main_number"));
                d.put("type", BackOffice.first(p, "credit_note_type"));
                d.put("payment_method_amount", num(d.get("payment_method_value")));
                d.put("user", user);
                d.put("date", BackOffice.first(p, "transaction_date"));
                d.put("credit_note_flag_delete", 0);
            } else if (r.table.equals("payment")) { // a sale's payment, served with its invoice
                d.put("payment_table_id", r.id);
                d.put("payment_id", d.get("id"));
                d.put("invoice_main_number", d.get("InvoiceNumber"));
                d.putIfAbsent("location_id", loc);
                d.putIfAbsent("initial_payment_type", d.get("Type"));
                d.putIfAbsent("bill_data_type", 1);
                d.putIfAbsent("pg_code", "");
                for (String f : "balance is_rounding is_surcharge default_surcharge_value is_restructuring version_code".split(" ")) d.putIfAbsent(f, 0);
            } else if (r.table.equals("credit_settlements")) {
                Row credit = credit(bo, str(d.get("invoice_number")), str(d.get("original_key")));
                d.put("settlement_table_id", r.id);
                d.put("settlement_unique_id", r.id);
                d.put("settlement_id", r.id);
                d.putIfAbsent("terminal_key", key);
                d.put("invoice_main_number", d.get("invoice_number"));
                d.put("settle_date", str(d.get("settle_dateTime")));
                d.put("previous_outstanding", str(credit == null ? d.get("previous_outstanding") : balance(bo, credit) + num(d.get("settle_amount"))));
                d.put("is_cancel", (int) num(d.get("is_cancel")));
                d.put("is_other_settlement_option", 0);
                for (String f : "payment_reference cheque_date other_option_type other_option_reference".split(" ")) d.put(f, str(d.get(f)));
                credits = true;
            } else if (r.table.equals("cancel_credit_settlements")) {
                for (Row s : bo.rows) if (s.table.equals("credit_settlements") && str(d.get("settle_id")).equals(str(s.data.get("settlement_id")))) s.data.put("is_cancel", 1);
                credits = true;
            } else if (r.table.equals("invoice")) { // each column the invoice download reads, where the post left it out (InvoiceUpload, the past receipts' and credit settlements' own uploads), as the app's Invoice table defaults it
                for (String f : "temp_invoice_number invoice_date_time invoice_number_reference".split(" ")) d.putIfAbsent(f, "");
                for (String f : "invoice_subtotal is_restructuring version_code".split(" ")) d.putIfAbsent(f, 0);
                d.putIfAbsent("is_new_sync_enable", 1);
                credits = true;
            } else if (r.table.matches("invoice_wise_credits|customer")) {
                credits = true;
            }
        }
        if (credits) balances(bo);
    }

    /**
     * A posted row before it is kept: a bill's table comes as table_id (the table's code), which the
     * hold download serves as select_table_id, the row's own id being its id; a bill merged into
     * another (its lines sent with merge_invoice_number) hands its tables to that bill.
     */
    static void received(BackOffice bo, String table, Map<String, Object> r) {
        if (table.equals("selected_table")) r.put("select_table_id", r.remove("table_id"));
        String base = str(r.get("merge_invoice_number")), bill = str(r.get("MainInvoiceNumber"));
        if (!table.equals("kottemp") || base.isEmpty() || base.equals(bill)) return;
        for (Row t : List.copyOf(bo.rows))
            if (t.table.equals("selected_table") && bill.equals(str(t.data.get("inv_no")))) {
                t.data.put("inv_no", base);
                if (bo.rows.stream().filter(o -> o.table.equals("selected_table") && ownId(o.table, o.data).equals(ownId(t.table, t.data))).count() > 1) bo.rows.remove(t);
                else bo.changed(t);
            }
    }

    /** A held bill's or order's lines are served with its tables: the hold download rebuilds a bill's tables only from those it is sent. */
    static void served(BackOffice bo, String key, Row r) {
        if (!r.table.matches("kottemp|customerorder")) return;
        for (Row t : bo.rows)
            if (t.table.equals("selected_table") && str(t.data.get("inv_no")).equals(str(r.data.get("MainInvoiceNumber"))))
                bo.confirmed.getOrDefault(key, new java.util.HashSet<>()).remove(t.id);
    }

    /**
     * Rows the app reports deleted (archive_data: a bill paid, merged away or saved again; a product
     * deleted, data_type PRODUCT, with its product_tax rows) go, before the upload that reports them keeps its own rows.
     */
    static void deleted(BackOffice bo, List<Map<String, Object>> archived) {
        for (Map<String, Object> d : archived == null ? List.<Map<String, Object>>of() : archived) {
            String column = str(d.get("column_name")), value = str(d.get("data_value"));
            if (!column.isEmpty()) bo.rows.removeIf(o -> o.table.equalsIgnoreCase(str(d.get("table_name"))) && value.equals(str(o.data.get(column))));
            if (str(d.get("data_type")).equals("PRODUCT")) bo.rows.removeIf(o -> o.table.matches("product|product_tax") && value.equals(str(o.data.get("product_code"))));
        }
    }

    /** The downloads computed from what was posted: a customer's credit receipts, a receipt's settlements, the database request. */
    static Map<String, Object> download(BackOffice bo, String key, String what, Map<String, String> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        List<Map<String, Object>> l = new ArrayList<>();
        String customer = BackOffice.first(p, "customer_id");
        if (what.equals("DOWNLOAD_CREDITS_RECEIPTS")) {
            for (Row c : bo.rows)
                if (c.table.equals("invoice_wise_credits") && customer.equals(str(c.data.get("customer_id"))) && balance(bo, c) > 0.005) {
                    Map<String, Object> r = new LinkedHashMap<>(c.data);
                    r.put("original_key", c.data.get("terminal_key"));
                    r.put("credit_balance", String.valueOf(balance(bo, c)));
                    r.put("invoice_total", str(c.data.get("invoice_amount")));
                    r.put("credit_total", str(c.data.get("credit_amount")));
                    l.add(r);
                }
            m.put("credit_receipts", l);
            m.put("credit_receipts_count", l.size());
        } else if (what.equals("DOWNLOAD_CREDITS_SETTLEMENTS")) {
            String invoice = BackOffice.first(p, "customer_receipt_number");
            Row c = credit(bo, invoice, BackOffice.first(p, "customer_receipt_original_key"));
            for (Row s : bo.rows)
                if (s.table.equals("credit_settlements") && invoice.equals(str(s.data.get("invoice_number"))) && num(s.data.get("is_cancel")) == 0) l.add(s.data);
            m.put("invoice_credit_balance", c == null ? 0 : balance(bo, c));
            m.put("credit_settlement_records", l);
            m.put("credit_settlement_records_count", l.size());
        } else { // download_db_queries: after a finished backup the terminal is asked for its database
            m.put("query_count", "0");
            m.put("query_list", l);
            m.put("db_backup_upload_request", bo.dbRequested.contains(key) ? 1 : 0);
            m.put("logcat_upload_request", 0);
        }
        return m;
    }

    /** Writes each credit's balance into its invoice lines and its customer's outstanding at the credit's location; changed rows are served again. */
    private static void balances(BackOffice bo) {
        Map<String, Double> outstanding = new LinkedHashMap<>();
        for (Row c : bo.rows)
            if (c.table.equals("invoice_wise_credits")) {
                double b = balance(bo, c);
                outstanding.merge(str(c.data.get("customer_id")) + "\n" + bo.locationOf.get(c.key), b, Double::sum);
                for (Row i : bo.rows)
                    if (i.table.equals("invoice") && str(i.data.get("invoice_main_number")).equals(str(c.data.get("invoice_main_number")))
                            && str(i.data.get("terminal_key")).equals(str(c.data.get("terminal_key")))) {
                        update(bo, i, "credit_balance", b);
                        update(bo, i, "credit_complete", b > 0.005 ? "0" : "1");
                    }
            }
        for (Row u : bo.rows)
            if (u.table.equals("customer")) {
                String k = str(u.data.get("customer_id")) + "\n" + bo.locationOf.get(u.key);
                update(bo, u, "location_id", bo.locationOf.get(u.key));
                if (outstanding.containsKey(k)) update(bo, u, "location_outstanding", outstanding.get(k));
                update(bo, u, "customer_total_outstanding", outstanding.getOrDefault(k, 0.0));
            }
    }

    private static void update(BackOffice bo, Row r, String field, Object v) {
        if (!String.valueOf(v).equals(String.valueOf(r.data.get(field)))) {
            r.data.put(field, v);
            bo.changed(r);
        }
    }

    /** The invoice credit of a receipt (by its terminal when given). */
    private static Row credit(BackOffice bo, String invoice, String terminal) {
        for (Row c : bo.rows)
            if (c.table.equals("invoice_wise_credits") && invoice.equals(str(c.data.get("invoice_main_number")))
                    && (terminal.isEmpty() || terminal.equals(str(c.data.get("terminal_key"))))) return c;
        return null;
    }

    /** A credit less its settlements (not cancelled) and the credit notes on it. */
    private static double balance(BackOffice bo, Row c) {
        String invoice = str(c.data.get("invoice_main_number"));
        double b = num(c.data.get("credit_amount"));
        for (Row r : bo.rows) {
            if (r.table.equals("credit_settlements") && invoice.equals(str(r.data.get("invoice_number"))) && num(r.data.get("is_cancel")) == 0)
                b -= num(r.data.get("settle_amount"));
            if (r.table.equals("credit_note_items") && invoice.equals(str(r.data.get("invoice_main_number"))) && num(r.data.get("is_credit_invoice")) == 1)
                b -= num(r.data.get("crn_item_total_price"));
        }
        return Math.max(0, Math.round(b * 100) / 100.0);
    }

    /** The shop_stock row of a product at a location, made when asked to. */
    private static Row stock(BackOffice bo, String key, String loc, String code, boolean make) {
        for (Row s : bo.rows)
            if (s.table.equals("shop_stock") && loc.equals(s.data.get("location_id")) && code.equals(s.data.get("product_code"))) return s;
        if (!make) return null;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("location_id", loc);
        d.put("product_code", code);
        for (String f : "purchased_qty inhand_qty hold_qty sold_qty return_qty adjust_qty transfer_qty average_cost".split(" ")) d.put(f, 0.0);
        d.put("stock_finish", 1);
        Row s = bo.add(key, "shop_stock", d);
        d.put("stock_id", s.id);
        return s;
    }

    /** Adds q to the stock's counter, sets its in-hand units, and serves it again. */
    private static void move(BackOffice bo, Row s, String counter, double q, double inHand) {
        s.data.put(counter, num(s.data.get(counter)) + q);
        s.data.put("inhand_qty", Math.round(inHand * 1000));
        bo.changed(s);
    }

    private static Map<String, Object> header(Row item, List<Row> fresh) {
        for (Row r : fresh) if (r.table.equals(item.table.replace("stock_items", "stock_header"))) return r.data;
        return Map.of();
    }

    /** A location's name or address from any record that holds it. */
    private static String place(BackOffice bo, String loc, String field) {
        for (Row r : bo.rows) if (loc.equals(str(r.data.get("location_id"))) && !str(r.data.get(field)).isEmpty()) return str(r.data.get(field));
        return "";
    }

    static String str(Object o) {
        return o == null ? "" : o instanceof Double ? Json.write(o) : String.valueOf(o);
    }

    static double num(Object o) {
        try {
            return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
