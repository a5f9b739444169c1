/*
 * Turns a server reply into app objects. parseResponse passes the text and a fixed key through
 * XxteaCipher.decryptBase64, decodes the bytes as UTF-8 JSON, and switches on the integer
 * Package_Type to build an entity or a list of entities. The return type is Object, so the caller
 * must know which packet type it expects and cast to match: a List<OrderInfo> for type 13, a
 * PriceInfo for 18 and 19, a String array for 0. Several branches return null rather than an empty
 * object, so callers must also handle null. No state is kept between calls.
 */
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
     * A missing required key or a value of the wrong type throws JSONException out to the caller;
     * only optString and the explicit empty-string checks supply defaults.
     */
    public static Object parseResponse(String strOrigin) throws JSONException {
        String result = null;
        try {
            // The key goes in as raw bytes, and the resulting bytes are decoded as UTF-8 before
            // JSON parsing.
            result = new String(XxteaCipher.decryptBase64(strOrigin.getBytes(),
                    "YOUR_NETCAR_KEY".getBytes()), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The constructor throws JSONException if the decoded text is not a JSON object, and that
        // exception propagates.
        JSONObject json = new JSONObject(result);
        // Declared before the switch because all case labels share one scope; only case 18 assigns
        // it.
        PriceInfo info;
        // getInt throws if Package_Type is absent or not numeric, so every reply must carry it;
        // types with no case, such as 2 or 7 through 12, fall to default.
        switch (json.getInt("Package_Type")) {
            case 17:
                Log.i("历史订单", json.toString());
                // Builds a HistoryOrderInfo with its paging counters and, when SubCount is
                // non-zero, its order list; a SubCount of 0 returns before OrderList is read.
                HistoryOrderInfo historyOrderInfo = new HistoryOrderInfo();
                historyOrderInfo.setResult(json.getInt("Result"));
                historyOrderInfo.setSubCount(json.getInt("SubCount"));
                historyOrderInfo.setSubType(json.getInt("SubType"));
                historyOrderInfo.setAllCount(json.getInt("AllCount"));
                historyOrderInfo.setData(json.getString("Data"));
                if (historyOrderInfo.getSubCount() == 0) return historyOrderInfo;
                JSONArray orderArray = json.getJSONArray("OrderList");
                List<OrderInfo> orderHistoryList = new ArrayList<OrderInfo>();
                // The loop trusts SubCount rather than the array length, so with SubCount 3 and
                // only two entries getJSONObject throws at index 2.
                for (int i = 0; i < historyOrderInfo.getSubCount(); i++) {
                    OrderInfo orderHistoryInfo = new OrderInfo();
                    JSONObject jsonObject = orderArray.getJSONObject(i);
                    orderHistoryInfo.setNum(jsonObject.getString("orderId"));
                    orderHistoryInfo.setType(jsonObject.getInt("orderType"));
                    orderHistoryInfo.setState(jsonObject.getInt("orderStatus"));
                    orderHistoryInfo.setOrderDate(jsonObject.getString("orderTime"));
                    orderHistoryInfo.setStAddress(jsonObject.getString("startAddress"));
                    orderHistoryInfo.setEndAddress(jsonObject.getString("endAddress"));
                    // passengerPj may arrive as an empty string or as the literal text null; both
                    // become 0, and anything else is parsed as an int, so "4" gives 4.
                    orderHistoryInfo.setPassengerPj(jsonObject.getString("passengerPj") == null
                            || jsonObject.getString("passengerPj").isEmpty()
                            || jsonObject.getString("passengerPj").equals("null") ? 0
                            : jsonObject.getInt("passengerPj"));
                    orderHistoryInfo.setCarType(jsonObject.getInt("carType"));
                    orderHistoryInfo.setCarLevel(jsonObject.getInt("carLevel"));
                    orderHistoryInfo.setIsPay(jsonObject.getInt("payStatus"));
                    orderHistoryList.add(orderHistoryInfo);
                }
                historyOrderInfo.setOrderInfoList(orderHistoryList);
                return historyOrderInfo;
            case 16:// 查询收藏司机接口
                Log.i("查询收藏司机接口", json.toString());

                // Builds a DriverListResult; a Total of 0 or below returns it with no subpage and
                // no driver list set.
                DriverListResult driverListResult = new DriverListResult();
                driverListResult.setTotal(json.getInt("Total"));
                if (driverListResult.getTotal() <= 0) return driverListResult;
                List<DriverInfo> driverinfoList = new ArrayList<DriverInfo>();
                driverListResult.setSubPage(json.getInt("Subpage"));
                JSONArray driverArray = json.getJSONArray("DriverList");
                // Unlike the other list branches, this loop follows the real DriverList length,
                // not the Total count.
                for (int i = 0; i < driverArray.length(); i++) {
                    DriverInfo driverInfo = new DriverInfo();
                    JSONObject jsonObject = driverArray.getJSONObject(i);
                    driverInfo.setCarName(jsonObject.getString("CarName"));
                    // Masks the driver name to its first character plus two asterisks, so Ann
                    // becomes A**.
                    driverInfo.setDriverName(jsonObject.getString("DriverName")
                            .substring(0, 1) + "**");
                    driverInfo.setDriverPhone(jsonObject.getString("DriverPhone"));
                    driverInfo.setCompany(jsonObject.getString("Company"));
                    // An empty DriverHoner falls back to 3.0 instead of reaching getDouble.
                    driverInfo.setDriverHoner(TextUtils.isEmpty(jsonObject.getString("DriverHoner")) ? 3d
                            : jsonObject.getDouble("DriverHoner"));
                    driverinfoList.add(driverInfo);
                }
                driverListResult.setDriverInfos(driverinfoList);
                return driverListResult;

            case 15:
                LogUtils.info("type15", json.toString());
                // Only the Result code and the Data text are copied into the DriverResult.
                DriverResult driverResult = new DriverResult();
                driverResult.setResult(json.getInt("Result"));
                driverResult.setData(json.getString("Data"));
                return driverResult;

            case 14://查询信用接口
                LogUtils.info("type14", json.toString());
                // This packet uses lower-case keys (result, subCount, honerlist) unlike the other
                // branches; a subCount of 0 returns before honerlist is read.
                CreditRecordInfo creditRecordInfo = new CreditRecordInfo();
                creditRecordInfo.setScoreCount(json.getInt("honerscore"));
                creditRecordInfo.setResult(json.getInt("result"));
                creditRecordInfo.setSubCount(json.getInt("subCount"));
                creditRecordInfo.setSubType(json.getInt("subType"));
                creditRecordInfo.setAllCount(json.getInt("allCount"));
                creditRecordInfo.setData(json.getString("data"));
                if (creditRecordInfo.getSubCount() == 0) return creditRecordInfo;
                JSONArray creditArray = json.getJSONArray("honerlist");
                List<CreditInfo> creditInfoList = new ArrayList<CreditInfo>();
                // As in case 17, subCount bounds the loop, so honerlist must hold at least that
                // many entries.
                for (int i = 0; i < creditRecordInfo.getSubCount(); i++) {
                    CreditInfo creditInfo = new CreditInfo();
                    JSONObject jsonObject = creditArray.getJSONObject(i);
                    creditInfo.setTime(jsonObject.getString("createtime"));
                    creditInfo.setID(jsonObject.getInt("id"));
                    creditInfo.setScore(jsonObject.getInt("score"));
                    creditInfo.setScoreDESC(jsonObject.getString("scorereason"));
                    creditInfo.setAppealDESC(jsonObject.getString("appelreason"));
                    creditInfo.setStatus(jsonObject.getInt("status"));
                    creditInfoList.add(creditInfo);
                }
                creditRecordInfo.setCreditInfoList(creditInfoList);
                return creditRecordInfo;

            case 13:
                // Returns a List<OrderInfo>, which is empty rather than null when Order_Count is
                // 0.
                LogUtils.info("查询订单信息", json.toString());
                int count = json.getInt("Order_Count");
                List<OrderInfo> list = new ArrayList<OrderInfo>();
                if (count == 0) return list;
                JSONArray arr = json.getJSONArray("Order_List");
                // Order_Count bounds the loop, so Order_List must have at least that many entries.
                for (int i = 0; i < count; i++) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    OrderInfo oi = new OrderInfo();
                    // Each required key is first read with getString. An empty string gives the
                    // default (an empty string, 0, 0.0, 1 passenger or -1 for status); otherwise
                    // the typed getter parses the value and throws if the text is not numeric. A
                    // missing key throws either way.
                    oi.setNum(jsonObject.getString("OrderNum"));
                    oi.setType(jsonObject.getInt("OrderType"));
                    oi.setOrderWay(jsonObject.getInt("OrderWay"));
                    oi.setUserName(jsonObject.getString("UserName").isEmpty() ? "" : jsonObject.getString("UserName"));
                    oi.setStAddress(jsonObject.getString("StartAddress").isEmpty() ? "" : jsonObject.getString("StartAddress"));
                    oi.setEndAddress(jsonObject.getString("PurposeAddress").isEmpty() ? "" : jsonObject.getString("PurposeAddress"));
                    oi.setStLat(jsonObject.getString("StartLat").isEmpty() ? 0 : jsonObject.getDouble("StartLat"));
                    oi.setStLng(jsonObject.getString("StartLng").isEmpty() ? 0 : jsonObject.getDouble("StartLng"));
                    oi.setEndLat(jsonObject.getString("PurposeLat").isEmpty() ? 0 : jsonObject.getDouble("PurposeLat"));
                    oi.setEndLng(jsonObject.getString("PurposeLng").isEmpty() ? 0 : jsonObject.getDouble("PurposeLng"));
                    oi.setRideDate(jsonObject.getString("StartTime").isEmpty() ? "" : jsonObject.getString("StartTime"));
                    oi.setEndTime(jsonObject.getString("EndTime").isEmpty() ? "" : jsonObject.getString("EndTime"));
                    oi.setOrderDate(jsonObject.getString("CreateTime").isEmpty() ? "" : jsonObject.getString("CreateTime"));
                    oi.setReserveTime(jsonObject.getString("AppointmentsTime").isEmpty() ? "" : jsonObject.getString("AppointmentsTime"));
                    oi.setOffCarTime(jsonObject.getString("GetOffTime").isEmpty() ? "" : jsonObject.getString("GetOffTime"));
                    oi.setPassengerName(jsonObject.getString("PassengerName").isEmpty() ? "" : jsonObject.getString("PassengerName"));
                    // An empty PassengerCount defaults to 1, not 0.
                    oi.setPassengerNum(jsonObject.getString("PassengerCount").isEmpty() ? 1 : jsonObject.getInt("PassengerCount"));
                    oi.setPhone(jsonObject.getString("Phone").isEmpty() ? "" : jsonObject.getString("Phone"));
                    oi.setTaxiNum(jsonObject.getString("CarNum").isEmpty() ? "" : jsonObject.getString("CarNum"));
                    oi.setDriverName(jsonObject.getString("DriverName").isEmpty() ? "" : jsonObject.getString("DriverName"));
                    oi.setDriverPhone(jsonObject.getString("DriverPhone").isEmpty() ? "" : jsonObject.getString("DriverPhone"));
                    oi.setCompanyName(jsonObject.getString("Company").isEmpty() ? "" : jsonObject.getString("Company"));
                    // An empty OrderStatus maps to -1 rather than the 0 used for most other
                    // numeric fields.
                    oi.setState(jsonObject.getString("OrderStatus").isEmpty() ? -1 : jsonObject.getInt("OrderStatus"));
                    oi.setPayWay(jsonObject.getString("PayWay").isEmpty() ? 0 : jsonObject.getInt("PayWay"));
                    oi.setTotalMoney(jsonObject.getString("TotalMoney").isEmpty() ? 0.0 : jsonObject.getDouble("TotalMoney"));
                    oi.setRealityMoney(jsonObject.getString("RealityMoney").isEmpty() ? 0.0 : jsonObject.getDouble("RealityMoney"));
                    oi.setPrivilegeMoney(jsonObject.getString("PrivilegeMoney").isEmpty() ? 0.0 : jsonObject.getDouble("PrivilegeMoney"));
                    // The conditional mixes 0.0 with getInt, so its value is a double on both
                    // branches; "2" is passed as 2.0.
                    oi.setPrivilegeWay(jsonObject.getString("PrivilegeWay").isEmpty() ? 0.0 : jsonObject.getInt("PrivilegeWay"));
                    oi.setMileage(jsonObject.getString("Mileage").isEmpty() ? 0.0 : jsonObject.getDouble("Mileage"));
                    oi.setDESC(jsonObject.getString("DESC").isEmpty() ? "" : jsonObject.getString("DESC"));
                    oi.setPassengerPj(jsonObject.getString("PassengerPj").isEmpty() || jsonObject.getString("PassengerPj").equals("null") ? 0 : jsonObject.getInt("PassengerPj"));
                    oi.setAirNum(jsonObject.getString("PlaneNum") == null ? "" : jsonObject.getString("PlaneNum"));
                    // PayStatus and CarLevel have no empty-string fallback, so both must be
                    // present and numeric.
                    oi.setIsPay(jsonObject.getInt("PayStatus"));
                    oi.setCarLevel(jsonObject.getInt("CarLevel"));
                    //解析得到额外的数据
                    oi.setRealMoney(jsonObject.optString("realMoney"));
                    // optString gives an empty string for an absent key instead of throwing, so
                    // these optional fields, realMoney included, never abort the parse.
                    oi.setAddMoney(jsonObject.optString("addMoney"));
                    oi.setRealMile(jsonObject.optString("realMile"));
                    oi.setCarType(jsonObject.optString("carType"));
                    oi.setArColour(jsonObject.optString("carColour"));
                    oi.setDriverPhoto(jsonObject.optString("driverHead"));
                    oi.setCarBrand(jsonObject.optString("carBrand"));
                    list.add(oi);
                }
                return list;
            // Returns null, not an empty list, when Business_Count is 0, so callers of this type
            // must check for null.
            case 6:
                LogUtils.info("订单状态", json.toString());
                int bCount = json.getInt("Business_Count");
                if (bCount == 0) return null;
                JSONArray bArr = json.getJSONArray("Business_List");
                List<OrderInfo> bList = new ArrayList<OrderInfo>();
                // Business_Count bounds the loop; every field except Business_Num is required and
                // read with no default.
                for (int i = 0; i < bCount; i++) {
                    JSONObject jsonObject = bArr.getJSONObject(i);
                    OrderInfo oi = new OrderInfo();
                    oi.setNum(jsonObject.getString("Business_Num").isEmpty() ? "" : jsonObject.getString("Business_Num"));
                    oi.setState(jsonObject.getInt("Status"));
                    oi.setTaxiNum(jsonObject.getString("Car_Num"));
                    oi.setDriverName(jsonObject.getString("Driver_Name"));
                    oi.setDriverPhone(jsonObject.getString("Driver_Phone"));
                    // The reported position is stored in the order's start coordinates.
                    oi.setStLng(jsonObject.getDouble("Lng"));
                    oi.setStLat(jsonObject.getDouble("Lat"));
                    oi.setOrderDate(jsonObject.getString("Date"));
                    oi.setDESC(jsonObject.getString("Description"));
                    bList.add(oi);
                }
                return bList;
            case 5:
                // Without Car_Num the packet yields null; with it, a single TaxiInfo holding
                // position, speed, direction and time.
                if (json.has("Car_Num")) {
                    LogUtils.info("接单司机位置", json.toString());
                    TaxiInfo info5 = new TaxiInfo();
                    info5.setCarName(json.getString("Car_Num"));
                    info5.setLng(json.getDouble("Lng"));
                    info5.setLat(json.getDouble("Lat"));
                    info5.setSpeed(json.getDouble("Speed"));
                    info5.setDirection(json.getInt("Direction"));
                    info5.setTime(json.getString("Date"));
                    return info5;
                } else {
                    return null;
                }
            // Types 3 and 4 share one parser, and both return a List<TaxiInfo> that is empty when
            // Car_Count is 0.
            case 4:
            case 3:
                int cCount = json.getInt("Car_Count");
                LogUtils.info("范围查车", json.toString());
                List<TaxiInfo> taxis = new ArrayList<TaxiInfo>();
                if (cCount == 0) return taxis;
                JSONArray carArr = json.getJSONArray("Car_List");
                // Car_Count bounds the loop; numeric fields that arrive as empty strings default
                // to 0 instead of reaching the typed getter.
                for (int i = 0; i < cCount; i++) {
                    JSONObject jsonObject = carArr.getJSONObject(i);
                    TaxiInfo ti = new TaxiInfo();
                    ti.setCarName(jsonObject.getString("Car_Num").isEmpty() ? "" : jsonObject.getString("Car_Num"));
                    ti.setDriver(jsonObject.getString("Driver_Name").isEmpty() ? "" : jsonObject.getString("Driver_Name"));
                    ti.setDriverPhone(jsonObject.getString("Driver_Phone").isEmpty() ? "" : jsonObject.getString("Driver_Phone"));
                    ti.setDeviceNum(jsonObject.getString("Device_Num").isEmpty() ? "" : jsonObject.getString("Device_Num"));
                    ti.setDirection(jsonObject.getString("Direction").isEmpty() ? 0 : jsonObject.getInt("Direction"));
                    ti.setSpeed(jsonObject.getString("Speed").isEmpty() ? 0 : jsonObject.getDouble("Speed"));
                    ti.setLat(jsonObject.getString("Lat").isEmpty() ? 0 : jsonObject.getDouble("Lat"));
                    ti.setLng(jsonObject.getString("Lng").isEmpty() ? 0 : jsonObject.getDouble("Lng"));
                    ti.setStatus(jsonObject.getString("Car_Status").isEmpty() ? 0 : jsonObject.getInt("Car_Status"));
                    ti.setType(jsonObject.getString("Car_Type").isEmpty() ? 0 : jsonObject.getInt("Car_Type"));
                    taxis.add(ti);
                }
                return taxis;
            // Returns a List<UserInfo>, which is empty when Passenger_count is 0.
            case 1:
                int pCount = json.getInt("Passenger_count");
                LogUtils.info("乘客信息", json.toString());
                List<UserInfo> passengers = new ArrayList<UserInfo>();
                if (pCount == 0) return passengers;
                JSONArray pArr = json.getJSONArray("Passenger_List");
                for (int i = 0; i < pCount; i++) {
                    JSONObject jsonObject = pArr.getJSONObject(i);
                    UserInfo p = new UserInfo();
                    p.setPhone(jsonObject.getString("Phone"));
                    p.setName(jsonObject.getString("Name"));
                    p.setNickName(jsonObject.getString("NickName"));
                    p.setIcon(jsonObject.getString("Icon"));
                    p.setIDCard(jsonObject.getString("IcCard"));
                    // A Sex of "0" maps to 女, and every other value, an empty one included, maps
                    // to 男.
                    p.setSex(jsonObject.getString("Sex").equals("0") ? "女" : "男");
                    p.setAge(jsonObject.getString("Age").isEmpty() ? 0 : jsonObject.getInt("Age"));
                    p.setBirthday(jsonObject.getString("BornDate"));
                    p.setAddress(jsonObject.getString("HomeAddress"));
                    p.setEmail(jsonObject.getString("Email"));
                    p.setNation(jsonObject.getString("Nation"));
                    // An empty HonestLevel gives 0; any other value is read as a double and
                    // narrowed to float.
                    p.setHonestyLevel(jsonObject.getString("HonestLevel").isEmpty() ? 0 : (float) jsonObject.getDouble("HonestLevel"));
                    // An empty InBlack is treated as not blacklisted.
                    p.setInBlacklist(jsonObject.getString("InBlack").isEmpty() ? false : jsonObject.getBoolean("InBlack"));
                    passengers.add(p);
                }
                return passengers;
            // Returns Result and Data as a String array, with Time as a third element only when
            // that key is present, so callers tell the forms apart by length: 3 with Time, 2
            // without.
            case 0:
                LogUtils.error("case为0:", "" + json.getInt("Package_Type"));
                if (json.has("Time")) {
                    String[] stringList = new String[3];
                    stringList[0] = json.getString("Result");
                    stringList[1] = json.getString("Data");
                    stringList[2] = json.getString("Time");
                    return stringList;
                } else {
                    String[] stringList = new String[2];
                    stringList[0] = json.getString("Result");
                    stringList[1] = json.getString("Data");
                    return stringList;
                }

            // Any Result other than 1 gives null.
            case 18:    // 预估价格
                Log.i("预估金额", json.toString());
                if (json.getInt("Result") != 1) return null;
                info = new PriceInfo();
                try {
                    // Mile, AdditionalMile and Time use integer division, which truncates: Mile
                    // 3500 gives 3 and Time 450 gives 7.
                    info.mileage = json.getInt("Mile") / 1000;
                    info.time = json.getInt("Time") / 60;
                    info.money = (float) json.getDouble("Money");
                    info.mileage_unit = (float) json.getDouble("PerMile");
                    info.time_unit = (float) json.getDouble("PerMinutes");
                    info.money_low = (float) json.getDouble("Floorprice");
                    info.mileage_add = json.getInt("AdditionalMile") / 1000;
                    info.mileage_money = (float) json.getDouble("MileMoney");
                    info.time_money = (float) json.getDouble("TimeMoney");
                    // startingPrice is kept as text and not parsed.
                    info.startingPrice = json.getString("startingPrice");

                } catch (Exception e) {
                }
                return info;
            case 19:    //实际金额


                Log.i("实际金额", json.toString());
                // Same layout as case 18, including the null for a Result other than 1, but the
                // mileage keeps one decimal place.
                if (json.getInt("Result") != 1) return null;
                PriceInfo infop = new PriceInfo();
                try {
                    // Mile 3456 becomes 3.456, times 10 is 34.56, Math.round gives 35, and
                    // dividing by 10F gives 3.5.
                    infop.mileage = Math.round(json.getDouble("Mile") / 1000.0 * 10d) / 10F;
                    // Time and AdditionalMile still use integer division, so Time 125 gives 2.
                    infop.time = json.getInt("Time") / 60;
                    infop.money = (float) json.getDouble("Money");
                    infop.mileage_unit = (float) json.getDouble("PerMile");
                    infop.time_unit = (float) json.getDouble("PerMinutes");
                    infop.money_low = (float) json.getDouble("Floorprice");
                    infop.mileage_add = json.getInt("AdditionalMile") / 1000;
                    infop.mileage_money = (float) json.getDouble("MileMoney");
                    infop.time_money = (float) json.getDouble("TimeMoney");
                    infop.startingPrice = json.getString("startingPrice");
                } catch (Exception e) {
                }
                return infop;
            // Package types with no case here return null.
            default:
                return null;

        }
    }
}
