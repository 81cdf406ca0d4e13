/*
 * Declares an empty class with no fields or methods, so it does nothing.
 */
package com.norvenex.util;

public class GMailSender {
}
