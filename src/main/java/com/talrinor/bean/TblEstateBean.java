/*
 * Holds one estate record as a mutable bean that can be passed between Android components through
 * a Parcel. writeToParcel flattens every field in a fixed order. The CREATOR rebuilds a new
 * instance through the private Parcel constructor, which hands off to readFromParcel to read the
 * same values back in that same order. The only nested data is the picture list, which is written
 * as a list and read back into the bean's own list using the class loader of AffixForShowBean.
 * Getters and setters read and store each field directly, with no validation.
 */
package com.talrinor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrinor.interfaces.IParcelable;

import java.util.ArrayList;

/**
 * A bean built with the public constructor starts with zero in every numeric field, null in every
 * String field and an empty picture list, until setters or readFromParcel fill them in.
 */
public class TblEstateBean implements IParcelable {
    private long estateCbdId;           //楼盘行政区编码
    private String id;                  //楼盘ID
    private String estateName;          //楼盘名称
    private String areaName;            //楼盘所属行政区名称
    /**
     * Prices, areas, ratios and the fee are doubles, carried at full double precision by
     * writeDouble and readDouble.
     */
    private double averagePrice;        //楼盘单价
    private String estateAddr;          //楼盘地址
    private String postCode;            //楼盘邮编
    private String houseRight;          //楼盘产权
    private String estateType;          //楼盘类型
    /**
     * Kept as text, so this bean does no date parsing or format check.
     */
    private String buildingTime;        //楼盘建造时间
    private String buildingCompany;     //楼盘建造企业
    private String buildingStruct;      //楼盘建筑结构
    private String buildingType;        //楼盘建筑类型
    private double buildingMeasure;     //楼盘建筑面积
    private double coverMeasure;        //楼盘占地面积
    /**
     * Plain ints; nothing here ties currentHomes to totalHome or keeps either non-negative.
     */
    private int currentHomes;           //楼盘当前套数
    private int totalHome;              //楼盘总套数
    private double greenCover;          //楼盘绿化率
    private double rjCover;             //楼盘容积率
    private double estateMgrFee;        //楼盘物业费
    private String waterServe;          //楼盘供水
    private String hotServe;            //楼盘供暖
    private String electricServe;       //楼盘供电
    private String gasServe;            //楼盘煤气
    private String commuicationDevice;  //楼盘通讯
    private String liftServe;           //楼盘电梯
    private String securityMgr;         //楼盘安防
    private String healthServe;         //楼盘环卫
    private String estateEntrance;      //楼盘入口
    private String estateStop;          //楼盘停车场
    private String estateDescribe;      //楼盘描述
    private String trafficConition;     //楼盘交通情况
    private String aroundInfo;          //楼盘周边信息
    /**
     * Created eagerly so a freshly built bean already has a list for readFromParcel to read into.
     * Parcel.readList adds the items it reads to the list it is given rather than replacing the
     * list.
     */
    private ArrayList<AffixForShowBean> estatePictures = new ArrayList<>();        //楼盘图片集合

    /**
     * Android looks up a static field with exactly the name CREATOR when unparcelling a
     * Parcelable, so renaming it stops the bean from being read back from a Parcel or Intent
     * extra.
     */
    public static Parcelable.Creator<TblEstateBean> CREATOR = new Parcelable.Creator<TblEstateBean>() {
        @Override
        public TblEstateBean createFromParcel(Parcel parcel) {
            // Delegates to the private constructor, so the field-reading logic exists only in
            // readFromParcel.
            return new TblEstateBean(parcel);
        }

        @Override
        public TblEstateBean[] newArray(int i) {
            // Only allocates the array; every slot is null until the caller fills it.
            return new TblEstateBean[i];
        }
    };

    public TblEstateBean(){

    }

