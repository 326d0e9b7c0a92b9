/*
 * Lists the two subjects, each with a display label and a code, 5 and 8. toString gives the label,
 * and toLabels returns labels in the order of the array passed in.
 */
package com.caldario.rl.model;

public enum Subject {
    YUWEN("语文", 5),
    YINGYU("英语", 8);
    
    private int code;
    private String label;

    private Subject(String label, int code) {
        this.label = label;
        this.code = code;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getCode() {
        return this.code;
    }

    public final String toString() {
        return this.label;
    }

    public static String[] toLabels(Subject[] subjects) {
        String[] labels = new String[subjects.length];
        for (int i = 0; i < subjects.length; i++) {
            labels[i] = subjects[i].label;
        }
        return labels;
    }
}
