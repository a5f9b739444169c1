/*
 * Holds the home-page layout result. The public data field points to one DataBean holding theme
 * strings, a list of ad entries and a two-level list of service entries. The outer class, DataBean
 * and both entry classes implement Serializable, so the tree can be written with Java
 * serialization; fields inherited from BaseResultData are written only if that class is itself
 * Serializable. None of these classes declares a serialVersionUID, so the JVM derives one from
 * each class's shape.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页分区实体
 */

public class HomeTabData extends BaseResultData implements Serializable{

    /**
     * Public and null until assigned, unlike DataBean's private fields, which are reached through
     * accessors.
     */
    public DataBean data;

    /**
     * Static nested class, so it is created without an enclosing HomeTabData.
     */
    public static class DataBean implements Serializable {

        private String loginBackground;
        /**
         * platAvailable, theme and themeColour are plain Strings with no parsing here, so a colour
         * is kept as text and any conversion is left to the caller.
         */
        private String platAvailable;
        private String theme;
        private String themeColour;
        private List<AdBean> ad;
        /**
         * A list of inner lists: for example, services.get(1).get(0) is the first entry of the
         * second inner list. Either level may be null or empty, and this class does no flattening
         * and no bounds checks.
         */
        private List<List<ServicesBean>> services;

        public String getLoginBackground() {
            return loginBackground;
        }

        public void setLoginBackground(String loginBackground) {
            this.loginBackground = loginBackground;
        }

        public String getPlatAvailable() {
            return platAvailable;
        }

        public void setPlatAvailable(String platAvailable) {
            this.platAvailable = platAvailable;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getThemeColour() {
            return themeColour;
        }

        public void setThemeColour(String themeColour) {
            this.themeColour = themeColour;
        }

        public List<AdBean> getAd() {
            return ad;
        }

        public void setAd(List<AdBean> ad) {
            this.ad = ad;
        }

        public List<List<ServicesBean>> getServices() {
            return services;
        }

        public void setServices(List<List<ServicesBean>> services) {
            this.services = services;
        }

        /**
         * One entry of the ad list; every field is a plain value set without checks.
         */
        public static class AdBean implements Serializable {

            private String advertType;
            /**
             * createTime is an int here, not a long, so only values within the int range fit.
             */
            private int createTime;
            private int id;
            private String name;
            private String pic;
            /**
             * picH and picW are Strings, not numbers, so a caller needing a ratio must parse both.
             * For example, "300" and "600" give a height-to-width ratio of 0.5 only after both are
             * parsed.
             */
            private String picH;
            private String picW;
            /**
             * position, scrollRate and sort are ints that default to 0; nothing here orders the ad
             * list by sort, so the list keeps whatever order it was stored in.
             */
            private int position;
            private String relevanceId;
            private String remark;
            private int scrollRate;
            private int sort;
            private String type;
            private String url;

            public String getAdvertType() {
                return advertType;
            }

            public void setAdvertType(String advertType) {
                this.advertType = advertType;
            }

            public int getCreateTime() {
                return createTime;
            }

            public void setCreateTime(int createTime) {
                this.createTime = createTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getPicH() {
                return picH;
            }

            public void setPicH(String picH) {
                this.picH = picH;
            }

            public String getPicW() {
                return picW;
            }

            public void setPicW(String picW) {
                this.picW = picW;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public String getRelevanceId() {
                return relevanceId;
            }

            public void setRelevanceId(String relevanceId) {
                this.relevanceId = relevanceId;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getScrollRate() {
                return scrollRate;
            }

            public void setScrollRate(int scrollRate) {
                this.scrollRate = scrollRate;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One entry of an inner services list.
         */
        public static class ServicesBean implements Serializable {

            /**
             * Stored as an int rather than a boolean; this class gives no meaning to its values.
             */
            private int available;
            private String code;
            private String name;
            private String pic;
            /**
             * position is an int while positionX and positionY are Strings, so the coordinates
             * need parsing before any arithmetic, and no check ties them to position.
             */
            private int position;
            private String positionX;
            private String positionY;
            private String url;
            private String xpic;
            /**
             * labelPic and xpic are picture strings kept apart from pic; none of the getters falls
             * back to another field when one is null.
             */
            private String labelPic;

            public int getAvailable() {
                return available;
            }

            public void setAvailable(int available) {
                this.available = available;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public String getPositionX() {
                return positionX;
            }

            public void setPositionX(String positionX) {
                this.positionX = positionX;
            }

            public String getPositionY() {
                return positionY;
            }

            public void setPositionY(String positionY) {
                this.positionY = positionY;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getXpic() {
                return xpic;
            }

            public void setXpic(String xpic) {
                this.xpic = xpic;
            }

            public String getLabelPic() {
                return labelPic;
            }

            public void setLabelPic(String labelPic) {
                this.labelPic = labelPic;
            }
        }
    }


}
