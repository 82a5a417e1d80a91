/*
 * Listener that ActivateCallback invokes with an activation request's outcome.
 */
package com.solbevio.healthscale;

public interface ScaleActivateStatusEvent {
	void onActivateSuccess();
	void onActivateFailed();
	void onHttpError(int statusCode, String errMsg);
}
