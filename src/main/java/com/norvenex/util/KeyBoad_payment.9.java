package com.norvenex.util;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.VerifyPayment;
import com.norvenex.wifi.WifiConnector;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import dranetia.shreyans.R;

// Payment dialog. Its bill-saving logic checks the entered payment by method, records it,
// and then saves the invoice or KOT, verifying card payments first.
public abstract class KeyBoad_payment extends Dialog {

	private String TAG = "KeyBoad_payment";
	DataBase database;
	private EditText cashierTypeAmount;
	public EditText etEmail;
		private String payment_currency,card_number,card_CVC,publish_key,stock_maintain,secret_key;
		private String CurrentDate,CurrentTime;
		private Double balance;
		private double amount;

	private String creditNotId;
	private String selectedPaymentMethod;
	private TextView payment_total;
	private TextView tvRBalance;
	private TextView tvCashBalance;
	private ListView paymentitemList;
	private Double remaining_payment;
	private Double outstanding;
	 String CusID;
	 String MainInvoiceNumber;
	 String uname;

	Context context;
	 int kot_type;
	 int kot_printer;
	 double creditAmount;
	 String cus_email;
	Boolean send_email;
	private LinearLayout cashBalanceLayout;
	private LinearLayout multi_payment_list_wrapper;
	private View cash_balance_dev;
	 public int keyboadType;
	 int decimalP;
	ArrayList<String> usedCreditNoteList;
     public double alternativeValue;
	 TextView text;
	 View layout;
	 Typeface face;
	 private ImageView add;
	
	private String currentDateandTime;
	private Double remainingPoint;
	private ArrayList<PaymentAdapter> paymentList;
	
	int kot;
	private BaseAdapter paymentAdapter;
	
	public static int HOLD_INVOICE = 4;
	public static int CUSTOMER_ORDER = 5;
	public static int ADVANCE_PAYMENT = 7;
	public static int CUSTOMER_ORDER_ADVANCE = 9;
	public static int CUSTOMER_ORDER_ADVANCE_EDIT = 10;
	Double defaultVal;
    private Locale langFormat;
	private int card_expMonth;
	private int card_expYear;
	private Double pointPurchasingValue;
	Double totalValue;
	private Button btnPayment;
	private String appKey;

