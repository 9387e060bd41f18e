/*
 * Builds and submits a rental listing form. The activity collects an estate, a renter role, the
 * layout, rent, optional details and photos, checks the required fields in a fixed order, and
 * posts everything with the photo files in one multipart request. Option lists are fetched from
 * the server by a key code and come back through popupReturn. Estate, feature, configuration,
 * promotion and photo choices come back through onActivityResult, keyed by request code. The
 * chosen estate is held in static fields that onResume redraws and onDestroy clears. After a
 * successful submit the photo state is reset and CallAgain opens with the returned callout ids.
 */
package com.talrinor.ui.housebuyorsell;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.bean.CalloutInfo;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.HouseCharacteristicBean;
import com.talrinor.bean.HousePlanBean;
import com.talrinor.bean.HouseTypeBean;
import com.talrinor.bean.TblEstateBean;
import com.talrinor.bean.UserTypeBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.popup.AddPicturePopup;
import com.talrinor.popup.ListPopup;
import com.talrinor.ui.base.BaseActivity;
import com.talrinor.ui.common_part.ReleasesInfo;
import com.talrinor.ui.common_part.releases_info.SelectPorts;
import com.talrinor.ui.login.LoginAndRegist;
import com.talrinor.ui.login.LoginWidthCaptchaFragment;
import com.talrinor.utils.AppLog;
import com.talrinor.utils.FileUtils;
import com.talrinor.widget.GridViewScrollView;
import com.talrinor.widget.HouseApartment;
import com.talrinor.widget.HouseFloor;
import com.talrinor.widget.InnerScrollView;
import com.talrinor.widget.TNEditTextDel;
import com.talrinor.widget.TitleNavigate;
import com.talrinor.widget.UEEditText;
import com.talrinor.widget.UEImgText2Img1;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 有房出租文字呼叫
 *
 */

