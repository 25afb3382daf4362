/*
 * Builds the service hall screen with three non-scrolling grids. Each grid gets a HallShowAdapter
 * and a MyOnItemClickListener built with the same HallConfig number. The inflated view is kept in
 * the inherited view field, so the grids are set up only on the first onCreateView. A click is
 * routed by the listener's number and the item's position to an activity, and the result goes to
 * startActivityForUser with isNeedLogin true. On the auth grid, the first item depends on the user
 * held by UserHelper: with no user it opens login, a user with retire flag "0" gets the survival
 * record, and any other user gets a toast.
 */
package com.valrevan.ebao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.hall.HallConfig;
import com.valrevan.ebao.hall.activity.MedicalAccountQueryActivity;
import com.valrevan.ebao.hall.activity.MedicalPaymentQueryActivity;
import com.valrevan.ebao.hall.activity.SurvivalRecActivity;
import com.valrevan.ebao.hall.activity.TotalBasicInfoActivity;
import com.valrevan.ebao.hall.activity.TotalDiseasesInfoActivity;
import com.valrevan.ebao.hall.activity.TotalPayQueryActivity;
import com.valrevan.ebao.hall.activity.TotalTreatmentQueryActivity;
import com.valrevan.ebao.hall.adapter.HallShowAdapter;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.view.NoScrollGridView;

public class HallFragment extends BaseFragment {

    private NoScrollGridView nsgTotal, nsgMedical, nsgAuth;
    private Toast toast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_hall, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText("大厅");

            nsgTotal = (NoScrollGridView) view.findViewById(R.id.hall_gridview_total);
            nsgMedical = (NoScrollGridView) view.findViewById(R.id.hall_gridview_medical);
            nsgAuth = (NoScrollGridView) view.findViewById(R.id.hall_gridview_auth);

            // Each grid's adapter and its click listener get the same HallConfig number (TOTAL, MEDICAL
            // or AUTH). The number picks both what the grid shows and how clicks route, so the pair
            // must match.
            nsgTotal.setAdapter(new HallShowAdapter(mContext, HallConfig.TOTAL));
            nsgMedical.setAdapter(new HallShowAdapter(mContext, HallConfig.MEDICAL));
            nsgTotal.setOnItemClickListener(new MyOnItemClickListener(HallConfig.TOTAL));
            nsgMedical.setOnItemClickListener(new MyOnItemClickListener(HallConfig.MEDICAL));
            nsgAuth.setOnItemClickListener(new MyOnItemClickListener(HallConfig.AUTH));
            nsgAuth.setAdapter(new HallShowAdapter(mContext, HallConfig.AUTH));


        }
        return view;
    }


    private void showToast() {
        CharSequence msg = "正在开发中...";
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    class MyOnItemClickListener implements AdapterView.OnItemClickListener

    {
        /**
         * Names the grid this listener serves; it is compared against HallConfig.TOTAL, MEDICAL
         * and AUTH to pick a position table.
         */
        private int mTag;

        MyOnItemClickListener(int tag) {
            mTag = tag;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stays null for positions without a case, such as position 3 in any grid, and for the
            // auth case that only shows a toast. It is still passed to startActivityForUser.
            Intent intent = null;
            // Never reassigned, so every click passes true.
            boolean isNeedLogin = true;
            if (mTag == HallConfig.TOTAL) {
                // Routing uses the position index alone, so reordering the items shown in a grid
                // needs the matching change in these cases.
                switch (position) {
                    case 0:
                        intent = new Intent(mContext, TotalBasicInfoActivity.class);
                        break;
                    case 1:
                        intent = new Intent(mContext, TotalTreatmentQueryActivity.class);
                        break;
                    case 2:
                        intent = new Intent(mContext, TotalDiseasesInfoActivity.class);
                        break;
                    default:
                        break;
                }
            } else if (mTag == HallConfig.MEDICAL) {
                switch (position) {
                    case 0:
                        intent = new Intent(mContext, MedicalAccountQueryActivity.class);
                        break;
                    case 1:
                        // Position 1 of the medical grid opens TotalPayQueryActivity.
                        intent = new Intent(mContext, TotalPayQueryActivity.class);
                        break;
                    case 2:
                        intent = new Intent(mContext, MedicalPaymentQueryActivity.class);
                        break;
                    default:
                        break;
                }
            } else if (mTag == HallConfig.AUTH) {
                switch (position) {
                    case 0:
                        // Logged-in users with retire flag "0" may open the survival record
                        if (UserHelper.getInstance().getUserDTO() != null) {
                            // For example, a logged-in user whose flag is "1" gets the toast, and
                            // intent stays null.
                            if (UserHelper.getInstance().getUserDTO().getRetire_flag().equals("0")) {
                                intent = new Intent(mContext, SurvivalRecActivity.class);
                                // This break leaves the switch with intent set, skipping the toast
                                // below.
                                break;
                            }
                            UIUtils.showToast(mContext, "抱歉，您不符合认证条件");
                            break;
                        }
                        // Reached only when UserHelper holds no user, so the auth item sends the
                        // user to LoginActivity instead.
                        intent = new Intent(mContext, LoginActivity.class);
                        break;
                    default:
                        break;
                }

            }
            // Runs for every click, including those where intent was left null.
            startActivityForUser(intent, isNeedLogin);
        }

    }
}
