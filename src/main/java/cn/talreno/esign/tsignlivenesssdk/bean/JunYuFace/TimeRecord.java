/*
 * Serializable holder for four time strings, with no parsing or format checks.
 */
package cn.talreno.esign.tsignlivenesssdk.bean.JunYuFace;

import java.io.Serializable;

public class TimeRecord implements Serializable {
    public String startTime;
    public String endTime;
    public String updateTime;
    public String createTime;
}
