/*
 * Single callback that receives an integer call type from its caller.
 */
package com.talrinor.interfaces;

public interface CallInNumInterface {
	
	public void typeCallIn(int callType);

}
