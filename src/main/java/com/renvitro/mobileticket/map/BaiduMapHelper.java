/*
 * Wraps one Baidu map: it takes the MapView and BaiduMap from a MapFragment and offers camera
 * moves, markers and text labels, the my-location layer, gesture and control switches, and driving
 * route search. Callers get an instance through create, which looks the fragment up by its id.
 * Driving searches run asynchronously, and the listener set in the constructor posts a RouteEvent
 * on the app event bus, with the first route line on success or empty otherwise. Some methods
 * check baiduMap or mapView for null before use, while others call them directly.
 */
package com.renvitro.mobileticket.map;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapFragment;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.IntegralRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.entity.CarInfo;
import com.renvitro.mobileticket.entity.LocationInfo;
import com.renvitro.mobileticket.entity.PositionInfo;
import com.renvitro.mobileticket.eventbus.event.RouteEvent;
import com.renvitro.mobileticket.utils.DensityUtils;
import com.renvitro.mobileticket.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapHelper {

    private MapView mapView;
    private BaiduMap baiduMap;
    private Context context;
    /**
     * Route search created in the constructor; only its driving callback does anything.
     */
    private RoutePlanSearch routePlanSearch;

    /**
     * mapFragment is dereferenced at once, so it must be non-null and already hold its map view.
     */
    private BaiduMapHelper(Context context, MapFragment mapFragment) {
        mapView = null;
        baiduMap = null;
        this.context = context;
        mapView = mapFragment.getMapView();
        baiduMap = mapView.getMap();
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                if (null != drivingRouteResult && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Only the first route line is passed on; any others are dropped.
                    DrivingRouteLine drivingRouteLine = drivingRouteResult.getRouteLines().get(0);
                    EventBusProvider.getEventBus().post(new RouteEvent(drivingRouteLine));
                } else {
                    EventBusProvider.getEventBus().post(new RouteEvent());
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }

            @Override
            public void onGetIntegralRouteResult(IntegralRouteResult integralRouteResult) {

            }
        });
    }

    /**
     * 构造一个百度地图帮助类
     *
     * @param context         上下文
     * @param fragmentManager MapFragment所在的FragmentManager
     * @param mapFragmentId   xml中定义的MapFragment的Id
     * @return BaiduMapHelper
     */
    public static BaiduMapHelper create(@NonNull Context context, @NonNull FragmentManager fragmentManager, @NonNull int mapFragmentId) {
        // The cast throws ClassCastException if the id names another fragment type, and a missing
        // fragment leads to a NullPointerException in the constructor.
        MapFragment mapFragment = (MapFragment) fragmentManager.findFragmentById(mapFragmentId);
        return new BaiduMapHelper(context, mapFragment);
    }

    public void setZoomControlsShown(boolean shown) {
        if (null != mapView)
            mapView.showZoomControls(shown);
    }

    /**
     * A null target is ignored; otherwise the camera animates to the point and the zoom level
     * together.
     */
    public void animateToLocation(float zoom, LatLng centPos) {
        if (centPos == null) {
            return;
        }
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(centPos).zoom(zoom)
                .build());
        if (baiduMap != null) baiduMap.animateMapStatus(update);
    }

    /**
     * Animates only the zoom level and keeps the current center.
     */
    public void zoomTo(float zoom) {
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(zoom);
        if (baiduMap != null) baiduMap.animateMapStatus(update);
    }

    public Overlay addCarMarker(PositionInfo info) {
        return addMarker(info, R.drawable.car);
    }

    /**
     * All car markers share one icon; a null or empty list returns null rather than an empty list.
     */
    public List<Overlay> addCarMarkers(List<CarInfo> infos) {
        BitmapDescriptor markIconCar = BitmapDescriptorFactory
                .fromResource(R.drawable.car);
        if (infos == null || infos.size() == 0) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<>();
        for (CarInfo info : infos) {
            // Cars at latitude 0 are skipped, and the next check also skips negative latitudes, so
            // only cars with a positive latitude get markers.
            if (info.lat==0)
                continue;
            if (info.lat>0) {
                // Rotation is 360 minus twice the direction, e.g. a direction of 45 gives 270
                // degrees; zIndex 15 is the same as in addMarker.
                OverlayOptions option = new MarkerOptions()
                        .position(new LatLng(info.lat, info.lng))
                        .rotate((float) (360.0 - info.direction * 2.0))
                        .icon(markIconCar).draggable(false).zIndex(15);
                options.add(option);
            }
        }
        // All options go to the map in one call, which returns the created overlays.
        return baiduMap.addOverlays(options);
    }

    /**
     * Uses the same rotation and zIndex as addCarMarkers, but takes any drawable and does not skip
     * zero coordinates.
     */
    public Overlay addMarker(PositionInfo info, int resId) {
        BitmapDescriptor icon = BitmapDescriptorFactory
                .fromResource(resId);
        OverlayOptions option = new MarkerOptions()
                .position(new LatLng(info.lat, info.lng))
                .rotate((float) (360.0 - info.direction * 2.0))
                .icon(icon).draggable(false).zIndex(15);
        return addOverlay(option);
    }

    public Overlay addOverlay(OverlayOptions options) {
        return baiduMap.addOverlay(options);
    }

    /**
     * The font size is 13 dp converted to pixels for the screen density.
     */
    public Overlay addTextLabel(String text, LatLng latlng) {
        OverlayOptions option = new TextOptions().text(text)
                .bgColor(0x333333)
                .fontSize(DensityUtils.dpToPx(context, 13.0F))
                .align(1, 16)
                .typeface(Typeface.DEFAULT_BOLD)
                .position(latlng);
        return addOverlay(option);
    }

    public void clearOverlays() {
        if (null != baiduMap)
            baiduMap.clear();
    }

    /**
     * Normal location mode with direction display off, using an icon loaded from the asset
     * person_loc_icon.png.
     */
    public void setDefaultLocationIcon() { //恢复定位小箭头为默认的图标
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL,
                        false,
                        ImageUtils.getAssetBitmap(context, "person_loc_icon.png")
                )
        );
    }

    /**
     * 距离策略查询
     */
    public void searchDrivingRoute(double splat, double splng, double eplat, double eplng) {
        // Start and end become plan nodes; ECAR_DIS_FIRST selects the distance-first policy, and
        // the answer reaches onGetDrivingRouteResult in the constructor's listener.
        PlanNode stNode = PlanNode.withLocation(new LatLng(splat, splng));
        PlanNode enNode = PlanNode.withLocation(new LatLng(eplat, eplng));
        routePlanSearch.drivingSearch((new DrivingRoutePlanOption()).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST).from(stNode).to(enNode));
    }

    /**
     * Falls back to zoom 16 when the map or its status is unavailable.
     */
    public float getZoom() {
        if (baiduMap != null && baiduMap.getMapStatus() != null)
            return baiduMap.getMapStatus().zoom;
        return 16;
    }

    public void hideInfoWindow() {
        baiduMap.hideInfoWindow();
    }

    public boolean moveToMyLocation() {
        // Returns false without moving when there is no location data, the latitude is 0 or below,
        // or the longitude equals Double.MIN_VALUE, the smallest positive double, which this class
        // treats as a missing value.
        if (baiduMap.getLocationData() == null || baiduMap.getLocationData().latitude <= 0 || baiduMap.getLocationData().longitude == Double.MIN_VALUE)
            return false;
        moveTo(new LatLng(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude));
        return true;
    }

    /**
     * Null or empty lists are ignored; each overlay goes through removeOverlay, which skips null
     * entries.
     */
    public void removeOverlays(List<Overlay> overlays) {
        if (overlays == null || overlays.size() == 0) return;
        for (Overlay o : overlays)
            this.removeOverlay(o);
    }

    public void removeMarker(Marker marker) {
        if (marker != null)
            marker.remove();
    }

    public void removeOverlay(Overlay overlay) {
        if (overlay != null)
            overlay.remove();
    }

    public void setCompassEnabled(boolean isShow) {
        if (null != baiduMap)
            baiduMap.getUiSettings().setCompassEnabled(isShow);
    }

    /**
     * Unlike setDefaultLocationIcon, direction display is on and the icon comes from a drawable
     * resource.
     */
    public void setMyLocationMode(MyLocationConfiguration.LocationMode mode, int iconResId) {
        BitmapDescriptor markIconPerson = BitmapDescriptorFactory
                .fromResource(iconResId);
        if (null != baiduMap)
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                            mode,
                            true,
                            markIconPerson
                    )
            );
    }

    public void moveTo(LatLng position) {
        // Does nothing when the map status or its target is missing, or when the target already
        // equals the position exactly; the move is immediate, not animated.
        MapStatus mapStatus = baiduMap.getMapStatus();
        if (mapStatus == null) return;
        LatLng target = mapStatus.target;
        if (target == null) return;
        if (target.latitude == position.latitude && target.longitude == position.longitude) return;
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(position);
        baiduMap.setMapStatus(update);
    }

    /**
     * Feeds the my-location layer; the map draws it only while setLocationEnabled(true) is in
     * effect.
     */
    public void updateLocation(double lat, double lng, float direction) {
        MyLocationData data = new MyLocationData.Builder()
                .latitude(lat)
                .longitude(lng)
                .direction(direction)
                .build();
        baiduMap.setMyLocationData(data);
    }

    public void setOnMapStatusChangeListener(BaiduMap.OnMapStatusChangeListener listener) {
        baiduMap.setOnMapStatusChangeListener(listener);
    }

    public void setLocationEnabled(boolean isEnabled) {
        if (null != baiduMap) {
            baiduMap.setMyLocationEnabled(isEnabled);
        }
    }

    public void setRotateEnabled(boolean isRotate) {
        if (null != baiduMap) {
            baiduMap.getUiSettings().setRotateGesturesEnabled(isRotate);
        }
    }

    public void setScrollEnabled(boolean isScroll) {
        if (null != baiduMap) {
            baiduMap.getUiSettings().setScrollGesturesEnabled(isScroll);
        }
    }

    /**
     * Hides the zoom and scale controls and turns off the compass and rotate gestures; scrolling
     * is left unchanged.
     */
    public void initMapSettings() {
        setZoomControlsShown(false);
        setScaleControlShown(false);
        setCompassEnabled(false);
        setRotateEnabled(false);
    }

    public void setTrafficEnabled(boolean isTrafficOn) {
        if (null != baiduMap) {
            baiduMap.setTrafficEnabled(isTrafficOn);
        }
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        baiduMap.showInfoWindow(infoWindow);
    }

    /**
     * Fits both points into view; the map view's width and a fixed 500 are passed as the two size
     * arguments of newLatLngBounds, so a view that has not been laid out yet gives a width of 0.
     */
    public void showRouteBounds(LocationInfo startLocation, LocationInfo endLocation) {
        LatLng startLatLng = new LatLng(startLocation.getLat(), startLocation.getLng());
        LatLng endLatLng = new LatLng(endLocation.getLat(), endLocation.getLng());
        LatLngBounds bounds = new LatLngBounds.Builder().include(startLatLng).include(endLatLng).build();
        int padding = mapView.getWidth();
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(bounds, padding, 500);
        baiduMap.setMapStatus(update);

    }

    /**
     * 在指定位置显示窗口
     * @param infoWindowView 窗口view
     * @param lat 纬度
     * @param lng 经度
     * @param yOffset 窗口y轴偏移量
     */
    public void showInfoWindowAt(View infoWindowView, double lat, double lng, int yOffset) {
        // Skips the call when the view is null or either coordinate equals Double.MIN_VALUE, the
        // class's no-value marker; yOffset shifts the window vertically from the point.
        if (null != infoWindowView && lat != Double.MIN_VALUE && lng != Double.MIN_VALUE){
            LatLng infoLatLng = new LatLng(lat, lng);
            InfoWindow infoWindow = new InfoWindow(infoWindowView, infoLatLng, yOffset);
            baiduMap.showInfoWindow(infoWindow);
        }
    }

    public void setScaleControlShown(boolean isShow) {
        if (null != mapView)
            mapView.showScaleControl(isShow);
    }
}
