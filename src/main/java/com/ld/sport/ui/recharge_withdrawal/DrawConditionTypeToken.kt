/*
 * Gson type token for deserializing a DrawCondition.
 */
package com.ld.sport.ui.recharge_withdrawal

import com.google.gson.reflect.TypeToken
import com.ld.sport.http.bean.DrawCondition

class DrawConditionTypeToken : TypeToken<DrawCondition>()
