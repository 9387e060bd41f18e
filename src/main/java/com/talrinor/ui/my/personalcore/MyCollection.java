/*
 * Shows the user's saved listings in a pull-up list, loaded page by page from the server, and
 * opens the right detail screen for a tapped item. getPagedMyCollection is the single loader. A
 * first visit loads page 1, a later visit or a delete reloads every row already shown, and pulling
 * from the end appends the next page until the server's total is reached. Each response parses
 * into listBeans and is handed to the adapter. Every loader outcome ends the pull-to-refresh
 * spinner through the handler. Deletion is driven by the adapter's callback, which passes a list
 * position.
 */
package com.talrinor.ui.my.personalcore;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.adatper.MyCollectionAdapter;
import com.talrinor.bean.CollectionForShowBean;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.interfaces.BtnOnClickListenter;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.BuyHousePersonInfo;
import com.talrinor.ui.housebuyorsell.hsinfo.LivesRentFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.RentSoundDetailFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.RentTextDetailFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.SaleHouseOfTextFragment;
import com.talrinor.ui.housebuyorsell.hsinfo.UEHouseSourceInfo;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.pullrefresh.PullToRefreshBase;
import com.talrinor.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyCollection extends BaseFragment implements TitleNavigate.NavigateListener, BtnOnClickListenter {
    @ViewInject(R.id.title_navigate)
    private TitleNavigate titleNavigate;
    @ViewInject(R.id.hyList)
    private PullToRefreshListView myCollectionList;
    private ListView listView;
    private MyCollectionAdapter adapter;
    /**
     * The single list shown by the adapter. Its size, compared with total, decides whether another
     * page can be requested.
     */
    private List<CollectionForShowBean> listBeans=new ArrayList<>();
    /**
     * The item count reported by the server in the last response. It bounds how many rows are read
     * from each page.
     */
    private int total=0;
    /**
     * The last page number reported by the server. It is only updated on non-refresh loads, so a
     * full reload does not reset paging.
     */
    private int page=1;
    private int pageSize=10;
    private static MyCollection instance=null;
    public static MyCollection getInstance(){
        if (instance==null){
            instance=new MyCollection();
        }
        return instance;
    }


    @Override
    protected void initView() {
        super.initView();
        listView=myCollectionList.getRefreshableView();
        // Pulling from the end only, so the refresh gesture means "load more" rather than
        // "reload".
        myCollectionList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleNavigate.setNavigateListener(this);
        myCollectionList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // If nothing is loaded yet, the current page is requested again. If fewer items
                // than total are held, the next page is requested. Otherwise the user is told
                // everything is loaded and the spinner is stopped without a request.
                if (listBeans.size()==0){
                    getPagedMyCollection(page,pageSize,false);
                }else if (listBeans.size()<total){
                    getPagedMyCollection(page+1,pageSize,false);
                }else{
                    showInfo(R.string.load_all);
                    handler.sendEmptyMessage(0);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing, so the item at list
                // position 1 maps to listBeans index 0.
                CollectionForShowBean bean = listBeans.get(position - 1);
                SaleHouseForShowBean mShowBean = bean.getCollForShowBean();
                Bundle bundle=new Bundle();
                // The item type picks the detail fragment and its argument keys, and the resource
                // type then chooses between the text screen and the audio screen. The audio
                // screens all use RentSoundDetailFragment with "rentingId" and a distinct flag per
                // item type. Any other combination does nothing.
                if ("01".equals(bean.getBeanType())) {
                    // 表示出售
                    if ("00".equals(mShowBean.getResType())){
                        // 文本
                        bundle.putLong("saleHouseOfTextId", mShowBean.getId());
                        bundle.putString("houseName", mShowBean.getCommunityName());
                        bundle.putString("fragment_name", SaleHouseOfTextFragment.class.getName());
                        startActivity(UEHouseSourceInfo.class, bundle, false);
                    }else if ("01".equals(mShowBean.getResType())){
                        // 音频
                        bundle.putLong("rentingId", mShowBean.getId());
                        bundle.putInt("flag",6686);
                        bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
                        startActivity(UEHouseSourceInfo.class, bundle, false);
                    }
                }else if ("00".equals(bean.getBeanType())){
                    // 求购
                    if ("00".equals(mShowBean.getResType())){
                        // 文本
                        bundle.putLong("buyCalloutOfTextId", mShowBean.getId());
                        bundle.putString("buyCalloutOfTextSysNumber", mShowBean.getSysNumber());
                        bundle.putString("buyCalloutOfTextCalloutUser", mShowBean.getReleaseUserPhone());
                        bundle.putString("fragment_name", BuyHousePersonInfo.class.getName());
                        startActivity(UEHouseSourceInfo.class, bundle, false);
                    }else if ("01".equals(mShowBean.getResType())){
                        // 音频
                        bundle.putLong("rentingId", mShowBean.getId());
                        bundle.putInt("flag",6687);
                        bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
                        startActivity(UEHouseSourceInfo.class, bundle, false);
                    }
                }else if ("03".equals(bean.getBeanType())){
                    // 出租
                    if ("00".equals(mShowBean.getResType())){
                        // 文本
                        bundle.putLong("rentingId", mShowBean.getId());
                        bundle.putString("houseName", mShowBean.getCommunityName());
                        bundle.putString("fragment_name", RentTextDetailFragment.class.getName());
                        startActivity(UEHouseSourceInfo.class, bundle, false);
                    }else if ("01".equals(mShowBean.getResType())){
                        // 音频
                        bundle.putLong("rentingId", mShowBean.getId());
                        bundle.putInt("flag",6688);
                        bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
                        startActivity(UEHouseSourceInfo.class, bundle, false);
                    }
                }else if ("02".equals(bean.getBeanType())){
                    // 求租
                    if ("00".equals(mShowBean.getResType())){
                        // 文本
                        bundle.putLong("hireCalloutOfTextId", mShowBean.getId());
                        bundle.putString("usrphone", mShowBean.getReleaseUserPhone());
                        bundle.putString("hireCalloutOfTextSysNumber", mShowBean.getSysNumber());
                        bundle.putString("fragment_name", LivesRentFragment.class.getName());
                        startActivity(UEHouseSourceInfo.class, bundle, false);
                    }else if ("01".equals(mShowBean.getResType())){
                        // 音频
                        bundle.putLong("rentingId", mShowBean.getId());
                        bundle.putInt("flag",6689);
                        bundle.putString("fragment_name", RentSoundDetailFragment.class.getName());
                        startActivity(UEHouseSourceInfo.class, bundle, false);
                    }
                }
            }
        });

    }



    @Override
    protected void initData() {
        super.initData();
        titleNavigate.setMiddleText("我的收藏");
        titleNavigate.setRightImg(R.drawable.edit, 2);
        adapter = new MyCollectionAdapter(activity, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void updateNet(Bundle bundle) {
        super.updateNet(bundle);
        // A first visit loads page 1. If items are already held, they are all reloaded so that
        // changes made elsewhere appear.
        if (listBeans.size() == 0) {
            getPagedMyCollection(1,pageSize,false);
        } else {
            DataRest();
        }
    }

    /**
     * Asks for page 1 with a page size equal to the current item count, so one response covers
     * everything shown. For example, 20 loaded items give page=1 and pagesize=20, and refresh=true
     * replaces the list instead of appending to it.
     */
    public void DataRest() {
        AppLog.e("total = dataBean.getTotal();");
        getPagedMyCollection(1,listBeans.size(),true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_collection, null);
        ViewUtils.inject(this, view);
        return view;
    }


    @Override
    public void navigateOnClick(View v) {
        if (v == titleNavigate.getLeftView()) {
            finish();
        } else if (v == titleNavigate.getRightView()) {
            // Toggles the adapter's delete mode. The right button reads "完成" with no image while
            // deleting, and shows the edit icon again when delete mode ends.
            if (!adapter.getDelete()) {
                titleNavigate.setRightText("完成");
                titleNavigate.setRightImg(android.R.color.transparent, 2);
            } else {
                titleNavigate.setRightText("");
                titleNavigate.setRightImg(R.drawable.edit, 2);
            }
            adapter.setDelete();
        }
    }

    /**
     * Posts the page request. The refresh flag decides whether the response replaces listBeans or
     * is appended to it.
     */
    private void getPagedMyCollection(final int page,final int pageRows,final boolean refresh){
        RequestParams params=new RequestParams();
        params.put("page",page);
        params.put("pagesize",pageRows);
        UEHttpClient.postA("appclient/collection!getPagedMyCollection.action", params, new DefaultJsonResponseHandler() {

            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable t) {
                showInfo(R.string.net_error);
                handler.sendEmptyMessage(0);
                AppLog.e(json);
            }

            @Override
            public void onResult(int code, DataBean dataBean) {
                super.onResult(code, dataBean);
                // total is always taken from the response, so a later onRefresh compares against
                // the newest count.
                total = dataBean.getTotal();
                if (!refresh) {
                    MyCollection.this.page = dataBean.getPage();
                }
                // The content is re-serialized with toString and parsed as a JSON array. A parse
                // failure lands in the catch, and the adapter still gets the unchanged list.
                String jan=dataBean.getContent().toString();
                try {
                    JSONArray array=new JSONArray(jan);
                    int size=pageSize;
                    // A refresh of a non-empty list reads total rows into a cleared list.
                    // Otherwise the number of rows read is capped by what is still missing: with
                    // total 23, 20 held and pageSize 10, 23-20=3 rows are read.
                    if (refresh&&listBeans.size()!=0){
                        size=total;
                        listBeans.clear();
                    }else{
                        size=total-listBeans.size()>pageSize?pageSize:total-listBeans.size();
                    }
                    for (int i=0;i<size;i++){
                        CollectionForShowBean bean=new CollectionForShowBean();
                        JSONObject object=array.getJSONObject(i);
                        String beanType=object.optString("beanType");// 收藏的房源类型
                        bean.setBeanType(beanType);
                        bean.setId(object.optLong("id"));
                        bean.setSysNumber(object.optString("sysNumber"));
                        bean.setSfkId(object.optLong("sfkId"));// 收藏数据id
                        bean.setSfkSysNumber(object.optString("sfkSysNumber"));
                        bean.setReleaseUser(object.optString("releaseUser"));
                        bean.setCollectUser(object.optString("collectUser"));
                        bean.setCollectTime(object.optString("collectTime"));
                        // Only the nested object that matches beanType is read. It is parsed with
                        // Gson into SaleHouseForShowBean for all four types, and an unknown type
                        // leaves the nested bean unset.
                        JSONObject jsonObject=null;
                        if ("00".equals(beanType)){
                            jsonObject=object.getJSONObject("buyCalloutForShow");
                        }else if ("01".equals(beanType)){
                            jsonObject=object.getJSONObject("saleHouseForShow");
                        }else if ("02".equals(beanType)){
                            jsonObject=object.getJSONObject("hireCalloutForShow");
                        }else if ("03".equals(beanType)){
                            jsonObject=object.getJSONObject("rentingHousesForShow");
                        }
                        if (jsonObject!=null){
                            Gson gson=new Gson();
                            SaleHouseForShowBean mBean=gson.fromJson(jsonObject.toString(),SaleHouseForShowBean.class);
                            bean.setCollForShowBean(mBean);
                        }
                        listBeans.add(bean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                adapter.setData(listBeans);
                // Sent after every result so the spinner stops even when parsing failed.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showInfo(errorMsg);
                handler.sendEmptyMessage(0);
            }
        });
    }
    /**
     * Every load outcome sends an empty message here, and each one ends the pull-to-refresh state.
     */
    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            myCollectionList.onRefreshComplete();
        }
    };
    @Override
    public void onClickListener(String number, RequestParams params, int postion) {

    }

    /**
     * Only the adapter's delete callback does anything, and only its position is used. The flag
     * and type are ignored.
     */
    @Override
    public void onClickListener(boolean flag, int postion, int type) {
        deleteMyCollection(postion);
    }

    private void deleteMyCollection(int position){
        // The position is used directly, without the shift by one used for item clicks.
        CollectionForShowBean bean=listBeans.get(position);
        RequestParams params=new RequestParams();
        params.put("collectionId",bean.getId());
        params.put("collectionSysNumber",bean.getSysNumber());
        params.put("sfkId",bean.getSfkId());
        params.put("sfkSysNumber",bean.getSfkSysNumber());
        UEHttpClient.postA("appclient/collection!deleteMyCollection.action", params, new DefaultJsonResponseHandler() {

            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable t) {
                showInfo(R.string.net_error);
                AppLog.e(json);
            }

            @Override
            public void onResult(int code, DataBean dataBean) {
                super.onResult(code, dataBean);
                showInfo("删除收藏成功");
                // After a successful delete, everything shown is reloaded so the removed item
                // disappears and total is updated.
                DataRest();
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showInfo(errorMsg);
            }
        });

    }
}
