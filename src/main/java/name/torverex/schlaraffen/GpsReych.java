/*
 * A Reych with a distance that, under the two number sort modes, orders by truncated distance
 * instead; sort sets the shared static Reych.sort_by before sorting.
 */
package name.torverex.schlaraffen;

import java.util.Arrays;

public class GpsReych extends Reych implements Comparable<Reych> {
	final double distance;
	
	GpsReych(Reych r, double distance) {
		super(r);
		this.distance = distance;
	}
	
	@Override
	public int compareTo(Reych r) {
		// Bei Sortierung nach Nummer werden GpsReyche nach Distanz sortiert
		if(!(r instanceof GpsReych) || (sort_by != Reych.SORT_BY.NUMMER_DESCENT && sort_by != SORT_BY.NUMMER_ASCENT)) {
			return super.compareTo(r);
		}
        GpsReych other = (GpsReych) r;
		// Distances are cut to int before subtracting, so 3.2 and 3.9 compare equal; ascent puts
		// the farther reych first, descent the nearer one.
		if(sort_by == SORT_BY.NUMMER_ASCENT)
			return (int) other.distance - (int) this.distance;
		else
			return (int) this.distance - (int) other.distance;
	}
	
	static void sort(GpsReych[] gpsReyche, SORT_BY sort_by) {
		Reych.sort_by = sort_by;
		Arrays.sort(gpsReyche);
	}
}
