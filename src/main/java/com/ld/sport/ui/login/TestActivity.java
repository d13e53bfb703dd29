/*
 * Holds an empty class with no fields or methods.
 */
package com.ld.sport.ui.login;

public class TestActivity {
}
