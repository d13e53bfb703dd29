package com.ld.sport.ui.recharge_withdrawal

import com.google.gson.reflect.TypeToken
import com.ld.sport.http.bean.DrawCondition

/**
 * Subclassing TypeToken lets Gson read the DrawCondition type at runtime.
 */
class DrawConditionTypeToken : TypeToken<DrawCondition>() {
}
