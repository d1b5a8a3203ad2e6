package ro.mellelix.cj_ilfov.host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Host part: the device's geocoding service. Robolectric's own Geocoder shadow answers only the
 * listener forms; the blocking lookup by name the app uses goes to a service that never answers
 * and fails after a timeout. This answers at once: by name, the map screens' start addresses;
 * nothing else, and no reverse lookups (as Robolectric's shadow by default). Use it with
 * {@code @Config(shadows = HostGeocoder.class)}.
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    /** Both start at the county council's seat. */
    private static final Map<String, double[]> PLACES = Map.of(
            "100 Sample Avenue", new double[]{44.4396, 26.0726},
            "7 Strada Exemplului", new double[]{44.4396, 26.0726});

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        double[] place = PLACES.get(name.trim());
        if (place != null && maxResults > 0) {
            Address address = new Address(Locale.getDefault());
            address.setFeatureName(name);
            address.setLatitude(place[0]);
            address.setLongitude(place[1]);
            found.add(address);
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>();
    }
}
