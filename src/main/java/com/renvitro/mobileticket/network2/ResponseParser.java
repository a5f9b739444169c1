/*
 * Turns a JSON reply string into an entity chosen by its integer "Package_Type" field. The result
 * is an Object that callers cast to the type they expect. Type 0 gives a String pair of Result and
 * Data, and types 1, 3/4 and 13 give lists, empty when the count is zero. Type 5 gives one
 * TaxiInfo or null, type 6 a list or null, and types 14 to 17 give result objects that may carry a
 * nested list. Malformed JSON or a missing required key throws JSONException, which TakeAssessTask
 * and UploadLocationTask catch.
 */
package com.renvitro.mobileticket.network2;

import android.text.TextUtils;

import com.renvitro.mobileticket.nettaxi.entity.CreditInfo;
import com.renvitro.mobileticket.nettaxi.entity.CreditRecordInfo;
import com.renvitro.mobileticket.nettaxi.entity.DriverInfo;
import com.renvitro.mobileticket.nettaxi.entity.DriverListResult;
import com.renvitro.mobileticket.nettaxi.entity.DriverResult;
import com.renvitro.mobileticket.nettaxi.entity.HistoryOrderInfo;
import com.renvitro.mobileticket.nettaxi.entity.OrderInfo;
import com.renvitro.mobileticket.nettaxi.entity.TaxiInfo;
import com.renvitro.mobileticket.nettaxi.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回的Json串解析类
 */

