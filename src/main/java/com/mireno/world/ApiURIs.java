package com.mireno.world;

/**
 * URL of the spam report types lookup, on the host the app's other spam report calls use.
 */
public class ApiURIs {

    public static String getReportTypeList() {
        return "https://api.contacts-service.example/1/spamreportlookup";
    }
}
