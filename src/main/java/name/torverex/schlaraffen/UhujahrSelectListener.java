/*
 * Single-method callback that UhujahrSpinner calls with the index of each selected entry.
 */
package name.torverex.schlaraffen;

interface UhujahrSelectListener {
    void setUhujahr(int i);
}
