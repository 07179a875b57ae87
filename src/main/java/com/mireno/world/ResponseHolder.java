package com.mireno.world;

/**
 * The insight lists of InsightData, as the change and new-connection screens read them.
 */
public class ResponseHolder extends InsightData {
}
