package com.branefen.ddhapp.entity;

/**
 * The fields are public and have no accessors. Callers read and write them directly.
 */
public class OBDScoreDetailData extends EntityObject {
    /**
     * "driveSkill":"string",  驾驶技能
     * "saveAdvice":"string",  节能建议
     * "safeAdvice":"string"  安全驾驶
     */
    public String driveSkill;
    public String saveAdvice;
    public String safeAdvice;
}
