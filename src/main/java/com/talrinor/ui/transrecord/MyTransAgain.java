/*
 * Shows the records tied to one earlier callout and lets the user dial that callout again, but
 * only after a countdown ends. Intent extras read in beforeCreate set the callout identifiers, the
 * flag and the countdown length. initData then uses them to choose the title and dialog wording,
 * start the countdown and load the first page. getServerData accumulates pages into listData, and
 * the pull-up listener reads listData and total to decide whether another page exists. The
 * isCountDownFinish field is shared by the countdown finish callback, the submit button and
 * againCall's error path, and it decides whether a new dial is allowed.
 */
package com.talrinor.ui.transrecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.adatper.CallAgainAdapter;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.ui.dialog.SendMsgDialog;
import com.talrinor.ui.housebuyorsell.UEHouseBuyOrSellMap;
import com.talrinor.ui.housebuyorsell.hsinfo.BuyHousePersonInfo;
import com.talrinor.ui.housebuyorsell.hsinfo.LivesRentFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.RentSoundDetailFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.RentTextDetailFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.SaleHouseOfTextFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.UEHouseSourceInfo;
import com.talrinor.widget.CountdownView;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.util.List;

/**
 * 我的拨打记录页面
 * 功能：快住买房(6686)、有房出售(6687)、快住租房(6688)、有房出租(6689)的再次呼叫<br>
 * 逻辑：获取用户选择的拨打类型--》获取对应的拨打提示详情--》获取列表数据进行展示
 */