    /**
     * Private, so parcel-based construction goes through CREATOR. It reads every field, which
     * leaves the parcel position just past this bean's data.
     */
    private TblEstateBean(Parcel parcel){
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        // Zero means the flattened contents hold no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Inserting or moving a field shifts every later read. For example, adding a String before
        // averagePrice without the matching read would make readDouble consume that string's
        // bytes, and every value after it would be wrong.
        parcel.writeLong(estateCbdId);
        // writeString accepts null and readString returns null for it, so unset string fields
        // survive the round trip as null.
        parcel.writeString(id);
        parcel.writeString(estateName);
        parcel.writeString(areaName);
        parcel.writeDouble(averagePrice);
        parcel.writeString(estateAddr);
        parcel.writeString(postCode);
        parcel.writeString(houseRight);
        parcel.writeString(estateType);
        parcel.writeString(buildingTime);
        parcel.writeString(buildingCompany);
        parcel.writeString(buildingStruct);
        parcel.writeString(buildingType);
        parcel.writeDouble(buildingMeasure);
        parcel.writeDouble(coverMeasure);
        parcel.writeInt(currentHomes);
        parcel.writeInt(totalHome);
        parcel.writeDouble(greenCover);
        parcel.writeDouble(rjCover);
        parcel.writeDouble(estateMgrFee);
        parcel.writeString(waterServe);
        parcel.writeString(hotServe);
        parcel.writeString(electricServe);
        parcel.writeString(gasServe);
        parcel.writeString(commuicationDevice);
        parcel.writeString(liftServe);
        parcel.writeString(securityMgr);
        parcel.writeString(healthServe);
        parcel.writeString(estateEntrance);
        parcel.writeString(estateStop);
        parcel.writeString(estateDescribe);
        parcel.writeString(trafficConition);
        parcel.writeString(aroundInfo);
        // writeList records the size and then each element with a type tag. The elements must
        // therefore be of a kind the Parcel can write as values, and the reading side needs a
        // class loader able to find their class.
        parcel.writeList(estatePictures);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        // Reads mirror writeToParcel one for one: 34 values, the last being the picture list.
        estateCbdId = parcel.readLong();
        id = parcel.readString();
        estateName = parcel.readString();
        areaName = parcel.readString();
        averagePrice = parcel.readDouble();
        estateAddr = parcel.readString();
        postCode = parcel.readString();
        houseRight = parcel.readString();
        estateType = parcel.readString();
        buildingTime = parcel.readString();
        buildingCompany = parcel.readString();
        buildingStruct = parcel.readString();
        buildingType = parcel.readString();
        buildingMeasure = parcel.readDouble();
        coverMeasure = parcel.readDouble();
        currentHomes = parcel.readInt();
        totalHome = parcel.readInt();
        greenCover = parcel.readDouble();
        rjCover = parcel.readDouble();
        estateMgrFee = parcel.readDouble();
        waterServe = parcel.readString();
        hotServe = parcel.readString();
        electricServe = parcel.readString();
        gasServe = parcel.readString();
        commuicationDevice = parcel.readString();
        liftServe = parcel.readString();
        securityMgr = parcel.readString();
        healthServe = parcel.readString();
        estateEntrance = parcel.readString();
        estateStop = parcel.readString();
        estateDescribe = parcel.readString();
        trafficConition = parcel.readString();
        aroundInfo = parcel.readString();
        // The class loader of AffixForShowBean lets the parcel instantiate the list elements while
        // reading them.
        parcel.readList(estatePictures, AffixForShowBean.class.getClassLoader());
    }

    public long getEstateCbdId() {
        return estateCbdId;
    }

