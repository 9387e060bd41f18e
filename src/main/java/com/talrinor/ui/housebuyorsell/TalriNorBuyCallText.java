/*
 * Lets a logged-in user describe a wanted home in text (district and business area, house type,
 * price and optional extra attributes) and send it as a buy or rent call, with the mode taken from
 * the "flag" extra. Four header buttons choose which category fills the first list. Area and the
 * extra attributes open a second list for the sub-choice, while house type and price are picked
 * directly in the first list. Option lists are fetched on demand by getServerData and cached in
 * fields, and each pick is kept as a bean plus a position index so its highlight can be restored
 * when the category is shown again. Submit checks that area, price and house type are set, then
 * posts them with any promotion plan returned by the extension screen; a non-empty reply opens
 * CallAgain with the first callout's id and interval.
 */
package com.talrinor.ui.housebuyorsell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.adatper.UEHouseCallTextAdapter;
import com.talrinor.bean.CalloutInfo;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.HousePlanBean;
import com.talrinor.bean.HouseTypeBean;
import com.talrinor.bean.TblAreaBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.test.data.ModelListData;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.ui.common_part.ReleasesInfo;
import com.talrinor.ui.login.LoginAndRegist;
import com.talrinor.ui.login.LoginWidthCaptchaFragment;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UETextView;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 文字描述求购/求租
 */
@ContentView(R.layout.activity_houses_buy_call_text)
public class TalriNorBuyCallText extends BaseActivity implements TitleNavigate.NavigateListener, View.OnClickListener {
    @ViewInject(R.id.title_navigate)
    private TitleNavigate titleNavigate;
    /**
     * First-level options for whichever header button is current; taps go to firstListener.
     */
    @ViewInject(R.id.list_1)
    private ListView list_1;
    /**
     * Second-level options, used only for area (business areas of the tapped district) and
     * showMore (values of the tapped attribute); hidden when switching to another header button.
     */
    @ViewInject(R.id.list_2)
    private ListView list_2;

    /**
     * Header buttons; each gets the orange tick through setColorDraw once its category has a
     * selection.
     */
    @ViewInject(R.id.area)
    private UETextView area;
    @ViewInject(R.id.houseType)
    private UETextView houseType;
    @ViewInject(R.id.price)
    private UETextView price;
    @ViewInject(R.id.showMore)
    private UETextView showMore;
    @ViewInject(R.id.submit)
    private TextView submit;

    /**
     * Starts at area because initData loads the district list into list_1 on open, so the first
     * tap on area finds it already current and does nothing.
     */
    private int currentClickId = R.id.area;//当前点击的哪个按钮
    /**
     * Set to 0 by every header click and to 1 by every first-list tap; getServerData captures it
     * so a reply knows whether it fills list_1 or list_2.
     */
    private int type = 0; // 0 标示的是第一个list，1标示的第二个list

    private UEHouseCallTextAdapter list1Adapter;
    private UEHouseCallTextAdapter list2Adapter;
    /**
     * 6686 selects buy mode and 6688 rent mode for titles, key codes, parameter names and
     * endpoints; beforeCreate overwrites it from the extras when there are any.
     */
    private int flag = 6686;//页面的标示
    /**
     * 数据
     */
    private List<TblAreaBean> firstAreaBeans;
    /**
     * Business areas of the district last opened in list_1; replaced on each district tap, so the
     * same position refers to a different object after every reload.
     */
    private List<TblAreaBean> twoAreaBeans;
    private List<HouseTypeBean> priceBeans;
    private List<HouseTypeBean> houseTypeBeans;
    /**
     * Attribute rows under showMore, built locally once per mode; each row's remark is the key
     * code sent to fetch its values.
     */
    private List<HouseTypeBean> firstMoreBeans;
    /**
     * Values of the attribute row last opened, from the server or, for the rent payment row, from
     * ModelListData.
     */
    private List<HouseTypeBean> twoMoreBeans;

