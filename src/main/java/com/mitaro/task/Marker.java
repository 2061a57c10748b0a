package com.mitaro.task;

/**
 * Marker (no function, used as a flag)
 */
public interface Marker {}
