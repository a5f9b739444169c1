/*
 * Plain getter/setter model of a response with an int code, a message and one DataBean payload.
 * DataBean describes a package by name, content text, full and half prices as doubles, and two
 * DesBean blocks. Each DesBean has a title, a link URL and a list of LabelBean entries, and each
 * LabelBean holds a single text. No method checks or changes values: every getter returns the
 * stored field and every setter overwrites it. Unset objects therefore stay null and unset prices
 * stay 0.0.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class PackageInfoBean {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * description and generalDes share the DesBean type, so both blocks have the same title, link
     * and label layout.
     */
    public static class DataBean {

        private String content;
        private DesBean description;
        /**
         * Prices are doubles, so sums of them are approximate; for example 0.1 + 0.2 evaluates to
         * 0.30000000000000004.
         */
        private double fullPrice;
        private DesBean generalDes;
        private double halfPrice;
        private String name;

        public String getContent() {
            return content;
        }

        public DesBean getDescription() {
            return description;
        }

        public double getFullPrice() {
            return fullPrice;
        }

        public DesBean getGeneralDes() {
            return generalDes;
        }

        public double getHalfPrice() {
            return halfPrice;
        }

        public String getName() {
            return name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDescription(DesBean description) {
            this.description = description;
        }

        public void setFullPrice(double fullPrice) {
            this.fullPrice = fullPrice;
        }

        public void setGeneralDes(DesBean generalDes) {
            this.generalDes = generalDes;
        }

        public void setHalfPrice(double halfPrice) {
            this.halfPrice = halfPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class DesBean {

            /**
             * Null until set. getLabel hands back this same list reference, so a caller that edits
             * the returned list changes this bean's contents.
             */
            private List<LabelBean> label;
            private String linkUrl;
            private String title;

            public List<LabelBean> getLabel() {
                return label;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setLabel(List<LabelBean> label) {
                this.label = label;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * One label entry of a DesBean, holding a single txt string with no other state.
             */
            public static class LabelBean {

                private String txt;

                public String getTxt() {
                    return txt;
                }

                public void setTxt(String txt) {
                    this.txt = txt;
                }
            }
        }
    }
}
