package app.iterables;

import combiners.ListHashCombiner;
import nodes.Element;

/**
 * Maps an {@link Element} to an iterable bound to a {@link Result}.
 */
class BoundIterableMapper implements ListHashCombiner.Mapper {

    /**
     * The result the mapper is bound to.
     */
    private final Result owner;

    /**
     * Constructs a {@link BoundIterableMapper} instance.
     *
     * @param result Result the mapper is bound to.
     */
    public BoundIterableMapper(Result result) {
        owner = result;
    }

    @Override
    public Iterable apply(Object n) {
        // Every element is paired with the one owner given at construction, and non-Element
        // arguments throw ClassCastException.
        return Result.toBoundIterable(owner, (Element) n);
    }
}
