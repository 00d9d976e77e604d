/*
 * Subclasses the support library FileProvider unchanged, under its own class name.
 */
package com.ixlerel.dev637521.app801246;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
