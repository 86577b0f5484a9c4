/*
 * Serializable response bean for a submitted help-buy order. Its data holds the current IM user, a
 * list of IM users and a Clues string. Both nested types are non-static inner classes that also
 * implement Serializable.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

public class GetSubmitHelpBuyOrderModel extends BaseBean implements Serializable{
	 private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}


	/**
	 * As an inner class, each Data instance holds a reference to its enclosing
	 * GetSubmitHelpBuyOrderModel. Java serialization of a Data therefore writes that outer object
	 * as well.
	 */
	public class Data implements Serializable{
		 private EntityImUserInfo CurrentUser;
		 private List<EntityImUserInfo> ImUserList;
		 private String Clues;

		public EntityImUserInfo getCurrentUser() {
			return CurrentUser;
		}


		public List<EntityImUserInfo> getImUserList() {
			return ImUserList;
		}
		
		

		public String getClues() {
			return Clues;
		}


		public void setClues(String clues) {
			Clues = clues;
		}


		public void setCurrentUser(EntityImUserInfo currentUser) {
			CurrentUser = currentUser;
		}


		public void setImUserList(List<EntityImUserInfo> imUserList) {
			ImUserList = imUserList;
		}



	}
	
	/**
	 * One IM user with id, portrait, name and type, all kept as strings. Being an inner class, it
	 * also needs an enclosing instance to be created.
	 */
	public class EntityImUserInfo implements Serializable {

		private String UserId;
		private String Portrait;
		private String UserName;
		private String UserType;

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

		public String getPortrait() {
			return Portrait;
		}

		public String getUserName() {
			return UserName;
		}

		public String getUserType() {
			return UserType;
		}

		public void setPortrait(String portrait) {
			Portrait = portrait;
		}

		public void setUserName(String userName) {
			UserName = userName;
		}
		
		public void setUserType(String userType) {
			UserType = userType;
		}
	}

}
