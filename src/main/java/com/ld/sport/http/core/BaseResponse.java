package com.ld.sport.http.core;

import com.ld.sport.http.bean.ShareQrCodeBean;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope of every API answer. code 200 means success (FB answers use success instead); data is
 * the payload. The other fields are extras that some endpoints put next to data.
 */
public class BaseResponse<T> implements Serializable {
    public int code;
    public String msg;
    public String message;
    public T data;
    /** Extra text of an error, e.g. the maintenance notice with code 2. */
    public String result;
    /** Balance sent with code 530. */
    public String newAmount;
    public boolean success;

    public String appId;
    public String token;
    public String siteKey;
    public String androidView;
    public T capData;
    public String type;
    public String remark;
    public String tip;
    public String id;
    public String amount;
    public String gameName;
    public String promoteDomains;
    /** Number of people shown on the red-packet screen. */
    public String number;
    /** Prize details of a lucky draw win: "1" means no game row, and the turnover multiple. */
    public String serviceType;
    public String flowMultiple;
    public List<ShareQrCodeBean> shareIconList;
}
