/*
 * A fragment that manages the stored campaign images and the campaign duration. When it is created
 * it reads the required image width and height and the display duration from DataBase's MediaX
 * entries, falling back to 1440x700 when no width is stored. It then shows every stored Media row
 * in a grid. The user picks an image from the device gallery, and only an image whose size matches
 * the required resolution exactly is copied into the directory from Utility.Create_ICON_DIR and
 * inserted as a Media row. Deleting removes both the file and the row. Saving, adding and deleting
 * each send a local "refresh" broadcast. onAttach must run before onCreateView, because it sets
 * the context, activity and db that onCreateView uses.
 */
package com.norvenex.fragments.extra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.display.MediaX;
import com.norvenex.display.model.Media;
import com.norvenex.util.DataBase;
import com.norvenex.util.KeyBoad;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.R;

public class CreateCampaign extends Fragment {
    /**
     * Builds the screen, loads the settings and the gallery list, and wires the duration field,
     * the save button and the picker button.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.create_campaign, container, false);

        System.out.println(UserFunction.currentFrag + " CreateCampaign");

        // Create custom toast
        face = Typeface.createFromAsset(this.context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        // The icon font is applied only to the delete button of each grid row.
        faceIcon = Typeface.createFromAsset(this.context.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");
        LayoutInflater inflater2 = activity.getLayoutInflater();
        // The toast view is inflated once and reused by every toast in this class, so each caller
        // sets the text of this shared TextView before showing it.
        layout = inflater2.inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        ProfileData = db.getUserDetails();
        // DECI_PLACE must hold a numeric string, or Integer.valueOf throws here; the value is only
        // passed on to KeyBoad.
        decimalP = Integer.valueOf(ProfileData.get("DECI_PLACE").toString());

        // Width and height are read together, but only the width entry is checked for emptiness.
        // When it is empty, both fall back to 1440x700, so the field defaults of 150x120 are
        // always replaced.
        if(db.getMediaxData(MediaX.WIDTH).length()>0){
            image_with = Integer.valueOf(db.getMediaxData(MediaX.WIDTH));
            img_height = Integer.valueOf(db.getMediaxData(MediaX.HEIGHT));
        }else{
            image_with = 1440;
            img_height = 700;
        }

        // Without a stored duration the field default of 5 is kept and shown in etDuration below.
        if(db.getMediaxData(MediaX.DURATION).length()>0){
            duration = Integer.valueOf(db.getMediaxData(MediaX.DURATION));
        }

        galleryList = db.getAllmedia();

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.imagegallery);
        recyclerView.setHasFixedSize(true);
        adapter = new ImgAdapter();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screen width is converted to dp, and 250 px of padding is also converted to dp and
        // subtracted. For example, 1080 px at density 2.0 gives 540 - 125 = 415 dp, which becomes
        // 2 columns. A screen of 1920 px at density 1.5 gives 1280 - 166.7 ≈ 1113 dp, which
        // becomes 6 columns.
        float pixelDensity = getResources().getDisplayMetrics().density;
        float paddingPx = 250;
        float paddingDp = paddingPx / pixelDensity;
        float margin = metrics.widthPixels/pixelDensity - paddingDp;

        int cols = (int) (margin/170.0);
        // Narrow screens that yield 0 or 1 columns are raised to a minimum of 2.
        if (cols<2){
            cols = 2;
        }

        recyclerView.setLayoutManager(new GridLayoutManager(context, cols));
        recyclerView.setAdapter(adapter);

        btn_local = (Button) rootView.findViewById(R.id.btn_local);
        wapper_no_item = rootView.findViewById(R.id.wapper_no_item);
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_details = (TextView) rootView.findViewById(R.id.tv_details);
        btn_save = (Button) rootView.findViewById(R.id.btn_save);
        etDuration = (EditText) rootView.findViewById(R.id.etDuration);
        etDuration.setText(duration+"");

        btn_local.setTypeface(face);
        tv_title.setTypeface(face); tv_details.setTypeface(face); btn_save.setTypeface(face); etDuration.setTypeface(face);

        // The empty-gallery view is only shown here; addFile hides it after the first successful
        // add.
        if(galleryList.size()==0){
            wapper_no_item.setVisibility(View.VISIBLE);
        }

        // Shows the exact resolution that addFile will demand from picked images.
        tv_details.setText("Image Resolution : "+ image_with+"x"+img_height+" (px)");

        // Each tap (on its up event) opens a fresh KeyBoad. Returning false allows the EditText
        // to handle the event normally as well.
        etDuration.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Each KeyBoad edits etDuration directly and receives decimalP from the
                    // profile.
                    KeyBoad numBoard = new KeyBoad(activity, etDuration, 0, decimalP, getResources().getString(R.string.campaign_duration));
                    numBoard.show();
                    numBoard.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                return false;
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only text that Utility.isNumeric accepts is stored as the new duration;
                // otherwise the stored value stays unchanged and the failure toast is shown.
                if(Utility.isNumeric(etDuration.getText().toString())) {
                    int duration = Integer.valueOf(etDuration.getText().toString());
                    db.addMdiaxData(MediaX.DURATION, duration+"");

                    text.setText(getResources().getString(R.string.toast_campaign_save));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                }else {
                    text.setText(getResources().getString(R.string.toast_campaign_save_fail));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(400000);
                    toast.setView(layout);
                    toast.show();
                }

                // The broadcast is sent after both branches, with an empty path.
                refreshMX();
            }
        });

        btn_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops the picker from being launched twice;
                // onActivityResult enables it again.
                btn_local.setEnabled(false);
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, SELECT_FILE);
                }catch (Exception e){

                }

            }
        });

        return rootView;
    }

    /**
     * Binds galleryList to the grid. After each insert or delete the list is reloaded from the
     * database and notifyDataSetChanged redraws every row.
     */
    class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ViewHolder>{

