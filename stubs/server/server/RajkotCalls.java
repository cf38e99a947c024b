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
 * The replacement server's calls of the Rajkot module (stubs/server/data.json, section "rajkot").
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
        server.on(SERVICE, "userLogin", r -> userLogin(s, r));
        server.on(SERVICE, "CPOfficerLogin", r -> officerLogin(s, r));
        server.on(CITY, "Get_UserType", r -> table(s.rows("rajkot.usertypes"), "Data Not Found"));
        server.on(CITY, "getBannerNew", r -> banner(s, r));
        server.on(CITY, "UserLogout", r -> logout(s, r));
        server.on(CITY, "getUserPoliceStationDetail", r -> table(userStations(s, r.param("UID")), "No Data Found"));
        server.on(CITY, "GetSuperUserPoliceStation", r -> table(userStations(s, r.param("UID")), "Data Not Found"));
        server.on(CITY, "getUserRouteDetail", r -> table(routes(s, r.param("PSID"), null), "No Data Found"));
        server.on(CITY, "Get_Route_Master_Data_2", r -> table(routes(s, r.param("PSID"), r.param("Type")), "Data Not Found"));
        server.on(CITY, "setRouteNew", r -> setRoute(s, r.param("URID"), r.param("RID"), r.param("PSID"),
                r.param("DutyType"), r.param("UserDutyTypeDetailID"), "Successfully Inserted"));
        server.on(CITY, "Set_RouteSuper", r -> setRoute(s, r.param("URID"), r.param("RID"), null, null, null,
                "SuccessFully Inserted"));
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

    static String userLogin(Store s, Request r) {
        for (Map<String, String> user : s.find("rajkot.users", "UserName", r.param("Username"))) {
            if (user.get("Password").equals(r.param("Password"))) {
                user.put("DeviceID", r.param("DeviceID") == null ? "" : r.param("DeviceID"));
                user.put("LoginStatus", "True");
                Map<String, String> reply = new LinkedHashMap<>(user);
                reply.remove("Password");
                return table(List.of(reply), "");
            }
        }
        return message("Invalid UserName and Password !");
    }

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

    static String logout(Store s, Request r) {
        Map<String, String> user = first(s.find("rajkot.users", "UID", r.param("UID")));
        if (user == null || !user.get("Type").equalsIgnoreCase(String.valueOf(r.param("UserType")))) {
            return message("User Not Found");
        }
        user.put("LoginStatus", "False");
        user.put("DeviceID", "");
        return message("User Logout");
    }

    // ---- banner and duty state

    /** The user's duty state as the dashboard reads it: one row built from the duty, duty time, route and stations. */
    static String banner(Store s, Request r) {
        String uid = r.param("UID");
        Map<String, String> user = first(s.find("rajkot.users", "UID", uid));
        if (user == null) {
            return message("No Data Found");
        }
        List<String> photos = new ArrayList<>();
        for (Map<String, String> b : s.rows("rajkot.banners")) {
            photos.add(b.get("Photo"));
        }
        Map<String, String> duty = first(s.find("rajkot.duties", "UID", uid));
        Map<String, String> open = openDutyTime(s, uid);
        Map<String, String> route = currentRoute(s, uid);
        List<String> times = new ArrayList<>();
        for (Map<String, String> t : s.rows("rajkot.times")) {
            times.add(t.get("TimeID") + "~" + t.get("Time"));
        }
        List<String> stations = new ArrayList<>();
        for (Map<String, String> us : s.find("rajkot.userstations", "UID", uid)) {
            Map<String, String> st = first(s.find("rajkot.stations", "PSID", us.get("PSID")));
            if (st != null) {
                stations.add(us.get("UserPoliceStationDetailID") + "@" + uid + "@" + st.get("PSID") + "@" + st.get("PoliceStationName"));
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("Photo", photos.isEmpty() ? "null" : String.join("@", photos));
        row.addProperty("ApplicationVersion", "1.0");
        row.addProperty("CurrentDutyDetail", duty == null ? "null" : duty.get("UserDutyTypeDetailID") + "-" + duty.get("DutyType")
                + "-" + uid + "-" + duty.get("UserType") + "-" + duty.get("AssignDate") + "-" + duty.get("DutyChangeStatus"));
        row.addProperty("SetRouteDetail", route == null ? "null" : route.get("RID") + "-" + routeName(s, route.get("RID")) + "-" + route.get("PSID"));
        row.addProperty("Time", times.isEmpty() ? "null" : String.join("@", times));
        row.addProperty("DutyTye", duty == null ? "null" : duty.get("DutyType"));
        row.addProperty("DutyStatus", duty == null ? "null" : open != null ? "Start" : "Stop");
        row.addProperty("UserDutyTimeDetailID", open == null ? "null" : open.get("UserDutyTimeDetailID") + " - " + open.get("StartTime"));
        if (route == null || empty(route.get("RID"))) {
            row.addProperty("RID", "null");
        } else {
            row.addProperty("RID", Double.parseDouble(route.get("RID")));
        }
        row.addProperty("PoliceStationDetail", stations.isEmpty() ? "null" : String.join("~", stations));
        JsonArray array = new JsonArray();
        array.add(row);
        JsonObject reply = new JsonObject();
        reply.add("Table", array);
        return reply.toString();
    }

    static Map<String, String> openDutyTime(Store s, String uid) {
        for (Map<String, String> t : s.find("rajkot.dutytimes", "UID", uid)) {
            if ("Start".equals(t.get("Status"))) {
                return t;
            }
        }
        return null;
    }

    static Map<String, String> currentRoute(Store s, String uid) {
        List<Map<String, String>> sets = s.find("rajkot.routesets", "UID", uid);
        return sets.isEmpty() ? null : sets.get(sets.size() - 1);
    }

    static String routeName(Store s, String rid) {
        Map<String, String> route = first(s.find("rajkot.routes", "RID", rid));
        return route == null ? "" : route.get("Route");
    }

    /** Starts the user's duty time, or ends the one that is running; the row either way. */
    static String dutyTime(Store s, String uid) {
        Map<String, String> user = first(s.find("rajkot.users", "UID", uid));
        if (user == null || s.find("rajkot.duties", "UID", uid).isEmpty()) {
            return message("No Data Found");
        }
        Map<String, String> open = openDutyTime(s, uid);
        if (open != null) {
            open.put("EndTime", now(STAMP));
            open.put("Status", "Stop");
        } else {
            open = row("UserDutyTimeDetailID", String.valueOf(nextId(s, "rajkot.dutytimes", "UserDutyTimeDetailID")),
                    "UID", uid, "StartTime", now(STAMP), "EndTime", null, "Status", "Start");
            s.insert("rajkot.dutytimes", open);
            open = openDutyTime(s, uid);
        }
        Map<String, String> reply = new LinkedHashMap<>(open);
        reply.put("OfficerNames", user.get("OfficerName"));
        reply.put("Role", user.get("Role"));
        reply.put("MobileNo", user.get("MobileNo"));
        return table(List.of(reply), "No Data Found");
    }

    // ---- stations, routes, societies

    static List<Map<String, String>> userStations(Store s, String uid) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> us : s.find("rajkot.userstations", "UID", uid)) {
            Map<String, String> st = first(s.find("rajkot.stations", "PSID", us.get("PSID")));
            if (st != null) {
                rows.add(row("PSID", st.get("PSID"), "PoliceStationName", st.get("PoliceStationName")));
            }
        }
        return rows;
    }

    static List<Map<String, String>> routes(Store s, String psid, String type) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> route : s.find("rajkot.routes", "PSID", psid)) {
            if (type == null || type.equalsIgnoreCase(route.get("Type"))) {
                rows.add(row("RID", route.get("RID"), "Route", route.get("Route"), "PSID", psid));
            }
        }
        return rows;
    }

    /** Stores the user's route for today: a new one is inserted, a second one the same day updates it. */
    static String setRoute(Store s, String uid, String rid, String psid, String dutyType, String dutyTypeDetailId, String inserted) {
        if (s.find("rajkot.users", "UID", uid).isEmpty()) {
            return message("Data Not Inserted");
        }
        Map<String, String> route = first(s.find("rajkot.routes", "RID", rid));
        if (route == null && (dutyType == null || "Fix".equals(dutyType) || !empty(rid))) {
            return message("Data Not Inserted");
        }
        if (psid == null) {
            psid = route.get("PSID");
        }
        if (!empty(dutyTypeDetailId)) {
            s.update("rajkot.duties", "UserDutyTypeDetailID", dutyTypeDetailId, row("DutyChangeStatus", "Not Changed"));
        }
        String today = now(DAY);
        for (Map<String, String> set : s.find("rajkot.routesets", "UID", uid)) {
            if (today.equals(set.get("Date"))) {
                set.putAll(row("RID", rid, "PSID", psid, "DutyType", dutyType));
                return message("SuccessFully Updated");
            }
        }
        s.insert("rajkot.routesets", row("UID", uid, "RID", rid, "PSID", psid, "DutyType", dutyType, "Date", today));
        return message(inserted);
    }

    static List<Map<String, String>> societies(Store s, String rid) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> soc : s.find("rajkot.societies", "RID", rid)) {
            rows.add(row("SID", soc.get("SID"), "SocietyName", soc.get("SocietyName"), "RID", rid, "Route", routeName(s, rid)));
        }
        return rows;
    }

    // ---- scans, daily tasks, own patrolling

    /** Stores the scan; Verified when the face id is the user's and the society named is the one sent, else Doubt. */
    static String scan(Store s, Request r) {
        Map<String, String> user = first(s.find("rajkot.users", "UID", r.param("UID")));
        if (user == null) {
            return message("Invalid User");
        }
        boolean face = !empty(r.param("UserUniqueFaceID")) && r.param("UserUniqueFaceID").equals(user.get("UserUniqueFaceID"));
        Map<String, String> society = first(s.find("rajkot.societies", "SID", r.param("SID")));
        boolean place = empty(r.param("SID")) || (society != null && society.get("SocietyName").trim().equals(String.valueOf(r.param("SCQRCode")).trim()));
        boolean verified = face && place && !empty(r.param("FileName"));
        int id = nextId(s, "rajkot.scans", "ScanID");
        s.insert("rajkot.scans", row("ScanID", String.valueOf(id), "UID", r.param("UID"), "SID", r.param("SID"), "RID", r.param("RID"),
                "SocietyName", society != null ? society.get("SocietyName") : "Attendance", "Date", now(DAY), "Time", now("hh:mm a"),
                "Status", verified ? "Verify" : "Doubt", "FileName", "scan_" + id + ".png", "OfficerName", r.param("OfficerName"),
                "EntryDate", now(STAMP), "Latitude", r.param("Latitude"), "Longitude", r.param("Longitude"), "Address", r.param("Address")));
        return message("SuccessFully Inserted," + (verified ? "Verified" : "Doubt"));
    }

    static List<Map<String, String>> patrolling(Store s, String uid, String date) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> scan : s.find("rajkot.scans", "UID", uid)) {
            if (String.valueOf(date).trim().equals(scan.get("Date"))) {
                rows.add(row("UID", uid, "SocietyName", scan.get("SocietyName"), "Date", scan.get("Date"), "Time", scan.get("Time"),
                        "Status", scan.get("Status"), "FileName", scan.get("FileName"), "OfficerName", scan.get("OfficerName"),
                        "EntryDate", scan.get("EntryDate")));
            }
        }
        return rows;
    }

    static String dailyTask(Store s, Request r) {
        if (s.find("rajkot.users", "UID", r.param("UserID")).isEmpty() || empty(r.param("Description"))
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
                "AadharCardNo", r.param("AadharCardNo"), "Photo", "visitor_" + id + ".png",
                "UploadDocument", empty(r.param("UploadPDFDocument")) ? null : "visitor_" + id + ".pdf",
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
            if (sent.equals(String.valueOf(c.get("_Face")).replaceAll("\\s", ""))) {
                found.add(c);
            }
        }
        return found;
    }
}
