/*
 * Models a mission-list response whose data bundles the member's info, a sign list of
 * MissionInfoModel, grouped missions as MissionListModel and a coin-help URL string. All of these
 * are plain fields with getters and setters and no derived logic.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.MemberInfoModel;
import com.ralvadex.netlib.model.MissionInfoModel;
import com.ralvadex.netlib.model.MissionListModel;

import java.util.List;

public class GetMissionListModel extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Every field stays null until set. The class creates no default objects or empty lists, so
     * callers must check SignList and GroupList before iterating them.
     */
    public class Data {
        private MemberInfoModel MemberInfo;
        private List<MissionInfoModel> SignList;
        private List<MissionListModel> GroupList;
        private String CoinHelpUrl;

        public MemberInfoModel getMemberInfo() {
            return MemberInfo;
        }

        public void setMemberInfo(MemberInfoModel memberInfo) {
            MemberInfo = memberInfo;
        }

        public List<MissionInfoModel> getSignList() {
            return SignList;
        }

        public void setSignList(List<MissionInfoModel> signList) {
            SignList = signList;
        }

        public List<MissionListModel> getGroupList() {
            return GroupList;
        }

        public void setGroupList(List<MissionListModel> groupList) {
            GroupList = groupList;
        }

        public String getCoinHelpUrl() {
            return CoinHelpUrl;
        }

        public void setCoinHelpUrl(String coinHelpUrl) {
            CoinHelpUrl = coinHelpUrl;
        }
    }
}
