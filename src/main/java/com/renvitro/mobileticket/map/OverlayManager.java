/*
 * Base for a group of map overlays. A subclass supplies OverlayOptions; refresh removes the
 * overlays added before, then adds one overlay per option through BaiduMapHelper and keeps the
 * returned handles so clear can remove them later. The options list and the overlays list are
 * filled and emptied together, and the click handlers return false unless overridden.
 */
package com.renvitro.mobileticket.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:覆盖物管理器
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    // 覆盖物参数集合
    private List<OverlayOptions> overlayOptions = null;
    // 覆盖物集合
    List<Overlay> overlays = null;

    private BaiduMapHelper mapUtil;

    public OverlayManager(BaiduMapHelper mapUtil) {
        this.mapUtil = mapUtil;
        overlayOptions = new ArrayList<>();
        // overlays is still null when the constructor runs, so a new list is created on every
        // construction.
        if (overlays == null) {
            overlays = new ArrayList<>();
        }
    }

    /**
     * 返回覆盖物参数集合
     *
     * @return 覆盖物参数集合
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * 刷新覆盖物
     */
    public final void refresh() {
        if (mapUtil == null) {
            // With no helper, nothing is cleared or added and both lists stay as they are.
            return;
        }

        // 清除已有的覆盖物
        clear();

        // 添加新的覆盖物
        if (getOverlayOptions() != null) {
            // clear has just emptied overlayOptions, so it now holds only this call's options and
            // repeated refreshes do not pile up duplicates.
            overlayOptions.addAll(getOverlayOptions());
        }

        for (OverlayOptions options : overlayOptions) {
            // Each returned handle is stored so that clear can call remove on it.
            overlays.add(mapUtil.addOverlay(options));
        }
    }

    /**
     * 清除覆盖物
     */
    public final void clear() {
        if (mapUtil == null) {
            return;
        }

        for (Overlay overlay : overlays) {
            // Removes every overlay from the map before both lists are emptied, so the handles and
            // the options stay in step.
            overlay.remove();
        }

        overlayOptions.clear();
        overlays.clear();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Default handlers return false; subclasses override them to react to clicks.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

}
