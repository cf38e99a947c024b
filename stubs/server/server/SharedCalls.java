/*
 * Each district's calls are registered through on(), which groups handlers by host and method
 * name. For each pair, the server gets a single dispatcher that picks the handler by the request's
 * full path, so same-named calls on different paths of one host can coexist; a path with no
 * handler gives null, which the server answers with 404. Handlers look up rows with store.find,
 * and login, logout, duty-change and route calls change the row maps it returns or insert new
 * rows. Route rows are keyed by the date as dd-MM-yyyy. Replies are built as Gson JSON, either
 * {"ResponseMessage":...} or {"Table":[...]}, with absent or empty values written as the text
 * "null".
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The replacement server's calls that every district shares: login and logout, the banner/duty-state
 * call, the user's police stations, routes and route setting (stubs/server/data.json, section "shared").
 *
 * Tables (all "shared.<name>"): users (UID, district, UserName, Password, Type, Role, OfficerName,
 * UserType, MobileNo, UserUniqueFaceID, DeviceID, LoginStatus), usertypes (district, UserTypeID, Type),
 * policestations (district, PSID, PoliceStationName, Area), userstations (UID, PSID: the stations of a
 * user, of a super user the stations he oversees), routes (RID, PSID, Route, Type), userroutes (UID,
 * RID), timeslots (district, TimeID, Time), banners (district, Photo, LiveScroll, ApplicationVersion),
 * dutyassignments (UserDutyTypeDetailID, UID, DutyType, UserType, CraneNo, VehicleType,
 * DutyChangeStatus), dutytimes (UserDutyTimeDetailID, UID, DutyStatus "Start"/"Stop": a district's
 * duty start/stop call adds and updates these rows), routesettings (UserRouteID, UID, RID, PSID,
 * DutyType, Date), homeguards (ValsadHomeGuardID, ValsadConstableID, PSID, Date).
 */
final class SharedCalls {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final ReplacementServer server;
    private final Store store;
    private final Map<String, Map<String, Handler>> byPath = new HashMap<>();

