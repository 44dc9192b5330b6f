package name.torverex.schlaraffen;

/**
 * Receives loaded news; null means loading failed or there is nothing more to load.
 */
public interface NewsSetter {
    /**
     * Implementations must check for null before reading the array.
     */
    void setValue(News[] news);
}
