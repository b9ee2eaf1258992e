package cz.gartelix.cloud.rest.masterStorage.model;

import cz.gartelix.cloud.rest.errors.ResponseMessages;

/**
 * This class represents common code for each rest response that also have message for code.
 *
 */

public class LocalizedCodeResponse extends CodeResponse {

    public LocalizedCodeResponse(CodeResponse codeResponse) {
        setCode(codeResponse.getCode());
        // Must follow setCode, because getCode() here returns the code just copied in.
        setMessage(ResponseMessages.messageForCode(getCode()));
    }
}
