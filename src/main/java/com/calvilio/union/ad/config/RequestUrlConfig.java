package com.calvilio.union.ad.config;

/**
 * 请求访问的url
 */
public final class RequestUrlConfig {

    /**
     * System property that points both holders at another API address, such as a local ad
     * platform; it is read when this class initializes.
     */
    public static final String API_PROPERTY = "union.ad.api";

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

        private static final String API = System.getProperty(API_PROPERTY, "https://api.adplatform.example/api");
        public static final String URL_GET_ADLIST = API + "/getAdList.do";
        public static final String URL_GET_ADAPPINFO = API + "/getAdOrderInfo.do";
        public static final String URL_GET_ADSOURCE = API + "/getPriorAdSource.do";
        public static final String URL_EVENT_REPORT = API + "/eventReport.do";
    }

    private static final class TestUrl {

        private static final String API = System.getProperty(API_PROPERTY, "https://test-api.adplatform.example/api");
        public static final String URL_GET_ADLIST = API + "/getAdList.do";
        public static final String URL_GET_ADAPPINFO = API + "/getAdOrderInfo.do";
        public static final String URL_GET_ADSOURCE = API + "/getPriorAdSource.do";
        public static final String URL_EVENT_REPORT = API + "/eventReport.do";
    }

}
