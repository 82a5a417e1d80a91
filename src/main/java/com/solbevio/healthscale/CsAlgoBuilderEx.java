/*
 * Wraps CSStandardAlgorithm's native getters behind stored user inputs and a usage gate. Each
 * setUserInfo call stores weight, sex, age, height and an impedance value, which may be smoothed
 * against an earlier reading. It also runs checkAuth, which sets status from the stored activation
 * flag and use count. Each gated getter returns 0 when status equals b.a; otherwise it builds a
 * fresh CSStandardAlgorithm and passes the stored fields plus version. Authorize sends a code for
 * activation, and ActivateCallback writes the result back into status.
 */
package com.solbevio.healthscale;

import android.content.Context;
import android.util.Log;

import com.solbevio.engine.ApiImpl;
import com.solbevio.health.CSStandardAlgorithm;

import java.util.Date;

public class CsAlgoBuilderEx {

	private float R;
	private byte sex;
	private float W;
	private float H;
	private int A;
	private Context context;
	/**
	 * Passed as the type argument on every native call in this class.
	 */
	private int  version = 2017;
	/**
	 * Starts at b.c, so getters called before any setUserInfo still reach native code, with W, H,
	 * A and R all zero.
	 */
	int status = b.c;
	
	public CsAlgoBuilderEx(Context context) {
		this.context = context;
		// The created object is not kept; everything afterwards reaches com.solbevio.a.a only
		// through static calls.
		new com.solbevio.a.a(context.getApplicationContext());
	}

	public void setUserInfo(float inWeight, byte inSex,  int inAge, float inHeight,  float Imp) {
		W = inWeight;
		sex = inSex;
		A = inAge;
		// H is what the native getters receive in their Height position.
		H = inHeight;
		// Every setUserInfo call goes through checkAuth, so each call counts toward the trial
		// limit unless the stored flag is already true.
		checkAuth();
		R = Imp;
	}

	public float setUserInfo(float inWeight, byte inSex,  int inAge, float inHeight,  float newImp,Date newdate,float oldImp,Date olddate)
	{
		W = inWeight;
		H = inHeight;
		sex = inSex;
		A = inAge;
		checkAuth();
		
		// The gap is in whole minutes, truncated toward zero. A newdate earlier than olddate gives
		// a negative gap, which still passes the 30-minute test and gets smoothed. A null date
		// throws NullPointerException.
		R =  calResistance(((newdate.getTime()-olddate.getTime())/1000/60),newImp,oldImp);
		return R;
	}
	
	// Moves the previous impedance toward the new one when both readings lie within 30 minutes
	private float calResistance(long timediff,float impv,float imp) 
	{
		// A zero on either side, or two equal readings, return the new value unchanged, so a
		// diffImp of 0 never reaches the bands below.
		if(impv == 0||imp==0) 
			return impv;
		
		if(impv ==imp)
			return impv;
		
		if(timediff >30) {
			return impv;
		}
		else {
			// The gap picks a band, and the old value moves that fraction of the way toward the
			// new one. With old 72 and new 100 the gap is 28, in (24,32], so the result is 72 +
			// 28/4 = 79. A gap of exactly 24, 32, 64 or 89 falls into the smaller-gap band.
			float diffImp = impv -imp;

			 if( diffImp>24 && diffImp <= 32)
			 {
					 diffImp = diffImp/4;
					 imp = imp+ diffImp;   
			 }
			 else if(diffImp<-24 && diffImp >=-32)
			 {
					 diffImp = diffImp/4;
					 imp = imp+ diffImp; 
			 }else  if( diffImp>32 && diffImp <= 64)
			 {
					 diffImp = diffImp/2;
					 imp = imp+ diffImp;   
			 }
			 else if(diffImp<-32 && diffImp >=-64)
			 {
					 diffImp = diffImp/2;
					 imp = imp+ diffImp; 
			 }
			 else if( diffImp>64 && diffImp <= 89)
			 {   
					 impv = (imp+impv*3)/4;
					 imp = impv;
			 }
			 else if(diffImp<-64 && diffImp >=-89)
			 {
					 impv = (imp+impv*3)/4;
					 imp = impv;
			 }
			 else if(diffImp <=24&& diffImp >0)
			 {
					 diffImp = diffImp/16;
					 imp = imp+ diffImp;
			 }
			 else if(diffImp <0&& diffImp >=-24)
			 {
					 diffImp = diffImp/16;
					 imp = imp+ diffImp;
			 }
			 else
			 {
					 // Gaps beyond ±89 adopt the new value outright.
					 imp = impv;
			 }
			return imp;
		}
	}

