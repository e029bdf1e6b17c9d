package app.numeric;

/**
 * {@link Integer} and {@link Long} converter utility.
 */
public final class NumberConverter implements app.cash.sqldelight.ColumnAdapter<Integer, Long> {

    /**
     * {@link NumberConverter} singleton instance.
     */
    public static final NumberConverter INSTANCE = new NumberConverter();

    /**
     * Constructs the private {@link NumberConverter} instance.
     */
    private NumberConverter() {
        super();
    }

    /**
     * Converts from a long value to an integer one.
     *
     * @param value Value to be converted.
     * @return Integer value.
     */
    /** Column value (INTEGER) to Int, as toInteger. */
    @Override
    public Integer decode(Long databaseValue) {
        return toInteger(databaseValue);
    }

    /** Int to column value, as toLong. */
    @Override
    public Long encode(Integer value) {
        return toLong(value);
    }

    public Integer toInteger(long value) {
        // The cast keeps only the low 32 bits, so 4294967297L becomes 1 and 2147483648L becomes
        // -2147483648.
        return (int) value;
    }

    /**
     * Converts a number object to an Integer one.
     *
     * @param object Object to be converted.
     * @return Integer object.
     */
    public Object toIntegerObject(Object object) {
        // A non-Number argument throws ClassCastException, and null throws NullPointerException.
        return toInteger(((Number) object).longValue());
    }

    /**
     * Converts from an integer value to a long one.
     *
     * @param value Value to be converted.
     * @return Long value.
     */
    public Long toLong(int value) {
        // Widening from int to long never loses information.
        return (long) value;
    }

    /**
     * Converts a number object to a Long one.
     *
     * @param object Object to be converted.
     * @return Long object.
     */
    public Object toLongObject(Object object) {
        return toLong(((Number) object).intValue());
    }
}
