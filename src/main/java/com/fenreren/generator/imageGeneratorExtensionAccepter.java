package com.fenreren.generator;

import imageGenerator.imageGeneratorAccepter;

/**
 * Accepts a path exactly when it ends with the extension.
 */
final class imageGeneratorExtensionAccepter implements imageGeneratorAccepter {

	private String extension;

	imageGeneratorExtensionAccepter(imageGeneratorResourcesGenerator gen, final String extension) {
		this.extension = extension;
	}

	@Override
	public final boolean accept(final String path) {
		return path.endsWith(this.extension);
	}

}
