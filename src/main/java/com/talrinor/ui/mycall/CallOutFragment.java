/*
 * Shows the user's outgoing calls as a paged, pull-to-refresh list fetched from the server and
 * lets them act on each entry. Pulling from the start reloads everything already loaded, and
 * pulling from the end appends the next page while fewer than total rows are held. Tapping a row
 * posts it to the server and opens MyCallAgain with request code 6691; a successful return reloads
 * the list. Adapter button callbacks either stop a call, removing its row, or open a detail or
 * user screen. listBeans is shared with the adapter and indexed by adapter position, and handler
 * ends the refresh indicator.
 */
package com.talrinor.ui.mycall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.adatper.CallOutAdapter;
import com.talrinor.bean.CalloutForShowBean;
import com.talrinor.bean.CalloutInfo;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.interfaces.BtnOnClickListenter;
import com.talrinor.interfaces.CallInNumInterface;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.UsrInfoForHouseActivity;
import com.talrinor.ui.mycall.hsinfo.RentSoundDetailFragment;
import com.talrinor.ui.mycall.hsinfo.UEMyCallHouseSourceInfo;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BtnOnClickListenter so the adapter built in initData can report button taps on a row
 * back to this fragment.
 */
public class CallOutFragment extends BaseFragment implements BtnOnClickListenter {
    /**
     * Replaced on every getInstance call, so it refers to the most recently created fragment.
     */
    private static CallOutFragment instance = null;
    private PullToRefreshListView callListView;
    private CallOutAdapter adapter;
    private ListView listView;
    /**
     * Count of all rows on the server, refreshed on every successful load and compared with
     * listBeans.size() to decide whether another page exists.
     */
    private int total = 0;
    /**
     * Last page number taken from an appending load; replacing loads leave it unchanged.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Backing list handed to the adapter by setData; the adapter's button positions index straight
     * into it.
     */
    private List<CalloutForShowBean> listBeans = new ArrayList<CalloutForShowBean>();

    public CallOutFragment() {
    }

    private CallInNumInterface mCallInNumInterface;

    public CallOutFragment(CallInNumInterface mCallInNumInterface) {
        this.mCallInNumInterface = mCallInNumInterface;
    }

    /**
     * Builds a new fragment on each call rather than reusing instance.
     */
    public static CallOutFragment getInstance(CallInNumInterface mCallInNumInterface) {
        instance = new CallOutFragment(mCallInNumInterface);
        return instance;
    }

    @Override
    public void updateNet() {
        super.updateNet();
        // Starts over: page 1 with pageSize rows, clearing whatever was shown.
        page = 1;
        getServerData(page, pageSize, true);
    }

    @Override
    public void updateNet(Bundle bundle) {
        super.updateNet(bundle);
    }

    @Override
    protected void initView() {
        super.initView();
        callListView = (PullToRefreshListView) findViewById(R.id.callLists);
        listView = callListView.getRefreshableView();
        callListView.setMode(PullToRefreshBase.Mode.BOTH);


    }