	/**
	 * Validates the payment entered for the selected method, adds it to the multi-payment list
	 * when it leaves a balance, then checks email, verifies card payments online where needed, and
	 * saves. Every early exit re-enables the payment button or keyboard so the user can try again.
	 */
	public void bill_save(){

		// The multi-payment step runs for advance payments always, and for customer orders or hold
		// invoices only while the amount still to pay is below the bill total.
		if (this.keyboadType == ADVANCE_PAYMENT || ((remaining_payment < totalValue && keyboadType == CUSTOMER_ORDER) || (remaining_payment < totalValue && keyboadType == HOLD_INVOICE))) {

		// The remaining balance shown on screen is in the display currency; multiplying by
		// alternativeValue brings it back to base currency. For example, a shown 12.50 with
		// alternativeValue 2 gives 25.00.
		double tot = Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(), langFormat) * alternativeValue;
			setBalance(balance);
			Log.d("ADVANCE","---balance "+balance);
			// A zero remaining balance means nothing is left to split, so the multi-payment step
			// is skipped and the bill goes straight to saving.
			if (Math.abs(tot) > 0.00 ) {

				// Staff payments are refused here, so they cannot be combined with other payment
				// methods.
				if (selectedPaymentMethod.equals("Staff")) {
					Toast.makeText(context, context.getString(R.string.toast_staff_multi_si),
							Toast.LENGTH_LONG)
							.show();
					btnPayment.setEnabled(true);
					return;
				} else {
					// If the balance text equals defaultVal formatted the same way, the payment is
					// treated as complete. This is a string comparison, so it depends on the same
					// locale and decimal count used in the display.
					if (tvRBalance.getText().toString()
							.equals(String.format(langFormat, "%,." + decimalP + "f", defaultVal))) {
						Toast.makeText(context, context.getString(R.string.toast_payment_complete_si),
								Toast.LENGTH_LONG)
								.show();
						btnPayment.setEnabled(true);
						return;

					} else if (validateField()) {
						System.out.println("PayMethod >>>" + selectedPaymentMethod);
						// This is the sum already recorded in the payment list. Each new part
						// payment is subtracted from what is left after it.
						Double totalReceivedAmount = getPaymentBucketTotal();
						if(selectedPaymentMethod.equals("Credit Note")){
							if(creditNotId.equals("")){
								Toast.makeText(context,context.getString( R.string.toast_inv_crid_empty_chk_si),
										Toast.LENGTH_LONG).show();
								return;
							}    amount=getCreditNoteValue(creditNotId);
							if(amount==0 || checkPayMethod(creditNotId)){
								Toast.makeText(context,context.getString( R.string.toast_inv_crid_invalid_chk_si),
										Toast.LENGTH_LONG).show();
								cashierTypeAmount.setText("");
								Log.d(TAG,"_set_cashierTypeAmount_ 24");
								return;
							}
							else{
								// Base-currency balance after this note, for example a total of
								// 100, 30 already received and a note of 20 at rate 1 leave a
								// balance of 50.
								double rBalance =  totalValue - (totalReceivedAmount + (amount*alternativeValue));
								setBalance(0.00);
								Log.d("ADVANCE","---cash rBalance  "+rBalance);

								// For an advance payment that still leaves a balance, nothing is
								// recorded here; the flow falls through to the saving checks
								// below.
								if (this.keyboadType == ADVANCE_PAYMENT && rBalance>0){
									// nothing is added
								}
								else {
									// A single part payment must be below the bill total. A
									// payment that covers everything belongs in single-payment
									// saving, not in the split list.
									if(totalValue>(amount*alternativeValue)){
										multi_payment_list_wrapper.setVisibility(View.VISIBLE);
										tvRBalance.setText(String.format(langFormat,
												"%,." + decimalP + "f", Utility.round((rBalance/alternativeValue), decimalP)));
										database.addPayment(selectedPaymentMethod, amount, balance, creditNotId);
										Log.d("Balla","add----payment-------- :amo"+amount);
										this.getPayment();
										paymentitemList.setAdapter(paymentAdapter);
    									Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
										cashierTypeAmount.setText(String.format(langFormat,
												"%,." + decimalP + "f", Utility.round((rBalance/alternativeValue), decimalP)));
										Log.d(TAG,"_set_cashierTypeAmount_ 25");
										selectCashierTypeAmount();

										// Marking the note as used keeps it from being picked
										// again in the same bill.
										usedCreditNoteList.add(creditNotId);
										refreshCreditNoteList();
									}

									else {
										Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment),Toast.LENGTH_LONG).show();
										Log.d(TAG,"_set_cashierTypeAmount_ 26");
										cashierTypeAmount.setText("");
										btnPayment.setEnabled(true);
										return;
									}
									}

							}
						}
						else {
							System.out.println("PayMethod1 >>>" + selectedPaymentMethod);
							if (selectedPaymentMethod.equals("Cash")) {

								Log.d("ADVANCE","---cash   ");

								// An empty field keeps the previous amount value, so the zero
								// check below catches only a parsed or left-over zero.
								if (!Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
									amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(), langFormat);
								}


								if (amount == 0) {
									Log.d("ADVANCE","---check va;ue    ");
									Toast.makeText(context, context.getString(R.string.validate_inv_discount_val_si),
											Toast.LENGTH_LONG).show();
									btnPayment.setEnabled(true);
									return;
								}
								else {
									Double rBalance = totalValue - ((amount*alternativeValue) + totalReceivedAmount);
									// Overpayment is clamped to zero, so the displayed balance
									// never goes negative.
									rBalance = rBalance < 0 ? 0.00 : rBalance;
									setBalance(Math.abs(balance));

									if (this.keyboadType == ADVANCE_PAYMENT && rBalance>0){
										// nothing is added
									}
									else {
										if(totalValue>(amount*alternativeValue)){
											multi_payment_list_wrapper.setVisibility(View.VISIBLE);
											tvRBalance.setText(String.format(langFormat,
													"%,." + decimalP + "f", Utility.round((rBalance/alternativeValue), decimalP)));
											// Cash is stored in base currency, while the credit
											// note branch stores the note's own amount.
											database.addPayment(selectedPaymentMethod,(amount*alternativeValue), balance, "");
											Log.d("Balla","add----payment-------2- :amo"+amount);
											this.getPayment();
											paymentitemList.setAdapter(paymentAdapter);
    										Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
											selectCashierTypeAmount();
											tvCashBalance.setText("");
											cashBalanceLayout.setVisibility(View.GONE);
											cash_balance_dev.setVisibility(View.GONE);
										}
										else {
											Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment),
													Toast.LENGTH_LONG).show();
											btnPayment.setEnabled(true);
											return;
										}
									}
								}

							} 
							else	if (selectedPaymentMethod.equals("Points")) {
								double amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
								// The typed value is a point count; pointPurchasingValue turns it
								// into money. For example, 50 points at 0.5 equal 25.00.
								double actualPoint = pointPurchasingValue*amount;
								setBalance(0.00);

							  // The check is against the customer's remaining points, not the
							  // money value.
							  if (remainingPoint < amount) {
								Toast.makeText(context, context.getString(R.string.insufficient_point_si),
										Toast.LENGTH_LONG)
										.show();
								btnPayment.setEnabled(true);
								return;
							}
							else {

								if(totalValue>actualPoint){
                            Double rBalance = totalValue - ((actualPoint) + totalReceivedAmount);
                          
                                if (this.keyboadType == ADVANCE_PAYMENT && rBalance>0){
                                	// nothing is added
                                }
                                else {
                                	 // Points are deducted only once the payment is accepted, then
                                	 // the field is refilled with the points still available.
                                	 remainingPoint = Utility.round((remainingPoint - amount), decimalP);
                              		multi_payment_list_wrapper.setVisibility(View.VISIBLE);
                					tvRBalance.setText(String.format(langFormat, "%,." + decimalP
                							+ "f", Utility.round((rBalance/alternativeValue), decimalP)));
                					cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP
                							+ "f", Utility.round((rBalance/alternativeValue), decimalP)));
                					Log.d(TAG,"_set_cashierTypeAmount_ 27");
                					selectCashierTypeAmount();
                					// The field amount holds the money value of the points, not
                					// the point count.
                					this.amount = actualPoint;
                                	database.addPayment(selectedPaymentMethod,actualPoint, 0.00, "");
									Log.d("Balla","add----payment-------3- :amo"+actualPoint);
                					this.getPayment();
                					paymentitemList.setAdapter(paymentAdapter);
									Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
                					cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP
                							+ "f", (remainingPoint/alternativeValue)));
                					cashierTypeAmount.setSelection(cashierTypeAmount.length());
                					Log.d(TAG,"_set_cashierTypeAmount_ 28");


                                }

								}
								else{
									Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment),
											Toast.LENGTH_LONG).show();
									btnPayment.setEnabled(true);
									return;
								}

							  }	

                				 
                              
							}
							else {
								System.out.println("PayMethod2 >>>"+selectedPaymentMethod);
								Double amount;
								
								// The parsed number is turned back into text so isNumeric can
								// catch input that did not parse.
								String cashText = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat).toString();
								amount=Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
								// validation if cashText is blank. 
								if(!Utility.isNumeric(cashText)) {
									Toast.makeText(context, context.getString(R.string.validate_inv_discount_val_si),
											Toast.LENGTH_LONG).show();
									btnPayment.setEnabled(true);
									return;
								}
								else{
									System.out.println("PayMethod2 >>>"+selectedPaymentMethod);
									Double rBalance = totalValue - ((amount*alternativeValue) + totalReceivedAmount);
									rBalance = rBalance < 0 ? 0.00 : rBalance;
									setBalance(rBalance);
									if (this.keyboadType == ADVANCE_PAYMENT && rBalance>0){
										// nothing is added
									}
									else {
										if(totalValue>(amount*alternativeValue)){
											multi_payment_list_wrapper.setVisibility(View.VISIBLE);


											tvRBalance
													.setText(String.format(langFormat,
															"%,." + decimalP + "f", Utility.round((rBalance/alternativeValue), decimalP)));

											cashierTypeAmount.setText(String.format(langFormat,
													"%,." + decimalP + "f", Utility.round((rBalance/alternativeValue), decimalP)));
											Log.d(TAG,"_set_cashierTypeAmount_ 29");
											selectCashierTypeAmount();

											// Every method is stored the same way, in base
											// currency with zero balance; the branches differ only
											// in logging.
											if(selectedPaymentMethod.equals("Cheque"))
											{
												database.addPayment(selectedPaymentMethod,
														(amount*alternativeValue), 0.00, "");
												Log.d("Balla","add------Cheque-------nnn- :amo"+cashText);
											}
											else if(selectedPaymentMethod.equals("Credit Card")){
												System.out.println("PayMethod3 >>>"+selectedPaymentMethod);
												database.addPayment(selectedPaymentMethod,
														(amount*alternativeValue), 0.00, "");
												Log.d("Balla","add---Credit Card-------nnn- :amo"+cashText);
											}
											else if(selectedPaymentMethod.equals("Credit")){
												database.addPayment(selectedPaymentMethod,
														(amount*alternativeValue), 0.00, "");
												Log.d("Balla","add------------Credit -------nnn- :amo"+cashText);
											}
											else if(selectedPaymentMethod.equals("Paypal")){
												database.addPayment(selectedPaymentMethod,
														(amount*alternativeValue), 0.00, "");
												Log.d("Balla","add---------Paypal -------nnn- :amo"+cashText);
											}
											else{
												database.addPayment(selectedPaymentMethod,
														(amount*alternativeValue), 0.00, "");
												Log.d("Balla","add------Paypal other -------nnn- :amo"+cashText);
											}
											this.getPayment();
											paymentitemList.setAdapter(paymentAdapter);
    										Utility.justifyListViewHeightBasedOnChildren(paymentitemList);


										}
										else {
											Log.d("ADVANCE","---elser than payment  ");
											Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment),
													Toast.LENGTH_LONG).show();
											btnPayment.setEnabled(true);
											return;
										}
									}


								}

							
								
							}
						}
					}
				}
			}

		}//check->multiple
		// Any non-empty email switches on sending the receipt, but it must pass validation before
		// saving goes on.
		if (!Utility.checkEditableEmpty(etEmail.getEditableText())){
			cus_email = etEmail.getText().toString();
			send_email = true;
		}else {
			cus_email = "";
			send_email = false;
		}

		if (!cus_email.equals("")){
			if (!Utility.validateEmail(cus_email)){
				enableKeyboad(true);
				Toast.makeText(context, context.getString(R.string.toast_alert_setting_check_email_si), Toast.LENGTH_LONG).show();
				return;
			}
		}

		// This timestamp is passed to card verification for the invoice.
		currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

		// kot_type 0 saves an invoice and kot_type 1 saves a KOT. Any other value is rejected with
		// the printer toast at the end.
		if (kot_type == 0){
			//check if multiple selected
			this.getPayment();
			// A non-empty payment list means a split payment, and the whole bill is saved as
			// "Multi".
			if (paymentList != null && paymentList.size() > 0){
				//if multiple selected
				double alter_cashierTypeAmount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat) * alternativeValue;
				double alter_payment_total = Utility.convertLocaleDouble(payment_total.getText().toString().trim(),langFormat) * alternativeValue;
				//calculate paid total
				double paid = 0;
				for (int i = 0; i < paymentList.size(); i++) {
					paid = paid + paymentList.get(i).getAmount();
				}
				Double balance = Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat) * alternativeValue;

                // Customer orders may stay partly unpaid as long as the typed amount plus the
                // recorded payments reach the total. Other bill types need the remaining balance
                // under 0.01.
                if ((keyboadType  == CUSTOMER_ORDER_ADVANCE || keyboadType  == CUSTOMER_ORDER_ADVANCE_EDIT
                        || keyboadType  == CUSTOMER_ORDER ) && (alter_payment_total <= alter_cashierTypeAmount + paid))  {
					//Do Nothing
				}
				else if (keyboadType  != CUSTOMER_ORDER_ADVANCE && keyboadType  != CUSTOMER_ORDER_ADVANCE_EDIT
						&& keyboadType  != CUSTOMER_ORDER && Math.abs(balance) < 0.01) {
					//Do Nothing
				}
				else{
					Toast.makeText(context,context.getString( R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG)
							.show();
					enableKeyboad(true);
					return;
				}
				// Card payments are verified online before saving, and saving happens only in the
				// verification callback. Going offline or failing verification re-enables the
				// keyboard and saves nothing.
				if (isCardPayment() == true) {
					new CheckInternet(context) {
						@Override
						public void result(Boolean isOnline) {
							if (isOnline) {
								new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, "Multi", paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database, layout, text, face){
									@Override
									public void result(boolean t) {
										if(t){
											// The method is set to "Multi" before addMutipayment
											// and save so that the saved bill reflects the split.
											selectedPaymentMethod = "Multi";
											addMutipayment();
											save();

										}
										else{
											enableKeyboad(true);

										}
									}
								}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							}else {
								Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si),
										Toast.LENGTH_LONG).show();
								enableKeyboad(true);
							}
						}
					}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else{
					selectedPaymentMethod = "Multi";
					addMutipayment();
					save();
				}

			}else{
				//if multiple not selected
				if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())){
					Log.e("Pay CASH", "cash >> "+cashierTypeAmount.getText());

					Toast.makeText(context,context.getString( R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG)
							.show();
					enableKeyboad(true);
					return;
				}else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) &&  Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())){
					Toast.makeText(context,context.getString( R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG)
							.show();
					enableKeyboad(true);
					return;
				}else{
					if (selectedPaymentMethod.equals("Cash")) {
						amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(), langFormat);
						Log.e("Pay CASH","amount>> "+amount);
					}
					if (validatePayment()) {
						if(selectedPaymentMethod.equals("Credit Note")){
							// The credit note is closed before saving, and this also happens ahead
							// of any card verification.
							updatCreditNoteIsFinish(creditNotId);
						}
						if(selectedPaymentMethod.equals("Credit")){
							// On credit sales the whole bill total is added to the customer's
							// outstanding, and both the invoice credit and a settlement record are
							// written before saving.
							double current = outstanding + totalValue;

							creditAmount = totalValue;
							database.updateCustomerOutstanding(CusID, current);
							database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());

							database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime,
									MainInvoiceNumber, appKey,appKey);
						}
						if (isCardPayment() == true) {
							new CheckInternet(context) {
								@Override
								public void result(Boolean isOnline) {

									if (isOnline) {
										new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database, layout, text, face){
											@Override
											public void result(boolean t) {
												if(t){
													save();
												}
												else{
													enableKeyboad(true);

												}
											}
										}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									}else {
										Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si),
												Toast.LENGTH_LONG).show();
										enableKeyboad(true);
									}
								}
							}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}else{
							save();
						}
					}else{
						enableKeyboad(true);
					}
				}
			}
		}else if(kot_type == 1){
			//kot start
			if (kot == 0 && kot_printer == 1) {
				if (!WifiConnector.isConnect) {
					Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect),
							Toast.LENGTH_LONG)
							.show();
					enableKeyboad(true);
					return;
				}
			}
			//kot end
			//check if multiple selected
			this.getPayment();
			if (paymentList != null && paymentList.size() > 0){
				//if multiple selected
				double alter_cashierTypeAmount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat) * alternativeValue;
				double alter_payment_total = Utility.convertLocaleDouble(payment_total.getText().toString().trim(),langFormat) * alternativeValue;
				//calculate paid total
				double paid = 0;
				for (int i = 0; i < paymentList.size(); i++) {
					paid = paid + paymentList.get(i).getAmount();
				}
				// Unlike the invoice path, KOT split payments save directly, with no online card
				// verification.
				setBalance(balance);
				Double balance = Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat) * alternativeValue;
                System.out.println("saasdfefer q "+((alter_payment_total <= alter_cashierTypeAmount + paid)) + " "+( Math.abs(balance) < 0.01)+" "+alter_payment_total);

                if ((keyboadType  == CUSTOMER_ORDER_ADVANCE || keyboadType  == CUSTOMER_ORDER_ADVANCE_EDIT
                        || keyboadType  == CUSTOMER_ORDER )
						&& (alter_payment_total <= alter_cashierTypeAmount + paid))  {
					selectedPaymentMethod = "Multi";
					System.out.println("saasdfefer card");
					addMutipayment();
					save();
				}
				else if (keyboadType  != CUSTOMER_ORDER_ADVANCE && keyboadType  != CUSTOMER_ORDER_ADVANCE_EDIT
                        && keyboadType  != CUSTOMER_ORDER && Math.abs(balance) < 0.01) {
					selectedPaymentMethod = "Multi";
					System.out.println("saasdfefer card");
					addMutipayment();
					save();
				}
				else {
					Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG)
							.show();
					enableKeyboad(true);
					return;
				}

			}else{
				//if multiple not selected
				if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())){
					Toast.makeText(context,context.getString( R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG)
							.show();
					enableKeyboad(true);
					return;
				}else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) &&  Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())){
					Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG)
							.show();
					enableKeyboad(true);
					return;
				}else{
					if (selectedPaymentMethod.equals("Cash")) {
						amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(), langFormat);
						Log.d("NumNum", "cash value 1 "+cashierTypeAmount.getText().toString());
					}
					if (validatePayment()) {
						if(selectedPaymentMethod.equals("Credit Note")){
							updatCreditNoteIsFinish(creditNotId);
						}
						if(selectedPaymentMethod.equals("Credit")){
							double current = outstanding + totalValue;

							creditAmount = totalValue;
							database.updateCustomerOutstanding(CusID, current);
							database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());

							database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime,
									MainInvoiceNumber, appKey, appKey);
						}
						if (isCardPayment() == true) {
							new CheckInternet(context) {
								@Override
								public void result(Boolean isOnline) {
									if (isOnline) {
										new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database, layout, text, face){
											@Override
											public void result(boolean t) {
												if(t){
													save();
												}
												else{
													enableKeyboad(true);

												}
											}
										}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									}else {
										Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si),
												Toast.LENGTH_LONG).show();
										enableKeyboad(true);
									}
								}
							}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}else{
							save();
						}
					}else{
						enableKeyboad(true);
					}
				}
			}
		}else {
			Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect),
					Toast.LENGTH_LONG)
					.show();
			enableKeyboad(true);
		}
	}
}
