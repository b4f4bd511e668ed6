package com.calvilio.union.ad;

import static org.junit.Assert.assertEquals;

import com.calvilio.union.ad.response.Response;
import com.calvilio.union.ad.response.ResponseParser;
import com.calvilio.union.ad.vo.AdInfo;
import com.calvilio.union.ad.vo.AdMusicInfo;
import com.calvilio.union.ad.vo.AdOrderInfo;
import com.calvilio.union.ad.vo.AdVideoInfo;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

/** The ad data. */
public class AdDataTest {

    @SuppressWarnings("unchecked")
    @Test
    public void theApiJsonParsesIntoAdInfoWithOrdersAndApps() throws Throwable {
        String json = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"adFlowId\":\"f1\",\"adContent\":["
                + HostTestBase.appOrder("a1", "com.example.a1", 1) + "," + HostTestBase.webOrder("w1") + "]}}";
        Response<AdInfo> response = (Response<AdInfo>) new ResponseParser().parse(
                new TypeToken<Response<AdInfo>>() { }.getType(), Response.class, json);
        assertEquals(0, response.code);
        AdInfo info = response.data;
        assertEquals("f1", info.getFlowId());
        AdOrderInfo app = info.getAdOrderInfos().get(0);
        assertEquals(AdOrderInfo.AD_TYPE_APP, app.getAdType());
        assertEquals(1, app.getInstallType());
        assertEquals("com.example.a1", app.getAdAppInfo().getPackageName());
        assertEquals("a1", app.getAdAppInfo().getAdOrderId());
        assertEquals("app-a1", app.getContentId());
        assertEquals("App a1", app.getShortCutTitle());
        AdOrderInfo web = info.getAdOrderInfos().get(1);
        assertEquals("web-w1", web.getContentId());
        assertEquals("Site w1", web.getShortCutTitle());
        assertEquals("{server}/icon.png", web.getAdShortcutIcon());
    }

    @Test
    public void videoAndMusicOrdersTakeTheirOwnIdsTitlesAndIcons() {
        AdOrderInfo order = new AdOrderInfo();
        AdVideoInfo video = new AdVideoInfo();
        video.setVideoId("v1");
        video.setVideoName("Video");
        video.setVideoIcon("video.png");
        AdMusicInfo music = new AdMusicInfo();
        music.setMusicId("m1");
        music.setMusicName("Song");
        music.setMusicIcon("music.png");
        order.setAdVideoInfo(video);
        order.setAdMusicInfo(music);

        order.setAdType(AdOrderInfo.AD_TYPE_MUSIC);
        assertEquals("m1", order.getContentId());
        assertEquals("Song", order.getShortCutTitle());
        assertEquals("music.png", order.getAdShortcutIcon());
        order.setAdType(AdOrderInfo.AD_TYPE_VIDEO);
        assertEquals("v1", order.getContentId());
        assertEquals("Video", order.getShortCutTitle());
        order.setAdType(AdOrderInfo.AD_TYPE_UNKNOW);
        assertEquals("", order.getContentId());
    }
}
