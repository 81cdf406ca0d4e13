/*
 * Builds and shows the overflow popup from the logout menu resource when its view is tapped. It
 * chooses which items are visible and attaches InvoiceFragment$6$1 to handle the choice.
 */
package com.norvenex.fragments;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.norvenex.util.UserFunction;

import dranetia.shreyans.R;

class InvoiceFragment$6
  implements View.OnClickListener
{
  final InvoiceFragment this$0;
  
  InvoiceFragment$6(InvoiceFragment fragment)
  {
    this.this$0 = fragment;
  }
  
  public void onClick(View view)
  {
    PopupMenu popupMenu = new PopupMenu(this.this$0.context, view);
    Menu menu = popupMenu.getMenu();
    popupMenu.getMenuInflater().inflate(R.menu.logout, menu);
    // The home item is found through com.hbb20.R.id.home, the same id InvoiceFragment$6$1 compares
    // against to clear the cart, so both must use the same R class.
    MenuItem homeItem = menu.findItem(com.hbb20.R.id.home);
    menu.findItem(com.hbb20.R.id.message);
    MenuItem buyNowItem = menu.findItem(R.id.buy_now);
    MenuItem helpItem = menu.findItem(R.id.help);
    MenuItem userProfileItem = menu.findItem(R.id.user_profile);
    MenuItem offlineItem = menu.findItem(R.id.action_offline);
    MenuItem chatItem = menu.findItem(R.id.chat);
    MenuItem privacyPolicyItem = menu.findItem(R.id.privacy_policy);
    buyNowItem.setVisible(false);
    helpItem.setVisible(false);
    homeItem.setVisible(true);
    userProfileItem.setVisible(false);
    offlineItem.setVisible(false);
    // Privacy policy is made visible only when white_label_enable is "0"; otherwise its inflated
    // visibility is left as it is.
    if (UserFunction.white_label_enable.equals("0")) {
      privacyPolicyItem.setVisible(true);
    }
    chatItem.setVisible(false);
    popupMenu.setOnMenuItemClickListener(new InvoiceFragment$6$1(this));
    popupMenu.show();
  }
}
