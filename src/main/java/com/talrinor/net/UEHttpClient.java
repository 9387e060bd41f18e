/*
 * Wraps one shared MultiFileAsyncHttpClient with static methods. get and both postA variants
 * prefix the given path with BASE_URL, while post, postB and getA send the url exactly as given.
 * postA also attaches the app's current user name as a "phonenumber" parameter when one is set.
 * The second postA additionally sends a file list under an image name. Every response is handed to
 * a DefaultJsonResponseHandler.
 */
package com.talrinor.net;

import android.content.Context;

import com.loopj.android.http.MultiFileAsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.talrinor.UEApp;
import com.talrinor.utils.AppLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class UEHttpClient {
    private static final String BASE_URL = "https://api.example:8080/housems/";
    /**
     * Shared by every method here, so any setting changed on it affects all later requests.
     */
    public static MultiFileAsyncHttpClient client = new MultiFileAsyncHttpClient();

	static {
		// Runs once when the class loads; the timeout is 30000 ms, that is, 30 seconds.
		client.setTimeout(30000);
	}

	public static void get(String url, RequestParams params,DefaultJsonResponseHandler responseHandler) {
		client.get(getAbsUrl(url), params, responseHandler);
	}

	public static void post(Context context,String url, String data,DefaultJsonResponseHandler responseHandler) {
		StringEntity entity = null;
		// When data is null, or the UTF-8 encoding throws, entity stays null and the post is sent
		// without a body.
		if (data != null)
            try {
                entity = new StringEntity(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
		client.post(context,url, entity, "application/json", responseHandler);
	}
	
	public static void postA(String url, RequestParams params,DefaultJsonResponseHandler responseHandler){
		AppLog.e(getAbsUrl(url));
		// Three cases: with null params and a user name, a new parameter set holding only
		// phonenumber is sent. With non-null params, phonenumber is added only when a name exists.
		// With null params and no name, null params are passed straight through.
		if(params == null && UEApp.getApp().getUserName()!=null){

			RequestParams p = new RequestParams();
			p.put("phonenumber", UEApp.getApp().getUserName());
			AppLog.e(UEApp.getApp().getUserName());
			AppLog.e(getAbsUrl(url));
			client.post(getAbsUrl(url),p,responseHandler);
		}else{
			if(UEApp.getApp().getUserName()!=null){
				params.put("phonenumber", UEApp.getApp().getUserName());
			}
			client.post(getAbsUrl(url),params,responseHandler);
		}
	}
	
	public static void postA(String url, RequestParams params,List<File> fileList, String imageName,DefaultJsonResponseHandler responseHandler){
		AppLog.e(getAbsUrl(url));
		// Follows the same three cases as the plain postA, and the files and image name go with
		// the request in each case.
		if(params == null && UEApp.getApp().getUserName()!=null){

			RequestParams p = new RequestParams();
			p.put("phonenumber", UEApp.getApp().getUserName());
			client.post(getAbsUrl(url),p,fileList,imageName,responseHandler);
		}else{
			if(UEApp.getApp().getUserName()!=null){
				params.put("phonenumber", UEApp.getApp().getUserName());
			}
			client.post(getAbsUrl(url),params,fileList,imageName,responseHandler);
		}
	}

	public static void postB(String url, RequestParams params,DefaultJsonResponseHandler responseHandler){
		client.post(url,params,responseHandler);
	}
	
	public static void getA(String url, RequestParams params,DefaultJsonResponseHandler responseHandler) {
		client.get(url, params, responseHandler);
	}

	/**
	 * Plain string concatenation with no slash handling, so the relative path is appended directly
	 * after BASE_URL's trailing slash.
	 */
	public static String getAbsUrl(String relativeUrl) {
		return BASE_URL + relativeUrl;
	}
}
