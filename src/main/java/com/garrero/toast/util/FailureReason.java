package com.garrero.toast.util;

/**
 * Why an asynchronous task failed.
 */
public enum FailureReason {
    SERVER_SIDE_VALIDATION_ERROR,
    NETWORK_CONNECTION_FAILED,
    UNANTICIPATED_SERVER_BEHAVIOUR
}
