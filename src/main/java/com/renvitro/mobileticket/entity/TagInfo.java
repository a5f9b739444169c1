/*
 * Name/value pair. Its static lookups scan a list in order and return the other half of the first
 * match, or null when the list is null or nothing matches.
 */
package com.renvitro.mobileticket.entity;

import java.util.List;

public class TagInfo {

	String name;
	String value;

	public TagInfo(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public TagInfo() {

	}
	
	public static String getNameByValue(List<TagInfo> list, String value) {
		if(list != null){
			for (TagInfo tagInfo : list) {
				// Each element's value must be non-null, since equals is called on it; a null
				// value argument simply matches nothing.
				if(tagInfo.getValue().equals(value)){
					return tagInfo.getName();
				}
			}
		}
		return null;
	}
	
	public static String getValueByName(List<TagInfo> list, String name) {
		if(list != null){
			for (TagInfo tagInfo : list) {
				// Same rule for names: each element's name must be non-null, and the first equal
				// name wins.
				if(tagInfo.getName().equals(name)){
					return tagInfo.getValue();
				}
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
	
	/**
	 * Sets only value; name is left as it was.
	 */
	public void setAdi_id(String adi_id) {
		setValue(adi_id);
	}

    /**
     * Uses the same string as both name and value.
     */
    public void setMz_name(String mz_name) {
        setName(mz_name);
        setValue(mz_name);
    }

    public void setName(String name) {
		this.name = name;
	}

    // 值取名称去掉最后一个字符
    public void setPeople_name(String people_name) {
        setName(people_name);
        try {
            // For example, "abc" gives value "ab". An empty or null string throws here; the
            // exception is caught and printed, and value keeps its old content while name is
            // already updated.
            setValue(people_name.substring(0, people_name.length() - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setValue(String value) {
		this.value = value;
	}

}
