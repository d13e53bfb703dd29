package com.ld.sport.http.bean;

/**
 * Has no fields or methods, so an instance carries no data beyond its type.
 */
public class SelectedCoinEventMessage {
}
