/*
 * Adapts a path filter to the accepter interface so that a classpath entry lists only the paths
 * the filter matches; the generator argument is not kept.
 */
package com.fenreren.generator;

import imageGenerator.imageGeneratorAccepter;
import imageGenerator.imageGeneratorPathFilter;

final class imageGeneratorFilterAccepter implements imageGeneratorAccepter {
	
	private imageGeneratorPathFilter filter;
	
	imageGeneratorFilterAccepter(imageGeneratorResourcesGenerator gen, final imageGeneratorPathFilter filter) {
		this.filter = filter;
	}
	
	@Override
	public final boolean accept(final String path) {
		return this.filter.matches(path);
	}
	
}
