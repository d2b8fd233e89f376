/*
 * Stand-in: part of the small replacement of the client framework (com.dovtrust.client),
 * which cannot be had. Only the members the library calls.
 */
package com.dovtrust.client.exceptions;

@SuppressWarnings("serial")
public class InitException extends Exception {

    public InitException(String msg) {
        super(msg);
    }
}
