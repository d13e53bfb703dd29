package com.ld.sport.http.imbean;

/**
 * Common part of every IM sport response; StatusCode 100 means success.
 */
public class BaseImResponse {
    public int StatusCode;

    public int getStatusCode() {
        return StatusCode;
    }
}
