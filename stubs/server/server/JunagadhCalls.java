package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The Junagadh web service (app.main.EcopApi, http://patrol-portal.example/WebService.asmx): every
 * call the JE_ screens make, answered from the "junagadh" tables of data.json and the request's
 * parameters.
 */
final class JunagadhCalls {
    /** The service's host and folder: these calls answer before SharedCalls' of the same names. */
    static final String HOST = "patrol-portal.example/WebService.asmx";
    /** Farther than this from the society (metres), a check-in is answered "invalid". */
    static final double RANGE_METRES = 500;

    static Store store;

    private JunagadhCalls() {
    }

    static void register(ReplacementServer server) {
        store = server.store();
        server.on(HOST, "Get_UserType", r -> rows(table("usertypes"), "Data Not Found", "UserTypeID", "Type"));
        server.on(HOST, "Login_User2", JunagadhCalls::login);
        server.on(HOST, "UserLogout", r -> find("users", "UID", r.param("UID")).isEmpty()
                ? message("Data Not Found") : message("User Logout"));
        server.on(HOST, "Get_Banner_2", r -> rows(table("banners"), "No Data Found", "Photo", "LiveScroll"));
        server.on(HOST, "GetUserPoliceStation", r -> stations(r.param("UID"), "user"));
        server.on(HOST, "GetSuperUserPoliceStation", r -> stations(r.param("UID"), "superuser"));
        server.on(HOST, "Get_Route_Master_Data", r -> rows(find("routes", "PSID", r.param("PSID")), "Data Not Found", "RID", "Route"));
        server.on(HOST, "Set_Route", r -> setRoute(r, "userroutes"));
        server.on(HOST, "Set_RouteSuper", r -> setRoute(r, "superuserroutes"));
        server.on(HOST, "Get_Time_Master_Data", r -> rows(matching(table("times"), "TimeID", r.param("TimeID")), "Data Not Found", "TimeID", "Time"));
        server.on(HOST, "Get_Current_Societies_New", JunagadhCalls::societies);
        server.on(HOST, "Get_Current_Societies_Super_New", JunagadhCalls::societies);
        server.on(HOST, "Set_Scan_QRCode_New", r -> scan(r, "scans"));
        server.on(HOST, "Set_Scan_QRCodefor_SuperUser_New", r -> scan(r, "superuserscans"));
        server.on(HOST, "Get_RedAlertSociety2", JunagadhCalls::redAlerts);
        server.on(HOST, "Set_Scan_QRCode_AlertUser", JunagadhCalls::redAlertScan);
        server.on(HOST, "Set_Suspicious", r -> report(r, "suspicious", "SuspiciousID", "SUS", "Photo",
                "Name", "Gender", "PhoneNo", "Description", "Address", "Latitude", "Longitude"));
        server.on(HOST, "Get_Suspicious", r -> reports(r, "suspicious", "",
                "SuspiciousID", "Name", "PhoneNo", "Gender", "Photo", "Description"));
        server.on(HOST, "Set_VehicleCheck", r -> report(r, "vehiclechecks", "VehicleCheckID", "VEH", "Photo",
                "Name", "Gender", "PhoneNo", "VehicleNumber", "VehicleType", "Description", "Address", "Latitude", "Longitude"));
        server.on(HOST, "Get_VehicleCheck", r -> reports(r, "vehiclechecks", "",
                "VehicleCheckID", "Name", "PhoneNo", "Gender", "VehicleNumber", "VehicleType", "Photo", "Description"));
        server.on(HOST, "Set_SWN", r -> report(r, "swn", "SWNID", "SWN", "Photo",
                "AccusedName", "Gender", "PhoneNo", "Address", "SWNType", "ExecutionStatus", "ExecutionReason", "LocationName", "Latitude", "Longitude"));
        server.on(HOST, "Get_SWN", r -> reports(r, "swn", r.param("SWNType"),
                "SWNID", "AccusedName", "PhoneNo", "Address", "Gender", "ExecutionStatus", "ExecutionReason", "Photo", "SWNType"));
        server.on(HOST, "Get_Butlagar", r -> places(r, "butlagar", "ButlagarID",
                "ButlagarID", "ButlagarName", "Area", "Address", "MobileNo", "Photo", "PoliceStationID", "PoliceStationName"));
        server.on(HOST, "Set_Butlagar_Attendance", r -> visit(r, "butlagar", "ButlagarID", "butlagarvisits", "SuccessFully Inserted"));
        server.on(HOST, "Get_Hotel", r -> places(r, "hotels", "HotelID",
                "HotelID", "HotelName", "Area", "Address", "MobileNo", "PoliceStationID", "PoliceStationName"));
        server.on(HOST, "Set_Hotel_Attendance", r -> visit(r, "hotels", "HotelID", "hotelvisits", "SuccessFully Inserted"));
        server.on(HOST, "Get_MCR", JunagadhCalls::mcr);
        server.on(HOST, "Set_MCR_Detail", JunagadhCalls::mcrDetail);
        server.on(HOST, "Get_Tutorial", r -> rows(table("tutorials"), "Data Not Found", "PDFFile", "Video"));
    }

    static String login(Request r) {
        for (Map<String, String> user : find("users", "UserName", r.param("Username"))) {
            if (user.get("Password").equals(r.param("Password")) && user.get("Type").equalsIgnoreCase(r.param("Type"))) {
                return rows(List.of(user), "Data Not Found", "UID", "UserName", "Type", "Role", "OfficerName");
            }
        }
        return message("Invalid UserName and Password !");
    }

    /** The police stations assigned to the user (kind "user") or to the super user (kind "superuser"). */
    static String stations(String uid, String kind) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> link : find("userstations", "UID", uid)) {
            if (link.get("Kind").equals(kind)) {
                found.addAll(find("policestations", "PSID", link.get("PSID")));
            }
        }
        return rows(found, "Data Not Found", "PSID", "PoliceStationName");
    }

    /** One route per user and day: a second call on the same day updates it. */
    static String setRoute(Request r, String table) {
        if (find("users", "UID", r.param("URID")).isEmpty() || find("routes", "RID", r.param("RID")).isEmpty()) {
            return message("Data Not Found");
        }
        for (Map<String, String> row : find(table, "URID", r.param("URID"))) {
            if (row.get("Date").equals(r.param("Date"))) {
                row.put("RID", r.param("RID"));
                return message("SuccessFully Updated");
            }
        }
        store.insert(name(table), row("URID", r.param("URID"), "RID", r.param("RID"), "Date", r.param("Date")));
        return message("SuccessFully Inserted");
    }

    /** Societies of the route in the time slot (an empty TimeID: every slot) for the vehicle type. */
    static String societies(Request r) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> society : find("societies", "RID", r.param("RID"))) {
            boolean slot = empty(r.param("TimeID")) || same(society.get("TimeID"), r.param("TimeID"));
            boolean type = empty(society.get("Type")) || society.get("Type").equalsIgnoreCase(String.valueOf(r.param("Type")));
            if (slot && type) found.add(society);
        }
        return rows(found, "Data Not Found", "SID", "SocietyName", "Latitude", "Longitude");
    }

    static String scan(Request r, String table) {
        List<Map<String, String>> society = find("societies", "SID", r.param("SID"));
        if (society.isEmpty()) return message("Data Not Found");
        if (!inRange(society.get(0), r)) return message("invalid");
        for (Map<String, String> done : find(table, "URID", r.param("URID"))) {
            if (same(done.get("SID"), r.param("SID")) && done.get("Date").equals(r.param("Date"))
                    && same(done.get("TimeID"), r.param("TimeID"))) {
                return message("Record Already Inserted");
            }
        }
        store.insert(name(table), row("URID", r.param("URID"), "SID", r.param("SID"), "SCQRCode", r.param("SCQRCode"),
                "FileName", value(r.param("FileName")), "OfficerName", r.param("OfficerName"), "Remark", r.param("Remark"),
                "Address", r.param("Address"), "Latitude", r.param("Latitude"), "Longitude", r.param("Longitude"),
                "Date", r.param("Date"), "Time", r.param("Time"), "TimeID", r.param("TimeID"), "PSID", r.param("PSID"),
                "SocietyType", r.param("SocietyType")));
        return message("SuccessFully Inserted");
    }

    /** Alerts for the user type; none active among them answers "Alert Deactive". */
    static String redAlerts(Request r) {
        List<Map<String, String>> forType = matching(table("redalerts"), "UserType", r.param("UserType"));
        List<Map<String, String>> active = matching(forType, "Active", "Yes");
        if (active.isEmpty() && !forType.isEmpty()) return message("Alert Deactive");
        return rows(active, "No Data Found", "RedAlertID", "RedAlertSocietyName", "RedAlertSocietyID", "StartTime", "EndTime");
    }

    static String redAlertScan(Request r) {
        Map<String, String> alert = null;
        for (Map<String, String> row : find("redalerts", "RedAlertID", r.param("RedAlertID"))) {
            if (same(row.get("RedAlertSocietyID"), r.param("RedAlertSocietyID"))) alert = row;
        }
        if (alert == null) return message("Data Not Found");
        if (!inRange(alert, r)) return message("invalid");
        for (Map<String, String> done : find("redalertscans", "RedAlertID", r.param("RedAlertID"))) {
            if (same(done.get("URID"), r.param("URID")) && done.get("Date").equals(r.param("Date"))) {
                return message("Record Already Inserted");
            }
        }
        store.insert(name("redalertscans"), row("URID", r.param("URID"), "RedAlertID", r.param("RedAlertID"),
                "RedAlertSocietyID", r.param("RedAlertSocietyID"), "SCQRCode", r.param("SCQRCode"),
                "FileName", value(r.param("FileName")), "Description", r.param("Description"),
                "OfficerName", r.param("OfficerName"), "Address", r.param("Address"), "Latitude", r.param("Latitude"),
                "Longitude", r.param("Longitude"), "Date", r.param("Date"), "Time", r.param("Time"), "UserType", r.param("UserType")));
        return message("SuccessFully Inserted");
    }

    /** Stores a report of a user or super user (the photo by the name the server kept it under) and answers its insert. */
    static String report(Request r, String table, String idColumn, String prefix, String photoColumn, String... columns) {
        if (empty(r.param("UserID")) && empty(r.param("SuperUserID"))) return message("Data Not Found");
        Map<String, String> row = new LinkedHashMap<>();
        row.put(idColumn, String.valueOf(store.rows(name(table)).size() + 1));
        row.put("UserID", value(r.param("UserID")));
        row.put("SuperUserID", value(r.param("SuperUserID")));
        row.put("UserType", value(r.param("UserType")));
        for (String column : columns) row.put(column, value(r.param(column)));
        row.put(photoColumn, value(r.param(photoColumn)));
        row.put("Audio", empty(r.param("Audio")) ? "" : prefix + "_" + row.get(idColumn) + ".3gp");
        store.insert(name(table), row);
        return message("Successfully Inserted");
    }

    /** The reports of the user (or of the super user), optionally of one type. */
    static String reports(Request r, String table, String type, String... columns) {
        boolean superUser = !empty(r.param("SuperUserID"));
        List<Map<String, String>> found = superUser ? find(table, "SuperUserID", r.param("SuperUserID"))
                : empty(r.param("UserID")) ? new ArrayList<>() : find(table, "UserID", r.param("UserID"));
        if (!empty(type)) found = matching(found, "SWNType", type);
        return rows(found, "No Data Found", columns);
    }

    /** Bootleggers or hotels of the police station whose fields contain the search text. */
    static String places(Request r, String table, String idColumn, String... columns) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> place : find(table, "PoliceStationID", r.param("PoliceStationID"))) {
            if (!empty(r.param(idColumn)) && !same(place.get(idColumn), r.param(idColumn))) continue;
            if (contains(place, r.param("SearchParam"))) found.add(place);
        }
        return rows(found, "No Data Found", columns);
    }

    static String visit(Request r, String table, String idColumn, String visits, String success) {
        if (find(table, idColumn, r.param(idColumn)).isEmpty()) return message("Data Not Found");
        store.insert(name(visits), row(idColumn, r.param(idColumn), "UserID", value(r.param("UserID")),
                "SuperUserID", value(r.param("SuperUserID")), "UserType", value(r.param("UserType")),
                "SCQRCode", value(r.param("SCQRCode")), "Photo", value(r.param("Photo")),
                "OfficerName", value(r.param("OfficerName")), "Description", value(r.param("Description")),
                "Latitude", value(r.param("Latitude")), "Longitude", value(r.param("Longitude")), "Address", value(r.param("Address"))));
        return message(success);
    }

    /** HS or MCR persons (an empty type: both) whose fields contain the search text, of the date if one is given. */
    static String mcr(Request r) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> person : matching(table("mcr"), "MCRType", r.param("MCRType"))) {
            if (!empty(r.param("MCRID")) && !same(person.get("MCRID"), r.param("MCRID"))) continue;
            if (!empty(r.param("Date")) && !person.get("Date").equals(r.param("Date"))) continue;
            if (contains(person, r.param("SearchParam"))) found.add(person);
        }
        return rows(found, "No Data Found", "MCRID", "Name", "Address", "Photo", "Age", "Date");
    }

    static String mcrDetail(Request r) {
        if (find("mcr", "MCRID", r.param("MCRID")).isEmpty()) return message("Data Not Found");
        store.insert(name("mcrdetails"), row("MCRDetailID", String.valueOf(store.rows(name("mcrdetails")).size() + 1),
                "MCRID", r.param("MCRID"), "UserID", value(r.param("UserID")), "SuperUserID", value(r.param("SuperUserID")),
                "UserType", value(r.param("UserType")), "Address", value(r.param("Address")),
                "Description", value(r.param("Description")), "Image", value(r.param("Image"))));
        return message("Successfully Inserted");
    }

    // ---- helpers

    static boolean inRange(Map<String, String> place, Request r) {
        if (empty(place.get("Latitude")) || empty(place.get("Longitude"))) return true;
        try {
            double lat1 = Math.toRadians(Double.parseDouble(place.get("Latitude")));
            double lon1 = Math.toRadians(Double.parseDouble(place.get("Longitude")));
            double lat2 = Math.toRadians(Double.parseDouble(r.param("Latitude").trim()));
            double lon2 = Math.toRadians(Double.parseDouble(r.param("Longitude").trim()));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(a)) <= RANGE_METRES;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static boolean contains(Map<String, String> row, String search) {
        if (empty(search)) return true;
        String needle = search.trim().toLowerCase(Locale.ROOT);
        for (String value : row.values()) {
            if (value != null && value.toLowerCase(Locale.ROOT).contains(needle)) return true;
        }
        return false;
    }

    static List<Map<String, String>> table(String table) {
        return store.rows(name(table));
    }

    static List<Map<String, String>> find(String table, String column, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        if (value == null) return found;
        for (Map<String, String> row : table(table)) {
            if (same(row.get(column), value)) found.add(row);
        }
        return found;
    }

    /** The rows whose column equals the value; an empty or absent value keeps every row. */
    static List<Map<String, String>> matching(List<Map<String, String>> rows, String column, String value) {
        if (empty(value)) return rows;
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (same(row.get(column), value)) found.add(row);
        }
        return found;
    }

    /** Ids may come back as Gson renders numbers ("12.0"). */
    static boolean same(String a, String b) {
        if (a == null || b == null) return false;
        return a.trim().replaceAll("\\.0$", "").equals(b.trim().replaceAll("\\.0$", ""));
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String value(String s) {
        return s == null ? "" : s;
    }

    static String name(String table) {
        return "junagadh." + table;
    }

    static Map<String, String> row(String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) row.put(pairs[i], value(pairs[i + 1]));
        return row;
    }

    static String message(String text) {
        return "{\"ResponseMessage\":" + quote(text) + "}";
    }

    /** {"Table":[...]} with the given columns of each row, or the no-data message when there are none. */
    static String rows(List<Map<String, String>> rows, String noData, String... columns) {
        if (rows.isEmpty()) return message(noData);
        StringBuilder out = new StringBuilder("{\"Table\":[");
        for (int i = 0; i < rows.size(); i++) {
            if (i > 0) out.append(',');
            out.append('{');
            for (int c = 0; c < columns.length; c++) {
                if (c > 0) out.append(',');
                String v = rows.get(i).get(columns[c]);
                out.append(quote(columns[c])).append(':').append(v == null ? "null" : quote(v));
            }
            out.append('}');
        }
        return out.append("]}").toString();
    }

    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') out.append('\\').append(ch);
            else if (ch < 0x20) out.append(String.format("\\u%04x", (int) ch));
            else out.append(ch);
        }
        return out.append('"').toString();
    }

}
