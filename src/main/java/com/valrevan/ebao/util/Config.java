/*
 * Holds app-wide settings as mutable public static fields that any class can read or change at run
 * time: two behaviour switches and default list page sizes. The fetch-all size is kept as a
 * String.
 */
package com.valrevan.ebao.util;

public class Config {

    public static boolean isCurrentYear = true;                                                // 主动查询显示当前年

    public static boolean isNeedPhoneVerify = true;                                            // 个人信息修改时否验证手机号码是否为当前号码

    /**
     * 默认加载列表长度
     */
    public static int DEFAULT_PAGE_COUNT = 40;
    /**
     * 默认加载列表长度
     */
    public static int DEFAULT_PAGE_TEN = 10;
    /**
     * 默认加载列表长度
     */
    public static int PAGE_COUNT_TWENTY = 20;
    public static String PAGE_COUNT_ALL = "1024";//要取更多数据，传1024

}
