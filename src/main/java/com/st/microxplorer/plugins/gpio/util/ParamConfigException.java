/*
 * Signals a parameter configuration failure and prints the message and a stack trace as soon as it
 * is constructed.
 */
package com.st.microxplorer.plugins.gpio.util;

/*
 * Basic Exception Class to Describe Parameter Configuration Errors
 */
public class ParamConfigException extends Exception {

    public String ErrorMessage;

    public ParamConfigException(String msg) {
        super(msg);
        System.out.print(msg);
        this.printStackTrace();
        setErrorMessage(msg);

    }

    /**
     * getMessage returns only msg, while getErrorMessage also holds the cause's message on a new
     * line.
     */
    public ParamConfigException(Exception e, String msg) {
        super(msg);
        msg += "\n" + e.getMessage();
        System.out.println(msg + "\n");
        e.printStackTrace();
        setErrorMessage(msg);
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public final void setErrorMessage(String errorMessage) {
        this.ErrorMessage = errorMessage;
    }
}
