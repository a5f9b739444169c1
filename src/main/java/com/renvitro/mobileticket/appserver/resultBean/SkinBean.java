/*
 * Carries the skin settings next to the result fields inherited from BaseResultData: a list of
 * skin modules, each with its colors, type, names and source, and each module holding a list of
 * picture slots with image URLs and a size. All three classes only store what is set on them. No
 * method checks, converts or copies a value, so a getter hands back the very list or string that
 * the setter received.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

/**
 * 皮肤
 */
public class SkinBean extends BaseResultData {

    /**
     * Stays null until setData is called, so a missing list and an empty list are different states
     * for callers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a SkinBean instance; its field names match the
     * keys in the sample below.
     */
    public static class DataBean {
        /**
         * id : 1
         * moduleBackgroundColor : #4183eb
         * moduleFontColor : #ffffff
         * moduleType : 2
         * skinModuleName : 车票-标题六
         * skinName : 车票
         * skinSource : local
         */

        private int id;
        /**
         * Colors are kept as text, as in the sample value #4183eb, and are not parsed here, so a
         * malformed value passes through unchanged.
         */
        private String moduleBackgroundColor;
        private String moduleFontColor;
        /**
         * An int, so it reads 0 until set, which cannot be told apart from a module type that
         * really is 0.
         */
        private int moduleType;
        private String skinModuleName;
        private String skinName;
        private String skinSource;
        /**
         * Picture slots for this module; each slot is a separate IndexSkinPicBean with its own
         * URLs and size.
         */
        private List<IndexSkinPicBean> indexSkinPic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getModuleBackgroundColor() {
            return moduleBackgroundColor;
        }

        public void setModuleBackgroundColor(String moduleBackgroundColor) {
            this.moduleBackgroundColor = moduleBackgroundColor;
        }

        public String getModuleFontColor() {
            return moduleFontColor;
        }

        public void setModuleFontColor(String moduleFontColor) {
            this.moduleFontColor = moduleFontColor;
        }

        public int getModuleType() {
            return moduleType;
        }

        public void setModuleType(int moduleType) {
            this.moduleType = moduleType;
        }

        public String getSkinModuleName() {
            return skinModuleName;
        }

        public void setSkinModuleName(String skinModuleName) {
            this.skinModuleName = skinModuleName;
        }

        public String getSkinName() {
            return skinName;
        }

        public void setSkinName(String skinName) {
            this.skinName = skinName;
        }

        public String getSkinSource() {
            return skinSource;
        }

        public void setSkinSource(String skinSource) {
            this.skinSource = skinSource;
        }

        public List<IndexSkinPicBean> getIndexSkinPic() {
            return indexSkinPic;
        }

        public void setIndexSkinPic(List<IndexSkinPicBean> indexSkinPic) {
            this.indexSkinPic = indexSkinPic;
        }

        public static class IndexSkinPicBean {
            /**
             * height : 500
             * positionName : skin1
             * width : 500
             */

            private String clickPicUrl;
            /**
             * Height and width are plain ints with no unit or range enforced here; the sample
             * gives 500 for both.
             */
            private int height;
            private String picUrl;
            private String positionName;
            private int width;

            public String getClickPicUrl() {
                return clickPicUrl;
            }

            public void setClickPicUrl(String clickPicUrl) {
                this.clickPicUrl = clickPicUrl;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
    }
}
