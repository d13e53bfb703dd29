package com.ld.sport.http.bean

/**
 * One uploaded file of uploadLog.
 */
class ImgUrlBean