    @Override
    protected void initListener() {
        super.initListener();
        callListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With nothing loaded, page 1 is fetched in append mode, so page is set from the
                // response.
                if (listBeans == null || listBeans.size() == 0) {
                    getServerData(1, pageSize, false);
                } else {
                    if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                        // Reloads every loaded row in one request, but never fewer than pageSize;
                        // e.g. 23 loaded gives page 1 with 23 rows, 4 loaded gives 10 rows. page
                        // stays as it was, so the next end pull still continues after the last
                        // appended page.
                        getServerData(1, listBeans.size() < pageSize ? pageSize : listBeans.size(), true);
                    } else {
                        // More rows exist only while fewer than total are held; e.g. 20 of 35
                        // loads page + 1.
                        if (listBeans.size() < total) {
                            getServerData(page + 1, pageSize, false);
                        } else {
                            // No request is sent here, so no onFinish will stop the indicator;
                            // message 0 does it instead.
                            showInfo(R.string.load_all);
                            handler.sendEmptyMessage(0);
                        }
                    }
                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // the list view has a header row, so item positions start at 1
                final CalloutForShowBean bean = listBeans.get(pos - 1);
                final SaleHouseForShowBean mShowBean = bean.getCallForShowBean();
                RequestParams bodyParams = new RequestParams();
                // Identifies both the callout record and the listing attached to it.
                bodyParams.put("calloutInfoId", bean.getId());
                bodyParams.put("calloutInfoSysNumber", bean.getSysNumber());
                bodyParams.put("sfkId", mShowBean.getId());
                bodyParams.put("sfkSysNumber", mShowBean.getSysNumber());
                UEHttpClient.postA("appclient/mycallout!doMyCallout.action", bodyParams, new DefaultJsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                        showInfo(R.string.net_error);

                    }

                    @Override
                    public void onResult(int statusCode, DataBean data) {
                        super.onResult(statusCode, data);
                        Gson gson = new Gson();
                        // The response content is read as a list of CalloutInfo and only its first
                        // entry is used; a null or empty list opens nothing.
                        List<CalloutInfo> listTemp = gson.fromJson(data.getContent(),
                                new TypeToken<List<CalloutInfo>>() {
                                }.getType());
                        if (listTemp != null && listTemp.size() > 0) {
                            CalloutInfo cInfo = listTemp.get(0);
                            Bundle bundle = new Bundle();
                            bundle.putLong("calloutInfoId", bean.getId());
                            bundle.putLong("intervalSeconds", cInfo.getIntervalSeconds());
                            bundle.putString("calloutInfoSysNumber", bean.getSysNumber());
                            bundle.putLong("sfkId", mShowBean.getId());
                            bundle.putString("sfkSysNumber", mShowBean.getSysNumber());
                            String type = bean.getBeanType();
                            // Each of the four beanType codes puts a different flag value in the
                            // bundle; any other code puts no flag.
                            if ("00".equals(type)) {
                                bundle.putInt("flag", 6686);
                            } else if ("01".equals(type)) {
                                bundle.putInt("flag", 6687);
                            } else if ("02".equals(type)) {
                                bundle.putInt("flag", 6688);
                            } else if ("03".equals(type)) {
                                bundle.putInt("flag", 6689);
                            }
                            // Only resType "00" gives type 0; every other value, null included,
                            // gives 1.
                            if ("00".equals(mShowBean.getResType())) {
                                bundle.putInt("type", 0);
                            } else {
                                bundle.putInt("type", 1);
                            }
                            // 6691 is the request code handled in onActivityResult.
                            startActivityForResult(6691, MyCallAgain.class, bundle);
                        }
                    }

                    @Override
                    public void onError(String errorStr) {
                        super.onError(errorStr);
                        showInfo(errorStr);
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6691:
                    // After a successful return, the list reloads from page 1 with as many rows as
                    // are currently loaded, but at least pageSize, replacing what is shown.
                    getServerData(1, listBeans.size() < pageSize ? pageSize : listBeans.size(), true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter receives the same 6691 code and this fragment as its button listener.
        adapter = new CallOutAdapter(activity, 6691, this);
        listView.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_call_out, null);
        return view;
    }

    /**
     * 获取呼出的电话找房信息
     * current:当前的页码
     * rows:每页的数量
     */
    private void getServerData(int current, int rows, final boolean flag) {
        RequestParams bodyParams = new RequestParams();
        bodyParams.put("page", current);
        bodyParams.put("pagesize", rows);
        UEHttpClient.postA("appclient/mycallout!getPagedMyCallout.action", bodyParams, new DefaultJsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                showInfo(R.string.net_error);
                AppLog.e(responseBody);

            }

            @Override
            public void onResult(int statusCode, DataBean data) {
                super.onResult(statusCode, data);
                // total is updated on every successful load, whatever flag is.
                CallOutFragment.this.total = data.getTotal();
                if (!flag) {
                    CallOutFragment.this.page = data.getPage();
                }
                String jsonString = data.getContent().toString();
                try {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    int size = jsonArray.length();
                    // The list is cleared only after the content has parsed as a JSON array, so
                    // unparseable content keeps the old rows.
                    if (flag) {
                        listBeans.clear();
                    }
                    for (int j = 0; j < size; j++) {
                        CalloutForShowBean bean = new CalloutForShowBean();
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        String beanType = jsonObject.optString("beanType");
                        bean.setBeanType(beanType);
                        bean.setId(jsonObject.optLong("id"));
                        // sysNumber and calloutTime use getString, which throws JSONException when
                        // missing; the loop then stops, keeping the rows added before it, and the
                        // adapter is still updated below.
                        bean.setSysNumber(jsonObject.getString("sysNumber"));
                        bean.setCalloutUser(jsonObject.optString("calloutUser"));
                        bean.setCalloutTime(jsonObject.getString("calloutTime"));
                        JSONObject callObject = null;
                        // The nested object's key depends on beanType, but all four shapes are
                        // read into SaleHouseForShowBean; an unknown type leaves callForShowBean
                        // unset.
                        if ("00".equals(beanType)) {
                            callObject = (JSONObject) jsonObject.getJSONObject("buyCalloutForShow");
                        } else if ("01".equals(beanType)) {
                            callObject = (JSONObject) jsonObject.getJSONObject("saleHouseForShow");
                        } else if ("02".equals(beanType)) {
                            callObject = (JSONObject) jsonObject.getJSONObject("hireCalloutForShow");
                        } else if ("03".equals(beanType)) {
                            callObject = (JSONObject) jsonObject.getJSONObject("rentingHousesForShow");
                        }
                        if (callObject != null) {
                            Gson mgson = new Gson();
                            SaleHouseForShowBean mBean = mgson.fromJson(callObject.toString(),
                                    SaleHouseForShowBean.class);
                            bean.setCallForShowBean(mBean);
                        }
                        listBeans.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.e(listBeans.size() + "  size  " + total);
                // The adapter is given the same list instance on every load, so later changes to
                // listBeans only show after another setData.
                adapter.setData(listBeans);
            }

            @Override
            public void onError(String errorStr) {
                super.onError(errorStr);
                showInfo(errorStr);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the pull-to-refresh indicator always stops
                // once a request ends.
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onClickListener(String url, RequestParams params, int postion) {
        // The url argument is ignored; the stop endpoint is fixed inside finishCall.
        finishCall(params, postion);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callListView != null) {
                callListView.onRefreshComplete();
            }
        }
    };


    /**
     * On success shows a confirmation, drops the row at postion and pushes the list to the adapter
     * again; total is not decremented, so the next end pull still compares against the old count.
     */
    private void finishCall(RequestParams bodyParams, final int postion) {
        UEHttpClient.postA("appclient/mycallout!stopMyCallout.action", bodyParams, new DefaultJsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                showInfo(R.string.net_error);
            }

            @Override
            public void onResult(int statusCode, DataBean data) {
                super.onResult(statusCode, data);
                showInfo("成功结束呼叫");
                listBeans.remove(postion);
                adapter.setData(listBeans);
            }

            @Override
            public void onError(String errorStr) {
                super.onError(errorStr);
                showInfo(errorStr);
            }
        });
    }

    @Override
    public void onClickListener(boolean flag, final int position, int tag) {
        // position is an index into listBeans as reported by the adapter, with no header offset,
        // unlike onItemClick.
        final CalloutForShowBean bean = listBeans.get(position);
        final SaleHouseForShowBean mShowBean = bean.getCallForShowBean();
        // flag true opens the listing detail screen with the whole callout bean passed as a
        // Parcelable, naming RentSoundDetailFragment as the fragment to show.
        if (flag) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("callBean", listBeans.get(position));
            bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
            startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
        } else {
            Bundle bundle = new Bundle();
            // flag false opens the user info screen, passing the listing's release phone under the
            // key calloutUser.
            bundle.putString("calloutUser", mShowBean.getReleaseUserPhone());
            startActivity(UsrInfoForHouseActivity.class, bundle, false);
        }

    }

}
