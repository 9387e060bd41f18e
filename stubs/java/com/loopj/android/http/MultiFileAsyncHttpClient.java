// Stand-in for the multi-file upload of the patched android-async-http the app was built with:
// adds post(url, params, files, fileKey, handler) to the served 1.4.6 AsyncHttpClient. It lives in
// the library's package to reach SimpleMultipartEntity and RequestParams' parameter list.
package com.loopj.android.http;

import org.apache.http.message.BasicNameValuePair;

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
}
