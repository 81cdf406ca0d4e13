/*
 * Downloads each DownlodFile entry into a given folder on an AsyncTask worker thread, then reports
 * back to a subclass. onPreExecute calls Utility.Create_ICON_DIR on the UI thread, and
 * doInBackground runs download. After the loop ends, onPostExecute calls downloadSuccessAll once.
 * The loop calls downloadSuccess from the worker thread for each file it writes, and it overwrites
 * each entry's path, so the list is shared, mutated state.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;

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

public abstract class FileDownload extends AsyncTask<String, String, Void> {

    private String folder;
    private Context context;
    protected List<DownlodFile> fileList;

    public FileDownload(Context context, List<DownlodFile> fileList,String folder) {
        this.context = context;
        this.fileList = fileList;
        this.folder = folder;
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
        downloadSuccessAll();
    }


    public void download(){
        for (int i = 0; i < fileList.size(); i++)
        {

            String url = fileList.get(i).url;
            String file_name = fileList.get(i).file_name;
            String destinationFile = folder + "/" +  file_name;

            // The path is set before the transfer is tried, so an entry whose download fails still
            // carries its destination path.
            fileList.get(i).path = destinationFile;

            System.out.println("_FileDownload_ " + folder + "  " + url + " " + file_name);

            try {
                // A file_name such as "../x" resolves outside folder, so the thrown IOException
                // skips that entry and the loop moves on.
                if (!isInsideFolder(new File(folder + "/"), new File(destinationFile))) {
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

                downloadSuccess(file_name);

            } catch (Exception e) {
                // Any failure is only printed; the loop continues and downloadSuccess is not
                // called for that file.
                System.out.println("__FileDownload__ " + e.toString());
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The appended separator
     * keeps a sibling such as "/data/dl2/a" from counting as inside "/data/dl".
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    public abstract void downloadSuccess(String fileName);
    public abstract void downloadSuccessAll();

}
