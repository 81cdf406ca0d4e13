/*
 * Handles key events for the invoice screen, where the back key and the barcode field's key stream
 * share one listener. A back key-down does one of two things: it leaves the open bucket view and
 * restores the item-entry layout for the current input mode, or it runs a press-twice-to-exit
 * sequence. Every other key flips the fragment's shared count flag and refocuses the barcode
 * field. A TAB or ENTER key-down that arrives while count is 1 sends the trimmed barcode text to a
 * lookup and clears the field.
 */
package com.norvenex.fragments;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

class InvoiceFragment$52
  implements View.OnKeyListener
{
  final InvoiceFragment this$0;
  
  InvoiceFragment$52(InvoiceFragment fragment)
  {
    this.this$0 = fragment;
  }
  
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN, so only the back press itself is
    // handled here; its key-up falls through to the check further down.
    if ((event.getKeyCode() == 4) && (event.getAction() == 0))
    {
      // Because of short-circuiting, search.requestFocus() runs only when searchView is not
      // iconified, and its result then decides whether the activity's search view is collapsed.
      if ((this.this$0.white_label_enable.equals("0")) && ((this.this$0.searchView.isIconified()) || (this.this$0.search.requestFocus()))) {
        ((MainActivity)this.this$0.activity).getSearchView().onActionViewCollapsed();
      }
      if (MainActivity.isInBucket)
      {
        MainActivity.isInBucket = false;
        if (this.this$0.barcodeStatus == 1)
        {
          this.this$0.barcodeStatus = 0;
          this.this$0.barcodeView.setVisibility(8);
          this.this$0.zzzmScannerView.stopCamera();
        }
        this.this$0.invoiceItemList.setVisibility(8);
        this.this$0.wrapperSpinner.setVisibility(0);
        // "Key_Pad" mode shows the keypad row and focuses editDisplayItem, and hides the order
        // type spinner when no order types are enabled; other modes show the pager and focus the
        // barcode field.
        if (this.this$0.invInputMode.equals("Key_Pad"))
        {
          if (this.this$0.database.getEnableOrderType().size() == 0) {
            this.this$0.wrapperSpinner.setVisibility(8);
          }
          this.this$0.LinearLayout3.setVisibility(0);
          this.this$0.pagerWraper.setVisibility(8);
          this.this$0.wrapperExpand.setVisibility(8);
          this.this$0.sp1.setVisibility(8);
          this.this$0.searchView.setVisibility(8);
          this.this$0.editDisplayItem.requestFocus();
        }
        else
        {
          this.this$0.LinearLayout3.setVisibility(8);
          this.this$0.pagerWraper.setVisibility(0);
          this.this$0.etBarcode.requestFocus();
        }
        if ((this.this$0.online_app_customer == 1) && (this.this$0.stock_maintain.equals("NORMAL")) && (this.this$0.invInputMode.equals("Img_Menu")) && (this.this$0.database.getDemoProductCount() > 0))
        {
          ((MainActivity)this.this$0.activity).visibleClearFab(true);
          ((MainActivity)this.this$0.activity).visibleFab(false);
        }
        this.this$0.table_select.setVisibility(8);
        this.this$0.row_discount.setVisibility(8);
        this.this$0.row_tax.setVisibility(8);
        this.this$0.row_sub_tot.setVisibility(8);
        this.this$0.tvBack.setVisibility(8);
        this.this$0.drawerOpen.setVisibility(0);
        return true;
      }
      // A second back press while doubleBackToExitPressedOnce is set finishes the activity; the
      // first press only sets the flag, shows a short toast and posts InvoiceFragment$52$1 to run
      // 2000 ms later.
      if (this.this$0.doubleBackToExitPressedOnce)
      {
        if ((this.this$0.device_type.equals("T508AC")) && (this.this$0.controller != null)) {
          this.this$0.controller.LedController_Clear();
        }
        this.this$0.activity.finish();
        return true;
      }
      this.this$0.doubleBackToExitPressedOnce = true;
      Toast.makeText(this.this$0.context, this.this$0.getResources().getString(R.string.click_again_exit), 0).show();
      new Handler().postDelayed(new InvoiceFragment$52$1(this), 2000L);
      return true;
    }
    // Back key-ups return false so they are not consumed here.
    if (event.getKeyCode() == 4) {
      return false;
    }
    System.out.println("KEy Code>>>" + event.getKeyCode() + ",66");
    // count flips on each non-back event. For example, with count at 0 a digit key-down sets it to
    // 1, and an ENTER key-down right after it triggers the lookup and resets count to 0.
    if (this.this$0.count == 1)
    {
      this.this$0.count = 0;
      if ((event.getAction() == 0) && ((event.getKeyCode() == 61) || (event.getKeyCode() == 66)))
      {
        // avery_barcode values 1, 2 and 3 use the Avery lookup; any other value calls getData with
        // 0 and stControl.
        if ((this.this$0.avery_barcode == 1) || (this.this$0.avery_barcode == 2) || (this.this$0.avery_barcode == 3)) {
          this.this$0.getDataByAveryBarcode(this.this$0.etBarcode.getText().toString().trim());
        } else {
          this.this$0.getData(this.this$0.etBarcode.getText().toString().trim(), 0, this.this$0.stControl);
        }
        this.this$0.count = 0;
        this.this$0.etBarcode.setText("");
        new Handler().postDelayed(new InvoiceFragment$52$2(this), 10L);
        return true;
      }
      this.this$0.etBarcode.requestFocus();
      return false;
    }
    this.this$0.count = 1;
    this.this$0.etBarcode.requestFocus();
    return false;
  }
}
