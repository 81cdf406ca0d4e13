/*
 * Sends one HTTP or HTTPS request through HttpURLConnection and returns the response body as one
 * string. Both makeHttpRequest overloads follow the same path. Each picks SSL by looking for
 * "https:" in the URL, then opens and sets up a POST or GET connection. It sends the parameters in
 * the body or the query string, reads the status into respondCode and joins the response lines
 * into respond. The map overload URL-encodes its pairs first, while the string overload sends its
 * text unchanged. The connection, streams and buffers are instance fields that each call reuses,
 * and getRespondCode reports the status stored by the latest call that reached it.
 */
package com.norvenex.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

public class ServiceHandler1 {

	/**
	 * makeHttpRequest builds a request only for these two method codes.
	 */
	public static final int GET = 1;
	public static final int POST = 2;

	/**
	 * Not reset when a request starts, so if a call fails before the status is read, this still
	 * holds the earlier value (0 before any request).
	 */
	int respondCode = 0;

	String charset = "UTF-8";
	String respond = null;

	/**
	 * Both timeouts are in seconds and are multiplied by 1000 for the connection API. For POST the
	 * connect timeout is timeOut minus readTimeOut, 40 - 30 = 10 s by default, so the two add up
	 * to timeOut. GET uses the whole timeOut as its connect timeout and sets no read timeout. If
	 * readTimeOut is set above timeOut, the difference is negative, setConnectTimeout throws, and
	 * the POST call returns "".
	 */
	int timeOut = 40; // total timeout
	int readTimeOut = 30; // read timeout

	Context context; // application context

	public ServiceHandler1(Context context) {

		this.context = context;
	}

	/**
	 * Working state for one request, held on the instance, so two requests running at once on one
	 * instance would overwrite each other's connection and buffers.
	 */
	StringBuilder sbParams;
	String paramsString;
	URL urlObj;
	StringBuilder result;
	HttpURLConnection conn;
	HttpsURLConnection sslConn;
	boolean isSSLConnection;
	DataOutputStream wr;

	public String makeHttpRequest(String url, int method,
			HashMap<String, String> params) {
		// Cleared first so that any failure below returns "" rather than the previous response.
		respond = "";
		// The scheme is chosen by a substring test on the whole URL string, not by parsing the
		// URL.
		if(url.contains("https:")){
			isSSLConnection = true;
		}else{
			isSSLConnection = false;
		}

		try {

			// Joins key=value pairs with "&" in HashMap iteration order, which is unspecified, and
			// i only marks whether a separator is due. Null values become empty, and only values
			// are encoded: {q: "a b", p: null} gives q=a+b&p= (or the pairs in reverse order).
			sbParams = new StringBuilder();
			int i = 0;
			for (String key : params.keySet()) {
				try {
					if (i != 0) {
						sbParams.append("&");
					}
					String value = "";

					if (params.get(key) != null)
						value = params.get(key);

					sbParams.append(key).append("=")
							.append(URLEncoder.encode(value, charset));

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				i++;
			}

				if (isSSLConnection) {

					if (method == POST) {

						urlObj = new URL(url); // create new URL object

						// open connection
						sslConn = (HttpsURLConnection) urlObj.openConnection();
						// setDoOutput(true) has to be set before getOutputStream can carry the
						// request body.
						sslConn.setDoOutput(true);
						sslConn.setRequestMethod("POST");

						sslConn.setRequestProperty("Accept-Charset", charset);

						// set timeouts
						sslConn.setReadTimeout(readTimeOut * 1000);
						sslConn.setConnectTimeout((timeOut - readTimeOut) * 1000);

						// Sets the default hostname verifier and the default SSL socket factory on
						// this connection explicitly.
						sslConn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
						sslConn.setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory
								.getDefault());
						// An AssertionError from connect is printed and execution goes on to
						// getOutputStream, which connects by itself if the connection is not yet
						// open.
						try {
							sslConn.connect();
						}catch (AssertionError ae) {
							ae.printStackTrace();
						}

						paramsString = sbParams.toString(); // get parameters as key=value pairs

						// write parameters to connection
						wr = new DataOutputStream(sslConn.getOutputStream());
						// writeBytes keeps only the low eight bits of each char, which is enough
						// here because URLEncoder output is ASCII.
						wr.writeBytes(paramsString);
						wr.flush();
						wr.close();

					} else if (method == GET) {

						// Only GET puts the parameters into the URL, and an empty map leaves the
						// URL without a "?".
						if (sbParams.length() != 0) {
							url += "?" + sbParams.toString(); // append parameters as query string
						}

						urlObj = new URL(url); // create new URL object

						// open connection
						sslConn = (HttpsURLConnection) urlObj.openConnection();
						sslConn.setDoOutput(false);
						sslConn.setRequestMethod("GET");
						sslConn.setRequestProperty("Accept-Charset", charset);
						sslConn.setConnectTimeout(timeOut * 1000);
						sslConn.connect();
					}
					// Both branches end with the connection in conn, so the reading code below
					// serves HTTP and HTTPS alike.
					conn = sslConn;
				} else {

					if (method == POST) {

						urlObj = new URL(url); // create new URL object

						// open connection
						conn = (HttpURLConnection) urlObj.openConnection();

						conn.setDoOutput(true);
						conn.setRequestMethod("POST");

						conn.setRequestProperty("Accept-Charset", charset);

						// set timeouts
						conn.setReadTimeout(readTimeOut * 1000);
						conn.setConnectTimeout((timeOut - readTimeOut) * 1000);

						conn.connect();

						paramsString = sbParams.toString(); // get parameters as key=value pairs

						// write parameters to connection
						wr = new DataOutputStream(conn.getOutputStream());
						wr.writeBytes(paramsString);
						wr.flush();
						wr.close();

					} else if (method == GET) {

						if (sbParams.length() != 0) {
							url += "?" + sbParams.toString(); // append parameters as query string
						}

						urlObj = new URL(url); // create new URL object

						// open connection
						conn = (HttpURLConnection) urlObj.openConnection();
						conn.setDoOutput(false);
						conn.setRequestMethod("GET");
						conn.setRequestProperty("Accept-Charset", charset);
						conn.setConnectTimeout(timeOut * 1000);
						conn.connect();
					}
				}

				// getResponseCode sends the request if it has not gone yet and waits for the
				// status line. For an error status, getInputStream throws, so the catch leaves
				// respond as "" while respondCode keeps the status.
				respondCode = conn.getResponseCode();

				BufferedInputStream inputStream = new BufferedInputStream(
						conn.getInputStream());

				// InputStreamReader decodes with the platform default charset, and readLine strips
				// line breaks, so a body of several lines comes back joined without them.
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream));

