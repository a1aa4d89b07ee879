/*
 * Holds a score and a grade, both as Strings, next to the inherited code and message.
 * OBDDriverScoreDetailData keeps its score as a double and its grade as an int, so convert before
 * comparing the two.
 */
package com.branefen.ddhapp.entity;

/**
 * 驾驶成绩
 */
public class OBDDriverAllScoreData extends EntityObject {
    private String driveScore;
    private String driveGrade;

    public String getDriveScore() {
        return driveScore;
    }

    public void setDriveScore(String driveScore) {
        this.driveScore = driveScore;
    }

    public String getDriveGrade() {
        return driveGrade;
    }

    public void setDriveGrade(String driveGrade) {
        this.driveGrade = driveGrade;
    }
}
