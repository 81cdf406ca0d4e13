package dranetia.shreyans;

public final class R {

    public static final class id {
        public static final int printer_enable=0x7f0a058e;
        public static final int printer_groups_wrapper=0x7f0a058f;
        public static final int printer_ip=0x7f0a0590;
        public static final int printer_kot_enable=0x7f0a0591;
        public static final int privacyPolicy=0x7f0a0592;
        public static final int privacy_policy=0x7f0a0593;
        public static final int product=0x7f0a0594;
        public static final int productImage=0x7f0a0595;
        public static final int product_category_name=0x7f0a0596;
        public static final int product_checkbox=0x7f0a0597;
        public static final int product_code=0x7f0a0598;
        public static final int product_code_wrapper=0x7f0a0599;
        public static final int product_cost_wrapper=0x7f0a059a;
        public static final int product_image=0x7f0a059b;
        public static final int product_image_wrapper=0x7f0a059c;
        public static final int product_img=0x7f0a059d;
        public static final int product_information=0x7f0a059e;
        public static final int product_layout=0x7f0a059f;
        public static final int product_list=0x7f0a05a0;
        public static final int product_name=0x7f0a05a1;
        public static final int product_name_wrapper=0x7f0a05a2;
        public static final int product_table_head=0x7f0a05a3;
        public static final int product_tax_wrapper=0x7f0a05a4;
        public static final int product_variant_item_layout=0x7f0a05a5;
        public static final int product_variant_item_name_textview=0x7f0a05a6;
        public static final int product_variant_item_price_textview=0x7f0a05a7;
        public static final int product_variant_recyclerview=0x7f0a05a8;
        public static final int profileImage=0x7f0a05a9;
        public static final int profile_data=0x7f0a05aa;
        public static final int profile_image=0x7f0a05ab;
        public static final int profile_image_form=0x7f0a05ac;
        public static final int progress=0x7f0a05ad;
        public static final int progressBar=0x7f0a05ae;
        public static final int progressBar1=0x7f0a05af;
        public static final int progressBar3=0x7f0a05b0;
        public static final int progress_bar_invoice_outstanding_percentage=0x7f0a05b1;
        public static final int progress_layout=0x7f0a05b4;
        public static final int prouct_name=0x7f0a05b5;
        public static final int qty=0x7f0a05b6;
        public static final int qtyWrapper=0x7f0a05b7;
        public static final int qty_change_view=0x7f0a05b8;
        public static final int qty_change_wrapper=0x7f0a05b9;
        public static final int qty_display_cardView=0x7f0a05ba;
        public static final int qty_display_textView_DraneTiaQuantityChangeView=0x7f0a05bb;
        public static final int qty_measurement_indicator_text=0x7f0a05bc;
        public static final int qty_price=0x7f0a05bd;
        public static final int qty_price1=0x7f0a05be;
        public static final int quantity=0x7f0a05bf;
        public static final int quantity_error=0x7f0a05c0;
        public static final int quantity_wrapper=0x7f0a05c1;
        public static final int quick_add=0x7f0a05c2;

        public static final int radio=0x7f0a05c4;
        public static final int radio1=0x7f0a05c5;
        public static final int radio2=0x7f0a05c6;
        public static final int radioGroup=0x7f0a05c7;
        public static final int radioPaymentOption=0x7f0a05c8;
        public static final int radio_complete=0x7f0a05c9;
        public static final int radio_credit=0x7f0a05ca;
        public static final int radio_group=0x7f0a05cb;
        public static final int radio_in=0x7f0a05cc;
        public static final int radio_out=0x7f0a05cd;

        public static final int rbCardNumber=0x7f0a05d0;
        public static final int re_purchasedQty=0x7f0a05d1;

