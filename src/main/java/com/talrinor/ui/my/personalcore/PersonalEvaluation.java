/*
 * Lists the logged-in user's received comments page by page in a pull-to-refresh list. updateNet
 * resets the list and loads page 1. Each pull loads the next page while fewer items are held than
 * the server's total, and each response updates total and page, extends listDatas and rebinds the
 * adapter. The handler ends the refresh animation when a request finishes. flag is set by the
 * opening screen and decides whether back returns to PersonalData or PersonalDataUpdate.
 */
package com.talrinor.ui.my.personalcore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.adatper.PersonalEvaluationAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblUserCommentBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 个人评价页面
 */
public class PersonalEvaluation extends BaseFragment implements TitleNavigate.NavigateListener {
    private static PersonalEvaluation instance;

    /**
     * Single shared instance, so listDatas survives between visits; updateNet clears it for that
     * reason.
     */
    public static PersonalEvaluation getInstance() {
        if (instance == null) {
            instance = new PersonalEvaluation();
        }
        return instance;
    }

    private IFragmentChange mFragmentChange;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mFragmentChange = (IFragmentChange) activity;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentChange = null;
    }

    private TitleNavigate titleNavigate;
    private PullToRefreshListView recyclerView;
    private PersonalEvaluationAdapter adapter;
    public List<TblUserCommentBean> listDatas;
    public List<TblUserCommentBean> tempList;

    /**
     * Last page number reported by the server; the next pull requests page + 1.
     */
    private int page = 1;
    private int pagesize = 10;
    // 评价信息的总条数
    private int total = 0;
    private int flag = 6679;

    @Override
    public void updateNet(Bundle bundle) {
        super.updateNet(bundle);
        // getInt returns 0 when the key is absent, and any value other than 6679 makes back go to
        // PersonalDataUpdate.
        if (null != bundle)
            flag = bundle.getInt("flag");
        // Cleared rather than set to null, so the page-1 response is appended to the empty list;
        // page 1 is requested directly, ignoring the stored page.
        if (null != listDatas)
            listDatas.clear();
        getPersonalEva(1, pagesize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_personal_evaluation, null);
        titleNavigate = (TitleNavigate) findViewById(R.id.title_navigate);
        recyclerView = (PullToRefreshListView) findViewById(R.id.recyclerView);

        return view;
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleNavigate.setNavigateListener(this);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example with total 23 and pagesize 10: pulls fetch page 2 (20 items), then page
                // 3 (23 items), and the next pull shows the all-loaded message. Branches that send
                // no request stop the spinner themselves.
                if (null == listDatas) {
                    handler.sendEmptyMessage(0);
                } else if (listDatas.size() < total) {
                    getPersonalEva(page + 1, pagesize);
                } else {
                    showInfo(R.string.load_all);
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        titleNavigate.setMiddleText("查看评价");
        adapter = new PersonalEvaluationAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void navigateOnClick(View view) {
        if (titleNavigate.getLeftView() == view) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("update", false);
            // Sends update=false so PersonalData does not refetch; flag 6679 returns there, and
            // any other value goes to PersonalDataUpdate.
            mFragmentChange.setId(flag == 6679 ? PersonalData.class.getName() : PersonalDataUpdate.class
                    .getName(), bundle);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            recyclerView.onRefreshComplete();
        }
    };

    private void getPersonalEva(int page, int pagesize) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pagesize", pagesize);
        // 查登录的手机号
        params.put("userPhoneNumber", UEApp.getApp().getUserName());

        UEHttpClient.postA("appclient/usrInfo!viewUsrCommentInfo.action", params, new DefaultJsonResponseHandler() {

            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                super.onResult(statusCode, dataBean);
                // total and page are taken from the server response, not from the values
                // requested.
                total = dataBean.getTotal();
                PersonalEvaluation.this.page = dataBean.getPage();
                Gson gson = new Gson();
                Type lt = new TypeToken<List<TblUserCommentBean>>() {
                }.getType();
                // The first response after creation becomes the list object itself, and later
                // responses are appended to it.
                if (null == listDatas)
                    listDatas = gson.fromJson(dataBean.getContent(), lt);
                else {
                    tempList = gson.fromJson(dataBean.getContent(), lt);
                    listDatas.addAll(tempList);
                }
                adapter.setData(listDatas);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showInfo(errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs once the request ends, after either onResult or onError, so the pull
                // spinner stops in both cases.
                handler.sendEmptyMessage(0);
            }
        });
    }
}
