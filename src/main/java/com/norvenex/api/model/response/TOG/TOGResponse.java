/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.norvenex.api.model.response.TOG;

public class TOGResponse {
}
