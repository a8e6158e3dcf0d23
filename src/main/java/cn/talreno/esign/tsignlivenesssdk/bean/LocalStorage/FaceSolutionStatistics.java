/*
 * Stores in preferences, through SavePreferencesBean, the chosen face solution and a usage counter
 * for each solution name. getInstance restores the stored copy or builds a fresh one set to
 * defaultFace. setCurrentFace and AddCount save the whole object after each change, and getCount
 * only reads.
 */
package cn.talreno.esign.tsignlivenesssdk.bean.LocalStorage;

import cn.talreno.esign.tsignlivenesssdk.bean.SavePreferencesBean;
import cn.talreno.network.enums.EnumFaceSolution;
import cn.talreno.network.util.common.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 人脸识别服务商初始化、统计次数
 */

public class FaceSolutionStatistics extends SavePreferencesBean {
    public final static EnumFaceSolution defaultFace=EnumFaceSolution.YiTu;
    private List<FaceCount> faceCounts = new ArrayList<>();
    private EnumFaceSolution currentFace = defaultFace;
    private class FaceCount implements Serializable{
        String faceName;
        int count = 0;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private FaceSolutionStatistics() {
    }

    public static FaceSolutionStatistics getInstance() {
        // Each call builds a separate object, so two instances do not share in-memory changes. Any
        // read failure, including a wrong stored type, falls back to this fresh one.
        FaceSolutionStatistics self = new FaceSolutionStatistics();
        try {
            FaceSolutionStatistics temp = (FaceSolutionStatistics) self.ReadFromPreferences();
            if (temp != null)
                self = temp;
        } catch (Exception ex) {
            // fall back to a fresh instance
        }
        return self;
    }

    public EnumFaceSolution getCurrentFace() {
        return currentFace;
    }

    public void setCurrentFace(EnumFaceSolution currentFace) {
        this.currentFace = currentFace;
        save2Preferences();
    }

    public void AddCount(String face) {
        FaceCount finalFaceCount = null;
        // The scan keeps the last matching entry. Since entries are added only when none match,
        // each name appears once.
        for (int i = 0; i < faceCounts.size(); i++) {
            finalFaceCount = StringUtils.isEquals(faceCounts.get(i).faceName, face) ? faceCounts.get(i) : finalFaceCount;
        }
        if (finalFaceCount == null) {
            finalFaceCount = new FaceCount();
            finalFaceCount.faceName = face;
            faceCounts.add(finalFaceCount);
        }
        // A new entry starts at 0, so a name's first AddCount leaves it at 1.
        finalFaceCount.count++;
        save2Preferences();
    }

    public int getCount(String face) {
        FaceCount finalFaceCount = null;
        for (int i = 0; i < faceCounts.size(); i++) {
            finalFaceCount = StringUtils.isEquals(faceCounts.get(i).faceName, face) ? faceCounts.get(i) : finalFaceCount;
        }
        // A name never counted gives 0.
        return finalFaceCount != null ? finalFaceCount.count : 0;
    }
}
