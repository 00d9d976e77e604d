package com.ixlerel.dev637521.app801246;

import android.content.Context;
import android.widget.Toast;

/*
 * Opens the configured store link: on Amazon devices in the Amazon app store,
 * on other store devices through their own link, otherwise in Google Play.
 */
public class Googleplay_1592996381_af87f1abc1 {
    public void runIntent(Context context) {
        // intent to open the store app
        String sublink = context.getApplicationContext().getResources()
                .getString(R.string.Googleplay_1592996381_af87f1abc1_sublink);
        if (DeviceCapabilities.isAmazonDevice()) {
            String pack = DeviceCapabilities.extractPackageName(sublink);
            // An empty package name cannot form a store link, so the user gets a toast instead.
            if (pack.length() > 0) {
                // Passes a store-app URI and a web URI for the same package.
                DeviceCapabilities.openUri(context,
                        "amzn://apps/" + pack,
                        "http://www.amazon.com/gp/mas/dl/" + pack);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (DeviceCapabilities.isOtherStoreDevice()) {
            String pack = DeviceCapabilities.getOtherStoreLink(context, sublink);
            // With no link for this store, nothing opens and no message is shown.
            if (pack != null && !pack.equals("")) {
                DeviceCapabilities.openUri(context,
                        pack,
                        pack);
            }
        } else {
            // gplay
            DeviceCapabilities.openUri(context,
                    "market://" + sublink,
                    sublink.startsWith("details?") || sublink.startsWith("developer?") ? "http://play.google.com/store/apps/" + sublink : sublink.startsWith("dev?") ? "https://play.google.com/store/apps/" + sublink : "http://play.google.com/store/" + sublink);
        }
    }
}
