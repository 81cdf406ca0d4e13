/*
 * Click handler that switches invoiceItemList between the invoice items and a list of order
 * destinations, with the fragment's table_selection flag tracking which one is shown. Opening
 * rebuilds tableList and sets tableAdapter; closing sets invoiceAdapter back.
 */
package com.norvenex.fragments;

import android.view.View;

import com.norvenex.adapter.OrderDestinationAdapter;

import dranetia.shreyans.R;

class InvoiceFragment$13 implements View.OnClickListener
{

	final InvoiceFragment this$0;

	InvoiceFragment$13(InvoiceFragment invoicefragment)
	{
		super();
		this$0 = invoicefragment;
	}

	public void onClick(View view)
	{
		// Closing only swaps the adapter and the arrow text; tableList keeps its entries until the
		// next open clears it.
		if(this$0.table_selection)
		{
			this$0.table_selection = false;
			this$0.invoiceItemList.setAdapter(this$0.invoiceAdapter);
			this$0.fa_table_indicatet.setText(this$0.context.getString(R.string.fa_down));
		} else
		{
			this$0.table_selection = true;
			this$0.invoiceItemList.setVisibility(View.VISIBLE);
			// Cleared first so that repeated opens do not add the same destinations again.
			this$0.tableList.clear();
			this$0.fa_table_indicatet
				.setText(this$0.context.getString(R.string.fa_up));
			// With order-type access, one entry is added for each recognised name in orderTypes,
			// in that list's order; unknown names are skipped, and a name listed twice adds the
			// same object twice.
			if (this$0.getAccessToOrderType())
			{
				OrderDestinationAdapter d1 = new OrderDestinationAdapter(
					0, "OT", this$0.getResources().getString(
					R.string.dine_in));
				OrderDestinationAdapter d2 = new OrderDestinationAdapter(
					0, "OT", this$0.getResources().getString(
					R.string.takeaway));
				OrderDestinationAdapter d3 = new OrderDestinationAdapter(
					0, "OT", this$0.getResources().getString(
					R.string.delivery));

				// For example, orderTypes ["Takeaway", "Dine in"] gives tableList takeaway then
				// dine-in, and no delivery entry.
				for (String type : this$0.orderTypes)
				{
					if (type.equals("Dine in"))
					{
						this$0.tableList.add(d1);
					}
					if (type.equals("Takeaway"))
					{
						this$0.tableList.add(d2);
					}
					if (type.equals("Delivery"))
					{
						this$0.tableList.add(d3);
					}
				}
				this$0.invoiceItemList.setAdapter(this$0.tableAdapter);
			} else
			{
				// Without access, dine-in is the only destination offered.
				OrderDestinationAdapter d1 = new OrderDestinationAdapter(
					0, "OT", this$0.getResources().getString(
					R.string.dine_in));
				this$0.tableList.add(d1);
				this$0.invoiceItemList.setAdapter(this$0.tableAdapter);
			}
		}
	}
}
