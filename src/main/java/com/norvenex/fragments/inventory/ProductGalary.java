/*
 * Shows a grid of product images stored on the device and listed in the database, and lets the
 * user pick one, delete one, add one from the device gallery, or move to an online gallery.
 * onAttach must run first, because it sets the activity, context and db that onCreateView uses.
 * onCreateView builds the online image URL, starts a background icon download and wires the
 * buttons. When that download ends, DowloadIconTask.close reloads the shared galleryList, which
 * ImgAdapter reads directly. back() hands the chosen path and id to the target fragment through
 * onActivityResult and pops this fragment. The isOnline flag gates a repeating timer that reruns
 * the online download.
 */
package com.norvenex.fragments.inventory;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.ProductIcon;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.job.IconDataDownload;
import com.norvenex.util.DataBase;
import com.norvenex.util.IconDownload;
import com.norvenex.util.SalesPay;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class ProductGalary extends Fragment {

    /**
     * Both activity and context hold the Activity given to onAttach; nearly every method here
     * dereferences one of them.
     */
    Activity activity;
    /**
     * Request code sent with the gallery picker intent and matched again in onActivityResult.
     */
    private int SELECT_FILE = 1;
    /**
     * face is the text font for labels and toasts; faceIcon is an icon font used for the delete
     * button glyph and the cancel button.
     */
    Typeface face, faceIcon;
    Context context;
    DataBase db;

    /**
     * Shared by the adapter and every refresh path; it is replaced with a fresh database query
     * after each add, delete or download, then the adapter is notified.
     */
    private List<ProductIcon> galleryList;

    ImgAdapter mAdapter;
    /**
     * Set true only when the WebView finishes a page, and cleared by errors, cancel, back and
     * stopTimer; the timer runs the online download only while it is true.
     */
    boolean isOnline;
    View progressView;
    ProgressDialog pDialog;

    /**
     * The Timer fires on its own thread, so each tick posts its work through mTimerHandler to the
     * thread that created the fragment, where views and tasks can be touched.
     */
    private Timer mTimer1;
    private TimerTask mTt1;
    private Handler mTimerHandler = new Handler();

    TextView tv_details;
    View wapper_no_item;
    View wapper_web;
    WebView webview;
    String appKey, businessType;
    /**
     * Names the screen that opened this gallery. "Product" selects container_body, and any other
     * value selects container_body_main. "Invoice" also makes back() re-show the bill.
     */
    private String fragment;
    String url = "";
    /**
     * Icon size in pixels. addFile accepts only images of exactly 150 by 120, and image_with also
     * sets the grid column width.
     */
    int image_with = 150, img_height = 120;
    View rootView, layout;
    TextView text;
    /**
     * 0 means an existing product's image is being changed; any other value means a new product.
     * It only picks the dialog title and message.
     */
    private int isNew;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_product_galary, container, false);
        System.out.println(UserFunction.currentFrag+" ProductGalary");

        System.out.println("__ProductGalary___ ");

        face = Typeface.createFromAsset(context.getAssets(),
                "fonts/BhashitaComplexBoldEnglish.ttf");

        faceIcon = Typeface.createFromAsset(context.getAssets(),
                "Font-Awesome-5-Free-Solid-900.otf");

        // The toast layout is inflated once and reused by every toast in this fragment; each
        // message only changes the text in `text`.
        LayoutInflater inflater1 = activity.getLayoutInflater();
        layout = inflater1.inflate(R.layout.toast_layout,
                (ViewGroup) rootView.findViewById(R.id.toastText));

        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        // Without arguments isNew falls back to 0 and fragment stays null.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            isNew = bundle.getInt("isNew", 0);
            fragment = bundle.getString("fragment");
        } else {
            isNew = 0;
        }

        // Starts the background icon download; its close() callback later reloads galleryList and
        // refreshes mAdapter.
        new DowloadIconTask(db).execute();

        // The stored base URL may hold placeholders: KEY_1 becomes the app id, KEY_2 the business
        // type and KEY_3 the screen class. An empty stored value falls back to the built-in
        // template.
        url = db.getMSGDetails().get("ICON_BASE_URL");
        if (url.length() == 0) {
            url = "https://images.vendor.example/image_library/index.php?app_key=KEY_1&business_type=KEY_2";
        }
        appKey = db.getLoginDetails().get("APP_ID").toString().trim();
        businessType = db.getBusinessType();
        url = url.replace("KEY_1", appKey);
        url = url.replace("KEY_2", businessType);

        // A value from Utility.getScreenSize above 6.5 counts as TAB; 6.5 or less counts as
        // MOBILE.
        String screenType = Utility.getScreenSize(activity) > 6.5 ? "TAB" : "MOBILE";

        url = url.replace("KEY_3", screenType);
        System.out.println("cccc" + url);

        // The WebView callbacks dismiss this dialog both when a page finishes and when it fails,
        // so it never stays up after a load attempt.
        pDialog = new ProgressDialog(activity);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        progressView = LayoutInflater.from(context).inflate(R.layout.progress, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
        }
        galleryList = db.getIconList(SalesPay.ICON_DOWNLOADED, 0);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.imagegallery);
        recyclerView.setHasFixedSize(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        float scale = getResources().getDisplayMetrics().density;
        // number of grid columns that fit the screen width, at least two
        float widthPixel = displayMetrics.widthPixels / scale;
        // Worked example: at density 2 and 1080 px, widthPixel is 540 and 250/2 is 125, so
        // (540-125)/165 gives 2 columns. At density 1.5 and 1920 px, (1280-166.7)/165 gives 6
        // columns.
        int dpWidth = (int) ((widthPixel - (250.0f / scale)) / (image_with + 15));
        if (dpWidth < 2)
            dpWidth = 2;
        recyclerView.setLayoutManager(new GridLayoutManager(context, dpWidth));
        mAdapter = new ImgAdapter();
        recyclerView.setAdapter(mAdapter);

        Button btn_local = (Button) rootView.findViewById(R.id.btn_local);
        TextView btn_cancel = (TextView) rootView.findViewById(R.id.btn_cancel);
        Button btn_online = (Button) rootView.findViewById(R.id.btn_online);
        Button btnOnlineCancle = (Button) rootView.findViewById(R.id.btnOnlineCancle);
        wapper_no_item = rootView.findViewById(R.id.wapper_no_item);
        webview = (WebView) rootView.findViewById(R.id.webView);
        wapper_web = rootView.findViewById(R.id.wapper_web);

        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_details = (TextView) rootView.findViewById(R.id.tv_details);

        btn_local.setTypeface(face);
        btn_cancel.setTypeface(face);
        btn_online.setTypeface(face);
        tv_title.setTypeface(face);
        tv_details.setTypeface(face);
        btnOnlineCancle.setTypeface(face);

        // This overrides the face set a few lines above, so the cancel control is drawn only in
        // the icon font.
        btn_cancel.setTypeface(faceIcon);

        // Cancelling any earlier timer before scheduling a new one keeps a recreated view from
        // running two refresh schedules.
        stopTimer();
        startTimer();

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                wapper_web.setVisibility(View.GONE);
                isOnline = false;
                text.setText(getResources().getString(R.string.pro_img_page_error)+" Error code : "+errorCode);
                text.setTypeface(face);
                Toast toast = new Toast(context);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
                pDialog.dismiss();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A finished page turns on isOnline, and from then on each timer tick reruns the
                // online download.
                pDialog.dismiss();
                isOnline = true;

            }
        });

        // The empty-state view is only shown here. Later it is hidden by a successful add, or by a
        // download that leaves the list non-empty.
        if (galleryList.size() == 0) {
            wapper_no_item.setVisibility(View.VISIBLE);
        }

        btnOnlineCancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Closing the web panel clears isOnline, then runs one more online download. The
                // close() of that download starts a local icon refresh.
                wapper_web.setVisibility(View.GONE);
                isOnline = false;
                new DowonloadOnlineIcons(businessType, appKey, db).execute();

            }
        });

        btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the online gallery in the same container this one uses and passes
                    // `fragment` on. The back stack entry lets the back key return here.
                    Fragment newFragment = new OnlineProductGalary();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    Bundle args = new Bundle();
                    args.putInt("isNew", 0);
                    args.putString("fragment", fragment);
                    try {
                        newFragment.setArguments(args);
                    } catch (Exception e) {
                        newFragment.getArguments().putAll(args);
                    }
                    // A null fragment throws here; the outer catch only logs it, so no navigation
                    // happens.
                    if (fragment.equals("Product")) {
                        transaction.replace(R.id.container_body, newFragment);
                    } else {
                        transaction.replace(R.id.container_body_main, newFragment);
                    }
                    transaction.addToBackStack(null);
                    transaction.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The picker opens only when Utility.checkFilePemision returns true; otherwise
                    // the click does nothing here.
                    if(Utility.checkFilePemision(activity)){
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, SELECT_FILE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        // The root view must be focusable and focused, or the key listener never receives the back
        // key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed on both down and up so the system does not also handle it, but
                // the action runs only on up, once per press.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    /**
     * Reports the placeholder path "empty" with an empty id to the target, then pops this
     * fragment. Unless it was opened from Product, it also re-shows the bill and puts HomeFragment
     * in the main container.
     */
    private void onBackPressed() {
        isOnline = false;
        back("empty", "");
        if (!fragment.equals("Product")) {
            ((MainActivity)activity).visibleBill(true);
            try {
                Fragment newFragment = new HomeFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.container_body_main, newFragment);
                transaction.commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the picker is handled. Any exception in the branch is
        // swallowed, so a failed pick leaves the gallery unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == SELECT_FILE) {
                    Uri selectedImageUri = data.getData();
                    String[] projection = {MediaStore.MediaColumns.DATA};
                    Cursor cursor = activity.getContentResolver().query(selectedImageUri, projection, null, null, null);
                    cursor.moveToFirst();
                    int column_index = cursor.getColumnIndex(projection[0]);
                    cursor.getString(column_index);
                    cursor.close();
                    Bitmap originalBitmap = null;
                    // The image is decoded from the content URI stream and scaled to 150 by 120
                    // without filtering. A failed decode passes null on, and saveBitmap then shows
                    // its failure toast.
                    InputStream stream = activity.getContentResolver().openInputStream(data.getData());
                    originalBitmap = BitmapFactory.decodeStream(stream);
                    if (originalBitmap != null) {
                        originalBitmap = Bitmap.createScaledBitmap(originalBitmap, 150, 120, false);
                    }
                    saveBitmap(originalBitmap);
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Writes the bitmap as a full-quality PNG named by the current time in milliseconds into the
     * icon directory, then asks for confirmation. Only Yes adds the database row and returns the
     * image to the target fragment.
     */
    public void saveBitmap(Bitmap bitmap) {
        OutputStream outStream = null;
        Dialog dia;
        TextView tvt, tvb;
        Button btn_ok, btn_no;

        try {
            final ProductIcon icon = new ProductIcon();
            icon.iconId = "" + System.currentTimeMillis();
            String path = Utility.Create_ICON_DIR(context).getAbsolutePath() + "/" + icon.iconId + ".png";
            outStream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            icon.path = path;

            dia = new Dialog(activity);
            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dia.setContentView(R.layout.alert_two);
            // The dialog is not cancelable, so it can only close through the Yes or Cancel
            // buttons.
            dia.setCancelable(false);

            tvt = (TextView) dia.findViewById(R.id.tvTitle);
            tvt.setTypeface(face);

            tvb = (TextView) dia.findViewById(R.id.tvBody);
            tvb.setTypeface(face);

            if (isNew == 0) {
                tvb.setText(getResources().getString(R.string.image_change_message));
                tvt.setText(getResources().getString(R.string.change_product_img));
            } else {
                tvb.setText(getResources().getString(R.string.image_add_message));
                tvt.setText(getResources().getString(R.string.add_product_img));
            }

            btn_no = (Button) dia.findViewById(R.id.btnReturn33);
            btn_no.setTypeface(face);
            btn_no.setText(getResources().getString(R.string.btn_cancel_si));
            btn_no.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    v.setEnabled(true);
                    dia.cancel();

                }
            });
            btn_ok = (Button) dia.findViewById(R.id.btnConfirm);
            btn_ok.setTypeface(face);
            btn_ok.setText(getResources().getString(R.string.btn_yes_si));
            btn_ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Yes adds the row, reloads the list, hides the empty view, then calls back()
                    // with the new path and id, which pops this fragment.
                    db.AddIcon(icon);
                    galleryList = db.getIconList(SalesPay.ICON_DOWNLOADED, 0);
                    mAdapter.notifyDataSetChanged();
                    wapper_no_item.setVisibility(View.GONE);
                    back(icon.path, icon.iconId);
                    v.setEnabled(true);
                    dia.cancel();
                }
            });
            dia.show();

        } catch (Exception e) {
            e.printStackTrace();
            text.setText(getResources().getString(R.string.pro_img_msg_fail));
            text.setTypeface(face);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        } finally {
            // The stream is closed here after show() returns. show() does not block, so the PNG is
            // fully written before either button can be pressed.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Accepts only a decodable image of exactly image_with by img_height pixels. It is copied into
     * the icon directory under a millisecond name, then recorded in the database, and other images
     * only get a toast.
     */
    public void addFile(String fromPath) {
        Bitmap myBitmap = BitmapFactory.decodeFile(fromPath);
        if (myBitmap == null) {
            text.setText(getResources().getString(R.string.pro_img_msg_invalid));
            text.setTypeface(face);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        } else {
            int with = myBitmap.getWidth();
            int hight = myBitmap.getHeight();
            if (with == image_with && hight == img_height) {
                ProductIcon icon = new ProductIcon();
                icon.iconId = "" + System.currentTimeMillis();
                String fileExt = fromPath.substring(fromPath.lastIndexOf("."));
                String toPath = Utility.Create_ICON_DIR(context).getAbsolutePath() + "/" + icon.iconId + "." + fileExt;
                File src = new File(fromPath);
                File dst = new File(toPath);
                // A copy failure is only logged; the row and refresh below still run with toPath.
                try {
                    copyFile(src, dst);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                icon.path = toPath;
                db.AddIcon(icon);
                galleryList = db.getIconList(SalesPay.ICON_DOWNLOADED, 0);
                mAdapter.notifyDataSetChanged();
                wapper_no_item.setVisibility(View.GONE);
            } else {
                text.setText(getResources().getString(R.string.pro_img_reslution));
                text.setTypeface(face);
                Toast toast = new Toast(context);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
            }

        }

    }

    /**
     * Returns the DATA column of the first row for the URI. getColumnIndexOrThrow throws if that
     * column is missing, and the finally block closes the cursor either way.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Creates any missing parent directories and an empty destination first, then copies the whole
     * source through channels. The output stream overwrites whatever dst held.
     */
    public static void copyFile(File src, File dst) throws IOException {
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if (!dst.exists())
            dst.createNewFile();
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            // transferFrom copies at most inChannel.size() bytes into dst starting at offset 0.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            // Both channels are closed even when the transfer throws, and the exception still
            // reaches the caller.
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * Binds each galleryList entry to a grid cell. A tap on the image offers it as the product
     * image, and the delete button removes both the file and the row.
     */
    class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ViewHolder> {

        public ImgAdapter() {

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_product_galary, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;

        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            viewHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each bind decodes the file at full size. A missing or unreadable file shows the
            // no_item drawable instead.
            Bitmap myBitmap = BitmapFactory.decodeFile(galleryList.get(position).path);
            if (myBitmap != null) {
                viewHolder.img.setImageBitmap(myBitmap);
            } else {
                viewHolder.img.setImageResource(R.drawable.no_item);
            }

            viewHolder.btn_delete.setTypeface(faceIcon);

            viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The delete button stays disabled while its dialog is open, so repeated taps
                    // cannot stack dialogs; both dialog buttons enable it again.
                    view.setEnabled(false);
                    Dialog dia;
                    TextView tvt, tvb;
                    Button btn_ok, btn_no;
                    dia = new Dialog(activity);
                    dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dia.setContentView(R.layout.alert_two);
                    dia.setCancelable(false);

                    tvt = (TextView) dia.findViewById(R.id.tvTitle);
                    tvt.setTypeface(face);

                    tvt.setText(getResources().getString(R.string.alert_delete_icon_title_si));

                    tvb = (TextView) dia.findViewById(R.id.tvBody);
                    tvb.setTypeface(face);

                    tvb.setText(getResources().getString(R.string.alert_icon_delete_msg_si));

                    btn_no = (Button) dia.findViewById(R.id.btnReturn33);
                    btn_no.setTypeface(face);
                    btn_no.setText(getResources().getString(R.string.btn_cancel_si));
                    btn_no.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            view.setEnabled(true);
                            dia.cancel();
                        }
                    });

                    btn_ok = (Button) dia.findViewById(R.id.btnConfirm);
                    btn_ok.setTypeface(face);
                    btn_ok.setText(getResources().getString(R.string.btn_confirm_si));
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View v) {
                            // position was captured when the cell was bound. notifyDataSetChanged
                            // rebinds every cell, so each listener then matches the reloaded list.
                            File mFile = new File(galleryList.get(position).path);
                            if (mFile.exists()) {
                                mFile.delete();
                            }
                            // The row is removed by iconId after the file, then the list is
                            // queried again so positions follow the database.
                            db.deleteIcon(galleryList.get(position).iconId);
                            galleryList = db.getIconList(SalesPay.ICON_DOWNLOADED, 0);
                            notifyDataSetChanged();
                            view.setEnabled(true);
                            dia.cancel();
                        }
                    });
                    dia.show();

                }
            });

            viewHolder.img.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    Dialog dia;
                    TextView tvt, tvb;
                    Button btn_ok, btn_no;
                    dia = new Dialog(activity);
                    dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dia.setContentView(R.layout.alert_two);
                    dia.setCancelable(false);

                    tvt = (TextView) dia.findViewById(R.id.tvTitle);
                    tvt.setTypeface(face);

                    tvb = (TextView) dia.findViewById(R.id.tvBody);
                    tvb.setTypeface(face);

                    if (isNew == 0) {
                        tvb.setText(getResources().getString(R.string.image_change_message));
                        tvt.setText(getResources().getString(R.string.change_product_img));
                    } else {
                        tvb.setText(getResources().getString(R.string.image_add_message));
                        tvt.setText(getResources().getString(R.string.add_product_img));
                    }

                    btn_no = (Button) dia.findViewById(R.id.btnReturn33);
                    btn_no.setTypeface(face);
                    btn_no.setText(getResources().getString(R.string.btn_cancel_si));
                    btn_no.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            v.setEnabled(true);
                            viewHolder.check_box.setChecked(false);
                            dia.cancel();
                        }
                    });
                    btn_ok = (Button) dia.findViewById(R.id.btnConfirm);
                    btn_ok.setTypeface(face);
                    btn_ok.setText(getResources().getString(R.string.btn_yes_si));
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Yes returns this entry's path and id through back(), which pops this
                            // fragment. The check box is set even though the holder keeps it
                            // hidden.
                            back(galleryList.get(position).path, galleryList.get(position).iconId);
                            v.setEnabled(true);
                            viewHolder.check_box.setChecked(true);
                            dia.cancel();
                        }
                    });
                    dia.show();

                }
            });
        }

        @Override
        public int getItemCount() {
            return galleryList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView img;
            Button btn_delete;
            CheckBox check_box;

            public ViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.img);
                btn_delete = (Button) itemView.findViewById(R.id.btn_delete);
                check_box = (CheckBox) itemView.findViewById(R.id.check_box);
                // The selection check box is always hidden.
                check_box.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Runs the online icon download with this fragment's business type, app key and database.
     */
    class DowonloadOnlineIcons extends IconDataDownload {

        public DowonloadOnlineIcons(String businessType, String appKey, DataBase db) {
            super(businessType, appKey, db, context);
        }

        @Override
        public void close() {
            // When the online download ends, isOnline is cleared and a local icon refresh starts,
            // so the grid is reloaded.
            isOnline = false;
            new DowloadIconTask(db).execute();
        }
    }

    /**
     * Runs the local icon download; its close() pulls the result into the grid.
     */
    class DowloadIconTask extends IconDownload {

        public DowloadIconTask(DataBase db) {
            super(db, context);
        }

        @Override
        public void close() {
            // The web panel is hidden unless a page has loaded. The list is then reloaded, and the
            // empty view is hidden only when icons exist; this path never shows it again.
            if (!isOnline) {
                wapper_web.setVisibility(View.GONE);
            }
            galleryList = db.getIconList(SalesPay.ICON_DOWNLOADED, 0);
            mAdapter.notifyDataSetChanged();
            if (galleryList.size() > 0)
                wapper_no_item.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.activity = activity;
        db = new DataBase(context);
    }

    /**
     * Calls the target fragment's onActivityResult directly with RESULT_OK and the path and
     * image_id extras. A target fragment must have been set, and `fragment` must be non-null. Then
     * this fragment is popped and the timer is stopped.
     */
    public void back(String path, String iconID) {
        if (fragment.equals("Invoice")) {
            ((MainActivity)activity).visibleBill(true);
        }
        Intent returnIntent = new Intent(context, ProductGalary.class);
        returnIntent.putExtra("path", path);
        returnIntent.putExtra("image_id", iconID);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
        getFragmentManager().popBackStack();
        stopTimer();
    }

    /**
     * cancel stops later ticks and purge drops cancelled tasks. isOnline is cleared only when a
     * timer existed.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
            isOnline = false;
        }
    }

    // while online, refreshes the online icons every 15 seconds after a 5 second delay
    private void startTimer() {
        // Each call creates a new Timer. A tick only posts to mTimerHandler, and isOnline is
        // checked on the handler's thread when the post runs.
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        if (isOnline) {
                            new DowonloadOnlineIcons(businessType, appKey, db).execute();
                            System.out.println("ccc timer");
                        }
                    }
                });
            }
        };
        mTimer1.schedule(mTt1, 5000, 15000);
    }
}
