package com.ld.sport.http.bean

/**
 * Agent type option of the team report filter: shown name (naem) and its type code.
 */
class AgentTypeBean {
    var naem: String? = null
    var type: String? = null
}
