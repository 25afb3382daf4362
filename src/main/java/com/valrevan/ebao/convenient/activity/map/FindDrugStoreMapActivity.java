/*
 * Shows a Baidu map of drugstores near the user's position. onCreate configures the map and starts
 * the shared location client. The first fix in onReceiveLocation stores myLatLng, centres the map
 * and calls getData to query nearby stores. finishCallBack replaces all overlays with one marker
 * per store that has non-zero coordinates and records each marker–store pair in marksers. A marker
 * tap highlights that marker and toggles a pop-up with the store's name, address, a dial action
 * and a navigation action that starts from myLatLng.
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
import com.valrevan.ebao123.common.dto.find.DrugBaseListDTO;
import com.valrevan.ebao123.std.organization.dto.DrugstoreDTO;

import java.util.ArrayList;
import java.util.List;

public class FindDrugStoreMapActivity extends BaseActivity implements BDLocationListener {
	RelativeLayout ll_back,rl_location;
	TextView tvName;
	MapView mMapView;
	BaiduMap mBaiduMap;
	BitmapDescriptor mCurrentMarker;

	private MyBaiduLocationClient mBDClient;
	private InfoWindow mInfoWindow;
	/**
	 * Pairs each map marker with its store and is rebuilt on each successful query; marker clicks
	 * find their store by identity in this list.
	 */
	List<MarkerBean> marksers = new ArrayList<>();
	BitmapDescriptor icon_marker = BitmapDescriptorFactory
			.fromResource(R.drawable.map_position_pharmacy_blue);
	BitmapDescriptor icon_marker_selected = BitmapDescriptorFactory
			.fromResource(R.drawable.map_position_pharmacy_red);

	/**
	 * Makes the centring and the store query happen only once per activity instance, even though
	 * location updates keep arriving.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	LatLng myLatLng = null;
	/**
	 * Marker whose pop-up is open, so a second tap on the same marker closes it.
	 */
	private Marker lastMarker = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findhosptialmap);
		ll_back = (RelativeLayout)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tvName = (TextView)findViewById(R.id.tv_name);
		tvName.setText("药店");
		rl_location = (RelativeLayout)findViewById(R.id.rl_location);
		rl_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setCenterPosition();
			}
		});
		// 地图初始化
		mMapView = (MapView)findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);

		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setMaxAndMinZoomLevel(19, 9);//设置地图可缩放的最大和最小范围
		//定位数据
		mBDClient = MyBaiduLocationClient.getInstance();
		// The listener is added before startLoc so the first fix is delivered here; it is removed
		// in onDestroy.
		mBDClient.addLocationListener(this);
		mBDClient.startLoc();
		UiSettings mUiSettings = mBaiduMap.getUiSettings();
		mUiSettings.setCompassEnabled(false);// 关闭指南针
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(18);// 修改显示大小比例
		mBaiduMap.animateMapStatus(u);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(final Marker marker) {
				DrugstoreDTO drugStore = null;
				// Every marker is reset to the normal icon and only the tapped one is set to the
				// selected icon, so at most one marker is highlighted.
				for(int i = 0;i < marksers.size();i ++){
					MarkerBean markerBean = marksers.get(i);
					markerBean.marker.setIcon(icon_marker);
					if(markerBean.marker == marker){
						drugStore = markerBean.drugStore;
						markerBean.marker.setIcon(icon_marker_selected);
					}
				}

				if(drugStore!=null){
					LayoutInflater inflater = LayoutInflater.from(FindDrugStoreMapActivity.this);
					View view = inflater.inflate(R.layout.view_map_pop, null);
					TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
					TextView tv_address = (TextView)view.findViewById(R.id.tv_address);
					TextView tv_phone = (TextView)view.findViewById(R.id.tv_phone);
					TextView tv_daozhe = (TextView)view.findViewById(R.id.tv_daozhe);
					tv_name.setText(drugStore.getDrugstore_name());
					tv_address.setText(drugStore.getAddr());
					final String phone1 = drugStore.getPhone1();
					// The dial action is attached only when phone1 is non-empty and dials only the
					// text before the first comma, so "123,456" dials "123"; otherwise the label
					// shows a no-number message.
					if(!TextUtils.isEmpty(phone1)){
						tv_phone.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								call(phone1.split(",", 2)[0]);
							}
						});
					}else tv_phone.setText("暂无号码");
					final String lng = drugStore.getLongitude();
					final String lat = drugStore.getLatitude();
					final String name = drugStore.getDrugstore_name();
					tv_daozhe.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// myLatLng is non-null here because markers exist only after the first
							// fix set it and triggered the query.
							AppUtils.callMap(FindDrugStoreMapActivity.this, myLatLng.latitude, myLatLng.longitude, lat, lng,name);
						}
					});

					// 定义用于显示该InfoWindow的坐标点
					LatLng ll = marker.getPosition();
					// The negative offset of the selected icon's height places the pop-up above
					// the pin instead of over it.
					int h = icon_marker_selected.getBitmap().getHeight();
					mInfoWindow = new InfoWindow(view, ll, -h);

					// 显示InfoWindow

					if (lastMarker != null&&lastMarker==marker) {
						lastMarker = null;
						marker.setIcon(icon_marker);
						mBaiduMap.hideInfoWindow();
					}else{
						lastMarker = marker;
						mBaiduMap.showInfoWindow(mInfoWindow);
					}

				}
				// Returning true marks the click as handled.
				return true;
			}
		});
	}

	@Override
	protected void onPause() {
		// The map view is paused and resumed together with the activity.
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
		mMapView.onDestroy();
		// Setting the view to null makes onReceiveLocation ignore any fix that arrives after
		// destruction.
		mMapView = null;
		super.onDestroy();
		// The marker icons are released only after the map that used them has been destroyed.
		icon_marker.recycle();
		icon_marker_selected.recycle();
		mBDClient.removeLocationListener(this);
	}

	/**
	 * 调整到定位的中心位置
	 */
	void setCenterPosition() {
		// Until the first fix arrives, the button only shows a "locating" toast.
		if (myLatLng == null)
			Toast.makeText(this, "正在定位", Toast.LENGTH_SHORT).show();
		else {
			// Zooms to level 18, inside the 9–19 range set in onCreate, then pans to the user's
			// position.
			MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(18);// 修改显示大小比例
			mBaiduMap.animateMapStatus(u);
			u = MapStatusUpdateFactory.newLatLng(myLatLng);
			mBaiduMap.animateMapStatus(u);
		}
	}

	/**
	 * 获取定位经纬度附近的药店
	 */
	void getData(LatLng latLon) {
		// Longitude is passed before latitude; the other filters are empty, the offset is "0" and
		// the page size is Config.DEFAULT_PAGE_TEN.
		ComrequestParams mParams = OrganizationParamsHelper.getDrugStoreParams(
				"",
				latLon.longitude + "",
				latLon.latitude + "",
				"",
				"",
				"",
				"0",
				Config.DEFAULT_PAGE_TEN + "");
		CommonOrganization manager = CommonOrganization.getCommonOrganization();
		manager.addListener(this);
		manager.postRequest(mParams, OrganizationConfig.QUERY_DRUG_STORE);
	}

	private void call(final String phoneNumber) {
		UIUtils.sendActionDial(this, phoneNumber);
	}
	void toast(String toast) {
		ToastUtils.makeText(this, toast, Toast.LENGTH_SHORT);
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj,
							   String... parms) {
		if (OrganizationConfig.QUERY_DRUG_STORE.equals(tag)) {
			if ("0".equals(code)) {
				DrugBaseListDTO info = (DrugBaseListDTO)obj;
				List<DrugstoreDTO> result = info.getList();
				// An empty or null result leaves the existing markers on the map.
				if(result == null || result.size() == 0)return;
				// Overlays and marksers are cleared together so the list always matches the
				// markers shown.
				mBaiduMap.clear();
				marksers.clear();
				for (int i = 0; i < result.size(); i++) {
					MarkerBean markerBean = new MarkerBean();
					DrugstoreDTO drugstore = result.get(i);
					// Stores whose latitude or longitude NumberUtils.parseFloat reads as 0 are
					// skipped, so no marker is placed at 0,0.
					if (drugstore == null
							|| NumberUtils.parseFloat(drugstore.getLatitude()) == 0
							|| NumberUtils.parseFloat(drugstore.getLongitude()) == 0) {
						continue;
					}else {
						markerBean.drugStore = drugstore;
					}
					LatLng llA = new LatLng(Float.parseFloat(drugstore.getLatitude()), Float.parseFloat(drugstore.getLongitude()));
					OverlayOptions ooA = new MarkerOptions().position(llA).icon(icon_marker).zIndex(9).draggable(true);
					Marker marker = (Marker)mBaiduMap.addOverlay(ooA);
					markerBean.marker = marker;
					marksers.add(markerBean);
				}
			}
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// map view 销毁后不在处理新接收的位置
		if (location == null || mMapView == null)
			return;
		// Accuracy comes from the fix radius; the direction is a fixed value.
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		mBaiduMap.setMyLocationData(locData);
		// Only the first fix sets myLatLng and starts the query; later fixes just move the
		// location dot.
		if (isFirstLoc) {
			isFirstLoc = false;
			myLatLng = new LatLng(location.getLatitude(), location
					.getLongitude());
			setCenterPosition();
			getData(myLatLng);
		}
	}
	/**
	 * One marker paired with the store it represents.
	 */
	class MarkerBean{
		public Marker marker;
		public DrugstoreDTO drugStore;
	}
}
