/*
 * Groups IM plays under a titled bet-type category for configuration.
 */
package com.ld.sport.http

import com.ld.sport.ui.imsport.IMAllPlays
import com.ld.sport.ui.imsport.IMBetType

data class PlaysCategroyConfIMBean(
    var title: String,
    var id: IMBetType,
    var plays: ArrayList<IMAllPlays>
)
