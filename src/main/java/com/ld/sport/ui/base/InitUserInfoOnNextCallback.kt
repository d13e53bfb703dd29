/*
 * A global, reassignable no-argument callback that does nothing until something assigns it.
 */
package com.ld.sport.ui.base

var InitUserInfoOnNextCallback : () -> Unit = {}
