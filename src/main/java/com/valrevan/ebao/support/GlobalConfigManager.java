/*
 * Keeps one global configuration object in a static field and mirrors it as JSON in a private
 * preferences file, so it can still be read after the process restarts. setGlobalConf writes both
 * copies, and getGlobalConf prefers the in-memory copy before falling back to the stored string.
 */
package com.valrevan.ebao.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.util.JsonUtil;
import com.valrevan.ebao123.common.dto.global.GlobalConfDTO;

public class GlobalConfigManager {

    private static final String CONFIG = "conf";
    /**
     * Resolved when the class is first loaded, so the application instance must already exist
     * before any member here is touched.
     */
    private static final SharedPreferences sf = AndroidApplication.getInstance().getApplicationContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);

    private GlobalConfigManager() {

    }

    private static GlobalConfDTO mGloConf;

    public static void setGlobalConf(GlobalConfDTO mGlobalConfDTO) {
        mGloConf = mGlobalConfDTO;
        // A null argument stores an empty string, which getGlobalConf reads as absent. commit
        // writes synchronously before returning.
        if (mGlobalConfDTO != null)
            sf.edit().putString("mGloConf", JsonUtil.objectToJson(mGloConf)).commit();
        else
            sf.edit().putString("mGloConf", "").commit();
    }

    public static GlobalConfDTO getGlobalConf() {

        if (mGloConf != null) {
            return mGloConf;
        }

        // The parsed result is not kept in mGloConf, so after a restart each call parses the JSON
        // again. Unparsable JSON is logged and yields null.
        String info = sf.getString("mGloConf", "");
        if (!TextUtils.isEmpty(info)) {
            try {
                return JsonUtil.jsonToBean(info, GlobalConfDTO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static final String MICID = "MIC239800";
    public static final String HOSP = "HOSP";//绩效定点
    public static final String HOSP01 = "HOSP01";//慢性病特病规定定点
    public static final String HOSP02 = "HOSP02";//无固定规定定点(初级基医疗卫生机构,校医院)
    public static final String HOSP03 = "HOSP03";//最多跑2家定点医疗机构，最多跑1家中医专科医疗定点
    public static final String DRUGSHOP = "DRUGSHOP";//定点药店
    public static final String AGENCY = "AGENCY";//经办机构定点
}
