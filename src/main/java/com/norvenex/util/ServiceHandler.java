/*
 * Joins the pairs into one form body and passes it, with the url and method, to a new
 * ServiceHandler1 made with null, so nothing is kept between calls. GET and POST only mirror
 * ServiceHandler1's codes.
 */
package com.norvenex.util;

import org.apache.http.NameValuePair;

import java.net.URLEncoder;
import java.util.List;

/**
 * ServiceHandler1 for callers that hold their form as name-value pairs and have no context: the
 * pairs are url-encoded in the given charset (UTF-8 when null) and sent by ServiceHandler1.
 */
public class ServiceHandler {

	public static final int GET = ServiceHandler1.GET;
	public static final int POST = ServiceHandler1.POST;

	public String makeServiceCall(String url, int method, List<NameValuePair> params, String charset) {
		StringBuilder sb = new StringBuilder();
		try {
			for (NameValuePair pair : params) {
				if (sb.length() != 0) {
					sb.append("&");
				}
				String value = pair.getValue() == null ? "" : pair.getValue();
				// Only the value goes through URLEncoder; the name is appended as it is. Pairs
				// ("a","x y") and ("b",null) give "a=x+y&b=" under UTF-8.
				sb.append(pair.getName()).append("=").append(URLEncoder.encode(value, charset == null ? "UTF-8" : charset));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ServiceHandler1(null).makeHttpRequest(url, method, sb.toString());
	}
}
