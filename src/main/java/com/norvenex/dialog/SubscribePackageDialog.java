/*
 * Shows the features of a subscription package, loaded from the local database for the view type
 * given to the constructor, with a button that opens the back office in a browser. onCreate binds
 * the views, resolves the logged-in user name, fills the list and wires the buttons, in that
 * order. The order matters because clickAction and the link request rely on userName already being
 * set. Only the admin user gets an enabled button, and the inner FeatureAdapter draws its rows
 * from subscribeProductData.
 */
package com.norvenex.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.job.GenerateBackOfficeLoginUrl;
import com.norvenex.models.SubscribeProductData;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;

import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.R;

public class SubscribePackageDialog extends Dialog {
    private String userName;
    private TextView go_to, title;
    /**
     * Passed to getSubscribePackageData to choose which package rows are shown.
     */
    private int dataType;
    private DataBase dataBase;
    private Context context;
    /**
     * Loaded in showList before the adapter is attached; FeatureAdapter reads it directly, so it
     * must not be null when the list lays out.
     */
    private List<SubscribeProductData> subscribeProductData;
    private RecyclerView rv_features;
    private ImageView back;

    public SubscribePackageDialog(Context context, int viewType) {
        super(context, R.style.AppTheme);
        this.context = context;
        this.dataType = viewType;
        // Each dialog opens its own DataBase helper.
        this.dataBase = new DataBase(context);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_package_dialog);
        findViews();
        initials();
        showList();
        clickAction();
    }

    /**
     * Reads the username from the saved login details; a missing map, a missing key or an empty
     * name all fall back to admin, so userName is never null afterwards.
     */
    private void initials() {
        SessionManager sessionManager = new SessionManager(context);
        HashMap<String, String> user = sessionManager.getLoginDetails();
        if (user != null) {
            this.userName = user.get("username");
        }

        if (userName != null && userName.equals("")) {
            userName = "admin";
        } else if (userName == null) {
            userName = "admin";
        }
    }

    private void showList() {
        int columns;
        // Portrait shows one card per row, and any other orientation shows two.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            columns = 1;
        } else {
            columns = 2;
        }
        subscribeProductData = dataBase.getSubscribePackageData(dataType);

        FeatureAdapter featureAdapter = new FeatureAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columns);
        rv_features.setLayoutManager(gridLayoutManager);
        rv_features.setAdapter(featureAdapter);
    }

    private void clickAction() {
        // Users other than admin see the button greyed out and disabled, so the click handler
        // below runs only for admin.
        if (userName.equals("admin")) {
            go_to.setEnabled(true);
            go_to.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            go_to.setTextColor(context.getResources().getColor(R.color.charge_btn_disable));
            go_to.setEnabled(false);
        }

        go_to.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    // The back office address is chosen by comparing the active base URL with the
                    // live one: equal means live, anything else means development.
                    String url = "";
                    if (UserFunction.basicURL.equals(UserFunction.basicLiveURL)) {
                        url = UserFunction.backOfficeUrlLive;
                    } else {
                        url = UserFunction.backOfficeUrlDevelopment;
                    }

                    // The browser first opens the fixed address; if that throws, the exception is
                    // ignored and the login-link request below still runs.
                    dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);

                } catch (Exception e) {
                }

                // Runs on the shared thread pool instead of the serial default executor, and
                // getLink dismisses the dialog and opens the returned link in a browser.
                new GenerateBackOfficeLoginUrl(context, Constant.inventory_package_dialog, userName) {
                    @Override
                    public void getLink(String link) {
                        SubscribePackageDialog.this.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        SubscribePackageDialog.this.context.startActivity(intent);
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void findViews() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        go_to = findViewById(R.id.go_to);
        rv_features = findViewById(R.id.rv_features);
    }

    private class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_package_card, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Line breaks are removed from both the title and the description before they are
            // shown.
            String title = subscribeProductData.get(position).titleName;
            String desc = subscribeProductData.get(position).titleDesc;

            holder.title.setText(title.replace("\n", ""));
            holder.desc.setText(desc.replace("\n", ""));
        }

        @Override
        public int getItemCount() {
            // The row count follows the loaded list's size, so an empty list shows no cards.
            return subscribeProductData.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView title, desc;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                desc = itemView.findViewById(R.id.desc);
            }
        }
    }
}
