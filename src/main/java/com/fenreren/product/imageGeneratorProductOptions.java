package com.fenreren.product;

/**
 * Options shared by every product.
 */
public class imageGeneratorProductOptions {

	/** Messages of a level up to this one are printed: 0 prints none, 9 all. */
	public int verboseLevel;

}
