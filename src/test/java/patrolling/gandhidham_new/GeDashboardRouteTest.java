/*
 * Exercises the new Gandhidham dashboard and route screens through GeTestBase. Tests start from a
 * constable's session ready on the dashboard, or from logins that stop at a route screen, and
 * check cached preferences, toasts, alerts and the store's "routeset" and "superrouteset" rows.
 * The dashboard test waits for the banner reply, which caches the time slots, before trying the
 * contact, language and about menu entries. The route tests cover a user setting a route per
 * vehicle type, setting it again the same day, a super user choosing a station and then a route,
 * and a user who has no station.
 */
package patrolling.gandhidham_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import maps.ShadowSupportMapFragment;
import maps.ShadowSupportMapFragment.StandInMap;

/** Jobs 2 and 3: the dashboard, and setting the route (user by vehicle type, super user). */
public class GeDashboardRouteTest extends GeTestBase {

    @Test
    public void dashboardCachesTheTimeSlotsAndRunsItsMenu() {
        GE_Dashboard dashboard = constableOnDuty();
        waitFor("the banner", () -> prefs("UserData").contains("TimeData"));
        // Slots are separated by "@", and each holds its id and its range separated by "~", so the
        // second slot has id 2 and range 20:00 - 23:59.
        assertEquals("1~08:00 - 12:00@2~20:00 - 23:59", prefs("UserData").getString("TimeData", ""));
        assertEquals("Night patrolling from 22:00 in all sectors",
                ((TextView) dashboard.findViewById(R.id.liveScrollText)).getText().toString());

        click(dashboard, R.id.contact_us);
        assertEquals(dashboard.getString(R.string.title_contact_us), toast());

        click(dashboard, R.id.language);
        // Item 0 of the language list sets is_Gujarati to false; reading it with a default of true
        // makes sure the value was written.
        shadowOf(latestAlert()).clickOnItem(0);
        assertFalse(prefs("LoginData").getBoolean("is_Gujarati", true));

        click(dashboard, R.id.about_us);
        GE_AboutDevelopers about = next(dashboard, GE_AboutDevelopers.class);
        click(about, R.id.phoneid);
        // The dialer intent must carry only digits after "tel:", and the mail intent exactly one
        // "@".
        assertTrue(nextIntent(about).getDataString().matches("tel:\\d+"));
        click(about, R.id.emailid);
        assertTrue(nextIntent(about).getDataString().matches("mailto:[^@]+@[^@]+"));
    }

    @Test
    public void beatsMapMarksTheSocietiesOfTheRoute() {
        GE_Dashboard dashboard = constableOnDuty();
        GE_MapsActivity beats = start(new Intent(dashboard, GE_MapsActivity.class));   // declared, but no screen opens it
        StandInMap map = ShadowSupportMapFragment.of(beats);
        waitFor("the societies", () -> map.markers.size() == 2);
        assertEquals("Shaktinagar Society", map.markers.get(0).getTitle());
        assertEquals("Apna Nagar", map.markers.get(1).getTitle());
    }

    @Test
    public void userRouteIsSetForTheChosenVehicleType() {
        constableOnDuty();
        // The constable's session ends on route 21 in station 11 by bike, and the stored row has
        // the same route id.
        assertEquals("21", prefs("LoginData").getString("RouteId", ""));
        assertEquals("11", prefs("LoginData").getString("PSID", ""));
        assertEquals("Bike", prefs("LoginData").getString("USERTYPE", ""));
        assertEquals("Yes", prefs("LoginData").getString("isRouteSet", ""));
        assertEquals("21", rows("routeset").get(0).get("RID"));
    }

    @Test
    public void fixTypeAsksForFixRoutesAndSetsItsOnlyRouteAtOnce() {
        GE_SetRoute setRoute = next(login("User", "ge_constable", "gdm101"), GE_SetRoute.class);
        // With the fix type the screen goes straight on to the dashboard with route 24, with no
        // route to choose.
        click(setRoute, R.id.ge_set_route_user_type_fix);
        next(setRoute, GE_Dashboard.class);
        assertEquals("24", prefs("LoginData").getString("RouteId", ""));
        assertEquals("Fix", prefs("LoginData").getString("USERTYPE", ""));
    }

