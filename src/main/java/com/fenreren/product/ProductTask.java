package com.fenreren.product;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Ant task that runs a product: the setters fill the options, then each execution runs a new
 * product on them.
 */
public abstract class ProductTask extends Task {

	private imageGeneratorProductOptions options;

	/**
	 * Gives the options of this task, made on first use.
	 */
	public imageGeneratorProductOptions getOptions() {
		if (this.options == null) {
			this.options = createOptions();
		}
		return this.options;
	}

	/**
	 * Makes the options of this task.
	 */
	protected abstract imageGeneratorProductOptions createOptions();

	/**
	 * Makes the product that an execution runs.
	 */
	protected abstract imageGeneratorProduct newProduct();

	public void setVerboseLevel(final int verbose) {
		getOptions().verboseLevel = verbose;
	}

	/**
	 * Runs a new product on the options and fails when the run reported any error.
	 */
	@Override
	public void execute() {
		final int errors = newProduct().run(getOptions()).errorCount;
		if (errors != 0) {
			throw new BuildException("the run reported " + errors + " error(s)");
		}
	}

}