        public static final int re_revenue=0x7f0a05d2;
        public static final int re_soldQty=0x7f0a05d3;
        public static final int re_supplier=0x7f0a05d4;
        public static final int re_totalCost=0x7f0a05d5;
        public static final int read_barcode=0x7f0a05d6;
        public static final int reason_wrapper=0x7f0a05d7;
        public static final int receiptCommentDivider=0x7f0a05d8;
        public static final int receiptCommentWrapper=0x7f0a05d9;
        public static final int receipt_description=0x7f0a05da;
        public static final int receipt_description_wrapper=0x7f0a05db;
        public static final int receipt_id=0x7f0a05dc;
        public static final int receipt_id_text=0x7f0a05dd;
        public static final int receipt_inner_wrapper=0x7f0a05de;
        public static final int receipt_item_list=0x7f0a05df;
        public static final int receipt_list_wrapper=0x7f0a05e0;
        public static final int receipt_name=0x7f0a05e1;
        public static final int receipt_name_edittext=0x7f0a05e2;
        public static final int receipt_name_input_layout=0x7f0a05e3;
        public static final int receipt_name_wrapper=0x7f0a05e4;
        public static final int receipt_summery_wrapper=0x7f0a05e5;
        public static final int receipt_textview=0x7f0a05e6;
        public static final int receipt_wrapper=0x7f0a05e7;
        public static final int receive_now=0x7f0a05e8;
        public static final int recipt_amount=0x7f0a05e9;

        public static final int recyView_app=0x7f0a05eb;
        public static final int recycler_view=0x7f0a05ed;
        public static final int recycler_view_payment_type=0x7f0a05ee;
        public static final int recycler_view_settlements=0x7f0a05ef;
        public static final int recyclerview=0x7f0a05f0;
        public static final int redem=0x7f0a05f1;
        public static final int refund=0x7f0a05f2;
        public static final int refund_amount_wrapper=0x7f0a05f3;
        public static final int refund_details_wrapper=0x7f0a05f4;
        public static final int refund_quantity=0x7f0a05f5;
        public static final int refund_status=0x7f0a05f6;
        public static final int refund_total=0x7f0a05f7;
        public static final int refunded_quantity=0x7f0a05f8;
        public static final int refunds=0x7f0a05f9;
        public static final int refunds_text=0x7f0a05fa;
        public static final int region=0x7f0a05fb;
        public static final int region_wrapper=0x7f0a05fc;
        public static final int registraion=0x7f0a05fd;
        public static final int regular=0x7f0a05fe;
        public static final int relativeLayReceipt=0x7f0a05ff;
        public static final int relative_lay=0x7f0a0600;
        public static final int remaining_qty=0x7f0a0601;
        public static final int remark=0x7f0a0602;
        public static final int reminder=0x7f0a0603;
        public static final int remove=0x7f0a0604;
        public static final int remove_photo=0x7f0a0605;
        public static final int replay=0x7f0a0606;
        public static final int reportLink=0x7f0a0607;
        public static final int resend=0x7f0a0609;
        public static final int reservation_button=0x7f0a060a;
        public static final int reserved_time_recyclerview=0x7f0a060b;
        public static final int reset_imageview=0x7f0a060c;
        public static final int reuse=0x7f0a060e;

        public static final int rg_in_out=0x7f0a0611;

        public static final int right_bottom=0x7f0a0614;
        public static final int right_line=0x7f0a0616;

        public static final int root=0x7f0a0620;
        public static final int rounded_value=0x7f0a0622;
        public static final int rounding_amount=0x7f0a0623;
        public static final int row=0x7f0a0624;

        public static final int rvOutStandingCustomer=0x7f0a0628;
        public static final int rvPaymentCards=0x7f0a0629;
        public static final int rv_category=0x7f0a062a;
        public static final int rv_charge_list=0x7f0a062b;
        public static final int rv_failed_kot=0x7f0a062c;
        public static final int rv_features=0x7f0a062d;
        public static final int rv_grn_save_item=0x7f0a062e;
        public static final int rv_included_charge_list=0x7f0a062f;
        public static final int rv_included_tax_list=0x7f0a0630;
        public static final int rv_kot_target=0x7f0a0631;
        public static final int rv_layout=0x7f0a0632;
        public static final int rv_past_receipt_items=0x7f0a0633;
        public static final int rv_past_receipts=0x7f0a0634;
        public static final int rv_printer=0x7f0a0635;
        public static final int rv_printer_groups=0x7f0a0636;
        public static final int rv_printer_log=0x7f0a0637;
        public static final int rv_product=0x7f0a0638;
        public static final int rv_product_tax_list=0x7f0a0639;
        public static final int rv_receipt_printer_log=0x7f0a063a;
        public static final int rv_refund_list=0x7f0a063b;
        public static final int rv_sa_item=0x7f0a063c;
        public static final int rv_sa_save_item=0x7f0a063d;
        public static final int rv_sub_category=0x7f0a063e;
        public static final int rv_tax=0x7f0a063f;
        public static final int rv_tax_list=0x7f0a0640;
        public static final int rv_tog_save_item=0x7f0a0641;
        public static final int rv_transfer=0x7f0a0642;
        public static final int sa_id=0x7f0a0643;
        public static final int sa_item_wrapper=0x7f0a0644;
        public static final int sa_qty=0x7f0a0645;
        public static final int sales=0x7f0a0646;
        public static final int draneTiaReceiptInfo=0x7f0a0647;
        public static final int sales_summery_details_wrapper=0x7f0a0648;