    /**
     * 提交需要选择的数据
     */
    private TblAreaBean seletAreaBean; // 区域
    private HouseTypeBean houseTypeBean;//户型
    private HouseTypeBean priceBean;//价格
    // 特色
    private HouseTypeBean featureBean;
    /**
     * Optional extras: buy mode fills featureBean, areaNumBean and buildNumBean, rent mode
     * featureBean, renttypeBean and revonationBean, according to which showMore row (0, 1 or 2)
     * was open.
     */
    private HouseTypeBean areaNumBean; //面积数
    private HouseTypeBean buildNumBean;//楼龄数
    // 租
    private HouseTypeBean renttypeBean;//租金支付方式
    private HouseTypeBean revonationBean; //楼层数

    //选中位置
    private int areaId = -1, apartmentId = -1, priceId = -1, featureId = -1, areaNumId = -1, buildNumId = -1;
    //出租数据
    private int renttypeid = -1, revonationid = -1;
    /**
     * Promotion plan returned by ReleasesInfo; null means submit sends the no-promotion values.
     */
    private HousePlanBean mPlanBean;

    /**
     * Row last tapped in list_1 for the current category; reset to -1 on a category switch so the
     * first tap is not swallowed by firstListener's repeat check, and read by twoListener to know
     * which attribute a list_2 tap belongs to.
     */
    private int firstPosition = -1;

