/*
 * Serializable holder for one resolution option of a stream: its stream name, token, value string
 * and whether it is the default.
 */
package com.syratec.kameralar;

import java.io.Serializable;

public class Resolution implements Serializable {

    private String streamNameOfResolution;
    private String tokenOfResolution;
    /**
     * A Boolean wrapper rather than a primitive, so it stays null until setIsDefaultResolution is
     * called; callers that unbox it must handle that.
     */
    private Boolean isDefaultResolution;
    private String resolutionValue;

    public String getStreamNameOfResolution() {
        return streamNameOfResolution;
    }

    public void setStreamNameOfResolution(String streamNameOfResolution) {
        this.streamNameOfResolution = streamNameOfResolution;
    }

    public String getTokenOfResolution() {
        return tokenOfResolution;
    }

    public void setTokenOfResolution(String tokenOfResolution) {
        this.tokenOfResolution = tokenOfResolution;
    }

    public Boolean getIsDefaultResolution() {
        return isDefaultResolution;
    }

    public void setIsDefaultResolution(Boolean defaultResolution) {
        isDefaultResolution = defaultResolution;
    }

    public String getResolutionValue() {
        return resolutionValue;
    }

    public void setResolutionValue(String resolutionValue) {
        this.resolutionValue = resolutionValue;
    }
}
