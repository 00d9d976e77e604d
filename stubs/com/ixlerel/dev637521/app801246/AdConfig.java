/*
 * Stand-in for the ad network's configuration: the places a banner can go.
 */
package com.ixlerel.dev637521.app801246;

public final class AdConfig {
    public enum Placement {
        CONTENT
    }
}
