package com.fenreren.generator;

import imageGenerator.imageGeneratorClasspathEntry;
import imageGenerator.imageGeneratorContext;
import imageGenerator.imageGeneratorOptions;

/**
 * A resource the generator may emit; getPath feeds the written .resources.list file.
 */
public interface imageGeneratorResource {

	String getPath();
	
	boolean isApplicableTo(String impl_name, imageGeneratorClasspathEntry[] entries);
	
	boolean accepts(imageGeneratorContext entry);
	
	void collect(imageGeneratorOptions out, imageGeneratorContext entry);

	String getName();

}
