// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): one driving route: distance in metres, duration in seconds.
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import com.baidu.mapapi.search.core.RouteNode;

public class DrivingRouteLine implements Parcelable {
    int distance;
    int duration;
    LatLng starting;
    LatLng terminal;

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public RouteNode getStarting() {
        return new RouteNode(starting);
    }

    public RouteNode getTerminal() {
        return new RouteNode(terminal);
    }

    DrivingRouteLine() {
    }

    /**
     * Returns one step whose waypoints are only the start and the end, so a drawn route is a
     * straight segment, whereas the SDK's steps follow the roads.
     */
    public List<DrivingStep> getAllStep() {
        return Collections.singletonList(new DrivingStep(Arrays.asList(starting, terminal)));
    }

    public static class DrivingStep {
        private final List<LatLng> wayPoints;

        DrivingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    protected DrivingRouteLine(Parcel in) {
        distance = in.readInt();
        duration = in.readInt();
        starting = in.readParcelable(LatLng.class.getClassLoader());
        terminal = in.readParcelable(LatLng.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(distance);
        dest.writeInt(duration);
        dest.writeParcelable(starting, flags);
        dest.writeParcelable(terminal, flags);
    }

    public static final Creator<DrivingRouteLine> CREATOR = new Creator<DrivingRouteLine>() {
        @Override
        public DrivingRouteLine createFromParcel(Parcel in) {
            return new DrivingRouteLine(in);
        }

        @Override
        public DrivingRouteLine[] newArray(int size) {
            return new DrivingRouteLine[size];
        }
    };
}
