/*
 * Declares an empty class in this package, with no fields or methods.
 */
package com.ld.sport.http;

public class MatchEventBean_$$ExternalSynthetic0 {
}
