/*
 * Runs one image upload as an AsyncTask. Before execute(), the caller sets start and end and may
 * set a progress bar and a label. onPreExecute shows start and onPostExecute shows end, with no
 * steps in between. The background step finds the file, fills an ImageUploadRequest and sends it
 * synchronously through a Retrofit ImageUploadAPI. Only a reply whose status is SUCCESS and whose
 * result Status is 1 counts as uploaded; every other outcome gives null and then result(false,
 * ...).
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvenex.adapter.ProductIcon;
import com.norvenex.api.BaseController;
import com.norvenex.api.client.ImageUploadAPI;
import com.norvenex.api.model.request.ImageUploadRequest;
import com.norvenex.util.Utility;

import java.io.File;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Uploads one image of the backup to upload_files.php: type 0 a product icon, 1 a customer
 * picture, 2 the receipt header image. result() gets the local icon id, the server's file name
 * (the new icon id) and download url, and the image kind, and the backup progress bar moves over
 * [start, end] meanwhile. The upload is the same for automatic and manual backups (isAuto).
 */
public abstract class CustomerImgUpload extends AsyncTask<String, Integer, String[]> {
    private static final String TAG = "CustomerImgUpload";
    /**
     * The type number indexes this array.
     */
    private static final String[] DATA_TYPES = {"PRODUCT_IMAGE", "CUSTOMER_IMAGE", "HEADER_IMAGE"};

    private Context context;
    private ProductIcon iconData;
    private String key;
    private String dataType;
    private int start, end;
    private ProgressBar mProgress;
    private TextView tv;

    public CustomerImgUpload(Context context, ProductIcon iconData, String key, boolean isAuto, int type) {
        this.context = context;
        this.iconData = iconData;
        this.key = key;
        // The type is clamped into range, so 5 gives HEADER_IMAGE and -1 gives PRODUCT_IMAGE
        // instead of throwing.
        this.dataType = DATA_TYPES[Math.max(0, Math.min(type, 2))];
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setmProgress(ProgressBar mProgress) {
        this.mProgress = mProgress;
    }

    public void setTv(TextView tv) {
        this.tv = tv;
    }

    @Override
    protected void onPreExecute() {
        onProgressUpdate(start);
        super.onPreExecute();
    }

    @Override
    protected String[] doInBackground(String... strings) {
        // The path is tried as given first, then as a name inside the icon directory.
        File file = new File(iconData.path);
        if (!file.exists()) {
            file = new File(Utility.Create_ICON_DIR(context), iconData.path);
        }
        if (!file.exists()) {
            Log.e(TAG, "no file " + iconData.path);
            return null;
        }
        ImageUploadRequest request = new ImageUploadRequest();
        request.setImageFile(file.getAbsolutePath());
        request.setFilName(file.getName());
        request.setUniqueID(iconData.iconId);
        request.setKey(key);
        request.setAction("UPLOAD_FILES");
        request.setDataType(dataType);
        try {
            // The anonymous BaseController is used only for getRetrofit(); its start() does
            // nothing.
            ImageUploadAPI service = new BaseController<Void>() {
                @Override
                public void start(Void requestModel) {
                }
            }.getRetrofit().create(ImageUploadAPI.class);
            // execute() blocks, which is acceptable here because this runs on the AsyncTask's
            // background thread.
            Response<ResponseBody> response = service.uploadImage(request.getImageFile(), request.getFilName(), request.getUniqueID(),
                    request.getUniqueID2(), request.getKey(), request.getAction(), request.getDataType()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JSONObject root = new JSONObject(response.body().string());
            JSONObject result = root.getJSONObject("result");
            // Both the outer status string and the inner Status must agree before the file name
            // and url are returned.
            if (root.getString("status").equals("SUCCESS") && result.getInt("Status") == 1) {
                return new String[]{result.getString("file_name"), result.getString("download_url")};
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Both views are optional; when neither is set, progress is simply not shown.
        if (mProgress != null) {
            mProgress.setProgress(values[0]);
        }
        if (tv != null) {
            // The value is shown as a percent, so 40 appears as "40%"; start and end are therefore
            // expected as percentages.
            tv.setText(values[0] + "%");
        }
    }

    @Override
    protected void onPostExecute(String[] uploaded) {
        super.onPostExecute(uploaded);
        onProgressUpdate(end);
        if (uploaded == null) {
            // On failure the name and url are empty strings, but the icon id and type are still
            // passed so the caller can tell which image failed.
            result(false, iconData.iconId, "", "", dataType);
        } else {
            result(true, iconData.iconId, uploaded[0], uploaded[1], dataType);
        }
    }

    public abstract void result(boolean result, String icon_id, String connection_key, String id, String type);
}
