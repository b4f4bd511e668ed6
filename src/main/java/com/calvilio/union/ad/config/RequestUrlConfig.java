package com.calvilio.union.ad.config;

/**
 * 请求访问的url
 */
public final class RequestUrlConfig {

    private RequestUrlConfig() {
    }

    /**
     * Fixed at class initialization from AppConfig.sIsTest. Set that flag before this class is
     * first used, because flipping it afterwards has no effect on these constants.
     */
    public static final String URL_GET_ADLIST = AppConfig.sIsTest ? TestUrl.URL_GET_ADLIST : FormalUrl.URL_GET_ADLIST;
    public static final String URL_GET_ADAPPINFO = AppConfig.sIsTest ? TestUrl.URL_GET_ADAPPINFO : FormalUrl.URL_GET_ADAPPINFO;
    public static final String URL_GET_ADSOURCE = AppConfig.sIsTest ? TestUrl.URL_GET_ADSOURCE : FormalUrl.URL_GET_ADSOURCE;
    public static final String URL_EVENT_REPORT = AppConfig.sIsTest ? TestUrl.URL_EVENT_REPORT : FormalUrl.URL_EVENT_REPORT;

    /**
     * Both holders must define the same constant names so that each field above has a formal and a
     * test choice.
     */
    private static final class FormalUrl {

        public static final String URL_GET_ADLIST = "https://api.adplatform.example/api/getAdList.do";
        public static final String URL_GET_ADAPPINFO = "https://api.adplatform.example/api/getAdOrderInfo.do";
        public static final String URL_GET_ADSOURCE = "https://api.adplatform.example/api/getPriorAdSource.do";
        public static final String URL_EVENT_REPORT = "https://api.adplatform.example/api/eventReport.do";
    }

    private static final class TestUrl {

        public static final String URL_GET_ADLIST = "https://test-api.adplatform.example/api/getAdList.do";
        public static final String URL_GET_ADAPPINFO = "https://test-api.adplatform.example/api/getAdOrderInfo.do";
        public static final String URL_GET_ADSOURCE = "https://test-api.adplatform.example/api/getPriorAdSource.do";
        public static final String URL_EVENT_REPORT = "https://test-api.adplatform.example/api/eventReport.do";
    }

}
