package com.fenreren.generator;

import imageGenerator.imageGeneratorClasspathEntry;
import imageGenerator.imageGeneratorContext;
import imageGenerator.imageGeneratorOptions;

/**
 * Encoder of one image of a list: loads it from the classpath, encodes it, then saves it into the
 * output directory.
 */
public interface ImageEncoder extends imageGeneratorResource {

	/**
	 * Finds and reads the named image.
	 *
	 * @return <code>false</code> when the image is not found or cannot be read.
	 */
	boolean load(String name, imageGeneratorClasspathEntry[] resources);

	/**
	 * Encodes the loaded image.
	 *
	 * @return <code>false</code> when it cannot be encoded.
	 */
	boolean prepare(imageGeneratorContext ir);

	/**
	 * Writes the encoded image into the output directory; a failure is reported.
	 */
	void save(imageGeneratorOptions options, imageGeneratorContext ir);

	/**
	 * Gives the path of the written file, relative to the output directory.
	 */
	String getOutputName();

}
