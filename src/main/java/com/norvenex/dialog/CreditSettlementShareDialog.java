/*
 * Shows a non-cancelable dialog for delivering a credit settlement receipt by print, email or PDF.
 * The radio buttons and their row layouts all write one shared selectedId and set all three radios
 * each time, so one stays checked. OK runs the chosen action: print and email call abstract
 * methods a subclass supplies. PDF checks connectivity, asks
 * CustomerReceiptEmailCreditSettlementAPI for a file URL, decodes it and passes it to
 * DownloadFile, then shares the saved file through a FileProvider chooser. The Download button,
 * shown only for PDF, runs the same chain but waits for storage permission through
 * PermissionObserver and only saves the file.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.core.content.FileProvider;

import com.norvenex.api.model.request.CustomerReceiptEmailCreditSettlementRequest;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.CustomerReceiptEmailCreditSettlementAPI;
import com.norvenex.job.DownloadFile;
import com.norvenex.observers.PermissionObserver;
import com.norvenex.observers.PermissionObserverCallBack;
import com.norvenex.permissions.Permissions;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import dranetia.shreyans.R;

/**
 * Abstract because printing and emailing are left to subclasses through print and sendEmail; the
 * PDF paths are complete here.
 */
public abstract class CreditSettlementShareDialog extends Dialog {
    private Context context;
    private DataBase dataBase;
    private ProgressDialog progressDialog;
    private Activity activity;

    private CustomerReceiptEmailCreditSettlementRequest customerReceiptEmailCreditSettlementRequest;

    /**
     * Holds the layout id of the chosen radio button, not an index; it stays -1 only until init
     * sets it to the print button.
     */
    int selectedId = -1;

    public CreditSettlementShareDialog(Context context, DataBase dataBase, CustomerReceiptEmailCreditSettlementRequest customerReceiptEmailCreditSettlementRequest) {
        super(context);
        this.context = context;
        this.dataBase = dataBase;
        // The cast makes construction fail with ClassCastException unless the context is an
        // Activity, which Permissions needs to request storage access.
        this.activity = (Activity) context;
        this.customerReceiptEmailCreditSettlementRequest = customerReceiptEmailCreditSettlementRequest;
    }