        public static final int save=0x7f0a064a;
        public static final int save_button=0x7f0a064b;
        public static final int save_charge_buttons_layout=0x7f0a064c;
        public static final int save_date_wrapper=0x7f0a064d;
        public static final int save_list_wrapper=0x7f0a064e;

        public static final int sb_end=0x7f0a0652;
        public static final int sb_result=0x7f0a0653;
        public static final int sb_seekbar=0x7f0a0654;
        public static final int sb_start=0x7f0a0655;
        public static final int sc_auto_print_receipt_enable=0x7f0a0656;
        public static final int sc_tax_switch=0x7f0a0657;
        public static final int schedule=0x7f0a0659;
        public static final int schedule_wrapper=0x7f0a065a;

        public static final int scroll_wrapper=0x7f0a0660;
        public static final int scroller=0x7f0a0662;
        public static final int scrollview=0x7f0a0663;
        public static final int search=0x7f0a0664;
        public static final int searchDate=0x7f0a0665;
        public static final int searchDate1=0x7f0a0666;
        public static final int searchDate2=0x7f0a0667;
        public static final int searchView=0x7f0a0668;
        public static final int searchView1=0x7f0a0669;

        public static final int search_bar_portrait_layout=0x7f0a066c;
        public static final int search_bill=0x7f0a066d;

        public static final int search_close=0x7f0a066f;

        public static final int search_close_imageview=0x7f0a0671;

        public static final int search_edittext=0x7f0a0673;

        public static final int search_grn=0x7f0a0675;
        public static final int search_home_bg_separator=0x7f0a0676;
        public static final int search_image=0x7f0a0677;
        public static final int search_imageview=0x7f0a0678;
        public static final int search_landscape_layout=0x7f0a0679;

        public static final int search_receipt=0x7f0a067c;
        public static final int search_receipts=0x7f0a067d;
        public static final int search_sa=0x7f0a067e;
        public static final int search_space=0x7f0a067f;

        public static final int search_wrapper=0x7f0a0682;
        public static final int second_display_cardtotal=0x7f0a0683;
        public static final int second_display_cashtotal=0x7f0a0684;
        public static final int second_display_discount=0x7f0a0685;
        public static final int second_display_ebt=0x7f0a0686;
        public static final int second_display_header=0x7f0a0687;
        public static final int second_display_left=0x7f0a0688;
        public static final int second_display_right=0x7f0a0689;
        public static final int second_display_subtotal=0x7f0a068a;
        public static final int second_display_table_price_txt=0x7f0a068b;
        public static final int second_display_table_product_txt=0x7f0a068c;
        public static final int second_display_table_qty_txt=0x7f0a068d;
        public static final int second_display_tax=0x7f0a068e;
        public static final int second_display_total=0x7f0a068f;
        public static final int section=0x7f0a0690;
        public static final int selectCashier=0x7f0a0691;
        public static final int selectTerminal=0x7f0a0692;
        public static final int select_all_checkbox=0x7f0a0693;
        public static final int select_checkbox=0x7f0a0694;

        public static final int select_item_assign_employee_imageview=0x7f0a0696;
        public static final int select_item_merge_imageview=0x7f0a0697;
        public static final int select_item_move_imageview=0x7f0a0698;
        public static final int select_item_split_imageview=0x7f0a0699;
        public static final int select_price=0x7f0a069a;
        public static final int select_shop=0x7f0a069b;

        public static final int selected_adding_method=0x7f0a069d;
        public static final int selected_layout=0x7f0a069e;
        public static final int selected_orientation=0x7f0a069f;

