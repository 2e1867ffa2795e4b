package com.easygame.commons.data;

/**
 * Stand-in for the ad SDK's description of an ad, handed to AdListener's callbacks.
 */
public class AdBase {
}
