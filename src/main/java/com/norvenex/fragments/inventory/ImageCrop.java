/*
 * Shows a screen for cropping product icons and handles an image picked from the device. onAttach
 * stores the host activity and opens the DataBase, and onCreateView relies on both, so attachment
 * must come first. onCreateView inflates the layout, loads the fonts, fills the url placeholders,
 * prepares a progress dialog, loads the downloaded icons and works out how many icon columns fit.
 * onActivityResult turns the picked image's content URI into a file path, decodes it and scales it
 * to the icon size.
 */
package com.norvenex.fragments.inventory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvenex.adapter.ProductIcon;
import com.norvenex.util.DataBase;
import com.norvenex.util.SalesPay;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import dranetia.shreyans.R;

public class ImageCrop extends Fragment {

    View rootView,layout,progressView;
    Context context;
    Activity activity;
    DataBase db;
    Typeface face, faceIcon;
    /**
     * Request code that onActivityResult matches to recognise the image-pick result.
     */
    private int SELECT_FILE = 1;
    String appKey, businessType, url = "";
    TextView text, tv_details;
    WebView webview;
    View wapper_web, wapper_no_item;
    /**
     * Target pixel size for scaled images; the width is also used as the column width in the
     * layout calculation.
     */
    int image_with = 150, img_height = 120;
    boolean isOnline;
    private List<ProductIcon> galleryList;
    ProgressDialog pDialog;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_image_crop, container, false);
        System.out.println(UserFunction.currentFrag+" ImageCrop");
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        faceIcon = Typeface.createFromAsset(context.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");

        // If the login map has no APP_ID entry, the toString call throws a NullPointerException.
        appKey = db.getLoginDetails().get("APP_ID").toString().trim();
        businessType = db.getBusinessType();
        url = url.replace("KEY_1", appKey);
        url = url.replace("KEY_2", businessType);
        String screenSize;
        // A size above 6.5 from Utility.getScreenSize counts as TAB, and exactly 6.5 counts as
        // MOBILE.
        if (com.norvenex.util.Utility.getScreenSize(activity) > 6.5) {
            screenSize = "TAB";
        } else {
            screenSize = "MOBILE";
        }
        url = url.replace("KEY_3", screenSize);

        pDialog = new ProgressDialog(activity);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        progressView = LayoutInflater.from(context).inflate(R.layout.progress, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Makes the dialog window background transparent, on API 19 and above only.
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Loads only icons whose status is SalesPay.ICON_DOWNLOADED; an empty result drives the
        // placeholder check below.
        galleryList = db.getIconList(SalesPay.ICON_DOWNLOADED,0);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float dpWidth = displaymetrics.widthPixels;
        float density = getResources().getDisplayMetrics().density;
        int devicewidth = 250;
        // The screen width and the 250 px reserve are both turned into dp; for example, at 1080 px
        // and density 3.0, dp1 is 360 and dp2 is about 83.3, so (360 - 83.3) / (150 + 15) gives 1
        // column after truncation.
        float dp1 = dpWidth / density;
        float dp2 = devicewidth / density;
        int s_id = 15;

        // number of image columns that fit into the remaining width
        int size = (int) ((dp1 - dp2) / (image_with + s_id));

        final Button crop = rootView.findViewById(R.id.btn_crop);
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        // The placeholder is shown only when it exists and no downloaded icons were found.
        if(galleryList.size() == 0 && wapper_no_item != null){
            wapper_no_item.setVisibility(View.VISIBLE);
        }

        return rootView;
    }
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {


                Bitmap bm = null;
                Uri selectedImageUri = data.getData();
                String[] projection = {MediaStore.MediaColumns.DATA};

                // Asks for the DATA column to get a file path, and expects a non-null cursor with
                // at least one row.
                Cursor cursor = activity.getContentResolver().query(selectedImageUri, projection, null, null,null);
                cursor.moveToFirst();
                String selectedImagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                cursor.close();
                // decodeFile returns null when the path cannot be decoded, hence the null check
                // before scaling.
                bm = BitmapFactory.decodeFile(selectedImagePath);
                Bitmap scaled;
                if (bm != null) {
                    // Scales to exactly 150x120 without filtering, so the original aspect ratio is
                    // not kept.
                    scaled = Bitmap.createScaledBitmap(bm, image_with, img_height,false);
                }



            }
        }

        // The superclass is called for every result, including cancelled or unmatched ones.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context and activity point to the same host object; later methods use whichever fits the
        // call.
        this.context = activity;
        this.activity = activity;
        db = new DataBase(context);
    }
    private Timer mTimer1;
    private TimerTask mTt1;
    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * fragment.
     */
    private Handler mTimerHandler = new Handler();


}
