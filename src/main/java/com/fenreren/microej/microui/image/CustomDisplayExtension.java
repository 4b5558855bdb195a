package com.fenreren.microej.microui.image;

import java.awt.image.BufferedImage;

/**
 * Display extension that encodes the images of a display in its own format (bpp 0).
 */
public interface CustomDisplayExtension extends DisplayExtension {

	/**
	 * Tells whether this extension can encode an image of the list.
	 *
	 * @param descriptor
	 *            the resource path of the image.
	 * @param arguments
	 *            the arguments of its list line.
	 */
	boolean canEncodeImage(String descriptor, String[] arguments);

	/**
	 * Encodes an image that {@link #canEncodeImage(String, String[])} accepted.
	 *
	 * @param image
	 *            the loaded image.
	 * @param arguments
	 *            the arguments of its list line.
	 * @return the pixel data; <code>null</code> when the image cannot be encoded.
	 */
	byte[] encodeImage(BufferedImage image, String[] arguments);

}
