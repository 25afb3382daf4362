/*
 * Wraps a single Baidu LocationClient that fetches one location per startLoc call and hands it to
 * every listener held by BDLocationListenerManager. getInstance builds the client from the
 * application context, applies the options once and links the manager. Callers therefore register
 * listeners first and then call startLoc.
 */
package cn.valrevan.app.badiu.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valrevan.ebao.application.AndroidApplication;

public class MyBaiduLocationClient implements BDLocationListener {
    private static MyBaiduLocationClient mBDLClient;
    private LocationClient mLocationClient;

    private BDLocationListenerManager mBdLManager;

    private MyBaiduLocationClient() {
    }

    public static MyBaiduLocationClient getInstance() {
        if (mBDLClient == null) {
            mBDLClient = new MyBaiduLocationClient();
            mBDLClient.mLocationClient = new LocationClient(AndroidApplication.getInstance().getApplicationContext());
            mBDLClient.initLocation();
            mBDLClient.mBdLManager = BDLocationListenerManager.getInstance();
            return mBDLClient;
        }
        return mBDLClient;
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系

        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息，默认是不需要，如果设置需要为true

        option.setEnableSimulateGps(true);
        // With a scan span of 0 the client does not repeat requests, and the stop in
        // onReceiveLocation ends it after the first result anyway.
        option.setScanSpan(0);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationPoiList(true);

        mLocationClient.setLocOption(option);
    }


    public void init() {

    }

    public void addLocationListener(BDLocationListener l) {
        mBdLManager.addListener(l);
    }

    public void removeLocationListener(BDLocationListener l) {
        mBdLManager.removeListent(l);
    }

    public void startLoc() {
        // Registers this object rather than the caller's listener, so results always pass through
        // onReceiveLocation before reaching the manager's list.
        mLocationClient.registerLocationListener(this);
        mLocationClient.start();
        mLocationClient.requestLocation(); //立即发起一次定位请求，此方法必须在start()之后使用
    }


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Stops before notifying, so each startLoc yields one delivered result; another location
        // needs another startLoc.
        mLocationClient.stop();
        mBdLManager.locationFinished(bdLocation);
    }
}
