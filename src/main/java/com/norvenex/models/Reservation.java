/*
 * Declares an empty class with no fields or methods.
 */
package com.norvenex.models;

public class Reservation {

}
