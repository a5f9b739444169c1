/*
 * Maps a package-options response: msg and code sit directly on this class, data holds an isEnable
 * flag and a list of packages, and each package carries an id, a display type, a name, a price,
 * two DesBean text blocks and a content string. The accessors only read or replace fields, so
 * nothing checks code, filters packages or fills in any ${...} markers that content text contains.
 * Unlike the order-details beans, none of these classes implement Serializable or extend
 * BaseResultData.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

/**
 * msg stays null and code reads 0 until they are set, so an unset code cannot be told apart from a
 * code that was sent as 0.
 */
public class CustomizedPackageInfoBean {

    /**
     * msg : 操作成功
     * code : 200
     * data : {"isEnable":1,"packages":[{"packageId":1,"showType":0,"name":"基础服务包","packagePrice":1,"description":{"title":"车上购票","linkUrl":"","label":[{"txt":"不上车购票"},{"txt":"直达目的地"}]},"generalDes":{"title":"通用服务包","linkUrl":"","label":[{"txt":"只能上车购票"},{"txt":"无目的地保障"}]},"content":"1、包含第${freeAmount}张票0元；\n2、超过${freeAmount}张，每张优惠${reduceAmount}元（每个订单以此规则计算，下单之前请确认以上规则。）"},{"packageId":2,"showType":2,"name":"无忧服务包","packagePrice":3,"description":{"title":"保证座位","linkUrl":"","label":[{"txt":"指定忘了"},{"txt":"指定区域"}]},"generalDes":{"title":"车次限定","linkUrl":"","label":[{"txt":"车次受限"},{"txt":"不能选座"}]},"content":"{\n\"1、包含第1张票0元；\n2、超过1张，每张优惠1元（每个订单以此规则计算，下单之前请确认以上规则。\"，）"},{"packageId":3,"showType":1,"name":"无忧服务包","packagePrice":3,"description":{"title":"保证座位","linkUrl":"","label":[{"txt":"xcx"},{"txt":"xcx"}]},"generalDes":{"title":"车次限定","linkUrl":"","label":[{"txt":"xcx"},{"txt":"xcx"}]},"content":"{\n\"1、包含第1张票0元；\n2、超过1张，每张优惠1元（每个订单以此规则计算，下单之前请确认以上规则。\"，）"}]}
     */

    private String msg;
    private int code;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * isEnable is an int flag, not a boolean; packages stays null when it is absent, so check it
     * before iterating.
     */
    public static class DataBean {
        /**
         * isEnable : 1
         * packages : [{"packageId":1,"showType":0,"name":"基础服务包","packagePrice":1,"description":{"title":"车上购票","linkUrl":"","label":[{"txt":"不上车购票"},{"txt":"直达目的地"}]},"generalDes":{"title":"通用服务包","linkUrl":"","label":[{"txt":"只能上车购票"},{"txt":"无目的地保障"}]},"content":"1、包含第${freeAmount}张票0元；\n2、超过${freeAmount}张，每张优惠${reduceAmount}元（每个订单以此规则计算，下单之前请确认以上规则。）"},{"packageId":2,"showType":2,"name":"无忧服务包","packagePrice":3,"description":{"title":"保证座位","linkUrl":"","label":[{"txt":"指定忘了"},{"txt":"指定区域"}]},"generalDes":{"title":"车次限定","linkUrl":"","label":[{"txt":"车次受限"},{"txt":"不能选座"}]},"content":"{\n\"1、包含第1张票0元；\n2、超过1张，每张优惠1元（每个订单以此规则计算，下单之前请确认以上规则。\"，）"},{"packageId":3,"showType":1,"name":"无忧服务包","packagePrice":3,"description":{"title":"保证座位","linkUrl":"","label":[{"txt":"xcx"},{"txt":"xcx"}]},"generalDes":{"title":"车次限定","linkUrl":"","label":[{"txt":"xcx"},{"txt":"xcx"}]},"content":"{\n\"1、包含第1张票0元；\n2、超过1张，每张优惠1元（每个订单以此规则计算，下单之前请确认以上规则。\"，）"}]
         */

        private int isEnable;
        /**
         * getPackages returns this list itself and setPackages stores the caller's list without
         * copying it.
         */
        private List<PackagesBean> packages;

        public int getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(int isEnable) {
            this.isEnable = isEnable;
        }

        public List<PackagesBean> getPackages() {
            return packages;
        }

        public void setPackages(List<PackagesBean> packages) {
            this.packages = packages;
        }
    }

    /**
     * Declared beside DataBean rather than inside it, which is why DataBean's list can name it
     * directly within this outer class.
     */
    public static class PackagesBean {
        /**
         * packageId : 1
         * showType : 0
         * name : 基础服务包
         * packagePrice : 1.0
         * description : {"title":"车上购票","linkUrl":"","label":[{"txt":"不上车购票"},{"txt":"直达目的地"}]}
         * generalDes : {"title":"通用服务包","linkUrl":"","label":[{"txt":"只能上车购票"},{"txt":"无目的地保障"}]}
         * content : 1、包含第${freeAmount}张票0元；
         2、超过${freeAmount}张，每张优惠${reduceAmount}元（每个订单以此规则计算，下单之前请确认以上规则。）
         */

        private int packageId;
        private int showType;
        private String name;
        /**
         * A double, so a price such as 0.1 is held only approximately; round before showing or
         * comparing it.
         */
        private double packagePrice;
        /**
         * description and generalDes share DesBean, so each has its own title, link and labels.
         */
        private DesBean description;
        private DesBean generalDes;
        /**
         * Kept exactly as received, including line breaks and ${freeAmount}-style markers; any
         * code that shows this text must replace or remove those markers itself.
         */
        private String content;

        public int getPackageId() {
            return packageId;
        }

        public void setPackageId(int packageId) {
            this.packageId = packageId;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPackagePrice() {
            return packagePrice;
        }

        public void setPackagePrice(double packagePrice) {
            this.packagePrice = packagePrice;
        }

        public DesBean getDescription() {
            return description;
        }

        public void setDescription(DesBean description) {
            this.description = description;
        }

        public DesBean getGeneralDes() {
            return generalDes;
        }

        public void setGeneralDes(DesBean generalDes) {
            this.generalDes = generalDes;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * A title, an optional link that may be empty, and an ordered list of labels that is null
         * when absent.
         */
        public static class DesBean {
            /**
             * title : 车上购票
             * linkUrl :
             * label : [{"txt":"不上车购票"},{"txt":"直达目的地"}]
             */

            private String title;
            private String linkUrl;
            private List<LabelBean> label;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public List<LabelBean> getLabel() {
                return label;
            }

            public void setLabel(List<LabelBean> label) {
                this.label = label;
            }

            /**
             * One text label; the order of labels in the list is the order in which they were set.
             */
            public static class LabelBean {
                /**
                 * txt : 不上车购票
                 */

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
