/*
 * Carries one int index, fixed at construction since there is no setter.
 */
package com.ld.sport.http.eventbus;

public class SwitchSportEventMessage {

    private int index;

    public int getIndex() {
        return index;
    }

    public SwitchSportEventMessage(int index){
        this.index = index;
    }
}
