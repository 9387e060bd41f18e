/*
 * Recharges the advertising account: the screen shows the current balance, takes an amount, asks
 * the server for a recharge order number and pays that order through PaymentGateway. The host
 * activity supplies fromType and the balance through updateNet, and IFragmentChange, taken in
 * onAttach and dropped in onDetach, switches fragments. fromType decides both where the back
 * button goes and where a successful payment returns. Because getInstance hands out one shared
 * object, fromType and the balance stay from the previous use until the next updateNet replaces
 * them.
 */
package com.talrinor.ui.my.personalcore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talrinor.R;
import com.talrinor.bean.AdvAccount;
import com.talrinor.bean.DataBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.utils.AppLog;
import com.talrinor.utils.UEConstant;
import com.talrinor.widget.TNEditTextDel;
import com.talrinor.widget.TitleNavigate;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

import payment.PaymentGateway;

/**
 * 充值中心: recharges the ad account through Alipay. fromType 0 comes from AdverAccount and goes
 * back there; fromType 1 comes from the promotion plan and returns to it with RESULT_OK after a
 * payment.
 */
public class AdverPayCenter extends BaseFragment implements TitleNavigate.NavigateListener, View.OnClickListener {

    private static AdverPayCenter instance;
    private IFragmentChange mFragmentChange;
    @ViewInject(R.id.title_navigate)
    private TitleNavigate titleNavigate;
    @ViewInject(R.id.accountMoney)
    private TextView accountMoney;
    @ViewInject(R.id.payCharge)
    private TNEditTextDel payCharge;
    @ViewInject(R.id.alipayApi)
    private TextView alipayApi;
    private int fromType;
    /**
     * This is 0.0 until updateNet supplies a balance, since no other code here sets it.
     */
    private double accountMoneyNum;

    /**
     * Lazily creates one shared instance, and MyHome registers this same object.
     */
    public static AdverPayCenter getInstance() {
        if (instance == null) {
            instance = new AdverPayCenter();
        }
        return instance;
    }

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

    @Override
    public void updateNet(Bundle bundle) {
        super.updateNet(bundle);
        // Missing keys read as 0, so a bundle without fromType is handled as coming from
        // AdverAccount.
        fromType = bundle.getInt("fromType");
        accountMoneyNum = bundle.getDouble("accountMoneyNum");
        // The views may not be injected yet; initData shows the balance once they are.
        if (accountMoney != null) {
            setAccountMoney();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_adver_paycenter, null);
        // Injection fills the @ViewInject fields, and only after this can updateNet write the
        // balance straight into accountMoney.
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
        titleNavigate.setMiddleText("充值中心");
        payCharge.setLeftText("充值金额：");
        payCharge.setHint("请输入充值金额");
        payCharge.setRightText("元");
        // Decimals such as 12.5 can be typed, but without the signed flag no minus sign can be
        // entered.
        payCharge.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        alipayApi.setText("支付宝支付");
        setAccountMoney();
    }

    private void setAccountMoney() {
        // The balance is formatted into UEConstant.accountMoney and rendered as HTML, and
        // String.valueOf prints a whole amount such as 12 as "12.0".
        accountMoney.setText(Html.fromHtml(String.format(UEConstant.accountMoney, String.valueOf(accountMoneyNum))));
    }

    @Override
    public void navigateOnClick(View view) {
        if (view == titleNavigate.getLeftView()) {
            if (fromType == 0) {
                // AdverAccount keeps what it shows, as nothing was paid.
                mFragmentChange.setId(AdverAccount.class.getName());
            } else {
                // fromType 1, or any other non-zero value, closes the screen without a result.
                finish();
            }
        }
    }

    @OnClick({R.id.submit})
    @Override
    public void onClick(View v) {
        // Only emptiness is checked here, and the amount text reaches PaymentGateway exactly as
        // typed.
        if (payCharge.isEmpty()) {
            showInfo("请输入充值金额");
            return;
        }
        getRechargeOrderNo();
    }

    /**
     * 生成充值订单号
     */
    private void getRechargeOrderNo() {
        // The order request sends no parameters, so the amount is never part of it and is used
        // only at payment time.
        UEHttpClient.postA("appclient/advAccount!getRechargeOrderNo.action", null, new DefaultJsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
                showInfo(R.string.net_error);
                AppLog.e(responseString);
            }

            @Override
            public void onResult(int statusCode, DataBean data) {
                super.onResult(statusCode, data);
                Gson gson = new Gson();
                Type lt = new TypeToken<List<AdvAccount>>() {
                }.getType();
                // The content is parsed as a JSON list of AdvAccount, and only the first element's
                // payno is used.
                List<AdvAccount> listData = gson.fromJson(data.getContent(), lt);
                // Without an order number nothing is paid.
                if (listData != null && listData.size() > 0) {
                    pay(listData.get(0).getPayno());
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
     * A paid order returns to where the recharge was asked for, so the balance is read again
     * there. An unpaid one is left to Alipay: its page opens in the browser, as for rent.
     */
    private void pay(String payno) {
        // A true result counts as a completed payment, and getContent supplies the amount the user
        // typed.
        if (PaymentGateway.pay(payno, payCharge.getContent())) {
            showInfo("充值成功");
            if (fromType == 0) {
                // AdverAccount reloads the balance in updateNet(Bundle).
                if (mFragmentChange != null) {
                    // Passing a bundle, even an empty one, is what sets this switch apart from the
                    // back button's switch, which carries no data.
                    mFragmentChange.setId(AdverAccount.class.getName(), new Bundle());
                }
            } else {
                finish(new Intent());
            }
        } else {
            showInfo("未完成支付");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // ACTION_VIEW lets the system pick a browser for this fixed page, and neither the
            // order number nor the amount is passed to it.
            intent.setData(Uri.parse("https://auth.alipay.com/login/index.htm"));
            startActivity(intent);
        }
    }
}
