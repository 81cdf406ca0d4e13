/*
 * Lets the user share one receipt, or one credit note or cash refund, as plain text, as a PDF or
 * as a link, or save the PDF to the device. One of two constructors stores the record, the text to
 * share and a report type. onCreate inflates the layout, and init wires three option rows plus OK,
 * Cancel and Download. OK and Download first run an asynchronous internet check, then hand off to
 * SendInvoiceEmail1, whose overridden callbacks decode the returned URL and then either fetch the
 * PDF with DownloadFile and offer it through a FileProvider URI, or share the URL as text. The
 * report type decides which of the two stored records is used, so it must match the constructor
 * that was called.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.core.content.FileProvider;

import com.norvenex.job.CheckInternet;
import com.norvenex.job.DownloadFile;
import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.observers.PermissionObserver;
import com.norvenex.observers.PermissionObserverCallBack;
import com.norvenex.permissions.Permissions;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SendInvoiceEmail1;
import com.norvenex.util.Utility;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import dranetia.shreyans.R;

/**
 * Holds one of two records: receipt1 when built from an OpenBillReceipt, cnCrReceipt when built
 * from a CashRefundCreditNote. The other stays null, and selectedReportType decides which one the
 * PDF methods read.
 */
public class ShareDialog1 extends Dialog {
    private Context context;
    private Activity activity;
    private DataBase dataBase;
    private Button okButton;
    private OpenBillReceipt receipt1;
    /**
     * Created again by each share or download method and dismissed from that method's callbacks,
     * which read this field rather than a local copy.
     */
    private ProgressDialog progressDialog;
    private String textToShare;
    /**
     * Report type from the caller. 0, CUSTOMER_ORDER_REPORT_TYPE_TO_SHARE and
     * HOLD_INVOICE_REPORT_TYPE_TO_SHARE send the PDF methods to receipt1 and any other value to
     * cnCrReceipt, while POS_CREDIT_NOTE and POS_CASH_REFUND also hide the link option.
     */
    private int selectedReportType;
    /**
     * Resource id of the chosen option. It is -1 only until init sets it to the text option, so
     * the OK handler always finds one of the three radio ids.
     */
    int selectedId = -1;
    private CashRefundCreditNote cnCrReceipt;

    /**
     * Used for credit notes and cash refunds, so receipt1 stays null. The caller must pass a
     * report type that routes the PDF methods to cnCrReceipt and hides the link row, because the
     * link path reads receipt1.
     */
    public ShareDialog1(Context context, CashRefundCreditNote cnCrReceipt, String textToShare, int selectedReportType){
        super(context);
        this.context = context;
        // Same object as context, cast once so Permissions can be given an Activity. The cast
        // throws ClassCastException if the dialog is created with a context that is not an
        // Activity.
        this.activity = (Activity) context;
        // Read only by shareProductDetailsInLink1, to look up a stored receipt URL.
        this.dataBase = new DataBase(context);
        this.cnCrReceipt = cnCrReceipt;
        this.textToShare = textToShare;
        this.selectedReportType = selectedReportType;
    }

    /**
     * Used for sale receipts, customer orders and held invoices, so cnCrReceipt stays null. The
     * report type must then be 0, the customer-order type or the hold-invoice type, so that the
     * PDF methods read receipt1.
     */
    public ShareDialog1(Context context, OpenBillReceipt receipt, String textToShare, int selectedReportType){
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        this.dataBase = new DataBase(context);
        this.receipt1 = receipt;
        this.textToShare = textToShare;
        this.selectedReportType = selectedReportType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init looks up its views in this layout, so setContentView has to run before it.
        setContentView(R.layout.share_dialog_option_layout);

        init();
    }

