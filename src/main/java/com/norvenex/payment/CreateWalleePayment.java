/*
 * Runs a card payment on a terminal through an XML message exchange over NetClient, and records
 * the request and the response in the payment gateway log table. The constructor reads the
 * terminal address, app key and terminal id from ProfileData, and the gateway info from the
 * database. initProcess runs a payment on its own single-thread executor through doPayment, then
 * reports the result on the main thread. The object can also act as the OnPaxPaymentListener of an
 * AsyncPosLinkTask, which calls run on a worker and onTaskCompleted on the main thread; the two
 * share the result through the initConnection and terminalMessage fields. Both paths end in the
 * subclass's paymentFinish.
 */
package com.norvenex.payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.norvenex.models.PaxPaymentInfo;
import com.norvenex.payment.connection.NetClient;
import com.norvenex.payment.listener.OnPaxPaymentListener;
import com.norvenex.payment.model.PaxPaymentGatewayLogs;
import com.norvenex.payment.util.Constant;
import com.norvenex.payment.util.StringSplitter;
import com.norvenex.payment.widget.ProcessProgressDialog;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import dranetia.shreyans.R;

public abstract class CreateWalleePayment implements ProcessProgressDialog.OnSetListener, OnPaxPaymentListener {
    protected AsyncPosLinkTask mTask;
    private Activity activity;
    private Context context;
    private String value, mainInvoiceNumber, userName, trxSyncNumber, posId, appKey;
    private DataBase dataBase;
    private String ipAddress = "";
    private NetClient netClient;
    /**
     * The constructor replaces this default with the profile's terminal port.
     */
    private int port = 50000;
    /**
     * Written by run on the worker thread and read by onTaskCompleted on the main thread, which
     * AsyncPosLinkTask posts only after run has returned.
     */
    private boolean initConnection;
    private String terminalMessage;
    private StringSplitter stringSplitter;
    Dialog paymentProcessingDialog;
    private PaxPaymentInfo walleePaymentInfo;
    private PaxPaymentGatewayLogs paxPaymentGatewayLogs;
    private static final String TAG = "CreateWalleePayment";

    public CreateWalleePayment(Context context, String value, DataBase dataBase, String mainInvoiceNumber, String userName, String trxSyncNumber) {
        this.context = context;
        // The context has to be an Activity, because the cast throws ClassCastException otherwise
        // and the dialogs are built on it.
        this.activity = (Activity) this.context;
        this.value = value;
        stringSplitter = new StringSplitter();
        this.ipAddress = ProfileData.getInstance().getWalleeTerminalIp();
        this.port = ProfileData.getInstance().getWalleeTerminalPort();
        this.dataBase = dataBase;
        this.appKey = ProfileData.getInstance().getAppKey();
        this.mainInvoiceNumber = mainInvoiceNumber;
        this.userName = userName;
        this.trxSyncNumber = trxSyncNumber;
        this.posId = ProfileData.getInstance().getTerminalId();

        Log.d(TAG, "_CreateWalleePayment_ port = " + this.port);
        Log.d(TAG, "_CreateWalleePayment_ ipAddress = " + this.ipAddress);

        paxPaymentGatewayLogs = new PaxPaymentGatewayLogs();

        // Loaded once here; setRequestForLog reads its pg code and payment type for every log row.
        walleePaymentInfo = this.dataBase.getWalleePaymentInfo();
    }

    /**
     * Receives, on the main thread, one of: the terminal response code with an empty message, an
     * error code and error text, an empty code with a lost-connection text, or code 101 when
     * connecting failed.
     */
    public abstract void paymentFinish(String resultA, String resultB);

