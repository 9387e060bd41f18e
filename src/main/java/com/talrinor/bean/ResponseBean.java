/*
 * A read-only envelope for a server reply: a status flag, an error message and the nested
 * DataBean, exposed through getters only.
 */
package com.talrinor.bean;

/**
 * 服务端返回的统一外层结构 {"flag":..,"errorMsg":..,"data":{..}}
 */
public class ResponseBean {

    // 返回标识,成功为 S000/LS00/REG00/CALLERR001
    private String flag;
    // 失败时的提示信息
    private String errorMsg;
    // 返回的数据
    private DataBean data;

    public String getFlag() {
        return flag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public DataBean getData() {
        return data;
    }

}
