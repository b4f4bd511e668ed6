package com.calvilio.union.ad.config;

/**
 * app配置
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static boolean sIsDebug = false;
    /**
     * sIsTest is read once when RequestUrlConfig initializes; changing it later does not switch
     * URLs.
     */
    public static boolean sIsTest = false;

    /**
     * SD卡根目录
     */
    public static String sSD_FilePath = "";

    /**
     * app根目录
     */
    public static String sAppRootFilePath = "";

    /**
     * appId
     */
    public static String sAppId = "";

    /**
     * cpId
     */
    public static String sCpId = "";
}
