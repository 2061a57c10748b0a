package com.mitaro.task;

/**
 * Interface for a task that provides data
 */
public interface Provider
{
    /**
     * Returns the data this task produces for its caller.
     */
    public Object provide();
}
