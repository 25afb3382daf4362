/*
 * Abstract base for list screens that search around the user's current location. onCreate checks
 * location permission, builds the shared search title, list and refresh icon, and registers this
 * activity on the CommonOrganization object and the MyBaiduLocationClient instance. It then starts
 * a location fix unless SearchPageType is 3; type 3 waits for its first onResume instead. Each
 * location result updates the address label and stores longitude and latitude as strings, and
 * outside type 3 it calls the subclass's sendRequest. Query results come back through
 * finishCallBack, which hands them to loadListViewData or loadListErrView. The location listener
 * is added in onResume and removed in onPause.
 */
package com.valrevan.ebao.convenient.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.badiu.location.MyBaiduLocationClient;
import cn.valrevan.app.organization.CommonOrganization;
import cn.valrevan.app.organization.OrganizationConfig;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.GlobalConfigManager;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.CommomSearchLayout;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.filter.obj.SingleFilterObj;
import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.common.dto.SettingConditionDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindSettingDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * 简要描述：公用查找父类
 *
 */
public abstract class BaseFindActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, BDLocationListener, AutoListView.OnLoadListener {
    /**
     * Set true when a keyword is submitted. On the next cancel it is cleared and the list stays
     * hidden, while a cancel with no prior search shows the list again.
     */
    protected boolean isHaveSearchKey = false;//用于存储是否输入过搜索内容
    /**
     * Holds the keyword from the last submitted search and is set just before searchKeyData(0, 0)
     * runs.
     */
    protected String serachKeyString = "";//存储一次搜索的关键字
    protected TextView mLocaTextView; //定位地址textview
    protected CommonOrganization org;
    protected EditText etSearch;
    protected RelativeLayout layoutSearch;
    protected LinearLayout mUnderLayout; //搜索布局的下一个布局
    private ImageView mImgRefresh; //刷新定位的图标
    private Animation operatingAnim;//刷新定位动画

    protected BaseAdapter adapter;
    public AutoListView mListview;
    protected Context mContext;
    /**
     * Read only in onResume when SearchPageType is 3, and cleared after the first location request
     * there so that later resumes do not locate again.
     */
    protected boolean isLoc = true; //activity onresume中是否需要定位，防止多次调用定位
    /**
     * Built by concatenating the BDLocation doubles with "", and null until the first non-null
     * location arrives.
     */
    protected String longitude;
    protected String latitude;
    protected ExpandTabView mSingleTab;
    protected ExpandTabView mDoubleTab;
    protected String emptyTip; //默认数据为空时的提示
    /**
     * Read from the intent extra "SearchPageType" and defaults to 4. Type 3 hides the layout below
     * the search box, skips locating in onCreate and does not call sendRequest after a fix. Type 4
     * sends clicks on the title edit box to doGoSearch.
     */
    protected int SearchPageType; //页面类型，为3时不在创建时定位
    protected boolean isSearchKey = false;
    protected MyBaiduLocationClient mBdClient;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult. It is a mutable
     * static, so any change applies to every instance.
     */
    public static int REQUEST_CODE = 100;  // default unique identifier for setting request

