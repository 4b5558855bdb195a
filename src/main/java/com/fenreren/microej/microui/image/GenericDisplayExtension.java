package com.fenreren.microej.microui.image;

/**
 * Display extension of a display whose own format holds one color of <code>bpp</code> bits a
 * pixel.
 */
public interface GenericDisplayExtension extends DisplayExtension {

	/**
	 * Converts a 32-bit ARGB color into the display's color.
	 */
	int convertARGBColorToDisplayColor(int argb);

}
