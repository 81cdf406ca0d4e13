/*
 * Shows the product icons saved in the local database as a grid, next to a WebView that loads an
 * icon library page for this app and business type. Picking a grid icon sends its path and id back
 * to the target fragment; if that delivery fails, a 150x120 copy is saved locally instead. The
 * shared isOnline flag ties the parts together: page load sets it, and errors, cancel and back
 * clear it. While it is set, a timer runs DowonloadOnlineIcons every 15 seconds. That job's close
 * callback starts DowloadIconTask, whose close pops this fragment once isOnline is false.
 * galleryList is reloaded from the database after every add or delete, and the adapter reads it
 * directly.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.ProductIcon;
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
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import dranetia.shreyans.R;

/**
 * onAttach must run before onCreateView, because it sets context, activity and db, and
 * onCreateView uses all three at once.
 */
public class OnlineProductGalary extends Fragment {

    Context context;
    private List<ProductIcon> galleryList;
    ImgAdapter adapter;
    DataBase db;
    Activity activity;
    /**
     * Request code that onActivityResult checks before treating the returned data as a picked
     * image.
     */
    private int SELECT_FILE = 1;
    Typeface face, faceIcon;
    View layout;
    TextView text;
    /**
     * When 0, the confirm dialog uses the change-image texts, otherwise the add-image texts;
     * back() also forwards it to ProductGalary.
     */
    private int isNew;
    /**
     * Name of the calling screen taken from the arguments; back() compares it with "Product" to
     * choose the container to replace.
     */
    private String fragment;
    View wapper_no_item;
    /**
     * Template from the database or the built-in default; onCreateView replaces KEY_1, KEY_2 and
     * KEY_3 before loading it.
     */
    String url = "";
    WebView webview;
    View wapper_web;
    /**
     * Required icon size in pixels: addFile accepts only images of exactly 150x120, and picked
     * images are scaled to it.
     */
    int image_with = 150;
    int img_height = 120;
    ProgressDialog pDialog;
    View progressView;
    String businessType;
    String appKey;
    TextView tv_details;
    /**
     * The timer runs on its own thread, so each tick posts to mTimerHandler, which is bound to the
     * looper of the thread that built the fragment.
     */
    private Timer mTimer1;
    private TimerTask mTt1;
    private Handler mTimerHandler = new Handler();
    /**
     * True while the web page counts as loaded; it gates the timer's polling, and
     * DowloadIconTask.close pops the fragment only when it is false.
     */
    boolean isOnline;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_product_galary,container,false);
        System.out.println(UserFunction.currentFrag + " OnlineProductGalary");
        System.out.println("__OnlineProductGalary___ ");
        // Relies on context set in onAttach, so it throws if the fragment was not attached first.
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        faceIcon = Typeface.createFromAsset(context.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");
        // One toast view is built once and reused: each message sets its text, then wraps this
        // layout in a new Toast.
        layout = activity.getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = layout.findViewById(R.id.toastText);
        text.setTypeface(face);
        // With no arguments, isNew falls back to 0 and fragment stays null.
        Bundle b = getArguments();
        if (b != null) {
            isNew = b.getInt("isNew", 0);
            fragment = b.getString("fragment");
        } else {
            isNew = 0;
        }
        // Started at once; if its close runs while isOnline is false, the fragment pops itself off
        // the back stack.
        new DowloadIconTask(db).execute();
        url = db.getMSGDetails().get("ICON_BASE_URL");
        // An empty stored URL falls back to the built-in template.
        if (url.length() == 0) {
            url = "https://cloud.vendor.example/image_library/index.php?app_key=KEY_1&business_type=KEY_2";
        }
        appKey = db.getLoginDetails().get("APP_ID").toString().trim();
        businessType = db.getBusinessType();
        // Placeholders are replaced by plain text substitution, so a template that lacks one of
        // them is left unchanged there.
        url = url.replace("KEY_1", appKey);
        url = url.replace("KEY_2", businessType);
        double size = Utility.getScreenSize(activity);
        String s;
        // Screens above 6.5 count as tablets: a size of 7.0 gives "TAB", and 5.5 gives "MOBILE".
        if (size > 6.5) {
            s = "TAB";
        } else {
            s = "MOBILE";
        }
        url = url.replace("KEY_3", s);
        System.out.println("cccc" + url);
        pDialog = new ProgressDialog(activity);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        LayoutInflater factory = LayoutInflater.from(context);
        progressView = factory.inflate(R.layout.progress, null);
        // Clears the dialog background so only the custom progress view set in dataFromGalary
        // shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Must be loaded before the adapter is created, since getItemCount reads it straight away.
        galleryList = db.getIconList(SalesPay.ICON_DOWNLOADED, 0);
        RecyclerView rv = rootView.findViewById(R.id.imagegallery);
        rv.setHasFixedSize(true);
        int spanCount;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width is turned into dp, 250 px converted to dp is subtracted, and the rest is divided
        // by 165 dp per cell. With 1080 px at density 2.625: 411.4 - 95.2 = 316.2, /165 = 1,
        // raised to the minimum of 2 columns. With 1920 px at density 1 the result is 10 columns.
        float dpWidth = displayMetrics.widthPixels;
        float density = getResources().getDisplayMetrics().density;
        dpWidth = dpWidth / density;
        int padding = 250;
        dpWidth = dpWidth - (padding / density);
        int columns = (int) ((double) dpWidth / (image_with + 15));
        if (columns < 2) {
            spanCount = 2;
        } else {
            spanCount = columns;
        }
        rv.setLayoutManager(new GridLayoutManager(context, spanCount));
        adapter = new ImgAdapter();
        rv.setAdapter(adapter);
        Button btn_local = rootView.findViewById(R.id.btn_local);
        TextView btn_cancel = rootView.findViewById(R.id.btn_cancel);
        Button btn_online = rootView.findViewById(R.id.btn_online);
        Button btnOnlineCancel = rootView.findViewById(R.id.btnOnlineCancle);
        wapper_no_item = rootView.findViewById(R.id.wapper_no_item);
        webview = rootView.findViewById(R.id.webView);
        wapper_web = rootView.findViewById(R.id.wapper_web);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        tv_details = rootView.findViewById(R.id.tv_details);
        btn_local.setTypeface(face);
        btn_cancel.setTypeface(faceIcon);
        btn_online.setTypeface(face);
        tv_title.setTypeface(face);
        tv_details.setTypeface(face);
        btnOnlineCancel.setTypeface(face);
        // dataFromGalary sets isOnline true and starts loading, so the first timer tick can
        // already poll.
        dataFromGalary();
        // Cancels any earlier timer before a new one is made, so two timers never run at once on
        // this fragment.
        stopTimer();
        startTimer();
        webview.setWebViewClient(new WebViewClient() {
            // A load error hides the web panel and clears isOnline, which stops the timer's
            // polling, then shows the error code in the toast.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                wapper_web.setVisibility(View.GONE);
                isOnline = false;
                text.setText(getResources().getString(R.string.pro_img_page_error) + " Error code : " + errorCode);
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
                pDialog.dismiss();

                isOnline = true;
            }
        });


        // The empty placeholder is hidden again only by saveBitmap or addFile.
        if (galleryList.size() == 0) {
            wapper_no_item.setVisibility(View.VISIBLE);
        }

        // Closing the web panel clears isOnline and runs the job directly. Its close starts
        // DowloadIconTask, and because isOnline is false, that task's close pops this fragment.
        btnOnlineCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wapper_web.setVisibility(View.GONE);
                isOnline = false;
                new DowonloadOnlineIcons(businessType, appKey, db).execute();

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isOnline is cleared before popping, so a tick already posted does nothing.
                isOnline = false;
                getFragmentManager().popBackStack();
                stopTimer();
            }
        });

        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isReturn = false;
                // Only the ACTION_DOWN of back is handled, so the matching ACTION_UP does not pop
                // a second time.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    isReturn = true;
                    isOnline = false;
                    getFragmentManager().popBackStack();
                    stopTimer();
                }
                return isReturn;
            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = getActivity();
        // Reads the file path from the DATA column of the first row, decodes it, and scales it to
        // 150x120 without keeping the aspect ratio.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_FILE) {
            Uri selectedImageUri = data.getData();
            String[] repeCol = {MediaStore.Images.Media.DATA};

            Cursor cursor = activity.getContentResolver().query(selectedImageUri,
                    repeCol, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(repeCol[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            Bitmap srcBitmap = BitmapFactory.decodeFile(picturePath);

            if (srcBitmap != null) {
                saveBitmap(Bitmap.createScaledBitmap(srcBitmap, image_with, img_height, false));
            } else {
                // A null bitmap makes compress throw inside saveBitmap's try, which ends in the
                // failure toast.
                saveBitmap(srcBitmap);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Names the file after the current time in milliseconds and writes a PNG to the icon folder.
     * It then adds the row, reloads galleryList and refreshes the grid. The quality value of 100
     * has no effect, because PNG is lossless.
     */
    public void saveBitmap(final Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        try {
            ProductIcon iconList = new ProductIcon();
            iconList.iconId = System.currentTimeMillis() + "";
            String path = Utility.Create_ICON_DIR(context).getAbsolutePath() + "/" + iconList.iconId + ".png";
            fileOutputStream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            iconList.path = path;
            db.AddIcon(iconList);
            galleryList = db.getIconList(SalesPay.ICON_DOWNLOADED, 0);
            adapter.notifyDataSetChanged();
            wapper_no_item.setVisibility(View.GONE);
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
            // Closed in finally, so the stream is released whether compression succeeded or threw.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Accepts only images already exactly 150x120. These are copied byte for byte rather than
     * re-encoded; anything that fails to decode or has another size only shows a toast.
     */
    public void addFile(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            text.setText(getResources().getString(R.string.pro_img_msg_invalid));
            text.setTypeface(face);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();

        } else if (bitmap.getWidth() == image_with && bitmap.getHeight() == img_height) {
            ProductIcon iconList = new ProductIcon();
            iconList.iconId = System.currentTimeMillis() + "";
            // The extension is everything from the last dot of the source path.
            int startExt = filePath.lastIndexOf(".");
            String ext = filePath.substring(startExt);
            String path = Utility.Create_ICON_DIR(context).getAbsolutePath() + "/" + iconList.iconId + "." + ext;
            File file1 = new File(filePath);
            File file2 = new File(path);
            try {
                copyFile(file1, file2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            iconList.path = path;
            db.AddIcon(iconList);
            galleryList = db.getIconList(SalesPay.ICON_DOWNLOADED, 0);
            adapter.notifyDataSetChanged();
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

    /**
     * Returns the DATA column of the first row for the given content URI; the finally block closes
     * the cursor even on the return path.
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
     * Creates the parent folders and the target file if needed, then copies the whole source from
     * position 0. Opening a FileOutputStream truncates any existing target first.
     */
    public static void copyFile(File from, File to) throws IOException {
        if (!to.getParentFile().exists())
            to.getParentFile().mkdirs();

        if (!to.exists())
            to.createNewFile();

        FileChannel fromChannel = null;
        FileChannel toChannel = null;
        try {
            fromChannel = new FileInputStream(from).getChannel();
            toChannel = new FileOutputStream(to).getChannel();
            toChannel.transferFrom(fromChannel, 0, fromChannel.size());
        } finally {
            // Nested finally blocks close the target channel even if closing the source channel
            // throws.
            try {
                if (fromChannel != null) {
                    fromChannel.close();
                }
            } finally {
                if (toChannel != null) {
                    toChannel.close();
                }
            }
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
     * Delivers the chosen path and id to the target fragment's onActivityResult with the target
     * request code, then pops. If no target is set, getTargetFragment returns null and the call
     * throws; the catch then saves a scaled local copy before popping.
     */
    public void back(String path, String id) {
        Intent i = new Intent(context, OnlineProductGalary.class);
        i.putExtra("path", path);
        i.putExtra("image_id", id);
        try {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
            getFragmentManager().popBackStack();
            stopTimer();
        } catch (Exception e) {
            Bitmap srcBitmap = BitmapFactory.decodeFile(path);
            if (srcBitmap != null) {
                saveBitmap(Bitmap.createScaledBitmap(srcBitmap, image_with, img_height, false));
            } else {
                saveBitmap(srcBitmap);
            }
            getFragmentManager().popBackStack();
            stopTimer();
        }
    }

    /**
     * Replaces the current screen with ProductGalary and passes isNew and the calling fragment
     * name on, so that screen keeps the same mode.
     */
    public void back() {
        Fragment fragment;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        fragment = new ProductGalary();

        Bundle b = new Bundle();
        b.putInt("isNew", isNew);
        b.putString("fragment", this.fragment);
        // If setArguments throws, the values are merged into the fragment's existing arguments
        // instead.
        try {
            fragment.setArguments(b);
        } catch (Exception e) {
            fragment.getArguments().putAll(b);
        }
        // "Product" selects container_body; any other name selects container_body_main.
        if (this.fragment.equals("Product")) {
            ft.replace(R.id.container_body, fragment);
        } else {
            ft.replace(R.id.container_body_main, fragment);
        }
        ft.commit();
    }

    /**
     * A cancelled Timer cannot be rescheduled, so startTimer always makes a new one; isOnline is
     * cleared only when a timer existed.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
            isOnline = false;
        }
    }

    private void startTimer() {
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            @Override
            public void run() {
                mTimerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isOnline) {
                            new DowonloadOnlineIcons(businessType, appKey, db).execute();
                            System.out.println("ccc timer");
                        }
                    }
                });
            }
        };
        // First tick after 5 seconds, then every 15 seconds, for example at 5 s, 20 s and 35 s.
        mTimer1.schedule(mTt1, 5000, 15000);
    }

    /**
     * Sets isOnline before loading, so polling is allowed from the first tick even before
     * onPageFinished.
     */
    public void dataFromGalary() {
        isOnline = true;
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.loadUrl(url);
        wapper_web.setVisibility(View.VISIBLE);
        // show() runs first because the dialog builds its own layout while showing; setting
        // progressView afterwards replaces that layout.
        pDialog.show();
        pDialog.setContentView(progressView);
    }

    /**
     * Reads the outer galleryList field on each call, so reassigning that field and then calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ViewHolder> {

        public ImgAdapter() {
        }


        @Override
        public OnlineProductGalary.ImgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_galary, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(OnlineProductGalary.ImgAdapter.ViewHolder holder, final int position) {
            holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Decodes the full file on every bind; a missing or unreadable file shows the no_item
            // drawable.
            Bitmap bitmap = BitmapFactory.decodeFile(galleryList.get(position).path);
            if (bitmap != null) {
                holder.img.setImageBitmap(bitmap);
            } else {
                holder.img.setImageResource(R.drawable.no_item);
            }

            holder.btn_delete.setTypeface(faceIcon);
            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Disabling the delete button stops a second dialog from opening; cancel and
                    // confirm both enable it again.
                    view.setEnabled(false);
                    final Dialog dia = new Dialog(activity);
                    dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dia.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dia.setContentView(R.layout.alert_two);
                    dia.setCancelable(false);
                    TextView t = (TextView) dia.findViewById(R.id.tvTitle);
                    t.setTypeface(face);
                    t.setText(getResources().getString(R.string.alert_delete_icon_title_si));

                    TextView tvBody = dia.findViewById(R.id.tvBody);
                    tvBody.setTypeface(face);
                    tvBody.setText(getResources().getString(R.string.alert_icon_delete_msg_si));

                    Button btnid = dia.findViewById(R.id.btnReturn33);
                    btnid.setTypeface(face);
                    btnid.setText(getResources().getString(R.string.btn_cancel_si));
                    btnid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            view.setEnabled(true);
                            dia.cancel();
                        }
                    });

                    Button btnOK = dia.findViewById(R.id.btnConfirm);
                    btnOK.setTypeface(face);
                    btnOK.setText(getResources().getString(R.string.btn_confirm_si));
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the file first, then the database row by iconId, then
                            // reloads the list, so the grid redraws without the item.
                            File deleteFile = new File(galleryList.get(position).path);
                            if (deleteFile.exists()) {
                                deleteFile.delete();
                            }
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

            holder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Only checking opens the dialog; the uncheck done by cancel calls this
                    // listener again with false, which does nothing.
                    if (b) {
                        final Dialog dia = new Dialog(activity);
                        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dia.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dia.setContentView(R.layout.alert_two);
                        dia.setCancelable(false);
                        TextView t = (TextView) dia.findViewById(R.id.tvTitle);
                        t.setTypeface(face);

                        TextView tvBody = dia.findViewById(R.id.tvBody);
                        tvBody.setTypeface(face);

                        if (isNew == 0) {
                            tvBody.setText(getResources().getString(R.string.image_change_message));
                            t.setText(getResources().getString(R.string.change_product_img));
                        } else {
                            tvBody.setText(getResources().getString(R.string.image_add_message));
                            t.setText(getResources().getString(R.string.add_product_img));
                        }

                        Button btnCancel = dia.findViewById(R.id.btnReturn33);
                        btnCancel.setTypeface(face);
                        btnCancel.setText(getResources().getString(R.string.btn_cancel_si));
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // view here is the dialog's cancel button, not the check box.
                                view.setEnabled(true);
                                holder.check_box.setChecked(false);
                                dia.cancel();
                            }
                        });

                        Button btnOK = dia.findViewById(R.id.btnConfirm);
                        btnOK.setTypeface(face);
                        btnOK.setText(getResources().getString(R.string.btn_yes_si));
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the row's path and id back and leaves the screen; a failed
                                // delivery falls back to a local copy inside back().
                                back(galleryList.get(position).path, galleryList.get(position).iconId);
                                v.setEnabled(true);
                                dia.cancel();
                            }
                        });

                        dia.show();

                    }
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
                img = itemView.findViewById(R.id.img);
                btn_delete = itemView.findViewById(R.id.btn_delete);
                check_box = itemView.findViewById(R.id.check_box);
            }
        }
    }

    /**
     * Its close callback clears isOnline and starts DowloadIconTask; that task's close then pops
     * the fragment, because isOnline is now false.
     */
    class DowonloadOnlineIcons extends IconDataDownload {
        public DowonloadOnlineIcons(String businessType, String appKey, DataBase db) {
            super(businessType, appKey, db, OnlineProductGalary.this.context);
        }

        @Override
        public void close() {
            isOnline = false;
            new DowloadIconTask(OnlineProductGalary.this.db).execute();
        }

    }

    class DowloadIconTask extends IconDownload {

        public DowloadIconTask(DataBase db) {
            super(db, OnlineProductGalary.this.context);
        }

        /**
         * Pops only when not online. Exceptions are ignored, for example when the fragment is
         * detached and has no fragment manager.
         */
        @Override
        public void close() {

            if (!isOnline) {
                try {
                    getFragmentManager().popBackStack();
                } catch (Exception e) {
                }
            }
        }
    }

}
