/*
 * Supplies a horizontal pixel offset as a float to its callers.
 */
package com.quanotra.snowfalllivewallpaperhd;

public interface Resolver {

	public float getxPixelOffset ();
}
