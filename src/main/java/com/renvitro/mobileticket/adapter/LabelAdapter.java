/*
 * Converts bus-line labels into the customised-line label type and passes them to
 * PackageLabelAdapter, which does all the drawing.
 */
package com.renvitro.mobileticket.adapter;

import android.content.Context;

import com.renvitro.mobileticket.appserver.resultBean.CustomizedPackageInfoBean;
import com.renvitro.mobileticket.appserver.resultBean.PackageInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The bus lines' package labels, shown the way PackageLabelAdapter shows the customised lines' labels.
 */
public class LabelAdapter extends PackageLabelAdapter {

    public LabelAdapter(Context context, List<PackageInfoBean.DataBean.DesBean.LabelBean> labels, boolean showIcon) {
        // The conversion is static because it has to run before super is called, when no instance
        // method can be used.
        super(context, toCustomized(labels), showIcon);
    }

    private static List<CustomizedPackageInfoBean.PackagesBean.DesBean.LabelBean> toCustomized(List<PackageInfoBean.DataBean.DesBean.LabelBean> labels) {
        List<CustomizedPackageInfoBean.PackagesBean.DesBean.LabelBean> copies = new ArrayList<>();
        for (PackageInfoBean.DataBean.DesBean.LabelBean label : labels) {
            // Only the text is carried over, and every other field of the copy keeps its default.
            // A null labels list throws in the loop.
            CustomizedPackageInfoBean.PackagesBean.DesBean.LabelBean copy = new CustomizedPackageInfoBean.PackagesBean.DesBean.LabelBean();
            copy.setTxt(label.getTxt());
            copies.add(copy);
        }
        return copies;
    }
}
