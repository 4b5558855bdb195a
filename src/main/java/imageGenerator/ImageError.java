package imageGenerator;

/**
 * Error of the image generator.
 */
public class ImageError extends imageGeneratorError {

    public ImageError() {
    }

    public ImageError(final boolean continuable) {
        this.continuable = continuable;
    }

}
