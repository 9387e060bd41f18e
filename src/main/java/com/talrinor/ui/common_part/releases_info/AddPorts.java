/*
 * Collects a new estate's name, business area, address, description and up to four pictures, then
 * submits them with UEHttpClient.postA. Picked images flow from onActivityResult into three
 * parallel structures: imgUrls drives the grid through PickAdapter, imgFiles holds the files to
 * upload and imgNames collects their comma-joined file names. getInstance returns one shared
 * object, so initData and the success handler both reset the picture state. On success the
 * returned ids are written into static fields of UElivesHiringCallText and UEHouseSellCallText,
 * the SelectPorts activity is finished if set, and this fragment finishes.
 */
package com.talrinor.ui.common_part.releases_info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.TblAreaBean;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.popup.AddPicturePopup;
import com.talrinor.popup.SelectPortCatory;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.housebuyorsell.UEHouseSellCallText;
import com.talrinor.ui.housebuyorsell.UElivesHiringCallText;
import com.talrinor.utils.FileUtils;
import com.talrinor.widget.GridViewScrollView;
import com.talrinor.widget.InnerScrollView;
import com.talrinor.widget.TNEditTextDel;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPorts extends BaseFragment implements TitleNavigate.NavigateListener, AdapterView.OnItemClickListener,
        View.OnClickListener {
    /**
     * Because getInstance hands out this same object every time, fields keep their values between
     * uses.
     */
    private static AddPorts instance;

    /**
     * The hosting activity must implement IFragmentChange, or the cast in onAttach throws
     * ClassCastException; cleared again in onDetach.
     */
    private IFragmentChange mFragmentChange;

    @ViewInject(R.id.title_navigate)
    private TitleNavigate titleNavigate;

    @ViewInject(R.id.child_scroll)
    private InnerScrollView child_scroll;

    @ViewInject(R.id.parent_scroll)
    private ScrollView parent_scroll;

    @ViewInject(R.id.portName)
    private TNEditTextDel portName;

    @ViewInject(R.id.portCatory)
    private TextView portCatory;

    @ViewInject(R.id.portAddress)
    private UEEditText portAddress;

    @ViewInject(R.id.portDescript)
    private UEEditText portDescript;

    @ViewInject(R.id.addPortGridViewId)
    private GridViewScrollView addPortGridViewId;

    @ViewInject(R.id.addPortSubmit)
    private Button addPortSubmit;

    private PickAdapter adapter;

    /**
     * True while the grid's last cell is the add placeholder; onItemClick ignores taps once it
     * turns false.
     */
    private boolean addPic = true;
    /**
     * Names are appended in the same order as imgFiles, since onActivityResult adds to both
     * together.
     */
    private StringBuffer imgNames = new StringBuffer();
    /**
     * Stays -1 until setArea runs; setArea fills the area text at the same time, and that text is
     * what onClick checks.
     */
    private int estatecbdid = -1;
    /**
     * Grid items: picked image URIs, followed by default_img as the add cell while addPic is true.
     */
    private List<String> imgUrls = new ArrayList<String>();
    /**
     * Files uploaded under the "img" name; an empty list blocks submission in onClick.
     */
    private List<File> imgFiles = new ArrayList<File>();

    DisplayImageOptions options;
    ImageLoader imageLoader = ImageLoader.getInstance();
    String default_img = "drawable://2130837644";

    /**
     * Lazily creates the single instance on its first call; ReleasesInfo registers the result in
     * its fragment map.
     */
    public static AddPorts getInstance() {
        if (instance == null) {
            instance = new AddPorts();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; ViewUtils.inject then fills the @ViewInject fields and
        // binds the @OnClick and @OnItemClick handlers.
        view = inflater.inflate(R.layout.fragment_add_ports, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // Caching is off in memory and on disk, so picked local images are read again on each
        // bind; RGB_565 uses half the bitmap memory of ARGB_8888. One empty drawable serves for
        // loading, an empty URI and failure.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pop_add_img_empty)
                .showImageForEmptyUri(R.drawable.pop_add_img_empty).showImageOnFail(R.drawable.pop_add_img_empty)
                .cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        child_scroll.parentScrollView = parent_scroll;
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleNavigate.setNavigateListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        titleNavigate.setMiddleText("添加小区");
        portName.setLeftText("小区名称");
        portName.setLeftImg(R.drawable.icon_star, 0);
        portName.setHint("请输入小区名称");
        portName.setBg(R.drawable.bg_item_list_2);

        // Resets the pictures to a single add cell, imgUrls = [default_img], with no files and no
        // names, so the reused instance starts empty.
        addPic = true;
        imgUrls.clear();
        imgUrls.add(default_img);
        imgFiles.clear();
        imgNames.delete(0, imgNames.length());

        adapter = new PickAdapter();
        addPortGridViewId.setAdapter(adapter);
    }

    /**
     * Stores the chosen area's id for the request and shows its business name as the text that the
     * submit check tests.
     */
    public void setArea(TblAreaBean bean) {
        estatecbdid = bean.getId();
        portCatory.setText(bean.getBusinessName());
    }

    @Override
    public void navigateOnClick(View view) {
        if (titleNavigate.getLeftView() == view) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other result, such as a cancel, leaves the lists unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Uri u = null;
            switch (requestCode) {
            // Reads the image at the fixed localTempImgDir/pickImg.jpg path on external storage
            // and registers it in MediaStore. The returned content URI is used both for display
            // and to resolve the file path.
            case 6666:
                File f = new File(Environment.getExternalStorageDirectory() + "/localTempImgDir/pickImg.jpg");
                try {
                    // insertImage throws FileNotFoundException when the file is absent; the catch
                    // below swallows it and nothing is added.
                    u = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), f.getAbsolutePath(), null, null));
                    if (u != null) {
                        adapter.addPicture(u.toString());
                        String filename = FileUtils.getPath(u, activity);
                        // Every name is appended with a leading comma, which addNewEstate strips.
                        // The substring drops everything up to and including the last "/". For
                        // "/storage/x.jpg" the result is "x.jpg".
                        imgNames.append(",").append(filename.substring(filename.lastIndexOf("/") + 1));
                        File myFile = new File(filename);
                        imgFiles.add(myFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6667:
                // Uses the URI from the result intent; here the path is resolved and recorded
                // before the grid is updated.
                u = intent.getData();
                if (u != null) {
                    String filename = FileUtils.getPath(u, activity);
                    // 给图片名+1
                    imgNames.append(",").append(filename.substring(filename.lastIndexOf("/") + 1));
                    File myFile = new File(filename);
                    imgFiles.add(myFile);
                    adapter.addPicture(u.toString());
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    @OnItemClick(R.id.addPortGridViewId)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Once four pictures fill the grid, taps do nothing.
        if (!addPic) {
            return;
        } else {
            // While addPic is true, addPicture keeps the size at four or less. Only the last
            // position, the placeholder, opens the picture popup.
            if (imgUrls.size() < 5) {
                if (position != imgUrls.size() - 1) {
                    // 查看界面
                } else {
                    // 弹窗
                    AddPicturePopup popup = new AddPicturePopup(this);
                    popup.initPopView(view);
                }
            }
        }
    }

    @Override
    @OnClick({ R.id.portCatory, R.id.addPortSubmit })
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
        case R.id.portCatory:
            SelectPortCatory pop = new SelectPortCatory(this);
            pop.initPopView(titleNavigate);
            break;
        case R.id.addPortSubmit:
            // 提交小区的请求
            if (portName.isEmpty()) {
                showInfo("请输入小区名称！");
                break;
            }
            if (TextUtils.isEmpty(portCatory.getText())) {
                showInfo("请选择小区区域！");
                break;
            }
            if (portAddress.isEmpty()) {
                showInfo("请输入小区地址!");
                break;
            }
            if (portDescript.isEmpty()) {
                showInfo("请输入小区详情!");
                break;
            }
            if (imgFiles.size() == 0) {
                showInfo("请添加小区图片!");
                break;
            }

            addNewEstate();
            break;
        default:
            break;
        }
    }

    /**
     * @Description: 发布一个小区信息
     */
    private void addNewEstate() {
        RequestParams params = new RequestParams();
        params.put("estatename", portName.getContent());
        params.put("estatecbdid", estatecbdid);
        params.put("estateDescribe", portDescript.getContent());
        params.put("estateaddr", portAddress.getContent());
        // 去掉开头的逗号
        if (imgNames.length() > 0 && imgNames.charAt(0) == ',') {
            imgNames.delete(0, 1);
        }
        params.put("imgFileNames", imgNames.toString());

        UEHttpClient.postA("appclient/estateManage!addNewEstate.action", params, imgFiles, "img", new DefaultJsonResponseHandler() {
            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                super.onResult(statusCode, dataBean);
                System.out.println(dataBean.getContent());
                AddPorts.this.showInfo("添加小区成功");
                // Clears the picture state as initData does, so the shared instance does not carry
                // these pictures into its next use.
                addPic = true;
                imgUrls.clear();
                imgUrls.add(default_img);
                imgFiles.clear();
                imgNames.delete(0, imgNames.length());
                // SelectPorts keeps a static activity reference, and that screen is closed too
                // when the reference is set.
                if (SelectPorts.activity != null) {
                    SelectPorts.activity.finish();
                }

                try {
                    // The content must be a JSON object with "id" and "estateCbdId". If parsing or
                    // a key fails, JSONException is caught, fields assigned before the failure
                    // keep their new values, and the fragment still finishes.
                    JSONObject object = new JSONObject(dataBean.getContent().toString());
                    UElivesHiringCallText.estateid = object.getString("id");
                    UElivesHiringCallText.areaId = object.getString("estateCbdId");
                    UElivesHiringCallText.name = portName.getContent();
                    UEHouseSellCallText.estateid = object.getString("id");
                    UEHouseSellCallText.areaId = object.getString("estateCbdId");
                    UEHouseSellCallText.name = portName.getContent();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AddPorts.this.finish();
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // On failure the message is shown and all form and picture state is kept, so the
                // user can submit again.
                AddPorts.this.showInfo(errorMsg);
            }
        });
    }

    /**
     * Works on the outer fragment's imgUrls, so the grid and the upload state share one list.
     */
    class PickAdapter extends BaseAdapter {

        public void addPicture(String path) {
            // Inserts before the last element, the placeholder. Example: [p1,p2,p3,default]
            // becomes [p1,p2,p3,p4,default] of size 5, so the placeholder at index 4 is removed
            // and addPic turns false, leaving four pictures.
            imgUrls.add(imgUrls.size() - 1, path);
            // 如果当前已经添加了5张图片，则不允许继续添加，把最后一个+去除掉
            if (imgUrls.size() == 5) {
                imgUrls.remove(4);
                addPic = false;
            }

            notifyDataSetChanged();
        }

        public void addPicutures(ArrayList<String> paths) {
            imgUrls.addAll(imgUrls.size() - 1, paths);
            notifyDataSetChanged();
        }

        public void removePictures(int position) {
            imgUrls.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return imgUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_pickimg_adapter, null);
                viewHolder = new ViewHolder();
                viewHolder.item_pick_Img = (ImageView) convertView.findViewById(R.id.item_pick_Img);
                viewHolder.item_pick_Img.setId(viewHolder.item_pick_Img.hashCode());
                viewHolder.item_pick_Img.setScaleType(ImageView.ScaleType.FIT_XY);// 设置裁剪
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Runs on every call, including recycled views, so a reused cell shows the URI for its
            // new position.
            imageLoader.displayImage(imgUrls.get(position), viewHolder.item_pick_Img, options);
            return convertView;
        }

        class ViewHolder {
            ImageView item_pick_Img;
        }
    }
}
