/*
 * Fills the name from a GetCustomers record and loads its picture by URL with Picasso, falling
 * back to the ic_customer drawable. Tapping the picture closes the dialog.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvenex.adapter.GetCustomers;
import com.squareup.picasso.Picasso;

import dranetia.shreyans.R;

/**
 * Shows the selected customer's profile picture at full size with the customer's name.
 */
public class CustomerProfileImageDialog extends Dialog {

    private final GetCustomers customer;

    public CustomerProfileImageDialog(Context context, GetCustomers customer) {
        super(context);
        this.customer = customer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customer_profile_image_dialog_layout);
        ImageView image = findViewById(R.id.customer_image);
        TextView name = findViewById(R.id.customer_name);
        // With a null customer, the layout stays as inflated and the image gets no dismiss
        // listener.
        if (customer == null) return;
        name.setText(customer.getCname());
        // An empty URL skips the network load. The same drawable serves as the placeholder while
        // loading and as the image after a failed load.
        if (!customer.getImageURL().isEmpty()) {
            Picasso.get().load(customer.getImageURL()).placeholder(R.drawable.ic_customer).error(R.drawable.ic_customer).into(image);
        } else {
            image.setImageResource(R.drawable.ic_customer);
        }
        image.setOnClickListener(v -> dismiss());
    }
}
