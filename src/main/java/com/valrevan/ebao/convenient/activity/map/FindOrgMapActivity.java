/*
 * Shows a Baidu map centred on the device's first location fix, with a marker for each nearby
 * agency returned by the agencies query. It uses the hospital map's layout and only changes the
 * title. The first onReceiveLocation call stores myLatLng, centres the map and calls getData, and
 * finishCallBack rebuilds the markers and the marksers list from the reply. Tapping a marker
 * resolves it through marksers to its HandleDTO and opens a popup with dial and navigation
 * actions. lastMarker records the open marker so that tapping it again closes the popup.
 */
package com.valrevan.ebao.convenient.activity.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.badiu.location.MyBaiduLocationClient;
import cn.valrevan.app.organization.CommonOrganization;
import cn.valrevan.app.organization.OrganizationConfig;
import cn.valrevan.app.organization.OrganizationParamsHelper;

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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.AppUtils;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao123.common.dto.find.AgencyBaseListDTO;
import com.valrevan.ebao123.std.organization.dto.HandleDTO;

import java.util.ArrayList;
import java.util.List;

public class FindOrgMapActivity extends BaseActivity implements BDLocationListener {

	/**
	 * Links each marker to the agency it stands for, so a tapped marker can be matched back to its
	 * data by identity.
	 */
	class MarkerBean {
		public Marker marker;
		public HandleDTO jingban;
	}

	/**
	 * One entry per marker on the map, cleared and refilled together with the overlays whenever a
	 * non-empty successful reply arrives.
	 */
	List<MarkerBean> marksers = new ArrayList<MarkerBean>();
	MapView mMapView;
	BaiduMap mBaiduMap;
	BitmapDescriptor mCurrentMarker;
	/**
	 * Unselected and selected marker icons; both are recycled in onDestroy, and the selected one's
	 * bitmap height offsets the popup.
	 */
	BitmapDescriptor icon_marker = BitmapDescriptorFactory.fromResource(R.drawable.map_position_mechanism_blue);
	BitmapDescriptor icon_marker_selected = BitmapDescriptorFactory.fromResource(R.drawable.map_position_mechanism_red);

	RelativeLayout ll_back;
	TextView tvName;
	RelativeLayout rl_location;
	
	private InfoWindow mInfoWindow;
	// 百度定位 代理
	private MyBaiduLocationClient mBDClient;
	/**
	 * Ensures that centring and the agency query run on the first location fix only.
	 */
	boolean isFirstLoc = true;

	/**
	 * Stays null until the first fix, so recentring shows a "locating" toast until then; it is
	 * never refreshed afterwards.
	 */
	LatLng myLatLng = null;

