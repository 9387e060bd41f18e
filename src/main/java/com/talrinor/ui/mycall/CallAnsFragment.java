/*
 * Shows a paged, pull-to-refresh list of answered calls fetched by POST, turns each JSON row into
 * a CalloutForShowBean and hands the list to a CallOutAdapter. The fields total, page, maxPage and
 * listBeans are shared by every load. A pull from the start or a returning detail screen reloads
 * everything held. A pull from the end appends the next page. Row taps and adapter button
 * callbacks open detail screens chosen by order status, and a RESULT_OK from those screens reloads
 * the list. The adapter is created in initData and must exist before any response arrives, since
 * every successful response ends in adapter.setData.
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
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.adatper.CallOutAdapter;
import com.talrinor.bean.CalloutForShowBean;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.interfaces.BtnOnClickListenter;
import com.talrinor.interfaces.CallInNumInterface;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.dialog.EvaluationDialog;
import com.talrinor.ui.housebuyorsell.hsinfo.UsrInfoForHouseActivity;
import com.talrinor.ui.mycall.hsinfo.ConfirmSeeHouse;
import com.talrinor.ui.mycall.hsinfo.LastConfirmSeeHouse;
import com.talrinor.ui.mycall.hsinfo.ModifyReservations;
import com.talrinor.ui.mycall.hsinfo.RentSoundDetailFragment;
import com.talrinor.ui.mycall.hsinfo.Reservations;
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

public class CallAnsFragment extends BaseFragment implements BtnOnClickListenter {

    /**
     * Single shared fragment returned by both getInstance methods; whichever method runs first
     * decides whether a CallInNumInterface is attached.
     */
    private static CallAnsFragment instance;
    private PullToRefreshListView callListView;
    private ListView listView;
    private CallOutAdapter adapter;
    private int total = 0;// 数据总条数
    private int page = 1;// 数据页码
    private int pageSize = 10;// 每页数据条数
    /**
     * Stays -1 until the first load-more response computes it; after that it is never recomputed,
     * even if total changes.
     */
    private int maxPage = -1;// 数据总页数

    private CallInNumInterface mCallInNumInterface;
    /**
     * Holds the rows in display order and is passed as-is to the adapter, so adapter positions
     * index straight into it.
     */
    private List<CalloutForShowBean> listBeans = new ArrayList<CalloutForShowBean>();


    /**
     * Ends the pull-to-refresh indicator on the main thread; messages come from each request's
     * onFinish and from a load-more pull when nothing is left to fetch.
     */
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

    public static CallAnsFragment getInstance(CallInNumInterface mCallInNumInterface) {
        // A later call with a different interface returns the existing instance and ignores the
        // argument.
        if (instance == null) {
            instance = new CallAnsFragment(mCallInNumInterface);
        }
        return instance;
    }

    public static CallAnsFragment getInstance() {
        if (instance == null) {
            instance = new CallAnsFragment();
        }
        return instance;
    }

    public CallAnsFragment() {
    }

    public CallAnsFragment(CallInNumInterface mCallInNumInterface) {
        this.mCallInNumInterface = mCallInNumInterface;
    }

    @Override
    public void updateNet() {
        super.updateNet();
        // Notifies the listener before the reload; with no listener only the data is refreshed.
        if (mCallInNumInterface != null) {
            mCallInNumInterface.typeCallIn(6692);
        }
        // Resets to the first page and replaces the list, so any rows loaded by load-more are
        // dropped.
        page = 1;
        getServerData(page, pageSize, true);
    }

    /**
     * 数据重新加载
     */
    private void DataRest() {
        // Reloads from page 1 with a page size large enough to cover every row held, so rows added
        // by load-more stay visible; for example 23 held rows request size 23, while 4 held rows
        // still request the minimum of 10.
        getServerData(1, listBeans.size() < pageSize ? pageSize : listBeans.size(), true);
    }

    /**
     * 评价后重新加载数据
     */
    public void EvaluationResult() {
        // Same notify-then-reload sequence as a RESULT_OK in onActivityResult.
        if (mCallInNumInterface!=null){
            mCallInNumInterface.typeCallIn(6692);
        }
        DataRest();
    }


    @Override
    protected void initView() {
        super.initView();
        callListView = (PullToRefreshListView) view.findViewById(R.id.callLists);
        listView = callListView.getRefreshableView();
        // BOTH enables pulling from the start (reload) and from the end (load more), which
        // onRefresh tells apart by getCurrentMode.
        callListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void initListener() {
        super.initListener();
        callListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With nothing loaded, the first page is fetched in append mode, so page and
                // maxPage come from the response.
                if (listBeans == null || listBeans.size() == 0) {
                    getServerData(1, pageSize, false);
                } else {
                    //刷新操作，或者加载更多操作
                    if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                        getServerData(1, listBeans.size() < pageSize ? pageSize : listBeans.size(), true);
                    } else {
                        // Load-more runs only while fewer rows are held than the server's total;
                        // otherwise no request is made, so the handler must end the indicator
                        // itself.
                        if (listBeans.size() < total) {
                            getServerData(page + 1, pageSize, false);
                        } else {
                            showInfo(R.string.load_all);
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //根据不同状态跳转到不同页面
                CalloutForShowBean bean = listBeans.get(position - 1);
                bean.getCallForShowBean();
                Bundle bundle = new Bundle();
                bundle.putParcelable("callBean", bean);
                // Status codes select the detail fragment; any other status opens nothing.
                if ("00".equals(bean.getOrderStatus())) {
                    bundle.putString("fragment_name", Reservations.class.getName());
                    startActivityForResult(6671, UEMyCallHouseSourceInfo.class, bundle);
                } else if ("10".equals(bean.getOrderStatus())) {
                    bundle.putString("fragment_name", LastConfirmSeeHouse.class.getName());
                    startActivityForResult(6671, UEMyCallHouseSourceInfo.class, bundle);
                } else if ("11".equals(bean.getOrderStatus())) {
                    bundle.putString("fragment_name", ModifyReservations.class.getName());
                    startActivityForResult(6671, UEMyCallHouseSourceInfo.class, bundle);
                } else if ("20".equals(bean.getOrderStatus())) {
                    bundle.putString("fragment_name", ConfirmSeeHouse.class.getName());
                    startActivityForResult(6671, UEMyCallHouseSourceInfo.class, bundle);
                } else if ("21".equals(bean.getOrderStatus())) {
                    bundle.putString("fragment_name", LastConfirmSeeHouse.class.getName());
                    startActivityForResult(6671, UEMyCallHouseSourceInfo.class, bundle);
                }

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Passes this fragment as the button listener, so row button taps arrive in
        // onClickListener(boolean, int, int).
        adapter = new CallOutAdapter(activity, 6693, this);
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent; callListView is looked up here and again in
        // initView.
        view = inflater.inflate(R.layout.fragment_call_out, null);
        callListView = (PullToRefreshListView) view
                .findViewById(R.id.callLists);
        return view;
    }


    /**
     * Posts a paged request. With refresh true the result replaces listBeans and page is worked
     * out from the rows held after it; with refresh false rows are appended and page is taken from
     * the response.
     */
    private void getServerData(final int pages, final int pageCount, final boolean refresh) {
        RequestParams params = new RequestParams();
        // Sends the page number and page size as form fields; a reload asks for page 1 with a page
        // size covering every row held.
        params.put("page", pages);
        params.put("pagesize", pageCount);
        UEHttpClient.postA("appclient/mycallout!getPagedMyAnswerCall.action", params,
                new DefaultJsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        showInfo(R.string.net_error);
                        AppLog.e(responseString);
                    }

                    @Override
                    public void onResult(int statusCode, DataBean dataBean) {
                        super.onResult(statusCode, dataBean);
                        // total is updated on every response and is what onRefresh compares
                        // against to decide whether more rows exist.
                        total = dataBean.getTotal();
                        // Refresh responses set page from the rows held after them, so a later
                        // load-more continues after the reloaded range.
                        if (!refresh) {
                            page = dataBean.getPage();
                            if (maxPage == -1) {
                                // Ceiling of total divided by pageSize: total 23 gives 23 / 10 + 1
                                // = 3 pages, total 20 gives exactly 2.
                                if (total % pageSize != 0) {// 判断是否有余数
                                    maxPage = (total / pageSize) + 1;
                                } else {
                                    maxPage = total / pageSize;
                                }

                                // The clamp runs only in the same pass that first computes
                                // maxPage.
                                if (page > maxPage) {
                                    page = maxPage;
                                }
                            }
                        }


                        String string = dataBean.getContent().toString();
                        try {
                            // If the content is not a valid JSON array, this throws before the
                            // clear below, so a reload keeps the old rows.
                            JSONArray jan = new JSONArray(string);
                            int size = jan.length();

                            if (refresh) {
                                listBeans.clear();
                            }

                            JSONObject obj;
                            // When appending, skips the response rows already held beyond the last
                            // full page. After a reload of 23 rows page becomes 2, so load-more
                            // asks for page 3 of size 10, and start = max(0, 23 - 2 * 10) = 3
                            // skips rows 21 to 23 and appends 7 new ones.
                            int start = refresh ? 0 : Math.max(0, listBeans.size() - (pages - 1) * pageCount);
                            for (int i = start; i < size; i++) {
                                CalloutForShowBean bean = new CalloutForShowBean();
                                obj = jan.getJSONObject(i);
                                String beanType = obj.optString("beanType");
                                bean.setBeanType(beanType);
                                bean.setId(obj.optLong("id"));
                                // getString throws JSONException for a missing key, which ends the
                                // loop in the catch; rows added before that stay in the list,
                                // while optString and optLong fields fall back to defaults.
                                bean.setSysNumber(obj.getString("sysNumber"));
                                bean.setFkCallinId(obj.optLong("fkCallinId"));
                                bean.setFkCallinSysNumber(obj.getString("fkCallinSysNumber"));
                                bean.setAnsweroutUser(obj.optString("answeroutUser"));
                                bean.setAnsweroutTime(obj.getString("answeroutTime"));
                                bean.setAnswerinUser(obj.getString("answerinUser"));
                                bean.setType(obj.getString("type"));
                                bean.setCommentStatus(obj.getString("commentStatus"));
                                bean.setComplaintStatus(obj.getString("complaintStatus"));
                                bean.setUserFirst(obj.getString("userFirst"));
                                bean.setUserFirstPhone(obj.getString("userFirstPhone"));
                                bean.setUserSecond(obj.getString("userSecond"));
                                bean.setUserSecondPhone(obj.getString("userSecondPhone"));
                                bean.setOrderStatus(obj.getString("orderStatus"));
                                JSONObject callObject = null;
                                // beanType picks which nested object holds the house details. All
                                // four kinds are parsed into SaleHouseForShowBean, and any other
                                // type leaves the nested bean unset.
                                if ("00".equals(beanType)) {
                                    callObject = obj.getJSONObject("buyCalloutForShow");
                                } else if ("01".equals(beanType)) {
                                    callObject = obj.getJSONObject("saleHouseForShow");
                                } else if ("02".equals(beanType)) {
                                    callObject = obj.getJSONObject("hireCalloutForShow");
                                } else if ("03".equals(beanType)) {
                                    callObject = obj.getJSONObject("rentingHousesForShow");
                                }
                                if (callObject != null) {
                                    Gson gson = new Gson();
                                    SaleHouseForShowBean mBean = gson.fromJson(callObject.toString(), SaleHouseForShowBean.class);
                                    bean.setCallForShowBean(mBean);
                                }
                                listBeans.add(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // After a reload, page is the count of full pages held: 23 rows give 2,
                        // and 4 rows give 0, so the next load-more asks for page 1 and skips its
                        // first 4 rows.
                        if (refresh) {
                            page = listBeans.size() / pageSize;
                        }
                        // Runs even after a parse error, so the adapter shows whatever rows were
                        // added before it.
                        adapter.setData(listBeans);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        showInfo(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish posts the message that ends the refresh indicator; an empty
                        // message with what 0 is enough because the handler ignores message
                        // contents.
                        handler.sendEmptyMessage(0);
                    }

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only 6670 and 6671 with RESULT_OK trigger a reload.
            switch (requestCode) {
                case 6670:
                case 6671:
                    // Both request codes lead to the same notify-and-reload, so either can be used
                    // by the detail screens opened from this list.
                    if (mCallInNumInterface!=null){
                        mCallInNumInterface.typeCallIn(6692);
                    }
                    DataRest();
                    break;
            }
        }
    }

    @Override
    public void onClickListener(boolean left, int position, int flag) {
        // flag 0 handles the evaluation and order buttons, and flag 1 handles the house-detail and
        // publisher buttons; positions come from the adapter and are used without the offset that
        // onItemClick applies.
        if (flag == 0) {
            if (left) {
                // The dialog receives the row bean and the same 6693 value the adapter was built
                // with.
                EvaluationDialog dialog = new EvaluationDialog(activity, left, listBeans.get(position), 6693);
                dialog.show();
            } else {
                CalloutForShowBean bean = listBeans.get(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("callBean", bean);
                if ("00".equals(bean.getOrderStatus())) {
                    bundle.putString("fragment_name", Reservations.class.getName());
                    // Status 00 opens Reservations under request code 6670, while the other
                    // statuses use 6671; both reload on RESULT_OK.
                    startActivityForResult(6670, UEMyCallHouseSourceInfo.class, bundle);
                } else if ("10".equals(bean.getOrderStatus())) {
                    bundle.putString("fragment_name", LastConfirmSeeHouse.class.getName());
                    startActivityForResult(6671, UEMyCallHouseSourceInfo.class, bundle);
                } else if ("20".equals(bean.getOrderStatus())) {
                    bundle.putString("fragment_name", ConfirmSeeHouse.class.getName());
                    startActivityForResult(6671, UEMyCallHouseSourceInfo.class, bundle);
                } else if ("11".equals(bean.getOrderStatus())) {
                    bundle.putString("fragment_name", ModifyReservations.class.getName());
                    startActivityForResult(6671, UEMyCallHouseSourceInfo.class, bundle);
                } else if ("21".equals(bean.getOrderStatus())) {
                    bundle.putString("fragment_name", LastConfirmSeeHouse.class.getName());
                    startActivityForResult(6671, UEMyCallHouseSourceInfo.class, bundle);
                }
            }
        } else if (flag == 1) {
            CalloutForShowBean bean = listBeans.get(position);
            SaleHouseForShowBean mShowBean = bean.getCallForShowBean();
            // Opened with startActivity rather than for a result, so returning from either screen
            // here does not reload the list.
            if (left) {// 租房跳转
                Bundle bundle = new Bundle();
                bundle.putParcelable("callBean", listBeans.get(position));
                bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
                startActivity(UEMyCallHouseSourceInfo.class, bundle, false);
            } else {// 发布人信息跳转
                Bundle bundle = new Bundle();
                // Passes the publisher's phone from the nested house bean that getServerData
                // filled in from the row's beanType.
                bundle.putString("calloutUser", mShowBean.getReleaseUserPhone());
                startActivity(UsrInfoForHouseActivity.class, bundle, false);
            }
        }
    }

    @Override
    public void onClickListener(String url, RequestParams params, int position) {

    }
}