@ContentView(R.layout.activity_lives_rents_room_call_text)
public class UElivesHiringCallText extends BaseActivity implements TitleNavigate.NavigateListener, View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.title_navigate)
    private TitleNavigate titleNavigate;
    /**
     * 选择小区
     */
    @ViewInject(R.id.selectPort)
    private UEImgText2Img1 selectPort;

    /**
     * Static, so the value outlives this instance. It is set from the estate picker result
     * (request 6669), checked first at submit, parsed as a long for CallAgain, and reset to empty
     * in onDestroy.
     */
    public static String areaId = "";
    /**
     * Estate id sent as "estateid" at submit; filled and cleared together with areaId.
     */
    public static String estateid = "";
    /**
     * Estate name shown on selectPort by onResume whenever it is non-empty, so a value set before
     * the view is redrawn still appears.
     */
    public static String name = "";
    /**
     * 用户类型
     */
    @ViewInject(R.id.rentalRole)
    private UEImgText2Img1 rentalRole;

    /**
     * 租金
     */
    @ViewInject(R.id.rent)
    private TNEditTextDel rent;

    /**
     * 出租面积
     */
    @ViewInject(R.id.rentMesure)
    private TNEditTextDel rentMesure;

    /**
     * 所在楼层
     */
    @ViewInject(R.id.houseFloor)
    private HouseFloor houseFloor;

    /**
     * 联 系 人
     */
    @ViewInject(R.id.houseContacts)
    private TNEditTextDel houseContacts;

    /**
     * 户型
     */
    @ViewInject(R.id.houseHX)
    private HouseApartment houseHX;
    /**
     * 付款方式互斥
     */
    @ViewInject(R.id.payType)
    private RadioGroup payType;

    /**
     * 付款方式
     */
    private String payTypeText = "00";
    /**
     * 租赁形式互斥
     */
    @ViewInject(R.id.rentType_id)
    private RadioGroup rendType;

    /**
     * 租赁形式
     */
    private String rentTypeText = "00";
    /**
     * 展开或者收起
     */
    @ViewInject(R.id.moreLayout)
    private LinearLayout moreLayout;

    /**
     * 特征
     */
    @ViewInject(R.id.houseCha)
    private UEImgText2Img1 houseCha;

    /**
     * 装修情况
     */
    @ViewInject(R.id.houseRenovation)
    private UEImgText2Img1 houseRenovation;

    /**
     * 配置
     */
    @ViewInject(R.id.housePZ)
    private UEImgText2Img1 housePZ;

    /**
     * 房屋朝向
     */
    @ViewInject(R.id.houseFace)
    private UEImgText2Img1 houseFace;

    /**
     * 建筑年代
     */
    @ViewInject(R.id.buildTime)
    private TNEditTextDel buildTime;

    /**
     * 房屋类型
     */
    @ViewInject(R.id.houseType)
    private UEImgText2Img1 houseType;


    /**
     * 简介
     */
    @ViewInject(R.id.houseSourceDes_id)
    private UEEditText houseSourceDes;

    /**
     * 图片数据源
     */
    private StringBuffer imgNames = new StringBuffer();

    /**
     * Image sources for the photo grid. The last entry is kept as default_img, the add tile, so a
     * grid holding n photos has n + 1 entries.
     */
    private List<String> imgUrls = new ArrayList<String>();

    /**
     * Upload file names, one per photo, joined into imgFileNames at submit. They are kept in the
     * same order as imgUrls so that one grid position removes the matching name.
     */
    private List<String> imgNameLists = new ArrayList<String>();

    /**
     * Files uploaded under the key houseImgs. Submit refuses to run while this is empty, and its
     * positions line up with imgUrls and imgNameLists.
     */
    private List<File> imgFiles = new ArrayList<File>();

    /**
     * Created in initData; it reads and edits imgUrls directly, so every change to that list goes
     * through it to refresh the grid.
     */
    private PickAdapter adapter;

    @ViewInject(R.id.addPortGridViewId)
    private GridViewScrollView addPortGridViewId;

    @ViewInject(R.id.child_scroll)
    private InnerScrollView child_scroll;

    @ViewInject(R.id.parent_scroll)
    private ScrollView parent_scroll;

    @ViewInject(R.id.layoutParent)
    private LinearLayout layoutParent;

    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    /**
     * Trailing add-tile entry of imgUrls. It is re-added after each clear, in initData and after a
     * successful submit.
     */
    String default_img = "drawable://2130837644";

    @ViewInject(R.id.extension)
    private UEImgText2Img1 extension;

    //临时存放对象
    private TblEstateBean mEstateBean;
    //用户类型对象
    private UserTypeBean mUserTypeBean;
    //房屋户型
    private HouseTypeBean mHouseTypeBean;
    //房屋朝向
    private HouseTypeBean mHouseFace;
    //装修
    private HouseTypeBean mHouseRenovation;
    //房屋类型
    private HouseTypeBean mHouseType;

    /**
     * Promotion plan returned by ReleasesInfo (request 6690). While it is null, submit sends only
     * fineType and timeType as "00".
     */
    private HousePlanBean mPlanBean;

    /**
     * The default 6689 is replaced in beforeCreate by the caller's "flag" extra. Only 6689 sets
     * the title in initData, and the value is passed on to CallAgain after a successful submit.
     */
    private int flag = 6689;

    @Override
    protected void beforeCreate() {
        super.beforeCreate();
        // Bundle.getInt returns 0 when the key is absent, and 0 leaves the title unset in
        // initData.
        flag = getIntent().getExtras().getInt("flag");
    }

    @Override
    protected void initView() {
        super.initView();
        // The inner scroll view is given the outer ScrollView that wraps it, through its public
        // field.
        child_scroll.parentScrollView = parent_scroll;

    }

    @Override
    protected void initListener() {
        super.initListener();
        titleNavigate.setNavigateListener(this);

        // Maps each payment radio button to the code sent as "paytype". "00" stays in effect until
        // the user changes the selection.
        payType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.payType00:
                        payTypeText = "00";
                        break;

                    case R.id.payType01:
                        payTypeText = "01";
                        break;
                    case R.id.payType02:
                        payTypeText = "02";
                        break;
                }
            }
        });
        // Same mapping for the rental form codes sent as "renttypeid", also defaulting to "00".
        rendType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rentType_id00:
                        rentTypeText = "00";
                        break;

                    case R.id.rentType_id01:
                        rentTypeText = "01";
                        break;
                    case R.id.rentType_id02:
                        rentTypeText = "02";
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (flag == 6689) {
            titleNavigate.setMiddleText("有房出租");
        }

        // For user type "01" the renter role is preset and its picker disabled. mUserTypeBean is
        // then non-null and passes the role check at submit without a choice.
        if ("01".equals(UEApp.getApp().getUser_Type())) {
            mUserTypeBean = new UserTypeBean();
            mUserTypeBean.setType("01");
            mUserTypeBean.setTitle("经纪人");

            rentalRole.setText("经纪人");
            rentalRole.setEnabled(false);
        }

        // A filled star marks the fields submit requires, rent and layout. The empty star marks
        // optional fields that are sent only when filled.
        rent.setLeftText("租金：");
        rent.setHint("请输入租金");
        rent.setRightText("元/月");
        rent.setNumber();
        rent.setBg(R.drawable.bg_item_list_2);
        rent.setLeftImg(R.drawable.star, 0);

        rentMesure.setLeftText("出租面积：");
        rentMesure.setHint("请输入出租面积");
        rentMesure.setRightText("平方");
        rentMesure.setNumber();
        rentMesure.setBg(R.drawable.bg_item_list_2);
        rentMesure.setLeftImg(R.drawable.star_empty, 0);

        houseHX.setLeftImg(R.drawable.star);

        houseContacts.setHint("请输入联系人");
        houseContacts.setBg(R.drawable.bg_item_list_2);
        houseContacts.setLeftImg(R.drawable.star_empty, 0);

        buildTime.setLeftText("建筑年代：");
        buildTime.setHint("请填写建筑时间");
        buildTime.setNumber();
        buildTime.setBg(R.drawable.bg_item_list_2);
        buildTime.setLeftImg(R.drawable.star_empty, 0);

        // Seeds the grid with only the add tile, so PickAdapter first shows a single cell.
        imgUrls.clear();
        imgUrls.add(default_img);
        adapter = new PickAdapter();
        addPortGridViewId.setAdapter(adapter);
    }

    @Override
    public void navigateOnClick(View view) {
        // The left title view closes the screen; a tap on the right view does nothing.
        if (titleNavigate.getLeftView() == view) {
            finish();
        } else if (titleNavigate.getRightView() == view) {

        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including after SelectPorts, so the static name is
        // redrawn onto the estate row.
        if (!"".equals(name)) {
            selectPort.setText(name);
        }
        super.onResume();
    }

    /**
     * Clears the estate statics of this class and also those of UEHouseSellCallText, so the next
     * form of either kind starts with no estate.
     */
    @Override
    protected void onDestroy() {

        UEHouseSellCallText.estateid = "";
        UEHouseSellCallText.areaId = "";
        UEHouseSellCallText.name = "";
        estateid = "";
        areaId = "";
        name = "";
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.submit, R.id.selectPort, R.id.houseCha, R.id.showMore, R.id.houseRenovation, R.id.houseFace, R.id.houseType, R.id.housePZ, R.id.rentalRole, R.id.extension})
    public void onClick(View v) {
        int id = v.getId();
        Bundle bundle = new Bundle();
        switch (id) {
            // The checks run in order — login, estate, role, room count, layout validity, hall
            // count, bath count, rent, photos — and the first failure shows its message and stops
            // the submit.
            case R.id.submit:

                // A null user name means not logged in. The login screen opens with the captcha
                // fragment named in the bundle, and nothing is sent.
                if (UEApp.getApp().getUserName() == null) {//检测用是否已经登录
                    showInfo(R.string.login_first);
                    bundle.putString("fragment_name", LoginWidthCaptchaFragment.class.getName());
                    startActivity(LoginAndRegist.class, bundle, false);
                    return;
                }

                // areaId stays empty until an estate result arrives (request 6669) and is emptied
                // again in onDestroy.
                if ("".equals(areaId)) {
                    showInfo("请选择小区！");
                    return;
                }

                /**
                 * 用户角色
                 */
                if (mUserTypeBean == null) {
                    showInfo("请选择出租角色！");
                    return;
                }

                // The room count is checked before isMoreThanZore, so a missing count gets its own
                // message ahead of the general layout error.
                if (houseHX.isApartmentNuma()) {
                    showInfo("请输入户型--室！");
                    return;
                }

                if (!houseHX.isMoreThanZore()) {
                    showInfo("户型不正确！");
                    return;
                }


                if (houseHX.isApartmentNumb()) {
                    showInfo("请输入户型--厅！");
                    return;
                }

                if (houseHX.isApartmentNumc()) {
                    showInfo("请输入户型--卫！");
                    return;
                }

                /***
                 *  租金价格
                 */
                if (rent.isEmpty()) {
                    showInfo("请输入租金");
                    return;
                }

                // At least one photo file is required; imgFiles grows only through the camera and
                // gallery results.
                if (imgFiles.size() == 0) {
                    showInfo("请至少选择一种小区图片！");
                    return;
                }

                /***跟进参数*/
                RequestParams params = new RequestParams();
                params.put("areaId", areaId);
                params.put("estateid", estateid);
                params.put("rentrole", mUserTypeBean.getType());
                params.put("rentfee", rent.getContent());
                params.put("apartmentNuma", houseHX.getApartmentNuma());
                params.put("apartmentNumb", houseHX.getApartmentNumb());
                params.put("apartmentNumc", houseHX.getApartmentNumc());
                /***房屋特征（房屋设施）*/
                StringBuffer buffer = new StringBuffer();
                // Ids are joined with a leading comma that is then cut off. Ids 3 and 7 build
                // ",3,7", which becomes "3,7". With no features chosen, featureid is left out.
                if (HCListData != null && HCListData.size() > 0) {
                    for (HouseCharacteristicBean bean : HCListData) {
                        buffer.append(",").append(bean.getId());
                    }
                    buffer.delete(0, 1);
                    params.put("featureid", buffer.toString());
                }
                // Both radio codes are always sent, using their "00" defaults when untouched.
                params.put("renttypeid", rentTypeText);
                params.put("paytype", payTypeText);
                if (!rentMesure.isEmpty()) {
                    params.put("rentmeasure", rentMesure.getContent());
                }
                /***房屋朝向**/
                if (mHouseFace != null) {
                    params.put("rentface", mHouseFace.getId());
                }

                // Current floor and total floors are each sent only when their part of HouseFloor
                // is filled.
                if (!houseFloor.isLocalEmpty()) {
                    params.put("floorat", houseFloor.getLocalFloor());
                }

                if (!houseFloor.isAllFloor()) {
                    params.put("floortotal", houseFloor.getAllFloor());
                }

                /***装修情况*/
                if (mHouseRenovation != null) {
                    params.put("revonationid", mHouseRenovation.getId());
                }

                ///建筑年代
                if (!buildTime.isEmpty()) {
                    params.put("buildyear", buildTime.getContent());
                }

                /**
                 * 房屋类型 + houseType
                 */
                if (mHouseType != null) {
                    params.put("housetype", mHouseType.getId());
                }

                // The feature buffer is emptied and reused for the configuration ids, which are
                // joined the same way.
                buffer.delete(0, buffer.length());
                if (MFListListData != null && MFListListData.size() > 0) {
                    for (HouseCharacteristicBean bean : MFListListData) {
                        buffer.append(",").append(bean.getId());
                    }
                    buffer.delete(0, 1);
                    params.put("houseconfig", buffer.toString());
                }

                /**
                 * 房屋描述 housedesc
                 */
                if (!houseSourceDes.isEmpty()) {
                    params.put("housedesc", houseSourceDes.getContent());
                }

                //上传图片名称
                imgNames.delete(0, imgNames.length());

                // Names are joined in photo order. StringBuffer.delete clamps its end index, so
                // cutting the first character of an empty buffer leaves it empty without error.
                for (String name : imgNameLists) {
                    imgNames.append(",").append(name);
                }

                imgNames.delete(0, 1);
                params.put("imgFileNames", imgNames.toString());

                /***推广计划
                 * fineType	    "按条收费类型"
                 fineUnitPrice	"每条收费金额"
                 fineTotalPrice	"按条总金额"
                 timeType	    "按时收费类型"
                 timeUnitPrice	"每天收费金额"
                 timeTotalPrice "按时收费总金额"

                 * */
                if (mPlanBean == null) {
                    // With no plan chosen, only the two type codes are sent and the price fields
                    // are left out.
                    params.put("fineType", "00");
                    params.put("timeType", "00");
                } else {
                    params.put("fineType", mPlanBean.getFineType());
                    params.put("fineUnitPrice", mPlanBean.getFineUnitPrice());
                    params.put("fineTotalPrice", mPlanBean.getFineTotalPrice());
                    params.put("timeType", mPlanBean.getTimeType());
                    params.put("timeUnitPrice", mPlanBean.getTimeUnitPrice());
                    params.put("timeTotalPrice", mPlanBean.getTimeTotalPrice());

                }
                // The photo files go as multipart parts under "houseImgs" alongside the form
                // fields.
                toServerData("appclient/rentcallout!createRentingHouseCallout.action", params, imgFiles, "houseImgs");
                break;
            case R.id.extension:
                // Opens ReleasesInfo in the promotion mode; its answer arrives as request 6690.
                bundle.putInt("flag", 6670);
                startActivityForResult(6690, ReleasesInfo.class, bundle);
                break;

            case R.id.rentalRole://用户角色
                // The "CZJS" key matches the renter-role branch of popupReturn.
                ListPopup popup3 = new ListPopup(this, "CZJS", 6673);
                popup3.initPopView(layoutParent);
                break;

            case R.id.selectPort:
                startActivityForResult(6669, SelectPorts.class);
                break;

            /** 1.特征 */
            case R.id.houseCha:
                // ReleasesInfo is given the feature mode and the "CZFYTS" option key; the checked
                // items return as request 6675.
                bundle.putInt("flag", 6675);
                bundle.putString("FYTS", "CZFYTS");
                startActivityForResult(6675, ReleasesInfo.class, bundle);
                break;

            case R.id.showMore:
                // Toggles the optional-details section, which starts at whatever visibility the
                // layout gives it.
                if (moreLayout.getVisibility() == View.GONE) {
                    moreLayout.setVisibility(View.VISIBLE);
                } else {
                    moreLayout.setVisibility(View.GONE);
                }

                break;

            case R.id.houseRenovation:
                // These three rows load their choices from the server on each tap, keyed by the
                // code that popupReturn later matches.
                getServerData("ZXQK");
                break;

            case R.id.houseFace:
                getServerData("FYCX");
                break;

            case R.id.houseType:
                getServerData("FWLX");
                break;

            case R.id.housePZ:
                // Configuration items come back as request 6677 and are stored in MFListListData.
                bundle.putInt("flag", 6677);
                startActivityForResult(6677, ReleasesInfo.class, bundle);
                break;
        }
    }

    /**
     * 存放特征和配置
     */
    private ArrayList<HouseCharacteristicBean> HCListData;
    /**
     * Features (HCListData) and configuration (MFListListData) are filled only by
     * onActivityResult; at submit, null or empty means the field is not sent.
     */
    private ArrayList<HouseCharacteristicBean> MFListListData;

    /**
     * Receives a popup choice tagged by its key string. The role and the three option rows each
     * store their bean and show its title or value name; "FYHX" only stores the bean. Unknown keys
     * are ignored.
     */
    public void popupReturn(Object object, String flag) {

        if ("CZJS".equals(flag)) {
            mUserTypeBean = (UserTypeBean) object;
            rentalRole.setText(mUserTypeBean.getTitle());
        } else if ("FYHX".equals(flag)) {
            mHouseTypeBean = (HouseTypeBean) object;
        } else if ("FYCX".equals(flag)) {
            mHouseFace = (HouseTypeBean) object;
            houseFace.setText(mHouseFace.getValueName());
        } else if ("ZXQK".equals(flag)) {
            mHouseRenovation = (HouseTypeBean) object;
            houseRenovation.setText(mHouseRenovation.getValueName());
        } else if ("FWLX".equals(flag)) {
            mHouseType = (HouseTypeBean) object;
            houseType.setText(mHouseType.getValueName());
        }

    }

    /**
     * Results are handled only when resultCode is RESULT_OK, so a cancelled picker leaves every
     * field as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6666://相机
                    // The camera result is read from a fixed file under external storage rather
                    // than from the Intent.
                    File f = new File(Environment.getExternalStorageDirectory() + "/localTempImgDir/pickImg.jpg");
                    try {
                        // MediaStore.Images.Media.insertImage copies the file into the media store
                        // and returns its content URI as a string. Any exception is caught and the
                        // photo is skipped.
                        Uri u = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), null, null));
                        if (u != null) {
                            adapter.addPicture(u.toString());
                            String filename = FileUtils.getPath(u, this);
                            // Drops everything up to and including the last "/". For
                            // "/storage/x.jpg" the stored name is "x.jpg". A path with no "/"
                            // gives index -1 and keeps the whole string.
                            imgNameLists.add(filename.substring(filename.lastIndexOf("/") + 1));
                            File myFile = new File(filename);
                            imgFiles.add(myFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 6667://相册
                    // The gallery result carries the picked URI. FileUtils.getPath resolves it to
                    // a file path used both for the upload name and the File.
                    Uri uri = data.getData();
                    if (uri != null) {
                        String filename = FileUtils.getPath(uri, this);
                        Log.e("filename", filename);
                        // The name is taken before the prefix is stripped; the text after the last
                        // "/" is the same either way.
                        imgNameLists.add(filename.substring(filename.lastIndexOf("/") + 1));

                        if ("file:///".equals(filename.substring(0, 8))) {
                            filename = filename.substring(8, filename.length());
                        }

                        File myFile = new File(filename);
                        imgFiles.add(myFile);
                        adapter.addPicture(uri.toString());
                    }
                    break;

                case 6669://选择小区

                    // The estate comes back as a Parcelable "port". Its name, CBD id and id fill
                    // the three static fields.
                    mEstateBean = data.getParcelableExtra("port");
                    name = mEstateBean.getEstateName();
                    selectPort.setText(name);
                    areaId = String.valueOf(mEstateBean.getEstateCbdId());
                    estateid = String.valueOf(mEstateBean.getId());
                    break;

                // The chosen beans are kept for submit, which sends their ids, while the row shows
                // their value names joined by commas, for example "a,b".
                case 6675: //特征
                    HCListData = data.getExtras().getParcelableArrayList("result");
                    StringBuffer buffer1 = new StringBuffer();
                    for (HouseCharacteristicBean gridCheckBoxBean : HCListData) {
                        buffer1.append(",").append(gridCheckBoxBean.getValueName());
                    }
                    buffer1.delete(0, 1);
                    houseCha.setText(buffer1.toString());

                    break;
                case 6677: //配置
                    MFListListData = data.getExtras().getParcelableArrayList("result");

                    StringBuffer buffer = new StringBuffer();
                    for (HouseCharacteristicBean gridCheckBoxBean : MFListListData) {
                        buffer.append(",").append(gridCheckBoxBean.getValueName());
                    }
                    buffer.delete(0, 1);
                    housePZ.setText(buffer.toString());

                    break;

                case 6690://推广计划
                    Bundle bundle2 = data.getExtras();
                    // A result without extras clears the plan, so submit falls back to the "00"
                    // types.
                    if (bundle2 != null) {
                        mPlanBean = (HousePlanBean) bundle2.getParcelable("housePlan");
                        extension.setText(bundle2.getString("text"));
                    } else {
                        mPlanBean = null;
                    }
                    break;
            }
        }
    }

    /**
     * Fetches option values for one key code and shows them in a ListPopup tagged with that code.
     * Only "FYHX", "FYCX", "ZXQK" and "FWLX" set the keyCode and URL.
     */
    private void getServerData(final String flag) {
        final RequestParams params = new RequestParams();
        String url = "";

        if ("FYHX".equals(flag) || "FYCX".equals(flag) || "ZXQK".equals(flag) || "FWLX".equals(flag)) {
            params.put("keyCode", flag);
            url = "appclient/optionvalue!getOptionValueByKeyCode.action";
        }
        UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {
            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                super.onResult(statusCode, dataBean);
                List<HouseTypeBean> listTemp;
                ListPopup popup;
                Gson gson = new Gson();
                if ("FYHX".equals(flag) || "FYCX".equals(flag) || "ZXQK".equals(flag) || "FWLX".equals(flag)) {
                    Type lt = new TypeToken<List<HouseTypeBean>>() {
                    }.getType();
                    // The response content is a JSON array of HouseTypeBean, read through a
                    // TypeToken so Gson keeps the element type.
                    listTemp = gson.fromJson(dataBean.getContent(), lt);
                    // Uses the same popup code as the role picker; the flag string is what later
                    // tells popupReturn which field to set.
                    popup = new ListPopup(UElivesHiringCallText.this, flag, listTemp, 6673);
                    popup.initPopView(layoutParent);

                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        });
    }

    /**
     * With n photos, imgUrls has n + 1 entries and the add tile sits at position n. Tapping it
     * opens the picture popup only while n + 1 < 5, so the tile stops responding once four photos
     * are held. Tapping any earlier cell removes that photo.
     */
    @OnItemClick(R.id.addPortGridViewId)
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (imgUrls.size() < 5 && position == imgUrls.size() - 1) {
            AddPicturePopup popup = new AddPicturePopup(this);
            popup.initPopView(view);
        } else if (position < imgUrls.size() - 1) {
            // All three lists drop the same index, which keeps files, names and grid cells
            // aligned.
            imgFiles.remove(position);
            imgNameLists.remove(position);
            adapter.removePictures(position);
        }
    }

    /**
     * 多图片上传函数
     *
     * @param url
     * @param params
     * @param listFile
     * @param fileKey
     */
    private void toServerData(String url, RequestParams params, List<File> listFile, String fileKey) {
        // Posts the form fields and the files in one call. Network failure logs the body and shows
        // the network error message; a server error message is shown as is.
        UEHttpClient.postA(url, params, listFile, fileKey, new DefaultJsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                AppLog.e(responseBody);
                showInfo(R.string.net_error);
            }

            @Override
            public void onResult(int statusCode, DataBean dataBean) {
                super.onResult(statusCode, dataBean);

                Gson gson = new Gson();
                List<CalloutInfo> listTemp;
                // A non-empty list of CalloutInfo counts as success, and only its first element is
                // used.
                listTemp = gson.fromJson(dataBean.getContent(), new TypeToken<List<CalloutInfo>>() {
                }.getType());

                if (listTemp != null && listTemp.size() > 0) {
                    showInfo("文字出租呼叫成功");

                    //清空图片数组
                    imgUrls.clear();
                    // Clears the photo state and puts the add tile back, so a later submit starts
                    // without the old files.
                    imgUrls.add(default_img);
                    imgFiles.clear();
                    imgNameLists.clear();
                    imgNames.delete(0, imgNames.length());

                    CalloutInfo info = listTemp.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putLong("calloutInfoId", info.getCalloutInfoId());
                    bundle.putLong("intervalSeconds", info.getIntervalSeconds());
                    // areaId and the rent text are parsed as longs for CallAgain, together with
                    // the callout id, interval and apartment id from the response.
                    bundle.putLong("areaId", Long.parseLong(areaId));
                    bundle.putLong("apartmentId", info.getApartmentId());
                    bundle.putLong("priceId", Long.parseLong(rent.getContent()));
                    bundle.putInt("type", 0);

                    bundle.putInt("flag", UElivesHiringCallText.this.flag);
                    startActivity(CallAgain.class, bundle, true);
                } else {
                    showInfo("文字出租呼叫失败！");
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
     * Grid adapter backed directly by the activity's imgUrls list. Additions are inserted before
     * the trailing add tile, so the tile stays last.
     */
    class PickAdapter extends BaseAdapter {

        /**
         * 添加一个数据到列表中
         *
         * @param path
         */
        public void addPicture(String path) {
            // Inserts before the last entry. Starting from [tile], adding "a" gives [a, tile], and
            // adding "b" then gives [a, b, tile].
            imgUrls.add(imgUrls.size() - 1, path);
            notifyDataSetChanged();
        }

        /**
         * 添加一个数组到列表中
         *
         * @param paths
         */
        public void addPicutures(ArrayList<String> paths) {
            // Inserts the whole list before the tile, keeping the given order.
            imgUrls.addAll(imgUrls.size() - 1, paths);
            notifyDataSetChanged();
        }

        /**
         * 删除
         *
         * @param position
         */
        public void removePictures(int position) {
            // Callers pass only positions below the tile, so the tile itself is never removed.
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

        /**
         * Rows are recycled through a ViewHolder stored as the view's tag, and each image is
         * loaded by ImageLoader from its imgUrls entry.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(UElivesHiringCallText.this).inflate(R.layout.item_pickimg_adapter, null);
                viewHolder = new ViewHolder();
                viewHolder.item_pick_Img = (ImageView) convertView.findViewById(R.id.item_pick_Img);
                // Gives each inflated ImageView an id from its own hash code, so recycled rows
                // keep distinct ids.
                viewHolder.item_pick_Img.setId(viewHolder.item_pick_Img.hashCode());
                viewHolder.item_pick_Img.setScaleType(ImageView.ScaleType.FIT_XY);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            imageLoader.displayImage(imgUrls.get(position), viewHolder.item_pick_Img, options);
            return convertView;
        }

        class ViewHolder {
            ImageView item_pick_Img;//项目图片
        }
    }
}
