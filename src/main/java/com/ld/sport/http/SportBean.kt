/*
 * Declares an empty class with no fields or behaviour.
 */
package com.ld.sport.http

class SportBean
