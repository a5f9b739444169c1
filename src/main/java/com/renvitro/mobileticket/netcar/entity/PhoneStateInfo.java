/*
 * Collects device, SIM card, network and call-state readings in one plain holder with a getter and
 * setter per field. Nothing here queries the phone; values appear only when outside code calls the
 * setters. Until then, strings without an initializer are null, ints are 0 and booleans are false.
 * Unlike OrderInfo and PriceInfo it does not implement Parcelable, so it cannot be written to a
 * Parcel as it stands.
 */
package com.renvitro.mobileticket.netcar.entity;

import android.telephony.CellLocation;

public class PhoneStateInfo {

    // 设备信息
    private String DeviceID = "";// 手机设备ID，相当于手机串号，在GSM机器中为IMEI
    private String SoftwareVersion;// 手机系统版本，相当于GSM的软件版本
    private boolean HasIccCard;// 是否有sim卡
    private int PhoneType;// 手机类型  GSM：TelephonyManager.PHONE_TYPE_GSM   CDMA：TelephonyManager.PHONE_TYPE_CDMA
    private boolean IsOpen_GPS;// GPS是否开通
    private boolean IsOpen_Bluetooth;// 蓝牙是否开通
    private boolean IsOpen_Wifi;// Wifi是否开通

    private int ScreenWidth;// 屏幕宽度，px
    private int ScreenHeight;// 屏幕高度，px
    private String IP = "";

    private String MAC = "";

    // 卡信息
    private String SimOperator;// 运营商
    private String SimOperatorName;// 运营商名字
    private String SimCountryIso;// 运营商国家
    private String SimSerialNumber;// 卡号
    /**
     * Raw SIM state code, 0 until setSimState runs.
     */
    private int SimState;// 卡状态
    private String SubscriberId;// 运营商用户id
    private String PhoneNumber;// 手机号码
    private String IMSI = "";

    // 网络信息
    private int NetworkType;// 网络类型  GPRS  EDGE  UMTS  CDMA
    private String NetworkOperator;// 网络类型名
    private String NetworkOperatorName;// 网络运营商名
    private String NetworkCountryIso;// 网络国家
    /**
     * The field and its getter share the name isNetworkRoaming, while the setter is
     * setNetworkRoaming.
     */
    private boolean isNetworkRoaming;// 是否漫游

    private String VoiceMailAlphaTag;//语音邮件
    private String VoiceMailNumber;//语音邮件号码

    //其他信息
    private int CallState;// 呼叫状态  Call state CALL_STATE_IDLE==0无活动 CALL_STATE_RINGING==1响铃 CALL_STATE_OFFHOOK==2摘机
    /**
     * Holds whatever CellLocation reference the setter receives; the getter returns that same
     * object.
     */
    private CellLocation pCellLocation;//位置信息
    private int Net_Type;//是否打开网络 0==没打开 1==打开
    /**
     * Signal strength as an int, 0 until set; its scale is whatever the caller stored.
     */
    private int BSSS;// 信号强度

    public int getBSSS() {
        return BSSS;
    }

    public void setBSSS(int bSSS) {
        BSSS = bSSS;
    }

    public int getNet_Type() {
        return Net_Type;
    }

    public void setNet_Type(int net_Type) {
        Net_Type = net_Type;
    }

    public String getVoiceMailAlphaTag() {
        return VoiceMailAlphaTag;
    }

    public void setVoiceMailAlphaTag(String voiceMailAlphaTag) {
        VoiceMailAlphaTag = voiceMailAlphaTag;
    }

    public String getVoiceMailNumber() {
        return VoiceMailNumber;
    }

    public void setVoiceMailNumber(String voiceMailNumber) {
        VoiceMailNumber = voiceMailNumber;
    }

    public String getSimOperatorName() {
        return SimOperatorName;
    }

    public void setSimOperatorName(String simOperatorName) {
        SimOperatorName = simOperatorName;
    }

    public String getNetworkOperatorName() {
        return NetworkOperatorName;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        NetworkOperatorName = networkOperatorName;
    }

