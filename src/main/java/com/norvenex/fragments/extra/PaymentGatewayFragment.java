/*
 * Lists the payment gateways stored in the database and opens AddPaymentGatewayFragment for the
 * one the user taps. onAttach keeps the context; onCreateView then finds the views, creates the
 * DataBase, sets the back arrow's visibility and finally fills the list. init must run after
 * initViews because it changes the back view. What the arrow does depends on
 * Utility.showBackArrow: when that returns true it shows ExtraItemFragment, otherwise it defers to
 * the activity's back handling.
 */
package com.norvenex.fragments.extra;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.PaymentGatewayAdapter;
import com.norvenex.fragments.ExtraItemFragment;
import com.norvenex.models.PaymentGateway;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.List;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class PaymentGatewayFragment extends Fragment implements View.OnClickListener {

    private ImageView back;
    private RecyclerView payment_gateway_list;
    private Context context;
    private DataBase dataBase;

    public PaymentGatewayFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_payment_gateway, container, false);
        initViews(view);
        init();
        setListData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void init(){
        dataBase = new DataBase(context);
        // The same check decides here whether the arrow is shown and, in back(), what pressing it
        // does, so a visible arrow leads to ExtraItemFragment.
        if (Utility.showBackArrow((Activity) context,context)){
            back.setVisibility(View.VISIBLE);
        }else {
            back.setVisibility(View.GONE);
        }
    }

    public void back(){
        if (Utility.showBackArrow((Activity) context,context)){
                ((MainActivity) getActivity()).replaceFragment(new ExtraItemFragment());
        }else {
            ((Activity)context).onBackPressed();
        }
    }

    private void initViews(View view){
        payment_gateway_list = view.findViewById(R.id.payment_gateway_list);
        back = view.findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    private void setListData(){
        List<PaymentGateway> list = dataBase.getAllPaymentGatewayList();
        // An empty list hides the RecyclerView, and no layout manager or adapter is attached.
        if (list.size() > 0){
            payment_gateway_list.setVisibility(View.VISIBLE);
            PaymentGatewayAdapter adapter = new PaymentGatewayAdapter(context,dataBase,list) {
                @Override
                public void selectPaymentGateway(PaymentGateway paymentGateway) {
                    // Any failure while opening the edit screen is printed, and the list stays in
                    // place.
                    try {
                        AddPaymentGatewayFragment mFrag = new AddPaymentGatewayFragment(paymentGateway);
                        FragmentTransaction transaction = getFragmentManager()
                                .beginTransaction();
                        transaction.replace(R.id.container_body, mFrag);
                        transaction.commit();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
            payment_gateway_list.setLayoutManager(new LinearLayoutManager(context));
            payment_gateway_list.setAdapter(adapter);
        }else {
            payment_gateway_list.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The back view is the only view that registers this fragment as its click listener.
        if (v == back){
            back();
        }
    }
}
