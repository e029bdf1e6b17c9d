package app.random;

import java.security.SecureRandom;

/**
 * {@link SecureRandoms} utility implementation.
 */
final class SecureRandoms {

    /**
     * The {@link SecureRandoms} singleton instance.
     */
    public static final SecureRandoms INSTANCE = new SecureRandoms();
    /**
     * Shared secure random number generator.
     */
    private static final SecureRandom random = new SecureRandom();

    /**
     * Constructs the private {@link SecureRandoms} instance.
     */
    private SecureRandoms() {
        super();
    }

    /**
     * Returns the shared secure random number generator.
     *
     * @return Secure random number generator.
     */
    public final SecureRandom getRandom() {
        // Every caller gets the same static generator, never a new instance per call.
        return random;
    }
}