        public ImgAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_campaign_galary, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The full file is decoded on every bind. A null result, for a missing or undecodable
            // file, shows the no_item drawable instead.
            Bitmap originalImage = BitmapFactory.decodeFile(galleryList.get(position).getFill_path());
            if(originalImage==null){
                holder.img.setImageResource(R.drawable.no_item);
            }else{
                holder.img.setImageBitmap(originalImage);
            }
            holder.btn_delete.setTypeface(faceIcon);

            // The position captured at bind time is what the confirm handler later uses to index
            // galleryList.
            final int finalPosition = position;
            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // The delete button stays disabled while the dialog is open, and both dialog
                    // buttons enable it again.
                    v.setEnabled(false);
                    final Dialog dia = new Dialog(activity);
                    dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dia.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dia.setContentView(R.layout.alert_two);
                    // Because the dialog cannot be cancelled, only the two buttons can close it,
                    // so the delete button is always enabled again.
                    dia.setCancelable(false);

                    TextView tvTitle = (TextView) dia.findViewById(R.id.tvTitle); tvTitle.setTypeface(face); tvTitle.setText(getResources().getString(R.string.alert_delete_media_title));
                    TextView tvBody = (TextView) dia.findViewById(R.id.tvBody); tvBody.setTypeface(face); tvBody.setText(getResources().getString(R.string.alert_media_delete_msg_si));

