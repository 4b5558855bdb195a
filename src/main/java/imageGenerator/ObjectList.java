package imageGenerator;

import java.util.Arrays;

/**
 * A growing list of objects.
 */
public final class ObjectList {

    /** Index of the last object; -1 when empty. */
    public int lastIndex = -1;

    private Object[] objects = new Object[4];

    /**
     * Adds an object at the end.
     */
    public void add(final Object object) {
        if (++this.lastIndex == this.objects.length) {
            this.objects = Arrays.copyOf(this.objects, this.lastIndex * 2);
        }
        this.objects[this.lastIndex] = object;
    }

    /**
     * Copies the objects into the start of an array.
     */
    public void copyInto(final Object[] array) {
        System.arraycopy(this.objects, 0, array, 0, this.lastIndex + 1);
    }

}
