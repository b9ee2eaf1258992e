package cz.gartelix.cloud.rest.masterStorage.model;

/**
 * Class representing result code of a rest operation and its message.
 *
 */

public class CodeResponse {

    /** Result code of the operation. */
    private Integer code;

    /** Message for the code. */
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