                    Button btnReturn = (Button) dia.findViewById(R.id.btnReturn33); btnReturn.setTypeface(face); btnReturn.setText(getResources().getString(R.string.btn_cancel_si));
                    btnReturn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View vView) {
                            v.setEnabled(true);
                            dia.cancel();
                        }
                    });

                    Button btnConfirm = (Button) dia.findViewById(R.id.btnConfirm);
                    btnConfirm.setTypeface(face);
                    btnConfirm.setText(getResources().getString(R.string.btn_confirm_si));

                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View vView) {

                            // The refresh broadcast carries this item's path and is sent before
                            // the file and the row are removed.
                            refreshMX(galleryList.get(finalPosition).getFill_path());

                            File fdelete = new File(galleryList.get(finalPosition).getFill_path());
                            if (fdelete.exists()) {
                                fdelete.delete();
                            }

                            // The row is removed by id, and the whole list is then fetched again
                            // so the positions match the database.
                            db.DeleteMedia(galleryList.get(finalPosition).getId());
                            galleryList = db.getAllmedia();
                            adapter.notifyDataSetChanged();

                            v.setEnabled(true);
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

        public class ViewHolder extends RecyclerView.ViewHolder{
            private ImageView img;
            Button btn_delete;

            public ViewHolder(final View view) {
                super(view);
                img = (ImageView) view.findViewById(R.id.img);
                btn_delete = (Button) view.findViewById(R.id.btn_delete);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the result is not OK nothing is added, but the picker button is still enabled again
        // below.
        if (resultCode == getActivity().RESULT_OK) {
            Uri returnUri = data.getData();
            try {
                // The picked content Uri is resolved to a file path through MediaStore. Any
                // exception from resolving or adding the file ends in the invalid-image toast.
                addFile(getRealPathFromURI(returnUri));
            }catch (Exception e){
                text.setText(getResources().getString(R.string.pro_img_msg_invalid));
                text.setTypeface(face);
                Toast toast = new Toast(context);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(400000);
                toast.setView(layout);
                toast.show();
                System.out.println("cccccc"+e.getMessage());
            }

        }

        btn_local.setEnabled(true);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes the file path of the picked image in the caption parameter. The decode both checks
     * that the file is a readable image and gives its size for the exact width and height
     * comparison, so with 1440x700 an image of 1440x701 is rejected.
     */
    public void addFile(final String caption){
        Bitmap originalImage = BitmapFactory.decodeFile(caption);

        if(originalImage==null){
            text.setText(getResources().getString(R.string.pro_img_msg_invalid));
            text.setTypeface(face);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(400000);
            toast.setView(layout);
            toast.show();
        }else if(originalImage.getWidth()==image_with && originalImage.getHeight()==img_height){
            Media media = new Media();
            // The copy is named after the current milliseconds and keeps the original extension.
            // For example, "/x/pic.jpg" becomes "<dir>/<millis>.jpg". A path with no dot makes
            // substring(-1) throw, and the caller turns that into the invalid-image toast.
            String name = System.currentTimeMillis()+"";
            // extension including its leading dot
            String pathFile = caption.substring(caption.lastIndexOf("."));
            String path = Utility.Create_ICON_DIR(context).getAbsolutePath()+"/"+name+pathFile;
            File in = new File(caption);
            File out = new File(path);

            // The empty-path refresh broadcast is sent before the copy and the insert.
            refreshMX();

            try {
                // A failed copy is only printed, and the Media row below is inserted either way.
                copyFile(in, out);
            } catch (IOException e) {
                e.printStackTrace();
            }

            media.setFill_path(path);
            // Every image added here gets the ad id "001" and status 1.
            media.setAd_id("001");
            media.setMedia_status(1);
            db.insertMedia(media);
            galleryList = db.getAllmedia();
            adapter.notifyDataSetChanged();
            wapper_no_item.setVisibility(View.GONE);
        } else {
            text.setText(getResources().getString(R.string.toast_invalid_resolution));
            text.setTypeface(face);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(400000);
            toast.setView(layout);
            toast.show();
        }
    }

    /**
     * Queries only the DATA column for the Uri and reads it from the first row. The cursor is
     * closed in finally even when the query or the read throws, and the exception still reaches
     * the caller.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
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
     * Creates any missing parent directories and the destination file, then transfers the whole
     * source from position 0 through file channels. Opening a FileOutputStream truncates an
     * existing destination, and both channels are closed in finally.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        this.activity= activity;
        this.db = new DataBase(this.context);
        super.onAttach(activity);
    }

    /**
     * Looks up the platform dimension named navigation_bar_height and returns 0 when the lookup
     * gives id 0, meaning not found.
     */
    public int getNavigationBarHeight() {
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Sends the "refresh" action inside the app through LocalBroadcastManager, with an empty
     * "path" extra.
     */
    public void refreshMX(){
        Intent intent = new Intent("refresh");
        intent.putExtra("path", "");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Same action as refreshMX(), but the "path" extra names a specific file; the delete handler
     * passes the path of the image being removed.
     */
    public void refreshMX(String path){
        Intent intent = new Intent("refresh");
        intent.putExtra("path", path);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    ImgAdapter adapter;
    Button btn_local, btn_save;
    View layout, progressView;
    TextView tv_details, text;
    HashMap<String, String> ProfileData;
    /**
     * Always replaced as a whole from db.getAllmedia(), never edited in place.
     */
    private List<Media> galleryList;
    Typeface face, faceIcon;
    EditText etDuration;

    /**
     * Request code used when the gallery picker is started.
     */
    private int SELECT_FILE = 1;
    int image_with = 150;
    int img_height = 120;

    View wapper_no_item;

    View rootView;
    Activity activity;
    Context context;
    /**
     * Used only when no duration is stored; the save button stores a new one.
     */
    private int duration = 5;
    private int decimalP = 2;
    DataBase db;
};
