package com.fenreren.microej.microui.image;

/**
 * A display extension, implemented by a platform and handed in to the image generator.
 */
public interface DisplayExtension {

}