    private SharedCalls(ReplacementServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(ReplacementServer server) {
        SharedCalls calls = new SharedCalls(server);
        calls.rajkot();
        calls.jamnagar();
        calls.junagadh();
        calls.gandhidham();
        calls.valsad();
        calls.surat();
    }

    // ---------------------------------------------------------------- Rajkot

    private void rajkot() {
        // RE_Login: request builder, read as a JSONObject, then by Gson into the user list ("Table")
        on("service.example", "/WebService1.asmx/userLogin", r -> {
            Map<String, String> user = login("rajkot", r.param("Username"), r.param("Password"), null,
                    r.param("DeviceID"));
            return user == null ? message("Invalid UserName and Password !") : table(loginRow(user));
        });
        // app.list.ServiceFactory (Retrofit, read as Gson maps)
        String host = "city-patrol.example";
        String base = "/Patrol_WebService1.asmx/";
        on(host, base + "UserLogout", r -> logout(r.param("UID")));
        on(host, base + "getBannerNew", r -> {
            Map<String, String> user = user(r.param("UID"));
            if (user == null || !"rajkot".equals(user.get("district"))) {
                return message("No Data Found");
            }
            Map<String, String> banner = banner("rajkot");
            Map<String, String> duty = assignment(user.get("UID"));
            Map<String, String> time = dutyTime(user.get("UID"));
            Map<String, String> route = todaysRoute(user.get("UID"));
            Map<String, String> row = new LinkedHashMap<>();
            row.put("Photo", text(banner.get("Photo")));
            row.put("ApplicationVersion", text(banner.get("ApplicationVersion")));
            row.put("CurrentDutyDetail", duty == null ? "null" : String.join("-", duty.get("UserDutyTypeDetailID"),
                    user.get("UID"), duty.get("DutyType"), duty.get("UserType"), firstStation(user.get("UID")),
                    duty.get("DutyChangeStatus")));
            row.put("SetRouteDetail", route == null ? "null" : routeDetail(route));
            row.put("Time", times("rajkot"));
            row.put("DutyTye", duty == null ? "null" : duty.get("DutyType"));
            row.put("DutyStatus", time == null ? "null" : time.get("DutyStatus"));
            row.put("UserDutyTimeDetailID", time == null ? "null"
                    : time.get("UserDutyTimeDetailID") + " - " + time.get("DutyStatus"));
            row.put("RID", route == null || route.get("RID").isEmpty() ? "null" : route.get("RID"));
            row.put("PoliceStationDetail", duty == null ? "null" : stationDetail(duty, user.get("UID")));
            return table(row);
        });
        on(host, base + "getUserPoliceStationDetail", r -> stations(r.param("UID"), "No Data Found"));
        on(host, base + "GetSuperUserPoliceStation", r -> stations(r.param("UID"), "Data Not Found"));
        on(host, base + "getUserRouteDetail", r -> userRoutes(r.param("UID"), r.param("PSID"), "No Data Found"));
        on(host, base + "Get_Route_Master_Data_2", r -> routes(r.param("PSID"), r.param("Type"), "Data Not Found"));
        on(host, base + "setRouteNew", r -> setRouteNew(r));
        on(host, base + "Set_RouteSuper", r -> setRouteSuper(r.param("URID"), r.param("RID"), r.param("Date")));
    }

    // ---------------------------------------------------------------- Jamnagar

    /** Jam_Login's user types and the id column each is answered under. */
    private static final String[][] JAMNAGAR_ID_COLUMNS = {
        {"SP", "ValsadSPID"}, {"DYSP", "ValsadDYSPID"}, {"Other", "ValsadDYSPID"}, {"PI", "ValsadPIID"},
        {"PSI", "ValsadPSIID"}, {"ASI", "ValsadPSIID"}, {"CONSTABLE", "ValsadConstableID"},
        {"LR", "ValsadConstableID"}, {"HOMEGUARD", "ValsadHomeGuardID"}};

    private void jamnagar() {
        // app.patrol.ApiServiceFactory (Retrofit, read as Gson maps)
        String host = "patrol-service.example";
        String base = "/Patrol_WebService.asmx/";
        on(host, base + "Login_USER", r -> {
            String type = text(r.param("Type"));
            Map<String, String> user = login("jamnagar", r.param("Username"), r.param("Password"), type, null);
            if (user == null) {
                return message("Invalid UserName and Password !");
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (String[] idColumn : JAMNAGAR_ID_COLUMNS) {
                if (idColumn[0].equals(user.get("Type"))) {
                    row.put(idColumn[1], user.get("UID"));
                }
            }
            row.put("UUSERNAME", user.get("UserName"));
            row.put("UROLE", user.get("Role"));
            row.put("OFFICERNAMES", user.get("OfficerName"));
            List<Map<String, String>> stations = userStations(user.get("UID"));
            row.put("PSID", stations.isEmpty() ? "null" : stations.get(0).get("PSID"));
            row.put("PSNAME", stations.isEmpty() ? "null" : stations.get(0).get("PoliceStationName"));
            return table(row);
        });
        on(host, base + "UserLogout", r -> logout(r.param("UserID")));
        on(host, base + "GET_POLICESTATION_MASTER_DATA", r -> {
            String area = text(r.param("Type"));
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> station : store.find("shared.policestations", "district", "jamnagar")) {
                if (area.equals("null") || area.equals(station.get("Area"))) {
                    rows.add(row("PSID", station.get("PSID"), "PSNAME", station.get("PoliceStationName")));
                }
            }
            return table(rows);
        });
        on(host, base + "GET_POLICESTATION_CONSTABLE_DATA", r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> link : store.find("shared.userstations", "PSID", r.param("PSID"))) {
                Map<String, String> user = user(link.get("UID"));
                if (user != null && "CONSTABLE".equals(user.get("Type"))) {
                    rows.add(row("ValsadConstableID", user.get("UID"), "OFFICERNAMES", user.get("OfficerName")));
                }
            }
            return table(rows);
        });
        on(host, base + "GET_HOMEGUARD_ASSIGN", r -> {
            Map<String, String> assigned = homeGuardToday(r.param("ValsadHomeGuardID"));
            if (assigned == null) {
                return message("No Data Found");
            }
            Map<String, String> station = store.find("shared.policestations", "PSID", assigned.get("PSID")).get(0);
            Map<String, String> constable = user(assigned.get("ValsadConstableID"));
            return table(row("PSID", station.get("PSID"), "PSNAME", station.get("PoliceStationName"),
                    "ConstableOfficerName", constable.get("OfficerName")));
        });
        on(host, base + "SET_HOMEGUARD_ASSIGN", r -> {
            String guard = r.param("ValsadHomeGuardID");
            String constable = r.param("ValsadConstableID");
            String psid = r.param("PSID");
            if (user(guard) == null || user(constable) == null
                    || store.find("shared.policestations", "PSID", psid).isEmpty()) {
                return message("Data Not Found");
            }
            Map<String, String> assigned = homeGuardToday(guard);
            if (assigned != null) {
                return assigned.get("ValsadConstableID").equals(constable) && assigned.get("PSID").equals(psid)
                        ? message("SuccessFully Inserted") : message("You Cannot Change Constable Today");
            }
            store.insert("shared.homeguards", row("ValsadHomeGuardID", guard, "ValsadConstableID", constable,
                    "PSID", psid, "Date", today()));
            return message("SuccessFully Inserted");
        });
        // SP and DYSP (and "Other") set the police station of the day's duty
        for (String method : new String[] {"SET_ROUTE_SPSUPER", "SET_ROUTE_DYSPSUPER"}) {
            on(host, base + method, r -> {
                Map<String, String> user = user(r.param("stURID"));
                String psid = r.param("stPSID");
                if (user == null || store.find("shared.policestations", "PSID", psid).isEmpty()) {
                    return message("Data Not Found");
                }
                Map<String, String> setting = new LinkedHashMap<>();
                setting.put("UserRouteID", String.valueOf(store.rows("shared.routesettings").size() + 1));
                setting.put("UID", user.get("UID"));
                setting.put("RID", "");
                setting.put("PSID", psid);
                setting.put("DutyType", "");
                setting.put("Date", plain(r.param("stENTERDATE")));
                store.insert("shared.routesettings", setting);
                return message("SuccessFully Inserted");
            });
        }
    }

    private Map<String, String> homeGuardToday(String guard) {
        for (Map<String, String> assigned : store.find("shared.homeguards", "ValsadHomeGuardID", guard)) {
            if (today().equals(assigned.get("Date"))) {
                return assigned;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- Junagadh

    private void junagadh() {
        // app.main.ApiServiceFactory (Retrofit, read as Gson maps)
        String host = "patrol-portal.example";
        String base = "/WebService.asmx/";
        on(host, base + "Get_UserType", r -> userTypes("junagadh"));
        on(host, base + "Login_User2", r -> loginUser2("junagadh", r));
        on(host, base + "UserLogout", r -> logout(r.param("UID")));
        on(host, base + "Get_Banner_2", r -> banner2("junagadh", false));
        on(host, base + "GetUserPoliceStation", r -> stations(r.param("UID"), "Data Not Found"));
        on(host, base + "GetSuperUserPoliceStation", r -> stations(r.param("UID"), "Data Not Found"));
        on(host, base + "Get_Route_Master_Data", r -> routes(r.param("PSID"), null, "Data Not Found"));
        on(host, base + "Set_Route", r -> setRouteSuper(r.param("URID"), r.param("RID"), r.param("Date")));
        on(host, base + "Set_RouteSuper", r -> setRouteSuper(r.param("URID"), r.param("RID"), r.param("Date")));
    }

    // ---------------------------------------------------------------- Gandhidham

    private void gandhidham() {
        // app.report.ApiServiceFactory (Retrofit, read as Gson maps)
        String host = "patrol.example";
        String base = "/Patrol_WebService.asmx/";
        on(host, base + "Get_UserType", r -> userTypes("gandhidham"));
        on(host, base + "Login_User2", r -> loginUser2("gandhidham", r));
        on(host, base + "UserLogout", r -> logout(r.param("UID")));
        on(host, base + "Get_Banner_2", r -> banner2("gandhidham", true));
        on(host, base + "GetUserPoliceStation", r -> stations(r.param("UID"), "Data Not Found"));
        on(host, base + "GetSuperUserPoliceStation", r -> stations(r.param("UID"), "Data Not Found"));
        on(host, base + "Get_Route_Master_Data_2", r -> routes(r.param("PSID"), r.param("Type"), "Data Not Found"));
        on(host, base + "Set_Route", r -> setRouteSuper(r.param("URID"), r.param("RID"), r.param("Date")));
        on(host, base + "Set_RouteSuper", r -> setRouteSuper(r.param("URID"), r.param("RID"), r.param("Date")));
    }

    // ---------------------------------------------------------------- Valsad

    private void valsad() {
        // VE_Login: request builder, read as a JSONObject, then by Gson into UserLoginTableResponse ("Table")
        on("patrol.example", "/Patrol_WebService.asmx/userLogin", r -> {
            Map<String, String> user = login("valsad", r.param("Username"), r.param("Password"), null,
                    r.param("DeviceID"));
            return user == null ? message("Invalid UserName and Password !") : table(loginRow(user));
        });
        // VE_SetRoute (request builders; Surat's SE_SetRoute calls the same two)
        routeCallsNew();
        // app.dradevex.ServiceFactory (Retrofit, read as Gson maps)
        String host = "patrol-service.example";
        String base = "/PatrolWebService.asmx/";
        on(host, base + "UserLogout", r -> logout(r.param("UID")));
        on(host, base + "getBannerNew3", r -> banner3("valsad", r.param("UID"), false));
        on(host, base + "GetSuperUserPoliceStation", r -> stations(r.param("UID"), "Data Not Found"));
        on(host, base + "Get_Route_Master_Data_2", r -> routes(r.param("PSID"), r.param("Type"), "Data Not Found"));
        on(host, base + "Set_RouteSuper", r -> setRouteSuper(r.param("URID"), r.param("RID"), r.param("Date")));
    }

    // ---------------------------------------------------------------- Surat

    private void surat() {
        // SE_Login: request builder, read as a JSONObject, then by Gson into the user list ("Table")
        on("patrol-service.example", "/WebService.asmx/userLogin", r -> {
            Map<String, String> user = login("surat", r.param("Username"), r.param("Password"), null,
                    r.param("DeviceID"));
            return user == null ? message("Invalid UserName and Password !") : table(loginRow(user));
        });
        // SE_Dashboard: request builder (JSONObject reader)
        on("patrol.example", "/PatrolV9_WebService.asmx/UserLogout", r -> logout(r.param("UID")));
        // SE_SetRoute's getUserRouteDetailNew and setRouteNew: registered with Valsad's twin (routeCallsNew)
        // app.ui.ApiServiceFactory (Retrofit, read as Gson maps)
        String host = "cityportal.example";
        String base = "/CityPortalV9_WebService.asmx/";
        on(host, base + "getBannerNew3", r -> banner3("surat", r.param("UID"), true));
        on(host, base + "GetSuperUserPoliceStation", r -> stations(r.param("UID"), "Data Not Found"));
        on(host, base + "Get_Route_Master_Data_2", r -> routes(r.param("PSID"), r.param("Type"), "Data Not Found"));
        on(host, base + "Set_RouteSuper", r -> setRouteSuper(r.param("URID"), r.param("RID"), r.param("Date")));
    }

    /** getUserRouteDetailNew (UID, PSID) and setRouteNew of the request builders on patrol.example. */
    private void routeCallsNew() {
        on("patrol.example", "/WebService.asmx/getUserRouteDetailNew",
                r -> userRoutes(r.param("UID"), r.param("PSID"), "No Data Found"));
        on("patrol.example", "/WebService.asmx/setRouteNew", r -> setRouteNew(r));
    }

    /**
     * getBannerNew3 (UID): the banner, the district's settings and the user's duty state. Duty detail
     * "UserDutyTypeDetailID~UID~PSID~CraneNo~VehicleType~DutyType~DutyChangeStatus", stations
     * "UserDutyTypeDetailID-UID-PSID-PoliceStationName" joined by "~", task stations "PSID@name"
     * joined by "~".
     */
    private String banner3(String district, String uid, boolean surat) {
        Map<String, String> user = user(uid);
        if (user == null || !district.equals(user.get("district"))) {
            return message("No Data Found");
        }
        Map<String, String> banner = banner(district);
        Map<String, String> duty = assignment(uid);
        Map<String, String> time = dutyTime(uid);
        Map<String, String> route = todaysRoute(uid);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("Photo", text(banner.get("Photo")));
        row.put("Time", times(district));
        row.put("VehicleType", text(banner.get("VehicleType")));
        row.put("CurrentDutyDetail", duty == null ? "null" : String.join("~", duty.get("UserDutyTypeDetailID"), uid,
                firstStation(uid), duty.get("CraneNo"), duty.get("VehicleType"), duty.get("DutyType"),
                duty.get("DutyChangeStatus")));
        row.put("SetRouteDetail", route == null ? "null" : routeDetail(route));
        row.put("UserDutyTimeDetailID", time == null ? "null"
                : time.get("UserDutyTimeDetailID") + " - " + time.get("DutyStatus"));
        List<String> stations = new ArrayList<>();
        List<String> taskStations = new ArrayList<>();
        for (Map<String, String> station : userStations(uid)) {
            stations.add((duty == null ? "0" : duty.get("UserDutyTypeDetailID")) + "-" + uid + "-"
                    + station.get("PSID") + "-" + station.get("PoliceStationName"));
            taskStations.add(station.get("PSID") + "@" + station.get("PoliceStationName"));
        }
        row.put("PoliceStationDetail", duty == null || stations.isEmpty() ? "null" : String.join("~", stations));
        if (surat) {
            row.put("IsTrackingEnableStatus", text(banner.get("IsTrackingEnableStatus")));
            row.put("CriminalType", text(banner.get("CriminalType")));
            row.put("OtherType", text(banner.get("OtherType")));
        }
        row.put("ApplicationVersion", text(banner.get("ApplicationVersion")));
        row.put("TaskPS", taskStations.isEmpty() ? "null" : String.join("~", taskStations));
        row.put("CapturePhoto", text(banner.get("CapturePhoto")));
        row.put("TaskStatus", text(banner.get("TaskStatus")));
        return table(row);
    }

    /** Get_UserType: the district's user types, Table[UserTypeID, Type]. */
    private String userTypes(String district) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> type : store.find("shared.usertypes", "district", district)) {
            rows.add(row("UserTypeID", type.get("UserTypeID"), "Type", type.get("Type")));
        }
        return rows.isEmpty() ? message("Data Not Found") : table(rows);
    }

    /** Login_User2 (Username, Password, DeviceID, Type: the user type picked). */
    private String loginUser2(String district, Request r) {
        Map<String, String> user = login(district, r.param("Username"), r.param("Password"), text(r.param("Type")),
                r.param("DeviceID"));
        if (user == null) {
            return message("Invalid UserName and Password !");
        }
        return table(row("UID", user.get("UID"), "UserName", user.get("UserName"), "Type", user.get("Type"),
                "Role", user.get("Role"), "OfficerName", user.get("OfficerName")));
    }

    /** Get_Banner_2: the district's banner row (Photo, LiveScroll, and the time slots when asked). */
    private String banner2(String district, boolean withTime) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> banner : store.find("shared.banners", "district", district)) {
            Map<String, String> row = row("Photo", text(banner.get("Photo")), "LiveScroll",
                    text(banner.get("LiveScroll")));
            if (withTime) {
                row.put("Time", times(district));
            }
            rows.add(row);
        }
        return rows.isEmpty() ? message("No Data Found") : table(rows);
    }

    // ---------------------------------------------------------------- the work the districts share

    /** The user of the district with this name and password (and type, when given); records the login. */
    private Map<String, String> login(String district, String username, String password, String type,
                                      String deviceId) {
        for (Map<String, String> user : store.find("shared.users", "UserName", username)) {
            if (district.equals(user.get("district")) && user.get("Password").equals(password)
                    && (type == null || type.equalsIgnoreCase(user.get("Type")))) {
                user.put("LoginStatus", "1");
                if (deviceId != null) {
                    user.put("DeviceID", deviceId);
                }
                return user;
            }
        }
        return null;
    }

    private static Map<String, String> loginRow(Map<String, String> user) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String column : new String[] {"UID", "UserName", "OfficerName", "Type", "UserType", "Role",
                "MobileNo", "UserUniqueFaceID", "DeviceID", "LoginStatus"}) {
            row.put(column, text(user.get(column)));
        }
        row.put("OfficerNames", text(user.get("OfficerName")));
        return row;
    }

    private String logout(String uid) {
        Map<String, String> user = user(uid);
        if (user == null) {
            return message("No Data Found");
        }
        user.put("LoginStatus", "0");
        return message("User Logout");
    }

    /** The user's police stations (of a super user: those he oversees), as Table[PSID, PoliceStationName]. */
    private String stations(String uid, String noData) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> station : userStations(uid)) {
            rows.add(row("PSID", station.get("PSID"), "PoliceStationName", station.get("PoliceStationName")));
        }
        return rows.isEmpty() ? message(noData) : table(rows);
    }

    private List<Map<String, String>> userStations(String uid) {
        List<Map<String, String>> stations = new ArrayList<>();
        for (Map<String, String> link : store.find("shared.userstations", "UID", uid)) {
            stations.addAll(store.find("shared.policestations", "PSID", link.get("PSID")));
        }
        return stations;
    }

    private String firstStation(String uid) {
        List<Map<String, String>> stations = userStations(uid);
        return stations.isEmpty() ? "0" : stations.get(0).get("PSID");
    }

    /** The routes of the station for the transport type, as Table[RID, Route]. */
    private String routes(String psid, String type, String noData) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> route : store.find("shared.routes", "PSID", psid)) {
            if (type == null || type.equals(route.get("Type"))) {
                rows.add(row("RID", route.get("RID"), "Route", route.get("Route")));
            }
        }
        return rows.isEmpty() ? message(noData) : table(rows);
    }

    /** The routes given to the user in the station, as Table[RID, Route]. */
    private String userRoutes(String uid, String psid, String noData) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> link : store.find("shared.userroutes", "UID", uid)) {
            for (Map<String, String> route : store.find("shared.routes", "RID", link.get("RID"))) {
                if (route.get("PSID").equals(psid)) {
                    rows.add(row("RID", route.get("RID"), "Route", route.get("Route")));
                }
            }
        }
        return rows.isEmpty() ? message(noData) : table(rows);
    }

    /**
     * A normal user's route for the duty (setRouteNew: URID, RID, PSID, DutyType, UserDutyTypeDetailID,
     * the last sent only after a duty change, which it acknowledges): today's first setting is inserted,
     * a later one updates it.
     */
    private String setRouteNew(Request r) {
        Map<String, String> user = user(r.param("URID"));
        if (user == null) {
            return message("No Data Found");
        }
        String detailId = r.param("UserDutyTypeDetailID");
        if (detailId != null && !detailId.isEmpty()) {
            Map<String, String> changed = new HashMap<>();
            changed.put("DutyChangeStatus", "Not Changed");
            store.update("shared.dutyassignments", "UserDutyTypeDetailID", detailId, changed);
        }
        boolean updated = saveRoute(user.get("UID"), plain(r.param("RID")), plain(r.param("PSID")),
                plain(r.param("DutyType")), today());
        return message(updated ? "SuccessFully Updated" : "Successfully Inserted");
    }

    /** A super user's route for the date (Set_RouteSuper: URID, RID, Date). */
    private String setRouteSuper(String uid, String rid, String date) {
        Map<String, String> user = user(uid);
        List<Map<String, String>> routes = store.find("shared.routes", "RID", rid);
        if (user == null || routes.isEmpty()) {
            return message("Data Not Found");
        }
        boolean updated = saveRoute(user.get("UID"), rid, routes.get(0).get("PSID"), "", plain(date));
        return message(updated ? "SuccessFully Updated" : "SuccessFully Inserted");
    }

    /** Stores the user's route for the date; true when one was there already (updated). */
    private boolean saveRoute(String uid, String rid, String psid, String dutyType, String date) {
        for (Map<String, String> setting : store.find("shared.routesettings", "UID", uid)) {
            if (date.equals(setting.get("Date"))) {
                setting.put("RID", rid);
                setting.put("PSID", psid);
                setting.put("DutyType", dutyType);
                return true;
            }
        }
        Map<String, String> setting = new LinkedHashMap<>();
        setting.put("UserRouteID", String.valueOf(store.rows("shared.routesettings").size() + 1));
        setting.put("UID", uid);
        setting.put("RID", rid);
        setting.put("PSID", psid);
        setting.put("DutyType", dutyType);
        setting.put("Date", date);
        store.insert("shared.routesettings", setting);
        return false;
    }

    private Map<String, String> todaysRoute(String uid) {
        for (Map<String, String> setting : store.find("shared.routesettings", "UID", uid)) {
            if (today().equals(setting.get("Date"))) {
                return setting;
            }
        }
        return null;
    }

    /** "UserRouteID-RID-PSID", RID 0 when the duty has no route. */
    private static String routeDetail(Map<String, String> route) {
        return route.get("UserRouteID") + "-" + (route.get("RID").isEmpty() ? "0" : route.get("RID")) + "-"
                + route.get("PSID");
    }

    /** The duty's stations: records "UserDutyTypeDetailID@UID@PSID@PoliceStationName" joined by "~". */
    private String stationDetail(Map<String, String> duty, String uid) {
        List<String> records = new ArrayList<>();
        for (Map<String, String> station : userStations(uid)) {
            records.add(duty.get("UserDutyTypeDetailID") + "@" + uid + "@" + station.get("PSID") + "@"
                    + station.get("PoliceStationName"));
        }
        return records.isEmpty() ? "null" : String.join("~", records);
    }

    /** The district's time slots, "TimeID~Time" joined by "@". */
    private String times(String district) {
        List<String> slots = new ArrayList<>();
        for (Map<String, String> slot : store.find("shared.timeslots", "district", district)) {
            slots.add(slot.get("TimeID") + "~" + slot.get("Time"));
        }
        return slots.isEmpty() ? "null" : String.join("@", slots);
    }

    private Map<String, String> banner(String district) {
        List<Map<String, String>> banners = store.find("shared.banners", "district", district);
        return banners.isEmpty() ? new HashMap<String, String>() : banners.get(0);
    }

    private Map<String, String> assignment(String uid) {
        List<Map<String, String>> duties = store.find("shared.dutyassignments", "UID", uid);
        return duties.isEmpty() ? null : duties.get(duties.size() - 1);
    }

    /** The user's latest duty time (started or stopped). */
    private Map<String, String> dutyTime(String uid) {
        List<Map<String, String>> times = store.find("shared.dutytimes", "UID", uid);
        return times.isEmpty() ? null : times.get(times.size() - 1);
    }

    private Map<String, String> user(String uid) {
        List<Map<String, String>> users = store.find("shared.users", "UID", uid);
        return users.isEmpty() ? null : users.get(0);
    }

    // ---------------------------------------------------------------- replies and routing

    private static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    private static String plain(String value) {
        return value == null ? "" : value;
    }

    /** The value, or the text "null" that the code tests for when there is none. */
    private static String text(String value) {
        return value == null || value.isEmpty() ? "null" : value;
    }

    /** {"ResponseMessage":"<text>"}: read as {ResponseMessage=<text>} through Gson. */
    static String message(String text) {
        return GSON.toJson(row("ResponseMessage", text));
    }

    static String table(Map<String, String> row) {
        List<Map<String, String>> rows = new ArrayList<>();
        rows.add(row);
        return table(rows);
    }

    /** {"Table":[{...}, ...]}, the form of every .asmx reply with rows. */
    static String table(List<Map<String, String>> rows) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Table", rows);
        return GSON.toJson(reply);
    }

    static Map<String, String> row(String... columnsAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        return row;
    }

    /**
     * Registers the call at host + full path; calls of one host and method name on several paths
     * (e.g. UserLogout of two services on one host) are told apart by the path.
     */
    private void on(String host, String path, Handler handler) {
        String method = path.substring(path.lastIndexOf('/') + 1);
        String key = host + " " + method;
        Map<String, Handler> paths = byPath.get(key);
        if (paths == null) {
            Map<String, Handler> byFullPath = new HashMap<>();
            byPath.put(key, byFullPath);
            paths = byFullPath;
            server.on(host, method, request -> {
                Handler found = byFullPath.get(request.path());
                return found == null ? null : found.handle(request);
            });
        }
        paths.put(path, handler);
    }
}