        public static final int send_email=0x7f0a06a1;
        public static final int separatorLine=0x7f0a06a2;
        public static final int settle_all_button=0x7f0a06a3;
        public static final int settle_inv=0x7f0a06a4;
        public static final int settle_wrapper=0x7f0a06a5;
        public static final int settlement_history_wrapper=0x7f0a06a6;
        public static final int seven=0x7f0a06a7;
        public static final int seven_DraneTiaQuantityChangeView=0x7f0a06a8;
        public static final int share=0x7f0a06a9;

        public static final int shift_close_wrapper=0x7f0a06ac;
        public static final int shift_end_detail_layout=0x7f0a06ad;
        public static final int shift_end_module_wrapper=0x7f0a06ae;
        public static final int shift_end_wrapper=0x7f0a06af;
        public static final int shift_open_wrapper=0x7f0a06b0;
        public static final int shift_report_detail_view=0x7f0a06b1;
        public static final int shimmer_layout_content=0x7f0a06b2;
        public static final int shimmer_layout_crcn_processing=0x7f0a06b3;
        public static final int shop=0x7f0a06b4;
        public static final int shop_QR=0x7f0a06b5;
        public static final int shop_empty_text=0x7f0a06b6;
        public static final int shop_image=0x7f0a06b7;
        public static final int shop_name=0x7f0a06b8;

        public static final int show_sub_category_check_box=0x7f0a06bd;
        public static final int signIn=0x7f0a06be;
        public static final int signature_card_view=0x7f0a06bf;
        public static final int signature_pad=0x7f0a06c0;
        public static final int signature_topic_text=0x7f0a06c1;

        public static final int single_item_per_order_btn=0x7f0a06c4;
        public static final int single_item_per_order_enable=0x7f0a06c5;
        public static final int single_item_per_order_wrapper=0x7f0a06c6;
        public static final int six=0x7f0a06c7;
        public static final int six_DraneTiaQuantityChangeView=0x7f0a06c8;

        public static final int softwareStatus=0x7f0a06d1;
        public static final int sold_by=0x7f0a06d2;

        public static final int spPaymentGateway=0x7f0a06d4;
        public static final int spPaymentType=0x7f0a06d5;
        public static final int sp_reason=0x7f0a06d6;

        public static final int spinner=0x7f0a06d9;
        public static final int spinnerCashier=0x7f0a06da;
        public static final int spinnerItemCode=0x7f0a06db;
        public static final int spinnerMenu=0x7f0a06dc;
        public static final int spinnerOrderTypes=0x7f0a06dd;
        public static final int spinnerPCategory=0x7f0a06de;
        public static final int spinnerReason=0x7f0a06df;
        public static final int spinnerRegisteredTerminal=0x7f0a06e0;
        public static final int spinnerReport=0x7f0a06e1;
        public static final int spinnerShops=0x7f0a06e2;
        public static final int spinnerSubCategory=0x7f0a06e3;
        public static final int spinnerTarget=0x7f0a06e4;
        public static final int spinner_alternative_currency=0x7f0a06e5;
        public static final int spinner_connected_device=0x7f0a06e6;
        public static final int spinner_customer=0x7f0a06e7;
        public static final int spinner_customer_wrapper=0x7f0a06e8;
        public static final int spinner_device_type=0x7f0a06e9;
        public static final int spinner_feed=0x7f0a06ea;
        public static final int spinner_item_type=0x7f0a06eb;
        public static final int spinner_layout=0x7f0a06ec;
        public static final int spinner_more=0x7f0a06ed;
        public static final int spinner_order_types=0x7f0a06ee;
        public static final int spinner_paper_size=0x7f0a06ef;
        public static final int spinner_paper_size_wrapper=0x7f0a06f0;
        public static final int spinner_print_mode=0x7f0a06f1;
        public static final int spinner_printer_model=0x7f0a06f2;
        public static final int spinner_printer_model_wrapper=0x7f0a06f3;
        public static final int spinner_reason=0x7f0a06f4;
        public static final int spinner_receipt_printer_connection_method=0x7f0a06f5;
        public static final int spinner_receipt_printer_connection_method_wrapper=0x7f0a06f6;
        public static final int spinner_string_array=0x7f0a06f7;
        public static final int spinner_string_char_set=0x7f0a06f8;
        public static final int spinner_string_char_set_wrapper=0x7f0a06f9;
        public static final int spinner_title=0x7f0a06fa;
        public static final int spinner_type=0x7f0a06fb;
        public static final int spinner_wrapper=0x7f0a06fc;
        public static final int split=0x7f0a06fe;
        public static final int split_add=0x7f0a0700;
        public static final int split_add_imageview=0x7f0a0701;
        public static final int split_amount_wrapper=0x7f0a0702;
        public static final int split_back=0x7f0a0703;
        public static final int split_balance=0x7f0a0704;
        public static final int split_button=0x7f0a0705;
        public static final int split_cashier_type_amount=0x7f0a0706;
        public static final int split_confirm=0x7f0a0707;
        public static final int split_done=0x7f0a0708;
        public static final int split_email=0x7f0a0709;
        public static final int split_email_wrapper=0x7f0a070a;
        public static final int split_inner_item_checkbox=0x7f0a070b;
        public static final int split_inner_item_layout=0x7f0a070c;
        public static final int split_inner_item_price=0x7f0a070d;
        public static final int split_invoice=0x7f0a070e;
        public static final int split_list=0x7f0a070f;
        public static final int split_list_wrapper=0x7f0a0710;
        public static final int split_move_button=0x7f0a0711;
        public static final int split_recycler=0x7f0a0712;
        public static final int split_recycler_view=0x7f0a0713;
        public static final int split_remaining=0x7f0a0714;
        public static final int split_remove=0x7f0a0715;
        public static final int split_title=0x7f0a0716;
        public static final int split_total_textview=0x7f0a0717;
        public static final int split_wrapper=0x7f0a0718;