    protected CommomSearchLayout searchTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When permission is missing, isHasPermission has already asked for it, and the toast only
        // informs the user; onCreate continues either way.
        boolean isGetPermissionSuccess = isHasPermission();
        if (!isGetPermissionSuccess) {
            ToastUtils.makeText(this, "未开启定位权限,会影响您的正常使用，请手动去开启");
        }
        mContext = this;
        setContentView(R.layout.activity_find_pharmacy);
        isModifyEmptyView = true;
        SearchPageType = getIntent().getIntExtra("SearchPageType", 4);
        // The order matters: initManagerObj sets mBdClient before getLocationInfo uses it, and
        // initCommonView finds mListview before initView sets its adapter.
        initManagerObj();
        initCommonView();
        initView();
        // Filter config is requested only once the global config has been loaded.
        if (GlobalConfigManager.getGlobalConf() != null) {
            getFilterInfo();
        }
        if (SearchPageType != 3) {
            getLocationInfo();
        }
    }

    /**
     * Starts a fix on the shared client, shows the "locating" text and spins the refresh icon
     * until onReceiveLocation clears the animation. It is reached from onCreate, the refresh
     * click, the first resume of type 3, reload and a permission grant.
     */
    private void getLocationInfo() {
        mBdClient.startLoc();
        mLocaTextView.setText("正在定位中...");
        mImgRefresh.startAnimation(operatingAnim);
    }

    private void initManagerObj() {
        org = CommonOrganization.getCommonOrganization();
        // Registers on both shared objects; the location registration is also repeated in onResume
        // and undone in onPause.
        org.addListener(this);
        mBdClient = MyBaiduLocationClient.getInstance();
        mBdClient.addLocationListener(this);
    }

    public void setTitle(String title) {
        searchTitleLayout.setTitle(title);
    }

    /**
     * 初始化公共控件
     */
    private void initCommonView() {
        mLocaTextView = (TextView) findViewById(R.id.find_current_location);
        mUnderLayout = (LinearLayout) findViewById(R.id.under_search_edit_content);
        // Type 3 hides the area under the search box, which holds the location label.
        if (SearchPageType == 3) {
            mUnderLayout.setVisibility(View.GONE);
        } else {
            mUnderLayout.setVisibility(View.VISIBLE);
        }
        searchTitleLayout = (CommomSearchLayout) findViewById(R.id.title_search);

        etSearch = (EditText) findViewById(R.id.tv_search);
        // Not focusable, so a tap fires the click listener and doGoSearch instead of opening the
        // keyboard.
        etSearch.setFocusable(false);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGoSearch();
            }
        });
        mSingleTab = (ExpandTabView) findViewById(R.id.btn_filter);
        mDoubleTab = (ExpandTabView) findViewById(R.id.convenient_find_filter);
        layoutSearch = (RelativeLayout) findViewById(R.id.layout_serach);
        mImgRefresh = (ImageView) findViewById(R.id.img_refresh);
        mListview = (AutoListView) findViewById(R.id.listview);
        mListview.setVisibility(View.GONE);
        // The animation is loaded once and reused on each refresh; the linear interpolator keeps
        // the spin at a constant speed.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.location_icon_refresh);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        mImgRefresh.setOnClickListener(this);
        mListview.setHeaderVisible(false);
        emptyTip = "未搜到符合要求的结果";
        searchTitleLayout.setRightDefaultImg(R.drawable.titlebar_icon_map_normal);
        searchTitleLayout.setDefaultMode(SearchPageType);
        searchTitleLayout.setEditListenter(new CommomSearchLayout.OnEditFinishListener() {

            @Override
            public void onEditFinish(String keyword, boolean isCancel) {
                // Once an empty view exists, it is hidden and its image is switched back to the
                // default search icon.
                if (mListview.getEmptyView() != null) {
                    findViewById(android.R.id.empty).setVisibility(View.GONE);
                    setSearchContentImg();
                }
                mListview.setVisibility(View.GONE);
                mUnderLayout.setVisibility(View.VISIBLE);
                // On cancel after a search, only the flag is cleared. On cancel before any search,
                // the list is shown again. On submit, the keyword is stored and a fresh search
                // starts at start 0 with state 0.
                if (isCancel) {
                    if (isHaveSearchKey) {
                        isHaveSearchKey = false;
                    } else {
                        mListview.setVisibility(View.VISIBLE);
                    }
                } else {
                    isHaveSearchKey = true;
                    serachKeyString = keyword;
                    searchKeyData(0, 0);
                }
            }

            @Override
            public void onClickEdit() {
                // Only type 4 treats a click on the edit box as going to search.
                if (SearchPageType == 4) {
                    doGoSearch();
                }
            }
        });


        mListview.setPageSize(Config.DEFAULT_PAGE_TEN);
        mListview.setOnLoadListener(this);
    }

    /**
     * 进入search 操作
     */
    protected void doGoSearch() {
    }

    /**
     * Uses whatever adapter the subclass assigned before this runs.
     */
    protected void initView() {
        mListview.setAdapter(adapter);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus, hides the static search layout and moves focus into the title's search field.
        if (hasFocus) {
            layoutSearch.setVisibility(View.GONE);
            searchTitleLayout.setFocus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_refresh:
                getLocationInfo();
                break;
            default:
                break;
        }

    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
        // Code "0" is success, and each of the three query tags casts obj to BaseDTO for
        // loadListViewData. A "0" with any other tag loads nothing, and any other code calls
        // loadListErrView.
        if ("0".equals(code)) {
            if (OrganizationConfig.QUERY_DRUG_STORE.equals(tag)) {
                loadListViewData((BaseDTO) obj);
            } else if (OrganizationConfig.QUERY_HOSPITAL_STORE.equals(tag)) {
                loadListViewData((BaseDTO) obj);
            } else if (OrganizationConfig.QUERY_AGENCIES.equals(tag)) {
                loadListViewData((BaseDTO) obj);
            }
        } else {
            loadListErrView();
        }
        // The empty view is created once, lazily, with emptyTip, and is then shown after every
        // callback whatever the result.
        if (mListview.getEmptyView() == null) {
            emptyView = this.mEmptyView.getEmptyView(mListview, emptyTip);
            this.mListview.setEmptyView(emptyView);
        }
        this.findViewById(android.R.id.empty).setVisibility(View.VISIBLE);

    }

    protected abstract void loadListViewData(BaseDTO object);

    protected abstract void loadListErrView();

    /**
     * 请求列表数据，包括刷新、加载更多操作
     */
    protected abstract void sendRequest();


    @SuppressLint("SetTextI18n")
    @Override
    public void onReceiveLocation(BDLocation location) {
        // The animation stops first, so the icon stops spinning even when the location is null.
        if (mImgRefresh != null)
            mImgRefresh.clearAnimation();
        if (location != null) {
            if (mLocaTextView != null) {
                if (location.hasAddr() && !TextUtils.isEmpty(location.getAddress().address)) {
                    // When the province and city fields hold the same text, the city is left out
                    // so the name is not repeated.
                    if (location.getProvince().equals(location.getCity())) {
                        mLocaTextView.setText("当前位置：" + location.getProvince() + location.getDistrict() + location.getStreet());
                    } else {
                        mLocaTextView.setText("当前位置：" + location.getProvince() + location.getCity() + location.getDistrict() + location.getStreet());
                    }

                } else {
                    mLocaTextView.setText("当前位置：未获取到位置");
                }

            }
        } else {
            // For a null location, returns without touching the coordinates or sending a request.
            UIUtils.showToast(this, "获取当前位置失败！");
            return;
        }
        // The coordinates are stored even when no address was available, since they are read
        // regardless of hasAddr.
        longitude = location.getLongitude() + "";
        latitude = location.getLatitude() + "";
        if (SearchPageType != 3) {
            sendRequest();
        }

    }


    /**
     * Returns the id of the entry for key, or null when the key is absent.
     */
    protected String getSingleValue(HashMap<String, SingleFilterObj> hash, String key) {
        return hash.get(key) != null ? hash.get(key).getId() : null;

    }

    @Override
    protected void onResume() {
        // Re-added on every resume because onPause removes it.
        mBdClient.addLocationListener(this);
        super.onResume();
        // Type 3 defers its first fix to here and makes sure the empty view exists beforehand.
        if (isLoc && SearchPageType == 3) {
            if (mListview.getEmptyView() == null) {
                emptyView = this.mEmptyView.getEmptyView(mListview, emptyTip);
                this.mListview.setEmptyView(emptyView);
            }
            getLocationInfo();
            isLoc = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Removed so that fixes are not delivered while the activity is paused.
        mBdClient.removeLocationListener(this);
        super.onPause();
    }

    @Override
    public void onReLoadViewData() {
        // Re-locating leads to a new sendRequest for pages other than type 3.
        getLocationInfo();
        super.onReLoadViewData();
    }


    /**
     * filter config 回调函数
     *
     * @param setting
     * @param filterInfo
     */
    public abstract void setFilterInfo(Object setting, Object filterInfo);

    /**
     * 初始化filter config url
     */
    public abstract void getFilterInfo();

    /**
     * 搜索查询（加载更多与下拉刷新）
     *
     * @param start
     * @param state
     */
    public abstract void searchKeyData(int start, int state);

    /**
     * 显示filter配置的数据
     */
    public abstract void showFilterView();


    public SettingConditionDTO getFilterSettingObj(FindSettingDTO obj, String tag) {
        // Linear scan that returns the first entry whose fid equals tag, or null if none matches.
        ArrayList<SettingConditionDTO> list = obj.getList();
        Iterator<SettingConditionDTO> iterator = list.iterator();
        SettingConditionDTO reObj = null;
        while (iterator.hasNext()) {
            SettingConditionDTO settingObj = iterator.next();
            if (settingObj.getFid().equals(tag)) {
                reObj = settingObj;
                break;
            }
        }
        return reObj;
    }

    /**
     * 设置filter 无数据时候的显示样式
     */
    public void setFilterContentImg() {
        // Does the same steps as setSearchContentImg but uses common_noresult2. It swaps the top
        // image of the android.R.id.empty text, then hides the empty view, and does nothing before
        // an empty view exists.
        if (mListview != null) {
            if (mListview.getEmptyView() != null) {
                TextView tv = (TextView) findViewById(android.R.id.empty);
                Drawable dw = getResources().getDrawable(R.drawable.common_noresult2);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, dw, null, null);
                mListview.getEmptyView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置搜索的默认图标
     */
    public void setSearchContentImg() {
        if (mListview != null) {
            if (mListview.getEmptyView() != null) {
                TextView tv = (TextView) findViewById(android.R.id.empty);
                Drawable dw = getResources().getDrawable(R.drawable.common_noresult1);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, dw, null, null);
                mListview.getEmptyView().setVisibility(View.GONE);
            }
        }
    }

    /*****************************************************************************************************
     * 调起动态设置权限
     *****************************************************************************************************/
    public boolean isHasPermission() {
        // Both the coarse and fine permissions must be granted. If either is missing, both are
        // requested and false is returned, and the answer arrives in onRequestPermissionsResult.
        int permissionCheck1 = ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION);
        int permissionCheck2 = ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION);
        if (permissionCheck1 != PackageManager.PERMISSION_GRANTED || permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
            // We do not have this permission. Let's ask the user
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION},
                    REQUEST_CODE);
            return false;
        } else {
            // We already have permission, so handle as normal
            return true;
        }


    }

    @Override
    public void
    onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // Each granted entry calls getLocationInfo on its own, so granting both permissions
            // starts location twice.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    getLocationInfo();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
