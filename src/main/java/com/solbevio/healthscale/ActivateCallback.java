/*
 * Handles the reply to an activation request for one CsAlgoBuilderEx. A "0" body stores true under
 * "IsActivate", sets the builder's status to b.b and reports success. A "1" body stores false,
 * sets b.a and reports failure. Any other body, or null, changes nothing and notifies no listener.
 * Transport failures only log and forward the status and message.
 */
package com.solbevio.healthscale;

import android.util.Log;

import com.solbevio.engine.HttpsEngine;

final class ActivateCallback implements HttpsEngine.HttpsCallback {

	private CsAlgoBuilderEx builder;
	
	private ScaleActivateStatusEvent listener;
	
	ActivateCallback(CsAlgoBuilderEx builder, ScaleActivateStatusEvent listener) {
		this.builder = builder;
		this.listener = listener;
	}
	
	@Override
	public final void onSuccess(Object obj) {
		if (obj != null) {
			if (obj.toString().equals("0")) {
				com.solbevio.a.a.a("IsActivate", true);
				builder.status = b.b;
				Log.i("CsAlgoBuilderEx", "Activate Success!");
				if (listener != null)
					listener.onActivateSuccess();
			}
			else if (obj.toString().equals("1")) {
				com.solbevio.a.a.a("IsActivate", false);
				// This b.a holds only until the builder's next setUserInfo call, whose checkAuth
				// recomputes status from the stored flag and use count.
				builder.status = b.a;
				Log.i("CsAlgoBuilderEx", "Activate Failed!");
				if (listener != null)
					listener.onActivateFailed();
			}
		}
	}

	@Override
	public final void onFailure(String msg, int status) {
		Log.i("CsAlgoBuilderEx", "activateSdk error:" + status);
		if (listener != null)
			listener.onHttpError(status, msg);
	}

}