@ContentView(R.layout.activity_call_again)
public class MyTransAgain extends BaseActivity implements TitleNavigate.NavigateListener,
        AdapterView.OnItemClickListener {
    @ViewInject(R.id.title_navigate)
    private TitleNavigate titleNavigate;
    // 倒计时控件
    @ViewInject(R.id.countDownView)
    private CountdownView countDownView;
    @ViewInject(R.id.submit)
    private TextView submit;
    // 列表展示
    @ViewInject(R.id.hyList)
    private PullToRefreshListView mRefreshListView;
    /**
     * Taken from the refresh widget in initView; initListener and initData both use it, so it must
     * be assigned before them.
     */
    private ListView listView;
    private CallAgainAdapter adapter;
    /**
     * Stays null until the first page arrives; the pull-up listener treats null as "nothing loaded
     * yet" and non-null as "append the next page".
     */
    private List<SaleHouseForShowBean> listData;
    // 拨打提示确认框
    private SendMsgDialog msgDialog;

    // 前面传递过来的数据
    private long calloutInfoId; // 拨打信息的记录ID
    /**
     * The value -1 keeps the default countdown and also makes the back actions return RESULT_OK to
     * the caller.
     */
    private long intervalSeconds; // 重新拨打需要等待的秒数
    /**
     * Chooses the title, the dialog wording, the map extra and the detail screen opened from a
     * row.
     */
    private int flag; // 快住买房6686 有房出售6687 快住租房6688 有房出租6689
    private String calloutInfoSysNumber;
    private long sfkId;
    private String sfkSysNumber;
    private int type; // 快住买房0快住租房1
    private long areaId;
    private long apartmentId;
    private long priceId;;
    // 设置倒计时时间
    private long allTimeDelay = 7200000l; // 默认2小时
    /**
     * Tick length in milliseconds passed to countDownView.init together with the total delay and
     * the format.
     */
    private long interval = 1000l; // 毫秒
    // 格式化显示的
    private String formarts = "距离该呼叫结束还剩  %s";
    /**
     * This becomes true in the countdown finish callback or when re-dialling fails, and is
     * cleared again when re-dialling starts.
     */
    private boolean isCountDownFinish = false; // 标记是否倒计时完成
    // 请求参数
    private int page = 1;
    /**
     * Together with page and total this drives paging: with total 25 and 10 per page, two loads
     * leave 20 rows, 20 < 25 requests page 3, and after that 25 rows stop further loads.
     */
    private int pagesize = 10;
    private int total = 0;

    @Override
    protected void beforeCreate() {
        super.beforeCreate();
        // When there are no extras every field keeps its default; when extras exist but a key is
        // missing, Bundle.getLong returns 0, so intervalSeconds 0 is not -1 and allTimeDelay
        // becomes 0.
        Bundle data = this.getIntent().getExtras();
        if (data != null) {
            calloutInfoId = data.getLong("calloutInfoId");
            intervalSeconds = data.getLong("intervalSeconds");
            if (intervalSeconds != -1) {
                allTimeDelay = intervalSeconds * 1000; // 时间间隔
            }
            flag = data.getInt("flag");
            type = data.getInt("type");
            calloutInfoSysNumber = data.getString("calloutInfoSysNumber");
            sfkId = data.getLong("sfkId");
            sfkSysNumber = data.getString("sfkSysNumber");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // PULL_FROM_END means only an upward pull at the bottom of the list triggers onRefresh,
        // which is why the listener works as load-more.
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // 获取listview
        listView = mRefreshListView.getRefreshableView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleNavigate.setNavigateListener(this);
        listView.setOnItemClickListener(this);
        // 实现倒计时
        countDownView.setCountDownFinish(new CountdownView.CountDownFinish() {
            @Override
            public void finish() {
                // 隐藏倒计时控件并清空文字
                countDownView.setVisibility(View.GONE);
                countDownView.setText("");
                isCountDownFinish = true; // 倒计时时间结束
            }
        });
        // 重新拨打
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有在倒计时结束后才能操作
                if (isCountDownFinish) {
                    // Cleared before the request is sent, so repeated taps are refused until the
                    // countdown ends again or againCall reports an error.
                    isCountDownFinish = false;
                    // 显示倒计时控件
                    countDownView.setVisibility(View.VISIBLE);
                    // 显示提示
                    if (msgDialog != null) {
                        msgDialog.show();
                        msgDialog.start();
                    }
                    // 重新拨打
                    againCall();
                } else {
                    showInfo("请呼叫结束后再次呼叫！");
                }
            }
        });
        // 上拉加载
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                RequestParams params = new RequestParams();
                if (listData != null) {
                    // A next page is requested only while fewer rows are held than the server's
                    // reported total.
                    if (listData.size() < total) {// 加载下一页数据
                        switch (flag) {
                        case 6686:// 快住买房
                            if (type == 0) {
                                params.put("areaId", areaId); // 区域
                                params.put("apartmentId", apartmentId);// 房型ID
                                params.put("priceId", priceId); // 价格ID
                            } else if (type == 1) {
                                params.put("areaId", areaId); // 区域
                            }
                            break;
                        case 6687:// 不做处理, 有房出售
                            break;
                        case 6689:// 不处理, 有房出租
                            break;
                        default:
                            break;
                        }
                        getServerData(page + 1, pagesize);
                    } else {
                        showInfo("加载完全部");
                        // No request is made in this case, so nothing would reach onFinish; the
                        // message is sent directly to stop the refresh indicator.
                        handle.sendEmptyMessage(-1);
                    }
                } else { // 列表数据是空的
                    switch (flag) {
                    case 6686:
                        if (type == 0) {
                            params.put("areaId", areaId); // 区域
                            params.put("apartmentId", apartmentId);// 房型ID
                            params.put("priceId", priceId); // 价格ID
                        } else if (type == 1) {
                            params.put("areaId", areaId); // 区域
                        }
                        break;
                    case 6687:// 不处理
                        break;
                    case 6689:// 不处理
                        break;
                    default:
                        break;
                    }
                    // A null list means no page has been stored yet, for example after a failed
                    // first load, so the current page is requested again instead of the next one.
                    getServerData(page, pagesize);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // 标题和对应出现的提示名称
        if (6686 == flag) {// 快住
            titleNavigate.setMiddleText("快住买房");
            msgDialog = new SendMsgDialog(this, "业主");
        } else if (6688 == flag) {// 快住
            titleNavigate.setMiddleText("快住租房");
            msgDialog = new SendMsgDialog(this, "房东");
        } else if (6687 == flag) {// 有房
            titleNavigate.setMiddleText("有房出售");
            msgDialog = new SendMsgDialog(this, "买主");
        } else if (6689 == flag) {// 有房
            titleNavigate.setMiddleText("有房出租");
            msgDialog = new SendMsgDialog(this, "租客");
        }
        // 开始显示拨打电话提示dialog
        msgDialog.show();
        msgDialog.start();
        // 显示右图
        titleNavigate.setRightImg(R.drawable.map, 2);
        // 实现倒计时
        countDownView.init(allTimeDelay, interval, formarts);
        countDownView.start(true);
        // 适配器
        adapter = new CallAgainAdapter(getApplicationContext(), flag);
        listView.setAdapter(adapter);
        // 获取再次拨打数据
        getServerData(page, pagesize);
    }

    @Override
    public void navigateOnClick(View v) {
        if (titleNavigate.getLeftView() == v) {
            // With the -1 sentinel the caller receives RESULT_OK; otherwise finish runs with no
            // result set, so the caller gets Android's default RESULT_CANCELED.
            if (intervalSeconds == -1) {
                // 回传结果
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                finish();
            }
        } else if (titleNavigate.getRightView() == v) {// 右边图
            // The map screen receives the same flag, so it opens for the current transaction kind.
            Bundle data = new Bundle();
            data.putInt("flag", flag);
            startActivity(UEHouseBuyOrSellMap.class, data, true);
        }
    }

    @Override
    public void onBackPressed() {
        // 提示框显示时，返回键先隐藏提示框
        if (msgDialog != null && msgDialog.isShowing()) {
            msgDialog.dismiss();
        } else if (intervalSeconds == -1) {
            // 回传结果
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handle = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case -1:
                // 停止刷新列表
                mRefreshListView.onRefreshComplete();
                break;
            default:
                break;
            }
        };
    };

    /**
     * 获取请求数据
     * 
     * @param requestPage
     * @param requestPageSize
     */
    private void getServerData(int requestPage, int requestPageSize) {
        // Each request carries the page, the page size and the four callout identifiers passed in
        // through the extras.
        RequestParams params = new RequestParams();
        params.put("page", requestPage);
        params.put("pagesize", requestPageSize);
        // 另外的参数
        params.put("calloutInfoId", calloutInfoId);
        params.put("calloutInfoSysNumber", calloutInfoSysNumber);
        params.put("sfkId", sfkId);
        params.put("sfkSysNumber", sfkSysNumber);
        UEHttpClient.postA("appclient/mycallout!responsePagedMyCallout.action", params, new DefaultJsonResponseHandler(false) {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                super.onResult(statusCode, dataBean);
                Gson gson = new Gson();
                // Both values are overwritten from the response, so the next load-more asks for
                // the page after the one the server last returned.
                total = dataBean.getTotal();
                page = dataBean.getPage();
                // The content string is parsed as a JSON array; the first parsed list becomes
                // listData itself, and later pages are appended to it.
                List<SaleHouseForShowBean> newdata = gson.fromJson(dataBean.getContent(),
                        new TypeToken<List<SaleHouseForShowBean>>() {
                        }.getType());
                if (listData == null) {
                    listData = newdata;
                } else {
                    listData.addAll(newdata);
                }
                // The whole accumulated list is handed to the adapter each time, not only the new
                // page.
                adapter.setData(listData);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish posts -1 after both success and error, so the pull-up indicator always
                // stops.
                handle.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * 再次拨打
     */
    private void againCall() {
        RequestParams params = new RequestParams();
        params.put("calloutInfoId", calloutInfoId);
        params.put("calloutInfoSysNumber", calloutInfoSysNumber);
        params.put("sfkId", sfkId);
        params.put("sfkSysNumber", sfkSysNumber);
        UEHttpClient.postA("appclient/mycallout!doMyCallout.action", params, new DefaultJsonResponseHandler(false) {
            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                super.onResult(statusCode, dataBean);
                // On success the countdown runs again, and its finish callback later unlocks the
                // button.
                countDownView.start(true);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showInfo(errorMsg);
                // 拨打失败，允许再次拨打
                countDownView.setVisibility(View.GONE);
                isCountDownFinish = true;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the header row, so position 1 is the first record at index 0.
        SaleHouseForShowBean data = listData.get(position - 1);//因为有头部
        Bundle proData = new Bundle();
        // Each flag opens UEHouseSourceInfo with a fragment class name; resType "00" picks a text
        // screen and "01" the shared voice screen, and any other resType opens nothing.
        switch (flag) {
        case 6686:// 快住买房
            if ("00".equals(data.getResType())) {// 文字详情
                proData.putLong("saleHouseOfTextId", data.getId());
                proData.putString("houseName", data.getCommunityName());
                proData.putString("fragment_name", SaleHouseOfTextFragment.class.getName());
                startActivity(UEHouseSourceInfo.class, proData, false);
            } else if ("01".equals(data.getResType())) {// 声音详情
                proData.putInt("flag", 6686);
                proData.putLong("rentingId", data.getId());
                proData.putString("fragment_name", RentSoundDetailFragment.class.getName());
                MyTransAgain.this.startActivity(UEHouseSourceInfo.class, proData, false);
            }
            break;
        case 6687:// 有房出售
            // For sale listings, the buyer detail screen also receives the record's sys number and
            // the publisher's phone.
            if ("00".equals(data.getResType())) {// 买主信息详情
                proData.putLong("buyCalloutOfTextId", data.getId());
                proData.putString("buyCalloutOfTextSysNumber", data.getSysNumber());
                proData.putString("buyCalloutOfTextCalloutUser", data.getReleaseUserPhone());
                proData.putString("fragment_name", BuyHousePersonInfo.class.getName());
                startActivity(UEHouseSourceInfo.class, proData, false);
            } else if ("01".equals(data.getResType())) {// 声音详情
                proData.putInt("flag", 6687);
                proData.putLong("rentingId", data.getId());
                proData.putString("fragment_name", RentSoundDetailFragment.class.getName());
                MyTransAgain.this.startActivity(UEHouseSourceInfo.class, proData, false);
            }
            break;
        case 6688:// 快住租房
            if ("00".equals(data.getResType())) {// 文字详情
                proData.putLong("rentingId", data.getId());
                proData.putString("houseName", data.getCommunityName());
                proData.putString("fragment_name", RentTextDetailFragment.class.getName());
                startActivity(UEHouseSourceInfo.class, proData, false);
            } else if ("01".equals(data.getResType())) {// 声音详情
                proData.putInt("flag", 6688);
                proData.putLong("rentingId", data.getId());
                proData.putString("fragment_name", RentSoundDetailFragment.class.getName());
                MyTransAgain.this.startActivity(UEHouseSourceInfo.class, proData, false);
            }
            break;
        case 6689:// 有房出租
            // The renter detail screen receives the publisher's phone under the key "usrphone",
            // along with the record's id and sys number.
            if ("00".equals(data.getResType())) {// 租客信息详情
                proData.putString("usrphone", data.getReleaseUserPhone());
                proData.putLong("hireCalloutOfTextId", data.getId());
                proData.putString("hireCalloutOfTextSysNumber", data.getSysNumber());
                proData.putString("fragment_name", LivesRentFragment.class.getName());
                startActivity(UEHouseSourceInfo.class, proData, false);
            } else if ("01".equals(data.getResType())) {// 声音详情
                proData.putInt("flag", 6689);
                proData.putLong("rentingId", data.getId());
                proData.putString("fragment_name", RentSoundDetailFragment.class.getName());
                MyTransAgain.this.startActivity(UEHouseSourceInfo.class, proData, false);
            }
            break;

        default:
            break;
        }
    }
}
