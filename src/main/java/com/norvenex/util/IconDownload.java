/*
 * Downloads every product icon that the database lists as pending into the app's icon directory
 * and records each stored file's path. onPreExecute ensures the directory exists, doInBackground
 * runs download on a worker thread, and onPostExecute calls the subclass's close on the main
 * thread. Icons are fetched one after another, and a failure on one does not stop the rest.
 */
package com.norvenex.util;

import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.adapter.ProductIcon;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public abstract class IconDownload extends AsyncTask<String, String, Void> {
    private DataBase database;
    private Context context;
    /**
     * Holds the target path of the icon currently being written; reassigned on each loop pass.
     */
    private String pth;

    public IconDownload(DataBase db, Context c) {
        database = db;
        context = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Utility.Create_ICON_DIR(context);
    }

    @Override
    protected Void doInBackground(String... aurl) {
        download();
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        close();
    }

    public abstract void close();

    public void download() {
        List<ProductIcon> dmyList = new ArrayList<ProductIcon>();
        dmyList = database.getIconList(SalesPay.ICON_PENDING, 0);

        for (ProductIcon i : dmyList) {
            String spath = i.url;
            System.out.println("image download" + spath);
            String fileName = i.iconId;
            // The local file is named by the icon id, so a second download of the same id
            // overwrites the earlier file.
            pth = Utility.Create_ICON_DIR(context).getAbsolutePath() + "/" + fileName;
            try {
                URL url = new URL(spath);
                URLConnection connection = url.openConnection();
                connection.connect();
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(pth);
                byte data[] = new byte[1024];

                int bytesInBuffer;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((bytesInBuffer = input.read(data)) != -1) {
                    output.write(data, 0, bytesInBuffer);
                }
                output.flush();
                output.close();
                input.close();

                // The status changes only after the whole file is written; any exception skips
                // this, so that icon keeps its earlier status.
                database.ubdateIconStatus(i.iconId, SalesPay.ICON_DOWNLOADED, pth);
            } catch (Exception e) {
            }
        }
    }
}
