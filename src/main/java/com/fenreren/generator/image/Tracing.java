package com.fenreren.generator.image;

/**
 * Trace output of the running image generator.
 */
public final class Tracing {

	private Tracing() {
	}

	/**
	 * Debug log, printed through the running {@link ImageGenerator} at its verbose level.
	 */
	public static final class DebugLog {

		private DebugLog() {
		}

		/**
		 * Tells whether messages of this level are printed.
		 *
		 * @param level
		 *            the level of the messages.
		 * @param noGenerator
		 *            the answer when no generator runs.
		 */
		public static boolean isEnabled(final int level, final boolean noGenerator) {
			final ImageGenerator generator = ImageGenerator.instance;
			return generator == null ? noGenerator : level <= generator.getOptions().verboseLevel;
		}

		/**
		 * Prints a message of this level through the running generator.
		 */
		public static void log(final int level, final String message) {
			ImageGenerator.instance.log(level, message);
		}
	}

}