    private void init(){
        LinearLayout textLayout = findViewById(R.id.text_layout);
        LinearLayout pdfLayout = findViewById(R.id.pdf_layout);
        LinearLayout linkLayout = findViewById(R.id.link_layout);

        RadioButton textRadioButton = findViewById(R.id.text_radio_button);
        RadioButton pdfRadioButton = findViewById(R.id.pdf_radio_button);
        RadioButton linkRadioButton = findViewById(R.id.link_radio_button);

        Button cancelButton = findViewById(R.id.cancel);
        Button downloadButton = findViewById(R.id.download);
        // Download applies only to the PDF option, so it starts hidden while text is the default
        // choice.
        downloadButton.setVisibility(View.GONE);
        okButton = findViewById(R.id.ok);

        // Text is the default. The handlers below set all three checked states themselves, so
        // exactly one option stays checked whatever grouping the layout uses.
        selectedId = R.id.text_radio_button;
        textRadioButton.setChecked(true);
        pdfRadioButton.setChecked(false);
        linkRadioButton.setChecked(false);

        // Link sharing reads receipt1, which is null for credit notes and cash refunds, so the
        // link row is hidden for those two report types.
        if(selectedReportType == Constant.POS_CREDIT_NOTE || selectedReportType == Constant.POS_CASH_REFUND){
            linkLayout.setVisibility(View.GONE);
        }else{
            linkLayout.setVisibility(View.VISIBLE);
        }

        // Each option has two identical handlers, one on its radio button and one on its whole
        // row. Each records selectedId, checks only that button, and shows Download only for the
        // PDF option.
        textRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedId = R.id.text_radio_button;
                textRadioButton.setChecked(true);
                pdfRadioButton.setChecked(false);
                linkRadioButton.setChecked(false);
                downloadButton.setVisibility(View.GONE);
            }
        });

        pdfRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedId = R.id.pdf_radio_button;
                pdfRadioButton.setChecked(true);
                textRadioButton.setChecked(false);
                linkRadioButton.setChecked(false);
                downloadButton.setVisibility(View.VISIBLE);
            }
        });

        linkRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedId = R.id.link_radio_button;
                linkRadioButton.setChecked(true);
                textRadioButton.setChecked(false);
                pdfRadioButton.setChecked(false);
                downloadButton.setVisibility(View.GONE);
            }
        });

        // The row handlers mirror the radio handlers, so a tap anywhere in a row selects that
        // option.
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedId = R.id.text_radio_button;
                textRadioButton.setChecked(true);
                pdfRadioButton.setChecked(false);
                linkRadioButton.setChecked(false);
                downloadButton.setVisibility(View.GONE);
            }
        });

        pdfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedId = R.id.pdf_radio_button;
                pdfRadioButton.setChecked(true);
                textRadioButton.setChecked(false);
                linkRadioButton.setChecked(false);
                downloadButton.setVisibility(View.VISIBLE);
            }
        });

        linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedId = R.id.link_radio_button;
                linkRadioButton.setChecked(true);
                textRadioButton.setChecked(false);
                pdfRadioButton.setChecked(false);
                downloadButton.setVisibility(View.GONE);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled first, so repeated taps cannot start a second share while the
                // asynchronous internet check is still running. Every branch then dismisses the
                // dialog.
                okButton.setEnabled(false);
                if(selectedId == R.id.text_radio_button){
                    // Text sharing needs no network, so it runs and the dialog closes at once.
                    shareProductDetailsInText();
                    ShareDialog1.this.dismiss();
                }else if(selectedId == R.id.pdf_radio_button){
                    // CheckInternet reports through result after execute. The PDF is requested
                    // only when the check passes; otherwise a toast explains why nothing was
                    // shared.
                    new CheckInternet(context){
                        @Override
                        public void result(Boolean isInternetAvailable) {
                            if(isInternetAvailable){
                                // false means share rather than save, so once the file is saved
                                // the system chooser opens instead of a download toast. Dismissing
                                // straight afterwards does not stop the flow, because the
                                // callbacks use context and progressDialog, not this dialog's
                                // views.
                                shareProductDetailsInPDF(false);
                                ShareDialog1.this.dismiss();
                            }else{
                                // Without a connection the dialog still closes, so the user
                                // reopens it to try again.
                                CommonMethod.showToast(context, R.string.share_dialog1_no_internet);
                                ShareDialog1.this.dismiss();
                            }
                        }
                    }.execute();

                }else if(selectedId == R.id.link_radio_button){
                    new CheckInternet(context){
                        @Override
                        public void result(Boolean isInternetAvailable) {
                            if(isInternetAvailable){
                                // The URL is fetched through SendInvoiceEmail1 and shared as text
                                // from its callback, so the dialog can close once the request has
                                // started.
                                shareProductDetailsInLink();
                            }else{
                                CommonMethod.showToast(context, R.string.share_dialog1_no_internet);
                            }
                            ShareDialog1.this.dismiss();
                        }
                    }.execute();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog1.this.dismiss();
            }
        });

        // Visible only with the PDF option. It checks the network and then calls
        // downloadProductDetailsInPDF(true), which asks for storage permission before saving and
        // ends with a toast instead of a chooser.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CheckInternet(context){
                    @Override
                    public void result(Boolean isInternetAvailable) {
                        if(isInternetAvailable){
                            downloadProductDetailsInPDF(true);
                            ShareDialog1.this.dismiss();
                        }else{
                            CommonMethod.showToast(context, R.string.share_dialog1_no_internet);
                            ShareDialog1.this.dismiss();
                        }
                    }
                }.execute();
            }
        });
    }

    /**
     * Follows the same flow as shareProductDetailsInPDF, with an added storage-permission step
     * between receiving the file URL and starting DownloadFile. isDownloadPDF is passed on to
     * DownloadFile and also decides, once the file is saved, between opening the chooser and
     * showing a toast.
     */
    private void downloadProductDetailsInPDF(boolean isDownloadPDF){
        progressDialog = Utility.showProgress(context);

        // Report types 0, customer order and hold invoice use the OpenBillReceipt constructor of
        // SendInvoiceEmail1 with receipt1. Every other type uses the credit-note constructor with
        // cnCrReceipt, which also takes the context.
        if(selectedReportType == 0 ||
                selectedReportType == Constant.CUSTOMER_ORDER_REPORT_TYPE_TO_SHARE ||
                selectedReportType == Constant.HOLD_INVOICE_REPORT_TYPE_TO_SHARE){
            // The instance is not stored. Its results arrive only through the overridden
            // callbacks, and the email and URL-failure callbacks close the progress indicator.
            new SendInvoiceEmail1(receipt1, "123@123.com", true, selectedReportType, progressDialog){
                @Override
                public void onEmailSendSuccess() {
                    progressDialog.dismiss();

                }

                @Override
                public void onEmailSendFail() {
                    progressDialog.dismiss();
                }

                @Override
                public void onFileURLDownloadSuccess(final String fileName, String downloadURL) {
                    // temp keeps the empty string only if decoding throws. UTF-8 is supported on
                    // every Java platform, so decode returns normally, turning for example
                    // "a%2Fb+c" into "a/b c".
                    String temp = "";
                    try {
                        temp = URLDecoder.decode(downloadURL, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }

                    // The permission request is issued before the callback is registered. The
                    // observer later calls permissionGranted or permissionDenied, and only the
                    // granted path starts the download.
                    Permissions permissions = new Permissions(activity);
                    permissions.requestExternalStoragePermission();

                    // Copied into a final local so the anonymous callback classes below can
                    // capture it.
                    final String finalDecodedURL = temp;
                    PermissionObserver permissionObserver = PermissionObserver.getPermissionObserver();
                    permissionObserver.setPermissionObserverCallback(new PermissionObserverCallBack() {
                        @Override
                        public void permissionGranted() {
                            // isDownloadPDF goes to DownloadFile and is also read in
                            // onFileSaveSuccess. DownloadFile may report
                            // onFileDownloadingExternally instead, which closes the progress
                            // indicator and shows a toast.
                            new DownloadFile(context, fileName, finalDecodedURL, progressDialog, isDownloadPDF) {
                                @Override
                                public void onFileSaveSuccess() {
                                    // The path is built from the app's internal files directory,
                                    // the invoice PDF folder name and the name held in
                                    // ProfileData, not from the fileName argument. The ProfileData
                                    // name must therefore refer to the file that was just saved.
                                    File dir = new File(context.getFilesDir(), Constant.INVOICE_PDF_FILES_DIRECTORY_NAME + File.separator + ProfileData.getInstance().getTempPDFFileNameForSharing());
                                    // Despite its name, dir already points at the PDF itself; file
                                    // is the same path rebuilt from it.
                                    File file = new File(dir.getAbsolutePath());

                                    if(!isDownloadPDF){
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_SEND);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        // getUriForFile needs a provider whose authority is the
                                        // package name plus ".provider" and whose paths cover this
                                        // folder, or it throws IllegalArgumentException.
                                        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app
                                        // read that content URI.
                                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file));
                                        intent.setType("application/pdf");
                                        // A null title lets the system show its default chooser
                                        // title.
                                        Intent chooser = Intent.createChooser(intent, null);
                                        context.startActivity(chooser);
                                    }else{
                                        CommonMethod.showToast(context, context.getString(R.string.share_dialog1_file_download_success));
                                    }
                                }

                                @Override
                                public void onFileSaveFail() {
                                    // A save failure ends the flow with a toast, and no chooser
                                    // opens.
                                    CommonMethod.showToast(context, R.string.share_dialog1_cannot_save_pdf);
                                }

                                @Override
                                public void onFileDownloadingExternally() {
                                    progressDialog.dismiss();
                                    CommonMethod.showToast(context, context.getString(R.string.share_dialog1_file_downloading));
                                }
                            };
                        }

                        @Override
                        public void permissionDenied() {
                            // Denial ends the flow here, so the progress indicator started at the
                            // top of the method is closed.
                            progressDialog.dismiss();
                            CommonMethod.showToast(context, context.getString(R.string.share_dialog1_permission_denied));
                        }
                    });
                }

                // If no URL comes back, the flow ends before any permission request.
                @Override
                public void onFileURLDownloadFail() {
                    progressDialog.dismiss();
                    CommonMethod.showToast(context, R.string.share_dialog1_cannot_download_pdf);
                }
            };
        }else{
            // Credit notes and cash refunds go through the other constructor, which takes context
            // and an extra false flag. Its callbacks repeat the receipt branch step for step.
            new SendInvoiceEmail1(context, cnCrReceipt, "123@123.com", true, false, selectedReportType, progressDialog) {
                @Override
                public void onEmailSendSuccess() {
                    progressDialog.dismiss();
                }

                @Override
                public void onEmailSendFail() {
                    progressDialog.dismiss();
                }

                @Override
                public void onFileURLDownloadSuccess(final String fileName, String downloadURL) {
                    String temp = "";
                    try {
                        temp = URLDecoder.decode(downloadURL, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }

                    Permissions permissions = new Permissions(activity);
                    permissions.requestExternalStoragePermission();

                    final String finalDecodedURL = temp;
                    PermissionObserver permissionObserver = PermissionObserver.getPermissionObserver();
                    permissionObserver.setPermissionObserverCallback(new PermissionObserverCallBack() {
                        @Override
                        public void permissionGranted() {
                            new DownloadFile(context, fileName, finalDecodedURL, progressDialog, isDownloadPDF) {
                                @Override
                                public void onFileSaveSuccess() {
                                    File dir = new File(context.getFilesDir(), Constant.INVOICE_PDF_FILES_DIRECTORY_NAME + File.separator + ProfileData.getInstance().getTempPDFFileNameForSharing());
                                    File file = new File(dir.getAbsolutePath());

                                    if(!isDownloadPDF){
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_SEND);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file));
                                        intent.setType("application/pdf");
                                        Intent chooser = Intent.createChooser(intent, null);
                                        context.startActivity(chooser);
                                    }else{
                                        CommonMethod.showToast(context, context.getString(R.string.share_dialog1_file_download_success));
                                    }
                                }

                                @Override
                                public void onFileSaveFail() {
                                    CommonMethod.showToast(context, R.string.share_dialog1_cannot_save_pdf);
                                }

                                @Override
                                public void onFileDownloadingExternally() {
                                    progressDialog.dismiss();
                                    CommonMethod.showToast(context, context.getString(R.string.share_dialog1_file_downloading));
                                }
                            };
                        }

                        @Override
                        public void permissionDenied() {
                            progressDialog.dismiss();
                            CommonMethod.showToast(context, context.getString(R.string.share_dialog1_permission_denied));
                        }
                    });
                }

                @Override
                public void onFileURLDownloadFail() {
                    progressDialog.dismiss();
                    CommonMethod.showToast(context, R.string.share_dialog1_cannot_download_pdf);
                }
            };
        }
    }

    /**
     * Sends textToShare unchanged as text/plain through a chooser, with no network call and no
     * progress indicator.
     */
    private void shareProductDetailsInText(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, textToShare);
        intent.setType("text/plain");
        Intent chooser = Intent.createChooser(intent, "Share invoice via");
        context.startActivity(chooser);
    }

    /**
     * Built only with receipt1, and reachable only for report types other than POS_CREDIT_NOTE and
     * POS_CASH_REFUND, since the link row is hidden for those. Unlike the PDF paths, it downloads
     * nothing: it shares the decoded URL itself as text.
     */
    private void shareProductDetailsInLink(){
        progressDialog = Utility.showProgress(context);

        // The callback receives a URL that is shared as it is rather than passed to DownloadFile.
        new SendInvoiceEmail1(receipt1, "123@123.com", false, true, selectedReportType, progressDialog) {
            @Override
            public void onEmailSendSuccess() {
                progressDialog.dismiss();
            }

            @Override
            public void onEmailSendFail() {
                progressDialog.dismiss();
            }

            @Override
            public void onFileURLDownloadSuccess(String fileName, String downloadURL) {
                //decode given url
                String decodedURL = "";
                try {
                    decodedURL = URLDecoder.decode(downloadURL, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }

                //open share dialog
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, decodedURL);
                intent.setType("text/plain");
                Intent chooser = Intent.createChooser(intent, "Share invoice via");
                context.startActivity(chooser);

                // Closed once startActivity returns, which happens as soon as the chooser has been
                // launched.
                progressDialog.dismiss();
            }

            @Override
            public void onFileURLDownloadFail() {
                progressDialog.dismiss();
                CommonMethod.showToast(context, R.string.share_dialog1_cannot_download_pdf);
            }
        };
    }

    /**
     * Builds the link without any network call. The receipt URL is read from the local database by
     * main invoice number and app key, decoded and shared as text, so the progress indicator is
     * shown and closed within this one call.
     */
    private void shareProductDetailsInLink1(){
        progressDialog = Utility.showProgress(context);

        // Needs receipt1, which only the OpenBillReceipt constructor sets.
        String shortenURL = dataBase.getQRCodeStringReceiptURL(receipt1.getMainInvoiceNumber(), ProfileData.getInstance().getAppKey());

        //decode given url
        String decodedURL = "";
        try {
            decodedURL = URLDecoder.decode(shortenURL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        //open share dialog
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, decodedURL);
        intent.setType("text/plain");
        Intent chooser = Intent.createChooser(intent, "Share invoice via");
        context.startActivity(chooser);

        progressDialog.dismiss();
    }

    /**
     * Share path for the OK button. It gets the PDF URL from SendInvoiceEmail1, decodes it and
     * passes it straight to DownloadFile without a storage-permission request. With isDownloadPDF
     * false, the saved file is then offered through the chooser.
     */
    private void shareProductDetailsInPDF(boolean isDownloadPDF){
        progressDialog = Utility.showProgress(context);

        // Same routing as in downloadProductDetailsInPDF: 0, customer order and hold invoice read
        // receipt1, and all other types read cnCrReceipt.
        if(selectedReportType == 0 ||
                selectedReportType == Constant.CUSTOMER_ORDER_REPORT_TYPE_TO_SHARE ||
                selectedReportType == Constant.HOLD_INVOICE_REPORT_TYPE_TO_SHARE){
            new SendInvoiceEmail1(receipt1, "123@123.com", true, selectedReportType, progressDialog){
                @Override
                public void onEmailSendSuccess() {
                    progressDialog.dismiss();
                }

                @Override
                public void onEmailSendFail() {
                    progressDialog.dismiss();
                }

                @Override
                public void onFileURLDownloadSuccess(final String fileName, String downloadURL) {
                    String temp = "";
                    try {
                        temp = URLDecoder.decode(downloadURL, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }

                    final String finalDecodedURL = temp;
                    // Started directly inside the URL callback, with no permission step in
                    // between.
                    new DownloadFile(context, fileName, finalDecodedURL, progressDialog, isDownloadPDF) {
                        @Override
                        public void onFileSaveSuccess() {
                            File dir = new File(context.getFilesDir(), Constant.INVOICE_PDF_FILES_DIRECTORY_NAME + File.separator + ProfileData.getInstance().getTempPDFFileNameForSharing());
                            File file = new File(dir.getAbsolutePath());

                            // The OK button passes false, so this branch opens the chooser; the
                            // toast applies only when a caller passes true.
                            if(!isDownloadPDF){
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file));
                                intent.setType("application/pdf");
                                Intent chooser = Intent.createChooser(intent, null);
                                context.startActivity(chooser);
                            }else{
                                CommonMethod.showToast(context, context.getString(R.string.share_dialog1_file_download_success));
                            }
                        }

                        @Override
                        public void onFileSaveFail() {
                            // A save failure is reported by toast and the chooser never opens.
                            CommonMethod.showToast(context, R.string.share_dialog1_cannot_save_pdf);
                        }

                        @Override
                        public void onFileDownloadingExternally() {
                            progressDialog.dismiss();
                            CommonMethod.showToast(context, context.getString(R.string.share_dialog1_file_downloading));
                        }
                    };
                }

                @Override
                public void onFileURLDownloadFail() {
                    progressDialog.dismiss();
                    CommonMethod.showToast(context, R.string.share_dialog1_cannot_download_pdf);
                }
            };
        }else{
            // Credit-note branch, reading cnCrReceipt, with callbacks identical to the receipt
            // branch above.
            new SendInvoiceEmail1(context, cnCrReceipt, "123@123.com", true, false, selectedReportType, progressDialog) {
                @Override
                public void onEmailSendSuccess() {
                    progressDialog.dismiss();
                }

                @Override
                public void onEmailSendFail() {
                    progressDialog.dismiss();
                }

                @Override
                public void onFileURLDownloadSuccess(final String fileName, String downloadURL) {
                    String temp = "";
                    try {
                        temp = URLDecoder.decode(downloadURL, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }

                    final String finalDecodedURL = temp;
                    new DownloadFile(context, fileName, finalDecodedURL, progressDialog, isDownloadPDF) {
                        @Override
                        public void onFileSaveSuccess() {
                            File dir = new File(context.getFilesDir(), Constant.INVOICE_PDF_FILES_DIRECTORY_NAME + File.separator + ProfileData.getInstance().getTempPDFFileNameForSharing());
                            File file = new File(dir.getAbsolutePath());

                            if(!isDownloadPDF){
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file));
                                intent.setType("application/pdf");
                                Intent chooser = Intent.createChooser(intent, null);
                                context.startActivity(chooser);
                            }else{
                                CommonMethod.showToast(context, context.getString(R.string.share_dialog1_file_download_success));
                            }
                        }

                        @Override
                        public void onFileSaveFail() {
                            CommonMethod.showToast(context, R.string.share_dialog1_cannot_save_pdf);
                        }

                        @Override
                        public void onFileDownloadingExternally() {
                            progressDialog.dismiss();
                            CommonMethod.showToast(context, context.getString(R.string.share_dialog1_file_downloading));
                        }
                    };
                }

                @Override
                public void onFileURLDownloadFail() {
                    progressDialog.dismiss();
                    CommonMethod.showToast(context, R.string.share_dialog1_cannot_download_pdf);
                }
            };
        }
    }
}
