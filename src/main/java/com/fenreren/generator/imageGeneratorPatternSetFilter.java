package com.fenreren.generator;

import org.apache.tools.ant.types.PatternSet;

/**
 * Path filter made from the include and exclude patterns of an Ant pattern set.
 */
public class imageGeneratorPatternSetFilter extends imageGeneratorPatternFilter {

	public imageGeneratorPatternSetFilter(final PatternSet patterns) {
		this.includePatterns = compilePatterns(patterns.getIncludePatterns(patterns.getProject()));
		this.excludePatterns = compilePatterns(patterns.getExcludePatterns(patterns.getProject()));
	}

}
