/*
 * Edits one saved payout account: the account arrives in a Bundle through updateNet(Bundle), its
 * name and number fill two input rows, and the buttons either delete it or save the typed values
 * as the default account on the server. Each server success shows a message and switches back to
 * the CashAccount screen with an "update" flag set to true. A back press also returns there,
 * carrying whether a change succeeded since the last return. The host Activity must implement
 * IFragmentChange, because onAttach casts it to that type.
 */
package com.talrinor.ui.my.personalcore;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblUserAlipayAccountBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.widget.TNEditTextDel;
import com.talrinor.widget.TitleNavigate;

public class CashAccountUpdate extends BaseFragment implements
        TitleNavigate.NavigateListener, View.OnClickListener {
    @ViewInject(R.id.title_navigate)
    private TitleNavigate titleNavigate;
    @ViewInject(R.id.accountName)
    private TNEditTextDel accountName;
    @ViewInject(R.id.accountHank)
    private TNEditTextDel accountHank;
    @ViewInject(R.id.setDefaultCashAccount)
    private TextView setDefaultCashAccount;
    private IFragmentChange mFragmentChange;
    /**
     * The account being edited. initData and onClick read it without a null check, so
     * updateNet(Bundle) must supply it before the view is set up or clicked.
     */
    private TblUserAlipayAccountBean bean;
    public static CashAccountUpdate instance;
    /**
     * Set after a successful server call and reported to CashAccount on the next back press, then
     * cleared so the next visit starts false.
     */
    private boolean modifySuccess=false;

    /**
     * Lazily creates one shared instance and returns it on every later call, so the injected views
     * and the bean persist between visits.
     */
    public static CashAccountUpdate getInstance() {
        if (instance == null) {
            instance = new CashAccountUpdate();
        }
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement IFragmentChange makes this cast throw ClassCastException
        // at attach time.
        mFragmentChange = (IFragmentChange)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the network callback below can tell that the fragment has left its host.
        mFragmentChange = null;
    }

    @Override
    public void updateNet() {
        super.updateNet();
    }

    @Override
    public void updateNet(Bundle bundle) {
        super.updateNet(bundle);
         // Expects a parcelable under "data". If the key is absent the bean becomes null and the
         // getters below fail.
         bean = bundle.getParcelable("data");
        // The views exist only after onCreateView, so on the first call the fields are left for
        // initData to fill.
        if (accountName != null){
            accountName.setText(bean.getAccName());
            accountHank.setText(bean.getAccCode());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cash_account_update, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        titleNavigate.setMiddleText("收款账号");
        accountName.setLeftText("姓名：");
        accountName.setBg(R.drawable.bg_item_list_2);
        accountName.setHint("请输入真实的姓名");
        accountName.setText(bean.getAccName());

        accountHank.setLeftText("账号：");
        accountHank.setBg(R.drawable.bg_item_list_2);
        accountHank.setHint("请输入真实的账号");
        accountHank.setText(bean.getAccCode());

    }

    @Override
    protected void initListener() {
        super.initListener();
        titleNavigate.setNavigateListener(this);
    }


    @Override
    public void navigateOnClick(View v) {
        // Only the left (back) view is handled here. Other title views do nothing.
        if (titleNavigate.getLeftView() == v) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("update", modifySuccess);
            if (modifySuccess){
                modifySuccess=false;
            }
                mFragmentChange.setId(CashAccount.class.getName(),bundle);
        }
    }

    @Override
    @OnClick({R.id.delAccount, R.id.setDefaultCashAccount})
    public void onClick(View v) {
        int id = v.getId();
        RequestParams params=new RequestParams();
        // Both actions identify the account by the bean's id. The default action also sends the
        // edited name and number, with isdefault set to "01".
        params.put("id",bean.getId());
        switch (id){
            case R.id.delAccount:
                modifyServerAccount("appclient/usrInfo!deleteAliAccount.action",params);
                break;
            case R.id.setDefaultCashAccount:// 设置默认
                params.put("accname",accountName.getContent());
                params.put("acccode",accountHank.getContent());
                params.put("isdefault","01");
                modifyServerAccount("appclient/usrInfo!modifyAliAccount.action",params);
                break;
        }
    }

    /**
     * The success message is chosen by comparing the url with the two action paths, so a new path
     * gets no message but still triggers the return to CashAccount.
     */
    private void modifyServerAccount(final String url, RequestParams params) {
        UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {

            @Override
            public void onResult(int code, DataBean dataBean) {
                super.onResult(code, dataBean);
                if ("appclient/usrInfo!modifyAliAccount.action".equals(url)) {
                    showInfo("设置默认账号成功");
                } else if ("appclient/usrInfo!deleteAliAccount.action".equals(url)) {
                    showInfo("删除账号成功");
                }
                modifySuccess=true;
                Bundle bundle = new Bundle();
                bundle.putBoolean("update", true);
                // The response can arrive after onDetach, and in that case the switch to
                // CashAccount is skipped.
                if (mFragmentChange != null) {
                    mFragmentChange.setId(CashAccount.class.getName(), bundle);
                }
            }

            @Override
            public void onError(String errMessage) {
                super.onError(errMessage);
                showInfo(errMessage);
            }
        });
    }
}
