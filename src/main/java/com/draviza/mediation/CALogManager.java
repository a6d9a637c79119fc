package com.draviza.mediation;

import android.util.Log;

/**
 * Writes the mediation library's log lines, each tagged with the class that reports it.
 */
public class CALogManager {

    public enum LogType { INFO }

    private static CALogManager instance;

    public static CALogManager Instance() {
        if (instance == null) {
            instance = new CALogManager();
        }
        return instance;
    }

    public void Log(LogType logType, String className, String method, String message, String value) {
        Log.i(className, method + ": " + message + " " + value);
    }
}
