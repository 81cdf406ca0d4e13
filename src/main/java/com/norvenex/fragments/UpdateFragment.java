/*
 * Shows the installed version, then sends a version request carrying app and partner details and
 * updates the screen from its callbacks. getVersion fills the latest-version text, while the
 * update button starts hidden and appears only when mandatory is called. Both callbacks check
 * isAdded, because the answer can arrive after the fragment has left the screen.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norvenex.activity.NewUpdateAvailable;
import com.norvenex.job.CheckUpdate;
import com.norvenex.util.UserFunction;

import java.util.HashMap;

import dranetia.shreyans.BuildConfig;
import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Drawer "Update": shows the installed version, asks the server for the latest one (the same
 * version request MainActivity makes) and offers the store page when a newer one exists.
 * Arguments: "uname", "appKey".
 */
public class UpdateFragment extends Fragment {

    private Context context;
    private Activity activity;
    private TextView latestVersion;
    private Button update;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_check_update, container, false);
        TextView currentVersion = rootView.findViewById(R.id.current_version);
        latestVersion = rootView.findViewById(R.id.latest_version);
        update = rootView.findViewById(R.id.update);
        Button btnDrowerOpen = rootView.findViewById(R.id.btn_drower_open);
        // Shows the version name followed by the version code in brackets.
        currentVersion.setText(BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
        update.setVisibility(View.GONE);
        // The button always opens the store through NewUpdateAvailable.openStore, whatever url the
        // check reports.
        update.setOnClickListener(v -> NewUpdateAvailable.openStore(context));
        btnDrowerOpen.setOnClickListener(v -> ((MainActivity) activity).getNavDrawer());
        // A missing argument bundle sends an empty key rather than skipping the request.
        checkUpdate(getArguments() != null ? getArguments().getString("appKey", "") : "");
        return rootView;
    }

    private void checkUpdate(String appKey) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "version");
        params.put("key", appKey);
        // Sends the installed version code, so the server can compare it against its latest.
        params.put("version", String.valueOf(BuildConfig.VERSION_CODE));
        params.put("app_type", "ONLINE");
        params.put("new_version_method", "1");
        params.put("white_label_enable", UserFunction.white_label_enable);
        params.put("white_label_partner_id", UserFunction.white_label_partner_id);
        // POS is sent as POS-ONLINE, in line with app_type ONLINE; any other category code is sent
        // unchanged.
        params.put("app_category_code", UserFunction.app_category_code.equals("POS") ? "POS-ONLINE" : UserFunction.app_category_code);
        CheckUpdate checkUpdate = new CheckUpdate(UserFunction.versionURL, params, 2, context) {
            @Override
            public void getVersion(String versionOfNew) {
                // Writes the version text exactly as the check returns it.
                if (isAdded()) latestVersion.setText(versionOfNew);
            }

            @Override
            public void mandatory(String url, int forced) {
                // The url and forced values are ignored; any call only reveals the button.
                if (isAdded()) update.setVisibility(View.VISIBLE);
            }
        };
        checkUpdate.setIsprogress(true);
        checkUpdate.execute();
    }
}
