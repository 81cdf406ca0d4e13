package com.norvenex.util;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvenex.adapter.Addons;
import com.norvenex.adapter.AdvanceAdapter;
import com.norvenex.adapter.AlternativeCurrencyAdapter;
import com.norvenex.adapter.CashTransactionAdapter;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.CreditSettlementAdapter;
import com.norvenex.adapter.DayEndLogAdapter;
import com.norvenex.adapter.DeleteData;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.EmployeeType;
import com.norvenex.adapter.ExternalDevice;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.FinishOrder;
import com.norvenex.adapter.GetActivationData;
import com.norvenex.adapter.GetAppMSG;
import com.norvenex.adapter.GetCategoryData;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.GetOtherTaxData;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.adapter.GetReturnStock;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.adapter.GetStockForBackup;
import com.norvenex.adapter.GetSupplierData;
import com.norvenex.adapter.GetTaxData;
import com.norvenex.adapter.GetUserAdapter;
import com.norvenex.adapter.GetUserLogAdapter;
import com.norvenex.adapter.GetUserLoginDataAdapter;
import com.norvenex.adapter.InvHoldItemAdapter;
import com.norvenex.adapter.KotDataAdapter;
import com.norvenex.adapter.OrderType;
import com.norvenex.adapter.PackedItemAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.PaymentGateway1;
import com.norvenex.adapter.PaymentOption;
import com.norvenex.adapter.ProductIcon;
import com.norvenex.adapter.ProductIconChange;
import com.norvenex.adapter.ProductTaxesAdapter;
import com.norvenex.adapter.ReasonAdapter;
import com.norvenex.adapter.Recipe;
import com.norvenex.adapter.RecipeStock;
import com.norvenex.adapter.SplitPaymentAdapter;
import com.norvenex.adapter.StockTransactionAdapter;
import com.norvenex.adapter.SubCategory;
import com.norvenex.adapter.UserModuleAdapter;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.OrderDestination;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Collects every pending table from the local database in the constructor, turns each into a JSON
 * string and URL-encodes it, then starts BackUpStart to send it all. Subclasses supply the rest of
 * the upload behaviour.
 */
public abstract class CloudUpload {

    Context context;

    private String device_location_id = "";
    /**
     * Kept only when the message-table read below fails before assigning it.
     */
    private int online_standard_license_period = 45;

    /**
     * Overwritten in the constructor from ProfileData. The 2 applies only until then.
     */
    private int decimalP = 2;
    private boolean isClearRecode = false;

