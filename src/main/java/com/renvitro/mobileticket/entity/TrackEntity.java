/*
 * A plain data holder for one recorded track: total distance, toll distance, status and message,
 * two counts, a start point, an end point and a list of sampled points. Every field is private and
 * has a getter and a setter with no logic, so values go in and come out unchanged, and nothing
 * checks ranges or nulls. Positions live in three nested static classes. StartPointBean and
 * EndPointBean have the same three fields but are separate types, so one cannot be passed where
 * the other is expected. Field and accessor names keep their underscores, as in end_point and
 * get_supplement.
 */
package com.renvitro.mobileticket.entity;

import java.util.List;

public class TrackEntity {

    /**
     * This class fixes no unit. Both distance and toll_distance are doubles stored exactly as
     * given, and each reads 0.0 if never set.
     */
    private double distance;
    private EndPointBean end_point;
    private String message;
    /**
     * Stays null until setPoints is called. getPoints returns the same list reference it holds, so
     * a caller that edits the returned list edits this entity's list.
     */
    private List<PointsBean> points;
    /**
     * size and total are independent ints. Nothing here ties either of them to points.size(), so
     * code must not assume the three agree.
     */
    private int size;
    private StartPointBean start_point;
    /**
     * status is a raw int whose meaning is not defined here, and message is stored separately from
     * it. Unset, they read 0 and null.
     */
    private int status;
    private double toll_distance;
    private int total;

    public double getDistance() {
        return distance;
    }

    public EndPointBean getEnd_point() {
        return end_point;
    }

    public String getMessage() {
        return message;
    }

    public List<PointsBean> getPoints() {
        return points;
    }

    public int getSize() {
        return size;
    }

    public StartPointBean getStart_point() {
        return start_point;
    }

    public int getStatus() {
        return status;
    }

    public double getToll_distance() {
        return toll_distance;
    }

    public int getTotal() {
        return total;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setEnd_point(EndPointBean end_point) {
        this.end_point = end_point;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPoints(List<PointsBean> points) {
        this.points = points;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStart_point(StartPointBean start_point) {
        this.start_point = start_point;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToll_distance(double toll_distance) {
        this.toll_distance = toll_distance;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * EndPointBean repeats StartPointBean's latitude, loc_time and longitude as a separate type,
     * so a field added to one must be added to the other by hand.
     */
    public static class EndPointBean {

        private double latitude;
        /**
         * loc_time is a 32-bit int and cannot hold a value above 2147483647.
         */
        private int loc_time;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public int getLoc_time() {
            return loc_time;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLoc_time(int loc_time) {
            this.loc_time = loc_time;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * One sampled position in the points list. Besides the coordinates and loc_time it holds
     * direction, height, radius, speed, a locate mode string and a create_time kept as a String,
     * not as a number.
     */
    public static class PointsBean {

        private String create_time;
        private int direction;
        private int height;
        private double latitude;
        private int loc_time;
        private String locate_mode;
        private double longitude;
        private double radius;
        private double speed;
        /**
         * _supplement keeps its leading underscore, so its accessors are get_supplement and
         * set_supplement, not the usual getSupplement form.
         */
        private int _supplement;

        public String getCreate_time() {
            return create_time;
        }

        public int getDirection() {
            return direction;
        }

        public int getHeight() {
            return height;
        }

        public double getLatitude() {
            return latitude;
        }

        public int getLoc_time() {
            return loc_time;
        }

        public String getLocate_mode() {
            return locate_mode;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getRadius() {
            return radius;
        }

        public double getSpeed() {
            return speed;
        }

        public int get_supplement() {
            return _supplement;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLoc_time(int loc_time) {
            this.loc_time = loc_time;
        }

        public void setLocate_mode(String locate_mode) {
            this.locate_mode = locate_mode;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setRadius(double radius) {
            this.radius = radius;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public void set_supplement(int _supplement) {
            this._supplement = _supplement;
        }
    }

    public static class StartPointBean {

        private double latitude;
        private int loc_time;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public int getLoc_time() {
            return loc_time;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLoc_time(int loc_time) {
            this.loc_time = loc_time;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
