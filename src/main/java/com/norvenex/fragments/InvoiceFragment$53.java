/*
 * Runs when the pay button is tapped. It checks the shift, turns update bill types into their
 * payment forms and disables the button. When the item list is not empty, it builds a
 * PaymentKeyboad from the fragment's totals, customer, order and tax state and shows it. The bill
 * type left after the remapping decides the keyboard type, and a stock-controlled non-normal setup
 * refuses plain and advance payments. On a T508AC device with a controller, the total is also sent
 * to the LED display.
 */
package com.norvenex.fragments;

import android.view.View;
import android.widget.Toast;

import com.norvenex.util.KeyBoad_payment;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

class InvoiceFragment$53
  implements View.OnClickListener
{
  final InvoiceFragment this$0;
  
  InvoiceFragment$53(InvoiceFragment fragment)
  {
    this.this$0 = fragment;
  }
  
  public void onClick(View view)
  {
    System.out.println("___wrapperPay___ ");
    // An ended shift opens the close dialog and returns before the button is disabled, so the
    // button stays tappable.
    if (this.this$0.isShiftEnded())
    {
      ((MainActivity)this.this$0.getActivity()).showShiftCloseDialog();
      return;
    }
    if (this.this$0.listQTY.size() == 0)
    {
      Toast.makeText(this.this$0.context, this.this$0.context.getResources().getString(R.string.toast_inv_bucket_empty_chk_si), 0).show();
      this.this$0.wrapperPay.setEnabled(true);
      this.this$0.txt_charge.setTextColor(this.this$0.context.getResources().getColor(R.color.white));
    }
    // The remap is written back to bill_type before any later return, so kotUpdate, invoiceUpdate
    // and coUpdate become kot_payment, hold_inv_payment and co_inv_payment even when no keyboard
    // is shown.
    if (this.this$0.bill_type.equals("kotUpdate")) {
      this.this$0.bill_type = "kot_payment";
    } else if (this.this$0.bill_type.equals("invoiceUpdate")) {
      this.this$0.bill_type = "hold_inv_payment";
    } else if ((this.this$0.bill_type.equals("coUpdate")) || (this.this$0.bill_type.equals("co_inv_payment"))) {
      this.this$0.bill_type = "co_inv_payment";
    }
    if (UserFunction.layout_normal.equals(this.this$0.subTotal.getTag())) {
      this.this$0.TotalPrice.setTextColor(this.this$0.context.getResources().getColor(R.color.tra_white));
    } else {
      this.this$0.TotalPrice.setTextColor(this.this$0.context.getResources().getColor(R.color.tra_white));
    }
    // From here the button stays disabled unless a later branch enables it again. The stock check
    // and the empty-list branch both do; the path that shows the keyboard leaves it disabled and
    // passes wrapperPay to the PaymentKeyboad constructor.
    this.this$0.wrapperPay.setEnabled(false);
    this.this$0.txt_charge.setTextColor(this.this$0.context.getResources().getColor(R.color.charge_btn_disable));
    // For any customer id other than COM1, the stored CUSTOMER_LOYALTY_POINT value is normalised
    // by Utility.getNumuricString and becomes both the point balance and the remaining points; for
    // COM1 the earlier values are kept.
    if (!InvoiceFragment.CusID.equals("COM1"))
    {
      this.this$0.nuberOfpoints = Utility.getNumuricString((String)this.this$0.database.getCustomerDetails(InvoiceFragment.CusID).get("CUSTOMER_LOYALTY_POINT"));
      this.this$0.remainingPoint = this.this$0.nuberOfpoints;
    }
    System.out.println("selectType 1>>>>>>" + this.this$0.InvoiceTotalDiscount);
    // Cheque number, card number and days are cleared so nothing from an earlier payment carries
    // into the new keyboard.
    this.this$0.ChequeNo = "";
    this.this$0.CardNo = "";
    this.this$0.Days = "";
    if (this.this$0.listQTY.size() != 0)
    {
      // With non-normal stock mode and stock control on, plain and advance payments return here
      // with the button enabled again.
      if ((!this.this$0.stock_maintain.equals("NORMAL")) && (this.this$0.getStockControlOn()) && ((this.this$0.bill_type.equals("payment")) || (this.this$0.bill_type.equals("advance_payment")))) {
        this.this$0.wrapperPay.setEnabled(true);
        this.this$0.txt_charge.setTextColor(this.this$0.context.getResources().getColor(R.color.white));
        return;
      }
      // All setters run before the animation and show(), so the keyboard has its totals, customer
      // and order state by the time it appears.
      this.this$0.paymentKeyboad = this.this$0.new PaymentKeyboad(this.this$0.activity, this.this$0.wrapperPay);
      this.this$0.paymentKeyboad.setCurrency(this.this$0.Currency);
      this.this$0.paymentKeyboad.setKot_type(this.this$0.kot_type);
      this.this$0.paymentKeyboad.setUname(this.this$0.uname);
      this.this$0.paymentKeyboad.setCusID(InvoiceFragment.CusID);
      this.this$0.paymentKeyboad.setMainInvoiceNumber(this.this$0.MainInvoiceNumber);
      this.this$0.paymentKeyboad.setNuberOfpoints(this.this$0.nuberOfpoints);
      this.this$0.paymentKeyboad.setTotalDiscount(this.this$0.TotalDiscount);
      this.this$0.paymentKeyboad.setTotalValue(this.this$0.TotalValue);
      this.this$0.paymentKeyboad.setTotalValueMain(this.this$0.TotalValueMain);
      this.this$0.paymentKeyboad.setDevice_type(this.this$0.device_type);
      this.this$0.paymentKeyboad.setInvoiceTotalDiscount(this.this$0.InvoiceTotalDiscount);
      this.this$0.paymentKeyboad.setOutstanding(InvoiceFragment.outstanding);
      this.this$0.paymentKeyboad.setKot(this.this$0.kot);
      this.this$0.paymentKeyboad.setAdvanceNo(this.this$0.advanceNo);
      // A bill_type outside these six values leaves the keyboard type unset.
      if (this.this$0.bill_type.equals("payment")) {
        this.this$0.paymentKeyboad.setKeyboadType(KeyBoad_payment.PAYMENT);
      } else if (this.this$0.bill_type.equals("kot_payment")) {
        this.this$0.paymentKeyboad.setKeyboadType(KeyBoad_payment.KOT);
      } else if (this.this$0.bill_type.equals("free_bill_payment")) {
        this.this$0.paymentKeyboad.setKeyboadType(KeyBoad_payment.FREE_BILL);
      } else if (this.this$0.bill_type.equals("hold_inv_payment")) {
        this.this$0.paymentKeyboad.setKeyboadType(KeyBoad_payment.HOLD_INVOICE);
      } else if (this.this$0.bill_type.equals("co_inv_payment")) {
        this.this$0.paymentKeyboad.setKeyboadType(KeyBoad_payment.CUSTOMER_ORDER);
      } else if (this.this$0.bill_type.equals("advance_payment")) {
        this.this$0.paymentKeyboad.setKeyboadType(KeyBoad_payment.ADVANCE_PAYMENT);
      }
      this.this$0.paymentKeyboad.setCurrentDate(this.this$0.CurrentDate);
      this.this$0.paymentKeyboad.setCurrentTime(this.this$0.CurrentTime);
      this.this$0.paymentKeyboad.setKotPrinterType(this.this$0.kot_printer);
      this.this$0.paymentKeyboad.setDiscountType(this.this$0.DiscountType);
      this.this$0.paymentKeyboad.setCH_TotalTaxValue(this.this$0.CH_TotalTaxValue);
      this.this$0.paymentKeyboad.setCH_TotalChargesValue(this.this$0.CH_TotalChargesValue);
      this.this$0.paymentKeyboad.setAssigneEmp(this.this$0.assigneEmp);
      this.this$0.paymentKeyboad.setOrder_type(this.this$0.order_type);
      this.this$0.paymentKeyboad.setTable(InvoiceFragment.table);
      this.this$0.paymentKeyboad.setTotalItemsValue(this.this$0.totalItemsValue);
      this.this$0.paymentKeyboad.setTotalWithOG(this.this$0.totalWithOG);
      this.this$0.paymentKeyboad.setInvoiceTrueTotalDiscount(this.this$0.InvoiceTrueTotalDiscount);
      this.this$0.paymentKeyboad.setSelectType(this.this$0.selectType);
      this.this$0.paymentKeyboad.setListQTY(this.this$0.listQTY);
      this.this$0.paymentKeyboad.setStock_maintain(this.this$0.stock_maintain);
      this.this$0.paymentKeyboad.setChargesArrayList(this.this$0.chargesArrayList);
      this.this$0.paymentKeyboad.setAppKey(this.this$0.appKey);
      this.this$0.paymentKeyboad.setTotalTaxValue(this.this$0.TotalTaxValue);
      // getQtyCount() is evaluated at this point, so the quantity passed matches the list at the
      // moment of the tap.
      this.this$0.paymentKeyboad.setTotalItemQty(this.this$0.getQtyCount());
      this.this$0.leftToRightAimationDialog(this.this$0.paymentKeyboad);
      this.this$0.paymentKeyboad.show();
      if ((this.this$0.device_type.equals("T508AC")) && (this.this$0.controller != null))
      {
        // Locale.ENGLISH keeps the decimal separator a dot. With TotalValue 250, alternativeValue
        // 1 and decimalP 2, the display gets "250.00".
        this.this$0.controller.LedController_ShowNums(String.format(Locale.ENGLISH, "%." + this.this$0.decimalP + "f", new Object[] { Double.valueOf(this.this$0.TotalValue.doubleValue() / this.this$0.alternativeValue) }));
        this.this$0.controller.LedController_ShowStatus(2);
      }
    }
    else
    {
      // An empty list never reaches the keyboard; the button is enabled again and the charge label
      // turns white.
      Toast.makeText(this.this$0.context, this.this$0.context.getResources().getString(R.string.toast_inv_bucket_empty_chk_si), 0).show();
      this.this$0.wrapperPay.setEnabled(true);
      this.this$0.txt_charge.setTextColor(this.this$0.context.getResources().getColor(R.color.white));
    }
  }
}
