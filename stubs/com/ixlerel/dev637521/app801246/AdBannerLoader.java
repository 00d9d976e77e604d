/*
 * Stand-in for the ad network's banner loader: there is no banner to refresh.
 */
package com.ixlerel.dev637521.app801246;

public final class AdBannerLoader {
    public static void refresh() {
    }
}