    @Test
    public void settingTheRouteAgainTheSameDayIsAnUpdate() {
        GE_Dashboard dashboard = constableOnDuty();
        click(dashboard, R.id.route_layout);
        GE_SetRoute setRoute = next(dashboard, GE_SetRoute.class);
        click(setRoute, R.id.ge_set_route_user_type_fix);
        next(setRoute, GE_Dashboard.class);
        List<Map<String, String>> routes = rows("routeset");
        // There is still one row for the day, now holding the fix route 24 in place of bike route
        // 21.
        assertEquals(1, routes.size());
        assertEquals("24", routes.get(0).get("RID"));
    }

    @Test
    public void superUserPicksStationThenRoute() {
        GE_SetRouteSuperUser setRoute = next(login("SUPERUSER", "ge_psi", "gdm201"), GE_SetRouteSuperUser.class);
        click(setRoute, R.id.si_bike);
        Spinner stations = setRoute.findViewById(R.id.sp_policeStation);
        // The station list loads after the vehicle type is picked; two entries mean it has
        // arrived.
        waitFor("the police stations", () -> stations.getAdapter() != null && stations.getAdapter().getCount() == 2);
        // choose picks the entry by its label, not its position.
        choose(stations, "Gandhidham B Division");
        click(setRoute, R.id.bt_savePoliceStation);
        Spinner routes = setRoute.findViewById(R.id.sp_route);
        waitFor("the routes", () -> routes.getAdapter() != null);
        choose(routes, "Kandla Road - Bike");
        click(setRoute, R.id.bt_saveRoute);
        next(setRoute, GE_Dashboard.class);
        // The route chosen by label is stored with id 25, and the session keeps the type
        // "SUPERUSER".
        assertEquals("25", rows("superrouteset").get(0).get("RID"));
        assertEquals("SUPERUSER", prefs("LoginData").getString("TYPE", ""));
    }

    @Test
    public void superUserChangingTheVehicleTypeKeepsNoRouteOfTheOldType() {
        GE_SetRouteSuperUser setRoute = next(login("SUPERUSER", "ge_psi", "gdm201"), GE_SetRouteSuperUser.class);
        click(setRoute, R.id.si_bike);
        Spinner stations = setRoute.findViewById(R.id.sp_policeStation);
        waitFor("the police stations", () -> stations.getAdapter() != null && stations.getAdapter().getCount() == 2);
        choose(stations, "Gandhidham A Division");
        click(setRoute, R.id.bt_savePoliceStation);
        Spinner routes = setRoute.findViewById(R.id.sp_route);
        waitFor("the routes", () -> routes.getAdapter() != null && routes.getAdapter().getCount() == 2);
        // Kept only to compare identity, so the wait below ends when a new station adapter
        // replaces the bike one.
        Object bikeStations = stations.getAdapter();
        click(setRoute, R.id.si_pcrVan);
        waitFor("the police stations again", () -> stations.getAdapter() != bikeStations);
        // The bike routes loaded earlier must not carry over after the switch, so saving now gives
        // the toast and stores no row.
        click(setRoute, R.id.bt_saveRoute);
        assertEquals("No routes", toast());
        assertTrue(rows("superrouteset").isEmpty());
    }

    @Test
    public void stationlessUserIsOfferedAnotherLogin() {
        // Deleting the user's station row in the store leaves user 101 without one, which the bike
        // choice then reports in an alert.
        server.store().delete("gandhidham.userstations", "UID", "101");
        GE_SetRoute setRoute = next(login("User", "ge_constable", "gdm101"), GE_SetRoute.class);
        click(setRoute, R.id.ge_set_route_user_type_bike);
        waitFor("the no-data alert", () -> latestAlert() != null && latestAlert().isShowing());
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        // After the alert, the no-data text leads to a new login, which ends the session without
        // setting a route.
        click(setRoute, R.id.no_data_found_tv);
        next(setRoute, GE_Login.class);
        assertFalse(prefs("LoginData").getBoolean("isLoggedIn", true));
        assertTrue(rows("routeset").isEmpty());
    }
}
