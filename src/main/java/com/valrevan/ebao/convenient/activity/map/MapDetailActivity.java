/*
 * Shows one drugstore, hospital or handling agency, passed as a serialized "dto" intent extra, as
 * a single marker on a Baidu map, with a pop-up that offers dialing and navigation. onCreate sets
 * up the map, registers this activity with the location client and starts it. It then calls
 * initData, which builds the MarkerBean, the icons, the marker and the pop-up view, and only after
 * that wires the marker click listener. That listener is fired once at start so the pop-up opens.
 * Location fixes feed myLatLng, which both centring and navigation need, and onDestroy unregisters
 * the listener.
 */
package com.valrevan.ebao.convenient.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valrevan.app.badiu.location.MyBaiduLocationClient;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.AppUtils;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.std.organization.dto.DrugstoreDTO;
import com.valrevan.ebao123.std.organization.dto.HandleDTO;
import com.valrevan.ebao123.std.organization.dto.HospitalDTO;

public class MapDetailActivity extends BaseActivity implements BDLocationListener {

    RelativeLayout ll_back;
    TextView tvName;

    private MyBaiduLocationClient mBDClient;
    private InfoWindow mInfoWindow;
    /**
     * True while the info window is open; each marker click flips it and swaps the marker icon to
     * match.
     */
    private boolean isPopShow = false;

    /**
     * 控件定义
     */
    RelativeLayout rl_location;
    MapView mMapView;
    BaiduMap mBaiduMap;
    /**
     * Content view of the info window, not the map itself; initPopView inflates it once and it is
     * reused each time a new InfoWindow is built.
     */
    private View mapView;
    // 图标
    BitmapDescriptor icon_marker;
    BitmapDescriptor mCurrentMarker;

    BitmapDescriptor icon_marker_selected;

