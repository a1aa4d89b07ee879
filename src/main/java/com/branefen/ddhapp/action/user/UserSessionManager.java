/*
 * Declares an empty class that holds no state and offers no methods.
 */
package com.branefen.ddhapp.action.user;

public class UserSessionManager {
}
