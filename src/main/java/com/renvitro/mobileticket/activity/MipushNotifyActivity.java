/*
 * Handles a tap on a push notification. It first clears the stored push counter. When the intent's
 * "redirectAddr" extra is "1", it fetches the message detail by "msgId" and then opens either
 * ActivityNotificationActivity or MainActivity with the page URL and title, marking the message
 * read on the server. The activity finishes right after starting the request, so the network
 * callbacks run after it is gone and launch screens through the application context. Any other
 * redirect value, or an empty response, opens nothing.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.MessageListItem;
import com.renvitro.mobileticket.appserver.resultBean.PushMessageDetailData;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 小米推送的Activity
 */
public class MipushNotifyActivity extends UmengNotifyClickActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resets the stored push count to 0 on every tap, whether or not a detail is loaded.
        UserInfoPrefs.putValue(this, "ykx_push_count", "push_count", 0);

        final String msgid = getIntent().getStringExtra("msgId");
        String address = getIntent().getStringExtra("redirectAddr");

        if ("1".equals(address)){
            loadMessageDetail(msgid);
        }
        // Finishes without waiting for the request. The callback still runs later, which is why it
        // starts activities from the application context with FLAG_ACTIVITY_NEW_TASK.
        finish();
    }

    /**
     * 获取消息详情
     * @param msgId 消息id
     */
    private void loadMessageDetail(String msgId) {

        // Read up front so markMessageRead can skip its call when no user id is stored (the
        // default is "").
        final String uid = (String) UserInfoPrefs.getValue(MipushNotifyActivity.this, "ykxUserInfo", "ykx_uid", "");
        Map<String,String> params = new HashMap<>();
        params.put("msgId", msgId);
        ApiRequests.getMsgDetail(MipushNotifyActivity.this,params).execute(new BaseStringCallback(MipushNotifyActivity.this,"获取消息详情") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Gson gson = new Gson();
                PushMessageDetailData data = gson.fromJson(response,PushMessageDetailData.class);
                if (data!=null){
                    MessageListItem messageListItem = data.data;
                    // A detail without a redirectType opens nothing, even for type 2, because this
                    // check comes first.
                    if (messageListItem!=null&&messageListItem.redirectType!=null){
                        // Type 2 opens the notification screen instead of a web page, tells event
                        // subscribers to clear the red point, and skips the read mark below.
                        if (messageListItem.msgTypeId==2){//客服消息

                            Intent intent = new Intent(getApplicationContext(), ActivityNotificationActivity.class);
                            intent.putExtra("title","客服消息");
                            intent.putExtra("msgTypeId",data.data.msgTypeId);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            EventBusProvider.getEventBus().post("cancel_red_point");
                            return;
                        }
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        // Redirect type "1" opens redirectUrl as given. Any other type builds the
                        // URL from msgContentUrl with the id appended: msgContentUrl ".../detail"
                        // and msgId 42 give ".../detail?msgId=42". Both paths mark the message
                        // read.
                        if (messageListItem.redirectType.equals("1")){
                            intent.putExtra("HttpUrl",data.data.redirectUrl);
                            intent.putExtra("H5Type",data.data.addressType);
                            intent.putExtra("Title",data.data.msgTitle);
                            intent.putExtra("isADTag","true");
                            //标记已读
                            markMessageRead(uid,data.data.msgId);
                        }else {
                            intent.putExtra("HttpUrl",data.data.msgContentUrl+"?msgId="+data.data.msgId);
                            intent.putExtra("H5Type",data.data.addressType);
                            intent.putExtra("Title",data.data.msgTitle);
                            intent.putExtra("isADTag","true");
                            markMessageRead(uid,data.data.msgId);
                        }
                        intent.putExtra("FinshHome",true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * 标记已读接口
     */
    private void markMessageRead(String uid,int msgId) {
        // Does nothing when no user id is stored, so the request is only sent for a known user.
        if (uid==null||uid.equals(""))
            return;
        Map<String,String> params = new HashMap<>();
        params.put("userId",uid);
        // The single id is sent as a decimal string under the plural key "msgIds".
        params.put("msgIds",msgId+"");
        ApiRequests.modifyMsgRead(this,params).execute(new BaseStringCallback(this,"推送标记已读") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Gson gson = new Gson();
                BaseResultData data = gson.fromJson(response,BaseResultData.class);
                if (data!=null){
                    // Only code "1" is logged as success; other codes and errors are ignored.
                    if (data.code.equals("1")){
                        LogUtils.info("GXL","标记已读成功");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }
}
