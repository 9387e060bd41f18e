/*
 * Shows the user's 收款账号 list in a RecyclerView and keeps it in step with the server. updateNet
 * stores the pick-mode flag and, when told the data changed, reloads the list through
 * getServerData. That callback stores the parsed list in listBeans and gives it to the adapter if
 * the views exist; otherwise initData gives it over once they do. A tapped row sends its bean to
 * CashAccountUpdate through the host activity. The add button opens CashAccountPopup, which calls
 * back into addCashAccount, and a successful add reloads the list. Going back either returns the
 * adapter's default account or just closes.
 */
package com.talrinor.ui.my.personalcore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.adatper.CashAccountAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblUserAlipayAccountBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.popup.CashAccountPopup;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.TitleNavigate;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 收款账号 list. A tapped account opens in CashAccountUpdate, where it is made the default or
 * deleted. With flag 6680 (from PersonalDataUpdate) going back returns the default account as
 * "result". New accounts are entered in CashAccountPopup.
 */
public class CashAccount extends BaseFragment implements TitleNavigate.NavigateListener, View.OnClickListener {

    /**
     * Every call to getInstance returns this same object, and nothing here clears it, so flag and
     * listBeans carry over from one visit to the next.
     */
    private static CashAccount instance;
    /**
     * Set from the host activity in onAttach and cleared in onDetach; row taps use it to switch to
     * CashAccountUpdate.
     */
    private IFragmentChange mFragmentChange;
    @ViewInject(R.id.title_navigate)
    private TitleNavigate titleNavigate;
    @ViewInject(R.id.cashAccountList)
    private RecyclerView cashAccountList;
    private CashAccountAdapter adapter;
    /**
     * The last list parsed from the server. Row positions and the adapter's default position index
     * into it, so it must match the list the adapter was given. It stays null until the first load
     * succeeds.
     */
    private List<TblUserAlipayAccountBean> listBeans;
    /**
     * 6680 is pick mode. Kept while later switches back here carry no flag.
     */
    private int flag;

    public static CashAccount getInstance() {
        if (instance == null) {
            instance = new CashAccount();
        }
        return instance;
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
    public void updateNet(Bundle bundle) {
        super.updateNet(bundle);
        // The current flag is the fallback value for getInt, so a bundle without the key leaves it
        // unchanged.
        flag = bundle.getInt("flag", flag);
        // CashAccountUpdate sends "update" false when nothing changed, so the shown list stays.
        if (bundle.getBoolean("update")) {
            getServerData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cash_account, null);
        // Fills the @ViewInject fields and binds the @OnClick method; titleNavigate and
        // cashAccountList are null before this runs.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleNavigate.setNavigateListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleNavigate.setMiddleText("收款账号");
        // The adapter has no click callback, so each bound row gets its listener here.
        adapter = new CashAccountAdapter() {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time, and updateAccount uses it to read
                        // listBeans, so the adapter must hold the same list in the same order.
                        updateAccount(position);
                    }
                });
            }
        };
        cashAccountList.setLayoutManager(new LinearLayoutManager(activity));
        cashAccountList.setAdapter(adapter);
        // The list may have arrived before the views existed.
        adapter.setData(listBeans);
    }

    /**
     * Passes the tapped bean as "data"; CashAccountUpdate later returns here through updateNet,
     * with "update" telling whether to reload.
     */
    private void updateAccount(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", listBeans.get(position));
        mFragmentChange.setId(CashAccountUpdate.class.getName(), bundle);
    }

    @Override
    public void navigateOnClick(View view) {
        // Only the left (back) view is handled; taps on other title views do nothing.
        if (view == titleNavigate.getLeftView()) {
            // The check mark the adapter bound is the account picked for PersonalDataUpdate.
            if (flag == 6680 && adapter.getDefaultAccPos() != -1) {
                Intent intent = new Intent();
                // getDefaultAccPos indexes the adapter's list and is used here on listBeans; for
                // example, position 2 returns the third bean as "result".
                intent.putExtra("result", listBeans.get(adapter.getDefaultAccPos()));
                finish(intent);
            } else {
                // Also reached in pick mode when no account is marked, which is position -1, so
                // the caller then gets no "result".
                finish();
            }
        }
    }

    @OnClick({R.id.addCashAccount})
    @Override
    public void onClick(View v) {
        // A new popup is built on each tap, with this fragment as its owner so it can call
        // addCashAccount, and it is anchored on the root view.
        CashAccountPopup popup = new CashAccountPopup(this);
        popup.initPopView(view);
    }

    /**
     * Called by CashAccountPopup: code 1 means the name is empty, 2 the account is empty, and 3
     * carries the new account, which is then saved.
     */
    public void addCashAccount(TblUserAlipayAccountBean bean, int code) {
        // Any code other than 1, 2 or 3 is ignored. bean is read only for code 3; codes 1 and 2
        // just show a prompt.
        switch (code) {
            case 1:
                showInfo("请输入姓名");
                break;
            case 2:
                showInfo("请输入账号");
                break;
            case 3:
                RequestParams params = new RequestParams();
                params.put("accname", bean.getAccName());
                params.put("acccode", bean.getAccCode());
                params.put("isdefault", bean.getIsDefault());
                UEHttpClient.postA("appclient/usrInfo!addAliAccount.action", params, new DefaultJsonResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                        showInfo(R.string.net_error);
                        AppLog.e(responseBody);
                    }

                    @Override
                    public void onResult(int statusCode, DataBean dataBean) {
                        super.onResult(statusCode, dataBean);
                        showInfo("添加账号成功");
                        // The whole list is fetched again instead of inserting the bean locally,
                        // so the shown entries and the default mark come from the server.
                        getServerData();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        showInfo(errorMsg);
                    }
                });
                break;
        }
    }

    /**
     * 获取收款账号列表
     */
    private void getServerData() {
        // Posts with no parameters.
        UEHttpClient.postA("appclient/usrInfo!getAliAccountList.action", null, new DefaultJsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                showInfo(R.string.net_error);
                AppLog.e(responseBody);
            }

            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                super.onResult(statusCode, dataBean);
                Gson gson = new Gson();
                Type listType = new TypeToken<List<TblUserAlipayAccountBean>>() {
                }.getType();
                // Gson returns null for null or empty content, so listBeans, and then the
                // adapter's data, can become null here.
                listBeans = gson.fromJson(dataBean.getContent(), listType);
                // The views may not be injected yet; initData shows the list once they are.
                if (adapter != null) {
                    adapter.setData(listBeans);
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showInfo(errorMsg);
            }
        });
    }
}
