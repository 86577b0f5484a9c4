/*
 * Tracks one user's progress on one sign mission: the user and mission ids, the recorded time as a
 * long, a count, and a completion flag held as an int. The accessors read and write fields without
 * checks, so nothing here ties the count to the completion flag.
 */
package com.ralvadex.netlib.model;

public class SignMissionModel {
	private String userId;
	//记录时间
	private long missionTime;
	//记录次数
	private int missionCount;
	//任务是否完成(完成:1;未完成:0)
	private int missionIsCompleted;
	//任务id
	private String missionId;

	public int getMissionIsCompleted() {
		return missionIsCompleted;
	}
	public void setMissionIsCompleted(int missionIsCompleted) {
		this.missionIsCompleted = missionIsCompleted;
	}
	public int getMissionCount() {
		return missionCount;
	}
	public void setMissionCount(int missionCount) {
		this.missionCount = missionCount;
	}
	public long getMissionTime() {
		return missionTime;
	}
	public void setMissionTime(long missionTime) {
		this.missionTime = missionTime;
	}
	public String getMissionId() {
		return missionId;
	}
	public void setMissionId(String missionId) {
		this.missionId = missionId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	

}
