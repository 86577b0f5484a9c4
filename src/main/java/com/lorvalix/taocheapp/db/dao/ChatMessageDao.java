/*
 * Persists chat messages in db_ucar_chat_message through DBHelper. insert flattens a
 * ChatMessageModel into twenty columns with toContentValues, and queries rebuild models column by
 * column with fromCursor. Updates change either the sent status of one message or columns the
 * caller chooses. Column names in toContentValues and fromCursor must match exactly, because a
 * rename on one side only leaves a field unread or unwritten.
 */
package com.lorvalix.taocheapp.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralvadex.netlib.model.ChatMessageModel;
import com.lorvalix.taocheapp.db.helper.DBHelper;

import java.util.List;

public class ChatMessageDao {
	private static ChatMessageDao instance;

	private ChatMessageDao() {
	}

	public static ChatMessageDao getInstance() {
		if (instance == null) {
			instance = new ChatMessageDao();
		}
		return instance;
	}
	/**
	 * The caller passes only the expression that follows "where". For example, "messageuid =
	 * 'abc'" gives "select * from db_ucar_chat_message where messageuid = 'abc'".
	 */
	public ChatMessageModel queryOne(String condition){
		String sql = "select * from db_ucar_chat_message where " + condition;
		return DBHelper.getInstance().queryForObject(new DBHelper.RowMap() {
			@Override
			public Object mapRow(Cursor cursor, int rowNum) {
				return toModel(cursor, rowNum);
			}

			public ChatMessageModel toModel(Cursor cursor, int rowNum) {
				return fromCursor(cursor);
			}
		}, sql);
	}
	/**
	 * The condition goes to DBHelper.delete unchanged as the where clause, with no selection
	 * arguments.
	 */
	public int delete(String condition) {
		return DBHelper.getInstance().delete("db_ucar_chat_message", condition);
	}
	public long insert(ChatMessageModel model){
		ContentValues contentValues = new ContentValues();
		contentValues = toContentValues(contentValues, model);
		return DBHelper.getInstance().insert("db_ucar_chat_message", contentValues);
	}
	/**
	 * Only the sentStatus column changes, for every row whose messageuid equals messageUid.
	 * Concatenating with "" turns a null id into the text "null".
	 */
	public int updateSentStatus(String messageUid,int sentStatus){
		ContentValues values = new ContentValues();
		values.put("sentStatus", sentStatus);
		return DBHelper.getInstance().update("db_ucar_chat_message", values,
				"messageuid = ?",new String[]{messageUid+""});
	}
	/**
	 * Pass-through for callers that need to set other columns; the where clause and its args reach
	 * DBHelper.update unchanged.
	 */
	public int update(ContentValues values,String whereClaue,String[] args){
		return DBHelper.getInstance().update("db_ucar_chat_message", values,
				whereClaue,args);
	}
	/**
	 * Unlike queryOne, no "where" is added here: the condition follows the table name directly, so
	 * it must carry its own keywords, as in "order by sentTime desc". An empty string selects
	 * every row.
	 */
	public List<ChatMessageModel> queryList(String condition) {
		String sql = "select * from db_ucar_chat_message " + condition;
		return DBHelper.getInstance().queryForList(new DBHelper.RowMap() {
			@Override
			public Object mapRow(Cursor cursor, int rowNum) {
				return toModel(cursor, rowNum);
			}
			
			public ChatMessageModel toModel(Cursor cursor, int rowNum) {
				return fromCursor(cursor);
			}
		}, sql);
	}
	/**
	 * Reads _id as well as every column toContentValues writes. Times are read as long, and
	 * statuses, types and duration as int, matching the types put on the way in.
	 */
	private ChatMessageModel fromCursor(Cursor cursor){
		ChatMessageModel model = new ChatMessageModel();
		model.setId(cursor.getInt(cursor.getColumnIndex("_id")));
		model.setMessageUId(cursor.getString(cursor.getColumnIndex("messageuid")));
		model.setConversationType(cursor.getInt(cursor.getColumnIndex("conversationType")));
		model.setMessageType(cursor.getInt(cursor.getColumnIndex("messageType")));
		model.setTargetId(cursor.getString(cursor.getColumnIndex("targetId")));
		model.setMessageDirection(cursor.getInt(cursor.getColumnIndex("messageDirection")));
		model.setSentStatus(cursor.getInt(cursor.getColumnIndex("sentStatus")));
		model.setReceivedStatus(cursor.getInt(cursor.getColumnIndex("receivedStatus")));
		model.setSentTime(cursor.getLong(cursor.getColumnIndex("sentTime")));
		model.setReceivedTime(cursor.getLong(cursor.getColumnIndex("receivedTime")));
		model.setSenderUserId(cursor.getString(cursor.getColumnIndex("senderUserId")));
		model.setSenderName(cursor.getString(cursor.getColumnIndex("senderName")));
		model.setSenderPortraitUri(cursor.getString(cursor.getColumnIndex("senderPortraitUri")));
		model.setContent(cursor.getString(cursor.getColumnIndex("content")));
		model.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
		model.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
		model.setAudioDataBase64(cursor.getString(cursor.getColumnIndex("audioDataBase64")));
		model.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
		model.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
		model.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
		model.setLocationName(cursor.getString(cursor.getColumnIndex("locationName")));
		return model;
	}
	/**
	 * Fills and returns the ContentValues passed in. _id is never written, so insert leaves its
	 * value to the table, and updates made through this map do not touch it.
	 */
	public ContentValues toContentValues(ContentValues values, ChatMessageModel model) {
		values.put("messageuid", model.getMessageUId());
		values.put("conversationType", model.getConversationType());
		values.put("messageType", model.getMessageType());
		values.put("targetId", model.getTargetId());
		values.put("messageDirection", model.getMessageDirection());
		values.put("sentStatus", model.getSentStatus());
		values.put("receivedStatus", model.getReceivedStatus());
		values.put("sentTime", model.getSentTime());
		values.put("receivedTime", model.getReceivedTime());
		values.put("senderUserId", model.getSenderUserId());
		values.put("senderName", model.getSenderName());
		values.put("senderPortraitUri", model.getSenderPortraitUri());
		values.put("content", model.getContent());
		values.put("extra", model.getExtra());
		values.put("imageUrl", model.getImageUrl());
		values.put("audioDataBase64",model.getAudioDataBase64());
		values.put("duration", model.getDuration());
		values.put("latitude", model.getLatitude());
		values.put("longitude", model.getLongitude());
		values.put("locationName", model.getLocationName());
		
		return values;
	}
}
