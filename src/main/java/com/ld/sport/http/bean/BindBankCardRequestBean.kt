package com.ld.sport.http.bean

/**
 * Body of saveMemberBank. Unset fields stay null, so Gson leaves them out.
 */
class BindBankCardRequestBean {
    var bankAccount: String? = null
    var bank_branch: String? = null
    var name: String? = null
    var baseBankId: String? = null
    var type: String? = null
    var imgCode: String? = null
}