        public static final int st_Amount=0x7f0a0720;
        public static final int st_Cost=0x7f0a0721;
        public static final int st_QTY=0x7f0a0722;
        public static final int st_mesument=0x7f0a0723;
        public static final int st_spinnerCode=0x7f0a0724;
        public static final int st_spinnerItem=0x7f0a0725;
        public static final int st_spinnerType=0x7f0a0726;

        public static final int staring_cash=0x7f0a0728;
        public static final int staring_cash_text=0x7f0a0729;

        public static final int start_date=0x7f0a072e;
        public static final int start_shift_button=0x7f0a072f;
        public static final int start_time=0x7f0a0730;
        public static final int start_time_AMPM=0x7f0a0731;
        public static final int start_time_hour=0x7f0a0732;

        public static final int status=0x7f0a0735;

        public static final int stockList=0x7f0a0737;
        public static final int stockReturn=0x7f0a0738;
        public static final int stock_qty=0x7f0a0739;
        public static final int stock_qty_wrapper=0x7f0a073a;
        public static final int stock_qty_wrapper_parent=0x7f0a073b;
        public static final int stock_wrapper=0x7f0a073c;

        public static final int stripe=0x7f0a073f;
        public static final int styledHeaderReceiptEnable=0x7f0a0740;
        public static final int styledKOTEnable=0x7f0a0741;
        public static final int styled_header_receipt_wrapper=0x7f0a0742;
        public static final int styled_kot_receipt_wrapper=0x7f0a0743;
        public static final int sub_category=0x7f0a0744;
        public static final int sub_category_layout=0x7f0a0745;
        public static final int sub_category_name=0x7f0a0746;
        public static final int sub_category_text=0x7f0a0747;
        public static final int sub_category_wrapper=0x7f0a0748;
        public static final int sub_message=0x7f0a0749;
        public static final int sub_total=0x7f0a074a;
        public static final int sub_total_text=0x7f0a074b;
        public static final int sub_total_wrapper=0x7f0a074c;
        public static final int subcategory_check_box_layout=0x7f0a074d;

        public static final int subscribe=0x7f0a0750;
        public static final int subtotal=0x7f0a0751;
        public static final int subtotal_layout=0x7f0a0752;
        public static final int subtotal_separator=0x7f0a0753;

        public static final int supplier=0x7f0a0755;
        public static final int supplier_select=0x7f0a0756;
        public static final int supplier_wrapper=0x7f0a0757;

        public static final int surcharge_value=0x7f0a0759;
        public static final int surcharge_wrapper=0x7f0a075a;
        public static final int surface_view=0x7f0a075b;
        public static final int swipe_refresh=0x7f0a075c;
        public static final int swipe_refresh_no_receipts=0x7f0a075d;
        public static final int switchAddMenu=0x7f0a075e;
        public static final int switchDayEnd=0x7f0a075f;
        public static final int switchIntBarcode=0x7f0a0760;
        public static final int switchReceiptSummary=0x7f0a0761;
        public static final int switch_dual_display=0x7f0a0762;
        public static final int switch_nfc_customer_read=0x7f0a0763;
        public static final int switch_pre_bill=0x7f0a0764;
        public static final int sync_data=0x7f0a0765;
        public static final int sync_icon=0x7f0a0766;
        public static final int sync_layout=0x7f0a0767;
        public static final int sync_wrapper=0x7f0a0768;
        public static final int tAmount=0x7f0a0769;
        public static final int tabLayout=0x7f0a076a;

