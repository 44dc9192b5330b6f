/*
 * Read and write access to a Reych.SORT_BY sort order.
 */
package name.torverex.schlaraffen;

public interface IAccessSortBy {
    Reych.SORT_BY getSortBy();

    void setSortBy(Reych.SORT_BY sortBy);
}
