/*
 * Collects a ChatMessageModel's fields into a ContentValues under the fixed column-style keys
 * below and keeps that map Java-serializable. setReqParameters fills params, and getParams hands
 * the same object out. Because ContentValues is held in a transient field, writeObject and
 * readObject carry it as the byte array of an Android Parcel.
 */
package com.ralvadex.netlib.netModel;

import android.content.ContentValues;
import android.os.Parcel;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.ChatMessageModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ReqChatMessageParameters implements Serializable {
    /**
     * Transient, so default serialization skips it; writeObject and readObject move it instead.
     * The initializer does not run on deserialization, so readObject must assign it.
     */
    transient ContentValues params = new ContentValues();
    public static final String MSG_U_ID = "messageuid";
    public static final String CONVERSATION_TYPE = "conversationType";
    public static final String MSG_TYPE = "messageType";
    public static final String TARGET_ID = "targetId";
    public static final String MSG_DIRECTION = "messageDirection";
    public static final String SENT_STATUS = "sentStatus";
    public static final String RECEIVED_STATUS = "receivedStatus";
    public static final String SENT_TIME = "sentTime";
    public static final String RECEIVED_TIME = "receivedTime";
    public static final String SENDER_USER_ID = "senderUserId";
    public static final String SENDER_USER_NAME = "senderName";
    public static final String SENDER_PORTRAIT_URI = "senderPortraitUri";
    public static final String CONTENT = "content";
    public static final String EXTRA = "extra";
    public static final String IMAGE_URL = "imageUrl";
    public static final String AUDIO_DATA_BASE64 = "audioDataBase64";
    public static final String DURATION = "duration";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String LOCATION_NAME = "locationName";

    /**
     * String fields are stored only when non-null and non-empty, while type, direction, statuses,
     * times and duration are always stored. Calling again on the same instance overwrites keys but
     * keeps optional keys from an earlier message that the new one lacks.
     */
    public void setReqParameters(ChatMessageModel chatMessage){
        if(!CommonUtil.isNullOrEmpty(chatMessage.getMessageUId())) {
            params.put(MSG_U_ID, chatMessage.getMessageUId());
        }

        params.put(CONVERSATION_TYPE,chatMessage.getConversationType());
        params.put(MSG_TYPE,chatMessage.getMessageType());

        if(!CommonUtil.isNullOrEmpty(chatMessage.getTargetId())) {
            params.put(TARGET_ID, chatMessage.getTargetId());
        }

        params.put(MSG_DIRECTION,chatMessage.getMessageDirection());
        params.put(SENT_STATUS,chatMessage.getSentStatus());
        params.put(RECEIVED_STATUS,chatMessage.getReceivedStatus());
        params.put(SENT_TIME,chatMessage.getSentTime());
        params.put(RECEIVED_TIME,chatMessage.getReceivedTime());

        if(!CommonUtil.isNullOrEmpty(chatMessage.getSenderUserId())) {
            params.put(SENDER_USER_ID, chatMessage.getSenderUserId());
        }
        if(!CommonUtil.isNullOrEmpty(chatMessage.getSenderName())) {
            params.put(SENDER_USER_NAME, chatMessage.getSenderName());
        }
        if(!CommonUtil.isNullOrEmpty(chatMessage.getSenderPortraitUri())) {
            params.put(SENDER_PORTRAIT_URI, chatMessage.getSenderPortraitUri());
        }
        if(!CommonUtil.isNullOrEmpty(chatMessage.getContent())) {
            params.put(CONTENT, chatMessage.getContent());
        }
        if(!CommonUtil.isNullOrEmpty(chatMessage.getExtra())) {
            params.put(EXTRA, chatMessage.getExtra());
        }
        if(!CommonUtil.isNullOrEmpty(chatMessage.getImageUrl())) {
            params.put(IMAGE_URL, chatMessage.getImageUrl());
        }
        if(!CommonUtil.isNullOrEmpty(chatMessage.getAudioDataBase64())) {
            params.put(AUDIO_DATA_BASE64, chatMessage.getAudioDataBase64());
        }
        params.put(DURATION,chatMessage.getDuration());
        if(!CommonUtil.isNullOrEmpty(chatMessage.getLatitude())) {
            params.put(LATITUDE, chatMessage.getLatitude());
        }
        if(!CommonUtil.isNullOrEmpty(chatMessage.getLongitude())) {
            params.put(LONGITUDE, chatMessage.getLongitude());
        }
        if(!CommonUtil.isNullOrEmpty(chatMessage.getLocationName())) {
            params.put(LOCATION_NAME, chatMessage.getLocationName());
        }
    }

    /**
     * Returns the live map held in the field, so callers' edits change this object's state.
     */
    public ContentValues getParams(){
        return  params;
    }

    /**
     * Writes the default fields first, then the parcel bytes as one object. readObject must read
     * in that same order. The parcel is recycled even if marshalling or writing fails.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        Parcel parcel = Parcel.obtain();
        try {
            params.writeToParcel(parcel, 0);
            out.writeObject(parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Reads the byte array written by writeObject after the default fields.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        byte[] data = (byte[]) in.readObject();
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the read position at the end of the data, so it is reset to 0
            // before ContentValues is read back.
            parcel.setDataPosition(0);
            params = ContentValues.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