				result = new StringBuilder();

				String line;
				while ((line = bufferedReader.readLine()) != null) {
					result.append(line);
				}

				Log.d("JSON Parser", "result : " + result.toString()); // response
																		// data

				respond = result.toString();

				conn.disconnect();
			

		} catch (SSLException ssl) {
		} catch (Exception e) {
			// SSLException is caught above with no output; any other exception is printed here.
			// Either way the method returns respond, which stays "" unless the whole body was
			// already read.
			e.printStackTrace();

			System.out.println("ttttttt ssl: " + e.getMessage());
		}

		return respond;
	}

	/**
	 * Same flow as the map overload, but params is a ready-made string sent unchanged: after "?"
	 * for GET when non-empty, or as the POST body. It has to be non-null, already URL-encoded and
	 * ASCII, since writeBytes drops the high byte of each char. A null params throws
	 * NullPointerException, which is caught below, and "" is returned.
	 */
	public String makeHttpRequest(String url, int method, String params) {
		respond = "";
		if(url.contains("https:")){
			isSSLConnection = true;
		}else{
			isSSLConnection = false;
		}
		try {

			if (isSSLConnection) {

				if (method == POST) {

					urlObj = new URL(url); // create new URL object

					// open connection
					sslConn = (HttpsURLConnection) urlObj.openConnection();
					sslConn.setDoOutput(true);
					sslConn.setRequestMethod("POST");

					sslConn.setRequestProperty("Accept-Charset", charset);

					// set timeouts
					sslConn.setReadTimeout(readTimeOut * 1000);
					sslConn.setConnectTimeout((timeOut - readTimeOut) * 1000);

					sslConn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

					sslConn.setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory
							.getDefault());
					try {
						sslConn.connect();
					}catch (AssertionError ae) {
						ae.printStackTrace();
					}
					// write parameters to connection
					wr = new DataOutputStream(sslConn.getOutputStream());
					wr.writeBytes(params);
					wr.flush();
					wr.close();

				} else if (method == GET) {

					if (params.length() != 0) {
						url += "?" + params;
					}

					urlObj = new URL(url); // create new URL object

					// open connection
					sslConn = (HttpsURLConnection) urlObj.openConnection();
					sslConn.setDoOutput(false);
					sslConn.setRequestMethod("GET");
					sslConn.setRequestProperty("Accept-Charset", charset);
					sslConn.setConnectTimeout(timeOut * 1000);
					sslConn.connect();
				}
				conn = sslConn;
			} else {
				if (method == POST) {

					urlObj = new URL(url); // create new URL object

					// open connection
					conn = (HttpURLConnection) urlObj.openConnection();

					conn.setDoOutput(true);
					conn.setRequestMethod("POST");

					conn.setRequestProperty("Accept-Charset", charset);

					// set timeouts
					conn.setReadTimeout(readTimeOut * 1000);
					conn.setConnectTimeout((timeOut - readTimeOut) * 1000);

					conn.connect();

					// write parameters to connection
					wr = new DataOutputStream(conn.getOutputStream());
					wr.writeBytes(params);
					wr.flush();
					wr.close();

				} else if (method == GET) {

					if (params.length() != 0) {
						url += "?" + params;
					}

					urlObj = new URL(url); // create new URL object

					// open connection
					conn = (HttpURLConnection) urlObj.openConnection();
					conn.setDoOutput(false);
					conn.setRequestMethod("GET");
					conn.setRequestProperty("Accept-Charset", charset);
					conn.setConnectTimeout(timeOut * 1000);
					conn.connect();
				}
			}

			respondCode = conn.getResponseCode();

			BufferedInputStream inputStream = new BufferedInputStream(
					conn.getInputStream());

			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));

			result = new StringBuilder();

			String line;
			while ((line = bufferedReader.readLine()) != null) {
				result.append(line);
			}

			Log.d("JSON Parser", "result : " + result.toString()); // response
																	// data

			respond = result.toString();

			conn.disconnect();

		} catch (SSLException ssl) {
		} catch (Exception e) {
			e.printStackTrace();

			System.out.println("ttttttt ssl: " + e.getMessage());
		}

		return respond;
	}

	public int getRespondCode() {
		return this.respondCode;
	}

	public int getTimeOut() {
		return timeOut;
	}

	/**
	 * Value in seconds, read by the next makeHttpRequest call.
	 */
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public int getReadTimeOut() {
		return readTimeOut;
	}

	/**
	 * Value in seconds. For POST it also shrinks the connect timeout, which is timeOut minus this
	 * value.
	 */
	public void setReadTimeOut(int readTimeOut) {
		this.readTimeOut = readTimeOut;
	}
}
