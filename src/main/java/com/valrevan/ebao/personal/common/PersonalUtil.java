/*
 * Styles a TextView as a coloured tag for a treatment type. The four-argument form picks a
 * background drawable and text colour by matching a type label, and the two-argument form applies
 * the green pair unconditionally.
 */
package com.valrevan.ebao.personal.common;

import android.content.Context;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;

public class PersonalUtil {


    public static void setTreatTpyeStyle(Context mContext, TextView textView, String bizOutType) {

        // Labels are compared exactly. A label outside the four leaves the view's background and
        // colour as they were, and a null label throws at this first equals.
        if (bizOutType.equals("门诊")) {
            textView.setBackgroundResource(R.drawable.would_bule_item);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_blue_009eef));
        } else if (bizOutType.equals("药店购药")) {
            textView.setBackgroundResource(R.drawable.would_orange_item);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_orange_f4aa33));
        } else if (bizOutType.equals("住院")) {
            textView.setBackgroundResource(R.drawable.would_green_item);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_green_92cb2d));
        } else if (bizOutType.equals("重症慢病")) {
            textView.setBackgroundResource(R.drawable.would_green_item);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_green_92cb2d));
        }
    }

    public static void setTreatTpyeStyle(Context mContext, TextView textView) {
        textView.setBackgroundResource(R.drawable.would_green_item);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_green_92cb2d));
    }

}
