/*
 * Shows one open bill's receipt details and three action buttons whose labels and actions depend
 * on the receipt's data table and channel code. Table 0 holds new e-commerce orders (accept,
 * pre-bill, reject). Table 1 with a channel code holds accepted ones (complete through payment,
 * share, pre-bill). Any other bill gets edit, share, pre-bill and an extra-options menu. Each
 * pressed button disables itself, and enableButtons re-enables it once the follow-up step ends.
 * Deletion is confirmed by an alert, a PIN or a password dialog, depending on bill type, before
 * deleteDialogOnConform runs. Subclasses supply edit, pre-bill, payment, deletion and
 * accept/reject reactions through the abstract methods.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.OpenOrderMoreOptions;
import com.norvenex.api.apiCaller.ECommerceChannelOrderStatusAPICaller;
import com.norvenex.customViews.DraneTiaReceiptInfo;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.functions.ManageEComOrders;
import com.norvenex.job.CheckInternet;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import dranetia.shreyans.R;

public abstract class OpenBillsItemDialog extends BaseDialog {

    private Context context;
    private ImageView cancel;
    private TextView titleTextView;
    private DraneTiaReceiptInfo draneTiaReceiptInfo;
    private ImageView imgViewExtraOptions;
    private Button buttonMain;
    private Button buttonLeftSubFunc;
    private Button buttonRightSubFunc;

    private DataBase dataBase;
    private HomeFragment homeFragment;
    private String title;
    private Activity activity;
    private OpenBillReceipt openBillReceipt;
    /**
     * Holds this dialog so anonymous listeners, where this means the inner object, can dismiss it
     * or pass it on.
     */
    private OpenBillsItemDialog openBillsItemDialog;
    private OpenOrderMoreOptions openOrderMoreOptions;
    private DraneTiaProgressDialog draneTiaProgressDialog;
    /**
     * The accept/reject confirmation; it is kept in a field so the order callbacks and the close
     * icon can dismiss it.
     */
    private AlertDialog alertDialog;

    private static final String TAG = "OpenBillsItemDialog";

    public OpenBillsItemDialog(HomeFragment homeFragment, Context context, DataBase dataBase, OpenBillReceipt openBillReceipt, String title) {
        super(context, R.style.AppTheme);
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.dataBase = dataBase;
        this.homeFragment = homeFragment;
        this.openBillReceipt = openBillReceipt;
        Log.d(TAG, "_OpenBillsItemDialog_ " + openBillReceipt.getDataTable() );
        this.title = title;
        this.openBillsItemDialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_bills_item_dialog_layout);
        findViews();
        init();
        buttonClick();
    }

    private void init() {
        draneTiaProgressDialog = new DraneTiaProgressDialog(context);

        // The receipt view gets mode 1 for bill type "CO" and 2 for any other type; the bill type
        // must not be null.
        draneTiaReceiptInfo.setReceipt(openBillReceipt,dataBase,openBillReceipt.getBillType().equals("CO")?1:2);

        draneTiaReceiptInfo.setListener(new DraneTiaReceiptInfo.Listener() {
            @Override
            public void onclickEdit() {
                // The edit handler is called before this dialog closes, so the subclass can still
                // use it during the call.
                editDialog(openBillReceipt);
                dismiss();
            }

            @Override
            public void onclickDelete() {
                try {
                    openDeleteDialogs(openBillReceipt.getBillType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onclickPrint() {
                preBillDialog(openBillReceipt);
            }

            @Override
            public void onclickShare() {
                String billType = openBillReceipt.getBillType();
                String expressDispatchPerson = "";

                // The assigned employee object must be present; an empty id leaves the dispatch
                // person as an empty string instead of querying the database.
                if (!openBillReceipt.getEmployeeAssigned().getId().isEmpty()) {
                    expressDispatchPerson = dataBase.getEmploye(openBillReceipt.getEmployeeAssigned().getId()).getName();
                }
                if(billType.equals("CO")){
                    openShareDialog(openBillReceipt, Constant.CUSTOMER_ORDER_REPORT_TYPE_TO_SHARE, expressDispatchPerson);
                }else{
                    openShareDialog(openBillReceipt, Constant.HOLD_INVOICE_REPORT_TYPE_TO_SHARE, expressDispatchPerson);
                }
            }

            @Override
            public void onclickPayment() {
                payment(openBillReceipt, openBillsItemDialog);
            }
        });

        titleTextView.setText(title);

        // Conditions are checked in order, so a table-1 receipt with an empty channel code falls
        // into the last branch. mainFunc, funcLeft and funcRight repeat the same split and must
        // stay in step with these labels.
        if (openBillReceipt.getDataTable() == 0) {
            // new uploaded eCommerce orders
            imgViewExtraOptions.setVisibility(View.GONE);
            buttonMain.setText(context.getString(R.string.open_bills_item_dialog_layout_btn_accept_order));
            buttonLeftSubFunc.setText(context.getString(R.string.open_bills_item_dialog_layout_btn_prebill));
            buttonRightSubFunc.setText(context.getString(R.string.open_bills_item_dialog_layout_reject));
        } else if (openBillReceipt.getDataTable() == 1 && !openBillReceipt.geteComChannelChannelCode().isEmpty()) {
            // accepted eCommerce orders
            imgViewExtraOptions.setVisibility(View.GONE);
            buttonMain.setText(context.getString(R.string.open_bills_item_dialog_layout_btn_complete_order));
            buttonLeftSubFunc.setText(context.getString(R.string.open_bills_item_dialog_layout_btn_share_order));
            buttonRightSubFunc.setText(context.getString(R.string.open_bills_item_dialog_layout_btn_prebill));
        } else {
            // other open bills
            imgViewExtraOptions.setVisibility(View.VISIBLE);
            buttonMain.setText(context.getString(R.string.open_bills_item_dialog_layout_btn_edit_order));
            buttonLeftSubFunc.setText(context.getString(R.string.open_bills_item_dialog_layout_btn_share_order));
            buttonRightSubFunc.setText(context.getString(R.string.open_bills_item_dialog_layout_btn_prebill));
        }
    }

    private void buttonClick() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        imgViewExtraOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExtraOpenOrderOptions(v);
            }
        });
        buttonMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first blocks double taps while the action runs; each path restores it
                // through enableButtons or enablePaymentButton.
                buttonMain.setEnabled(false);
                mainFunc();
            }
        });
        buttonLeftSubFunc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonLeftSubFunc.setEnabled(false);
                funcLeft();
            }
        });
        buttonRightSubFunc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonRightSubFunc.setEnabled(false);
                funcRight();
            }
        });
    }

    private void showExtraOpenOrderOptions(View view) {
        // The null check allows only one options popup at a time; onDismissView clears the field
        // so the next tap can create a new one.
        if (openOrderMoreOptions == null) {
            openOrderMoreOptions = new OpenOrderMoreOptions(context);
            openOrderMoreOptions.setOpenOrderOptions(new OpenOrderMoreOptions.OptionListener() {
                @Override
                public void onOrderDelete() {
                    try {
                        openDeleteDialogs(openBillReceipt.getBillType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDismissView() {
                    openOrderMoreOptions = null;
                }
            });
            openOrderMoreOptions.showOpenOrdersExtraOptions(view);
        }
    }

    private void mainFunc() {
        if (openBillReceipt.getDataTable() == 0) {
            openAcceptRejectAlertDialog(true);
        } else if (openBillReceipt.getDataTable() == 1 && !openBillReceipt.geteComChannelChannelCode().isEmpty()) {
            // This dialog is passed along so the payment flow can call enablePaymentButton, since
            // the main button is disabled at this point.
            payment(openBillReceipt, this);
        } else {
            // Editing replaces this dialog, so it is dismissed straight after handing over the
            // receipt.
            editDialog(openBillReceipt);
            dismiss();
        }
    }
    private void funcLeft() {
        String expressDispatchPerson;
        if (openBillReceipt.getDataTable() == 0) {
            // The pre-bill call returns without a dismiss hook here, so the buttons are re-enabled
            // at once. The share path instead re-enables them when the share dialog is dismissed.
            preBillDialog(openBillReceipt);
            enableButtons();
        } else {
            String billType = openBillReceipt.getBillType();
            if (!openBillReceipt.getEmployeeAssigned().getId().isEmpty()) {
                expressDispatchPerson = dataBase.getEmploye(openBillReceipt.getEmployeeAssigned().getId()).getName();
            } else {
                expressDispatchPerson = "";
            }
            if(billType.equals("CO")){
                openShareDialog(openBillReceipt, Constant.CUSTOMER_ORDER_REPORT_TYPE_TO_SHARE, expressDispatchPerson);
            }else{
                openShareDialog(openBillReceipt, Constant.HOLD_INVOICE_REPORT_TYPE_TO_SHARE, expressDispatchPerson);
            }
        }
    }
    /**
     * For table 0 the right button rejects; for all other receipts it prints a pre-bill, which
     * re-enables the buttons immediately.
     */
    private void funcRight() {
        if (openBillReceipt.getDataTable() == 0) {
            openAcceptRejectAlertDialog(false);
        } else {
            preBillDialog(openBillReceipt);
            enableButtons();
        }
    }

    private void enableButtons() {
        buttonMain.setEnabled(true);
        buttonLeftSubFunc.setEnabled(true);
        buttonRightSubFunc.setEnabled(true);
    }

    /**
     * Callback order: buttons are re-enabled and the status upload starts whether or not the
     * rejection succeeded. Only on success are the subclass told and both this dialog and the
     * confirmation closed. The progress dialog is closed in every case.
     */
    private void rejectOrder() {
        ManageEComOrders manageEComOrders = new ManageEComOrders(openBillReceipt, dataBase, context, homeFragment);
        manageEComOrders.rejectOrder(new ManageEComOrders.EComOrderCallback() {
            @Override
            public void rejectOrder(boolean actionSuccess) {
                enableButtons();
                uploadECommerceOrderStatus();
                if (actionSuccess) {
                    rejectedOrder();
                    dismiss();
                    alertDialog.dismiss();
                }
                draneTiaProgressDialog.dismiss();
            }

            @Override
            public void acceptOrder(boolean actionSuccess) {

            }
        });
    }

    /**
     * Unlike rejection, the status upload here runs only when acceptance succeeded. A failure
     * leaves the confirmation open with the buttons re-enabled.
     */
    private void acceptOrder() {
        ManageEComOrders manageEComOrders = new ManageEComOrders(openBillReceipt, dataBase, context, homeFragment);
        manageEComOrders.acceptOrder(new ManageEComOrders.EComOrderCallback() {
            @Override
            public void acceptOrder(boolean actionSuccess) {
                enableButtons();
                if (actionSuccess) {
                    uploadECommerceOrderStatus();
                    acceptedOrder();
                    dismiss();
                    alertDialog.dismiss();
                }
                draneTiaProgressDialog.dismiss();
            }

            @Override
            public void rejectOrder(boolean actionSuccess) {

            }
        });
    }

    private void uploadECommerceOrderStatus() {
        // The constructor call is the whole action; the instance is not kept.
        new ECommerceChannelOrderStatusAPICaller(context, dataBase);
    }

    private void openShareDialog(final OpenBillReceipt openBillReceipt, int reportType, String expressDispatchPerson) {
        // A null pre-bill text from the subclass is turned into an empty string before it reaches
        // ShareDialog1.
        String preBillReceipt = preBillStringDialog(openBillReceipt);
        if (preBillReceipt == null){
            preBillReceipt = "";
        }
        ShareDialog1 shareDialog = new ShareDialog1(context, openBillReceipt, preBillReceipt, reportType);
        shareDialog.show();
        // The buttons disabled by the share click come back only when the share dialog closes.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                enableButtons();
            }
        });
    }

    /**
     * HOLD, KOT and CO go through execDeletion; PRE_BILL and ADVANCE require a password dialog.
     * Any other bill type does nothing, and the bill type must not be null.
     */
    private void openDeleteDialogs(String billType) {
        if (billType.equals("HOLD")) {
            execDeletion(context.getString(R.string.open_bills_item_Invoice_hold_cancel_title_new), context.getString(R.string.open_bills_item_Invoice_hold_cancel_body_new));
        } else if (billType.equals("KOT")) {
            Utility.keyboardToggleSoftInput(activity, 0);
            execDeletion(context.getString(R.string.open_bills_item_kot_cancel_title), context.getString(R.string.open_bills_item_kot_cancel_body));
        } else if (billType.equals("CO")) {
            execDeletion(context.getString(R.string.open_bills_item_order_cancel_title), context.getString(R.string.open_bills_item_order_cancel_body_new));
        } else if (billType.equals("PRE_BILL")) {
            DiologRequestPassword diologRequestPassword = new DiologRequestPassword(activity, dataBase) {
                @Override
                public void conform() {
                    deleteDialogOnConform(openBillReceipt);
                    openBillsItemDialog.dismiss();
                }

                @Override
                public void cancleDialog() {

                }

                @Override
                public void setPassword() {

                }
            };
            diologRequestPassword.setMsgBody(context.getResources().getString(R.string.open_bills_item_inv_pre_bill_msg_delete));
            diologRequestPassword.setTitle(context.getResources().getString(R.string.open_bills_item_inv_pre_bill_delete_title));
            diologRequestPassword.show();
        } else if (billType.equals("ADVANCE")) {
            DiologRequestPassword diologRequestPassword = new DiologRequestPassword(activity, dataBase) {
                @Override
                public void conform() {
                    deleteDialogOnConform(openBillReceipt);
                    openBillsItemDialog.dismiss();
                }

                @Override
                public void cancleDialog() {

                }

                @Override
                public void setPassword() {

                }
            };
            diologRequestPassword.setMsgBody(context.getResources().getString(R.string.open_bills_item_inv_advance_msg_delete));
            diologRequestPassword.setTitle(context.getResources().getString(R.string.open_bills_item_inv_advance_delete_title));
            diologRequestPassword.show();
        }
    }

    /**
     * When no PIN is set, a plain non-cancelable alert confirms the deletion. Otherwise
     * PinValidationDialog runs, and deletion happens only when it reports ok. Either way, a
     * confirmed deletion calls deleteDialogOnConform and then closes this dialog. The local alert
     * here is separate from the alertDialog field.
     */
    private void execDeletion(String title, String message) {
        if (!dataBase.pinAvailable()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setCancelable(false);

            alertDialogBuilder.setPositiveButton(context.getString(R.string.open_bills_item_delete),
                    (arg0, arg1) -> {
                        deleteDialogOnConform(openBillReceipt);
                        openBillsItemDialog.dismiss();
                    });

            alertDialogBuilder.setNegativeButton(context.getString(R.string.open_bills_item_cancel), (arg0, arg1) -> arg0.dismiss());

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            new PinValidationDialog(dataBase, context, title, message) {
                @Override
                public void onResult(String result, boolean ok) {
                    if (ok) {
                        deleteDialogOnConform(openBillReceipt);
                        openBillsItemDialog.dismiss();
                    }
                }

                @Override
                public void onClose() {
                    dismissDialog();
                }
            };
        }
    }

    /**
     * Accept mode hides the comment box; reject mode shows it, and its trimmed text is stored on
     * the receipt before rejectOrder.
     */
    private void openAcceptRejectAlertDialog(boolean isForAccept){

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.new_orders_accept_reject_alert_layout,null);

        dialogBuilder.setView(view);

        TextView textViewBodyMessage = view.findViewById(R.id.body_message_text_view);
        EditText editTextComment = view.findViewById(R.id.comment_edit_text);
        TextInputLayout editTextCommentLayout = view.findViewById(R.id.comment_edit_layout);
        ImageView imageViewClose = view.findViewById(R.id.close_image_view);

        if (isForAccept) {
            editTextCommentLayout.setVisibility(View.GONE);
            textViewBodyMessage.setText(R.string.open_bills_item_are_you_sure_you_want_to_accept_this_order);
        } else {
            editTextCommentLayout.setVisibility(View.VISIBLE);
            textViewBodyMessage.setText(R.string.open_bills_item_are_you_sure_you_want_to_reject_this_order);
        }

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableButtons();
                alertDialog.dismiss();
            }
        });

        // The positive button has no listener here because it is replaced after show, which stops
        // the dialog from closing itself on tap. It stays open until an order callback succeeds or
        // the close icon is used.
        dialogBuilder.setPositiveButton(context.getString(isForAccept? R.string.open_bills_item_accept : R.string.open_bills_item_reject), null);

        alertDialog = dialogBuilder.create();
        // Keeps the soft keyboard shown so the reject comment can be typed in this dialog.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialog.show();

        // getButton can only return the button after show, so this replacement must follow the
        // show call.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check internet
                new CheckInternet(context) {

                    @Override
                    public void result(Boolean internet) {
                        if (internet) {
                            draneTiaProgressDialog.show();

                            if (isForAccept) {
                                acceptOrder();
                            } else {
                                String comment = editTextComment.getText().toString().trim();
                                // The same receipt object is handed to ManageEComOrders in
                                // rejectOrder, so the comment must be set before that call.
                                openBillReceipt.setComment(comment);
                                rejectOrder();
                            }
                        } else {
                            CommonMethod.showToast(context, context.getString(R.string.open_bills_item_toast_login_internet_problem));
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        alertDialog.setCancelable(false);
    }

    /**
     * For subclasses to call after the payment flow, since mainFunc leaves the main button
     * disabled while payment runs.
     */
    public void enablePaymentButton(){
        buttonMain.setEnabled(true);
    }


    private void findViews() {
        cancel = findViewById(R.id.cancel);
        titleTextView = findViewById(R.id.textTitle);
        draneTiaReceiptInfo = findViewById(R.id.openBillInfo);
        imgViewExtraOptions = findViewById(R.id.img_view_extra_options);
        buttonMain = findViewById(R.id.main_button);
        buttonLeftSubFunc = findViewById(R.id.button_left_sub_func);
        buttonRightSubFunc = findViewById(R.id.button_right_sub_func);
    }

    public abstract void deleteDialogOnCancel();
    /**
     * Called after a deletion is confirmed by alert, PIN or password, and followed by dismissing
     * this dialog.
     */
    public abstract void deleteDialogOnConform(OpenBillReceipt openBillReceipt);
    public abstract void deleteDialog(OpenBillReceipt openBillReceipt);
    public abstract void editDialog(OpenBillReceipt openBillReceipt);
    public abstract void preBillDialog(OpenBillReceipt openBillReceipt);
    public abstract void completeDialog(OpenBillReceipt openBillReceipt);
    /**
     * May return null; openShareDialog treats null as an empty pre-bill text.
     */
    public abstract String preBillStringDialog(OpenBillReceipt openBillReceipt);
    /**
     * Receives this dialog so the implementation can call enablePaymentButton when payment ends.
     */
    public abstract void payment(OpenBillReceipt openBillReceipt, OpenBillsItemDialog openBillsItemDialog);
    /**
     * Called only after a successful accept, before this dialog and its confirmation are
     * dismissed.
     */
    public abstract void acceptedOrder();
    public abstract void rejectedOrder();
}
