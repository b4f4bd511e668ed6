/*
 * Groups the EB actions recorded in one window and numbers that window by its position in the
 * script path. compareTo lets a list of these be sorted back into window order.
 */
package com.cyrevo.android.vsp.sb.collector.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 同一窗口下的动作集合
 */
public class WindowEvents implements Serializable, Comparable {

    private String window;
    private int order;//窗口在整个路径中的序号
    private List<EB> events;//同一窗口下的动作集合

    public WindowEvents() {
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int mOrder) {
        this.order = mOrder;
    }

    public void setWindow(String window) {
        this.window = window;
    }

    public void setEvents(List<EB> events) {
        this.events = events;
    }

    public String getWindow() {
        if (window == null) {
            window = "";
        }
        return window;
    }

    /**
     * Creates and keeps an empty list on the first call, so adding to the result changes this
     * object.
     */
    public List<EB> getEvents() {
        if (this.events == null) {
            this.events = new ArrayList<>();
        }
        return events;
    }

    @Override
    public int compareTo(Object o) {
        return compareOrder((WindowEvents) o);
    }

    public int compareOrder(WindowEvents bean) {
        // Gives -1, 0 or 1 from order alone, without subtraction. Two windows with the same order
        // compare as equal whatever their events.
        return this.order == bean.order ? 0 : (this.order > bean.order ? 1 : -1);
    }

    @Override
    public String toString() {
        return "WSB{" +
                "window='" + window + '\'' +
                ", mEventList='" + events + '\'' +
                '}';
    }
}
