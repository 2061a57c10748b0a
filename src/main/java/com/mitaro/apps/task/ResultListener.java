/*
 * Callback receiving a task and its result; LoadingTask passes itself as the first argument.
 */
package com.mitaro.apps.task;

/**
 * 接收任务及其执行结果
 */
public interface ResultListener {
    public void onResult(Object data, Object result);
}
