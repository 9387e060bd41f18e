package com.talrinor.bean;

import com.google.gson.JsonElement;

/**
 * 返回数据: content 为实际内容(一般是数组,个别接口是对象), total 为总条数, page 为当前页
 */
public class DataBean {

    // Kept as parsed JSON so that both an array and a single object can arrive here.
    private JsonElement content;
    private int total;
    private int page;

    /**
     * Returns the content as JSON text, ready for gson.fromJson or new JSONArray/JSONObject.
     * Null when the answer has no content.
     */
    public String getContent() {
        if (content == null || content.isJsonNull()) {
            return null;
        }
        return content.toString();
    }

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

}
