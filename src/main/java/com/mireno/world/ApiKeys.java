package com.mireno.world;

/**
 * AppConstants' keys and values as the contact import and collaboration code names them, with the
 * client secret that goes with googleClientId in the token request.
 */
public class ApiKeys extends AppConstants {
    public static String googleClientSecret = "YOUR_CLIENT_SECRET";
}
