/*
 * A fragment showing the ad account balance and a paged list of trade summaries, loaded ten at a
 * time by pulling up at the end of the list. updateNet resets paging and fires two independent
 * requests, one for the balance and one for page 1; total and page then follow the list responses.
 * Tapping a row opens AdvPayoutDetail with that row's trade date, and the title bar's right button
 * opens AdverPayCenter with the last known balance. A Handler ends the pull-to-refresh indicator
 * after each list request and when everything is already loaded.
 */
package com.talrinor.ui.my.personalcore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.adatper.AdvAccountAdapter;
import com.talrinor.bean.AdvAccount;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblTradeSummaryBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.utils.AppLog;
import com.talrinor.utils.UEConstant;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 广告账户
 * 
 */

public class AdverAccount extends BaseFragment implements TitleNavigate.NavigateListener {

    private static AdverAccount instance;
    private IFragmentChange mFragmentChange;
    @ViewInject(R.id.title_navigate)
    private TitleNavigate titleNavigate;
    @ViewInject(R.id.adverAccoutsList)
    private PullToRefreshListView adverAccoutList;
    @ViewInject(R.id.accountMoney)
    private TextView accountMoney;
    /**
     * Last balance from the server; 0 until the first balance response, and passed to the pay
     * center as is.
     */
    private double accountMoneyNum;
    /**
     * The list the adapter displays; it is cleared in place and appended to rather than replaced,
     * once it exists.
     */
    private List<TblTradeSummaryBean> listTradeSummaryBeans;
    private AdvAccountAdapter adapter;
    private ListView listView;
    /**
     * Total record count reported by the server, compared with the loaded count to decide whether
     * more pages exist.
     */
    private int total = 0;
    /**
     * Last page number reported by the server; the next pull asks for page + 1.
     */
    private int page = 1;
    private int pageSize = 10;

    public static AdverAccount getInstance() {
        if (instance == null) {
            instance = new AdverAccount();
        }
        return instance;
    }

    @Override
    protected void initView() {
        super.initView();
        // The refreshable view is the inner ListView, which gets the top layout as a header; the
        // click handler treats positions 0 and 1 as non-data rows.
        listView = adverAccoutList.getRefreshableView();
        LinearLayout topLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_advaccount, null);
        listView.addHeaderView(topLayout);
        // Only a pull at the end of the list triggers a refresh, and here that refresh loads the
        // next page.
        adverAccoutList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    public void updateNet(Bundle bundle) {
        super.updateNet(bundle);
        // Paging restarts at 1 and the existing list is emptied in place, so the page-1 response
        // is appended to the same object the adapter already holds.
        page = 1;
        if (listTradeSummaryBeans != null) {
            listTradeSummaryBeans.clear();
        }
        getNetAccount();
        getAdvAccountList(page);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adverAccoutList.onRefreshComplete();
        }
    };

    @Override
    protected void initListener() {
        super.initListener();
        titleNavigate.setNavigateListener(this);
        adverAccoutList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With nothing loaded the current page is requested again. For example, with total
                // 25 and 20 rows loaded after page 2, page 3 is requested; with 25 loaded, a "load
                // all" notice is shown instead.
                if (listTradeSummaryBeans == null || listTradeSummaryBeans.size() == 0) {
                    getAdvAccountList(page);
                } else if (listTradeSummaryBeans.size() < total) {
                    getAdvAccountList(page + 1);
                } else {
                    showInfo(R.string.load_all);
                    // No request is made on this branch, so the refresh indicator has to be ended
                    // here.
                    handler.sendEmptyMessage(0);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks while detached, or on the header rows, are ignored.
                if (mFragmentChange != null && position >= 2) {
                    // Position 2 maps to index 0, the first loaded record.
                    TblTradeSummaryBean bean = listTradeSummaryBeans.get(position - 2);
                    Bundle bundle = new Bundle();
                    bundle.putString("tradeDate", bean.getTradeDate());
                    mFragmentChange.setId(AdvPayoutDetail.class.getName(), bundle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        titleNavigate.setMiddleText("快住账户");
        titleNavigate.setRightText("支付");
        adapter = new AdvAccountAdapter(activity);
        // The adapter goes on the inner ListView, which already has the header added in initView.
        listView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // IFragmentChange.
        mFragmentChange = (IFragmentChange) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentChange = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_adver_account, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void navigateOnClick(View view) {
        if (view == titleNavigate.getLeftView()) {
            // The back button closes the screen through finish rather than switching fragments.
            finish();
        } else if (view == titleNavigate.getRightView()) {
            if (mFragmentChange != null) {
                Bundle bundle = new Bundle();
                // The pay center receives fromType 0 together with the current balance, which is 0
                // if the balance has not loaded yet.
                bundle.putInt("fromType", 0);
                bundle.putDouble("accountMoneyNum", accountMoneyNum);
                mFragmentChange.setId(AdverPayCenter.class.getName(), bundle);
            }
        }
    }

    /**
     * 获得账户余额
     */
    private void getNetAccount() {
        // The balance request sends no parameters.
        UEHttpClient.postA("appclient/advAccount!getAdvAccountLeftAmount.action", null, new DefaultJsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                AppLog.e(responseBody);
                showInfo(R.string.net_error);
            }

            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                super.onResult(statusCode, dataBean);
                // total and page belong to the record list, so this handler leaves them alone.
                Gson gson = new Gson();
                Type listType = new TypeToken<List<AdvAccount>>() {
                }.getType();
                // The content is parsed as a list, and only the first element's leftAmount is
                // used; an empty or null list leaves the earlier balance and its text unchanged.
                List<AdvAccount> listData = gson.fromJson(dataBean.getContent(), listType);
                if (listData != null && listData.size() > 0) {
                    accountMoneyNum = listData.get(0).getLeftAmount();
                    // For a balance of 150, String.valueOf gives "150.0", which is formatted into
                    // UEConstant.accountMoney and rendered as HTML.
                    accountMoney.setText(Html.fromHtml(String.format(UEConstant.accountMoney, String.valueOf(accountMoneyNum))));
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showInfo(errorMsg);
            }

        });
    }

    /**
     * 获得广告账户记录
     * 
     * @param pageNum
     */
    private void getAdvAccountList(int pageNum) {
        RequestParams params = new RequestParams();
        params.put("page", pageNum);
        // The page size goes out under the key "pagesize", fixed at 10 per request.
        params.put("pagesize", pageSize);
        UEHttpClient.postA("appclient/advAccount!getAdvAccountList.action", params, new DefaultJsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                showInfo(R.string.net_error);
            }

            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                super.onResult(statusCode, dataBean);
                Gson gson = new Gson();
                Type listType = new TypeToken<List<TblTradeSummaryBean>>() {
                }.getType();
                // Both counters come from the response rather than the request; asking for page 3
                // leaves page at whatever number the server returns.
                total = dataBean.getTotal();
                page = dataBean.getPage();
                List<TblTradeSummaryBean> temp = gson.fromJson(dataBean.getContent(), listType);
                if (listTradeSummaryBeans == null) {
                    // The first response's list becomes the stored list itself, and later pages
                    // are appended to it, including page 1 after updateNet has cleared it.
                    listTradeSummaryBeans = temp;
                } else {
                    listTradeSummaryBeans.addAll(temp);
                }
                // The adapter is given the same list object on every response, now holding all
                // pages loaded so far.
                adapter.setData(listTradeSummaryBeans);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showInfo(errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull-to-refresh indicator once the request completes, whether it
                // succeeded or failed.
                handler.sendEmptyMessage(0);
            }

        });
    }

}