public class ResponseParser {
    /**
     * 解析Json串
     */
    public static Object parseResponse(String jsonStr) throws JSONException {
        // It stays null for any Package_Type without a case (for example 2, 7 to 12, or 18 and
        // up), so such replies return null.
        Object response = null;
        JSONObject json = new JSONObject(jsonStr);
        int packageType = json.getInt("Package_Type");

        switch (packageType) {
            case 0:
                // Element 0 is Result and element 1 is Data; TakeAssessTask tests element 0
                // against "0".
                response = new String[]{json.getString("Result"), json.getString("Data")};
                break;
            case 1:
                //乘客信息
                int passengerCount = json.getInt("Passenger_count");
                ArrayList<UserInfo> passengerList = new ArrayList<>();
                // With a zero count, Passenger_List is never read, so the key may be missing.
                if (passengerCount == 0) {
                    response = passengerList;
                } else {
                    JSONArray passengerArray = json.getJSONArray("Passenger_List");
                    // The loop runs to Passenger_count, not the array length; a count larger than
                    // the array makes getJSONObject throw JSONException.
                    for (int i = 0; i < passengerCount; i++) {
                        UserInfo passengerInfo = new UserInfo();
                        JSONObject jsonObject = passengerArray.getJSONObject(i);
                        passengerInfo.setPhone(jsonObject.getString("Phone"));
                        passengerInfo.setName(jsonObject.getString("Name"));
                        passengerInfo.setNickName(jsonObject.getString("NickName"));
                        passengerInfo.setIcon(jsonObject.getString("Icon"));
                        passengerInfo.setIDCard(jsonObject.getString("IcCard"));
                        // Only the string "0" maps to 女; any other value, including an empty one,
                        // maps to 男.
                        passengerInfo.setSex(jsonObject.getString("Sex").equals("0") ? "女" : "男");
                        // getString turns a numeric value into text, so this test catches only an
                        // empty string. Non-empty values are then read as numbers, and non-numeric
                        // text throws JSONException. The same pattern gives numeric defaults
                        // throughout this method.
                        passengerInfo.setAge(jsonObject.getString("Age").isEmpty() ? 0 : jsonObject.getInt("Age"));
                        passengerInfo.setBirthday(jsonObject.getString("BornDate"));
                        passengerInfo.setAddress(jsonObject.getString("HomeAddress"));
                        passengerInfo.setEmail(jsonObject.getString("Email"));
                        passengerInfo.setNation(jsonObject.getString("Nation"));
                        passengerInfo.setHonestyLevel(jsonObject.getString("HonestLevel").isEmpty() ? 0 : (float) jsonObject.getDouble("HonestLevel"));
                        // An empty InBlack is read as false. getBoolean also accepts the strings
                        // "true" and "false".
                        passengerInfo.setInBlacklist(jsonObject.getString("InBlack").isEmpty() ? false : jsonObject.getBoolean("InBlack"));
                        passengerList.add(passengerInfo);
                    }
                    response = passengerList;
                }
                break;
            case 3:
            // Types 3 and 4 share the same list layout and parsing.
            case 4:
                //车辆信息列表
                int carCount = json.getInt("Car_Count");
                ArrayList<TaxiInfo> carList = new ArrayList<>();
                if (carCount == 0) {
                    response = carList;
                } else {
                    JSONArray carArray = json.getJSONArray("Car_List");
                    for (int i = 0; i < carCount; i++) {
                        JSONObject jsonObject = carArray.getJSONObject(i);
                        TaxiInfo taxiInfo = new TaxiInfo();
                        taxiInfo.setCarName(jsonObject.getString("Car_Num").isEmpty() ? "" : jsonObject.getString("Car_Num"));
                        taxiInfo.setDriver(jsonObject.getString("Driver_Name").isEmpty() ? "" : jsonObject.getString("Driver_Name"));
                        taxiInfo.setDriverPhone(jsonObject.getString("Driver_Phone").isEmpty() ? "" : jsonObject.getString("Driver_Phone"));
                        taxiInfo.setDeviceNum(jsonObject.getString("Device_Num").isEmpty() ? "" : jsonObject.getString("Device_Num"));
                        // Numeric car fields default to 0 when their text is empty.
                        taxiInfo.setDirection(jsonObject.getString("Direction").isEmpty() ? 0 : jsonObject.getInt("Direction"));
                        taxiInfo.setSpeed(jsonObject.getString("Speed").isEmpty() ? 0 : jsonObject.getDouble("Speed"));
                        taxiInfo.setLat(jsonObject.getString("Lat").isEmpty() ? 0 : jsonObject.getDouble("Lat"));
                        taxiInfo.setLng(jsonObject.getString("Lng").isEmpty() ? 0 : jsonObject.getDouble("Lng"));
                        taxiInfo.setStatus(jsonObject.getString("Car_Status").isEmpty() ? 0 : jsonObject.getInt("Car_Status"));
                        taxiInfo.setType(jsonObject.getString("Car_Type").isEmpty() ? 0 : jsonObject.getInt("Car_Type"));
                        carList.add(taxiInfo);
                    }
                    response = carList;
                }
                break;
            case 5:
                //车辆位置
                if (json.has("Car_Num")) {
                    TaxiInfo taxiInfo = new TaxiInfo();
                    taxiInfo.setCarName(json.getString("Car_Num"));
                    taxiInfo.setLng(json.getDouble("Lng"));
                    taxiInfo.setLat(json.getDouble("Lat"));
                    taxiInfo.setSpeed(json.getDouble("Speed"));
                    taxiInfo.setDirection(json.getInt("Direction"));
                    taxiInfo.setTime(json.getString("Date"));
                    response = taxiInfo;
                } else {
                    response = null;
                }
                break;
            case 6:
                //业务列表，为空时返回null
                int businessCount = json.getInt("Business_Count");
                // Unlike the other list types, a zero count returns null rather than an empty
                // list, so callers must handle null.
                if (businessCount == 0) {
                    response = null;
                } else {
                    ArrayList<OrderInfo> businessList = new ArrayList<>();
                    JSONArray businessArray = json.getJSONArray("Business_List");
                    for (int i = 0; i < businessCount; i++) {
                        JSONObject jsonObject = businessArray.getJSONObject(i);
                        OrderInfo businessInfo = new OrderInfo();
                        businessInfo.setNum(jsonObject.getString("Business_Num").isEmpty() ? "" : jsonObject.getString("Business_Num"));
                        // Status, Lng and Lat have no empty-string default; an empty value throws
                        // JSONException.
                        businessInfo.setState(jsonObject.getInt("Status"));
                        businessInfo.setTaxiNum(jsonObject.getString("Car_Num"));
                        businessInfo.setDriverName(jsonObject.getString("Driver_Name"));
                        businessInfo.setDriverPhone(jsonObject.getString("Driver_Phone"));
                        // The business's Lng and Lat are stored as the order's start coordinates.
                        businessInfo.setStLng(jsonObject.getDouble("Lng"));
                        businessInfo.setStLat(jsonObject.getDouble("Lat"));
                        businessInfo.setOrderDate(jsonObject.getString("Date"));
                        businessInfo.setDESC(jsonObject.getString("Description"));
                        businessList.add(businessInfo);
                    }
                    response = businessList;

                }
                break;
            case 13:
                //汇总订单
                int orderCount = json.getInt("Order_Count");
                ArrayList<OrderInfo> orderList = new ArrayList<>();
                if (orderCount == 0) {
                    response = orderList;
                } else {
                    JSONArray orderArray = json.getJSONArray("Order_List");
                    for (int i = 0; i < orderCount; i++) {
                        JSONObject jsonObject = orderArray.getJSONObject(i);
                        OrderInfo orderInfo = new OrderInfo();

                        orderInfo.setNum(jsonObject.getString("OrderNum"));
                        orderInfo.setType(jsonObject.getInt("OrderType"));
                        orderInfo.setOrderWay(jsonObject.getInt("OrderWay"));

                        orderInfo.setUserName(jsonObject.getString("UserName").isEmpty() ? "" : jsonObject.getString("UserName"));
                        orderInfo.setStAddress(jsonObject.getString("StartAddress").isEmpty() ? "" : jsonObject.getString("StartAddress"));
                        orderInfo.setEndAddress(jsonObject.getString("PurposeAddress").isEmpty() ? "" : jsonObject.getString("PurposeAddress"));
                        orderInfo.setStLat(jsonObject.getString("StartLat").isEmpty() ? 0 : jsonObject.getDouble("StartLat"));
                        orderInfo.setStLng(jsonObject.getString("StartLng").isEmpty() ? 0 : jsonObject.getDouble("StartLng"));
                        orderInfo.setEndLat(jsonObject.getString("PurposeLat").isEmpty() ? 0 : jsonObject.getDouble("PurposeLat"));
                        orderInfo.setEndLng(jsonObject.getString("PurposeLng").isEmpty() ? 0 : jsonObject.getDouble("PurposeLng"));
                        orderInfo.setRideDate(jsonObject.getString("StartTime").isEmpty() ? "" : jsonObject.getString("StartTime"));
                        orderInfo.setEndTime(jsonObject.getString("EndTime").isEmpty() ? "" : jsonObject.getString("EndTime"));
                        orderInfo.setOrderDate(jsonObject.getString("CreateTime").isEmpty() ? "" : jsonObject.getString("CreateTime"));
                        orderInfo.setReserveTime(jsonObject.getString("AppointmentsTime").isEmpty() ? "" : jsonObject.getString("AppointmentsTime"));
                        orderInfo.setOffCarTime(jsonObject.getString("GetOffTime").isEmpty() ? "" : jsonObject.getString("GetOffTime"));
                        orderInfo.setPassengerName(jsonObject.getString("PassengerName").isEmpty() ? "" : jsonObject.getString("PassengerName"));
                        // An empty passenger count defaults to 1, not 0.
                        orderInfo.setPassengerNum(jsonObject.getString("PassengerCount").isEmpty() ? 1 : jsonObject.getInt("PassengerCount"));
                        orderInfo.setPhone(jsonObject.getString("Phone").isEmpty() ? "" : jsonObject.getString("Phone"));
                        orderInfo.setTaxiNum(jsonObject.getString("CarNum").isEmpty() ? "" : jsonObject.getString("CarNum"));
                        orderInfo.setDriverName(jsonObject.getString("DriverName").isEmpty() ? "" : jsonObject.getString("DriverName"));
                        orderInfo.setDriverPhone(jsonObject.getString("DriverPhone").isEmpty() ? "" : jsonObject.getString("DriverPhone"));
                        orderInfo.setCompanyName(jsonObject.getString("Company").isEmpty() ? "" : jsonObject.getString("Company"));
                        // An empty order status defaults to -1.
                        orderInfo.setState(jsonObject.getString("OrderStatus").isEmpty() ? -1 : jsonObject.getInt("OrderStatus"));
                        orderInfo.setPayWay(jsonObject.getString("PayWay").isEmpty() ? 0 : jsonObject.getInt("PayWay"));
                        orderInfo.setTotalMoney(jsonObject.getString("TotalMoney").isEmpty() ? 0 : jsonObject.getDouble("TotalMoney"));
                        orderInfo.setRealityMoney(jsonObject.getString("RealityMoney").isEmpty() ? 0 : jsonObject.getDouble("RealityMoney"));
                        orderInfo.setPrivilegeMoney(jsonObject.getString("PrivilegeMoney").isEmpty() ? 0 : jsonObject.getDouble("PrivilegeMoney"));
                        orderInfo.setPrivilegeWay(jsonObject.getString("PrivilegeWay").isEmpty() ? 0 : jsonObject.getInt("PrivilegeWay"));
                        orderInfo.setMileage(jsonObject.getString("Mileage").isEmpty() ? 0 : jsonObject.getDouble("Mileage"));
                        orderInfo.setDESC(jsonObject.getString("DESC").isEmpty() ? "" : jsonObject.getString("DESC"));
                        // The text "null", which getString returns for a JSON null, is also
                        // treated as no rating and becomes 0.
                        orderInfo.setPassengerPj(jsonObject.getString("PassengerPj").isEmpty() || jsonObject.getString("PassengerPj").equals("null") ? 0
                                : jsonObject.getInt("PassengerPj"));

                        orderList.add(orderInfo);
                    }
                    response = orderList;
                }

                break;
            case 14:
                //信誉分记录
                CreditRecordInfo creditRecordInfo = new CreditRecordInfo();
                // These keys are lower-case, unlike the other types. subCount decides whether
                // honerlist is read at all.
                creditRecordInfo.setScoreCount(json.getInt("honerscore"));
                creditRecordInfo.setResult(json.getInt("result"));
                creditRecordInfo.setSubCount(json.getInt("subCount"));
                creditRecordInfo.setSubType(json.getInt("subType"));
                creditRecordInfo.setAllCount(json.getInt("allCount"));
                creditRecordInfo.setData(json.getString("data"));
                // With subCount 0, honerlist is not read and setCreditInfoList is not called.
                if (creditRecordInfo.getSubCount() == 0) {
                    response = creditRecordInfo;
                } else {
                    JSONArray creditArray = json.getJSONArray("honerlist");
                    List<CreditInfo> creditInfoList = new ArrayList<>();
                    // The loop runs to subCount; a subCount larger than honerlist makes
                    // getJSONObject throw JSONException.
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
                    response = creditRecordInfo;
                }
                break;
            case 15:
                DriverResult driverResult = new DriverResult();
                driverResult.setResult(json.getInt("Result"));
                driverResult.setData(json.getString("Data"));
                // The DriverResult is returned whatever the Result value is; callers inspect
                // getResult themselves.
                if (driverResult.getResult() == 0) {
                    response = driverResult;
                } else {
                    response = driverResult;
                }
                break;
            case 16:
                //司机服务列表
                DriverListResult driverListResult = new DriverListResult();
                driverListResult.setTotal(json.getInt("Total"));
                // With Total of zero or less, neither Subpage nor DriverList is read.
                if (driverListResult.getTotal() <= 0) {
                    response = driverListResult;
                } else {
                    List<DriverInfo> driverInfos = new ArrayList<>();
                    driverListResult.setSubPage(json.getInt("Subpage"));
                    JSONArray driverArray = json.getJSONArray("DriverList");
                    // This loop is bounded by the array length, not by a count field.
                    for (int i = 0; i < driverArray.length(); i++) {
                        DriverInfo driverInfo = new DriverInfo();
                        JSONObject jsonObject = driverArray.getJSONObject(i);
                        driverInfo.setCarName(jsonObject.getString("CarName"));
                        // Only the first character of the name is kept, followed by "**". An empty
                        // DriverName makes substring throw StringIndexOutOfBoundsException, which
                        // is not a JSONException.
                        driverInfo.setDriverName(jsonObject.getString("DriverName").substring(0, 1) + "**");
                        driverInfo.setDriverPhone(jsonObject.getString("DriverPhone"));
                        driverInfo.setCompany(jsonObject.getString("Company"));
                        // A missing-value rating defaults to 3 here, where other numeric fields in
                        // this method default to 0.
                        driverInfo.setDriverHoner(TextUtils.isEmpty(jsonObject.getString("DriverHoner")) ? 3 : jsonObject.getDouble("DriverHoner"));
                        driverInfos.add(driverInfo);
                    }
                    driverListResult.setDriverInfos(driverInfos);
                    response = driverListResult;
                }
                break;
            case 17:
                //历史订单
                HistoryOrderInfo historyOrderInfo = new HistoryOrderInfo();
                historyOrderInfo.setResult(json.getInt("Result"));
                // SubCount decides whether OrderList is read; the list items below use camel-case
                // keys.
                historyOrderInfo.setSubCount(json.getInt("SubCount"));
                historyOrderInfo.setSubType(json.getInt("SubType"));
                historyOrderInfo.setAllCount(json.getInt("AllCount"));
                historyOrderInfo.setData(json.getString("Data"));
                if (historyOrderInfo.getSubCount() == 0) {
                    response = historyOrderInfo;
                } else {

                    JSONArray orderArray = json.getJSONArray("OrderList");
                    List<OrderInfo> orderInfoList = new ArrayList<>();
                    for (int i = 0; i < historyOrderInfo.getSubCount(); i++) {
                        OrderInfo orderInfo = new OrderInfo();
                        JSONObject jsonObject = orderArray.getJSONObject(i);
                        orderInfo.setReserveTime(jsonObject.getString("appointmentsTime"));
                        orderInfo.setEndTime(jsonObject.getString("endTime"));
                        orderInfo.setNum(jsonObject.getString("orderId"));
                        orderInfo.setState(jsonObject.getInt("orderStatus"));
                        orderInfo.setOrderDate(jsonObject.getString("orderTime"));
                        orderInfo.setType(jsonObject.getInt("orderType"));
                        orderInfo.setPhone(jsonObject.getString("passengerPhone"));
                        orderInfo.setStAddress(jsonObject.getString("startAddress"));
                        orderInfo.setStLat(jsonObject.getDouble("startLat"));
                        orderInfo.setStLng(jsonObject.getDouble("startLng"));
                        orderInfo.setRideDate(jsonObject.getString("startTime"));
                        orderInfo.setUserName(jsonObject.getString("userName"));
                        // An empty value or the text "null" gives a rating of 0.
                        orderInfo.setPassengerPj(jsonObject.getString("passengerPj") == null || jsonObject.getString("passengerPj").isEmpty() || jsonObject.getString("passengerPj").equals("null") ? 0
                                : jsonObject.getInt("passengerPj"));

                        orderInfoList.add(orderInfo);
                    }
                    historyOrderInfo.setOrderInfoList(orderInfoList);
                    response = historyOrderInfo;
                }
                break;
        }
        return response;
    }
}