    @Override
    protected void beforeCreate() {
        super.beforeCreate();
        Bundle bundle = getIntent().getExtras();
        // Without extras the buy-mode default stays.
        if (bundle != null) {
            flag = bundle.getInt("flag");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleNavigate.setNavigateListener(this);
        list_1.setOnItemClickListener(firstListener);
        list_2.setOnItemClickListener(twoListener);
    }

    @Override
    protected void initData() {
        super.initData();
        if (flag == 6686) {
            titleNavigate.setMiddleText("快住买房");
            submit.setText("买房呼叫");
        } else if (flag == 6688) {
            titleNavigate.setMiddleText("快住租房");
            submit.setText("租房呼叫");
        }
        // The second argument, 0 or 1, follows the same first-list/second-list numbering as the
        // type field.
        list1Adapter = new UEHouseCallTextAdapter(getApplicationContext(), 0);
        list2Adapter = new UEHouseCallTextAdapter(getApplicationContext(), 1);
        list_1.setAdapter(list1Adapter);
        list_2.setAdapter(list2Adapter);

        // Initial district load: currentClickId is area and type is 0 here, so the reply goes to
        // firstAreaBeans and list_1.
        RequestParams params = new RequestParams();
        params.put("cityId", UEApp.getApp().getCityId(2)); // 默认城市id
        getServerData("appclient/area!getAreaListByCity.action", params);

    }

    @Override
    public void navigateOnClick(View view) {
        // Only the left title view closes the screen.
        if (titleNavigate.getLeftView() == view) {
            finish();
        }
    }

    /**
     * @param view 监听的条件控件
     */
    @Override
    @OnClick({R.id.price, R.id.submit, R.id.extension, R.id.area, R.id.showMore, R.id.houseType})
    public void onClick(View view) {
        int id = view.getId();
        // Every button press, including submit and extension, resets type to 0 and clears the
        // list_1 highlight before the switch; the branches below re-apply the saved index where
        // the category keeps one in list_1.
        type = 0;
        list1Adapter.chagePosition(-1, false);
        switch (id) {
            // 价格
            case R.id.price:
                // list_2 is hidden only when switching to price from another category; pressing
                // the current button again changes nothing.
                if (list_2.getVisibility() == View.VISIBLE) {
                    if (currentClickId != R.id.price) {
                        list_2.setVisibility(View.GONE);
                    }
                }
                if (currentClickId != R.id.price) {
                    currentClickId = R.id.price;
                    firstPosition = -1;
                    if (priceBeans == null) {
                        RequestParams params = new RequestParams();
                        // Buy and rent use different key codes for their price options.
                        params.put("keyCode", flag == 6686 ? "CSJG" : "CZJG");
                        getServerData("appclient/optionvalue!getOptionValueByKeyCode.action", params);
                    } else {
                        // Cached list: restore the saved price highlight along with the data.
                        list1Adapter.chagePosition(priceId, false);
                        list1Adapter.setData(priceBeans, R.id.price);
                    }
                }
                break;
            case R.id.submit: // 提交呼叫
                // A null user name counts as not logged in; the login screen opens with the
                // captcha-login fragment.
                if (UEApp.getApp().getUserName() == null) {
                    showInfo(R.string.login_first);
                    Bundle bundle = new Bundle();
                    bundle.putString("fragment_name", LoginWidthCaptchaFragment.class.getName());
                    startActivity(LoginAndRegist.class, bundle, false);
                } else {
                    // Only area, price and house type are required; extras and the promotion plan
                    // are optional.
                    if (seletAreaBean == null) {
                        showInfo("请选择区域");
                    } else if (priceBean == null) {
                        showInfo("请选择价格");
                    } else if (houseTypeBean == null) {
                        showInfo("请选择房型");
                    } else {
                        getSubmitToServer();
                    }
                }
                break;
            case R.id.extension:
                Bundle bundle = new Bundle();
                // Opens the promotion setup screen with flag 6670; its answer arrives in
                // onActivityResult under request code 6690.
                bundle.putInt("flag", 6670);
                startActivityForResult(6690, ReleasesInfo.class, bundle);
                break;
            // 区域
            case R.id.area:
                if (list_2.getVisibility() == View.VISIBLE) {
                    if (currentClickId != R.id.area)
                        list_2.setVisibility(View.GONE);
                }
                if (currentClickId != R.id.area) {
                    firstPosition = -1;
                    currentClickId = R.id.area;
                    if (firstAreaBeans == null) {
                        RequestParams params = new RequestParams();
                        params.put("cityId", UEApp.getApp().getCityId(2)); // 默认城市id
                        getServerData("appclient/area!getAreaListByCity.action", params);
                    } else {
                        // No highlight is restored here, because the chosen business area lives in
                        // list_2, not in the district list.
                        list1Adapter.setData(firstAreaBeans, R.id.area);
                    }
                }
                break;
            // 更多
            case R.id.showMore:
                if (list_2.getVisibility() == View.VISIBLE) {
                    if (currentClickId != R.id.showMore)
                        list_2.setVisibility(View.GONE);
                }
                if (currentClickId != R.id.showMore) {
                    currentClickId = R.id.showMore;
                    firstPosition = -1;
                    if (firstMoreBeans == null) {
                        // Attribute rows are local data, so they load synchronously and never go
                        // through getServerData.
                        if (flag == 6686) firstMoreBeans = ModelListData.getBuyMore();
                        else if (flag == 6688) firstMoreBeans = ModelListData.getRentMore();
                    }
                    list1Adapter.setData(firstMoreBeans, R.id.showMore);
                }
                break;
            // 户型
            case R.id.houseType:
                if (list_2.getVisibility() == View.VISIBLE) {
                    if (currentClickId != R.id.houseType)
                        list_2.setVisibility(View.GONE);
                }
                if (currentClickId != R.id.houseType) {
                    currentClickId = R.id.houseType;
                    firstPosition = -1;
                    if (houseTypeBeans == null) {
                        RequestParams params = new RequestParams();
                        params.put("keyCode", "FYHX");
                        getServerData("appclient/optionvalue!getOptionValueByKeyCode.action", params);
                    } else {
                        // Cached house types: restore the saved apartmentId highlight.
                        list1Adapter.chagePosition(apartmentId, false);
                        list1Adapter.setData(houseTypeBeans, currentClickId);
                    }
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return touches the plan; a returned intent without extras clears it, so
        // a later submit goes without promotion.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6690:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        mPlanBean = bundle.getParcelable("housePlan");
                    } else {
                        mPlanBean = null;
                    }
                    break;
            }
        }
    }

    /**
     * 第一个list点击事件
     */
    AdapterView.OnItemClickListener firstListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //点击第一次list的时候
            type = 1;
            // A repeat tap on the same row is ignored: for house type and price that row is
            // already chosen, and for area and showMore it avoids reloading list_2.
            if (firstPosition == position) return;
            firstPosition = position;

