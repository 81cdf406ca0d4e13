/*
 * Offers three ways to share an invoice receipt (plain text, PDF file or link), plus a
 * download-only PDF option. The radio buttons and their surrounding rows update selectedId, and OK
 * dispatches on it. Plain text is shared at once; every other path first runs an asynchronous
 * CheckInternet and then a SendInvoiceEmail request, whose callback delivers a file name and an
 * encoded URL. For PDFs, DownloadFile then saves the file and it is either offered through a share
 * chooser or confirmed with a toast. For links, the decoded URL is shared as text. The single
 * progressDialog is shown at the start of each request and dismissed in its callbacks.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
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
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.observers.PermissionObserver;
import com.norvenex.observers.PermissionObserverCallBack;
import com.norvenex.permissions.Permissions;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SendInvoiceEmail;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import dranetia.shreyans.R;

public class ShareDialog extends Dialog {
	private Context context;
	private DataBase dataBase;
	private Activity activity;
	private int selectedReportType;
	private OpenBillReceipt openBillReceipt;
	private String textToShare;
	private DraneTiaProgressDialog progressDialog;
	private String cnCrId = "";

	public ShareDialog(Context context, DataBase dataBase, OpenBillReceipt openBillReceipt, String textToShare, int selectedReportType, String cnCrId) {
		super(context);
		this.context = context;
		// The constructor casts the context to Activity, so it must be given an Activity; another
		// Context type throws ClassCastException. The Activity is needed for the
		// storage-permission request.
		this.activity = (Activity) context;
		this.dataBase = dataBase;
		this.openBillReceipt = openBillReceipt;
		this.textToShare = textToShare;
		this.selectedReportType = selectedReportType;
		this.cnCrId = cnCrId;
		this.progressDialog = new DraneTiaProgressDialog(context);
	}

	/**
	 * Holds the resource id of the chosen radio button, which OK compares against the three ids;
	 * it defaults to the text option in init.
	 */
	int selectedId = -1;
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_dialog_option_layout);
		init();
	}

	private void init() {
		LinearLayout textLayout = findViewById(R.id.text_layout);
		LinearLayout pdfLayout = findViewById(R.id.pdf_layout);
		LinearLayout linkLayout = findViewById(R.id.link_layout);

		final RadioButton textRadioButton = findViewById(R.id.text_radio_button);
		final RadioButton pdfRadioButton = findViewById(R.id.pdf_radio_button);
		final RadioButton linkRadioButton = findViewById(R.id.link_radio_button);

		final Button cancelButton = findViewById(R.id.cancel);
		final Button downloadButton = findViewById(R.id.download);
		// The Download button is shown only while the PDF option is selected; each option's
		// handler sets its visibility.
		downloadButton.setVisibility(View.GONE);
		okButton = findViewById(R.id.ok);

		selectedId = R.id.text_radio_button;
		textRadioButton.setChecked(true);
		pdfRadioButton.setChecked(false);
		linkRadioButton.setChecked(false);

		// Credit-note and cash-refund reports cannot be shared as a link, so that row is hidden
		// and selectedId can never become the link id for them.
		if (selectedReportType == Constant.POS_CREDIT_NOTE || selectedReportType == Constant.POS_CASH_REFUND) {
			linkLayout.setVisibility(View.GONE);
		} else {
			linkLayout.setVisibility(View.VISIBLE);
		}

		//Text
		textRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedId = R.id.text_radio_button;
				textRadioButton.setChecked(true);
				pdfRadioButton.setChecked(false);
				linkRadioButton.setChecked(false);
				downloadButton.setVisibility(View.GONE);
			}
		});

		//PDF
		pdfRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedId = R.id.pdf_radio_button;
				pdfRadioButton.setChecked(true);
				textRadioButton.setChecked(false);
				linkRadioButton.setChecked(false);
				downloadButton.setVisibility(View.VISIBLE);
			}
		});

		//link
		linkRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedId = R.id.link_radio_button;
				linkRadioButton.setChecked(true);
				textRadioButton.setChecked(false);
				pdfRadioButton.setChecked(false);
				downloadButton.setVisibility(View.GONE);
			}
		});


		//Text
		textLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedId = R.id.text_radio_button;
				textRadioButton.setChecked(true);
				pdfRadioButton.setChecked(false);
				linkRadioButton.setChecked(false);
				downloadButton.setVisibility(View.GONE);
			}
		});

		//PDF
		pdfLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedId = R.id.pdf_radio_button;
				pdfRadioButton.setChecked(true);
				textRadioButton.setChecked(false);
				linkRadioButton.setChecked(false);
				downloadButton.setVisibility(View.VISIBLE);
			}
		});

		//link
		linkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedId = R.id.link_radio_button;
				linkRadioButton.setChecked(true);
				textRadioButton.setChecked(false);
				pdfRadioButton.setChecked(false);
				downloadButton.setVisibility(View.GONE);
			}
		});


		//OK
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // OK is disabled before the asynchronous internet check, so a second tap cannot
                // start a second share. The dialog is dismissed on every outcome and is never
                // re-enabled.
                okButton.setEnabled(false);
				if (selectedId == R.id.text_radio_button) {
					shareProductDetailsInText();
					dismiss();
				} else if (selectedId == R.id.pdf_radio_button) {
					// The result arrives in a callback, so dismiss must sit inside it; dismissing
					// outside would close the dialog before the check finished.
					new CheckInternet(context) {
						@Override
						public void result(Boolean isInternetAvailable) {
							if (isInternetAvailable) {
								shareProductDetailsInPDF(false);
								dismiss();
							} else {
								CommonMethod.showToast(context, R.string.share_dialog_no_internet);
								dismiss();
							}
						}
					}.execute();
				} else if (selectedId == R.id.link_radio_button) {
					new CheckInternet(context) {
						@Override
						public void result(Boolean isInternetAvailable) {
							if (isInternetAvailable) {
								shareProductDetailsInLink();
							} else {
								CommonMethod.showToast(context, R.string.share_dialog_no_internet);
							}
							dismiss();
						}
					}.execute();
				}
			}
		});

		//Cancel
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		//Download
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CheckInternet(context) {
					@Override
					public void result(Boolean isInternetAvailable) {
						if (isInternetAvailable) {
							downloadProductDetailsInPDF(true);
							dismiss();
						} else {
							CommonMethod.showToast(context, R.string.share_dialog_no_internet);
							dismiss();
						}
					}
				}.execute();
			}
		});
	}

	private void downloadProductDetailsInPDF(final boolean downloadOnly) {
		progressDialog.show();
		// It sends the same arguments as shareProductDetailsInPDF; the two methods differ only in
		// the storage-permission step and in the downloadOnly value they receive.
		new SendInvoiceEmail(context, openBillReceipt, true, CommonMethod.showReceiptNumber(0), true, selectedReportType, cnCrId, progressDialog, false) {
			@Override
			public void onEmailSendSuccess() {
				progressDialog.dismiss();
			}

			@Override
			public void onEmailSendFail() {
				progressDialog.dismiss();
			}

			@Override
			public void onFileURLDownloadSuccess(final String fileName, final String fileURL) {
				String finalDecodedURL = "";
				// The URL arrives percent-encoded and is decoded before download. UTF-8 support is
				// required on every Java platform, so the catch does not run in practice; if it
				// did, the download would be attempted with an empty URL.
				try {
					finalDecodedURL = URLDecoder.decode(fileURL, "UTF-8");
				} catch (UnsupportedEncodingException ignored) {
				}


				final Permissions permissions = new Permissions(activity);
				// The storage permission is requested first, and the download starts only from the
				// granted callback registered with the shared PermissionObserver. A denial
				// dismisses the progress dialog and shows a toast instead.
				permissions.requestExternalStoragePermission();
				final String finalDecodedURL1 = finalDecodedURL;
				PermissionObserver.getPermissionObserver().setPermissionObserverCallback(new PermissionObserverCallBack() {
					@Override
					public void permissionGranted() {
						new DownloadFile(context, fileName, finalDecodedURL1, progressDialog, downloadOnly) {
							@Override
							public void onFileSaveSuccess() {
								// The saved file is located through the temporary sharing name
								// held by ProfileData inside the app's private files directory,
								// not through the fileName passed to DownloadFile.
								File filePath = new File(context.getFilesDir(), Constant.INVOICE_PDF_FILES_DIRECTORY_NAME + File.separator + ProfileData.getInstance().getTempPDFFileNameForSharing());
								File file = new File(filePath.getAbsolutePath());
								// downloadOnly is true when this method is called from the
								// Download button, so that path ends with a success toast instead
								// of a share chooser.
								if (!downloadOnly) {
									Intent share = new Intent();
									share.setAction(Intent.ACTION_SEND);
									share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									// Private app files can only be handed to other apps as a
									// FileProvider content URI. The authority is the package name
									// plus ".provider", and the read-grant flag lets the chosen
									// app open the PDF.
									share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file));
									share.setType("application/pdf");
									Intent shareIntent = Intent.createChooser(share, null);
									context.startActivity(shareIntent);
								} else {
									CommonMethod.showToast(context, context.getString(R.string.share_dialog_file_download_success));
								}
							}

							@Override
							public void onFileSaveFail() {
								CommonMethod.showToast(context, R.string.share_dialog_cannot_save_pdf);
							}

							@Override
							public void onFileDownloadingExternally() {
								progressDialog.dismiss();
								CommonMethod.showToast(context, context.getString(R.string.share_dialog_file_downloading));
							}
						};
					}

					@Override
					public void permissionDenied() {
						progressDialog.dismiss();
						CommonMethod.showToast(context, context.getString(R.string.share_dialog_permission_denied));
					}
				});
			}

			@Override
			public void onFileURLDownloadFail() {
				progressDialog.dismiss();
				CommonMethod.showToast(context, R.string.share_dialog_cannot_download_pdf);
			}
		};

	}

	/**
	 * Shares the text passed in to the constructor.
	 */
	private void shareProductDetailsInText() {
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_TEXT, textToShare);
		share.setType("text/plain");
		Intent shareIntent = Intent.createChooser(share, "Share invoice via");
		context.startActivity(shareIntent);
	}

	/**
	 * Used by the OK path with downloadOnly false. The file is saved without a storage-permission
	 * request and then offered through the share chooser.
	 */
	private void shareProductDetailsInPDF(final boolean downloadOnly) {
		progressDialog.show();
		new SendInvoiceEmail(context, openBillReceipt, true, CommonMethod.showReceiptNumber(0), true, selectedReportType, cnCrId, progressDialog, false) {
			@Override
			public void onEmailSendSuccess() {
				progressDialog.dismiss();
			}

			@Override
			public void onEmailSendFail() {
				progressDialog.dismiss();
			}

			@Override
			public void onFileURLDownloadSuccess(final String fileName, final String fileURL) {
				String finalDecodedURL = "";
				try {
					finalDecodedURL = URLDecoder.decode(fileURL, "UTF-8");
				} catch (UnsupportedEncodingException ignored) {
				}

				new DownloadFile(context, fileName, finalDecodedURL, progressDialog, downloadOnly) {
					@Override
					public void onFileSaveSuccess() {
						File filePath = new File(context.getFilesDir(), Constant.INVOICE_PDF_FILES_DIRECTORY_NAME + File.separator + ProfileData.getInstance().getTempPDFFileNameForSharing());
						File file = new File(filePath.getAbsolutePath());
						if (!downloadOnly) {
							Intent share = new Intent();
							share.setAction(Intent.ACTION_SEND);
							share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file));
							share.setType("application/pdf");
							Intent shareIntent = Intent.createChooser(share, null);
							context.startActivity(shareIntent);
						} else {
							CommonMethod.showToast(context, context.getString(R.string.share_dialog_file_download_success));
						}
					}

					@Override
					public void onFileSaveFail() {
						// On a save failure only a toast is shown here; nothing in this callback
						// dismisses the progress dialog.
						CommonMethod.showToast(context, R.string.share_dialog_cannot_save_pdf);
					}

					@Override
					public void onFileDownloadingExternally() {
						progressDialog.dismiss();
						CommonMethod.showToast(context, context.getString(R.string.share_dialog_file_downloading));
					}
				};
			}

			@Override
			public void onFileURLDownloadFail() {
				progressDialog.dismiss();
				CommonMethod.showToast(context, R.string.share_dialog_cannot_download_pdf);
			}
		};

	}

	/**
	 * It uses different flag values from the PDF paths (false in the fifth argument, true in the
	 * last). The returned URL is shared as text, and no file is downloaded.
	 */
	private void shareProductDetailsInLink() {
		progressDialog.show();
		new SendInvoiceEmail(context, openBillReceipt, true, CommonMethod.showReceiptNumber(0), false, selectedReportType, cnCrId, progressDialog, true) {
			@Override
			public void onEmailSendSuccess() {
				progressDialog.dismiss();
			}

			@Override
			public void onEmailSendFail() {
				progressDialog.dismiss();
			}

			@Override
			public void onFileURLDownloadSuccess(String fileName, String fileURL) {
				String finalDecodedURL = "";
				try {
					finalDecodedURL = URLDecoder.decode(fileURL, "UTF-8");
				} catch (UnsupportedEncodingException ignored) {
				}
				// The decoded URL becomes the plain-text payload, so the receiving app gets a link
				// rather than an attachment. The progress dialog is dismissed only after the
				// chooser has been launched.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, finalDecodedURL);
				intent.setType("text/plain");
				Intent shareIntent = Intent.createChooser(intent, "Share invoice via");
				context.startActivity(shareIntent);
				progressDialog.dismiss();
			}

			@Override
			public void onFileURLDownloadFail() {
				progressDialog.dismiss();
				CommonMethod.showToast(context, R.string.share_dialog_cannot_download_pdf);
			}
		};
	}

}
