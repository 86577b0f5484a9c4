package com.drarono.ycanalytics.storage;

import com.drarono.ycanalytics.model.Event;

import java.util.ArrayList;

/**
 * event表的接口方法
 * 
 * 
 */
public interface EventStore {
    /**
     * 加载所有的events
     */
    public ArrayList<Event> loadAll();

    /**
     * 删除给定的events
     * 
     * @param events
     */
    public void removeAll(ArrayList<Event> events);

    /**
     * 插入一个event
     * 
     * @param event
     * @return 是否成功
     */
    public boolean insert(Event event);

    /**
     * @return event的数量
     */
    public int count();

}
