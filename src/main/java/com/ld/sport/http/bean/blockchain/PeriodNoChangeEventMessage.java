/*
 * Has no fields and an empty constructor, so an instance carries only its type.
 */
package com.ld.sport.http.bean.blockchain;

public class PeriodNoChangeEventMessage {

    public PeriodNoChangeEventMessage() {
    }
}
