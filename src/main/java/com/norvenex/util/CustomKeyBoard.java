/*
 * Declares CustomKeyBoard as an empty class with no fields or methods.
 */
package com.norvenex.util;

public class CustomKeyBoard {
}