	/**
	 * 当前点击的标注
	 */
	private Marker lastMarker = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findhosptialmap);
        ll_back = (RelativeLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tvName = (TextView) findViewById(R.id.tv_name);
		tvName.setText("经办机构");
		rl_location = (RelativeLayout) findViewById(R.id.rl_location);
		rl_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setCenterPosition();
			}
		});

		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// Zoom is limited to levels 9 through 19, so the zoom of 18 used here and in
		// setCenterPosition is allowed.
		mBaiduMap.setMaxAndMinZoomLevel(19, 9);

		// The location client is a shared instance, so the listener added here must be removed in
		// onDestroy.
		mBDClient = MyBaiduLocationClient.getInstance();
		mBDClient.addLocationListener(this);
		mBDClient.startLoc();

		// 隐藏指南针
		UiSettings mUiSettings = mBaiduMap.getUiSettings();
		mUiSettings.setCompassEnabled(false);

		// 改变地图缩放
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(18);
		mBaiduMap.animateMapStatus(u);

		// All markers are set back to the plain icon before the tapped one is highlighted, so at
		// most one marker is red at a time.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// 将所有的设为默认，当前的选中
				HandleDTO jingban = null;
				for (int i = 0; i < marksers.size(); i++) {
					MarkerBean markerBean = marksers.get(i);
					markerBean.marker.setIcon(icon_marker);
					if (markerBean.marker == marker) {
						jingban = markerBean.jingban;
						markerBean.marker.setIcon(icon_marker_selected);
					}
				}
				if (jingban != null) {
					View mapView = LayoutInflater.from(FindOrgMapActivity.this).inflate(
							R.layout.view_map_pop, null);
					TextView tv_name = (TextView) mapView.findViewById(R.id.tv_name);
					TextView tv_address = (TextView) mapView.findViewById(R.id.tv_address);
					TextView tv_phone = (TextView) mapView.findViewById(R.id.tv_phone);
					TextView tv_daozhe = (TextView) mapView.findViewById(R.id.tv_daozhe);

					tv_name.setText(jingban.getAgency_name());
					tv_address.setText(jingban.getAddr());
					final String phone1 = jingban.getPhone();
					// Without a phone value the field shows a no-number message and gets no click
					// action.
					if (!TextUtils.isEmpty(phone1)) {
						tv_phone.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Only the text before the first comma is dialled: "1234,5678"
								// dials "1234", and a value without a comma is dialled whole.
								call(phone1.split(",", 2)[0]);
							}
						});
					} else {
						tv_phone.setText("暂无号码");
					}
					final String lng = jingban.getLongitude();
					final String lat = jingban.getLatitude();
					final String name = jingban.getAgency_name();
					tv_daozhe.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AppUtils.callMap(FindOrgMapActivity.this, myLatLng.latitude, myLatLng.longitude, lat, lng, name);
						}
					});
					LatLng ll = marker.getPosition();
					// The popup's y offset is minus the icon height; a 60 px icon puts it 60 px
					// above the marker's point.
					int height = icon_marker_selected.getBitmap().getHeight();
					// 创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
					mInfoWindow = new InfoWindow(mapView, ll, height * -1);
					// A second tap on the open marker restores the plain icon, hides the popup and
					// clears lastMarker, so the next tap opens it again.
					if (lastMarker != null) {
						if (lastMarker == marker) {
							lastMarker = null;
							marker.setIcon(icon_marker);
							mBaiduMap.hideInfoWindow();
							return true;
						}
					}
					lastMarker = marker;
					// 显示InfoWindow
					mBaiduMap.showInfoWindow(mInfoWindow);
				}
				return true;
			}
		});
	}

	@Override
	protected void onPause() {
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
		// Nulling mMapView makes onReceiveLocation return early for any fix that arrives after
		// destruction.
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		icon_marker.recycle();
		icon_marker_selected.recycle();
		mBDClient.removeLocationListener(this);
	}

	/**
	 * Zooms to 18 and then pans to the first fix stored in myLatLng.
	 */
	void setCenterPosition() {
		if (myLatLng == null) {
			Toast.makeText(this, "正在定位", Toast.LENGTH_SHORT).show();
		} else {
			MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(18);
			mBaiduMap.animateMapStatus(u);
			MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(myLatLng);
			mBaiduMap.animateMapStatus(u1);
		}
	}

	void getData(LatLng latLng) {
		ComrequestParams mParams = OrganizationParamsHelper.getAgenciesParams("", latLng.longitude + "", latLng.latitude
				+ "", "", "", "", "0", Config.DEFAULT_PAGE_TEN + "");
		CommonOrganization manager = CommonOrganization.getCommonOrganization();
		// finishCallBack then handles the reply, and it acts only on the QUERY_AGENCIES tag with a
		// code of "0".
		manager.addListener(this);
		manager.postRequest(mParams, OrganizationConfig.QUERY_AGENCIES);
	}

	void toast(String toast) {
		ToastUtils.makeText(this, toast, Toast.LENGTH_SHORT);
	}

	private void call(String phone) {
		UIUtils.sendActionDial(this, phone);
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj, String... keys) {
		if (OrganizationConfig.QUERY_AGENCIES.equals(tag)) {
			if ("0".equals(code)) {
				AgencyBaseListDTO info = (AgencyBaseListDTO) obj;
	            List<HandleDTO> result = info.getList();
				// A missing or empty result returns before clearing, so markers from an earlier
				// reply stay visible.
				if(result==null || result.size()==0){
					return;
				}
				// The map overlays and marksers are cleared together so they keep matching one to
				// one.
				mBaiduMap.clear();
				marksers.clear();
				for (int i=0; i<result.size(); i++) {
					MarkerBean markerBean = new MarkerBean();
					HandleDTO jingban = result.get(i);
					// Null agencies, or agencies whose latitude or longitude
					// NumberUtils.parseFloat reads as 0, are skipped, so marksers may hold fewer
					// entries than result.
					if (jingban == null || NumberUtils.parseFloat(jingban.getLatitude()) == 0 || NumberUtils.parseFloat(jingban.getLongitude()) == 0) {
						continue;
					}
					markerBean.jingban = jingban;
					LatLng llA = new LatLng(Float.parseFloat(jingban.getLatitude()), Float.parseFloat(jingban.getLongitude()));
					OverlayOptions ooA = new MarkerOptions().position(llA).icon(icon_marker).zIndex(9).draggable(true);
					Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
					markerBean.marker = marker;
					marksers.add(markerBean);
				}
			}
		}
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		// mMapView is null once onDestroy has run.
		if (location == null || mMapView == null)
			return;
		// 构造定位数据
		MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
		// 设置定位数据
		mBaiduMap.setMyLocationData(locData);
		// Only the first fix is stored, centred on and used for the agency query; later fixes just
		// update the location dot.
		if (isFirstLoc) {
			isFirstLoc = false;
			myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
			setCenterPosition();
			getData(myLatLng);
		}
	}
}
