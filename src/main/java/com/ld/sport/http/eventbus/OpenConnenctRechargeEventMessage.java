/*
 * Carries no data; receivers can react only to its class type.
 */
package com.ld.sport.http.eventbus;

public class OpenConnenctRechargeEventMessage {
}
