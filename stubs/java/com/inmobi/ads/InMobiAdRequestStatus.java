// Stand-in for the InMobi SDK, whose ads come from InMobi's servers, which can't be reached here.
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
