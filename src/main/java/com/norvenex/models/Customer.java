/*
 * An empty class with no fields or methods; instances hold no state.
 */
package com.norvenex.models;

public class Customer {

}
