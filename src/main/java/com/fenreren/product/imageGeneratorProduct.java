package com.fenreren.product;

import imageGenerator.imageGeneratorContext;

/**
 * A product runs once on the options it is given and reports its errors to the reporter it made
 * for that run.
 */
public abstract class imageGeneratorProduct {

	/** Options of the current run. */
	protected imageGeneratorProductOptions options;

	/** Reporter of the current run. */
	protected imageGeneratorContext reporter;

	/** Context of the current run: the same object as {@link #reporter}. */
	protected imageGeneratorContext context;

	/**
	 * Makes the reporter of a run.
	 */
	public abstract imageGeneratorContext createReporter();

	/**
	 * Makes the options of this product, with their defaults.
	 */
	public abstract imageGeneratorProductOptions createOptions();

	/**
	 * Gives the options of the current run.
	 */
	public abstract imageGeneratorProductOptions getProductOptions();

	/**
	 * Does the work of a run.
	 */
	public abstract void generate();

	/**
	 * Gives the context of the current run.
	 */
	public imageGeneratorContext getContext() {
		return this.context;
	}

	/**
	 * Prints a message when its level is not above the verbose level.
	 */
	public void log(final int level, final String message) {
		if (level <= this.options.verboseLevel) {
			System.out.println(message);
		}
	}

	/**
	 * Runs the product on the given options.
	 *
	 * @return the context that holds what the run reported.
	 */
	public final imageGeneratorContext run(final imageGeneratorProductOptions options) {
		this.options = options;
		this.context = this.reporter = createReporter();
		generate();
		return this.context;
	}

}
