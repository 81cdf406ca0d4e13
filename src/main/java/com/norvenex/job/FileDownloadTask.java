/*
 * Downloads each DownlodFile url into the directory that Utility.Create_ICON_DIR returns, on an
 * AsyncTask worker thread. Once the loop finishes, the subclass's update runs on the UI thread.
 * Each entry's path is set to its destination whether or not the transfer succeeds. No per-file
 * callback exists, and failures are only logged.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.adapter.DownlodFile;
import com.norvenex.util.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public abstract class FileDownloadTask extends AsyncTask<String, String, Void> {

    Context context;
    protected List<DownlodFile> fileList;

    public FileDownloadTask(Context context, List<DownlodFile> fileList) {
        this.context = context;
        this.fileList = fileList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Utility.Create_ICON_DIR(context);

    }

    @Override
    protected Void doInBackground(String... params) {
        download();

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        update();
    }


    public void download(){
        for (int i = 0; i < fileList.size(); i++)
        {
            String url = fileList.get(i).url;

            System.out.println("ttttt download" + url);
            String file_name = fileList.get(i).file_name;
            // The directory is fetched again for every entry. Its absolute path, plus "/" and
            // file_name, forms the destination.
            File baseDir = Utility.Create_ICON_DIR(context);
            String destinationFile = baseDir.getAbsolutePath() + "/" +  file_name;

            fileList.get(i).path = destinationFile;

            try {
                // Rejects names that resolve outside baseDir, such as "../a.png". The thrown
                // IOException lands in the catch, and the next entry is tried.
                if (!isInsideFolder(baseDir, new File(destinationFile))) {
                    throw new IOException("File name outside download folder: " + file_name);
                }
                URL u = new URL(url);
                URLConnection conection = u.openConnection();
                conection.connect();

                InputStream input = new BufferedInputStream(u.openStream());
                OutputStream output = new FileOutputStream(destinationFile);

                byte data[] = new byte[1024];
                int count;

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                // Every exception, including a rejected file name, logs the same two messages, so
                // the log does not tell which file failed or why.
                Log.i("App errer", "Internet down");
                Log.e("YourApp", "Well that didn't work out so well...");
            }
        }
    }

    /**
     * Canonical paths resolve ".." and links. Appending the separator stops "/x/icons2/f" from
     * matching base "/x/icons".
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    public abstract void update();

}