    List<GetProductAdapter> productArrayList = new ArrayList<>();
    ArrayList<GetCategoryData> categoryArrayList = new ArrayList<>();
    ArrayList<GetActivationData> activationArrayList = new ArrayList<>();
    ArrayList<GetCustomers> customerArrayList = new ArrayList<>();
    ArrayList<GetReturnStock> returnList = new ArrayList<>();
    ArrayList<GetSupplierData> supplierArrayList = new ArrayList<>();
    ArrayList<GetInvoiceDataAdapter> invoiceArrayList = new ArrayList<>();
    ArrayList<GetStockForBackup> stockArrayList = new ArrayList<>();
    ArrayList<GetTaxData> taxArrayList = new ArrayList<>();
    ArrayList<GetAppMSG> appmsgArrayList = new ArrayList<>();
    ArrayList<GetOtherTaxData> otherChargesArrayList = new ArrayList<>();
    ArrayList<GetUserAdapter> UserArrayList = new ArrayList<>();
    ArrayList<GetUserLoginDataAdapter> LoginDataArrayList = new ArrayList<>();
    ArrayList<GetUserLogAdapter> LogDataArrayList = new ArrayList<>();
    ArrayList<PaymentAdapter> PaymentArrayList = new ArrayList<>();
    ArrayList<CreditNoteAdapter> CreditNoteArrayList = new ArrayList<>();
    ArrayList<CashTransactionAdapter> cashTransaction = new ArrayList<>();
    ArrayList<SubCategory> subCategoryList = new ArrayList<>();
    ArrayList<OrderDestination> tableList = new ArrayList<>();
    List<PaymentOption> payOptList = new ArrayList<>();
    ArrayList<CreditSettlementAdapter> settlementList = new ArrayList<>();
    ArrayList<Employe> empList = new ArrayList<>();
    ArrayList<EmployeeType> list = new ArrayList<>();
    ArrayList<UserModuleAdapter> moduleList = new ArrayList<>();
    ArrayList<ProductIcon> customerImgList = new ArrayList<>();
    ArrayList<ProductIcon> iconDataList = new ArrayList<>();
    ArrayList<Recipe> recipes = new ArrayList<>();
    ArrayList<Recipe> itemList = new ArrayList<>();
    ArrayList<PackedItemAdapter> packedItemList = new ArrayList<>();
    ArrayList<RecipeStock> recipeStocksList = new ArrayList<>();
    ArrayList<RecipeStock> recipeGrnList = new ArrayList<>();
    ArrayList<ProductIconChange> productIconList = new ArrayList<>();
    ArrayList<StockTransactionAdapter> stockTransactionList = new ArrayList<>();
    ArrayList<DayEndLogAdapter> dayEndLogList = new ArrayList<>();
    ArrayList<DayEndLogAdapter> dayEndCancelLogList = new ArrayList<>();
    ArrayList<DeleteData> archiveArrayList = new ArrayList<>();
    ArrayList<ExternalPrinterAdapter> printerList = new ArrayList<>();
    ArrayList<ReasonAdapter> commentList = new ArrayList<>();
    ArrayList<ReasonAdapter> ReasonList = new ArrayList<>();
    ArrayList<OrderType> orderTypelist = new ArrayList<>();
    ArrayList<GetOtherTaxData> OrderChargeslist = new ArrayList<>();
    ArrayList<AlternativeCurrencyAdapter> alternativeCurrencyList = new ArrayList<>();
    ArrayList<AdvanceAdapter> advanceList = new ArrayList<>();
    ArrayList<PaymentGateway1> paymentGateway1List = new ArrayList<>();
    ArrayList<SplitPaymentAdapter> splitPaymentList = new ArrayList<>();
    ArrayList<ProductTaxesAdapter> productTaxes = new ArrayList<>();
    ArrayList<Addons> addonsList = new ArrayList<>();
    ArrayList<CashTransactionAdapter> cashDList = new ArrayList<>();
    ArrayList<Addons> addonsArrayList = new ArrayList<>();
    ArrayList<GetTaxData> invoiceTax = new ArrayList<>();
    ArrayList<GetSoldStockData> comboItemList = new ArrayList<>();
    ArrayList<String> stockHoldList = new ArrayList<>();
    ArrayList<FinishOrder> orderList = new ArrayList<>();

    ArrayList<GetSoldStockData> comboSalesList = new ArrayList<>();
    private ArrayList<CreditNoteAdapter> CRArrayList = new ArrayList<>();
    ArrayList<CreditNoteAdapter> CreditNoteIdList = new ArrayList<>();
    List<ExternalDevice> externalDevices = new ArrayList<>();
    ArrayList<String> grnIdList = new ArrayList<>();
    ArrayList<InvHoldItemAdapter> holdList = new ArrayList<>();
    ArrayList<KotDataAdapter> kotList = new ArrayList<>();

