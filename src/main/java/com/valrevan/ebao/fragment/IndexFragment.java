/*
 * Builds and drives the home screen: a header with a personal button and a message button with a
 * count badge, an auto-cycling banner, a six-entry service grid, three shortcut cards and a short
 * news list. onCreateView wires the views once, then requests banners and news through the shared
 * CommonSiAbout object, whose answers come back through finishCallBack keyed by a tag string. News
 * from the network is copied into DbSsInfo rows, saved through DBHelper and shown. Without a
 * network, or when the first request fails, the list is filled from those saved rows instead.
 * Pull-to-refresh resends both requests, and two flags decide how the refresh indicator is closed.
 */
package com.valrevan.ebao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.siabout.CommonSiAbout;
import cn.valrevan.app.siabout.SiAboutParamsHelper;
import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbSsInfo;

import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.base.BrowserActivity;
import com.valrevan.ebao.convenient.activity.CostCountActivity;
import com.valrevan.ebao.convenient.activity.FindAgenciesActivity;
import com.valrevan.ebao.convenient.activity.FindHospitalActivity;
import com.valrevan.ebao.convenient.activity.FindPharmacyActivity;
import com.valrevan.ebao.convenient.activity.ProblemActivity;
import com.valrevan.ebao.convenient.activity.SiDicHtmlActivity;
import com.valrevan.ebao.convenient.activity.StatementActivity;
import com.valrevan.ebao.hall.activity.MedicalPaymentQueryActivity;
import com.valrevan.ebao.hall.activity.TotalBasicInfoActivity;
import com.valrevan.ebao.hall.activity.TotalPayQueryActivity;
import com.valrevan.ebao.index.Bean.IndexModuleBean;
import com.valrevan.ebao.index.activity.InformationListActivity;
import com.valrevan.ebao.index.adapter.IndexModuleAdapter;
import com.valrevan.ebao.index.adapter.InformationListAdapter;
import com.valrevan.ebao.personal.activity.MessageListActivity;
import com.valrevan.ebao.personal.listener.OnArticleSelectedListener;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.ImageDisplayOptions;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.support.UserInfoChaLisManager;
import com.valrevan.ebao.support.UserInfoChangeListener;
import com.valrevan.ebao.util.DensityUtil;
import com.valrevan.ebao.util.EmptyView;
import com.valrevan.ebao.util.NetworkUtils;
import com.valrevan.ebao.view.BadgeView;
import com.valrevan.ebao.view.ImageCycleView;
import com.valrevan.ebao.view.NoScrollGridView;
import com.valrevan.ebao.view.NoScrollListView;
import com.valrevan.ebao.view.RefreshScrollView;
import com.valrevan.ebao123.std.docssinfo.dto.DocSsInfoListDTO;
import com.valrevan.ebao123.std.home.dto.TurnImgDTO;
import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshScrollView.OnRefreshScrollViewListener, UserInfoChangeListener {
    private TextView title, btn_index_more;
    private ImageButton left_percenter_Btn;
    private ImageButton rightBtn;
    private RefreshScrollView refreshScrollview;
    private NoScrollGridView gridView;
    private NoScrollListView listview;
    private LinearLayout emptyLayout;
    private ImageCycleView mAdView;
    private ArrayList<String> mImageUrl = null;
    private List<TurnImgDTO.ImageDTO> mImage;
    private IndexModuleAdapter gridViewAdapter;
    private InformationListAdapter listviewAdapter;
    private CommonSiAbout about;
    private Toast toast;
    private DBHelper dbHelper;
    private DbSsInfo dbSsInfo;
    /**
     * Backing list shared with listviewAdapter and read by position in onItemClick, so each change
     * to it must be followed by notifyDataSetChanged for the list to stay in step.
     */
    private List<DbSsInfo> infoLists = new ArrayList<DbSsInfo>();
    /**
     * Staging list for one network result: cleared and refilled in loadInforData, then copied into
     * infoLists.
     */
    private List<DbSsInfo> dbSsInfos = new ArrayList<DbSsInfo>();
    /**
     * The two refresh flags are true only while a pull-to-refresh is waiting on that request.
     * isFirst and isDbData together let a failed news request fall back to the database only once,
     * before any data has been shown.
     */
    private boolean flag_isrefresh_ad, flag_isrefresh_ss, isFirst = true, isDbData = false;
    private OnArticleSelectedListener mListener;
    private BadgeView badge;
    private ImageView imgViewLeft1, imgViewLeft2, imgViewRight, empty_img;
    private TextView empty_tex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view field is inflated only while null, so listener registration, adapter setup and
        // the first requests run once, and later calls return the same view.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_index, null);
            // Registers for login and message changes, which arrive in onLoginStateChanged and
            // onMessageDTOChanged.
            UserInfoChaLisManager.getInstance().addListener(this);
            dbHelper = DBHelper.getInstance(mContext);
            refreshScrollview = (RefreshScrollView) view
                    .findViewById(R.id.scrollView);
            View contentView = inflater.inflate(R.layout.index_content, null);
            // The scroll view wraps the separately inflated index_content layout, and the later
            // lookups on view assume that setupContainer places this content inside it.
            refreshScrollview.setupContainer(mContext, contentView);
            refreshScrollview.setOnRefreshScrollViewListener(this);

            // 初始化首页头部
            title = (TextView) view.findViewById(R.id.tv_title);
            title.setText(R.string.index_title);
            btn_index_more = (TextView) view.findViewById(R.id.btn_index_more);
            btn_index_more.setOnClickListener(this);
            left_percenter_Btn = (ImageButton) view.findViewById(R.id.leftBtn);
            left_percenter_Btn.setImageResource(R.drawable.personal_btn_selector);
            left_percenter_Btn.setOnClickListener(this);
            rightBtn = (ImageButton) view.findViewById(R.id.rightBtn);
            rightBtn.setImageResource(R.drawable.message_btn_selector);
            // The badge is attached to the message button and is hidden or filled in by
            // changeMyinfoDto from the stored message count.
            badge = new BadgeView(mContext, rightBtn);
            badge.setMinWidth(DensityUtil.dip2px(mContext, 15));
            badge.setHeight(DensityUtil.dip2px(mContext, 15));
            badge.setTextSize(10);
            badge.setTextColor(mContext.getResources().getColor(R.color.white));
            badge.setBadgePosition(2);
            badge.setBadgeBackgroundColor(mContext.getResources().getColor(R.color.color_red_f66f6b));
            rightBtn.setOnClickListener(this);

            emptyLayout = (LinearLayout) view.findViewById(R.id.empty);
            empty_img = (ImageView) view.findViewById(R.id.img_empty);
            empty_tex = (TextView) view.findViewById(R.id.tv_empty);
            // Runs after emptyLayout, empty_img and empty_tex are bound, so the empty view gets
            // the icon and text that match the current network state.
            changeViewState();
            // 初始化首页广告控件
            mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
            // 初始化首页功能模块

            gridView = (NoScrollGridView) view
                    .findViewById(R.id.index_module_gridview);
            // The grid's items come from initModuleData, and onItemClick maps a tapped position to
            // an activity using the same order.
            gridViewAdapter = new IndexModuleAdapter(mContext, initModuleData());
            gridView.setOnItemClickListener(this);
            gridView.setAdapter(gridViewAdapter);

            // 初始化首页资讯栏目
            listview = (NoScrollListView) view
                    .findViewById(R.id.index_recommend_listview);
            listview.setOnItemClickListener(this);
            listviewAdapter = new InformationListAdapter(mContext,
                    infoLists, true);
            listview.setAdapter(listviewAdapter);
            // The news list shows emptyLayout whenever infoLists is empty, for example before the
            // first answer or after an empty result.
            listview.setEmptyView(emptyLayout);
            EmptyView mEmptyView = new EmptyView(mContext);
            mEmptyView.setReLoadViewDataListener(new EmptyView.ReLoadViewDataListener() {
                @Override
                public void onReLoadViewData() {
                    sendRequestGetDocInfo();
                }
            });

            imgViewLeft1 = (ImageView) view.findViewById(R.id.img_card1);
            imgViewLeft2 = (ImageView) view.findViewById(R.id.img_card2);
            imgViewRight = (ImageView) view.findViewById(R.id.img_card3);
            imgViewLeft1.setOnClickListener(this);
            imgViewLeft2.setOnClickListener(this);
            imgViewRight.setOnClickListener(this);
            //初始化数据
            if (UserHelper.getInstance().getUserDTO() == null) {
                rightBtn.setVisibility(View.GONE);
            } else {
                changeMyinfoDto();
                rightBtn.setVisibility(View.VISIBLE);
            }
            // Must run before any news request, because it assigns the about field that
            // sendRequestGetDocInfo calls.
            sendRequestGetAdInfo();
            if (NetworkUtils.isNetworkAvailable()) {
                sendRequestGetDocInfo();
            } else {
                // Offline, up to 1024 stored items are read from offset 0 and shown at once. This
                // also sets isFirst to false, so a later failed news request does not load them a
                // second time.
                loadDbData(0, 1024);
            }

        }
        return view;
    }

    /**
     * 加载本地数据库所有的消息
     */
    private void loadDbMesData() {

        String miID = UserHelper.getInstance().getUserDTO().getMiId();
        int msg_num = dbHelper.loadAllMessage(miID).size();
        if (msg_num > 0) {
            badge.show();
            if (msg_num > 99) {
                badge.setText("99+");
            } else {
                badge.setText(msg_num + "");
            }
        } else {
            badge.hide();
        }
    }

    /**
     * 变更消息列表dto
     */
    private void changeMyinfoDto() {
        // Shows the number of messages that loadWhereMessage returns for the current user's miId.
        // For example, 0 hides the badge, 5 shows "5", and 100 shows "99+". With no user the badge
        // is hidden.
        UserDTO mDto = UserHelper.getInstance().getUserDTO();
        if (mDto != null) {
            String miID = mDto.getMiId();
            int msg_num = dbHelper.loadWhereMessage(miID).size();
            if (msg_num > 0) {
                badge.show();
                if (msg_num > 99) {
                    badge.setText("99+");
                } else {
                    badge.setText(msg_num + "");
                }
            } else {
                badge.hide();
            }
        } else {
            badge.hide();
        }
    }

    /**
     * 加载资讯
     */
    private void loadDbData(int offset, int limit) {
        // Marks the list as coming from the database and ends the first-load phase, which blocks
        // the fallback in finishCallBack from running again.
        isDbData = true;
        isFirst = false;
        List<DbSsInfo> list = dbHelper.loadAllSsInfo(offset, limit);
        // The more button appears only when more than six rows come back. Seven rows show it, and
        // six or fewer hide it.
        if (list != null && list.size() > 6) {
            btn_index_more.setVisibility(View.VISIBLE);
        } else {
            btn_index_more.setVisibility(View.GONE);
        }
        // Rows are appended to whatever infoLists already holds, unlike loadInforData, which
        // replaces the contents.
        infoLists.addAll(list);
        listviewAdapter.notifyDataSetChanged();
    }

    private void sendRequestGetDocInfo() {
        // The result comes back asynchronously to finishCallBack under the tag
        // get_doc_ss_info_list. It needs about to be non-null, so sendRequestGetAdInfo must have
        // run first.
        about.getDocSsInfoList(SiAboutParamsHelper.getDocSsInfoListParams("0", "7"), "0");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnArticleSelectedListener, because the personal
            // button calls it. Any other activity fails here with a ClassCastException that names
            // it.
            mListener = (OnArticleSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }

    private void sendRequestGetAdInfo() {
        ComrequestParams mParams = SiAboutParamsHelper.getTurnImgParams("5");
        // Takes the shared CommonSiAbout instance and registers this fragment, so that both the
        // banner and news answers reach finishCallBack. The banner answer arrives under the tag
        // get_turnimg.
        about = CommonSiAbout.getCommonSiAbout();
        about.addListener(this);
        about.getTurnImg(mParams);
    }


    private ArrayList<IndexModuleBean> initModuleData() {
        String[] moduleName = mContext.getResources().getStringArray(
                R.array.index_module_item);
        // The icons follow the order of index_module_item, and the loop indexes this array by the
        // string array's position. The string array must therefore have no more than six entries,
        // or the lookup goes out of bounds.
        int[] moduleIconId = {R.drawable.service_information,
                R.drawable.service_security, R.drawable.service_aged,
                R.drawable.service_healthinsurance,
                R.drawable.service_settlement, R.drawable.service_problem};
        ArrayList<IndexModuleBean> moduleList = new ArrayList<IndexModuleBean>();
        for (int i = 0; i < moduleName.length; i++) {
            IndexModuleBean bean = new IndexModuleBean();
            bean.setModuleName(moduleName[i]);
            bean.setModuleIcon(moduleIconId[i]);
            moduleList.add(bean);
        }
        return moduleList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                // The personal button is handed to the host activity through the listener captured
                // in onAttach.
                mListener.onArticleSelected();
                break;
            case R.id.rightBtn:
                // The message list is started through startActivityForUser with true, the same
                // flag the grid uses for entries that need login.
                this.startActivityForUser(new Intent(mContext,
                        MessageListActivity.class), true);
                break;
            case R.id.img_card1:
            case R.id.img_card2:
            case R.id.img_card3:
                if (v.getId() == R.id.img_card1) {
                    startActivity(new Intent(mContext, FindHospitalActivity.class));
                } else if (v.getId() == R.id.img_card2) {
                    startActivity(new Intent(mContext, FindPharmacyActivity.class));
                } else if (v.getId() == R.id.img_card3) {
                    startActivity(new Intent(mContext, FindAgenciesActivity.class));
                }
                break;
            case R.id.btn_index_more:
                startActivity(new Intent(mContext, InformationListActivity.class));
                break;
            default:
                break;
        }
    }

    private void showToast() {
        String msg = "正在开发中...";
        // A single Toast is created on first use and reused afterwards, so repeated taps show the
        // same toast again instead of stacking new ones.
        if (null == toast)
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The banner cycles only while the fragment is resumed. onPause and onDestroy stop it
        // through pushImageCycle.
        mAdView.startImageCycle();

    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止自动播放
        mAdView.pushImageCycle();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 结束自动播放
        mAdView.pushImageCycle();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = null;
        if (parent.getId() == R.id.index_module_gridview) {
            intent = new Intent();
            // Grid positions 0 to 4 require login, and only position 5, the problem page, opens
            // without it. Any other position shows the "in development" toast.
            boolean isNeedLogin = true;
            switch (position) {
                case 0:
                    intent.setClass(mContext, TotalBasicInfoActivity.class);
                    break;
                case 1:
                    intent = new Intent(mContext, MedicalPaymentQueryActivity.class);
                    break;
                case 2:
                    intent.setClass(mContext, TotalPayQueryActivity.class);
                    break;
                case 3:
                    intent.setClass(mContext, StatementActivity.class);
                    break;
                case 4:
                    intent.setClass(mContext, CostCountActivity.class);
                    break;
                case 5:
                    isNeedLogin = false;
                    intent.setClass(mContext, ProblemActivity.class);
                    break;
                default:
                    showToast();
                    break;
            }
            startActivityForUser(intent, isNeedLogin);
        } else {
            if (parent.getId() == R.id.index_recommend_listview) {
                intent = new Intent();
                intent = intent.setClass(mContext, SiDicHtmlActivity.class);
                // infoLists is the list the adapter displays, so position maps straight to the
                // tapped row. Its id, title and first image URL are passed on for the detail page
                // and for sharing.
                intent.putExtra("infoId", infoLists.get(position).getInfoId());
                intent.putExtra("share_content", infoLists.get(position).getInfoTitle());
                intent.putExtra("share_image", ImageDisplayOptions.getImageUrl(infoLists.get(position).getImgId1()));
                startActivity(intent);
            }
        }
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj,
                               String... keys) {
        if ("get_turnimg".equals(tag)) {
            flag_isrefresh_ad = false;
            // Banners are replaced only on code "0" with a non-empty list. Failures or an empty
            // list keep the current banners, but the ad refresh flag is still cleared.
            if ("0".equals(code) && obj != null) {
                TurnImgDTO imgs = (TurnImgDTO) obj;
                if (imgs.getImg_list() != null && !imgs.getImg_list().isEmpty()) {
                    // These calls go to the shared ImageLoader instance, so they empty its whole
                    // memory and disk caches, not only the banner images, before the new URLs are
                    // loaded.
                    ImageLoader.getInstance().clearMemoryCache();//清除内存缓存
                    ImageLoader.getInstance().clearDiskCache();//清除磁盘缓存
                    loadTurningData(imgs);
                }
            }
        } else if ("get_doc_ss_info_list".equals(tag)) {
            // On success the list is replaced and both states reset. On failure the database is
            // read only while isFirst is true and nothing has come from the database yet, so later
            // failures leave the current list as it is.
            if ("0".equals(code)) {
                loadInforData(obj);
                isFirst = false;
                isDbData = false;
            } else if (!isDbData && isFirst) {
                loadDbData(0, 1024);
            }
            flag_isrefresh_ss = false;
        }
        // The refresh is closed with stopRefreshFinish only when neither request is still pending
        // and the network is up. For example, after a pull the banner answer arrives first, with
        // the ad flag false and the news flag true, so stopRefresh is called. When the news answer
        // follows, both flags are false and stopRefreshFinish is called.
        if (flag_isrefresh_ad || flag_isrefresh_ss || !NetworkUtils.isNetworkAvailable()) {
            refreshScrollview.stopRefresh();
        } else {
            refreshScrollview.stopRefreshFinish();
        }
    }

    private void loadInforData(Object obj) {
        DocSsInfoListDTO listDTO = (DocSsInfoListDTO) obj;
        // A null or empty result leaves dbSsInfos empty, so infoLists is cleared below and the
        // empty view shows.
        dbSsInfos.clear();
        if (listDTO.getSsInfoList() != null && listDTO.getSsInfoList().size() > 6) {
            btn_index_more.setVisibility(View.VISIBLE);
        } else {
            btn_index_more.setVisibility(View.GONE);
        }
        if (listDTO.getSsInfoList() != null && listDTO.getSsInfoList().size() > 0) {
            for (DocSsInfoListDTO.SsInfo info : listDTO.getSsInfoList()) {
                dbSsInfo = new DbSsInfo();
                dbSsInfo.setInfoId(info.getInfoId());
                dbSsInfo.setInfoTitle(info.getInfoTitle());
                dbSsInfo.setImgId1(info.getImgId1());
                dbSsInfo.setImgId2(info.getImgId2());
                dbSsInfo.setImgId3(info.getImgId3());
                dbSsInfo.setDispType(info.getDispType());
                dbSsInfos.add(dbSsInfo);
                // Each network item is written to the database as it is converted, which is the
                // data that loadDbData later reads offline.
                dbHelper.saveInfor(dbSsInfo);
            }
        }
        infoLists.clear();
        infoLists.addAll(dbSsInfos);
        listviewAdapter.notifyDataSetChanged();
    }

    private void loadTurningData(TurnImgDTO obj) {
        mImageUrl = new ArrayList<String>();
        // mImage keeps the DTOs in the same order as mImageUrl, so onImageClick can use the cycle
        // position to look up the link for the tapped banner.
        mImage = obj.getImg_list();
        for (int i = 0; i < obj.getImg_list().size(); i++) {
            mImageUrl.add(ImageDisplayOptions.getImageUrl(obj.getImg_list().get(i).getImage_id()));
        }
        mAdView.setImageResources(mImageUrl, mAdCycleViewListener);
    }

    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {

            // Banners without a URL ignore taps, and the others open in BrowserActivity.
            if (!TextUtils.isEmpty(mImage.get(position).getUrl())) {
                Intent intent = new Intent(mContext, BrowserActivity.class);
                intent.putExtra(BrowserActivity.BROWSER_URL,
                        mImage.get(position).getUrl());
                startActivity(intent);
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Every banner falls back to banner_pic_default while loading, on failure and for an
            // empty URI, and is cached in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.banner_pic_default)
                    .showImageOnFail(R.drawable.banner_pic_default)
                    .showImageForEmptyUri(R.drawable.banner_pic_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(imageURL, imageView, options);
        }

    };

    @Override
    public void onRefresh() {
        // Both flags are set before the requests go out, so the first answer to arrive sees the
        // other request as still pending.
        if (refreshScrollview != null) {
            flag_isrefresh_ad = true;
            flag_isrefresh_ss = true;
            sendRequestGetDocInfo();
            sendRequestGetAdInfo();
        }
    }

    @Override
    public void onMessageDTOChanged() {
        changeMyinfoDto();
    }

    /**
     * 添加判断是否登陆状态的接口
     *
     * @param loginState 当前登陆状态
     * @param userDTO 登录的用户对象
     */
    @Override
    public void onLoginStateChanged(int loginState,UserDTO userDTO) {
        // Only a login state of 1 shows the message button, and every other value hides it.
        if (loginState == 1) {
            rightBtn.setVisibility(View.VISIBLE);
        } else {
            rightBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMyInfoDTOChanged(MyInfoDTO myInfoDTO) {

    }

    /**
     * 更改空view状态
     */
    @SuppressLint("NewApi")
    public void changeViewState() {
        // Returns without effect until the empty view has been bound in onCreateView.
        if (empty_img != null) {
            if (NetworkUtils.isNetworkAvailable()) {
                empty_img.setBackgroundResource(R.drawable.common_blank);
                empty_tex.setText("您还没有资讯哦");
            } else {
                empty_img.setBackgroundResource(R.drawable.common_network_failure);
                empty_tex.setText(Html.fromHtml(getResources().getString(R.string.no_net)));
                empty_tex.setLineSpacing(20.0f, 1.2f);
                // Offline, tapping the empty area retries the news request. The listener stays
                // attached after the network comes back.
                emptyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequestGetDocInfo();
                    }
                });
            }
        }
    }
}
