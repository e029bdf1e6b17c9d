package app.iterables;

import combiners.ListHashCombiner;
import nodes.Container;

/**
 * Maps a {@link Container} to its iterable.
 */
class ObjectIterableMapper implements ListHashCombiner.Mapper {

    /**
     * The shared {@link ObjectIterableMapper} instance.
     */
    public static final ObjectIterableMapper INSTANCE = new ObjectIterableMapper();

    /**
     * Constructs an {@link ObjectIterableMapper} instance.
     */
    public ObjectIterableMapper() {
        super();
    }

    @Override
    public Iterable apply(Object n) {
        // The cast is unchecked, so an argument that is not a Container throws ClassCastException.
        return Result.toIterable((Container) n);
    }
}