        public static final int table_category_textView=0x7f0a076c;
        public static final int table_head=0x7f0a076d;
        public static final int table_layout=0x7f0a076e;
        public static final int table_name=0x7f0a076f;
        public static final int table_names_wrapper=0x7f0a0770;
        public static final int table_print=0x7f0a0771;
        public static final int table_print_wrapper=0x7f0a0772;
        public static final int table_reserve_web_view=0x7f0a0773;
        public static final int table_rv=0x7f0a0774;
        public static final int table_view=0x7f0a0775;
        public static final int tables_recycler=0x7f0a0776;
        public static final int tables_text=0x7f0a0777;

        public static final int take_photo=0x7f0a0785;
        public static final int tax=0x7f0a0786;
        public static final int taxChargeDivider=0x7f0a0787;
        public static final int taxValue=0x7f0a0788;
        public static final int tax_header_textView=0x7f0a0789;
        public static final int tax_layout=0x7f0a078a;
        public static final int tax_list=0x7f0a078b;
        public static final int tax_name=0x7f0a078c;
        public static final int tax_separator=0x7f0a078d;
        public static final int tax_switch=0x7f0a078e;
        public static final int tax_value=0x7f0a078f;
        public static final int tax_wrapper=0x7f0a0790;
        public static final int taxes=0x7f0a0791;
        public static final int taxes_text=0x7f0a0792;
        public static final int taxes_wrapper=0x7f0a0793;
        public static final int tbTitle=0x7f0a0794;
        public static final int tc=0x7f0a0795;
        public static final int tcText=0x7f0a0796;
        public static final int terminalView=0x7f0a0797;
        public static final int terminalView_div=0x7f0a0798;
        public static final int terminal_id=0x7f0a0799;
        public static final int test_printer=0x7f0a079a;
        public static final int text=0x7f0a079b;

        public static final int textError=0x7f0a079e;
        public static final int textInput=0x7f0a079f;
        public static final int textNumberOfOrders=0x7f0a07a0;

        public static final int textTitle=0x7f0a07a4;

        public static final int textView=0x7f0a07a6;
        public static final int textView13=0x7f0a07a7;
        public static final int textView14=0x7f0a07a8;
        public static final int textView15=0x7f0a07a9;
        public static final int textView16=0x7f0a07aa;
        public static final int textView17=0x7f0a07ab;
        public static final int textView18=0x7f0a07ac;
        public static final int textView19=0x7f0a07ad;
        public static final int textView20=0x7f0a07ae;
        public static final int textView6=0x7f0a07af;
        public static final int textView7=0x7f0a07b0;
        public static final int textView8=0x7f0a07b1;
        public static final int textView9=0x7f0a07b2;
        public static final int textViewClockTime=0x7f0a07b3;
        public static final int textViewEmptyContent=0x7f0a07b4;
        public static final int textViewInvoiceTotal=0x7f0a07b5;
        public static final int textViewKot=0x7f0a07b6;
        public static final int textViewNote=0x7f0a07b7;
        public static final int textViewProductNote=0x7f0a07b8;
        public static final int textViewReceipt=0x7f0a07b9;
        public static final int textViewReservedBy=0x7f0a07ba;
        public static final int textViewUserWithStatus=0x7f0a07bb;

        public static final int textWrapper=0x7f0a07c1;
        public static final int text_change=0x7f0a07c2;
        public static final int text_gross_sale=0x7f0a07c3;
        public static final int text_header_name=0x7f0a07c4;

        public static final int text_layout=0x7f0a07c8;
        public static final int text_radio_button=0x7f0a07c9;
        public static final int text_size=0x7f0a07ca;
        public static final int text_size_wrapper=0x7f0a07cb;
        public static final int text_split_remaining=0x7f0a07cc;
        public static final int text_total=0x7f0a07cd;
        public static final int text_wrapper_dialog=0x7f0a07ce;

    }

}
