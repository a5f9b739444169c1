/*
 * Same shape as ResultCodeEvent: one public int resultCode set at construction.
 */
package com.renvitro.mobileticket.eventbus.event;

//和ResultCode有关的事件
public class ResultEvent {
    public int resultCode;

    public ResultEvent(int resultCode){
        this.resultCode = resultCode;
    }
}
