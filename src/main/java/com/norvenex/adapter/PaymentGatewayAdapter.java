/*
 * Shows payment gateways as cards in a RecyclerView and hands the tapped gateway to the subclass
 * through selectPaymentGateway. Each bind sets the gateway name. Only the PAX and Wallee gateway
 * codes can show address, port and status lines. Those lines come from the terminal rows that the
 * shared DataBase returns during that bind. The list, database and context are fixed in the
 * constructor and used by every bind.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.PaxTerminal;
import com.norvenex.models.PaymentGateway;
import com.norvenex.models.WalleeTerminal;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;

import java.util.List;

import dranetia.shreyans.R;

/**
 * Subclasses must implement selectPaymentGateway, which is the only way a card tap leaves the
 * adapter.
 */
public abstract class PaymentGatewayAdapter extends
        RecyclerView.Adapter<PaymentGatewayAdapter.MyViewHolder> {

    /**
     * The constructor stores this reference as passed, and getItemCount reads its current size, so
     * changes the caller makes to the list show up after the RecyclerView is notified.
     */
    private List<PaymentGateway> paymentGatewayList;
    /**
     * Queried for both the PAX and the Wallee terminal on every bind of a terminal-backed row, not
     * cached.
     */
    private DataBase dataBase;
    private Context context;

    public PaymentGatewayAdapter(Context context, DataBase dataBase, List<PaymentGateway> paymentGatewayList) {
        this.paymentGatewayList = paymentGatewayList;
        this.dataBase = dataBase;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_gateway_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.payment_gateway_name.setText(paymentGatewayList.get(position).pgName);
        // Any gateway code other than PAX or Wallee goes to the outer else and hides all three
        // detail lines.
        if (paymentGatewayList.get(position).pgCode.equals(Constant.PG_PAX) ||
                paymentGatewayList.get(position).pgCode.equals(Constant.PG_WALLEE)) {
            holder.description.setVisibility(View.VISIBLE);
            holder.address.setVisibility(View.VISIBLE);
            holder.port.setVisibility(View.VISIBLE);

            // Both terminals are read whatever the row's code is, and either may be null.
            PaxTerminal paxTerminal = dataBase.getPaxTerminal();
            WalleeTerminal walleeTerminal = dataBase.getWalleeTerminal();

            // A matching code alone is not enough: the terminal row must exist and have a
            // non-empty IP. For example, a PAX row whose stored ipAddress is "" falls to the else
            // and hides the details.
            if (paymentGatewayList.get(position).pgCode.equals(Constant.PG_PAX) &&
                    paxTerminal != null && !paxTerminal.ipAddress.equals("")) {
                holder.address.setText(context.getString(R.string.payment_gateway_adapter_txt_ip_address)
                        + " : " + paxTerminal.ipAddress);
                holder.port.setText(context.getString(R.string.payment_gateway_adapter_txt_port)
                        + " : " + paxTerminal.port);
                // Only status 1 shows the enable text; 0 or any other value shows the disable
                // text.
                holder.description.setText(context.getString(R.string.payment_gateway_adapter_txt_status) + " : " +
                        ((paxTerminal.status == 1) ? context.getString(R.string.payment_gateway_adapter_enable) : context.getString(R.string.payment_gateway_adapter_disable)));
                // Of the two terminal branches, only the PAX one shows the manual batch process
                // wrapper.
                holder.manualBatchProcessWrapper.setVisibility(View.VISIBLE);
            } else if (paymentGatewayList.get(position).pgCode.equals(Constant.PG_WALLEE) &&
                    walleeTerminal != null && !walleeTerminal.ipAddress.equals("")) {
                holder.address.setText(context.getString(R.string.payment_gateway_adapter_txt_ip_address)
                        + " : " + walleeTerminal.ipAddress);
                holder.port.setText(context.getString(R.string.payment_gateway_adapter_txt_port)
                        + " : " + walleeTerminal.port);
                holder.description.setText(context.getString(R.string.payment_gateway_adapter_txt_status) + " : " +
                        ((walleeTerminal.status == 1) ? context.getString(R.string.payment_gateway_adapter_enable) : context.getString(R.string.payment_gateway_adapter_disable)));
            } else {
                holder.description.setVisibility(View.GONE);
                holder.address.setVisibility(View.GONE);
                holder.port.setVisibility(View.GONE);
            }
        } else {
            holder.description.setVisibility(View.GONE);
            holder.address.setVisibility(View.GONE);
            holder.port.setVisibility(View.GONE);
        }

        // The click passes the item at the position this bind received, so the subclass gets the
        // PaymentGateway object itself.
        holder.payment_gateway_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPaymentGateway(paymentGatewayList.get(position));
            }
        });
        holder.imgViewBatchProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Called from the card's click listener with the bound row's gateway.
     */
    public abstract void selectPaymentGateway(PaymentGateway paymentGateway);

    @Override
    public int getItemCount() {
        return paymentGatewayList.size();
    }

    /**
     * Looks up the row's views once per inflated item so that binds only set text and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView payment_gateway_name;
        TextView address, port, description;
        CardView payment_gateway_wrapper;
        LinearLayout manualBatchProcessWrapper;
        ImageView imgViewBatchProcess;

        public MyViewHolder(View view) {
            super(view);
            payment_gateway_name = view.findViewById(R.id.payment_gateway_name);
            payment_gateway_wrapper = view.findViewById(R.id.payment_gateway_wrapper);
            address = view.findViewById(R.id.address);
            port = view.findViewById(R.id.port);
            description = view.findViewById(R.id.description);
            manualBatchProcessWrapper = view.findViewById(R.id.manualBatchProcessWrapper);
            imgViewBatchProcess = view.findViewById(R.id.imgViewBatchProcess);
        }
    }
}
