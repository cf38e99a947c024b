/*
 * Binds the Rajkot calls to the replacement server, keyed by host plus service folder and method
 * name, so several hosts can answer one call name alike. Each handler reads the request's
 * parameters, reads or changes rows of the server's Store (the rajkot.* tables and the shared.*
 * ones SharedCalls also uses), and renders the result through table or message. ReplacementServer
 * runs each handler while holding the store's lock, so read-then-insert steps here do not
 * interleave. Most new ids come from nextId, the column's largest number plus one, so an empty
 * table starts at 1.
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The replacement server's calls of the Rajkot module (stubs/server/data.json, section "rajkot"; the
 * users, stations, routes and duty state are SharedCalls' tables "shared.*").
 * Replies are the .asmx shapes the RE_ screens read: {"Table":[rows]} or {"ResponseMessage":text}.
 */
final class RajkotCalls {

    // each host with the service's folder: other modules' services on these hosts name calls alike
    private static final String SERVICE = "service.example/WebService1.asmx";
    private static final String CITY = "city-patrol.example/Patrol_WebService1.asmx";
    private static final String PORTAL = "patrol-portal.example/WebService1.asmx";
    private static final String PATROL_SERVICE = "patrol-service.example/WebService1.asmx";
    private static final String PATROL = "patrol.example/WebService1.asmx";
    private static final String VISITOR = "visitorpass.example/WebService1.asmx";

    private static final String DAY = "dd-MM-yyyy";
    private static final String STAMP = "yyyy-MM-dd'T'HH:mm:ss";

    private RajkotCalls() {
    }

    static void register(ReplacementServer server) {
        Store s = server.store();
        // userLogin, UserLogout, getBannerNew and getUserPoliceStationDetail are SharedCalls' (shared.*
        // users, stations, routes, duty assignments, duty times and route settings, which the calls
        // below read and write too)
        server.on(SERVICE, "CPOfficerLogin", r -> officerLogin(s, r));
        server.on(CITY, "Get_UserType", r -> table(s.rows("rajkot.usertypes"), "Data Not Found"));
        server.on(CITY, "GetSuperUserPoliceStation", r -> table(userStations(s, r.param("UID")), "Data Not Found"));
        server.on(CITY, "getUserRouteDetail", r -> table(userRoutes(s, r.param("UID"), r.param("PSID")), "No Data Found"));
        server.on(CITY, "Get_Route_Master_Data_2", r -> table(routes(s, r.param("PSID"), r.param("Type")), "Data Not Found"));
        server.on(CITY, "setRouteNew", r -> setRoute(s, r.param("URID"), r.param("RID"), r.param("PSID"),
                r.param("DutyType"), r.param("UserDutyTypeDetailID"), now(DAY), "Successfully Inserted"));
        server.on(CITY, "Set_RouteSuper", r -> setRoute(s, r.param("URID"), r.param("RID"), null, "", null,
                r.param("Date"), "SuccessFully Inserted"));
        server.on(CITY, "Get_Current_Societies_Super_New", r -> table(societies(s, r.param("RID")), "Data Not Found"));
        server.on(PATROL_SERVICE, "getUserSocietyDetail", r -> table(societies(s, r.param("RID")), "No Data Found"));
        for (String host : new String[]{PORTAL, SERVICE, PATROL}) {
            server.on(host, "setUserDutyTime", r -> dutyTime(s, r.param("UID")));
        }
        server.on(SERVICE, "setScanQRCodeNew_2", r -> scan(s, r));
        server.on(PATROL, "setScanQRCodeNew_2", r -> scan(s, r));
        server.on(PATROL_SERVICE, "Set_Daily_Task", r -> dailyTask(s, r));
        server.on(PATROL, "getMyPatrolling", r -> table(patrolling(s, r.param("UID"), r.param("Date")), "No Data Found"));
        server.on(PATROL, "getInstruction", r -> table(between(s.find("rajkot.instructions", "UserID", r.param("UserID")),
                "Date", r.param("StartDate"), r.param("EndDate")), "No Data Found"));
        server.on(PATROL, "getVisitorInformation", r -> table(between(s.find("rajkot.visitors", "CPOfficeUserMasterID",
                r.param("CPOfficeUserMasterID")), "CreatedDate", r.param("StartDate"), r.param("EndDate")), "No Data Found"));
        server.on(VISITOR, "getDataTypeWise", r -> table(s.rows("rajkot.visittypes"), "No Data Found"));
        server.on(VISITOR, "getVisitorDetailMobileNoWise", r -> table(latest(s.find("rajkot.visitors", "VisitorMobileNo",
                r.param("MobileNo"))), "No Data Found"));
        server.on(VISITOR, "setVisitorInformation", r -> addVisitor(s, r));
        server.on(VISITOR, "getVisitorIdentity", r -> table(identities(s, r.param("FaceImage")), "No Data Found"));
    }

