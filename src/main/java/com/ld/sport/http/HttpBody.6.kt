package com.ld.sport.http

// Request-body data holders for chat rooms, games, lightning exchange, rebates,
// language, version checks and task records.
class HttpBody {
/**
 * Nested, not inner, so create it as HttpBody.SendChatRoomPrantBody with no HttpBody instance;
 * each call picks the content type T.
 */
data class SendChatRoomPrantBody<T>(var wsType: String, var content: T)

data class AddChatRoomBody(var chatRoomId: String, var languageType: String, var type: String, var appKey: String)

data class SitBody(var appKey:String)

data class GameCollectionBody(var serviceType:String,var gameId:String,var addOrDel:String)

data class LightningExchangeBody(var from:String,var to:String,var amount:String)

data class RebateRecordBody(var page:Int, var pageCount:Int, var currencyType:String)

data class LanguageBody(var languageType: String, var date: String)

data class CheckVersionBody(var client: String, var appBundleID: String)

/**
 * Paging values here are Strings, unlike the Int page and pageCount in RebateRecordBody.
 */
data class TaskRecordBody(var timeType: String, var page: String, var countPage: String)
}