    public boolean isNetworkRoaming() {
        return isNetworkRoaming;
    }

    public void setNetworkRoaming(boolean isNetworkRoaming) {
        this.isNetworkRoaming = isNetworkRoaming;
    }

    public CellLocation getpCellLocation() {
        return pCellLocation;
    }

    public void setpCellLocation(CellLocation pCellLocation) {
        this.pCellLocation = pCellLocation;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getSoftwareVersion() {
        return SoftwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        SoftwareVersion = softwareVersion;
    }

    public boolean isHasIccCard() {
        return HasIccCard;
    }

    public void setHasIccCard(boolean hasIccCard) {
        HasIccCard = hasIccCard;
    }

    public int getPhoneType() {
        return PhoneType;
    }

    public void setPhoneType(int phoneType) {
        PhoneType = phoneType;
    }

    public boolean isOpen_GPS() {
        return IsOpen_GPS;
    }

    /**
     * The setters for the three IsOpen_ flags use the prefix setis while the getters are named
     * isOpen_; each pair acts on the same field.
     */
    public void setisOpen_GPS(boolean isOpen_GPS) {
        IsOpen_GPS = isOpen_GPS;
    }

    public boolean isOpen_Bluetooth() {
        return IsOpen_Bluetooth;
    }

    public void setisOpen_Bluetooth(boolean isOpen_Bluetooth) {
        IsOpen_Bluetooth = isOpen_Bluetooth;
    }

    public boolean isOpen_Wifi() {
        return IsOpen_Wifi;
    }

    public void setisOpen_Wifi(boolean isOpen_Wifi) {
        IsOpen_Wifi = isOpen_Wifi;
    }

    public int getScreenWidth() {
        return ScreenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        ScreenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return ScreenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        ScreenHeight = screenHeight;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String iP) {
        IP = iP;
    }

    /**
     * Turns a null MAC, which setMAC(null) can produce, into an empty string so callers can
     * compare or concatenate without a null check; any other value, including an empty one, is
     * returned unchanged.
     */
    public String getMAC() {
        if (MAC == null)
            return "";
        else
            return MAC;
    }

    /**
     * Stores the argument unchanged, null included; the null case is handled on read in getMAC.
     */
    public void setMAC(String mAC) {
        MAC = mAC;
    }

    public String getSimOperator() {
        return SimOperator;
    }

    public void setSimOperator(String simOperator) {
        SimOperator = simOperator;
    }

    public String getSimCountryIso() {
        return SimCountryIso;
    }

    public void setSimCountryIso(String simCountryIso) {
        SimCountryIso = simCountryIso;
    }

    public String getSimSerialNumber() {
        return SimSerialNumber;
    }

    public void setSimSerialNumber(String simSerialNumber) {
        SimSerialNumber = simSerialNumber;
    }

    public int getSimState() {
        return SimState;
    }

    public void setSimState(int simState) {
        SimState = simState;
    }

    public String getSubscriberId() {
        return SubscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        SubscriberId = subscriberId;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public int getNetworkType() {
        return NetworkType;
    }

    public void setNetworkType(int networkType) {
        NetworkType = networkType;
    }

    public String getNetworkOperator() {
        return NetworkOperator;
    }

    public void setNetworkOperator(String networkOperator) {
        NetworkOperator = networkOperator;
    }

    public String getNetworkCountryIso() {
        return NetworkCountryIso;
    }

    public void setNetworkCountryIso(String networkCountryIso) {
        NetworkCountryIso = networkCountryIso;
    }

    public int getCallState() {
        return CallState;
    }

    public void setCallState(int callState) {
        CallState = callState;
    }

    public String getIMSI() {
        return IMSI;
    }

    /**
     * Named setImsi while the getter is getIMSI; both use the IMSI field, and getIMSI has no null
     * guard like getMAC, so setImsi(null) makes it return null.
     */
    public void setImsi(String imsi) {
        IMSI = imsi;
    }
}