    public void setEstateCbdId(long estateCbdId) {
        this.estateCbdId = estateCbdId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public double getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(double averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getEstateAddr() {
        return estateAddr;
    }

    public void setEstateAddr(String estateAddr) {
        this.estateAddr = estateAddr;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getHouseRight() {
        return houseRight;
    }

    public void setHouseRight(String houseRight) {
        this.houseRight = houseRight;
    }

    public String getEstateType() {
        return estateType;
    }

    public void setEstateType(String estateType) {
        this.estateType = estateType;
    }

    public String getBuildingTime() {
        return buildingTime;
    }

    public void setBuildingTime(String buildingTime) {
        this.buildingTime = buildingTime;
    }

    public String getBuildingCompany() {
        return buildingCompany;
    }

    public void setBuildingCompany(String buildingCompany) {
        this.buildingCompany = buildingCompany;
    }

    public String getBuildingStruct() {
        return buildingStruct;
    }

    public void setBuildingStruct(String buildingStruct) {
        this.buildingStruct = buildingStruct;
    }

    public String getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }

    public double getBuildingMeasure() {
        return buildingMeasure;
    }

    public void setBuildingMeasure(double buildingMeasure) {
        this.buildingMeasure = buildingMeasure;
    }

    public double getCoverMeasure() {
        return coverMeasure;
    }

    public void setCoverMeasure(double coverMeasure) {
        this.coverMeasure = coverMeasure;
    }

    public int getCurrentHomes() {
        return currentHomes;
    }

    public void setCurrentHomes(int currentHomes) {
        this.currentHomes = currentHomes;
    }

    public int getTotalHome() {
        return totalHome;
    }

    public void setTotalHome(int totalHome) {
        this.totalHome = totalHome;
    }

    public double getGreenCover() {
        return greenCover;
    }

    public void setGreenCover(double greenCover) {
        this.greenCover = greenCover;
    }

    public double getRjCover() {
        return rjCover;
    }

    public void setRjCover(double rjCover) {
        this.rjCover = rjCover;
    }

    public double getEstateMgrFee() {
        return estateMgrFee;
    }

    public void setEstateMgrFee(double estateMgrFee) {
        this.estateMgrFee = estateMgrFee;
    }

    public String getWaterServe() {
        return waterServe;
    }

    public void setWaterServe(String waterServe) {
        this.waterServe = waterServe;
    }

    public String getHotServe() {
        return hotServe;
    }

    public void setHotServe(String hotServe) {
        this.hotServe = hotServe;
    }

    public String getElectricServe() {
        return electricServe;
    }

    public void setElectricServe(String electricServe) {
        this.electricServe = electricServe;
    }

    public String getGasServe() {
        return gasServe;
    }

    public void setGasServe(String gasServe) {
        this.gasServe = gasServe;
    }

    public String getCommuicationDevice() {
        return commuicationDevice;
    }

    public void setCommuicationDevice(String commuicationDevice) {
        this.commuicationDevice = commuicationDevice;
    }

    public String getLiftServe() {
        return liftServe;
    }

    public void setLiftServe(String liftServe) {
        this.liftServe = liftServe;
    }

    public String getSecurityMgr() {
        return securityMgr;
    }

    public void setSecurityMgr(String securityMgr) {
        this.securityMgr = securityMgr;
    }

    public String getHealthServe() {
        return healthServe;
    }

    public void setHealthServe(String healthServe) {
        this.healthServe = healthServe;
    }

    public String getEstateEntrance() {
        return estateEntrance;
    }

    public void setEstateEntrance(String estateEntrance) {
        this.estateEntrance = estateEntrance;
    }

    public String getEstateStop() {
        return estateStop;
    }

    public void setEstateStop(String estateStop) {
        this.estateStop = estateStop;
    }

    public String getEstateDescribe() {
        return estateDescribe;
    }

    public void setEstateDescribe(String estateDescribe) {
        this.estateDescribe = estateDescribe;
    }

    public String getTrafficConition() {
        return trafficConition;
    }

    public void setTrafficConition(String trafficConition) {
        this.trafficConition = trafficConition;
    }

    public String getAroundInfo() {
        return aroundInfo;
    }

    public void setAroundInfo(String aroundInfo) {
        this.aroundInfo = aroundInfo;
    }

    /**
     * Returns the list held by the bean, so callers that add or remove pictures change this bean
     * directly.
     */
    public ArrayList<AffixForShowBean> getEstatePictures() {
        return estatePictures;
    }

    /**
     * Stores the caller's list reference. Later changes to that list show up in this bean and in
     * whatever writeToParcel sends.
     */
    public void setEstatePictures(ArrayList<AffixForShowBean> estatePictures) {
        this.estatePictures = estatePictures;
    }
}
