package cn.veltanix.sign.client.exceptions;

/**
 * ClassName: SVSConnectException
 */
@SuppressWarnings("serial")
public class SVSConnectException extends Exception {

    /*
     * default constructor
     */
    public SVSConnectException() {
    }

    /**
     * constructor with parameter
     * 
     * @param msg
     *            Exception information
     */
    public SVSConnectException(String msg) {
        // The message goes to Exception unchanged, so getMessage returns it as given.
        super(msg);
    }
}
