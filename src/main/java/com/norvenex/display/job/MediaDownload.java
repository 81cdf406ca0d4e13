/*
 * Fetches media files by URL into the app's image directory, saving each under the last segment of
 * its URL path. It reports completion through DisplayActivity.isDownloadCompleted. onPreExecute
 * clears the flag, doInBackground copies each file in 1 KB chunks, and onPostExecute calls
 * insertAdd before setting the flag back to true.
 */
package com.norvenex.display.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.display.DisplayActivity;
import com.norvenex.display.model.Media;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public abstract class MediaDownload extends AsyncTask<String, String, Void> {
	/**
	 * Path of the file most recently written.
	 */
	String pth;
	DataBase database;
	Context context;

	public MediaDownload(Context context) {
		this.context = context;
		this.database = new DataBase(this.context);
    }//end constructor

	@Override
	protected void onPreExecute()
	{
	    	super.onPreExecute();
		    DisplayActivity.isDownloadCompleted = false;
	}//end method

	@Override
	protected Void doInBackground(String... f_url) {

		ArrayList<Media> mediaArray = new ArrayList<Media>();

		// The directory is prepared before any file is opened for writing.
		Utility.Create_MY_IMAGES_DIR2();

		for (Media media: mediaArray) {
			String url = media.getFill_path();
			String media_ID = "" +media.getId();

			String[] pieces = url.split("/");

			// For a path ending in "media/clip.mp4", the name is "clip.mp4". Two URLs with the
			// same last segment write to the same file, and the later one replaces the earlier.
			String fileName = pieces[pieces.length - 1];
			pth = Utility.MY_IMG_DIR + "/" + fileName;

			try {
				URL mediaUrl = new URL(url);
				URLConnection connection = mediaUrl.openConnection();
				connection.connect();
				// download the file
				InputStream input = new BufferedInputStream(mediaUrl.openStream());
				OutputStream output = new FileOutputStream(pth);

				byte buffer[] = new byte[1024];

				int count;
				while ((count = input.read(buffer)) != -1) {
					output.write(buffer, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();
			} catch (Exception e) {
				Log.i("App errer", "Internet down");
				Log.e("YourApp", "Well that didn't work out so well...");
				Log.e("YourApp", e.getMessage());
			}

		}//end for loop
		return null;
	}//end

	@Override
	protected void onPostExecute(Void v) {
		// insertAdd runs while isDownloadCompleted is still false. It always receives null because
		// doInBackground returns nothing.
		insertAdd(v);
		DisplayActivity.isDownloadCompleted = true;

	}//end method

	public abstract void insertAdd(Void v);

}//end class
