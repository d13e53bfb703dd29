/*
 * Function object that posts a SwitchSportEventMessage carrying the given type to the default
 * EventBus.
 */
package com.ld.sport.ui.imsport

import com.ld.sport.http.eventbus.SwitchSportEventMessage

import org.greenrobot.eventbus.EventBus

object SportIMFragmentPlatformSelector : (@ParameterName(name = "type") Int) -> Unit {
    override fun invoke(type: Int) {
        EventBus.getDefault().post(SwitchSportEventMessage(type))
    }
}
