/*
 * Interface that the checkers fill with titled lists of Reyche and then tell to refresh.
 */
package name.torverex.schlaraffen.ordenchecker;

import java.util.ArrayList;

import name.torverex.schlaraffen.Reych;

public interface ASeparatedListAdapter {
    void addSection(String titel, ArrayList<Reych> reyche);

    int getSectionsSize();

    void notifyDataSetChanged();
}
