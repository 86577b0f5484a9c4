/*
 * Describes one mission: its id, type id and type name, display name, description, coin reward and
 * status. Each field has a plain get/set pair.
 */
package com.ralvadex.netlib.model;

public class MissionInfoModel {
    /**
     * MissionId is a String, while MissionTypeId is an int. The type id and type name are set
     * separately and are not checked against each other.
     */
    private String MissionId;
    private int MissionTypeId;
    private String MissionTypeName;
    private String Name;
    private String Description;
    /**
     * The coin reward is an int that defaults to 0, and any value, including negatives, is
     * accepted.
     */
    private int CoinNumber;
    /**
     * MissionStatus is a raw int code with no constants here, and it defaults to 0.
     */
    private int MissionStatus;

    public String getMissionId() {
        return MissionId;
    }

    public void setMissionId(String missionId) {
        MissionId = missionId;
    }

    public int getMissionTypeId() {
        return MissionTypeId;
    }

    public void setMissionTypeId(int missionTypeId) {
        MissionTypeId = missionTypeId;
    }

    public String getMissionTypeName() {
        return MissionTypeName;
    }

    public void setMissionTypeName(String missionTypeName) {
        MissionTypeName = missionTypeName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getCoinNumber() {
        return CoinNumber;
    }

    public void setCoinNumber(int coinNumber) {
        CoinNumber = coinNumber;
    }

    public int getMissionStatus() {
        return MissionStatus;
    }

    public void setMissionStatus(int missionStatus) {
        MissionStatus = missionStatus;
    }
}