    /**
     * The single place shown; initData creates it only when getIntent returns non-null, and its
     * marker stays null when no marker is added.
     */
    MarkerBean markerBean;
    boolean isFirstLoc = true;
    /**
     * Latest device position; null until the first fix arrives, and while null, centring shows a
     * toast and navigation taps do nothing.
     */
    LatLng myLatLng = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findhosptialmap);
        initTopbar();
        
        tvName = (TextView) findViewById(R.id.tv_name);

        //返回按钮
        ll_back = (RelativeLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        rl_location = (RelativeLayout) findViewById(R.id.rl_location);
        rl_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setCenterPosition();
            }
        });

        // 地图
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // Zoom is held between 9 and 19, so the zoom level 18 used for centring lies inside the
        // range.
        mBaiduMap.setMaxAndMinZoomLevel(19, 9);
        mBDClient = MyBaiduLocationClient.getInstance();
        // The listener is removed again in onDestroy; until then onReceiveLocation updates the
        // location layer and myLatLng.
        mBDClient.addLocationListener(this);
        mBDClient.startLoc();

        // Must run before the click listener below, which reads the markerBean, icons and pop-up
        // view that initData sets up.
        initData();

        // 点击Marker切换选中图标并显示或隐藏InfoWindow
        BaiduMap.OnMarkerClickListener mMarkerClickListner = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                LatLng ll = marker.getPosition();
                if (isPopShow) {
                    isPopShow = false;
                    markerBean.marker.setIcon(icon_marker);
                    mBaiduMap.hideInfoWindow();
                } else {
                    isPopShow = true;
                    markerBean.marker.setIcon(icon_marker_selected);
                    // A negative y offset lifts the window above the anchor by the selected icon's
                    // height, e.g. a 60 px icon gives -60 so the window sits on top of the pin.
                    int height = icon_marker_selected.getBitmap().getHeight();
                    mInfoWindow = new InfoWindow(mapView, ll, height * (-1));
                    // Hiding first keeps at most one info window on screen.
                    mBaiduMap.hideInfoWindow();
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                // Returning true consumes the click.
                return true;
            }
        };
        mBaiduMap.setOnMarkerClickListener(mMarkerClickListner);
        
        // Firing the handler once opens the info window at start; it is skipped when no marker was
        // added, e.g. a missing dto or a zero coordinate.
        if(markerBean != null && markerBean.marker != null) {
            mMarkerClickListner.onMarkerClick(markerBean.marker);
        }
    }
    
    /**
     * 创建弹窗的view内容
     */
    private void initPopView() {
        // 创建InfoWindow展示的view
        mapView = LayoutInflater.from(this).inflate(R.layout.view_map_pop, null);
        TextView tv_name = (TextView) mapView.findViewById(R.id.tv_name);
        TextView tv_address = (TextView) mapView.findViewById(R.id.tv_address);
        TextView tv_phone = (TextView) mapView.findViewById(R.id.tv_phone);
        TextView tv_daozhe = (TextView) mapView.findViewById(R.id.tv_daozhe);
        // Needs markerBean to be non-null, which holds here because initData calls this only after
        // creating it.
        tv_name.setText(markerBean.name);
        tv_address.setText(markerBean.address);

        final String phone1 = markerBean.phone;
        // With a number, a tap dials only the first entry of a comma-separated list, e.g.
        // "111,222" dials "111"; without one the field shows placeholder text and has no tap
        // action.
        if (!TextUtils.isEmpty(phone1)) {
            tv_phone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    call(phone1.split(",", 2)[0]);
                }
            });
        } else {
            tv_phone.setText("暂无号码");
        }

        // The destination goes to navigation as the raw strings from the DTO, while the origin
        // comes from myLatLng as doubles.
        final String lng = markerBean.lng;
        final String lat = markerBean.lat;

        tv_daozhe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Navigation needs a location fix. Until myLatLng is set, the tap does nothing.
                if (myLatLng != null) {
                    AppUtils.callMap(MapDetailActivity.this, myLatLng.latitude, myLatLng.longitude, lat, lng, markerBean.name);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity, and any pending toast from ToastUtils is
        // cancelled so it does not outlive the screen.
        mMapView.onPause();
        super.onPause();
        ToastUtils.cancel();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
		// 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // Clearing mMapView after destroying it is what makes onReceiveLocation ignore fixes that
        // arrive later.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
        // The marker icons are released here; they stay null when the dto was none of the three
        // known types.
        if (icon_marker != null) {
            icon_marker.recycle();
        }
        if (icon_marker_selected != null) {
            icon_marker_selected.recycle();
        }

        // Unregistering stops the location client from calling back into this destroyed activity.
        mBDClient.removeLocationListener(this);
    }

    /**
     * 定位到中心位置
     */
    void setCenterPosition() {
        // Without a fix there is nothing to centre on, so a toast reports that locating is in
        // progress.
        if (myLatLng == null) {
            Toast.makeText(this, "正在定位", Toast.LENGTH_SHORT).show();
            return;
        }
        // Zoom and pan are issued as two separate animations, first to level 18 and then onto the
        // device position.
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(18.0f);
        mBaiduMap.animateMapStatus(u);
        MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(myLatLng);
        mBaiduMap.animateMapStatus(u1);
    }

    void toast(String toast) {
        ToastUtils.makeText(this, toast, Toast.LENGTH_SHORT);
    }

    private void call(String phone) {
        UIUtils.sendActionDial(this, phone);
    }

    // 初始化数据
    void initData() {
        Intent mIntent = getIntent();
        // When the intent is missing nothing is built: markerBean stays null, no marker appears
        // and the pop-up view is not inflated.
        if (mIntent != null ) {
            markerBean = new MarkerBean();
            BaseDTO mBaseDTO = (BaseDTO) mIntent.getSerializableExtra("dto");
            // Only the three known DTO types fill in the bean, the icons and the title; any other
            // subtype leaves them unset.
            if (mBaseDTO != null) {
                if (mBaseDTO instanceof DrugstoreDTO) {
                    DrugstoreDTO mDrugstoreDTO = (DrugstoreDTO) mBaseDTO;
                    icon_marker = BitmapDescriptorFactory.fromResource(R.drawable.map_position_pharmacy_blue);
                    icon_marker_selected = BitmapDescriptorFactory.fromResource(R.drawable.map_position_pharmacy_red);
                    markerBean.name = mDrugstoreDTO.getDrugstore_name();
                    markerBean.address = mDrugstoreDTO.getAddr();
                    markerBean.lat = mDrugstoreDTO.getLatitude();
                    markerBean.lng = mDrugstoreDTO.getLongitude();
                    markerBean.phone = mDrugstoreDTO.getPhone1();
                    tvName.setText("药店");
                } else if (mBaseDTO instanceof HospitalDTO) {
                    HospitalDTO mHospitalDTO = (HospitalDTO) mBaseDTO;
                    icon_marker = BitmapDescriptorFactory.fromResource(R.drawable.map_position_hospital_blue);
                    icon_marker_selected = BitmapDescriptorFactory.fromResource(R.drawable.map_position_hospital_red);
                    markerBean.name = mHospitalDTO.getHosp_name();
                    markerBean.address = mHospitalDTO.getAddr();
                    markerBean.lat = mHospitalDTO.getLatitude();
                    markerBean.lng = mHospitalDTO.getLongitude();
                    markerBean.phone = mHospitalDTO.getPhone1();
                    tvName.setText("医院");
                } else if (mBaseDTO instanceof HandleDTO) {
                    HandleDTO mhDto = (HandleDTO) mBaseDTO;
                    icon_marker = BitmapDescriptorFactory.fromResource(R.drawable.map_position_mechanism_blue);
                    icon_marker_selected = BitmapDescriptorFactory.fromResource(R.drawable.map_position_mechanism_red);
                    markerBean.name = mhDto.getAgency_name();
                    markerBean.address = mhDto.getAddr();
                    markerBean.lat = mhDto.getLatitude();
                    markerBean.lng = mhDto.getLongitude();
                    // Agencies take their number from getPhone, the other two types from
                    // getPhone1.
                    markerBean.phone = mhDto.getPhone();
                    tvName.setText("经办机构");
                }
                // NumberUtils.parseFloat screens the strings first, and a value of 0 on either
                // axis skips the marker, e.g. lat "30.2" with lng "0" adds no marker and the
                // pop-up is not opened at start.
                if (markerBean != null && NumberUtils.parseFloat(markerBean.lat) != 0
                        && NumberUtils.parseFloat(markerBean.lng) != 0) {
                    LatLng llA = new LatLng(Float.parseFloat(markerBean.lat),Float.parseFloat(markerBean.lng ));
                    // The marker starts with the unselected icon; the click handler switches it to
                    // the selected one.
                    OverlayOptions ooA = new MarkerOptions().position(llA).icon(icon_marker).zIndex(9).draggable(true);
                    Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
                    markerBean.marker = marker;

                    // The camera zooms to 18 and centres on the place, the same steps
                    // setCenterPosition uses for the device position.
                    MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(18.0f);
                    mBaiduMap.animateMapStatus(u);
                    MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(llA);
                    mBaiduMap.animateMapStatus(u1);
                }
            }
            // Runs even when the dto is absent, so the pop-up is built whenever an intent exists.
            initPopView();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // map view 销毁后不在处理新接收的位置
        if (location == null || mMapView == null){
            return;
        }
        // The accuracy circle takes the fix's radius, while the heading is fixed at 100.
        MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100)
                .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        if (isFirstLoc) {
            isFirstLoc = false;
        }
        // Every fix, not only the first, moves the position used for centring and navigation.
        myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Holds the place in display form; lat and lng stay strings as delivered by the DTO and are
     * parsed only when the marker is placed.
     */
    class MarkerBean{
        public Marker marker;
        public String name;
        public String address;
        public String lat;
        public String lng;
        public String phone;
    }
}
