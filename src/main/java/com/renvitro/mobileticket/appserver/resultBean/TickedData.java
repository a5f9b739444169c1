package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;

/**
 * 我的车票-电子票
 */
public class TickedData implements Serializable {
    public String ticketId; // 票ID
    public String eTicketNumber; // 票号
    /**
     * The three times are longs that stay 0 until set, so treat 0 as "no time".
     */
    public long boardingTime; // 发车时间
    public String passengerName; // 乘车人
    public String certTypeName; // 证件类型名称
    public String idNumber; // 证件号
    public String ticketBarrier; // 检票口
    public int ticketState; // 票的状态
    public String seatNo; // 座位号
    public long refundTicketTime; // 退票时间
    public long checkTicketTime; // 检票时间
    /**
     * price is a double; sums of several prices can carry rounding noise, so round before display.
     */
    public double price; // 票面价
}
