/*
 * Holds rating labels in two public LabelData lists, dissatisfied and satisfied, inside the
 * non-static inner class Data.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import com.renvitro.mobileticket.entity.LabelData;

import java.util.List;

public class EvaluateConfigData extends BaseResultData {
    public Data data;

    public class Data {
        public List<LabelData> dissatisfied;
        public List<LabelData> satisfied;
    }
}
