package com.fenreren.generator.image.screen.extension;

import com.fenreren.microej.microui.image.DisplayExtension;

/**
 * A screen whose own format is the one that the <code>pixel</code> option names.
 */
public interface ScreenExtension extends DisplayExtension {

}