    /**
     * isAuto separates scheduled runs from manual ones. Manual runs write a log entry and also
     * send app messages, activation data and user login logs.
     */
    public CloudUpload(Context context, String device_id, boolean isAuto, boolean isClearRecode, ProgressBar progressBar, TextView tv, double jobProgress) {

        this.context = context;
        this.database = new DataBase(context);
        this.isAuto = isAuto;
        this.isClearRecode = isClearRecode;
        this.mProgress = progressBar;
        this.tv = tv;
        this.jobProgress = jobProgress;
        this.decimalP = ProfileData.getInstance().getDecimalPlaces();

        // Locale.ENGLISH keeps ASCII digits and fixed month text whatever the device locale is, so
        // the server can parse the stamps.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        Date currentDate = new Date();
        // Only the date part, for example "2024-01-31", is kept in the field. The full timestamp
        // goes only to the log entry.
        this.currentDate = sdf.format(currentDate);

        String cu = dateFormat.format(currentDate);

        // Automatic runs add no "CLOUD BACKUP" log row.
        if (!isAuto) {
            this.database.insertLogData(device_id, "CLOUD BACKUP", cu);
        }

        System.out.println("ttttttaaaaa cloud upload >> in");

        // All loading sits in one try block. If any step throws, every later step is skipped. The
        // lists declared here then keep their empty initial values, and the upload still goes
        // ahead with whatever was read so far.
        try {

            MSGdata = database.getMSGDetails();
            // A missing key throws on toString, and non-numeric text throws NumberFormatException.
            // Either one skips all of the loading below.
            online_standard_license_period = Integer.parseInt(MSGdata.get("ONLINE_STANDERD_LICENSE_PERIOD").toString().trim());
            stock_maintain = MSGdata.get("APP_STOCK_MAINTAIN").toString().trim();
            // Products, categories, sub-categories, taxes and other charges are read only when
            // stock maintenance is "NORMAL". In any other mode they stay empty lists and go up as
            // empty JSON.
            if (stock_maintain.equals("NORMAL")) {
                productArrayList = database.getProductDataForBackup();
                categoryArrayList = database.getCategoryListForBackup();
                subCategoryList = database.getAllSubCategoryListForBackup();
                taxArrayList = database.getTaxListForBackup();
                otherChargesArrayList = database.getOtherTaxDataForBackup();
            }

            recipes = database.getRecipeForUpload();
            itemList = database.getRecipeItemForUpload();
            packedItemList = database.getPackedItemForUpload();
            tableList = database.getOrderDestinationForBackup();
            payOptList = database.getPaymentMethodsListForUpload();
            measurementList = database.getAllMessurementForUpload();
            productIconList = database.getProducutIconForUpload();
            archiveArrayList = database.getDeleteData();
            printerList = database.getAllExternalPrintersForUpload();
            commentList = database.getCommentsForUpload();
            ReasonList = database.getReasonForUpload();
            orderTypelist = database.getOrderTypeForUpload();
            OrderChargeslist = database.getOrderChargesForUpload1();
            alternativeCurrencyList = database.getAlternativeCurrencyForUpload();
            paymentGateway1List = database.getPaymentGatewaysForBackup();
            splitPaymentList = database.getSplitPayment();
            productTaxes = database.getProductTaxesForUpload();
            addonsList = database.getAddonsList();
            stockHoldList = database.getStockProductCodes();
            orderList = database.getFinishOrderForUpload();
            comboSalesList = database.getComboSaleForUpload();
            cashDList = database.getCashTransDeleteList();
            addonsArrayList = database.getInvoiceAddons();
            invoiceTax = database.getInvoiceTaxForUpload();
            comboItemList = database.getComboSaleForUpload();

            // These four sets are gathered only for manual backups.
            if (!isAuto) {
                appmsgArrayList = database.getMSGDataForBackup();
                activationArrayList = database.getActivationDataForBackup();
                LoginDataArrayList = database.getUserLoginDatalist();
                LogDataArrayList = database.getUserLoglist();
            }

            customerArrayList = database.getCustomerDataForUpload();
            supplierArrayList = database.getAllSuppliersForBackup();
            customerImgList = database.getCustomerImage();
            iconDataList = database.getProductImage();

            // The guard prevents division by zero when there are no images. This is integer
            // division over 20 units of progress. For example, 3 customer images plus 2 product
            // icons gives 20 / 5 = 4 per image, 6 images gives 3, and more than 20 images gives 0.
            if (customerImgList.size() > 0 || iconDataList.size() > 0)
                imgUploadProgress = 20 / (customerImgList.size() + iconDataList.size());

            UserArrayList = database.getUserlist();
            empList = database.getNotBukupEmployeList();
            list = database.getNotBukupEmpTypList();
            archiveSystemUserList = database.getArchiveData("SystemUserArchive");
            archiveEmployeeList = database.getArchiveData("EmployeeArchive");

            invoiceArrayList = database.getAllInvoices();
            signatureArrayList = database.getAllSignatures();
            PaymentArrayList = database.getAllPaymentDataForUpload();
            CreditNoteArrayList = database.getCreditNoteDataForManualBackup();
            settlementList = database.getCreditSettlementForUpload();
            stockArrayList = database.getStockData();
            returnList = database.getReturnListForUpload();
            cashTransaction = database.getCashtransactionToUpload();
            idList = database.getStockArchiveIdList();

            moduleList = database.getUserModule(true);
            recipeStocksList = database.getRcipeStockForUpload();
            recipeGrnList = database.getRcipeGrnForUpload();
            stockTransactionList = database.getAllStockTransactionForBackup();
            dayEndLogList = database.getDayEndLogsForUpload();
            dayEndCancelLogList = database.getDayEndCancelLogsForUpload();
            advanceList = database.getAdvanceInvoiceForBackup();
            returnArchiveList = database.getReturnArchiveData();

            CRArrayList = database.getAllCreditNoteForUpload();
            CreditNoteIdList = database.getAllCreditNoteIdForUpload();
            externalDevices = database.getAllExtraDeviceListForUpload();
            grnIdList = database.getAllGRNIdForUpload();
            holdList = database.getAllHoldInvoiceForUpload();
            kotList = database.getAllKotListForUpload();
            preBillArrayList = database.getAllPreBillForUpload();

            qList = database.getAllQueueListForUpload();
            qManagerList = database.getAllQueueManagementForUpload();
            advanceComboItemlist = database.getALLAdvanceComboItemForUpload();
            tempCustomerOrderList = database.getAllTempCustomerOrderForUpload();
            tempCustomerOrderKotList = database.getTempCustomerOrderKotListForUpload();
            customerOrderList = database.getCustomerOrdersForUpload();
            kotIdList = database.getAllKotNoForUpload();
            tableIdList = database.getSelectedTableListForUpload();
            invoiceDiscountList = database.getInvoiceDiscountListForUpload();
            invoiceLineNoList = database.getAllInvoiceLineNoForUpload();
            invoiceSequenceNoList = database.getInvoiceSequenceNoForUpload();
            transferIdList = database.getStockTransferIdForUpload();
            invoiceIdList = database.getInvoiceIdForUpload();
            centralizedInvoiceIdList = database.getCentralizedInvoiceIdForUpload();
            transferItemList = database.getTransferItemsForUpload();
            // Open bills and customer orders are left out of the temp-data delete list. The same
            // filter is used for the archive JSON below, so the two stay in step.
            deleteTempDataList = database.getTempDataDeleteForUpload("invoiceType NOT IN ('OPEN_BILL','CUSTOMER_ORDER')");
            shiftReportList = database.getShiftReportsList();

            insertQueryResultList = database.getInsertQueryResults();

            paxPaymentGatewayLogsList = database.getAllPaxPaymentGatewayLogsForUpload();

            allTipTransactionForUpload = database.getAllTipTransactionForUpload();

            // Each key must exist in the login map, or toString throws. The remaining login fields
            // and the location id would then stay unassigned.
            LoginData = database.getLoginDetails();
            LOGIN_PASSWORD = LoginData.get("LOGIN_PASSWORD").toString();
            LOGIN_NAME = LoginData.get("LOGIN_NAME").toString();
            LOGIN_IMEI = LoginData.get("LOGIN_IMEI").toString();
            APP_ID = LoginData.get("APP_ID").toString();
            LOGIN_EMAIL = LoginData.get("LOGIN_EMAIL").toString();
            LOGIN_STATUS = LoginData.get("LOGIN_STATUS").toString();
            LOGIN_LICENCE = LoginData.get("LOGIN_LICENCE").toString();
            LOGIN_LICENCE_QTY = LoginData.get("LOGIN_LICENCE_QTY").toString();
            LOGIN_EXP_DATE = LoginData.get("LOGIN_EXP_DATE").toString();
            // Until this line runs, the location id stays as an empty string.
            device_location_id = LoginData.get("LOCATION_ID").toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is a second, separate try block. A failure while building or encoding one payload
        // skips every payload after it, and those fields keep their earlier values. BackUpStart is
        // still started below in either case.
        try {

            productobject = makeProductJsonObject().toString();
            categoryobject = makeCategoryJsonObject().toString();
            activationobject = makeActivationJsonObject().toString();
            profileobject = makeProfileJsonObject().toString();
            loginobject = makeLoginJsonObject().toString();
            supplierobject = makeSupplierJsonObject().toString();
            returnobject = makeStockReturnJsonObject().toString();
            // Customers are built straight from the database by CommonJson, not from
            // customerArrayList.
            customerobject = CommonJson.makeCustomerJsonObject(database, "CloudUpload").toString();
            invoiceobject = makeInvoiceJsonObject().toString();
            signatureObject = makeSignatureJsonObject().toString();
            stockobject = makeStockJsonObject().toString();
            empobject = makeEmpJsonObject().toString();
            empTypeobject = makeEmpTypeJsonObject().toString();
            taxobject = makeTaxJsonObject().toString();
            appmsgobject = makeAppMsgJsonObject().toString();
            otherTaxObject = makeOtherChargesJsonObject().toString();
            userLoginObject = makeUserLoginDataJsonObject().toString();
            userLogObject = makeUserLogJsonObject().toString();
            // Payments and the other CommonJson builders get the "CloudUpload" tag and
            // INVOICE_FROM_CLOUD, which mark where the call comes from.
            paymentObject = CommonJson.createPaymentMethodJsonObject(PaymentArrayList, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString();
            creditNoteObject = makeCreditNoteJsonObject().toString();
            cashTransactionObject = makeCashTransactionObject().toString();
            creditSettlementObject = makeCreditSettlementObject().toString();
            userModuleObject = makeUserModuleJsonObject().toString();
            recipeObject = makeRecipeDataJsonObject().toString();
            recipeItemObject = makeRecipeItemDataJsonObject().toString();
            bundleItemObject = makeBundleItemDataJsonObject().toString();
            recipeStockItemObject = makeRecipeStockJsonObject().toString();
            recipeGrnItemObject = makeRecipeGrnJsonObject().toString();
            productIconObject = makeProductIconJsonObject().toString();
            stockTransactionObject = makeStockTransactionObject().toString();
            dayEndLogObject = makeDayEndJsonObject().toString();
            dayEndCancelLogObject = makeDayEndCancelJsonObject().toString();
            measurementObject = makeMeasurementJsonObject().toString();
            ArchiveDataObject = makeArchiveJsonObject().toString();
            subCategoryObject = makeSubCategoryJsonObject().toString();
            diningTablesObject = makeTableJsonObject().toString();
            paymentOptObject = makePaymentOptJsonObject().toString();
            externalPrinterObject = makePrintersJsonObject().toString();
            kotNotesObject = makeKotNotesJsonObject().toString();
            drawerReasonObject = makeDrawerReasonJsonObject().toString();
            orderTypeObject = makeOrderTypeJsonObject().toString();
            orderChrgesObject = makeOrderTypeChargesJsonObject().toString();
            alternativeCurrencyObject = makeAlternativeCurrencyJsonObject().toString();
            advanceObject = makeAdvanceJsonObject().toString();
            paymentGatewayObject = makePaymentGatewayJsonObject().toString();
            splitPaymentObject = makeSplitPaymentJsonObject().toString();
            productTaxesObject = productTaxJsonObject().toString();
            loyaltyPointObject = makeCustomerPointJsonObject().toString();
            kotTargetObject = makeKotTargetJsonObject().toString();
            cusDisplayObject = makeCusDisplayJsonObject().toString();
            kotGroupDeviceJsonObject = makeKOTGroupJsonObject().toString();
            addonObject = makeAddonsJsonObject().toString();
            cashTransactionDeleteObject= makeCashTransDeleteJsonObject().toString();
            holdStockObject = makeStockHoldJsonObject().toString();
            finishOrderObject = makeOrderStatusJsonObject().toString();
            cashReturnObject = cashRefundJsonObject().toString();
            creditNoteIdObject = cashRefundIdJsonObject().toString();
            externalDeviceObject = externalDeviceJsonObject().toString();
            grnIdObject = grnIdJsonObject().toString();
            holdInvoiceObject = holdInvoiceJsonObject().toString();
            preBillObject = preBillJsonObject().toString();
            queueObject = CommonJson.queueListJsonObject(qList, "CloudUpload").toString();
            queueManagerObject = CommonJson.queueManagerListJsonObject(qManagerList, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString();
            advanceComboItemObject = CommonJson.advanceComboItemListJsonObject(advanceComboItemlist, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString();
            tempCustomerOrderObject = customerOrderTempJsonObject().toString();
            tempCustomerOrderKotObject = customerOrderKotTempJsonObject().toString();
            customerOrderObject = customerOrderJsonObject().toString();
            kotIdObject = CommonJson.kotNoJsonObject(kotIdList, "CloudUpload").toString();
            selectedTableObject = CommonJson.selectedTablesJsonObject(tableIdList, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString();
            invoiceDiscountObject = CommonJson.createInvoiceDiscountJsonObject(invoiceDiscountList, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString();
            invoiceLineNoObject = CommonJson.invoiceLineNoJsonObject(invoiceLineNoList, "CloudUpload").toString();
            invoiceSequenceNoObject = CommonJson.centralizedInvoiceSequenceJsonObject(invoiceSequenceNoList, "CloudUpload").toString();
            transferIdObject = transferIdJsonObject().toString();
            stockTransferItemObject = stockTransferItemJsonObject().toString();
            invoiceIdObject = CommonJson.invoiceIdJsonObject(invoiceIdList, "CloudUpload").toString();
            centralizedInvoiceIdObject = centralizedInvoiceIdJsonObject().toString();

            // When the hold-receipt upload status is set, archive temp data is sent as an empty
            // string, and encoding it gives an empty value.
            if(!SharedPref.getUploadHoldReceiptAPIStatus(context))
                archiveTempDataObject = CommonJson.ArchiveDataTablesJsonObject(database, "invoiceType NOT IN ('OPEN_BILL','CUSTOMER_ORDER')", "CloudUpload").toString();
            else
                archiveTempDataObject = "";

            shiftReportObject = shiftReportJsonObject().toString();
            invoiceCreditObject = makeInvoiceCreditJsonObject().toString();
            insertQueryResultObject = makeInsertQueryResultJsonObject().toString();
            paxPaymentGatewayLogsJsonObject = makePaxPaymentGatewayLogsJsonObject().toString();
            tipTransactionJsonObject = makeTipTransactionJsonObject().toString();

            Log.d("CashDrawerDeleteApi","CashDrawerDeleteApi ++ cash json"+ cashTransactionDeleteObject);

            // The single-argument URLEncoder.encode uses the platform default charset and form
            // encoding, so a space becomes '+'. Every payload is encoded the same way, so they
            // decode alike on the receiving side.
            encodeProduct = URLEncoder.encode(productobject);
            encodeCategory = URLEncoder.encode(categoryobject);
            encodeActivation = URLEncoder.encode(activationobject);
            encodeProfile = URLEncoder.encode(profileobject);
            encodeLogin = URLEncoder.encode(loginobject);
            encodeSupplier = URLEncoder.encode(supplierobject);
            encodeCustomer = URLEncoder.encode(customerobject);
            encodeCreditSettlement = URLEncoder.encode(creditSettlementObject);
            encodeReturnStock = URLEncoder.encode(returnobject);
            encodeInvoice = URLEncoder.encode(invoiceobject);
            encodeSignature = URLEncoder.encode(signatureObject);
            Log.d("signature_upload_date", encodeSignature);
            encodeStock = URLEncoder.encode(stockobject);
            encodeTax = URLEncoder.encode(taxobject);
            encodeAppMSG = URLEncoder.encode(appmsgobject);
            encodeOtherTax = URLEncoder.encode(otherTaxObject);
            encodeUserLogin = URLEncoder.encode(userLoginObject);
            encodeUserLog = URLEncoder.encode(userLogObject);
            encodePaymentMethod = URLEncoder.encode(paymentObject);
            encodeCreditNote = URLEncoder.encode(creditNoteObject);
            encodeCashTransaction = URLEncoder.encode(cashTransactionObject);
            encodeEmp = URLEncoder.encode(empobject);
            encodeEmpType = URLEncoder.encode(empTypeobject);
            encodesubCategory = URLEncoder.encode(subCategoryObject);
            encodeDiningTables = URLEncoder.encode(diningTablesObject);
            encodePaymentOptTables = URLEncoder.encode(paymentOptObject);
            encodeUserModule = URLEncoder.encode(userModuleObject);
            encodeRecipe = URLEncoder.encode(recipeObject);
            encodeRecipeItem = URLEncoder.encode(recipeItemObject);
            encodeBundleItem = URLEncoder.encode(bundleItemObject);
            encodeRecipeStockItem = URLEncoder.encode(recipeStockItemObject);
            encodeRecipeGrnItem = URLEncoder.encode(recipeGrnItemObject);
            encodeProductIcon = URLEncoder.encode(productIconObject);
            encodeStockTransaction = URLEncoder.encode(stockTransactionObject);
            encodeDayEndLogs = URLEncoder.encode(dayEndLogObject);
            encodeDayEndCancelLogs = URLEncoder.encode(dayEndCancelLogObject);
            encodeMeasurement = URLEncoder.encode(measurementObject);
            encodeArchiveData = URLEncoder.encode(ArchiveDataObject);
            encodeExternalPrinterData = URLEncoder.encode(externalPrinterObject);
            encodeKotNotesData = URLEncoder.encode(kotNotesObject);
            encodeDrawerReasonData = URLEncoder.encode(drawerReasonObject);
            encodeOrderTypeData = URLEncoder.encode(orderTypeObject);
            encodeOrderChargesData = URLEncoder.encode(orderChrgesObject);
            encodeAlternativeCurrencyData = URLEncoder.encode(alternativeCurrencyObject);
            encodeAdvanceData = URLEncoder.encode(advanceObject);
            encodePaymentGatewayData = URLEncoder.encode(paymentGatewayObject);
            encodeSplitPayment = URLEncoder.encode(splitPaymentObject);
            encodeProductTaxes = URLEncoder.encode(productTaxesObject);
            encodeLoyaltyPoint = URLEncoder.encode(loyaltyPointObject);
            // The composite-sale, invoice-addon, combo and invoice-tax payloads are built and
            // encoded in one step. They have no separate JSON string field.
            encodeCompositeSale = URLEncoder.encode(CommonJson.makeCompositeJsonObject(database, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString());
            encodeInvoiceAddons = URLEncoder.encode(CommonJson.invoiceAddonsJsonObject(addonsArrayList, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString());
            encodeKotTarget = URLEncoder.encode(kotTargetObject);
            encodeCusDisplayTables = URLEncoder.encode(cusDisplayObject);
            encodeKOTGroupDeviceJsonObject = URLEncoder.encode(kotGroupDeviceJsonObject);
            encodeAddonTables = URLEncoder.encode(addonObject);
            encodeCashTransDelete = URLEncoder.encode(cashTransactionDeleteObject);
            encodeHoldStock = URLEncoder.encode(holdStockObject);
            encodeFinishOrderStatus = URLEncoder.encode(finishOrderObject);
            // Built from comboItemList. That list is filled by the same database call as
            // comboSalesList.
            combo_sale = URLEncoder.encode(CommonJson.makeComboJsonObject(comboItemList, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString());
            encodeInvoiceTax = URLEncoder.encode(CommonJson.makeInvoiceTaxJsonObject(invoiceTax, "CloudUpload",Constant.INVOICE_FROM_CLOUD).toString());
            encodecashReturn = URLEncoder.encode(cashReturnObject);
            encodecreditNoteId = URLEncoder.encode(creditNoteIdObject);
            encodeexternalDevice = URLEncoder.encode(externalDeviceObject);
            encodegrnId = URLEncoder.encode(grnIdObject);
            encodeholdInvoice = URLEncoder.encode(holdInvoiceObject);
            encodepreBill = URLEncoder.encode(preBillObject);
            encodequeue = URLEncoder.encode(queueObject);
            encodequeueManager = URLEncoder.encode(queueManagerObject);
            encodeadvanceComboItem = URLEncoder.encode(advanceComboItemObject);
            encodetempCustomerOrder = URLEncoder.encode(tempCustomerOrderObject);
            encodetempCustomerOrderKot = URLEncoder.encode(tempCustomerOrderKotObject);
            encodekotId = URLEncoder.encode(kotIdObject);
            encodeselectedTable = URLEncoder.encode(selectedTableObject);
            encodeinvoiceDiscount = URLEncoder.encode(invoiceDiscountObject);
            encodeinvoiceLineNo = URLEncoder.encode(invoiceLineNoObject);
            encodeInvoiceSequence = URLEncoder.encode(invoiceSequenceNoObject);
            encodetransferId = URLEncoder.encode(transferIdObject);
            encodestockTransferItem = URLEncoder.encode(stockTransferItemObject);
            encodeinvoiceId = URLEncoder.encode(invoiceIdObject);
            // Encodes either the archive JSON or the empty string chosen above.
            encodeArchiveTempData = URLEncoder.encode(archiveTempDataObject);
            encodeShiftReportData = URLEncoder.encode(shiftReportObject);
            encodeInvoiceCredit = URLEncoder.encode(invoiceCreditObject);
            encodeCentralizedInvoiceId = URLEncoder.encode(centralizedInvoiceIdObject);
            encodeInsertQueryResult = URLEncoder.encode(insertQueryResultObject);
            encodePaxPaymentGatewayLogs = URLEncoder.encode(paxPaymentGatewayLogsJsonObject);
            encodeTipTransactionJsonObject = URLEncoder.encode(tipTransactionJsonObject);

            Log.d("PaymentMethod=", encodePaymentMethod);

            Log.d("CashDrawerDeleteApi","CashDrawe *** encode"+ encodeCashTransDelete);

        } catch (Exception e) {
            Log.d("CloudUpload", "_CloudUpload_ " + e.toString());
        }

        // THREAD_POOL_EXECUTOR runs this task alongside other AsyncTasks instead of queuing it
        // behind them on the default serial executor. The upload starts as soon as the constructor
        // finishes, even if loading or encoding failed above.
        new BackUpStart().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Log.d("CloudUpload", "_BackUpStart_ 1");
    }

}
