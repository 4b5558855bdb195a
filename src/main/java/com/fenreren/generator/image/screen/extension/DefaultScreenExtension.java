package com.fenreren.generator.image.screen.extension;

/**
 * The screen used when no display extension is given or found.
 */
public class DefaultScreenExtension implements ScreenExtension {

}
