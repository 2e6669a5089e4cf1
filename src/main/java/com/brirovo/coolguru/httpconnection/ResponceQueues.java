/*
 * Callback that delivers a response string with its type and subtype.
 */
package com.brirovo.coolguru.httpconnection;

public interface ResponceQueues {

    void responceQue(String response, String type, String subType);
}
