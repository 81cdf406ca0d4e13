/*
 * Handles taps on the overflow popup menu: the home item clears the cart, and any other item is
 * passed to the activity's getMenuItem. It returns false in both cases.
 */
package com.norvenex.fragments;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.hbb20.R;

import dranetia.shreyans.MainActivity;

class InvoiceFragment$6$1
  implements PopupMenu.OnMenuItemClickListener
{
  final InvoiceFragment$6 this$1;
  
  InvoiceFragment$6$1(InvoiceFragment$6 listener)
  {
    this.this$1 = listener;
  }
  
  public boolean onMenuItemClick(MenuItem item)
  {
    // The id compared here is R.id.home from the com.hbb20 package, the same id InvoiceFragment$6
    // looks up.
    if (item.getItemId() == R.id.home) {
      this.this$1.this$0.clearCart();
    } else {
      ((MainActivity)this.this$1.this$0.activity).getMenuItem(item);
    }
    return false;
  }
}
