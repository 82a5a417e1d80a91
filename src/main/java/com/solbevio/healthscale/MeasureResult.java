/*
 * Mutable holder for a measurement's time, Weight and R, using public fields only.
 */
package com.solbevio.healthscale;

import java.util.Date;

public class MeasureResult {

	public Date MeasureTime;
	public float Weight;
	public float R;
	
	public MeasureResult() {
		
	}
}
