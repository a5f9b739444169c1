/*
 * Describes one searchable entry: display name, id, numeric type, code, pinyin, abbreviation, ad
 * text, tag, a pinyinType code and a list of ExtBean entries, each with a getter and a setter. It
 * is Serializable and has only a copy constructor, so every new instance is built from an existing
 * ItemsBean and then adjusted through its setters.
 */
package com.zaaach.citypicker.model;

import java.io.Serializable;
import java.util.List;

public class ItemsBean implements Serializable{
        private String name;
        private String id;
        private int type;
        private String code;
        private String pinyin;
        private String abbr;
        private String ad;

        private String tag;
        private int pinyinType;//pinyin 拼音类型    0 中文;1 中文缩写;2 拼音;3 拼音首字母缩写

        /**
         * Taken by reference in the copy constructor, so a copy and its source share one list.
         */
        private List<ExtBean> ext;
        /**
         * 复制一个model，返回  复制功能：该model 主体：赋值model的数据给 以ItemBean为model的新集合
         * **/
        public ItemsBean(ItemsBean itemsBean) {
            this.id = itemsBean.id;
            this.name = itemsBean.name;
            this.type = itemsBean.type;
            this.code = itemsBean.code;
            this.pinyin = itemsBean.pinyin;
            this.abbr = itemsBean.abbr;
            this.ad = itemsBean.ad;
            this.pinyinType = itemsBean.pinyinType;
            this.ext = itemsBean.ext;
            this.tag = itemsBean.tag;
        }

        public String getAbbr() {
            return abbr;
        }

        public String getAd() {
            return ad;
        }

        public String getCode() {
            return code;
        }

        public List<ExtBean> getExt() {
            return ext;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPinyin() {
            return pinyin;
        }


        public int getPinyinType() {
            return pinyinType;
        }

        public String getTag() {
            return tag;
        }

        public int getType() {
            return type;
        }

        public void setAbbr(String abbr) {
            this.abbr = abbr;
        }

        public void setAd(String ad) {
            this.ad = ad;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setExt(List<ExtBean> ext) {
            this.ext = ext;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }



        public void setPinyinType(int pinyinType) {
            this.pinyinType = pinyinType;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(int type) {
            this.type = type;
        }


    }
