package com.ixlerel.dev637521.app801246;

/**
 * The largest bitmap a hardware canvas can draw, as recorded by MaxTextureSizeLinearLayout;
 * 0 until a hardware canvas has been seen.
 */
public final class TextureLimits {
    public static int maxWidth;
    public static int maxHeight;
}
