// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): plans a driving route as the straight line between its ends, driven at 30 km/h.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.utils.DistanceUtil;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        if (option.from == null || option.to == null || option.from.location == null || option.to.location == null) {
            result.error = DrivingRouteResult.ERRORNO.SEARCH_OPTION_ERROR;
        } else {
            DrivingRouteLine line = new DrivingRouteLine();
            line.starting = option.from.location;
            line.terminal = option.to.location;
            // Unlike the SDK's road routing, the distance is the straight line and the duration
            // assumes 30 km/h, so 5000 m gives 600 s.
            line.distance = (int) Math.round(DistanceUtil.getDistance(line.starting, line.terminal));
            line.duration = (int) Math.round(line.distance / (30000.0 / 3600));
            result.routeLines.add(line);
        }
        final OnGetRoutePlanResultListener l = listener;
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
