// Stand-in for the multi-file upload of the patched android-async-http the app was built with:
// adds post(url, params, files, fileKey, handler) to the served 1.4.6 AsyncHttpClient. It lives in
// the library's package to reach SimpleMultipartEntity and RequestParams' parameter list.
package com.loopj.android.http;

import android.content.Context;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.io.File;
import java.util.List;

public class MultiFileAsyncHttpClient extends AsyncHttpClient {

    /**
     * Posts multipart/form-data: every param as a text part, then each file as a part named
     * fileKey, so the server receives the files as one array.
     */
    public RequestHandle post(String url, RequestParams params, List<File> files, String fileKey,
            ResponseHandlerInterface responseHandler) {
        SimpleMultipartEntity entity = new SimpleMultipartEntity(responseHandler);
        for (BasicNameValuePair param : params.getParamsList()) {
            entity.addPartWithCharset(param.getName(), param.getValue(), params.contentEncoding);
        }
        for (File file : files) {
            entity.addPart(fileKey, file);
        }
        return post(null, url, entity, null, responseHandler);
    }

    /**
     * Runs each request in its own context over the client's shared one. In the shared context two
     * requests at once overwrite each other's connection, and one then fails with "Adapter is
     * detached" when the other has released it.
     */
    @Override
    protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
            HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
            Context context) {
        return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                responseHandler, context);
    }
}
