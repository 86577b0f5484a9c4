/*
 * Defines the db_ucar_chat_message schema as column-name constants plus a DB_BUILDER that creates
 * and upgrades the table. Unlike the BaseRecord tables, it has no record type, field sets or
 * content URI of its own. Its key column name _ID comes from the BaseColumns interface.
 */
package com.lorvalix.taocheapp.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

public class ChatMessage implements BaseColumns {

    public static final String TABLE_NAME = "db_ucar_chat_message";
    // 消息ID
    public static final String MESSAGE_UID = "messageuid";
    public static final String CONVERSATION_TYPE = "conversationType"; // 会话类型
    public static final String MESSAGE_TYPE = "messageType"; // 消息类型
    public static final String TARGET_ID = "targetId"; // 会话id
    public static final String MESSAGE_DIRECTION = "messageDirection"; // 消息方向
    public static final String SENT_STATUS = "sentStatus"; // 消息发送状态
    public static final String RECEIVED_STATUS = "receivedStatus"; // 消息接收状态
    public static final String SENT_TIME = "sentTime"; // 消息发送时间戳
    public static final String RECEIVED_TIME = "receivedTime"; // 消息接收时间戳
    public static final String SENDER_USER_ID = "senderUserId"; // 消息发送者标志
    public static final String SENDER_NAME = "senderName"; // 消息发送者名称
    public static final String SENDER_PORTRAIT_URI = "senderPortraitUri"; // 消息发送者头像
    public static final String CONTENT = "content"; // 文本消息内容
    public static final String EXTRA = "extra"; // 附属信息
    public static final String IMAGE_URL = "imageUrl"; // 图片消息远程地址
    public static final String AUDIO_DATA_BASE64 = "audioDataBase64"; // 语音消息base64
    public static final String DURATION = "duration"; // 音频消息时长
    public static final String LATITUDE = "latitude"; // 纬度
    public static final String LONGITUDE = "longitude"; // 经度
    public static final String LOCATION_NAME = "locationName"; // 位置名

    public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {

        @Override
        public void createTable(SQLiteDatabase db) {
            StringBuilder builder = new StringBuilder();
            // _ID is the BaseColumns constant "_id", the same key column name the other tables
            // spell out literally.
            builder.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            // The message id and TARGET_ID are TEXT columns, so both are kept as strings rather
            // than numbers.
            builder.append(MESSAGE_UID).append(" TEXT, ");
            builder.append(CONVERSATION_TYPE).append(" INTEGER, ");
            builder.append(MESSAGE_TYPE).append(" INTEGER, ");
            builder.append(TARGET_ID).append(" TEXT, ");
            builder.append(MESSAGE_DIRECTION).append(" INTEGER, ");
            builder.append(SENT_STATUS).append(" INTEGER, ");
            builder.append(RECEIVED_STATUS).append(" INTEGER, ");
            // Both timestamps are INTEGER columns, so long values fit in SQLite's 64-bit integers.
            builder.append(SENT_TIME).append(" INTEGER, ");
            builder.append(RECEIVED_TIME).append(" INTEGER, ");
            builder.append(SENDER_USER_ID).append(" TEXT, ");
            builder.append(SENDER_NAME).append(" TEXT, ");
            builder.append(SENDER_PORTRAIT_URI).append(" TEXT, ");
            builder.append(CONTENT).append(" TEXT, ");
            builder.append(EXTRA).append(" TEXT, ");
            builder.append(IMAGE_URL).append(" TEXT, ");
            // Audio is stored inline as base64 text rather than as a blob or a file path.
            builder.append(AUDIO_DATA_BASE64).append(" TEXT, ");
            builder.append(DURATION).append(" INTEGER, ");
            // Latitude and longitude are TEXT, so they are stored and read back as strings rather
            // than numbers.
            builder.append(LATITUDE).append(" TEXT, ");
            builder.append(LONGITUDE).append(" TEXT, ");
            // The last column has no trailing comma, which closes the comma-separated list. Add a
            // separator here before appending another column.
            builder.append(LOCATION_NAME).append(" TEXT ");

            TableHelper.createTable(db, TABLE_NAME, builder.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {

        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {

            boolean doUpdate = true;

            // Creates the table for any upgrade from a version below 26, with no drop beforehand.
            // For example, from 25 createTable runs, while from 26 on nothing runs. The method
            // returns true in both cases.
            if (oldVersion < 26) {
                createTable(db);
            }

            return doUpdate;
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };
}
