/*
 * Declares an abstract ContentProvider base that holds a per-thread Boolean.
 */
package com.ixlerel.dev637521.app801246;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
	private final ThreadLocal<Boolean> transactionState = new ThreadLocal<>();
}
