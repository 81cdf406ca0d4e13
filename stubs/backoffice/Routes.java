package backoffice;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the cloud back office (see BackOffice): what each path (and action) of
 * the back office does, with the names its callers in the app send and read.
 * <p>
 * One line per "path[#ACTION]": REFUSE (licence, activation, registration, sign-in, key, plan,
 * version, server clock: always refused), UP (store the posted tables; spec = the reply keys the
 * caller reads: key[=@field|=$param|=constant][&lt;|#|+], &lt; the highest id, # the count, + the
 * back office's id of the stored record; a first "^x" keeps the tables as x.field, see
 * BackOffice.upload), SET (change the stored record the spec's param names), DOWN (spec in
 * BackOffice.download), DOC (computed in Documents.download), CONFIRM, MAIL, FILE, VALIDATE, NEXT (spec = the reply key), NONE (nothing
 * to do; spec = empty lists/counts to answer).
 */
final class Routes {

    private static final String TABLE = String.join("\n",
            // A. licence, activation, registration, sign-in, keys, plans, versions, server clock
            "authentication REFUSE", "request_key REFUSE", "trial_customer_registration REFUSE",
            "trial_customer_registration_id REFUSE", "buying_products_activation_key_authentication REFUSE",
            "sales_info REFUSE", "partner_distributor_codes_activation REFUSE", "replace_device_data_migration REFUSE",
            "download_account_terminals REFUSE", "download_terminals_db_restore REFUSE", "registration REFUSE",
            "download_new_terminals REFUSE", "system_generate_backoffice_login_url REFUSE", "version REFUSE",
            "customer_current_date_time REFUSE", "device REFUSE", "online_buying_download_products REFUSE",
            "online_buying_product_order_upload REFUSE", "online_buying_order_status REFUSE",
            "centralize_user_login_authentication REFUSE", "CHARGE REFUSE",
            // B. downloads
            "download_products DOWN #qty=product product_img_download_url:$files app_icon_img_download_url:$files"
                    + " product_addon_img_download_url:$files remove_data_requests=- product_images/product_image_count=product_image_ids"
                    + " product_measurements=product_measurements product_taxes=product_tax product_combo_set product_combo_set_items"
                    + " product_bundles/product_bundle_count=bundle_items product_categories/product_category_count=category"
                    + " sub_categories/product_sub_category_count=sub_category product_tax_codes/product_tax_count=tax"
                    + " invoice_other_tax_codes/invoice_other_tax_count=other_tax order_types order_type_charges kot_notes"
                    + " invoicing_tables=dining_tables employee_types employees drawer_reasons/drawer_reason_count"
                    + " alternative_currency=alternative_currencies sales_agents/sales_agent_count recipe_items/recipe_item_count"
                    + " recipes recipe_stock kot_target=kot_targets display_data customer_display=customer_displays"
                    + " product_pricing_plan product_pricing_plan_items product_discount_plan product_discount_plan_days"
                    + " product_discount_plan_items product_addon=product_addons product_addon_items product_addon_groups"
                    + " product_addon_group_addons product_addon_group_products payment_types deleted_receipts kot_groups"
                    + " stock_adjustment_types stock_adjustment_reasons stock_transfer_types stock_stock_transfer_status"
                    + " payment_types_order category_order tables_order app_features_data weight_barcode_settings_data"
                    + " subscriptions_product_data app_icon_image_data product_variant_data product_variant_options_data"
                    + " payment_types_pg_data system_payment_gateway_data invoice_tip_codes_data ordering_channels ordering_channels_status",
            "download_stock DOWN suppliers/supplier_count=supplier qty:0",
            "download_customer DOWN customers/customer_count=customer",
            "download_price_changed_products DOWN #qty=product",
            "download_loyalty_types DOWN loyalty_programs/loyalty_programs_qty customer_levels/customer_levels_qty",
            "software_setup_data_download DOWN >profile_update=profile_data_update profile_common_data profile_date_time_available:0",
            "device_user_list_download DOWN user_list/no_of_users=user_create role_list/no_of_roles=user_modules",
            "device_user_list_download#DOWNLOAD_CONFIRMATION CONFIRM",
            "download_other_data DOWN cash_records=cash_transaction(id,transaction_type=type,transaction_reason=reason,"
                    + "other_description=description,transaction_amount=amount,cashier_username=cashier,transaction_date=datetime,day_end_id,is_delete)"
                    + " cash_return_records=cash_return(id,invoice,cashier,description,amount,return_date,is_delete,cnId)"
                    + " day_end_logs_records=day_end_logs(id,transaction_date,run_date,run_by,cash_difference,actual_cash_amount,is_shift_open,shift_open_time)"
                    + " extra_devices_records=extra_devices(id,device_type,connection_type,device_id,isEnable)"
                    + " payment_gateway_logs_records=payment_gateway_logs(id,temp_invoice_number,pg_code,request_time,request_data,response_time,"
                    + "response_status,response_code,response_data,serial_number,braud_rate,payment_type,ip_address,port,key=license_key,"
                    + "invoice_cashier_name,batch_close,transaction_id,tender_type,card_number,card_type)"
                    + " return_records=return(id,return_code,return_unit_value,return_supplier_id,return_qty,return_cost,return_product_name,"
                    + "return_date,return_type,return_reason,target_location,transfer_id,return_user)"
                    + " stocktransferitem_records=stocktransferitem(id,transferId,stock_id,qty)"
                    + " tempCustomerorderkot_records=tempCustomerorderkot(id,orderNumber,table_code,item_name,order_type,comment,user,itemcode,qty,"
                    + "is_kot,kot_note,kot_target,date_time,kot_number,status,unique_number,device_ip,item_status,is_send,type,item_addons,"
                    + "item_remark,is_combo,location_id,orderTypeStatus,total_order_value,tax_charge_type)"
                    + " tempcustomerorder_records=tempcustomerorder(id,orderNumber,table_code,order_type,comment,user,itemcode,qty,is_kot,"
                    + "kot_note,kot_target,date_time,kot_number,status,unique_number,device_ip,item_addons,item_price,create_by,discountValue,"
                    + "discountType,totalDiscountValue,totalDiscountType,customer,item_remark,is_combo,due_date_time,appoiment_duration,"
                    + "end_date_time,hour_list,location_id,orderTypeStatus,total_order_value,channel,total_taxes,tax_charge_type,total_charges,"
                    + "order_subtotal,o_level_total_taxes,pickup_details,isFinish,lineNo,InvoiceNumber,mainInvoiceNumber=MainInvoiceNumber)",
            "download_invoices DOWN invoice_list/invoice_record_count=invoice payment_list/payment_record_count=payment invoice_qty:0"
                    + " credit_note_list/credit_note_record_count=credit_note_items"
                    + " credit_note_payment_method_list/credit_note_payment_method_record_count=credit_note_multi_payment_methods"
                    + " credit_settlement_list/credit_settlement_record_count=credit_settlements"
                    + " invoice_advance_list/invoice_advance_record_count=advance_invoice"
                    + " invoice_customer_signature_list/invoice_customer_signature_record_count=invoice_customer_signatures"
                    + " invoice_customer_signature_img_download_url:$files"
                    + " split_payment_list/split_payment_record_count=split_payment",
            "download_invoices#DOWNLOAD_CONFIRMATION CONFIRM",
            "shop_hold_invoices_download DOWN kottemp_records=kottemp customerorder_records=customerorder selected_table_records=selected_table",
            "shop_hold_invoices_download#DOWNLOAD_CONFIRMATION CONFIRM",
            "shop_channelwise_orders_download DOWN channelwise_order_records channelwise_order_addons_records"
                    + " channelwise_order_composites_records channelwise_order_discounts_records"
                    + " channelwise_order_status_history_records=customer_orders_status_history channelwise_order_taxes_records",
            "shop_channelwise_orders_download#CONFIRM_CHANNEL_ORDERS CONFIRM",
            "shop_invoice_manage#DOWNLOAD_CREDITS_RECEIPTS DOC",
            "shop_invoice_manage#DOWNLOAD_CUSTOMER_HISTORY DOWN customer_history_records=invoice",
            "shop_invoice_manage#DOWNLOAD_CREDITS_SETTLEMENTS DOC",
            "shop_stock_grn_download DOWN grn_records=grn.stock_header grn_items_records=grn.stock_items grn_extra_costs_records=grn.extra_costs",
            "shop_stock_transfer_download DOWN stock_transfer_records=transfer.stock_header stock_transfer_items_records=transfer.stock_items",
            "shop_stock_adjustment_download DOWN stock_adjustment_records=sa.stock_header stock_adjustment_items_records=sa.stock_items",
            "shop_stock_changes_download DOWN shop_stock",
            "download_stock_adjustments DOWN adjust_stock_list/adjust_stock_count=adjust_stock stock_adjustment_available:0 is_finish:1",
            "cloud_stock_transfer_manage DOWN transfer_stock_list/transfer_stock_count=transfer_stock stock_transfer_available:0",
            "download_completed_kot_orders DOWN completed_kot_orders",
            "download_app_db_backups DOWN #no_of_backups=app_db",
            "download_product_image_library DOWN image_list/images_count=files images_base_url:$files",
            "trial_products_download DOWN products/no_of_products=product categories/no_of_categories=category"
                    + " sub_categories/no_of_sub_categories=sub_category fast_keys/no_of_fast_keys",
            "download_orders DOWN orders/order_count", "ecommerce_download_orders DOWN orders/order_count",
            "urban_piper_download_orders DOWN orders/order_count",
            "ecommerce_download_order_status_changes DOWN order_status_changes",
            "download_api_calling_times DOWN api_data/-",
            "shop_other_terminal_online_status DOWN",
            "device_form_validation VALIDATE", "device_form_validation#GENERATE NEXT next_generate_code",
            "shop_stock_generate_transaction_id NEXT transaction_id", "backup_info NEXT backup_id",
            // remote SQL: none; a restore point asked for after a finished backup (Documents); remote wipe: nothing to do
            "download_db_queries DOC",
            "download_db_data_clear_requests NONE clear_request_available clear_request_count clear_requests",
            // download confirmations
            "download_lists_confirmation CONFIRM",
            // C. uploads
            "backup_activation_manual UP success_category_ids success_sub_category_ids success_table_ids=@dining_tables"
                    + " success_product_ids success_tax_ids success_msg_ids success_recipe_ids success_recipe_item_ids"
                    + " success_bundle_item_ids success_product_image_ids success_measurement_ids=@product_measurements"
                    + " success_archive_data_table_ids=@archive_data success_product_tax_ids success_activation=@activation#"
                    + " success_profile=@profile# success_archive_category_ids success_archive_sub_category_ids"
                    + " success_archive_product_ids success_archive_tax_ids success_archive_dining_table_ids"
                    + " success_external_printer_ids success_kot_notes_ids success_drawer_transaction_ids=@drawer_reasons"
                    + " success_order_type_ids success_order_charge_ids=@order_type_charges success_alternative_ids=@alternative_currencies"
                    + " success_payment_gateway_ids=@payment_gateway success_kot_target_ids success_payment_type_ids"
                    + " success_product_addon_ids success_customer_display_ids",
            "backup_customer_manual UP success_customer_ids success_supplier_ids success_type_ids=@employee_types"
                    + " success_emp_ids=@employees success_system_user_ids=@user_login success_user_role_ids=@user_modules"
                    + " success_login_ids=@user_login success_user_log_ids success_archive_customer_ids success_archive_supplier_ids"
                    + " success_archive_system_user_ids success_archive_emp_type_ids success_archive_employee_ids"
                    + " success_status_update_tab_order_ids",
            "backup_invoice_manual UP success_invoice_ids success_credit_note_ids success_payment_ids"
                    + " success_settlement_ids=@credit_settlements success_other_tax_ids success_cash_transaction_ids"
                    + " success_kot_transaction_ids success_advance_ids=@advance_invoice success_split_payment_ids"
                    + " success_points_ids=@loyalty_points success_composite_sale_ids success_combo_sale_ids"
                    + " success_invoice_addon_ids success_cash_transaction_delete_ids success_invoice_tax_ids"
                    + " success_invoice_customer_signature_ids success_canel_settlements_count=@cancel_credit_settlements#",
            "backup_stock_manual UP success_return_ids success_stock_ids success_archive_stock_ids success_recipe_stock_ids"
                    + " success_recipe_stock_grn_ids success_stock_balance_ids success_day_end_log_ids success_day_end_cancel_log_ids"
                    + " success_archive_return_ids",
            "backup_other_manual UP success_creditnoteid_ids< success_grnid_ids< success_invoiceid_ids< success_invoicelineno_ids<"
                    + " success_centralizedinvoice_sequence_ids success_holdinvoice_ids success_invoicediscount_ids success_kottemp_ids"
                    + " success_prebilltemp_ids success_extra_devices_ids success_stocktransferid_ids< success_stocktransferitem_ids"
                    + " success_queuelist_ids success_queuemanagement_ids success_selectedadvancetempcomboitem_ids"
                    + " success_tempcustomerorder_ids success_tempCustomerorderkot_ids success_customerorder_ids success_cash_return_ids"
                    + " success_kot_numbers_ids< success_selected_table_ids success_archive_data_table_ids=@archive_data"
                    + " success_shift_report_table_ids=@ShiftEndReports success_centralizedinvoiceid_ids success_insertqueryresult_ids"
                    + " success_payment_gateway_log_ids success_invoice_tip_transaction_ids",
            "shop_hold_invoices_upload UP success_archive_data_table_ids=@archive_data success_combo_sale_ids success_composite_sale_ids"
                    + " success_customerorder_ids success_invoice_addon_ids success_invoice_tax_ids success_invoicediscount_ids"
                    + " success_invoiceid_ids< success_invoicelineno_ids< success_kot_numbers_ids< success_kottemp_ids"
                    + " success_order_number_ids=@order_number_table success_payment_ids success_queuelist_ids success_queuemanagement_ids"
                    + " success_selected_table_ids success_selectedadvancetempcomboitem_ids",
            "shop_stock_changes_upload UP success_stock_changes_ids",
            "shop_employee_manage_timecards UP success_employee_clocking_ids=@timecards_logs",
            "shop_stock_adjustment UP ^sa stock_adj_id+ stock_adj_number+",
            "shop_stock_transfer UP ^transfer stock_transfer_id+ stock_transfer_number+ invalid_product_codes=@- invalid_product_codes_count=@-#",
            "shop_stock_grn UP ^grn grn_id+ grn_number+ Description=Saved",
            "shop_stock_transfer_schedule_complete UP",
            "shop_channelwise_orders_upload UP success_order_history_ids=@customer_orders_status_history",
            "shop_invoice_manage UP credit_note_number+ Description=Saved success_invoice_wise_credit_ids=@invoice_wise_credits"
                    + " success_invoices_count=@delete_invoices# success_credit_notes_count=@delete_credit_notes#"
                    + " success_canel_settlements_count=@cancel_credit_settlements#",
            "software_setup_data_update UP", "device_user_management UP user_id+",
            "device_user_management#CHANGE_PASSWORD SET user_create user_id new_password",
            "device_kot_order_upload UP invoice_number=$invoice_number", "device_orders_for_queue UP queue_id+ queue_number=$queue_number status=SUCCESS",
            "device_orders_for_queue#QUEUE_STATUS UP queue_id=$queue_id status=SUCCESS",
            "replace_device_data_migration_error_upload UP", "device_status UP", "device_restructuring_conversion UP",
            "pos_centralize_stock_manage UP email_send=1",
            // D. e-mail
            "customer_receipt_email MAIL", "customer_receipt_email_format MAIL", "customer_receipt_other_email MAIL",
            "notification_email_send MAIL", "send_contact_us_email MAIL", "device_password_reset_email MAIL",
            "customer_invoice_email MAIL",
            // E. files
            "upload_files FILE");

    private static final Map<String, String> MAP = new HashMap<>();

    static {
        for (String line : TABLE.split("\n")) MAP.put(line.split(" ", 2)[0], line);
    }

    /**
     * How a download serves a stored row's fields under the names its caller reads, when the row
     * lacks the name: name=source|source (the first source it has; :value a value) and name:value.
     */
    static final String FIELDS = "selling_price=product_price|new_selling_price new_selling_price=product_price"
            + " effective_date=create_date notes=product_notes|: barcode=product_barcode|: image_path=product_image|:"
            + " sub_catergory=product_sub_category|: tax_code=product_tax_code|: tax_value=product_tax_value|:0 measurement:"
            + " safety_level=safty_stock_level|:0 max_qty:0 default_cost:0 is_ebt:0 is_variant:0 is_production:0 variant_option_1: variant_option_2:"
            + " variant_option_3: variant_product_code: login_username=new_user_name login_password=new_password"
            + " account_status=login_status user_id=table_id user_email: pin_number:"
            + " profile_stock_control_mode=stock_control profile_tax_mode=tax_mode profile_inv_input_mode=inv_input_mode"
            + " customer_signature=cus_signature image_name=file_name image_id=table_id"
            + " is_enable=category_status|tax_status|status|:1 tax_name=tax_code tax_type:0 tax_value_type:0 is_charge:0"
            + " is_tax_price_change:0 apply_automatically_products:0 apply_tax_after_other_taxes:0 vat_receipt:0"
            + " vat_registration_no: company_registration_no: supplier_code=supplier_id supplier_mobile_no=supplier_phone"
            + " supplier_note=supplier_notes invoice_table_id=table_id item_taxes=product_tax|: invoice_item_weight: table_unique_id: crnId:";

    /** The route line of a path's name and action: the action's own line, else the path's, else NONE. */
    static String find(String name, String action, boolean file) {
        if (file) return "FILE";
        String line = MAP.getOrDefault(name + "#" + action, MAP.get(name));
        return line == null ? "NONE" : line.substring(line.indexOf(' ') + 1);
    }
}