    public void initProcess() {
        paymentProcessingDialog = ProcessProgressDialog.createDialog(
                activity,
                activity.getString(R.string.create_wallee_payment_please_wait_while_processing),
                true,
                false,
                this);

        paymentProcessingDialog.show();

        // A new executor and thread are made on each initProcess call; the name identifies the
        // payment worker in thread dumps.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName("WalleeSingleThread");
                return thread;
            }
        });

        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                // Blocks until the terminal sends a final message, an empty read, or an
                // IOException, in which case the result is empty.
                String message = doPayment();

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty message (closed connection or IOException) is reported as a
                        // failure.
                        if(message != null) {
                            if(message.length() == 0){
                                paymentFinish("", "Connection to VSD was lost");
                            }
                            // The response code is taken from the XML with the EP2AUTH_RES_CODE
                            // key, passed to the subclass, and stored with the full message in the
                            // log.
                            if(message.contains("financialTrxResponse")) {
                                paymentFinish(stringSplitter.split(message, Constant.EP2AUTH_RES_CODE), "");
                                setResponseForLog(message, stringSplitter.split(message, Constant.EP2AUTH_RES_CODE));
                            }

                            if(message.contains("errorNotification")){
                                Log.e(Constant.LOG_TAG,
                                        (message.contains("errorCode") ? "Error code: "
                                                + stringSplitter.split(message, Constant.ERR_CODE) : "")
                                                + "\n"
                                                + (message.contains("errorText") ? "Error message: "
                                                + stringSplitter.split(message, Constant.ERR_TEXT) : "")
                                );

                                // A missing errorCode or errorText tag leaves that part empty, so
                                // paymentFinish can get two empty strings.
                                String errorCode = "", errorMessage = "";
                                if (message.contains("errorCode")){
                                    errorCode = stringSplitter.split(message, Constant.ERR_CODE);
                                }
                                if (message.contains("errorText")){
                                    errorMessage = stringSplitter.split(message, Constant.ERR_TEXT);
                                }

                                paymentFinish(errorCode, errorMessage);
                                setResponseForLog(message, errorCode);
                            }

                            // CONN_FAIL is the value doPayment returns when initConnection fails,
                            // before anything is sent.
                            if(message.equals(Constant.CONN_FAIL)){
                                paymentFinish("101", "Can't connect to VSD. Double check your configuration");
                            }

                            // The dialog is dismissed only after paymentFinish has run, so the
                            // subclass handles the result while the progress dialog is still up.
                            if (paymentProcessingDialog != null) {
                                paymentProcessingDialog.dismiss();
                                paymentProcessingDialog = null;
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onSetListener(ProgressDialog dialog, boolean isProceed, boolean isCancel) {

    }

    private String doPayment() {
        String message;
        try {
            // A failed connection skips sending, logging, the wait and closeConnection.
            if (!initConnection()){
                return Constant.CONN_FAIL;
            }
            netClient.sendMessage(getFinancialTrxRequest());
            // The request is logged only after sendMessage succeeded, so a failed send leaves no
            // log row.
            setRequestForLog();

            // Each confirmationRequest from the terminal gets the fixed confirmation reply, and
            // reading continues. The loop ends on an empty read, an errorNotification or a
            // financialTrxResponse.
            do {
                message = netClient.getMessage();
                Log.e(Constant.LOG_TAG, "RECV: " + message);

                if (message.contains("confirmationRequest")) {
                    netClient.sendMessage(getConfirmationResponse());
                }
            } while (message.length() != 0 && !message.contains("errorNotification") && !message.contains("financialTrxResponse"));
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException returns at once, without the wait or closeConnection.
            return "";
        }

        try {
            // Waits 3 seconds after the final message before disconnecting; if interrupted, the
            // close is skipped but the message is still returned.
            Thread.sleep(3000);

            closeConnection();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return message;
    }

    private String getFinancialTrxRequest() {
        // The amount goes out in minor units; the currency code and trxInfo are fixed in the
        // request.
        String value = parseDecimalToIntNumber(this.value);

        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><vcs-pos:financialTrxRequest "
                + "xmlns:vcs-pos=\"http://www.vibbek.com/pos\"><posId>" + posId
                + "</posId><trxData><amount>" + value + "</amount><currency>756</currency>"
                + "<trxInfo>b'AAAB'</trxInfo></trxData><trxSyncNumber>" + trxSyncNumber + "</trxSyncNumber></vcs-pos:financialTrxRequest>";
    }

    private String parseDecimalToIntNumber(String value) {
        // Example: "1.15" times 100 is 114.99999999999999 in double arithmetic, and Math.round
        // gives 115, where a plain cast would give 114. Input that is not a number makes
        // parseDouble throw.
        double gatewayValue = Double.parseDouble(value) * 100;
        // Rounds to the nearest minor unit after multiplying by 100.
        int gVal = (int) Math.round(gatewayValue);

        return String.valueOf(gVal);
    }

    private boolean initConnection() {
        // A new NetClient replaces any earlier one on every call, and success is judged only by
        // isConnected after the connect attempt.
        netClient = new NetClient(ipAddress, port, null);
        netClient.connectWithServer();

        return netClient.isConnected();
    }

    private void closeConnection() {
        netClient.disConnectWithServer();
    }

    /**
     * Since connection with server take to time, the whole exchange runs here on back ground:
     * connection, request and the terminal's replies. onTaskCompleted() reports the result.
     */
    @Override
    public void run() {
        // The results are kept in fields because onTaskCompleted, run later on the main thread,
        // reports from them.
        initConnection = initConnection();
        // A failed send closes the connection and clears initConnection, so onTaskCompleted
        // reports code 101 for it.
        if (initConnection){
            try {
                netClient.sendMessage(getFinancialTrxRequest());
                setRequestForLog();
            } catch (IOException e) {
                e.printStackTrace();
                closeConnection();
                initConnection = false;
            }
        } else {
            Log.e(Constant.LOG_TAG, "Can't connect to VSD");
        }
        if (initConnection){
            try {
                String message;
                // The same read-and-confirm loop as in doPayment; it ends on an empty read, an
                // error notification or the financial response.
                do {
                    message = netClient.getMessage();
                    Log.e(Constant.LOG_TAG, "RECV: " + message);

                    if (message.contains("confirmationRequest")) {
                        netClient.sendMessage(getConfirmationResponse());
                    }
                } while (message.length() != 0 && !message.contains("errorNotification") && !message.contains("financialTrxResponse"));
                terminalMessage = message;

                // terminalMessage is set before the 3-second wait, so an interrupt there skips
                // only closeConnection.
                Thread.sleep(3000);

                closeConnection();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                closeConnection();
                // The empty message makes onTaskCompleted report a lost connection.
                terminalMessage = "";
            }
        }
    }

    /**
     * Runs on the main thread after run() and reports the terminal's last message that run()
     * read.
     */
    @Override
    public void onTaskCompleted() {
        // initConnection is checked first because terminalMessage is only written on the connected
        // path.
        if (initConnection){
            String message = terminalMessage;
            // An empty message (closed connection or IOException) is reported as a failure.
            if(message.length() == 0){
                paymentFinish("", "Connection to VSD was lost");
            }

            if(message.contains("financialTrxResponse")) {
                paymentFinish(stringSplitter.split(message, Constant.EP2AUTH_RES_CODE), "");
                setResponseForLog(message, stringSplitter.split(message, Constant.EP2AUTH_RES_CODE));
            }

            if(message.contains("errorNotification")){
                String errorCode = "", errorMessage = "";
                if (message.contains("errorCode")){
                    errorCode = stringSplitter.split(message, Constant.ERR_CODE);
                }
                if (message.contains("errorText")){
                    errorMessage = stringSplitter.split(message, Constant.ERR_TEXT);
                }
                paymentFinish(errorCode, errorMessage);
                setResponseForLog(message, errorCode);
            }
        } else {
            // Also reached when connecting or sending failed in run().
            paymentFinish("101", "Can't connect to VSD. Double check your configuration");
        }
    }

    /**
     * Rebuilds the request XML so the log holds the text that was sent, fills in the time, gateway
     * info, invoice and cashier, then inserts the row and keeps the returned id on the shared log
     * object. An empty IP or a port of 0 leaves those fields unset.
     */
    private void setRequestForLog(){
        String request = getFinancialTrxRequest();

        paxPaymentGatewayLogs.setPaxRequest(request);
        paxPaymentGatewayLogs.setRequestTime(getDateTimeFormat().format(Calendar.getInstance().getTime()));
        if (!this.ipAddress.equals("")){
            paxPaymentGatewayLogs.setIpAddress(this.ipAddress);
        }
        if (this.port != 0){
            paxPaymentGatewayLogs.setPort(this.port);
        }
        paxPaymentGatewayLogs.setPgCode(walleePaymentInfo.getPgCode());
        paxPaymentGatewayLogs.setPaymentType(walleePaymentInfo.getPaymentType());
        paxPaymentGatewayLogs.setTempInvoiceNumber(mainInvoiceNumber);
        paxPaymentGatewayLogs.setLicenceKey(appKey);
        paxPaymentGatewayLogs.setInvoiceCashierName(userName);

        long id = dataBase.addNewPaymentGatewayLogs(paxPaymentGatewayLogs);

        paxPaymentGatewayLogs.setId(id);
    }

    /**
     * Works on the same log object as setRequestForLog, which by now carries the row id from that
     * insert, and hands it to addNewPaymentGatewayLogs again. Only the code "00" is marked
     * SUCCESS; an empty code or any other code is marked ERROR.
     */
    private void setResponseForLog(String response, String responseCode){
        if(response != null){
            paxPaymentGatewayLogs.setPaxResponse(response);
        }

        paxPaymentGatewayLogs.setPaxResponseCode(responseCode);
        if (responseCode.equals("00")){
            paxPaymentGatewayLogs.setPaxResponseStatus("SUCCESS");
        } else {
            paxPaymentGatewayLogs.setPaxResponseStatus("ERROR");
        }
        paxPaymentGatewayLogs.setResponseTime(getDateTimeFormat().format(Calendar.getInstance().getTime()));
        paxPaymentGatewayLogs.setSerialNumber("");

        dataBase.addNewPaymentGatewayLogs(paxPaymentGatewayLogs);
    }

    /**
     * A new formatter is made on each call, because SimpleDateFormat is not thread safe and
     * logging runs on both the worker thread and the main thread.
     */
    private SimpleDateFormat getDateTimeFormat(){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * The same fixed reply goes to every confirmationRequest, whatever the terminal asks.
     */
    private String getConfirmationResponse() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
                + "<vcs-device:confirmationResponse xmlns:vcs-device=\"http://www.vibbek.com/device\">\n"
                + "<result>1</result>\n"
                + "</vcs-device:confirmationResponse>";
    }
}
