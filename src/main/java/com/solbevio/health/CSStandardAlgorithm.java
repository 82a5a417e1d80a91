/*
 * Declares the native entry points that CsAlgoBuilderEx calls; all the computation happens in the
 * library "csalgorithmex", which the static block loads when the class is first initialized. The
 * class has no fields, so separate instances share no Java-side state. There are two families of
 * getters. One takes weight, sex, height, age, a single impedance value and a type code. The other
 * replaces that single impedance with a center reading plus five limb readings. encode and decode
 * form a separate pair that takes two float inputs.
 */
package com.solbevio.health;

public class CSStandardAlgorithm {

	public native float encode(float encodeID, float keyW);

	public native float decode(float encodeID, float keyW);

	/**
	 * The getters from here through getScore share one parameter order: weight, Sex, Height, Age,
	 * Imp, type. CsAlgoBuilderEx's setUserInfo takes age before height, so its arguments must be
	 * reordered when they are passed on, as CsAlgoBuilderEx does with its stored H and A.
	 */
	public native float getEXF(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getInF(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getTF(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getTFR(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getLBM(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getSLM(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getSMM(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getPM(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getFM(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getBFR(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getEE(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getOD(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getMC(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getFC(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getWC(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getBMR(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getMSW(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native float getVFR(float weight,byte Sex, float Height, int Age, float Imp, int type);

	/**
	 * getBodyAge and getScore return int, unlike the rest of this family; CsAlgoBuilderEx widens
	 * both results to float.
	 */
	public native int getBodyAge(float weight,byte Sex, float Height, int Age, float Imp, int type);

	public native int getScore(float weight,byte Sex, float Height, int Age, float Imp, int type);

	/**
	 * From here through getHL, each method takes center, lfArm, rfLeg, lfLeg, lHand and rHand in
	 * place of the single Imp, and keeps the same leading weight, Sex, Height and Age order and
	 * the trailing type.
	 */
	public native float getRABFR(float weight,byte Sex, float Height, int Age, float center, float lfArm, float rfLeg,
										float lfLeg, float lHand, float rHand, int type);

	public native float getLABFR(float weight,byte Sex, float Height, int Age, float center, float lfArm, float rfLeg,
										float lfLeg, float lHand, float rHand, int type);

	public native float getRLBFR(float weight,byte Sex, float Height, int Age, float center, float lfArm, float rfLeg,
										float lfLeg, float lHand, float rHand, int type);

	public native float getLLBFR(float weight,byte Sex, float Height, int Age, float center, float lfArm, float rfLeg,
										float lfLeg, float lHand, float rHand, int type);

	public native float getTRBFR(float weight,byte Sex, float Height, int Age, float center, float lfArm, float rfLeg,
										float lfLeg, float lHand, float rHand, int type);

	public native float getRASLM(float weight,byte Sex, float Height, int Age, float center, float lfArm, float rfLeg,
										float lfLeg, float lHand, float rHand, int type);

	public native float getLASLM(float weight,byte Sex, float Height, int Age, float center, float lfArm, float rfLeg,
										float lfLeg, float lHand, float rHand, int type);

	public native float getRLSLM(float weight,byte Sex, float Height, int Age, float center, float lfArm, float rfLeg,
										float lfLeg, float lHand, float rHand, int type);

	public native float getLLSLM(float weight,byte Sex, float Height, int Age, float center, float lfArm, float rfLeg,
										float lfLeg, float lHand, float rHand, int type);

	public native float getTRSLM(float weight,byte Sex, float Height, int Age, float center, float lfArm, float rfLeg,
										float lfLeg, float lHand, float rHand, int type);

	public native float getWL(float weight,byte Sex, float Height, int Age, float center, float lfArm, float rfLeg,
									 float lfLeg, float lHand, float rHand, int type);

	public native float getHL(float weight,byte Sex, float Height, int Age, float center, float lfArm, float rfLeg,
									 float lfLeg, float lHand, float rHand, int type);

	static {
		// Runs once, at class initialization, so the first new CSStandardAlgorithm() anywhere
		// triggers the load; if the library cannot be found, System.loadLibrary throws
		// UnsatisfiedLinkError at that point.
		System.loadLibrary("csalgorithmex");
	}
}
