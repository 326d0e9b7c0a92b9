/*
 * Lists the grade choices, each with a display label and a numeric code. toString returns the
 * label, and toLabels builds a label array that lines up index by index with the array passed in.
 * School grades use codes 1101 to 1121 with 1110 left out, and the last two constants carry 2 and
 * -1.
 */
package com.caldario.rl.model;

import java.io.Serializable;

public enum GradeLevel implements Serializable {
    XIAOXUE_GRADE1("一年级", 1101),
    XIAOXUE_GRADE2("二年级", 1102),
    XIAOXUE_GRADE3("三年级", 1103),
    XIAOXUE_GRADE4("四年级", 1104),
    XIAOXUE_GRADE5("五年级", 1105),
    XIAOXUE_GRADE6("六年级", 1106),
    CHUZHONG_GRADE1("初一", 1107),
    CHUZHONG_GRADE2("初二", 1108),
    CHUZHONG_GRADE3("初三", 1109),
    GAOZHONG_GRADE1("高一", 1111),
    GAOZHONG_GRADE2("高二", 1112),
    GAOZHONG_GRADE3("高三", 1113),
    YOUER_XIAOBAN("小班", 1114),
    YOUER_ZHONGBAN("中班", 1115),
    YOUER_DABAN("大班", 1116),
    YOUER_XUEQIANBAN("学前班", 1117),
    DAXUE_GRADE1("大一", 1118),
    DAXUE_GRADE2("大二", 1119),
    DAXUE_GRADE3("大三", 1120),
    DAXUE_GRADE4("大四", 1121),
    PINGPAI_YINGYU("品牌英语", 2),
    PINGPAI_YUWEN("品牌语文", -1);
    
    private int code;
    private String label;

    private GradeLevel(String label, int code) {
        this.code = code;
        this.label = label;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String toString() {
        return this.label;
    }

    /**
     * An empty array gives an empty array; a null array or a null element throws
     * NullPointerException.
     */
    public static String[] toLabels(GradeLevel[] gradeLevels) {
        String[] labels = new String[gradeLevels.length];
        for (int i = 0; i < gradeLevels.length; i++) {
            labels[i] = gradeLevels[i].label;
        }
        return labels;
    }
}
