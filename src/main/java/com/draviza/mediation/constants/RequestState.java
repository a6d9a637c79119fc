/*
 * The load states an adapter keeps in isAdLoaded. A null value means no request went out.
 */
package com.draviza.mediation.constants;

public enum RequestState {
    Requested, Completed, Failed
}
