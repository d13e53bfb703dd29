/*
 * A do-nothing callback of type () -> Unit, private to this file.
 */
package com.ld.sport.ui.splash

private val CHECK_VERSION_NOOP: () -> Unit = {}