	public int getUsedCount() {
		return com.solbevio.a.a.a("UseCount");
	}

	public boolean getAuthStatus() {
		return com.solbevio.a.a.b("IsActivate");
	}

	private void checkAuth() {
		int count = com.solbevio.a.a.a("UseCount");
		boolean isActivate = com.solbevio.a.a.b("IsActivate");
		Log.i("CsAlgoBuilderEx", "Count:" + count + " Activate:" + isActivate);
		// The stored flag takes priority, so an activated install never consults or increments the
		// count.
		if (isActivate) {
			Log.i("CsAlgoBuilderEx", "Activated!");
			status = b.b;
		}else if (count > 500) {
			status = b.a;
			Log.i("CsAlgoBuilderEx", "Exceed max limit!");
		}else {
			count++;
			com.solbevio.a.a.a("UseCount", count);
			status = b.c;
			Log.i("CsAlgoBuilderEx", "Trial version!");
		}
	}

	public void Authorize(String code, ScaleActivateStatusEvent listener) {
		boolean isActivate = com.solbevio.a.a.b("IsActivate");
		// If the flag is already true, no request is sent and the listener is never called.
		if (!isActivate) {
			ApiImpl apiImpl = new ApiImpl(context);
			// A null code throws NullPointerException here, before any request is made.
			code = code.toUpperCase();
			apiImpl.activateSdk(code, new ActivateCallback(this, listener));
		}
	}

	public float getEXF() {
		// status reaches b.a from checkAuth past the trial limit or from ActivateCallback on a "1"
		// reply; each gated getter below repeats this check.
		if (status == b.a) {
			return 0;
		}
		// A new instance per call holds no state; the first one in the process loads the native
		// library.
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getEXF(W,sex, H, A, R, version);
	}

	public float getInF() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getInF(W,sex, H, A, R, version);
	}

	public float getTF() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getTF(W,sex, H, A, R, version);
	}

	public float getTFR() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getTFR(W,sex, H, A, R, version);
	}

	public float getLBM() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getLBM(W,sex, H, A, R, version);
	}

	public float getSLM() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getSLM(W,sex, H, A, R, version);
	}

	public float getSMM() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getSMM(W,sex, H, A, R, version);
	}

	public float getSLMPercent() {
		// Soft lean mass as a share of body weight. A W of zero gives Infinity or NaN.
		return getSLM() / this.W * 100;
	}

	public float getPM() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getPM(W,sex, H, A, R, version);
	}

	public float getFM() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getFM(W,sex, H, A, R, version);
	}

	/**
	 * Has no status check and uses only W and sex. Sex 1 gives (W−80)·0.7, for example W=90 gives
	 * 7; any other sex value gives (W−70)·0.6.
	 */
	public float getBW() {
		if( sex==1)
		{
			return (this.W-80)*0.7f;
		}
		else
		{
			return (this.W-70)*0.6f;
		}
	}

	public float getBFR() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getBFR(W,sex, H, A, R, version);	
	}

	public float getEE() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getEE(W,sex, H, A, R, version);	
	}

	public float getOD() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getOD(W,sex, H, A, R, version);	
	}

	public float getMC() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getMC(W,sex, H, A, R, version);	
	}

	public float getWC() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getWC(W,sex, H, A, R, version);	
	}

	public float getBMR() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getBMR(W,sex, H, A, R, version);	
	}

	public float getMSW() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getMSW(W,sex, H, A, R, version);	
	}

	public float getVFR() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getVFR(W,sex, H, A, R, version);	
	}

	public float getBodyAge() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		// The native int result is widened to float.
		return csAlgo.getBodyAge(W,sex, H, A, R, version);	
	}

	public float getFC() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		return csAlgo.getFC(W,sex, H, A, R, version);	
	}

	public float getScore() {
		if (status == b.a) {
			return 0;
		}
		CSStandardAlgorithm csAlgo = new CSStandardAlgorithm();
		// The native int result is widened to float, as in getBodyAge.
		return csAlgo.getScore(W,sex, H, A, R, version);	
	}

}
