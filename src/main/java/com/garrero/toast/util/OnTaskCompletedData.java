package com.garrero.toast.util;

/**
 * An OnTaskCompleted that sees the task's result: preProcessResult runs in the background,
 * postProcessResult on the main thread before onSuccess.
 */
public interface OnTaskCompletedData<T> extends OnTaskCompleted {
    T preProcessResult(T result);
    void postProcessResult(T result);
}
