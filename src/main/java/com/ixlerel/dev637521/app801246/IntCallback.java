package com.ixlerel.dev637521.app801246;

/**
 * Receives an int, such as the position of a tapped item.
 */
public interface IntCallback {
    void accept(int value);
}
