/*
 * Describes one chat message as stored on the client: ids, sender details, text, extra payload,
 * image URL, Base64 audio, location, file source id, status codes and timestamps. Every field is a
 * straight get/set pair with no validation or derived values. Status and type fields are bare ints
 * whose meanings are not defined here.
 */
package com.ralvadex.netlib.model;

/**
 * 文件描述：聊天消息体
 */
public class ChatMessageModel {

    // 客户端-数据库表id
    private int id;

    // 留言的唯一标示Guid
    private String MessageUId;

    // 聊天对象的id，Target
    private String TargetId;

    // 发送者的id，Owner
    private String SenderUserId;

    // 发送者的名称
    private String SenderName;

    // 发送者的头像
    private String SenderPortraitUri;

    // 消息内容
    private String Content;

    // 扩展信息
    private String Extra;

    // 消息图片地址URL
    private String ImageUrl;

    // 语音数据
    private String AudioDataBase64;

    // 纬度
    private String Latitude;

    // 经度
    private String Longitude;

    // 地理位置名称
    private String LocationName;

    // 文件消息的Id（由文件服务提供，作为和服务器交互的唯一标志，必须设置）
    private String SourceId;

    // 会话类型
    private int ConversationType;

    // 消息类型
    private int MessageType;

    // 消息的方向
    private int MessageDirection;

    // 发送状态
    private int SentStatus;

    // 接收状态
    private int ReceivedStatus;

    // 发送时间
    private long SentTime;

    // 接收时间
    private long ReceivedTime;

    // 拍摄时长
    private int Duration;

    /**
     * The field names are capitalized, so each setter assigns without "this."; the lower-case
     * parameter name never shadows the field.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessageUId() {
        return MessageUId;
    }

    public void setMessageUId(String messageUId) {
        MessageUId = messageUId;
    }

    public String getTargetId() {
        return TargetId;
    }

    public void setTargetId(String targetId) {
        TargetId = targetId;
    }

    public String getSenderUserId() {
        return SenderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        SenderUserId = senderUserId;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getSenderPortraitUri() {
        return SenderPortraitUri;
    }

    public void setSenderPortraitUri(String senderPortraitUri) {
        SenderPortraitUri = senderPortraitUri;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * Extra is kept as an opaque string. The shown code neither parses it nor links it to any
     * other type.
     */
    public String getExtra() {
        return Extra;
    }

    public void setExtra(String extra) {
        Extra = extra;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * Audio is held as a Base64 text string, not bytes. Decoding and length limits are left to
     * callers, and a large clip is held in memory as one string.
     */
    public String getAudioDataBase64() {
        return AudioDataBase64;
    }

    public void setAudioDataBase64(String audioDataBase64) {
        AudioDataBase64 = audioDataBase64;
    }

    /**
     * Latitude and longitude are strings, not numbers. Any distance math or map use must parse
     * them first, and a null or non-numeric value has to be handled there.
     */
    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String sourceId) {
        SourceId = sourceId;
    }

    /**
     * ConversationType, MessageType, MessageDirection, SentStatus and ReceivedStatus are raw ints
     * with no constants or range checks in this class. Callers decide what each value means.
     */
    public int getConversationType() {
        return ConversationType;
    }

    public void setConversationType(int conversationType) {
        ConversationType = conversationType;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public int getMessageDirection() {
        return MessageDirection;
    }

    public void setMessageDirection(int messageDirection) {
        MessageDirection = messageDirection;
    }

    public int getSentStatus() {
        return SentStatus;
    }

    public void setSentStatus(int sentStatus) {
        SentStatus = sentStatus;
    }

    public int getReceivedStatus() {
        return ReceivedStatus;
    }

    public void setReceivedStatus(int receivedStatus) {
        ReceivedStatus = receivedStatus;
    }

    /**
     * SentTime and ReceivedTime are longs that default to 0 when unset. Nothing here fixes their
     * unit or converts between them.
     */
    public long getSentTime() {
        return SentTime;
    }

    public void setSentTime(long sentTime) {
        SentTime = sentTime;
    }

    public long getReceivedTime() {
        return ReceivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        ReceivedTime = receivedTime;
    }

    /**
     * Duration is an int that defaults to 0. The setter accepts any value, including negatives.
     */
    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    /**
     * Private and static, so it can be read only from inside this class. It holds 10 and does not
     * change SentStatus by itself.
     */
    private static final int MSG_SENT_STATUS_SENDING = 10;

}
