/*
 * Gives Gson the full ArrayList<String> type, which a plain class reference loses.
 */
package com.ld.sport.ui.utils

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class StartLinesTypeToken : TypeToken<ArrayList<String>>() {

}
