package com.solbevio.healthscale;

/**
 * The builder's status values.
 */
final class b {
	/** Blocked: the gated getters return 0. */
	static final int a = 0;
	/** Activated. */
	static final int b = 1;
	/** Trial, within the use count. */
	static final int c = 2;
}
