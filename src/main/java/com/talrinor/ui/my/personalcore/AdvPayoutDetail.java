/*
 * A fragment that lists ad spending for one trade date. AdverAccount opens it with a Bundle
 * holding "tradeDate"; updateNet stores that date and posts a request for it. The response's first
 * array element supplies a total shown in the header and a "details" array, turned into
 * TradeOutDetailBean rows for the list adapter. The title bar's left button switches the host back
 * to AdverAccount.
 */
package com.talrinor.ui.my.personalcore;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.adatper.AdverDetailAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.bean.TradeOutDetailBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.utils.AppLog;
import com.talrinor.utils.UEConstant;
import com.talrinor.widget.TitleNavigate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告支出明细
 * 
 */

public class AdvPayoutDetail extends BaseFragment implements TitleNavigate.NavigateListener {

    private static AdvPayoutDetail instance;
    private IFragmentChange mFragmentChange;
    @ViewInject(R.id.title_navigate)
    private TitleNavigate titleNavigate;
    @ViewInject(R.id.adverDetailListView)
    private ListView adverDetailListView;
    @ViewInject(R.id.tradeDate)
    private TextView tradeDate;
    @ViewInject(R.id.totalAmount)
    private TextView totalAmount;
    private AdverDetailAdapter adapter;
    /**
     * Replaced by a new list on each response that parses far enough; the adapter is given
     * whatever this field holds after parsing.
     */
    private List<TradeOutDetailBean> listBeans;
    /**
     * Set by updateNet; initData shows the value stored at that moment, which is null if no date
     * has arrived yet.
     */
    private String tradeDateString;

    public static AdvPayoutDetail getInstance() {
        if (instance == null) {
            instance = new AdvPayoutDetail();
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_adv_payout_detail, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void navigateOnClick(View view) {
        if (view == titleNavigate.getLeftView()) {
            // Only the left view is handled; it asks the host to show AdverAccount again by its
            // class-name key.
            mFragmentChange.setId(AdverAccount.class.getName());
        }
    }

    @Override
    public void updateNet(Bundle bundle) {
        super.updateNet(bundle);
        // A null bundle sends no request, so the list keeps its previous rows.
        if (bundle != null) {
            tradeDateString = bundle.getString("tradeDate");
            getAdvPayoutDetail(tradeDateString);
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleNavigate.setNavigateListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleNavigate.setMiddleText("广告明细");
        tradeDate.setText(tradeDateString);
        adapter = new AdverDetailAdapter(activity);
        adverDetailListView.setAdapter(adapter);
    }

    /**
     * 获得广告支出明细
     * 
     * @param tradeDate
     */
    private void getAdvPayoutDetail(String tradeDate) {
        RequestParams params = new RequestParams();
        params.put("date", tradeDate);
        UEHttpClient.postA("appclient/advAccount!getAdvPayoutDetail.action", params, new DefaultJsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                // Network failures show the generic error string and log the raw body.
                showInfo(R.string.net_error);
                AppLog.e(responseBody);
            }

            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                super.onResult(statusCode, dataBean);
                // The content is turned into a string and parsed as a JSON array whose first
                // object holds the data.
                String jsonString = dataBean.getContent().toString();
                try {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    // An empty array makes getJSONObject(0) throw; the catch below then runs
                    // before a new list exists, so the adapter receives the previous response's
                    // list, or null on the first load.
                    JSONObject mObject = jsonArray.getJSONObject(0);
                    // optDouble gives NaN when "totalAmount" is missing; otherwise, for example,
                    // 12.5 becomes "12.5", is formatted into UEConstant.adverTotalAmount and
                    // rendered as HTML.
                    totalAmount.setText(Html.fromHtml(String.format(UEConstant.adverTotalAmount, String.valueOf(mObject.optDouble("totalAmount")))));

                    JSONArray detailJsonArray = mObject.getJSONArray("details");
                    listBeans = new ArrayList<TradeOutDetailBean>();
                    int detailJsonArrayLen = detailJsonArray.length();
                    for (int i = 0; i < detailJsonArrayLen; i++) {
                        JSONObject mDetailObject = detailJsonArray.getJSONObject(i);
                        TradeOutDetailBean bean = new TradeOutDetailBean();
                        // Missing fields fall back to org.json defaults: an empty string for
                        // optString and 0 for optLong.
                        String beanType = mDetailObject.optString("beanType");
                        bean.setBeanType(beanType);
                        bean.setClickNums(mDetailObject.optLong("clickNums"));
                        bean.setClickAmount(mDetailObject.optLong("clickAmount"));
                        bean.setPkId(mDetailObject.optLong("pkId"));
                        bean.setFkSysnumber(mDetailObject.optString("fkSysnumber"));

                        JSONObject callObject = null;
                        // The type code picks which nested key holds the listing; any code other
                        // than these four leaves callObject null, and the row has no show bean.
                        if ("00".equals(beanType)) {
                            // getJSONObject throws if the chosen key is missing, which ends the
                            // loop; rows added before that stay in listBeans and are still shown.
                            callObject = mDetailObject.getJSONObject("buyCalloutForShow");
                        } else if ("01".equals(beanType)) {
                            callObject = mDetailObject.getJSONObject("saleHouseForShow");
                        } else if ("02".equals(beanType)) {
                            callObject = mDetailObject.getJSONObject("hireCalloutForShow");
                        } else if ("03".equals(beanType)) {
                            callObject = mDetailObject.getJSONObject("rentingHousesForShow");
                        }
                        if (callObject != null) {
                            Gson gson = new Gson();
                            // All four nested shapes are parsed into the same SaleHouseForShowBean
                            // class, and Gson ignores JSON fields the class does not declare.
                            SaleHouseForShowBean mBean = gson.fromJson(callObject.toString(), SaleHouseForShowBean.class);
                            bean.setmShowBean(mBean);
                        }

                        listBeans.add(bean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the catch as well, so a partly built list still reaches the adapter.
                adapter.setData(listBeans);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // Shows the server's error message text.
                showInfo(errorMsg);
            }

        });
    }

}