    /**
     * Creates Credit Settlement share dialog
     * Sets cancelable to false
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_settlement_share_dialog_layout);
        setCancelable(false);
        // init must run after setContentView, because every findViewById in it looks up views in
        // that layout and would return null before it.
        init();
    }

    private void init() {

        LinearLayout printLayout = findViewById(R.id.print_layout);
        LinearLayout emailLayout = findViewById(R.id.email_layout);
        LinearLayout pdfLayout = findViewById(R.id.pdf_layout);

        RadioButton printRadioButton = findViewById(R.id.print_radio_button);
        RadioButton emailRadioButton = findViewById(R.id.email_radio_button);
        RadioButton pdfRadioButton = findViewById(R.id.pdf_radio_button);

        Button cancelButton = findViewById(R.id.cancel);
        Button okButton = findViewById(R.id.ok);

        Button downloadButton = findViewById(R.id.download);
        // Hidden at start because print is the default choice; only the two PDF handlers make it
        // visible again.
        downloadButton.setVisibility(View.GONE);

        //Print is selected by default
        selectedId = R.id.print_radio_button;
        // Each handler below also sets all three radios explicitly, so the checked state always
        // matches selectedId whichever view was tapped.
        printRadioButton.setChecked(true);
        pdfRadioButton.setChecked(false);
        emailRadioButton.setChecked(false);


        printRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = R.id.print_radio_button;
                printRadioButton.setChecked(true);
                pdfRadioButton.setChecked(false);
                emailRadioButton.setChecked(false);
                downloadButton.setVisibility(View.GONE);
            }
        });

        pdfRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = R.id.pdf_radio_button;
                pdfRadioButton.setChecked(true);
                printRadioButton.setChecked(false);
                emailRadioButton.setChecked(false);
                downloadButton.setVisibility(View.VISIBLE);
            }
        });

        emailRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = R.id.email_radio_button;
                pdfRadioButton.setChecked(false);
                printRadioButton.setChecked(false);
                emailRadioButton.setChecked(true);
                downloadButton.setVisibility(View.GONE);
            }
        });

        // The row layouts repeat the radio handlers so a tap anywhere in a row selects it; a
        // change to one handler has to be copied to its twin to keep selectedId, the radios and
        // the Download button in step.
        printLayout.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               selectedId = R.id.print_radio_button;
                                               printRadioButton.setChecked(true);
                                               pdfRadioButton.setChecked(false);
                                               emailRadioButton.setChecked(false);
                                               downloadButton.setVisibility(View.GONE);
                                           }
                                       }
        );

        pdfLayout.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             selectedId = R.id.pdf_radio_button;
                                             pdfRadioButton.setChecked(true);
                                             printRadioButton.setChecked(false);
                                             emailRadioButton.setChecked(false);
                                             downloadButton.setVisibility(View.VISIBLE);
                                         }
                                     }
        );

        emailLayout.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               selectedId = R.id.email_radio_button;
                                               pdfRadioButton.setChecked(false);
                                               printRadioButton.setChecked(false);
                                               emailRadioButton.setChecked(true);
                                               downloadButton.setVisibility(View.GONE);
                                           }
                                       }
        );

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled at once so a second tap cannot start the action twice; it is never
                // re-enabled because every branch ends by dismissing the dialog.
                okButton.setEnabled(false);

                // Because init sets selectedId to one of the three ids before OK can be tapped,
                // one of these branches always runs.
                if (selectedId == R.id.print_radio_button) {
                    printReceipt();
                    dismiss();
                } else if (selectedId == R.id.email_radio_button) {
                    sendEmail();
                    dismiss();
                } else if (selectedId == R.id.pdf_radio_button) {

                    // The dialog is only dismissed inside result, so it stays on screen until the
                    // connectivity check reports back.
                    new CheckInternet(context) {
                        @Override
                        public void result(Boolean isOnline) {

                            if (isOnline) {
                                // Passing false makes DownloadFile save the file for sharing, so
                                // onFileSaveSuccess opens the share chooser instead of showing the
                                // download toast.
                                shareReceiptDetailsInPDF(false);
                                dismiss();
                            } else {
                                CommonMethod.showToast(context, R.string.credit_settle_share_dialog_no_internet);
                                dismiss();
                            }
                        }
                    }.execute();
                }

            }
        });

        // Unlike OK, this button is not disabled while the check and download run.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new CheckInternet(context) {
                    @Override
                    public void result(Boolean isOnline) {

                        if (isOnline) {
                            // Passing true takes the permission-gated path and ends with the
                            // download success toast rather than a share chooser.
                            downloadProductDetailsInPDF(true);
                            dismiss();
                        } else {
                            CommonMethod.showToast(context, R.string.credit_settle_share_dialog_no_internet);
                            dismiss();
                        }
                    }
                }.execute();

            }
        });
    }

    /**
     * Downloads product details in pdf
     *
     * @param isDownload true to only save the file, false to share it
     */
    private void downloadProductDetailsInPDF(boolean isDownload) {

        // Stored in the field so the same progress dialog reaches the API job and DownloadFile,
        // and the failure callbacks here can dismiss it.
        progressDialog = Utility.showProgress(context);

        // Only the file URL callbacks act; the email callbacks are empty because this call only
        // wants the PDF link.
        new CustomerReceiptEmailCreditSettlementAPI(dataBase, true, customerReceiptEmailCreditSettlementRequest, progressDialog, false) {
            @Override
            public void onEmailSendSuccess() {

            }

            @Override
            public void onEmailSendFail() {

            }

            @Override
            public void onFileURLDownloadSuccess(String fileName, String url) {

                // Starts empty; since UTF-8 is a charset every Java platform must support, the
                // catch below cannot run and decode always replaces it.
                String decodedURL = "";
                try {
                    decodedURL = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    //Not thrown
                }

                // The request's outcome comes back through the PermissionObserver singleton, whose
                // callback is registered just below; the download starts only in
                // permissionGranted.
                new Permissions(activity).requestExternalStoragePermission();

                // Copied into a local that is never reassigned because the anonymous callback
                // below can only capture effectively final variables, and decodedURL is assigned
                // twice.
                String finalDecodedURL = decodedURL;

                PermissionObserver.getPermissionObserver().setPermissionObserverCallback(new PermissionObserverCallBack() {
                    @Override
                    public void permissionGranted() {

                        new DownloadFile(context, fileName, finalDecodedURL, progressDialog, isDownload) {

                            @Override
                            public void onFileSaveSuccess() {

                                // Looked up by the temporary name held in ProfileData rather than
                                // by fileName, under the invoice PDF directory inside app-private
                                // storage.
                                final File pdfFile = new File(context.getFilesDir(), Constant.INVOICE_PDF_FILES_DIRECTORY_NAME + File.separator + ProfileData.getInstance().getTempPDFFileNameForSharing());
                                File file = new File(pdfFile.getAbsolutePath());

                                if (!isDownload) {
                                    Intent intentShareFile = new Intent();
                                    intentShareFile.setAction(Intent.ACTION_SEND);
                                    // Lets the app chosen from the chooser read the content URI
                                    // without any storage permission of its own.
                                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    // The authority is the package name plus ".provider";
                                    // FileProvider throws unless a provider with that authority is
                                    // declared and its paths cover this file.
                                    Uri photoURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);

                                    intentShareFile.putExtra(Intent.EXTRA_STREAM, photoURI);
                                    intentShareFile.setType("application/pdf");

                                    // A null title lets the system use its default chooser title.
                                    Intent chooser = Intent.createChooser(intentShareFile, null);
                                    context.startActivity(chooser);
                                } else {
                                    CommonMethod.showToast(context, context.getString(R.string.credit_settle_share_dialog_file_download_success));
                                }

                            }

                            @Override
                            public void onFileSaveFail() {
                                CommonMethod.showToast(context, R.string.credit_settle_share_dialog_cannot_save_pdf);
                            }

                            @Override
                            public void onFileDownloadingExternally() {
                                // When the file is handed to an external download, the progress
                                // dialog is closed here and the user is told the download is under
                                // way.
                                progressDialog.dismiss();
                                CommonMethod.showToast(context, context.getString(R.string.credit_settle_share_dialog_file_downloading));
                            }
                        };
                    }

                    @Override
                    public void permissionDenied() {
                        // Denial closes the progress dialog opened at the start, since no
                        // DownloadFile will run to handle it.
                        progressDialog.dismiss();
                        CommonMethod.showToast(context, context.getString(R.string.credit_settle_share_dialog_permission_denied));
                    }

                });
            }

            @Override
            public void onFileURLDownloadFail() {
                // No URL came back, so nothing else will close the progress dialog; it is
                // dismissed here before the error toast.
                progressDialog.dismiss();
                CommonMethod.showToast(context, R.string.credit_settle_share_dialog_cannot_download_pdf);
            }
        };

    }

    /**
     * Same chain as downloadProductDetailsInPDF but with no permission step: DownloadFile starts
     * as soon as the URL is decoded. OK calls it with false, so the file is shared.
     */
    private void shareReceiptDetailsInPDF(boolean isDownload) {
        progressDialog = Utility.showProgress(context);

        // Constructed with the same arguments as in downloadProductDetailsInPDF, so both paths ask
        // the API for the same PDF.
        new CustomerReceiptEmailCreditSettlementAPI(dataBase, true, customerReceiptEmailCreditSettlementRequest, progressDialog, false) {
            @Override
            public void onEmailSendSuccess() {

            }

            @Override
            public void onEmailSendFail() {

            }

            @Override
            public void onFileURLDownloadSuccess(String fileName, String url) {
                // As above, this stays empty only if decode throws, which UTF-8 does not allow.
                String decodedURL = "";
                try {
                    decodedURL = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    //Not thrown
                }

                // decodedURL can be passed directly because it is a constructor argument evaluated
                // now, not a variable captured by the anonymous class.
                new DownloadFile(context, fileName, decodedURL, progressDialog, isDownload) {

                    @Override
                    public void onFileSaveSuccess() {

                        final File pdfFile = new File(context.getFilesDir(), Constant.INVOICE_PDF_FILES_DIRECTORY_NAME + File.separator + ProfileData.getInstance().getTempPDFFileNameForSharing());
                        File file = new File(pdfFile.getAbsolutePath());

                        // With isDownload false, as OK passes, this always reaches the share
                        // branch; the toast branch only runs if a caller passes true.
                        if (!isDownload) {
                            Intent intentShareFile = new Intent();
                            intentShareFile.setAction(Intent.ACTION_SEND);
                            intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            Uri photoURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);

                            intentShareFile.putExtra(Intent.EXTRA_STREAM, photoURI);
                            intentShareFile.setType("application/pdf");

                            Intent chooser = Intent.createChooser(intentShareFile, null);
                            context.startActivity(chooser);
                        } else {
                            CommonMethod.showToast(context, context.getString(R.string.credit_settle_share_dialog_file_download_success));
                        }
                    }

                    @Override
                    public void onFileSaveFail() {
                        CommonMethod.showToast(context, R.string.credit_settle_share_dialog_cannot_save_pdf);
                    }

                    @Override
                    public void onFileDownloadingExternally() {
                        // Same handling as the download path: the progress dialog is closed and
                        // the user is told the file is downloading elsewhere.
                        progressDialog.dismiss();
                        CommonMethod.showToast(context, context.getString(R.string.credit_settle_share_dialog_file_downloading));
                    }
                };


            }

            @Override
            public void onFileURLDownloadFail() {
                // Without a file URL the chain stops here, so the progress dialog is closed before
                // the failure toast.
                progressDialog.dismiss();
                CommonMethod.showToast(context, R.string.credit_settle_share_dialog_cannot_download_pdf);
            }

        };
    }


    /**
     * Prints the receipt
     */
    private void printReceipt() {
        // Only delegates to the subclass's print, which is where the actual receipt printing
        // happens.
        print();
    }

    /**
     * Sends the receipt by email
     */
    public abstract void sendEmail();

    /**
     * Prints the receipt
     */
    public abstract void print();
}
