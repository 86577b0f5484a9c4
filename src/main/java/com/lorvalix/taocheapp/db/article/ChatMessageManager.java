/*
 * Stores and pages chat messages, each keyed by messageuid and grouped by targetId into one
 * conversation. Most lookups assemble where clauses by hand, doubling single quotes in string
 * values through escapeQuotes, and hand them to ChatMessageDao. The count and the sentTime update
 * use bound arguments instead. Paging reads newest first with SQL limit and then reverses the
 * list, so every page comes back oldest first.
 */
package com.lorvalix.taocheapp.db.article;

import android.content.ContentValues;

import com.ralvadex.netlib.model.ChatMessageModel;
import com.lorvalix.taocheapp.db.dao.ChatMessageDao;
import com.lorvalix.taocheapp.db.helper.DBHelper;

import java.util.Collections;
import java.util.List;

public class ChatMessageManager {

    private static ChatMessageManager instance;

    private ChatMessageManager() {
    }

    public static ChatMessageManager getInstance() {
        if (instance == null) {
            instance = new ChatMessageManager();
        }
        return instance;
    }

    public ChatMessageModel getMessageByUid(String messageUid) {
        // A null uid becomes the literal text 'null' in the clause, so it matches only a row whose
        // uid is that text.
        String condition = "messageuid=\'" + escapeQuotes(messageUid) + "\'";
        return ChatMessageDao.getInstance().queryOne(condition);
    }

    public ChatMessageModel getLatestMessage(String targetId) {
        // The ordering and the limit travel inside the condition string, so queryOne receives the
        // newest message of the conversation.
        String condition = "targetId=\'" + escapeQuotes(targetId) + "\' order by sentTime desc limit 1";
        return ChatMessageDao.getInstance().queryOne(condition);
    }

    /**
     * 获取最早（按时间）的消息
     */
    public ChatMessageModel getEarliestMessage(String targetId) {
        String condition = "targetId=\'" + escapeQuotes(targetId) + "\' order by sentTime limit 1";
        return ChatMessageDao.getInstance().queryOne(condition);
    }

    public boolean hasMessage(String targetId, int type, String content) {
        // 转义内容中的单引号
        String safeContent = content == null ? null : content.replace("'", "''");
        String condition = "targetId=\'" + escapeQuotes(targetId) + "\' and messageType=" + type + " and content=\'" + safeContent + "\'";
        return (ChatMessageDao.getInstance().queryOne(condition) != null) ? true : false;
    }

    public int countMessagesByType(String targetId, int type) {
        return DBHelper.getInstance().queryForInt("select count(*) from db_ucar_chat_message where targetId = ? and messageType = ?",
                targetId, String.valueOf(type));
    }

    public int updateSentTime(String messageUid, long sentTime) {
        ContentValues values = new ContentValues();
        values.put("sentTime",sentTime);
        String where = "messageuid = ?";
        // The uid is bound as a where argument, so no escaping is needed; a null uid becomes the
        // string "null".
        String[] whereArgs = {""+messageUid};
        return ChatMessageDao.getInstance().update(values,where,whereArgs);
    }

    /**
     * 保存单条消息
     */
    public long saveMessage(ChatMessageModel model) {
        // Deduplicates by messageuid: a message that is already stored is not inserted again, and
        // 0 is returned.
        if (getMessageByUid(model.getMessageUId()) == null) {
            return ChatMessageDao.getInstance().insert(model);
        } else {
            return 0;
        }
    }

    /**
     * 保存多条消息
     */
    public void saveMessages(List<ChatMessageModel> messages) {
        for (ChatMessageModel model : messages) {
            saveMessage(model);
        }
    }

    /**
     * 根据messageuid删除消息
     */
    public int deleteMessage(String messageUid) {
        String condition = "messageuid =\'" + escapeQuotes(messageUid) + "\'";
        return ChatMessageDao.getInstance().delete(condition);
    }

    /**
     * 获取某个对话分页消息，按 _id排序(排除时间影响)
     */
    public List<ChatMessageModel> getMessagePage(String targetId, int page, int pageSize) {
        // Pages are 1-based. Page 3 with pageSize 20 gives "limit 40 , 20", which selects the 41st
        // to 60th newest messages by _id; the list is then reversed to oldest first.
        String condition = " where targetId=\'" + escapeQuotes(targetId) + "\' order by _id desc limit " + (page - 1) * pageSize + " , " + pageSize;
        List<ChatMessageModel> messages = ChatMessageDao.getInstance().queryList(condition);
        Collections.reverse(messages);
        return messages;
    }

    /**
     * 获取某个对话分页消息，按 sentTime排序
     */
    public List<ChatMessageModel> getMessagePageBySentTime(String targetId, int page, int pageSize) {
        // Uses the same paging as getMessagePage, but orders by sentTime instead of _id.
        String condition = " where targetId=\'" + escapeQuotes(targetId) + "\' order by sentTime desc limit " + (page - 1) * pageSize + " , " + pageSize;
        List<ChatMessageModel> messages = ChatMessageDao.getInstance().queryList(condition);
        Collections.reverse(messages);
        return messages;
    }


    /**
     * 获取该_id之前的消息
     *
     * @param targetId
     * @param beforeId 小于该id，如果小于0，取最新
     * @param start    未使用
     * @param size
     */
    public List<ChatMessageModel> getMessagesBeforeId(String targetId, int beforeId, int start, int size) {
        // Cursor paging: beforeId 120 with size 15 returns up to 15 messages whose _id is below
        // 120. The start argument is never read.
        String condition = " where targetId=\'" + escapeQuotes(targetId) + "\' and _id < " + beforeId + " order by _id desc limit 0 , " + size;
        // A negative beforeId means there is no cursor, so the latest size messages are returned.
        // A beforeId of 0 is not negative and still applies the filter.
        if (beforeId < 0) {
            condition = " where targetId=\'" + escapeQuotes(targetId) + "\' order by _id desc limit 0 , " + size;
        }
        List<ChatMessageModel> messages = ChatMessageDao.getInstance().queryList(condition);
        Collections.reverse(messages);
        return messages;
    }

    /**
     * 获取该发送时间之前的消息
     *
     * @param targetId
     * @param beforeSentTime 小于该时间，如果小于0，取最新
     * @param start          未使用
     * @param size
     */
    public List<ChatMessageModel> getMessagesBeforeSentTime(String targetId, long beforeSentTime, int start, int size) {
        String condition = " where targetId=\'" + escapeQuotes(targetId) + "\' and sentTime < " + beforeSentTime + " order by sentTime desc limit 0 , " + size;
        // A negative beforeSentTime drops the time filter and returns the latest messages.
        if (beforeSentTime < 0) {
            condition = " where targetId=\'" + escapeQuotes(targetId) + "\' order by sentTime desc limit 0 , " + size;
        }
        List<ChatMessageModel> messages = ChatMessageDao.getInstance().queryList(condition);
        Collections.reverse(messages);
        return messages;
    }

    /**
     * 转义字符串中的单引号，用于SQL字符串字面量
     */
    private static String escapeQuotes(String value) {
        // Doubling a quote keeps it inside a '...' SQL literal, so a'b becomes a''b; null passes
        // through as null.
        return value == null ? null : value.replace("'", "''");
    }
}
