/*
 * Finds the system's emoji font provider (a system app answering
 * "androidx.content.action.LOAD_EMOJI_FONT") and makes the config that loads the font from it;
 * null when the device has no such provider.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asks the package manager for content providers that answer the emoji font action and returns a
 * config for the first one whose app has FLAG_SYSTEM. That config is a FontRequest for
 * "emojicompat-emoji-font", checked against all of the provider package's signing certificates and
 * wrapped in a FontMetadataLoader. It returns null when no provider qualifies. A
 * NameNotFoundException from the signature lookup is passed on to the caller.
 */
public class EmojiConfigFactory {
    public static FontEmojiConfig create(Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        for (ResolveInfo info : packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo provider = info.providerInfo;
            // Providers of non-system apps are passed over. The first system provider in the order
            // the package manager returns is used.
            if (provider != null && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                List<byte[]> certs = new ArrayList<>();
                for (Signature signature : packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures) {
                    certs.add(signature.toByteArray());
                }
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font",
                        Collections.singletonList(certs));
                return new FontEmojiConfig(new FontMetadataLoader(context, request));
            }
        }
        return null;
    }
}
