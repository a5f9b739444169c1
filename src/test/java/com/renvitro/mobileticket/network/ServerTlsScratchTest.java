package com.renvitro.mobileticket.network;

import com.zhy.http.okhttp.OkHttpUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.StubServer;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class) @org.robolectric.annotation.Config(application = android.app.Application.class)
public class ServerTlsScratchTest {
    @Test
    public void tls() throws Exception {
        StubServer.start();
        String ts = "" + System.currentTimeMillis() / 1000;
        String json = "{\"position\":\"2\"}";
        String cs = StubServer.md5("Data[" + json + "];sid[];ts[" + ts + "];");
        okhttp3.Request r = OkHttpUtils.postString().url("https://usercenter.transit.example/userCenter/is_newUser?ts=" + ts + "&cs=" + cs + "&channel=3").content(json).build().getRequest();
        String body = OkHttpUtils.getInstance().getOkHttpClient().newCall(r).execute().body().string();
        System.out.println("BODY " + body);
        assertTrue(body.contains("隐私政策"));
    }
}
