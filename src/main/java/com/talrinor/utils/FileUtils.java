package com.talrinor.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrinor.UEApp;
import com.talrinor.bean.TblAdvertBean;

import java.util.List;

/**
 * 文件与本地缓存工具: 广告列表缓存, 选取图片的路径
 */
public class FileUtils {

    // Prefs file that holds only the cached advert lists, so removeDataList can clear all of it.
    private static final String CACHE_NAME = "advert_cache";

    private FileUtils() {
    }

    /**
     * 保存广告列表,以JSON形式存放
     */
    public static void setDataList(String key, List<TblAdvertBean> list, Context context) {
        context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(list)).commit();
    }

    /**
     * 读取广告列表,没有缓存时返回null
     */
    public static List<TblAdvertBean> getDataList(String key, Context context) {
        String json = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)
                .getString(key, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<TblAdvertBean>>() {
        }.getType());
    }

    /**
     * 清除广告列表缓存
     */
    public static void removeDataList() {
        UEApp.getApp().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit()
                .clear().commit();
    }

    /**
     * Returns the file path of a picked or captured image. A content uri is looked up in the
     * media store; any other uri, or one the store does not know, gives its own path.
     */
    public static String getPath(Uri uri, Context context) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0 && cursor.moveToFirst() && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

}
