// Stand-in for the Baidu location SDK: the options of a LocationClient. Of these only the scan
// span changes what the stand-in client does; the fix is always in bd09ll and has an address.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    /**
     * Below 1000 ms a started client delivers one fix; from 1000 ms on it repeats at this interval.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }
}