            RequestParams params = new RequestParams();
            switch (currentClickId) {
                case R.id.showMore:
                    if (list_2.getVisibility() == View.GONE) list_2.setVisibility(View.VISIBLE);
                    // In rent mode row 1 (rent payment method) takes the local list from
                    // ModelListData and restores renttypeid; every other row fetches its values
                    // with the row's remark as key code, and since type is now 1 the reply fills
                    // list_2.
                    if (position == 1 && flag == 6688) {
                        list2Adapter.chagePosition(renttypeid, false);
                        twoMoreBeans = ModelListData.getRentList(); //出租的时候加载这个
                        list2Adapter.setData(twoMoreBeans, R.id.showMore);
                    } else {
                        params.put("keyCode", firstMoreBeans.get(position).getRemark()); // 根据关键字去服务器拿相应的数据
                        getServerData("appclient/optionvalue!getOptionValueByKeyCode.action", params);
                    }
                    break;
                case R.id.area: // 点击了区域
                    if (list_2.getVisibility() == View.GONE) list_2.setVisibility(View.VISIBLE);
                    // Tells the second adapter which district its rows belong to before the
                    // business areas arrive.
                    list2Adapter.currentFirstPosition = firstPosition;
                    params.put("cityId", UEApp.getApp().getCityId(2)); // 默认城市id
                    // Business areas are requested by district name, not by id.
                    params.put("areaName", firstAreaBeans.get(position).getAreaName());
                    getServerData("appclient/area!getBusinessListByArea.action", params);
                    break;
                case R.id.houseType: // 户型
                    // House type and price are single-level: the tap itself is the choice, stored
                    // as bean plus index and highlighted; the header gets its tick even when the
                    // row was already chosen.
                    if (apartmentId != position) {
                        apartmentId = position;
                        list1Adapter.chagePosition(apartmentId, true);
                        houseTypeBean = houseTypeBeans.get(position);
                    }
                    houseType.setColorDraw(getResources().getColor(R.color.chengse), R.drawable.call_tick, 0);
                    break;
                case R.id.price:
                    if (priceId != position) {
                        priceId = position;
                        list1Adapter.chagePosition(priceId, true);
                        priceBean = priceBeans.get(position);
                    }
                    price.setColorDraw(getResources().getColor(R.color.chengse), R.drawable.call_tick, 0);
                    break;
            }

        }
    };

    /**
     * Handles list_2 taps, which belong either to the district open in list_1 (area) or to the
     * attribute row open under showMore.
     */
    AdapterView.OnItemClickListener twoListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (currentClickId) {
                case R.id.showMore:
                    // The showMore tick is set on any list_2 tap, before checking whether the tap
                    // changed a selection.
                    showMore.setColorDraw(getResources().getColor(R.color.chengse), R.drawable.call_tick, 0);
                    if (flag == 6686) {
                        // firstPosition tells which attribute the rows belong to; for example in
                        // buy mode, after opening row 2, tapping row 4 sets buildNumId to 4 and
                        // buildNumBean to the fifth value.
                        if (firstPosition == 0 && featureId != position) {
                            featureId = position;
                            list2Adapter.chagePosition(featureId, true);
                            featureBean = twoMoreBeans.get(position);
                        } else if (firstPosition == 1 && areaNumId != position) {
                            areaNumId = position;
                            list2Adapter.chagePosition(areaNumId, true);
                            areaNumBean = twoMoreBeans.get(position);
                        } else if (firstPosition == 2 && buildNumId != position) {
                            buildNumId = position;
                            list2Adapter.chagePosition(buildNumId, true);
                            buildNumBean = twoMoreBeans.get(position);
                        }
                    } else if (flag == 6688) {
                        if (firstPosition == 0 && featureId != position) {
                            featureId = position;
                            list2Adapter.chagePosition(featureId, true);
                            featureBean = twoMoreBeans.get(position);
                        } else if (firstPosition == 1 && renttypeid != position) {
                            renttypeid = position;
                            list2Adapter.chagePosition(renttypeid, true);
                            renttypeBean = twoMoreBeans.get(position);
                        } else if (firstPosition == 2 && revonationid != position) {
                            revonationid = position;
                            list2Adapter.chagePosition(revonationid, true);
                            revonationBean = twoMoreBeans.get(position);
                        }
                    }
                    break;
                case R.id.area:
                    // Position alone is not enough: after another district is opened twoAreaBeans
                    // holds new objects, so index 2 in a different district still counts as a new
                    // pick through the identity check.
                    if (areaId != position || seletAreaBean != twoAreaBeans.get(position)) {
                        areaId = position;
                        list2Adapter.currentFirstPosition = firstPosition;
                        // The three-argument form passes the district row along with the
                        // business-area row.
                        list2Adapter.chagePosition(areaId, firstPosition, true);
                        seletAreaBean = twoAreaBeans.get(position);
                    }
                    area.setColorDraw(getResources().getColor(R.color.chengse), R.drawable.call_tick, 0);
                    break;
            }

        }
    };

    /**
     * 通过网络获取数据
     *
     * @param url
     * @param params
     */
    private void getServerData(String url, RequestParams params) {
        // The reply is routed by currentClickId and type as they stand when the request is sent,
        // so callers must set both before calling this.
        final int clickId = currentClickId;
        final int listType = type;
        UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {

            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                super.onResult(statusCode, dataBean);
                Type lt; // 集合
                Gson gson = new Gson();
                // shown is false if the user moved to another header button while waiting; the
                // list is still cached where the branch allows, but it is not pushed into an
                // adapter, so it cannot replace what is on screen.
                boolean shown = currentClickId == clickId;
                switch (clickId) {
                    case R.id.area: // 区域
                        lt = new TypeToken<List<TblAreaBean>>() {
                        }.getType();
                        // listType 0 came from a header press or the initial load and fills the
                        // district list; 1 came from a district tap and fills the business areas,
                        // restoring the saved areaId highlight.
                        if (listType == 0) {
                            firstAreaBeans = gson.fromJson(dataBean.getContent(), lt);
                            if (shown) list1Adapter.setData(firstAreaBeans, R.id.area);
                        } else {
                            twoAreaBeans = gson.fromJson(dataBean.getContent(), lt);
                            if (shown) {
                                list2Adapter.chagePosition(areaId, false);
                                list2Adapter.setData(twoAreaBeans, R.id.area);
                            }
                        }
                        break;
                    case R.id.houseType: // 户型
                        lt = new TypeToken<List<HouseTypeBean>>() {
                        }.getType();
                        // House type and price are single-level, so listType is ignored and the
                        // list always goes to list_1.
                        houseTypeBeans = gson.fromJson(dataBean.getContent(), lt);
                        if (shown) {
                            list1Adapter.chagePosition(apartmentId, false);
                            list1Adapter.setData(houseTypeBeans, clickId);
                        }
                        break;
                    case R.id.price: // 价格
                        lt = new TypeToken<List<HouseTypeBean>>() {
                        }.getType();
                        priceBeans = gson.fromJson(dataBean.getContent(), lt);
                        if (shown) {
                            list1Adapter.chagePosition(priceId, false);
                            list1Adapter.setData(priceBeans, R.id.price);
                        }
                        break;
                    case R.id.showMore: // 更多
                        lt = new TypeToken<List<HouseTypeBean>>() {
                        }.getType();
                        // Attribute values are kept only if still on showMore and requested from a
                        // list_1 tap; otherwise the reply is dropped, not cached.
                        if (listType == 1 && shown) {
                            // firstPosition is read at reply time to pick which saved index to
                            // restore: row 2 restores revonationid in rent mode and buildNumId in
                            // buy mode, and row 1 restores areaNumId because in rent mode row 1
                            // never goes to the server.
                            twoMoreBeans = gson.fromJson(dataBean.getContent(), lt);
                            // 开始筛选二级条件
                            if (firstPosition == 0) list2Adapter.chagePosition(featureId, false);
                            else if (firstPosition == 1) list2Adapter.chagePosition(areaNumId, false);
                            else if (firstPosition == 2) list2Adapter.chagePosition(flag == 6688 ? revonationid : buildNumId, false);
                            list2Adapter.setData(twoMoreBeans, R.id.showMore);
                        }
                        break;
                }

            }

            @Override
            public void onError(String errorMsg) {
                // Errors here only reach the base handler; no message is shown.
                super.onError(errorMsg);
            }
        });
    }

    /**
     * 提交呼叫数据
     */
    private void getSubmitToServer() {
        // usertype and areaId are shared by both modes, and the buy endpoint is the default URL.
        RequestParams params = new RequestParams();
        params.put("usertype", UEApp.getApp().getUser_Type());
        params.put("areaId", seletAreaBean.getId()); // 选择的区域

        String url = "appclient/buycallout!addBuyCalloutOfText.action";
        if (flag == 6686) {
            // Buy mode sends camel-case names such as apartmentId, while rent mode sends
            // lower-case names such as apartmentid, each for its own endpoint.
            params.put("apartmentId", houseTypeBean.getId()); // 户型
            params.put("priceId", priceBean.getId()); // 价格

            if (featureBean != null)
                params.put("featureId", featureBean.getId()); // 特色
            if (areaNumBean != null) // 面积数
                params.put("areaNumId", areaNumBean.getId());
            if (buildNumBean != null) // 楼龄数
                params.put("buildNumId", buildNumBean.getId());
            url = "appclient/buycallout!addBuyCalloutOfText.action";
        } else if (flag == 6688) {
            url = "appclient/hirecallout!createHireHouseCallout.action";
            params.put("apartmentid", houseTypeBean.getId()); // 户型
            params.put("priceid", priceBean.getId()); // 价格
            if (featureBean != null)
                params.put("featureid", featureBean.getId()); // 特色
            // The rent payment method sends the option's remark, not its id.
            if (renttypeBean != null) // 支付租金方式
                params.put("renttypeid", renttypeBean.getRemark());
            if (revonationBean != null) // 楼层数
                params.put("revonationid", revonationBean.getId());
        }
        // Without a plan both promotion types go as "00" with no prices; with one, the plan's
        // type, unit price and total price are sent for both the precise and the time promotion.
        if (mPlanBean == null) { // 不带推广
            params.put("fineType", "00");
            params.put("timeType", "00");
        } else {
            params.put("fineType", mPlanBean.getFineType()); // 精准推广
            AppLog.e("fineType: " + mPlanBean.getFineType());
            params.put("fineUnitPrice", mPlanBean.getFineUnitPrice());
            params.put("fineTotalPrice", mPlanBean.getFineTotalPrice());
            params.put("timeType", mPlanBean.getTimeType()); // 时间推广
            params.put("timeUnitPrice", mPlanBean.getTimeUnitPrice());
            params.put("timeTotalPrice", mPlanBean.getTimeTotalPrice());
        }
        UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                // On HTTP failure the raw response body is shown to the user as the message.
                showInfo(responseBody);
                AppLog.e(responseBody);
            }

            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                super.onResult(statusCode, dataBean);
                Gson gson = new Gson();
                List<CalloutInfo> listTemp = gson.fromJson(dataBean.getContent(), new TypeToken<List<CalloutInfo>>() {
                }.getType());
                // Success means a non-empty CalloutInfo list; only its first entry is used.
                if (listTemp != null && listTemp.size() > 0) {
                    if (flag == 6688) showInfo("文字求租呼出成功");
                    else if (flag == 6686) showInfo("文字求购呼出成功");
                    Bundle bundle = new Bundle();

                    // CallAgain receives the callout id and interval from the reply, the submitted
                    // area, house type and price ids, type 0 and the mode flag.
                    bundle.putLong("calloutInfoId", listTemp.get(0).getCalloutInfoId()); // 呼出ID
                    bundle.putLong("intervalSeconds", listTemp.get(0).getIntervalSeconds()); // 间隔
                    bundle.putLong("areaId", seletAreaBean.getId()); // 区域
                    bundle.putLong("apartmentId", houseTypeBean.getId()); // 户型
                    bundle.putLong("priceId", priceBean.getId()); // 价格
                    bundle.putInt("type", 0);
                    bundle.putInt("flag", flag);
                    startActivity(CallAgain.class, bundle, true);

                } else {
                    if (flag == 6688) showInfo("文字求租呼出失败！");
                    else if (flag == 6686) showInfo("文字求购呼出失败！");
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // Unlike getServerData, submit errors are shown to the user.
                showInfo(errorMsg);
            }
        });
    }

}
