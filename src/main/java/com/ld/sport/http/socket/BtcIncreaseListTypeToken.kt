/*
 * Captures List<BtcIncreaseBean> as a Gson TypeToken so lists deserialize with element types.
 */
package com.ld.sport.http.socket

import com.google.gson.reflect.TypeToken
import com.ld.sport.http.bean.blockchain.BtcIncreaseBean

class BtcIncreaseListTypeToken : TypeToken<List<BtcIncreaseBean>>()
