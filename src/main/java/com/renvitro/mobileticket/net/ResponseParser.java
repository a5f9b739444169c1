package com.renvitro.mobileticket.net;

import android.text.TextUtils;
import android.util.Log;

import com.renvitro.mobileticket.netservice.XxteaCipher;
import com.renvitro.mobileticket.netcar.entity.CreditInfo;
import com.renvitro.mobileticket.netcar.entity.CreditRecordInfo;
import com.renvitro.mobileticket.netcar.entity.DriverInfo;
import com.renvitro.mobileticket.netcar.entity.DriverListResult;
import com.renvitro.mobileticket.netcar.entity.DriverResult;
import com.renvitro.mobileticket.netcar.entity.HistoryOrderInfo;
import com.renvitro.mobileticket.netcar.entity.OrderInfo;
import com.renvitro.mobileticket.netcar.entity.PriceInfo;
import com.renvitro.mobileticket.netcar.entity.TaxiInfo;
import com.renvitro.mobileticket.netcar.entity.UserInfo;
import com.renvitro.mobileticket.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类用于对网络请求的返回进行处理
 */

public class ResponseParser {
    /**
     * Decodes one server reply and returns an object whose type depends on Package_Type, so
     * callers must check or cast the result per type. Types 17, 16, 15, 14, 13, 3, 4, 1 and 0
     * return their object or list. Types 6, 5, 18 and 19 can also return null, and unknown types
     * always do. Any required key that is missing throws JSONException to the caller.
     */
    public static Object parseResponse(String strOrigin) throws JSONException {
        String result = null;
        try {
            // The reply is Base64 text decrypted with XxteaCipher using the fixed key bytes, then
            // read as UTF-8, and it must yield a JSON object.
            result = new String(XxteaCipher.decryptBase64(strOrigin.getBytes(),
                    "YOUR_NETCAR_KEY".getBytes()), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONObject o = new JSONObject(result);
        PriceInfo info;
        switch (o.getInt("Package_Type")) {
            case 17:
                Log.i("历史订单", o.toString());
                HistoryOrderInfo historyOrderInfo = new HistoryOrderInfo();
                historyOrderInfo.setResult(o.getInt("Result"));
                historyOrderInfo.setSubCount(o.getInt("SubCount"));
                historyOrderInfo.setSubType(o.getInt("SubType"));
                historyOrderInfo.setAllCount(o.getInt("AllCount"));
                historyOrderInfo.setData(o.getString("Data"));
                // With SubCount 0 the reply need not contain OrderList, so no list is set.
                if (historyOrderInfo.getSubCount() == 0) return historyOrderInfo;
                JSONArray arr17 = o.getJSONArray("OrderList");
                List<OrderInfo> orderHistoryList = new ArrayList<OrderInfo>();
                // The loop runs SubCount times, not over the array length. A SubCount larger than
                // OrderList throws, and extra array entries are ignored.
                for (int i = 0; i < historyOrderInfo.getSubCount(); i++) {
                    OrderInfo orderHistoryInfo = new OrderInfo();
                    JSONObject jOpp = arr17.getJSONObject(i);
                    orderHistoryInfo.setNum(jOpp.getString("orderId"));
                    orderHistoryInfo.setType(jOpp.getInt("orderType"));
                    orderHistoryInfo.setState(jOpp.getInt("orderStatus"));
                    orderHistoryInfo.setOrderDate(jOpp.getString("orderTime"));
                    orderHistoryInfo.setStAddress(jOpp.getString("startAddress"));
                    orderHistoryInfo.setEndAddress(jOpp.getString("endAddress"));
                    // A JSON null read through getString comes back as the text "null", so that
                    // and an empty value both map to 0.
                    orderHistoryInfo.setPassengerPj(jOpp.getString("passengerPj") == null
                            || jOpp.getString("passengerPj").isEmpty()
                            || jOpp.getString("passengerPj").equals("null") ? 0
                            : jOpp.getInt("passengerPj"));
                    orderHistoryInfo.setCarType(jOpp.getInt("carType"));
                    orderHistoryInfo.setCarLevel(jOpp.getInt("carLevel"));
                    orderHistoryInfo.setIsPay(jOpp.getInt("payStatus"));
                    orderHistoryList.add(orderHistoryInfo);
                }
                historyOrderInfo.setOrderInfoList(orderHistoryList);
                return historyOrderInfo;
            case 16:// 查询收藏司机接口
                Log.i("查询收藏司机接口", o.toString());

                DriverListResult driverListResult = new DriverListResult();
                driverListResult.setTotal(o.getInt("Total"));
                // A Total of zero or less returns before SubPage and the driver list are set.
                if (driverListResult.getTotal() <= 0) return driverListResult;
                List<DriverInfo> driverinfoList = new ArrayList<DriverInfo>();
                driverListResult.setSubPage(o.getInt("Subpage"));
                JSONArray arrsearch = o.getJSONArray("DriverList");
                // Unlike the other list cases, this loop follows the array length rather than a
                // count field.
                for (int i = 0; i < arrsearch.length(); i++) {
                    DriverInfo driverInfo = new DriverInfo();
                    JSONObject jOpp = arrsearch.getJSONObject(i);
                    driverInfo.setCarName(jOpp.getString("CarName"));
                    // The driver name is masked to its first character plus "**", e.g. "张三丰"
                    // becomes "张**". A non-empty name is required.
                    driverInfo.setDriverName(jOpp.getString("DriverName")
                            .substring(0, 1) + "**");
                    driverInfo.setDriverPhone(jOpp.getString("DriverPhone"));
                    driverInfo.setCompany(jOpp.getString("Company"));
                    // An empty rating falls back to 3.0.
                    driverInfo.setDriverHoner(TextUtils.isEmpty(jOpp.getString("DriverHoner")) ? 3d
                            : jOpp.getDouble("DriverHoner"));
                    driverinfoList.add(driverInfo);
                }
                driverListResult.setDriverInfos(driverinfoList);
                return driverListResult;

            case 15:
                LogUtils.info("type15", o.toString());
                DriverResult driverResult = new DriverResult();
                driverResult.setResult(o.getInt("Result"));
                driverResult.setData(o.getString("Data"));
                return driverResult;

            case 14://查询信用接口
                LogUtils.info("type14", o.toString());
                CreditRecordInfo creditRecordInfo = new CreditRecordInfo();
                // This reply uses lower-case keys, unlike the other types.
                creditRecordInfo.setScoreCount(o.getInt("honerscore"));
                creditRecordInfo.setResult(o.getInt("result"));
                creditRecordInfo.setSubCount(o.getInt("subCount"));
                creditRecordInfo.setSubType(o.getInt("subType"));
                creditRecordInfo.setAllCount(o.getInt("allCount"));
                creditRecordInfo.setData(o.getString("data"));
                if (creditRecordInfo.getSubCount() == 0) return creditRecordInfo;
                JSONArray arrType14 = o.getJSONArray("honerlist");
                List<CreditInfo> creditInfoList = new ArrayList<CreditInfo>();
                // SubCount drives the loop, so honerlist must hold at least that many entries.
                for (int i = 0; i < creditRecordInfo.getSubCount(); i++) {
                    CreditInfo creditInfo = new CreditInfo();
                    JSONObject jOpp = arrType14.getJSONObject(i);
                    creditInfo.setTime(jOpp.getString("createtime"));
                    creditInfo.setID(jOpp.getInt("id"));
                    creditInfo.setScore(jOpp.getInt("score"));
                    creditInfo.setScoreDESC(jOpp.getString("scorereason"));
                    creditInfo.setAppealDESC(jOpp.getString("appelreason"));
                    creditInfo.setStatus(jOpp.getInt("status"));
                    creditInfoList.add(creditInfo);
                }
                creditRecordInfo.setCreditInfoList(creditInfoList);
                return creditRecordInfo;

            case 13:
                LogUtils.info("查询订单信息", o.toString());
                int count = o.getInt("Order_Count");
                List<OrderInfo> list = new ArrayList<OrderInfo>();
                // No orders gives an empty list, not null.
                if (count == 0) return list;
                JSONArray arr = o.getJSONArray("Order_List");
                for (int i = 0; i < count; i++) {
                    JSONObject jOpp = arr.getJSONObject(i);
                    OrderInfo oi = new OrderInfo();
                    oi.setNum(jOpp.getString("OrderNum"));
                    oi.setType(jOpp.getInt("OrderType"));
                    oi.setOrderWay(jOpp.getInt("OrderWay"));
                    // Each optional field is read as a string first, because getString returns
                    // numbers in text form too. An empty value maps to a default, so only present
                    // keys are required.
                    oi.setUserName(jOpp.getString("UserName").isEmpty() ? "" : jOpp.getString("UserName"));
                    oi.setStAddress(jOpp.getString("StartAddress").isEmpty() ? "" : jOpp.getString("StartAddress"));
                    oi.setEndAddress(jOpp.getString("PurposeAddress").isEmpty() ? "" : jOpp.getString("PurposeAddress"));
                    oi.setStLat(jOpp.getString("StartLat").isEmpty() ? 0 : jOpp.getDouble("StartLat"));
                    oi.setStLng(jOpp.getString("StartLng").isEmpty() ? 0 : jOpp.getDouble("StartLng"));
                    oi.setEndLat(jOpp.getString("PurposeLat").isEmpty() ? 0 : jOpp.getDouble("PurposeLat"));
                    oi.setEndLng(jOpp.getString("PurposeLng").isEmpty() ? 0 : jOpp.getDouble("PurposeLng"));
                    oi.setRideDate(jOpp.getString("StartTime").isEmpty() ? "" : jOpp.getString("StartTime"));
                    oi.setEndTime(jOpp.getString("EndTime").isEmpty() ? "" : jOpp.getString("EndTime"));
                    oi.setOrderDate(jOpp.getString("CreateTime").isEmpty() ? "" : jOpp.getString("CreateTime"));
                    oi.setReserveTime(jOpp.getString("AppointmentsTime").isEmpty() ? "" : jOpp.getString("AppointmentsTime"));
                    oi.setOffCarTime(jOpp.getString("GetOffTime").isEmpty() ? "" : jOpp.getString("GetOffTime"));
                    oi.setPassengerName(jOpp.getString("PassengerName").isEmpty() ? "" : jOpp.getString("PassengerName"));
                    // A missing passenger count defaults to 1, and a missing status defaults to
                    // -1.
                    oi.setPassengerNum(jOpp.getString("PassengerCount").isEmpty() ? 1 : jOpp.getInt("PassengerCount"));
                    oi.setPhone(jOpp.getString("Phone").isEmpty() ? "" : jOpp.getString("Phone"));
                    oi.setTaxiNum(jOpp.getString("CarNum").isEmpty() ? "" : jOpp.getString("CarNum"));
                    oi.setDriverName(jOpp.getString("DriverName").isEmpty() ? "" : jOpp.getString("DriverName"));
                    oi.setDriverPhone(jOpp.getString("DriverPhone").isEmpty() ? "" : jOpp.getString("DriverPhone"));
                    oi.setCompanyName(jOpp.getString("Company").isEmpty() ? "" : jOpp.getString("Company"));
                    oi.setState(jOpp.getString("OrderStatus").isEmpty() ? -1 : jOpp.getInt("OrderStatus"));
                    oi.setPayWay(jOpp.getString("PayWay").isEmpty() ? 0 : jOpp.getInt("PayWay"));
                    oi.setTotalMoney(jOpp.getString("TotalMoney").isEmpty() ? 0.0 : jOpp.getDouble("TotalMoney"));
                    oi.setRealityMoney(jOpp.getString("RealityMoney").isEmpty() ? 0.0 : jOpp.getDouble("RealityMoney"));
                    oi.setPrivilegeMoney(jOpp.getString("PrivilegeMoney").isEmpty() ? 0.0 : jOpp.getDouble("PrivilegeMoney"));
                    oi.setPrivilegeWay(jOpp.getString("PrivilegeWay").isEmpty() ? 0.0 : jOpp.getInt("PrivilegeWay"));
                    oi.setMileage(jOpp.getString("Mileage").isEmpty() ? 0.0 : jOpp.getDouble("Mileage"));
                    oi.setDESC(jOpp.getString("DESC").isEmpty() ? "" : jOpp.getString("DESC"));
                    oi.setPassengerPj(jOpp.getString("PassengerPj").isEmpty() || jOpp.getString("PassengerPj").equals("null") ? 0 : jOpp.getInt("PassengerPj"));
                    oi.setAirNum(jOpp.getString("PlaneNum") == null ? "" : jOpp.getString("PlaneNum"));
                    oi.setIsPay(jOpp.getInt("PayStatus"));
                    oi.setCarLevel(jOpp.getInt("CarLevel"));
                    //解析得到额外的数据
                    oi.setRealMoney(jOpp.optString("realMoney"));
                    oi.setAddMoney(jOpp.optString("addMoney"));
                    oi.setRealMile(jOpp.optString("realMile"));
                    oi.setCarType(jOpp.optString("carType"));
                    oi.setArColour(jOpp.optString("carColour"));
                    oi.setDriverPhoto(jOpp.optString("driverHead"));
                    oi.setCarBrand(jOpp.optString("carBrand"));
                    list.add(oi);
                }
                return list;
            case 6:
                LogUtils.info("订单状态", o.toString());
                int bCount = o.getInt("Business_Count");
                // Unlike types 13, 3, 4 and 1, a zero count here returns null instead of an empty
                // list.
                if (bCount == 0) return null;
                JSONArray bArr = o.getJSONArray("Business_List");
                List<OrderInfo> bList = new ArrayList<OrderInfo>();
                for (int i = 0; i < bCount; i++) {
                    JSONObject jOpp = bArr.getJSONObject(i);
                    OrderInfo oi = new OrderInfo();
                    oi.setNum(jOpp.getString("Business_Num").isEmpty() ? "" : jOpp.getString("Business_Num"));
                    oi.setState(jOpp.getInt("Status"));
                    oi.setTaxiNum(jOpp.getString("Car_Num"));
                    oi.setDriverName(jOpp.getString("Driver_Name"));
                    oi.setDriverPhone(jOpp.getString("Driver_Phone"));
                    oi.setStLng(jOpp.getDouble("Lng"));
                    oi.setStLat(jOpp.getDouble("Lat"));
                    oi.setOrderDate(jOpp.getString("Date"));
                    oi.setDESC(jOpp.getString("Description"));
                    bList.add(oi);
                }
                return bList;
            case 5:
                // A position reply without Car_Num means no driver has a position yet, and null is
                // returned.
                if (o.has("Car_Num")) {
                    LogUtils.info("接单司机位置", o.toString());
                    TaxiInfo info5 = new TaxiInfo();
                    info5.setCarName(o.getString("Car_Num"));
                    info5.setLng(o.getDouble("Lng"));
                    info5.setLat(o.getDouble("Lat"));
                    info5.setSpeed(o.getDouble("Speed"));
                    info5.setDirection(o.getInt("Direction"));
                    info5.setTime(o.getString("Date"));
                    return info5;
                } else {
                    return null;
                }
            case 4:
            // Types 3 and 4 share the same car list layout.
            case 3:
                int cCount = o.getInt("Car_Count");
                LogUtils.info("范围查车", o.toString());
                List<TaxiInfo> taxis = new ArrayList<TaxiInfo>();
                // No cars gives an empty list.
                if (cCount == 0) return taxis;
                JSONArray carArr = o.getJSONArray("Car_List");
                for (int i = 0; i < cCount; i++) {
                    JSONObject jOpp = carArr.getJSONObject(i);
                    TaxiInfo ti = new TaxiInfo();
                    ti.setCarName(jOpp.getString("Car_Num").isEmpty() ? "" : jOpp.getString("Car_Num"));
                    ti.setDriver(jOpp.getString("Driver_Name").isEmpty() ? "" : jOpp.getString("Driver_Name"));
                    ti.setDriverPhone(jOpp.getString("Driver_Phone").isEmpty() ? "" : jOpp.getString("Driver_Phone"));
                    ti.setDeviceNum(jOpp.getString("Device_Num").isEmpty() ? "" : jOpp.getString("Device_Num"));
                    ti.setDirection(jOpp.getString("Direction").isEmpty() ? 0 : jOpp.getInt("Direction"));
                    ti.setSpeed(jOpp.getString("Speed").isEmpty() ? 0 : jOpp.getDouble("Speed"));
                    ti.setLat(jOpp.getString("Lat").isEmpty() ? 0 : jOpp.getDouble("Lat"));
                    ti.setLng(jOpp.getString("Lng").isEmpty() ? 0 : jOpp.getDouble("Lng"));
                    ti.setStatus(jOpp.getString("Car_Status").isEmpty() ? 0 : jOpp.getInt("Car_Status"));
                    ti.setType(jOpp.getString("Car_Type").isEmpty() ? 0 : jOpp.getInt("Car_Type"));
                    taxis.add(ti);
                }
                return taxis;
            case 1:
                int pCount = o.getInt("Passenger_count");
                LogUtils.info("乘客信息", o.toString());
                List<UserInfo> passengers = new ArrayList<UserInfo>();
                if (pCount == 0) return passengers;
                JSONArray pArr = o.getJSONArray("Passenger_List");
                for (int i = 0; i < pCount; i++) {
                    JSONObject jOpp = pArr.getJSONObject(i);
                    UserInfo p = new UserInfo();
                    p.setPhone(jOpp.getString("Phone"));
                    p.setName(jOpp.getString("Name"));
                    p.setNickName(jOpp.getString("NickName"));
                    p.setIcon(jOpp.getString("Icon"));
                    p.setIDCard(jOpp.getString("IcCard"));
                    // Sex "0" maps to "女", and any other value maps to "男".
                    p.setSex(jOpp.getString("Sex").equals("0") ? "女" : "男");
                    p.setAge(jOpp.getString("Age").isEmpty() ? 0 : jOpp.getInt("Age"));
                    p.setBirthday(jOpp.getString("BornDate"));
                    p.setAddress(jOpp.getString("HomeAddress"));
                    p.setEmail(jOpp.getString("Email"));
                    p.setNation(jOpp.getString("Nation"));
                    p.setHonestyLevel(jOpp.getString("HonestLevel").isEmpty() ? 0 : (float) jOpp.getDouble("HonestLevel"));
                    // getBoolean accepts true/false values or the strings "true"/"false". An empty
                    // value counts as false.
                    p.setInBlacklist(jOpp.getString("InBlack").isEmpty() ? false : jOpp.getBoolean("InBlack"));
                    passengers.add(p);
                }
                return passengers;
            case 0:
                LogUtils.error("case为0:", "" + o.getInt("Package_Type"));
                // The array has three elements [Result, Data, Time] when Time is present,
                // otherwise two elements [Result, Data].
                if (o.has("Time")) {
                    String[] stringList = new String[3];
                    stringList[0] = o.getString("Result");
                    stringList[1] = o.getString("Data");
                    stringList[2] = o.getString("Time");
                    return stringList;
                } else {
                    String[] stringList = new String[2];
                    stringList[0] = o.getString("Result");
                    stringList[1] = o.getString("Data");
                    return stringList;
                }

            case 18:    // 预估价格
                Log.i("预估金额", o.toString());
                // Only Result 1 carries a price, and any other result gives null.
                if (o.getInt("Result") != 1) return null;
                info = new PriceInfo();
                // If any field fails, the later fields keep their defaults and the partly filled
                // object is still returned.
                try {
                    // Integer division drops the remainder: Mile 12345 gives 12, and Time 150
                    // gives 2.
                    info.mileage = o.getInt("Mile") / 1000;
                    info.time = o.getInt("Time") / 60;
                    info.money = (float) o.getDouble("Money");
                    info.mileage_unit = (float) o.getDouble("PerMile");
                    info.time_unit = (float) o.getDouble("PerMinutes");
                    info.money_low = (float) o.getDouble("Floorprice");
                    info.mileage_add = o.getInt("AdditionalMile") / 1000;
                    info.mileage_money = (float) o.getDouble("MileMoney");
                    info.time_money = (float) o.getDouble("TimeMoney");
                    info.startingPrice = o.getString("startingPrice");

                } catch (Exception e) {
                }
                return info;
            case 19:    //实际金额


                Log.i("实际金额", o.toString());
                if (o.getInt("Result") != 1) return null;
                PriceInfo infop = new PriceInfo();
                try {
                    // Mileage is rounded to one decimal: 12345 becomes 123.45, rounded to 123,
                    // then 12.3.
                    infop.mileage = Math.round(o.getDouble("Mile") / 1000.0 * 10d) / 10F;
                    // Time is truncated to whole minutes, so 150 gives 2.
                    infop.time = o.getInt("Time") / 60;
                    infop.money = (float) o.getDouble("Money");
                    infop.mileage_unit = (float) o.getDouble("PerMile");
                    infop.time_unit = (float) o.getDouble("PerMinutes");
                    infop.money_low = (float) o.getDouble("Floorprice");
                    infop.mileage_add = o.getInt("AdditionalMile") / 1000;
                    infop.mileage_money = (float) o.getDouble("MileMoney");
                    infop.time_money = (float) o.getDouble("TimeMoney");
                    infop.startingPrice = o.getString("startingPrice");
                } catch (Exception e) {
                }
                return infop;
            default:
                return null;

        }
    }
}
