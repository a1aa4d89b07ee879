/*
 * Declares an empty class with no fields or methods.
 */
package com.branefen.ddhapp.db;

public class DadaBaseHelper {
}
