/*
 * Resource the generator writes into its archive and list file; it gives its path and name,
 * whether it applies to a classpath or context, and how it collects into options.
 */
package com.fenreren.generator;

import imageGenerator.imageGeneratorClasspathEntry;
import imageGenerator.imageGeneratorContext;
import imageGenerator.imageGeneratorOptions;

public interface imageGeneratorResource {

	String getPath();
	
	boolean isApplicableTo(String name, imageGeneratorClasspathEntry[] entries);
	
	boolean accepts(imageGeneratorContext context);
	
	void collect(imageGeneratorOptions options, imageGeneratorContext context);

	String getName();

}
