/*
 * Fakes the Valsad module's web calls. register binds one lambda per host and method name, and
 * on() also binds it under extra folder paths. Each handler reads request parameters through v(),
 * which turns a missing parameter into an empty string. Handlers then read or change the shared
 * Store's tables, whose names start with "valsad.". They reply with Gson JSON of the rows under
 * "Table", or with a {"ResponseMessage": ...} text when nothing matches. Patrol state is carried
 * between calls by duty ids: dutyTime opens a duty on one call and closes it on the next. scan
 * records points under that duty's id, and getUserLocationDetailNew lists the route's points that
 * have no scan for it yet.
 */
package server;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The replacement server's calls of the Valsad module (stubs/server/data.json, section "valsad").
 * Every .asmx method answers {"Table":[rows]} or {"ResponseMessage":"..."} as the screens expect,
 * computed from the store and what the app sent.
 */
final class ValsadCalls {

    static final String PS = "patrol-service.example";

    private ValsadCalls() {
    }

    static String message(String text) {
        return "{\"ResponseMessage\":\"" + text + "\"}";
    }

    /** The rows as a Table, each with its non-empty columns only (Gson reads ids as numbers). */
    static String table(List<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, String> copy = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : row.entrySet()) {
                copy.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            out.add(copy);
        }
        return new Gson().toJson(Collections.singletonMap("Table", out));
    }

    static String tableOr(List<Map<String, String>> rows, String none) {
        return rows.isEmpty() ? message(none) : table(rows);
    }

    static String v(Request r, String name) {
        String value = r.param(name);
        return value == null ? "" : value;
    }

    static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    static Map<String, String> row(String... pairs) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put(pairs[i], pairs[i + 1]);
        }
        return m;
    }

    static Map<String, String> first(List<Map<String, String>> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The next id of a table's id column. */
    static String nextId(Store store, String table, String column) {
        long max = 0;
        for (Map<String, String> r : store.rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(r.get(column)));
            } catch (NumberFormatException e) {
                // rows without a numeric id do not count
            }
        }
        return String.valueOf(max + 1);
    }

    /** Copies of attendance rows, their Date (kept as the request's dd-MM-yyyy) in the lists' yyyy-MM-ddTHH:mm:ss. */
    static List<Map<String, String>> stamped(List<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) {
            Map<String, String> copy = new LinkedHashMap<>(r);
            copy.put("Date", RajkotCalls.restamp(r.get("Date")));
            out.add(copy);
        }
        return out;
    }

    static List<Map<String, String>> where(List<Map<String, String>> rows, String... columnValues) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) {
            boolean ok = true;
            for (int i = 0; i < columnValues.length; i += 2) {
                if (!columnValues[i + 1].equals(r.get(columnValues[i]))) {
                    ok = false;
                }
            }
            if (ok) {
                out.add(r);
            }
        }
        return out;
    }

    /** The user's open duty (Status Start), or null. */
    static Map<String, String> openDuty(Store store, String uid) {
        return first(where(store.rows("valsad.duties"), "UID", uid, "Status", "Start"));
    }

    /**
     * Registers the call on the host and under each of Valsad's folders there: another module answers
     * the same name on that host, and the folder keeps Valsad's own paths for these handlers.
     */
    static void on(ReplacementServer server, String host, String method, Handler handler, String... folders) {
        server.on(host, method, handler);
        for (String folder : folders) {
            server.on(host + folder, method, handler);
        }
    }

    static void register(ReplacementServer server) {
        final Store store = server.store();

        server.on("patrol.example", "userLogin", r -> {
            Map<String, String> user = first(where(store.rows("valsad.users"), "UserName", v(r, "Username")));
            if (user == null || !user.get("Password").equals(v(r, "Password"))) {
                return message("Invalid UserName and Password !");
            }
            return table(Collections.singletonList(row("UID", user.get("UID"), "UserName", user.get("UserName"),
                    "Type", user.get("Type"), "UserType", user.get("UserType"), "Role", user.get("Role"),
                    "OfficerNames", user.get("OfficerNames"), "UserUniqueFaceID", user.get("UserUniqueFaceID"))));
        });
        server.on(PS, "Get_UserType", r -> tableOr(store.rows("valsad.userTypes"), "Data Not Found"));
        server.on(PS, "UserLogout", r -> store.find("valsad.users", "UID", v(r, "UID")).isEmpty()
                ? message("No Data Found") : message("User Logout"));
        server.on(PS, "getBannerNew3", r -> banner(store, v(r, "UID")));

        Handler dutyTime = r -> dutyTime(store, r);
        server.on("patrolportal.example", "setUserDutyTimeNew_2", dutyTime);
        on(server, "patrol-api.example", "setUserDutyTimeNew_2", dutyTime, "/Service.asmx");
        server.on(PS, "setUserDutyTimeNew", dutyTime);

        server.on("patrol.example", "getUserRouteDetailNew", r ->
                tableOr(where(store.rows("valsad.routes"), "PSID", v(r, "PSID")), "No Data Found"));
        server.on("patrol.example", "setRouteNew", r -> setRoute(store, v(r, "URID"), v(r, "RID"), v(r, "PSID"),
                "Successfully Inserted", "SuccessFully Updated"));
        server.on(PS, "GetSuperUserPoliceStation", r -> {
            Map<String, String> user = first(store.find("valsad.users", "UID", v(r, "UID")));
            if (user == null || !"SUPERUSER".equals(user.get("Type"))) {
                return message("Data Not Found");
            }
            return tableOr(where(store.rows("valsad.stations")), "Data Not Found");
        });
        server.on(PS, "Get_Route_Master_Data_2", r ->
                tableOr(where(store.rows("valsad.routes"), "PSID", v(r, "PSID"), "Type", v(r, "Type")), "Data Not Found"));
        server.on(PS, "Set_RouteSuper", r -> {
            Map<String, String> route = first(store.find("valsad.routes", "RID", v(r, "RID")));
            return setRoute(store, v(r, "URID"), v(r, "RID"), route == null ? "" : route.get("PSID"),
                    "SuccessFully Inserted", "SuccessFully Updated");
        });

        server.on(PS, "getUserLocationDetailNew", r -> {
            List<Map<String, String>> left = new ArrayList<>();
            for (Map<String, String> point : where(store.rows("valsad.locations"), "RID", v(r, "RID"))) {
                if (where(store.rows("valsad.scans"), "LocationID", point.get("LocationID"),
                        "UserDutyTimeDetailID", v(r, "UserDutyTimeDetailID")).isEmpty()) {
                    left.add(point);
                }
            }
            return tableOr(left, "No Data Found");
        });
        Handler scan = r -> scan(store, r);
        on(server, "patrol-api.example", "setScanQRCodeNew_2", scan, "/Service.asmx");
        on(server, PS, "setScanQRCodeNew_2", scan, "/WebService.asmx", "/PatrolWebService.asmx");

        server.on(PS, "getUserSocietyDetail", r ->
                tableOr(where(store.rows("valsad.societies"), "RID", v(r, "RID")), "No Data Found"));
        server.on(PS, "Get_Current_Societies_Super_New", r ->
                tableOr(where(store.rows("valsad.societies"), "RID", v(r, "RID")), "Data Not Found"));
        Handler societyScan = r -> {
            if (store.find("valsad.societies", "SID", v(r, "SID")).isEmpty()) {
                return message("Data Not Found");
            }
            if (!where(store.rows("valsad.societyScans"), "URID", v(r, "URID"), "SID", v(r, "SID"),
                    "TimeID", v(r, "TimeID"), "Date", v(r, "Date")).isEmpty()) {
                return message("Record Already Inserted");
            }
            store.insert("valsad.societyScans", row("URID", v(r, "URID"), "SID", v(r, "SID"), "SCQRCode", v(r, "SCQRCode"),
                    "TimeID", v(r, "TimeID"), "Date", v(r, "Date"), "Time", v(r, "Time"), "FileName", v(r, "FileName")));
            return message("SuccessFully Inserted");
        };
        server.on(PS, "Set_Scan_QRCode_New", societyScan);
        server.on(PS, "Set_Scan_QRCodefor_SuperUser_New", societyScan);

        server.on("dradevex.in", "getCrimeVitalLocation", r ->
                tableOr(where(store.rows("valsad.vitalLocations"), "Type", v(r, "Type"), "PSID", v(r, "PSID")), "No Data Found"));
        server.on(PS, "setCrimeVitalLocationAttendance", r -> {
            if (store.find("valsad.vitalLocations", "CrimeVitalLocationID", v(r, "CrimeVitalLocationID")).isEmpty()) {
                return message("No Data Found");
            }
            store.insert("valsad.vitalAttendance", row("CrimeVitalLocationID", v(r, "CrimeVitalLocationID"), "UID", v(r, "UID"),
                    "Remarks", v(r, "Remarks"), "Latitude", v(r, "Latitude"), "Longitude", v(r, "Longitude"), "EntryDate", now()));
            return message("Successfully Inserted");
        });

        server.on(PS, "getCrimeDetail", r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> c : store.find("valsad.crimes", "UID", v(r, "UID"))) {
                boolean open = "Pending".equals(c.get("FinalStatus"));
                boolean fresh = "Pending".equals(c.get("Status"));
                if (open && (v(r, "FinalStatus").isEmpty() ? fresh : !fresh)) {
                    rows.add(c);
                }
            }
            return tableOr(rows, "No Data Found");
        });
        server.on(PS, "setAcceptCrimeDetail", r -> crimeUpdate(store, v(r, "CrimeDetailID"), "Status", "Accept", "AcceptTime"));
        server.on(PS, "setReachedCrimeDetail", r -> crimeUpdate(store, v(r, "CrimeDetailID"), "Status", "Reached", "ReachedTime"));
        server.on("patrolservice.example", "setSolvedCrimeDetail", r -> {
            if (store.find("valsad.crimes", "CrimeDetailID", v(r, "CrimeDetailID")).isEmpty()) {
                return message("No Data Found");
            }
            store.update("valsad.crimes", "CrimeDetailID", v(r, "CrimeDetailID"), row("Status", v(r, "Status"),
                    "FinalStatus", "Solved", "SolvedDescription", v(r, "SolvedDescription"), "SolvedTime", now()));
            return message("Successfully Updated");
        });

        server.on(PS, "Get_Hotel", r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            String search = v(r, "SearchParam").toLowerCase(Locale.ROOT);
            for (Map<String, String> h : store.find("valsad.hotels", "PoliceStationID", v(r, "PoliceStationID"))) {
                if (h.get("HotelName").toLowerCase(Locale.ROOT).contains(search)) {
                    rows.add(h);
                }
            }
            return tableOr(rows, "No Data Found");
        });
        on(server, PS, "Set_Hotel_Attendance", r -> {
            if (store.find("valsad.hotels", "HotelID", v(r, "HotelID")).isEmpty()) {
                return message("No Data Found");
            }
            store.insert("valsad.hotelReports", row("HotelID", v(r, "HotelID"), "UserID", v(r, "UserID"), "SuperUserID", v(r, "SuperUserID"),
                    "Description", v(r, "Description"), "Photo", v(r, "Photo"), "EntryDate", now()));
            return message("SuccessFully Inserted");
        }, "/PatrolService.asmx", "/PatrolWebService.asmx");

        server.on("police-portal.example", "Get_MCR2", r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            String search = v(r, "SearchParam").toLowerCase(Locale.ROOT);
            for (Map<String, String> p : where(store.rows("valsad.persons"), "PSID", v(r, "PSID"), "MCRType", v(r, "MCRType"))) {
                if (p.get("Name").toLowerCase(Locale.ROOT).contains(search)) {
                    rows.add(p);
                }
            }
            return tableOr(rows, "No Data Found");
        });
        Handler personReport = r -> {
            Map<String, String> person = first(store.find("valsad.persons", "MCRID", v(r, "MCRID")));
            if (person == null) {
                return message("No Data Found");
            }
            String user = v(r, "UserID").isEmpty() ? v(r, "SuperUserID") : v(r, "UserID");
            store.insert("valsad.personChecks", row("MCRDetailID", nextId(store, "valsad.personChecks", "MCRDetailID"),
                    "MCRID", person.get("MCRID"), "UserID", user, "Type", person.get("MCRType"), "Name", person.get("Name"),
                    "Address", v(r, "Address"), "Description", v(r, "Description"), "Date", today(), "EntryDate", now()));
            return message("Successfully Inserted");
        };
        server.on("patrol.example", "Set_MCR_Detail", personReport);
        server.on(PS, "Set_MCR_Detail", personReport);
        on(server, PS, "getMCRDetail", r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> c : where(store.rows("valsad.personChecks"), "UserID", v(r, "UserID"), "Type", v(r, "Type"))) {
                if (inRange(c.get("Date"), v(r, "StartDate"), v(r, "EndDate"))) {
                    rows.add(c);
                }
            }
            return tableOr(rows, "No Data Found");
        }, "/WebService.asmx", "/PatrolWebService.asmx");

        server.on(PS, "Set_VehicleCheck", r -> {
            store.insert("valsad.vehicleChecks", row("VehicleCheckID", nextId(store, "valsad.vehicleChecks", "VehicleCheckID"),
                    "UserID", v(r, "UserID"), "SuperUserID", v(r, "SuperUserID"), "UserType", v(r, "UserType"), "Name", v(r, "Name"),
                    "Gender", v(r, "Gender"), "PhoneNo", v(r, "PhoneNo"), "Photo", v(r, "Photo"), "VehicleNumber", v(r, "VehicleNumber"),
                    "VehicleType", v(r, "VehicleType"), "Description", v(r, "Description"), "Date", today(), "EntryDate", now()));
            return message("Successfully Inserted");
        });
        server.on("patrol-api.example", "Get_VehicleCheck", r -> tableOr(byUser(store.rows("valsad.vehicleChecks"), r), "No Data Found"));
        server.on(PS, "Set_Suspicious", r -> {
            store.insert("valsad.suspicious", row("SuspiciousID", nextId(store, "valsad.suspicious", "SuspiciousID"),
                    "UserID", v(r, "UserID"), "SuperUserID", v(r, "SuperUserID"), "UserType", v(r, "UserType"), "Name", v(r, "Name"),
                    "Gender", v(r, "Gender"), "PhoneNo", v(r, "PhoneNo"), "Photo", v(r, "Photo"), "Description", v(r, "Description"),
                    "Date", today(), "EntryDate", now()));
            return message("Successfully Inserted");
        });
        server.on("patrol-portal.example", "Get_Suspicious", r -> tableOr(byUser(store.rows("valsad.suspicious"), r), "No Data Found"));

        server.on(PS, "setTowingVehicleDetail", r -> {
            store.insert("valsad.towing", row("TowingVehicleDetailID", nextId(store, "valsad.towing", "TowingVehicleDetailID"),
                    "UID", v(r, "UID"), "PSID", v(r, "PSID"), "CraneNo", v(r, "CraneNo"), "VehicleType", v(r, "VehicleType"),
                    "VehicleNo", v(r, "VehicleNo"), "Address", v(r, "Address"), "Latitude", v(r, "Latitude"),
                    "Longitude", v(r, "Longitude"), "Status", "Towed", "Date", today(), "CreatedDate", now()));
            return message("Successfully Inserted");
        });
        server.on("traffic-service.example", "getTowingVehicleDetail", r ->
                tableOr(where(store.rows("valsad.towing"), "CraneNo", v(r, "CraneNo"), "Status", "Towed"), "No Data Found"));
        server.on(PS, "getDropLocation", r -> tableOr(store.find("valsad.dropLocations", "PSID", v(r, "PSID")), "No Data Found"));
        server.on(PS, "setTowingVehicleDropLocation", r -> {
            Map<String, String> drop = first(store.find("valsad.dropLocations", "DropLocationID", v(r, "DropLocationID")));
            if (drop == null || v(r, "strTowingVehicleDetail").isEmpty()) {
                return message("No Data Found");
            }
            for (String id : v(r, "strTowingVehicleDetail").split("~")) {
                store.update("valsad.towing", "TowingVehicleDetailID", id, row("Status", "Dropped", "DropUID", v(r, "DropUID"),
                        "DropLocationID", drop.get("DropLocationID"), "DropLocationName", drop.get("DropLocationName"), "ModifiedDate", now()));
            }
            return message("Successfully Updated");
        });
        server.on("police-portal.example", "getTowingVehicleDetailHistory", r ->
                tableOr(where(store.rows("valsad.towing"), "UID", v(r, "UID"), "Date", v(r, "Date")), "No Data Found"));

        Handler scanData = r -> tableOr(stamped(where(store.rows("valsad.scans"), "UID", v(r, "UID"), "Date", v(r, "Date"))), "No Data Found");
        server.on(PS, "getUserScanData", scanData);
        server.on(PS, "getOfficerAttendance", scanData);
        on(server, PS, "getTaskOfficers", r -> tableOr(store.find("valsad.officers", "PSID", v(r, "PSID")), "No Data Found"),
                "/WebService.asmx", "/PatrolWebService.asmx");
        on(server, PS, "setTaskOfficerCheck", r -> {
            if (store.find("valsad.officers", "UID", v(r, "AssignedUID")).isEmpty()) {
                return message("No Data Found");
            }
            store.insert("valsad.officerChecks", row("UID", v(r, "UID"), "AssignedUID", v(r, "AssignedUID"),
                    "Remarks", v(r, "Remarks"), "Status", v(r, "Status"), "EntryDate", now()));
            return message("Successfully Inserted");
        }, "/PatrolWebService.asmx");
        server.on("patrolling.example", "Set_Daily_Task", r -> {
            if (v(r, "MediaFile").isEmpty() || v(r, "Description").isEmpty()) {
                return message("No Data Found");
            }
            store.insert("valsad.dailyTasks", row("UserID", v(r, "UserID"), "PSID", v(r, "PSID"), "RID", v(r, "RID"),
                    "MediaType", v(r, "MediaType"), "Description", v(r, "Description"), "EntryDate", now()));
            return message("Successfully Inserted");
        });
        server.on(PS, "Get_Tutorial", r -> tableOr(store.rows("valsad.tutorials"), "Data Not Found"));
    }

    static List<Map<String, String>> byUser(List<Map<String, String>> rows, Request r) {
        return "SUPERUSER".equals(v(r, "UserType"))
                ? where(rows, "SuperUserID", v(r, "SuperUserID")) : where(rows, "UserID", v(r, "UserID"));
    }

    /** dd-MM-yyyy dates compared as days; an empty bound is open. */
    static boolean inRange(String date, String start, String end) {
        String d = key(date);
        return (start.isEmpty() || d.compareTo(key(start)) >= 0) && (end.isEmpty() || d.compareTo(key(end)) <= 0);
    }

    static String key(String ddMMyyyy) {
        String[] p = ddMMyyyy.split("-");
        return p.length == 3 ? p[2] + p[1] + p[0] : ddMMyyyy;
    }

    static String crimeUpdate(Store store, String id, String column, String value, String timeColumn) {
        if (store.find("valsad.crimes", "CrimeDetailID", id).isEmpty()) {
            return message("No Data Found");
        }
        store.update("valsad.crimes", "CrimeDetailID", id, row(column, value, timeColumn, now()));
        return message("Successfully Updated");
    }

    static String setRoute(Store store, String uid, String rid, String psid, String inserted, String updated) {
        if (store.find("valsad.routes", "RID", rid).isEmpty()) {
            return message("No Data Found");
        }
        boolean had = !store.find("valsad.routeAssignments", "UID", uid).isEmpty();
        store.delete("valsad.routeAssignments", "UID", uid);
        store.insert("valsad.routeAssignments", row("UID", uid, "RID", rid, "PSID", psid, "Date", today()));
        return message(had ? updated : inserted);
    }

    /** Starts the user's duty, or ends the open one; the reply names the duty's id. */
    static String dutyTime(Store store, Request r) {
        String uid = v(r, "UID");
        if (store.find("valsad.users", "UID", uid).isEmpty()) {
            return message("No Data Found");
        }
        Map<String, String> open = openDuty(store, uid);
        String id;
        if (open == null) {
            id = nextId(store, "valsad.duties", "UserDutyTimeDetailID");
            store.insert("valsad.duties", row("UserDutyTimeDetailID", id, "UID", uid, "Status", "Start", "StartTime", now(),
                    "StartFever_C", v(r, "Fever_C"), "StartFever_F", v(r, "Fever_F"), "StartFeverStatus", v(r, "FeverStatus")));
        } else {
            id = open.get("UserDutyTimeDetailID");
            store.update("valsad.duties", "UserDutyTimeDetailID", id, row("Status", "End", "EndTime", now(),
                    "EndFever_C", v(r, "Fever_C"), "EndFever_F", v(r, "Fever_F"), "EndFeverStatus", v(r, "FeverStatus")));
        }
        return table(store.find("valsad.duties", "UserDutyTimeDetailID", id));
    }

    /** getBannerNew3: the user's duty, route and settings in the shapes VE_Dashboard splits. */
    static String banner(Store store, String uid) {
        Map<String, String> user = first(store.find("valsad.users", "UID", uid));
        if (user == null) {
            return message("No Data Found");
        }
        Map<String, String> b = new LinkedHashMap<>();
        b.put("Photo", user.getOrDefault("Photo", "null"));
        b.put("Time", user.getOrDefault("Time", "null"));
        b.put("VehicleType", user.getOrDefault("VehicleType", ""));
        String dutyType = user.getOrDefault("DutyType", "");
        b.put("CurrentDutyDetail", dutyType.isEmpty() ? "null" : user.get("DutyTypeDetailID") + "~" + uid + "~" + user.get("PSID")
                + "~" + user.getOrDefault("CraneNo", "") + "~" + user.getOrDefault("VehicleNo", "") + "~" + dutyType + "~"
                + user.getOrDefault("DutyChangeStatus", "No"));
        List<Map<String, String>> duties = store.find("valsad.duties", "UID", uid);
        Map<String, String> last = duties.isEmpty() ? null : duties.get(duties.size() - 1);
        b.put("UserDutyTimeDetailID", last == null ? "null" : last.get("UserDutyTimeDetailID") + " - " + last.get("Status"));
        b.put("PoliceStationDetail", uid + "-" + user.get("DutyTypeDetailID") + "-" + user.get("PSID") + "-" + user.get("PoliceStationName"));
        Map<String, String> route = first(store.find("valsad.routeAssignments", "UID", uid));
        b.put("SetRouteDetail", uid + "-" + (route == null ? "0" : route.get("RID")) + "-" + user.get("PSID"));
        b.put("ApplicationVersion", "1.0");
        b.put("TaskPS", user.getOrDefault("TaskPS", "null"));
        b.put("CapturePhoto", user.getOrDefault("CapturePhoto", "No"));
        b.put("TaskStatus", user.getOrDefault("TaskStatus", "No"));
        return new Gson().toJson(Collections.singletonMap("Table", Collections.singletonList(b)));
    }

    /** A patrol point's attendance: with a photo the reply verifies the face id and tells lateness. */
    static String scan(Store store, Request r) {
        Map<String, String> point = first(store.find("valsad.locations", "LocationID", v(r, "LocationID")));
        if (point == null || v(r, "UserDutyTimeDetailID").isEmpty()) {
            return message("No Data Found");
        }
        String time = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        store.insert("valsad.scans", row("UID", v(r, "UID"), "LocationID", point.get("LocationID"), "SCQRCode", v(r, "SCQRCode"),
                "UserDutyTimeDetailID", v(r, "UserDutyTimeDetailID"), "Date", today(), "Time", time,
                "Status", v(r, "SkipStatus").isEmpty() ? "Present" : "Skip", "AttendanceType", v(r, "AttendanceType"),
                "SkipStatus", v(r, "SkipStatus"), "OfficerName", v(r, "OfficerName"), "EntryDate", now()));
        for (String skipped : v(r, "strSkipLocation").split("~")) {
            if (!skipped.isEmpty() && !skipped.equals(point.get("LocationID"))) {
                store.insert("valsad.scans", row("UID", v(r, "UID"), "LocationID", skipped, "UserDutyTimeDetailID",
                        v(r, "UserDutyTimeDetailID"), "Date", today(), "Time", time, "Status", "Skip", "SkipStatus", v(r, "SkipStatus")));
            }
        }
        if (v(r, "FileName").isEmpty()) {
            return message("SuccessFully Inserted");
        }
        long late = 0;
        String end = v(r, "LocationEndTime");
        if (end.matches("\\d{1,2}:\\d{2}")) {
            String[] e = end.split(":");
            String[] n = time.split(":");
            late = Math.max(0, Integer.parseInt(n[0]) * 60 + Integer.parseInt(n[1]) - Integer.parseInt(e[0]) * 60 - Integer.parseInt(e[1]));
        }
        // the screens read this reply's rows under "Table1" (LateScanTableResponse)
        return new Gson().toJson(Collections.singletonMap("Table1", Collections.singletonList(row("Message", "SuccessFully Inserted",
                "UserVerify", v(r, "UserUniqueFaceID").isEmpty() ? "Doubt" : "Verified", "ScanTime", time, "LateMinute", late + ".0"))));
    }
}
