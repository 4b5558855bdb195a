/*
 * Matches paths against glob-like patterns compiled to regular expressions, where any exclude
 * match rejects a path before the includes are tried.
 */
package com.fenreren.generator;

import imageGenerator.imageGeneratorPathFilter;

import java.util.regex.Pattern;

public class imageGeneratorPatternFilter implements imageGeneratorPathFilter {

    protected Pattern[]         includePatterns;

    protected Pattern[]         excludePatterns;

    protected static Pattern[] compilePatterns(String[] pathNames) {

		if (pathNames != null) {
			final Pattern[] pathPatterns = new Pattern[pathNames.length];

			for (int i = pathPatterns.length; --i >= 0;) {
				final String pathName = pathNames[i];
				final StringBuilder regex = new StringBuilder();
				final char[] chars = pathName.toCharArray();
				
				for (int j = 0; j < chars.length; j++) {
					final char c = chars[j];
					switch (c) {
						case '?' :
							regex.append('.');
							break;
						case '*' :
							if (j + 1 < chars.length && chars[j + 1] == '*') {
								regex.append(".*");
							}
							else {
								regex.append("[^/]*");
							}
							break;
						default :
							regex.append(Pattern.quote(String.valueOf(c)));
					}
				}
				pathPatterns[i] = Pattern.compile(regex.toString());
			}
			
			return pathPatterns;
		}
		
		return new Pattern[0];
    }

    @Override
    public final boolean matches(final String path) {
        if (this.excludePatterns != null) {
            for (final Pattern pattern : this.excludePatterns) {
                if (pattern.matcher(path).matches()) {
                    return false;
                }
            }
        }

        if (this.includePatterns != null) {
            for (final Pattern pattern : this.includePatterns) {
                if (pattern.matcher(path).matches()) {
                    return true;
                }
            }
        }
        
        // A path that no include pattern matches is rejected, and so is every path when the
        // includes are null or empty.
        return false;
    }
}
