/*
 * Tests the radius search (Umkreissuche) on the list screen, plus a plain unit test of
 * AllSchlaraffia.getByDistance. The first test grants the location permission by hand, picks a
 * radius, then feeds a GPS fix and checks that the list recentres. The second starts the search
 * from a Reych's detail screen and checks the list it goes back to. Starting the list, selecting
 * and reading rows are all done through ListJobTest's static helpers.
 */
package name.torverex.schlaraffen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Spinner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Job 3: the distance search (Umkreissuche) around the GPS position or around a Reych. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DistanceJobTest {

    /**
     * realSpinners and shadowSpinners bracket the whole class, so its spinners fire onItemSelected
     * as on a device and the setting is undone afterwards.
     */
    @BeforeClass
    public static void realSpinners() {
        ListJobTest.realSpinners();
    }

    @AfterClass
    public static void shadowSpinners() {
        ListJobTest.shadowSpinners();
    }

    @Test
    public void grantedGpsSetsTheCentreOfTheSearch() {
        ActivityController<ItemListActivity> controller = ListJobTest.startList();
        ItemListActivity list = controller.get();
        // On start the list asks for fine location. The radius filter stays GONE until a result
        // grants it.
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(View.GONE, list.findViewById(R.id.filter_umkreissuche).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The results are read back through checkSelfPermission after the grant, so they match
        // what the shadow app now reports. They are then passed to onRequestPermissionsResult as
        // the system would pass them.
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = list.checkSelfPermission(asked.requestedPermissions[i]);
        }
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, list.findViewById(R.id.filter_umkreissuche).getVisibility());

        // With radius position 3 the header of the number column reads the distance label, and
        // each row shows its distance instead of its number, for example 9.0 for Reych 365.
        ListJobTest.select(list, R.id.filter_umkreissuche, 3);
        assertEquals(List.of(365, 361, 59, 203, 338, 396, 410), ListJobTest.numbers(list));
        assertEquals(list.getString(R.string.entfernung), ListJobTest.text(list.findViewById(R.id.header), R.id.reychnummer));
        assertEquals("9.0", ListJobTest.text(ListJobTest.row(list, 365), R.id.reychnummer));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.0);
        fix.setLongitude(11.5);
        fix.setTime(System.currentTimeMillis());
        LocationManager gps = (LocationManager) list.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        // The simulated fix at latitude 48.0, longitude 11.5 moves the centre, so the same radius
        // now yields a different set of Reyche.
        assertEquals(List.of(195, 411, 281, 268, 322, 399, 20, 167), ListJobTest.numbers(list));

        // Position 0 switches the search off, and the header and rows show Reych numbers again.
        ListJobTest.select(list, R.id.filter_umkreissuche, 0);
        assertEquals(list.getString(R.string.reych), ListJobTest.text(list.findViewById(R.id.header), R.id.reychnummer));
        assertEquals("2", ListJobTest.text(ListJobTest.row(list, 2), R.id.reychnummer));

        // the list screen, once gone, takes no more positions
        controller.pause().stop().destroy();
        // Once the activity is destroyed, no GPS location request is left registered.
        assertTrue(shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void detailStartsTheSearchAroundItsReychAndReturnsToTheList() {
        ActivityController<ItemListActivity> controller = ListJobTest.startList();
        ItemListActivity list = controller.get();
        ListJobTest.type(list, "Dasia");
        // The search "Dasia" narrows the list so that Reych 59's row is laid out to be tapped.
        ListJobTest.row(list, 59).performClick();
        Intent intent = ListJobTest.started(list, ItemDetailActivity.class);
        // The list is paused and stopped, as when the detail screen covers it, so it can be
        // restarted below.
        controller.pause().stop();

        ActivityController<ItemDetailActivity> detail = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        View search = detail.get().findViewById(R.id.open_distance_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        ((Spinner) search.findViewById(R.id.filter_umkreissuche)).setSelection(2);
        ShadowLooper.idleMainLooper();
        assertTrue(detail.get().isFinishing());

        controller.restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("Dasia", ListJobTest.text(list.getWindow().getDecorView(), R.id.von_textView).trim());
        assertEquals(List.of(59, 203), ListJobTest.numbers(list));
        assertEquals("0.0", ListJobTest.text(ListJobTest.row(list, 59), R.id.reychnummer));
    }

    @Test
    public void getByDistanceKeepsPositionedReycheStrictlyInside() {
        List<Reych> reyche = List.of(reych(10, 50.0, 8.0), reych(11, 50.1, 8.0), reych(12, 0.0, 8.0), reych(13, 0.0, 0.0));
        // Arguments: the list, 10 as lower bound, Double.MAX_VALUE as upper bound, then longitude
        // 8.0 and latitude 50.0. Reych 10 at the centre is left out at distance 0, below 10. Reych
        // 13 at 0,0 is left out as well, although 12, just as far away, is kept.
        GpsReych[] all = AllSchlaraffia.getByDistance(new ArrayList<>(reyche), 10, Double.MAX_VALUE, 8.0, 50.0);
        assertEquals(List.of(11, 12), Arrays.stream(all).map(Reych::getReychNummer).sorted().collect(Collectors.toList()));

        double near = Arrays.stream(all).filter(r -> r.getReychNummer() == 11).findFirst().get().distance;
        // 0.1 degree of latitude is about 11.12, so distances come out in kilometres.
        assertEquals(11.12, near, 0.01);
        // With the upper bound equal to Reych 11's own distance, Reych 11 is excluded too, so the
        // upper bound is exclusive.
        assertEquals(0, AllSchlaraffia.getByDistance(new ArrayList<>(reyche), 10, near, 8.0, 50.0).length);
        // A lower bound of 0 keeps Reych 10 at distance 0 together with Reych 11. That gives 2,
        // and Reych 13 at 0,0 stays out.
        assertEquals(2, AllSchlaraffia.getByDistance(new ArrayList<>(reyche), 0, near + 0.01, 8.0, 50.0).length);
    }

    /**
     * A minimal active Reych with the given number and coordinates. The other constructor
     * arguments are fixed and play no part in the distance.
     */
    private static Reych reych(int nummer, double lat, double lon) {
        return new Reych(true, AllSchlaraffia.TYPE.REYCH, new SippungsTag[0], R.drawable.rw1, nummer, 1,
                "Reych " + nummer, "", "", "", "", "", lat, lon, null, null, 2, 1);
    }
}
