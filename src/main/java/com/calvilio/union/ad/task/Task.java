package com.calvilio.union.ad.task;

/**
 * Marker interface with no methods; it only tags implementing types.
 */
public interface Task {
}