    // ---- replies

    static String message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseMessage", text);
        return o.toString();
    }

    /** The rows under "Table" (id columns as numbers, as the .asmx service sends them), or the no-data message. */
    static String table(List<Map<String, String>> rows, String noData) {
        if (rows.isEmpty()) {
            return message(noData);
        }
        JsonArray array = new JsonArray();
        for (Map<String, String> row : rows) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> cell : row.entrySet()) {
                String key = cell.getKey();
                String value = cell.getValue();
                if (key.startsWith("_")) {
                    continue;
                }
                boolean id = key.endsWith("ID") && !key.equals("UserUniqueFaceID");
                if (id && value != null && value.matches("-?\\d+")) {
                    o.addProperty(key, Long.parseLong(value));
                } else if (id && empty(value)) {
                    o.add(key, JsonNull.INSTANCE);
                } else {
                    o.addProperty(key, value);
                }
            }
            array.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("Table", array);
        return reply.toString();
    }

    static Map<String, String> row(String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        return row;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    static Date day(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    static String restamp(String text) {
        Date date = day(text, DAY);
        return date == null ? text : new SimpleDateFormat(STAMP, Locale.US).format(date);
    }

    static int nextId(Store s, String table, String column) {
        int max = 0;
        for (Map<String, String> row : s.rows(table)) {
            try {
                max = Math.max(max, Integer.parseInt(row.get(column)));
            } catch (NumberFormatException e) {
                // not a number: not an id of this table
            }
        }
        return max + 1;
    }

    static Map<String, String> first(List<Map<String, String>> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    // ---- login, logout, user types

    static String officerLogin(Store s, Request r) {
        for (Map<String, String> officer : s.find("rajkot.cpofficers", "UserName", r.param("Username"))) {
            if (officer.get("Password").equals(r.param("Password"))) {
                officer.put("DeviceID", r.param("DeviceID") == null ? "" : r.param("DeviceID"));
                Map<String, String> reply = new LinkedHashMap<>(officer);
                reply.remove("Password");
                return table(List.of(reply), "");
            }
        }
        return message("Invalid UserName and Password !");
    }

    // ---- users, stations, routes and duty (the shared tables)

    static Map<String, String> user(Store s, String uid) {
        return first(s.find("shared.users", "UID", uid));
    }

    static List<Map<String, String>> userStations(Store s, String uid) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> link : s.find("shared.userstations", "UID", uid)) {
            Map<String, String> st = first(s.find("shared.policestations", "PSID", link.get("PSID")));
            if (st != null) {
                rows.add(row("PSID", st.get("PSID"), "PoliceStationName", st.get("PoliceStationName")));
            }
        }
        return rows;
    }

    /** The routes given to the user in the station. */
    static List<Map<String, String>> userRoutes(Store s, String uid, String psid) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> link : s.find("shared.userroutes", "UID", uid)) {
            Map<String, String> route = first(s.find("shared.routes", "RID", link.get("RID")));
            if (route != null && route.get("PSID").equals(psid)) {
                rows.add(row("RID", route.get("RID"), "Route", route.get("Route")));
            }
        }
        return rows;
    }

    /** The station's routes for the transport type. */
    static List<Map<String, String>> routes(Store s, String psid, String type) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> route : s.find("shared.routes", "PSID", psid)) {
            if (String.valueOf(type).equalsIgnoreCase(route.get("Type"))) {
                rows.add(row("RID", route.get("RID"), "Route", route.get("Route")));
            }
        }
        return rows;
    }

    static String routeName(Store s, String rid) {
        Map<String, String> route = first(s.find("shared.routes", "RID", rid));
        return route == null ? "" : route.get("Route");
    }

    /**
     * Stores the user's route for the day (shared.routesettings, which the banner reads): the first one
     * of the day is inserted, a later one updates it. A Fix duty needs a route; the others may send none.
     */
    static String setRoute(Store s, String uid, String rid, String psid, String dutyType, String dutyTypeDetailId,
                           String date, String inserted) {
        Map<String, String> route = first(s.find("shared.routes", "RID", rid));
        if (user(s, uid) == null || empty(date) || (route == null && (psid == null || "Fix".equals(dutyType) || !empty(rid)))) {
            return message("Data Not Inserted");
        }
        if (psid == null) {
            psid = route.get("PSID");
        }
        if (!empty(dutyTypeDetailId)) {
            s.update("shared.dutyassignments", "UserDutyTypeDetailID", dutyTypeDetailId, row("DutyChangeStatus", "Not Changed"));
        }
        for (Map<String, String> setting : s.find("shared.routesettings", "UID", uid)) {
            if (date.equals(setting.get("Date"))) {
                setting.putAll(row("RID", empty(rid) ? "" : rid, "PSID", psid, "DutyType", dutyType));
                return message("SuccessFully Updated");
            }
        }
        s.insert("shared.routesettings", row("UserRouteID", String.valueOf(s.rows("shared.routesettings").size() + 1),
                "UID", uid, "RID", empty(rid) ? "" : rid, "PSID", psid, "DutyType", dutyType, "Date", date));
        return message(inserted);
    }

    /** Starts the user's duty time, or stops the one that is running (shared.dutytimes); the row either way. */
    static String dutyTime(Store s, String uid) {
        Map<String, String> user = user(s, uid);
        if (user == null || s.find("shared.dutyassignments", "UID", uid).isEmpty()) {
            return message("No Data Found");
        }
        List<Map<String, String>> times = s.find("shared.dutytimes", "UID", uid);
        Map<String, String> time = times.isEmpty() ? null : times.get(times.size() - 1);
        if (time != null && "Start".equals(time.get("DutyStatus"))) {
            time.put("DutyStatus", "Stop");
            time.put("EndTime", now(STAMP));
        } else {
            s.insert("shared.dutytimes", row("UserDutyTimeDetailID", String.valueOf(nextId(s, "shared.dutytimes", "UserDutyTimeDetailID")),
                    "UID", uid, "DutyStatus", "Start", "StartTime", now(STAMP)));
            times = s.find("shared.dutytimes", "UID", uid);
            time = times.get(times.size() - 1);
        }
        return table(List.of(row("UserDutyTimeDetailID", time.get("UserDutyTimeDetailID"), "UID", uid,
                "StartTime", time.get("StartTime"), "EndTime", time.get("EndTime"), "Status", time.get("DutyStatus"),
                "OfficerNames", user.get("OfficerName"), "Role", user.get("Role"), "MobileNo", user.get("MobileNo"))), "No Data Found");
    }

    static List<Map<String, String>> societies(Store s, String rid) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> soc : s.find("rajkot.societies", "RID", rid)) {
            rows.add(row("SID", soc.get("SID"), "SocietyName", soc.get("SocietyName"), "RID", rid, "Route", routeName(s, rid)));
        }
        return rows;
    }

    // ---- scans, daily tasks, own patrolling

    /**
     * Stores the scan; Verified when the face id is the user's and the society named is the one sent, else Doubt.
     * A second scan of a society by the same user in the same duty is not stored ("Record Already Inserted").
     */
    static String scan(Store s, Request r) {
        Map<String, String> user = user(s, r.param("UID"));
        if (user == null) {
            return message("Invalid User");
        }
        for (Map<String, String> scan : s.find("rajkot.scans", "SID", r.param("SID"))) {
            if (!empty(r.param("SID")) && r.param("UID").equals(scan.get("UID"))
                    && String.valueOf(r.param("UserDutyTimeDetailID")).equals(scan.get("UserDutyTimeDetailID"))) {
                return message("Record Already Inserted");
            }
        }
        boolean face = !empty(r.param("UserUniqueFaceID")) && r.param("UserUniqueFaceID").equals(user.get("UserUniqueFaceID"));
        Map<String, String> society = first(s.find("rajkot.societies", "SID", r.param("SID")));
        boolean place = empty(r.param("SID")) || (society != null && society.get("SocietyName").trim().equals(String.valueOf(r.param("SCQRCode")).trim()));
        boolean verified = face && place && !empty(r.param("FileName"));
        int id = nextId(s, "rajkot.scans", "ScanID");
        s.insert("rajkot.scans", row("ScanID", String.valueOf(id), "UID", r.param("UID"), "SID", r.param("SID"), "RID", r.param("RID"),
                "SocietyName", society != null ? society.get("SocietyName") : "Attendance", "Date", now(DAY), "Time", now("hh:mm a"),
                "Status", verified ? "Verify" : "Doubt", "FileName", r.param("FileName"), "OfficerName", r.param("OfficerName"),
                "UserDutyTimeDetailID", r.param("UserDutyTimeDetailID"), "EntryDate", now(STAMP), "Latitude", r.param("Latitude"), "Longitude", r.param("Longitude"), "Address", r.param("Address")));
        return message("SuccessFully Inserted," + (verified ? "Verified" : "Doubt"));
    }

    static List<Map<String, String>> patrolling(Store s, String uid, String date) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> scan : s.find("rajkot.scans", "UID", uid)) {
            if (String.valueOf(date).trim().equals(scan.get("Date"))) {
                rows.add(row("UID", uid, "SocietyName", scan.get("SocietyName"), "Date", restamp(scan.get("Date")), "Time", scan.get("Time"),
                        "Status", scan.get("Status"), "FileName", scan.get("FileName"), "OfficerName", scan.get("OfficerName"),
                        "EntryDate", scan.get("EntryDate")));
            }
        }
        return rows;
    }

    static String dailyTask(Store s, Request r) {
        if (user(s, r.param("UserID")) == null || empty(r.param("Description"))
                || empty(r.param("MediaFile")) || empty(r.param("MediaType"))) {
            return message("Data Not Inserted");
        }
        s.insert("rajkot.dailytasks", row("DailyTaskID", String.valueOf(nextId(s, "rajkot.dailytasks", "DailyTaskID")),
                "UserID", r.param("UserID"), "UserType", r.param("UserType"), "PSID", r.param("PSID"), "RID", r.param("RID"),
                "MediaType", r.param("MediaType"), "_MediaFile", r.param("MediaFile"), "Description", r.param("Description"),
                "Latitude", r.param("Latitude"), "Longitude", r.param("Longitude"), "Address", r.param("Address"), "Date", now(DAY)));
        return message("Successfully Inserted");
    }

    /** The rows whose date column (yyyy-MM-ddTHH:mm:ss) falls between the two days (dd-MM-yyyy), both included. */
    static List<Map<String, String>> between(List<Map<String, String>> rows, String column, String start, String end) {
        Date from = day(start, DAY);
        Date to = day(end, DAY);
        List<Map<String, String>> found = new ArrayList<>();
        if (from == null || to == null) {
            return found;
        }
        for (Map<String, String> row : rows) {
            Date date = day(String.valueOf(row.get(column)).substring(0, Math.min(10, String.valueOf(row.get(column)).length())), "yyyy-MM-dd");
            if (date != null && !date.before(from) && !date.after(to)) {
                found.add(row);
            }
        }
        return found;
    }

    // ---- visitor passes

    static List<Map<String, String>> latest(List<Map<String, String>> rows) {
        return rows.isEmpty() ? rows : List.of(rows.get(rows.size() - 1));
    }

    static String addVisitor(Store s, Request r) {
        if (empty(r.param("VisitorName")) || empty(r.param("VisitorMobileNo")) || empty(r.param("Photo"))) {
            return message("Data Not Inserted");
        }
        Map<String, String> type = first(s.find("rajkot.visittypes", "VisitTypeID", r.param("VisitTypeID")));
        Map<String, String> department = first(s.find("rajkot.visittypes", "VisitTypeID", r.param("DepartmentID")));
        Map<String, String> station = first(s.find("rajkot.visittypes", "VisitTypeID", r.param("PSID")));
        int id = nextId(s, "rajkot.visitors", "VisitorInformationID");
        s.insert("rajkot.visitors", row("VisitorInformationID", String.valueOf(id),
                "CPOfficeUserMasterID", r.param("CPOfficeUserMasterID"), "VisitTypeID", r.param("VisitTypeID"),
                "VisitType", type == null ? r.param("VisitType") : type.get("VisitType"),
                "DepartmentID", r.param("DepartmentID"), "Department", department == null ? null : department.get("VisitType"),
                "PSID", r.param("PSID"), "PoliceStationName", station == null ? null : station.get("VisitType"),
                "VisitorName", r.param("VisitorName"), "VisitorMobileNo", r.param("VisitorMobileNo"),
                "StartDate", empty(r.param("StartDate")) ? null : restamp(r.param("StartDate")),
                "EndDate", empty(r.param("EndDate")) ? null : restamp(r.param("EndDate")),
                "BirthDate", restamp(r.param("BirthDate")), "VisitPurpose", r.param("VisitPurpose"),
                "AadharCardNo", r.param("AadharCardNo"), "Photo", r.param("Photo"),
                "UploadDocument", empty(r.param("UploadPDFDocument")) ? null : r.param("UploadPDFDocument"),
                "CreatedDate", now(STAMP), "_Face", r.param("Photo")));
        return message("SuccessFully Inserted");
    }

    /** The stored identity records whose photo is exactly the face sent (as far as a stand-in can match a face). */
    static List<Map<String, String>> identities(Store s, String face) {
        List<Map<String, String>> found = new ArrayList<>();
        if (empty(face)) {
            return found;
        }
        String sent = face.replaceAll("\\s", "");
        for (Map<String, String> c : s.rows("rajkot.criminals")) {
            String stored = String.valueOf(c.get("_Face"));   // a kept name, or the photo's base64 as seeded
            if (sent.equals(stored.replaceAll("\\s", "")) || face.equals(ReplacementServer.fileName(stored))) {
                found.add(c);
            }
        }
        return found;
    }
}
