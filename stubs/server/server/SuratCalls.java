package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;

/**
 * The replacement server's calls of the Surat module (stubs/server/data.json, section "surat"): the
 * ASMX web services of the SE_ screens, the camera system's REST API and the GPS vendor's feeds.
 * Replies are built from the stored rows and what the app sent; the texts are the ones the screens
 * compare against.
 */
final class SuratCalls {

    static final String NO_DATA = "{\"ResponseMessage\":\"No Data Found\"}";
    static final String DATA_NOT_FOUND = "{\"ResponseMessage\":\"Data Not Found\"}";
    static final String INSERTED = "{\"ResponseMessage\":\"Successfully Inserted\"}";
    static final String UPDATED = "{\"ResponseMessage\":\"Successfully Updated\"}";

    private static final Gson GSON = new Gson();

    private SuratCalls() {
    }

    static String t(String table) {
        return "surat." + table;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static String json(Object value) {
        return GSON.toJson(value);
    }

    /** {"key":[rows]} or the given no-data reply when there are none. */
    static String list(String key, List<Map<String, String>> rows, String empty) {
        return rows.isEmpty() ? empty : json(map(key, rows));
    }

    /** The rows of a table that hold each of the given column values (a null value matches any). */
    static List<Map<String, String>> where(ReplacementServer server, String table, String... pairs) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : server.store().rows(t(table))) {
            boolean ok = true;
            for (int i = 0; i < pairs.length; i += 2) {
                if (pairs[i + 1] != null && !pairs[i + 1].equals(row.get(pairs[i]))) {
                    ok = false;
                }
            }
            if (ok) {
                found.add(row);
            }
        }
        return found;
    }

    /** Stores the request's named parameters as a new row, with an id column numbered from 1. */
    static Map<String, String> insert(ReplacementServer server, String table, String idColumn, Request request,
                                      String... names) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put(idColumn, String.valueOf(server.store().rows(t(table)).size() + 1));
        for (String name : names) {
            String value = request.param(name);
            row.put(name, value == null ? "" : value);
        }
        server.store().insert(t(table), row);
        return row;
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The time stamp the towing screens read: yyyy-MM-ddTHH:mm:ss.SSS. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    /** A dd-MM-yyyy date as yyyyMMdd, which sorts as the days do. */
    static String ymd(String day) {
        String[] parts = String.valueOf(day).split("-");
        return parts.length == 3 ? parts[2] + parts[1] + parts[0] : String.valueOf(day);
    }

    /** patrol-api.example: Surat's screens call its /PatrolService.asmx/, Valsad's its /Service.asmx/. */
    static boolean surat(Request request) {
        return request.path().contains("/PatrolService.asmx/");
    }

    /** The user's duty time that has started and not ended, or null. */
    static Map<String, String> openDuty(ReplacementServer server, String uid) {
        List<Map<String, String>> open = where(server, "dutytimes", "UID", uid, "Status", "Start");
        return open.isEmpty() ? null : open.get(open.size() - 1);
    }

    static void register(ReplacementServer server) {
        registerPatrol(server);
        registerReports(server);
        registerCamera(server);
        registerGps(server);
        // patrolling.Jam_MapsActivity: the societies of the signed-in police station, for its map
        server.on("citytwo-police.example/Police_WebService.asmx", "GET_SOCIETY_MASTER_DATA_2", request -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> row : where(server, "stationsocieties", "PSID", request.param("PSID"),
                    "TimeID", request.param("TimeID"))) {
                if ((empty(request.param("SID")) || request.param("SID").equals(row.get("SID")))
                        && (empty(row.get("Type")) || row.get("Type").equals(request.param("Type")))) {
                    rows.add(row);
                }
            }
            return list("Table", rows, NO_DATA);
        });
    }

    // ----- login, banner, duty, routes, patrol points, attendance, complaints, daily report

    static void registerPatrol(ReplacementServer server) {
        // calls server.SharedCalls also answers on these hosts are registered with their folder, so
        // that they take only Surat's paths and leave the other modules' to SharedCalls
        server.on("patrol-service.example/WebService.asmx", "userLogin", request -> {
            List<Map<String, String>> users = where(server, "users", "UserName", request.param("Username"),
                    "Password", request.param("Password"));
            if (empty(request.param("Username")) || users.isEmpty()) {
                return "{\"ResponseMessage\":\"Invalid UserName and Password !\"}";
            }
            Map<String, String> user = new LinkedHashMap<>(users.get(0));
            user.remove("Password");
            server.store().update(t("users"), "UID", user.get("UID"), map2("DeviceID", request.param("DeviceID")));
            return json(map("Users", List.of(user)));
        });
        server.on("patrol.example/PatrolV9_WebService.asmx", "UserLogout", request ->
                where(server, "users", "UID", request.param("UID")).isEmpty()
                        ? NO_DATA : "{\"ResponseMessage\":\"User Logout\"}");
        // the stored banner, with the duty (open duty time) and route (last route set) of the store
        server.on("cityportal.example/CityPortalV9_WebService.asmx", "getBannerNew3", request -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> stored : where(server, "banner", "UID", request.param("UID"))) {
                Map<String, String> row = new LinkedHashMap<>(stored);
                Map<String, String> open = openDuty(server, stored.get("UID"));
                row.put("UserDutyTimeDetailID", open == null ? "null" : open.get("UserDutyTimeDetailID") + " - Start");
                List<Map<String, String>> routes = where(server, "userroutes", "URID", stored.get("UID"));
                if (!routes.isEmpty()) {
                    Map<String, String> route = routes.get(routes.size() - 1);
                    row.put("SetRouteDetail", route.get("UserRouteDetailID") + "-" + route.get("RID") + "-" + route.get("PSID"));
                }
                rows.add(row);
            }
            return list("Table", rows, NO_DATA);
        });

        // duty start and end: the same call on three hosts, and the form post of the fixed duty
        Handler dutyTime = request -> {
            if (where(server, "users", "UID", request.param("UID")).isEmpty()) {
                return NO_DATA;
            }
            // the first call starts the duty, the next one ends the open duty
            Map<String, String> row = openDuty(server, request.param("UID"));
            if (row == null) {
                row = insert(server, "dutytimes", "UserDutyTimeDetailID", request,
                        "UID", "Fever_C", "Fever_F", "FeverStatus", "Photo");
                server.store().update(t("dutytimes"), "UserDutyTimeDetailID", row.get("UserDutyTimeDetailID"),
                        map2("Status", "Start"));
            } else {
                server.store().update(t("dutytimes"), "UserDutyTimeDetailID", row.get("UserDutyTimeDetailID"),
                        map2("Status", "End", "EndFever_C", request.param("Fever_C"), "EndFever_F", request.param("Fever_F"),
                                "EndFeverStatus", request.param("FeverStatus"), "EndPhoto", request.param("Photo")));
            }
            String item = json(map("UserDutyTimeDetailID", row.get("UserDutyTimeDetailID")));
            String key = request.host().startsWith("patrol-api") ? "Items"
                    : request.host().startsWith("service") ? "Details" : "Data";
            return "{\"" + key + "\":[" + item + "]}";
        };
        server.on("patrol.example", "setUserDutyTimeNew_2", dutyTime);
        server.on("service.example", "setUserDutyTimeNew_2", dutyTime);
        // patrol-api.example serves Valsad's setUserDutyTimeNew_2 too (under /Service.asmx/, a Table reply)
        server.on("patrol-api.example", "setUserDutyTimeNew_2", request -> surat(request)
                ? dutyTime.handle(request) : ValsadCalls.dutyTime(server.store(), request));
        server.on("cityportal.example", "setUserDutyTimeNew", request -> {
            if (where(server, "users", "UID", request.param("UID")).isEmpty()) {
                return NO_DATA;
            }
            Map<String, String> row = openDuty(server, request.param("UID"));
            if (row == null) {
                row = insert(server, "dutytimes", "UserDutyTimeDetailID", request, "UID", "Fever_C", "Fever_F", "FeverStatus");
                server.store().update(t("dutytimes"), "UserDutyTimeDetailID", row.get("UserDutyTimeDetailID"),
                        map2("Status", "Start"));
            } else {
                server.store().update(t("dutytimes"), "UserDutyTimeDetailID", row.get("UserDutyTimeDetailID"),
                        map2("Status", "End", "EndFever_C", request.param("Fever_C"), "EndFever_F", request.param("Fever_F"),
                                "EndFeverStatus", request.param("FeverStatus")));
            }
            return json(map("Table", List.of(map("UserDutyTimeDetailID", row.get("UserDutyTimeDetailID")))));
        });

        // routes
        // the same two calls of Valsad's route screen: its police stations and routes are the others
        server.on("patrol.example/WebService.asmx", "getUserRouteDetailNew", request -> {
            List<Map<String, String>> routes = where(server, "routes", "PSID", request.param("PSID"));
            return routes.isEmpty() && !empty(request.param("PSID"))
                    ? ValsadCalls.tableOr(ValsadCalls.where(server.store().rows("valsad.routes"), "PSID",
                    request.param("PSID")), "No Data Found")
                    : list("Records", routes, NO_DATA);
        });
        server.on("patrol.example/WebService.asmx", "setRouteNew", request -> {
            if (where(server, "routes", "RouteId", request.param("RID")).isEmpty()) {
                return ValsadCalls.setRoute(server.store(), ValsadCalls.v(request, "URID"), ValsadCalls.v(request, "RID"),
                        ValsadCalls.v(request, "PSID"), "Successfully Inserted", "SuccessFully Updated");
            }
            boolean had = !where(server, "userroutes", "URID", request.param("URID")).isEmpty();
            server.store().delete(t("userroutes"), "URID", request.param("URID"));
            insert(server, "userroutes", "UserRouteDetailID", request,
                    "URID", "RID", "PSID", "DutyType", "UserDutyTypeDetailID");
            return had ? "{\"ResponseMessage\":\"SuccessFully Updated\"}" : INSERTED;
        });
        server.on("cityportal.example/CityPortalV9_WebService.asmx", "GetSuperUserPoliceStation", request ->
                list("Table", where(server, "policestations", "UID", request.param("UID")), DATA_NOT_FOUND));
        server.on("cityportal.example/CityPortalV9_WebService.asmx", "Get_Route_Master_Data_2", request ->
                list("Table", where(server, "routemaster", "PSID", request.param("PSID"),
                        "Type", request.param("Type")), DATA_NOT_FOUND));
        server.on("cityportal.example/CityPortalV9_WebService.asmx", "Set_RouteSuper", request -> {
            if (where(server, "routemaster", "RID", request.param("RID")).isEmpty() || empty(request.param("Date"))) {
                return DATA_NOT_FOUND;
            }
            boolean had = !where(server, "superroutes", "URID", request.param("URID"), "Date", request.param("Date")).isEmpty();
            server.store().delete(t("superroutes"), "URID", request.param("URID"));
            insert(server, "superroutes", "ID", request, "URID", "RID", "Date");
            return had ? "{\"ResponseMessage\":\"SuccessFully Updated\"}" : "{\"ResponseMessage\":\"SuccessFully Inserted\"}";
        });

        // patrol points and the fixed duty's societies
        // the route's points not scanned (or skipped) in this duty: the first is the start segment, the
        // next one the end segment (none after the last point)
        server.on("patrol-api.example", "getUserLocationDetailNew", request -> {
            List<String> left = new ArrayList<>();
            for (Map<String, String> route : where(server, "locations", "UID", request.param("UID"), "RID", request.param("RID"))) {
                for (String point : route.get("LocationDetail").split("~")) {
                    if (where(server, "scans", "LocationID", point.split("@@")[5],
                            "UserDutyTimeDetailID", request.param("UserDutyTimeDetailID")).isEmpty()) {
                        left.add(point);
                    }
                }
            }
            return left.isEmpty() ? NO_DATA : json(map("Items", List.of(map("LocationDetail",
                    String.join("~", left.subList(0, Math.min(2, left.size())))))));
        });
        server.on("patrol-api.example", "setScanQRCodeNew_2", request -> {
            if (!surat(request)) {
                return ValsadCalls.scan(server.store(), request);
            }
            if (where(server, "users", "UID", request.param("UID")).isEmpty()) {
                return NO_DATA;
            }
            insert(server, "scans", "SQID", request, "UID", "UserType", "DutyType", "RID", "SID", "PSID",
                    "LocationID", "SCQRCode", "FileName", "OfficerName", "Remark", "Address", "Latitude", "Longitude",
                    "UserUniqueFaceID", "UserDutyTimeDetailID", "LocationStartTime", "LocationEndTime",
                    "AttendanceType", "SkipStatus", "strSkipLocation", "LocationEndStatus");
            return json(map("Items", List.of(map("Message", "SuccessFully Inserted",
                    "UserVerify", empty(request.param("FileName")) ? "Doubt" : "Verified",
                    "ScanTime", new SimpleDateFormat("HH:mm", Locale.US).format(new Date()), "LateMinute", "0"))));
        });
        server.on("cityportal.example", "setScanQRCodeNew_2", request -> {
            if (where(server, "users", "UID", request.param("UID")).isEmpty()) {
                return DATA_NOT_FOUND;
            }
            if (!where(server, "scans", "UID", request.param("UID"), "SID", request.param("SID"),
                    "UserDutyTimeDetailID", request.param("UserDutyTimeDetailID")).isEmpty()) {
                return "{\"ResponseMessage\":\"Record Already Inserted\"}";
            }
            if (where(server, "societies", "SID", request.param("SID")).isEmpty()) {
                return "{\"ResponseMessage\":\"invalid\"}";
            }
            insert(server, "scans", "SQID", request, "UID", "UserType", "DutyType", "RID", "SID", "PSID",
                    "SCQRCode", "FileName", "OfficerName", "Address", "Latitude", "Longitude", "UserDutyTimeDetailID");
            return "{\"ResponseMessage\":\"SuccessFully Inserted\"}";
        });
        server.on("cityportal.example", "Set_Scan_QRCodefor_SuperUser_New", request -> {
            if (where(server, "societies", "SID", request.param("SID")).isEmpty()) {
                return "{\"ResponseMessage\":\"invalid\"}";
            }
            if (!where(server, "scans", "URID", request.param("URID"), "SID", request.param("SID"),
                    "Date", request.param("Date"), "TimeID", request.param("TimeID")).isEmpty()) {
                return "{\"ResponseMessage\":\"Record Already Inserted\"}";
            }
            insert(server, "scans", "SQID", request, "URID", "SID", "SCQRCode", "FileName", "OfficerName",
                    "Address", "Latitude", "Longitude", "Date", "Time", "TimeID", "PSID", "SocietyType");
            return "{\"ResponseMessage\":\"SuccessFully Inserted\"}";
        });
        server.on("cityportal.example", "getUserSocietyDetail", request ->
                list("Table", where(server, "societies", "UID", request.param("UID"), "RID", request.param("RID")), NO_DATA));
        server.on("cityportal.example", "Get_Current_Societies_Super_New", request ->
                list("Table", where(server, "societies", "UID", request.param("UID"), "TimeID", request.param("TimeID")),
                        DATA_NOT_FOUND));

        // own and officers' attendance, officers' tasks
        server.on("patrol.example", "getUserScanData", request ->
                list("Data", ValsadCalls.stamped(where(server, "scandata", "UID", request.param("UID"),
                        "Date", request.param("Date"))), NO_DATA));
        server.on("patrol.example", "getOfficerAttendance", request ->
                list("Data", ValsadCalls.stamped(where(server, "officerattendance", "UID", request.param("UID"),
                        "Date", request.param("Date"))), NO_DATA));
        server.on("patrol-service.example", "getTaskOfficers", request ->
                list("Officers", where(server, "officers", "PSID", request.param("PSID")), NO_DATA));
        // the officer checked (AssignedUID) by the signed-in user (UID)
        server.on("patrol-service.example", "setTaskOfficerCheck", request -> {
            if (where(server, "officers", "UID", request.param("AssignedUID")).isEmpty()) {
                return NO_DATA;
            }
            insert(server, "officerchecks", "ID", request, "UID", "AssignedUID", "Status", "Remarks",
                    "CurrentAddress", "Latitude", "Longitude");
            return INSERTED;
        });

        // complaints
        server.on("patrol.example", "getCrimeDetail", request -> {
            String status = request.param("FinalStatus");
            List<Map<String, String>> rows = where(server, "crimes", "UID", request.param("UID"),
                    "FinalStatus", empty(status) ? null : status);
            return list(request.path().contains("/Service.asmx/") ? "Data" : "Crimes", rows, NO_DATA);
        });
        server.on("patrol-portal.example", "setAcceptCrimeDetail", request ->
                server.store().update(t("crimes"), "CrimeDetailID", request.param("CrimeDetailID"),
                        map2("AcceptStatus", "Accepted", "FinalStatus", "Pending", "Status", "Accept")) == 0
                        ? NO_DATA : UPDATED);
        server.on("patrol-portal.example", "setReachedCrimeDetail", request ->
                server.store().update(t("crimes"), "CrimeDetailID", request.param("CrimeDetailID"),
                        map2("Status", "Reached")) == 0 ? NO_DATA : UPDATED);
        server.on("patrol-service.example", "setSolvedCrimeDetail", request ->
                empty(request.param("Status")) || server.store().update(t("crimes"), "CrimeDetailID",
                        request.param("CrimeDetailID"), map2("Status", request.param("Status"), "FinalStatus",
                                request.param("Status"), "SolvedDescription", request.param("SolvedDescription"))) == 0
                        ? NO_DATA : UPDATED);

        // crime hotspots and vital installations
        server.on("patrol.example", "getCrimeVitalLocation", request ->
                list("Data", where(server, "vitallocations", "Type", request.param("Type"),
                        "PSID", request.param("PSID")), NO_DATA));
        server.on("cityportal.example", "setCrimeVitalLocationAttendance", request -> {
            if (where(server, "vitallocations", "CrimeVitalLocationID", request.param("CrimeVitalLocationID")).isEmpty()) {
                return NO_DATA;
            }
            insert(server, "vitalattendance", "ID", request, "CrimeVitalLocationID", "UID", "Remarks",
                    "Address", "Latitude", "Longitude");
            return INSERTED;
        });

        // daily visit report: one a day for a user
        server.on("patrol-api.example", "Set_Daily_Task", request -> {
            if (!where(server, "dailytasks", "UserID", request.param("UserID"), "Date", today()).isEmpty()) {
                return "{\"ResponseMessage\":\"Already Exists\"}";
            }
            Map<String, String> row = insert(server, "dailytasks", "ID", request, "UserID", "RID", "PSID", "UserType",
                    "Description", "MediaFile", "MediaType", "Address", "Latitude", "Longitude");
            server.store().update(t("dailytasks"), "ID", row.get("ID"), map2("Date", today()));
            return INSERTED;
        });

        server.on("cityportal.example", "Get_Tutorial", request ->
                list("Table", server.store().rows(t("tutorials")), DATA_NOT_FOUND));
        server.on("cityportal.example", "Get_UserType", request ->
                list("Table", server.store().rows(t("usertypes")), DATA_NOT_FOUND));
    }

    static Map<String, String> map2(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * One record (the id column, unless empty or 0) or the records of a super user (SuperUserID, when sent)
     * or of a user (UserID); an empty UserID is left out, as the app reads it as a number.
     */
    static String records(ReplacementServer server, Request request, String table, String idColumn, String key) {
        String id = request.param(idColumn);
        String by = empty(request.param("SuperUserID")) ? "UserID" : "SuperUserID";
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : where(server, table, idColumn, empty(id) || "0".equals(id) ? null : id, by, request.param(by))) {
            rows.add(new LinkedHashMap<>(row));
            rows.get(rows.size() - 1).remove("UserID", "");
        }
        return list(key, rows, NO_DATA);
    }

    // ----- suspicious persons, vehicle checks, hotels, watch lists, towing

    static void registerReports(ReplacementServer server) {
        server.on("patrol-api.example", "Set_Suspicious", request -> {
            if (empty(request.param("Name")) || empty(request.param("Photo"))) {
                return NO_DATA;
            }
            insert(server, "suspicious", "SuspiciousID", request, "UserID", "SuperUserID", "UserType", "Name",
                    "Gender", "PhoneNo", "Photo", "Audio", "Description", "Address", "Latitude", "Longitude");
            return INSERTED;
        });
        server.on("service.example", "Get_Suspicious", request -> records(server, request, "suspicious", "SuspiciousID", "Records"));
        server.on("webservice.example", "Set_VehicleCheck", request -> {
            if (empty(request.param("VehicleNumber")) || empty(request.param("Photo"))) {
                return NO_DATA;
            }
            insert(server, "vehiclechecks", "VehicleCheckID", request, "UserID", "SuperUserID", "UserType", "Name",
                    "Gender", "PhoneNo", "Photo", "Audio", "VehicleNumber", "VehicleType", "Description", "Address",
                    "Latitude", "Longitude");
            return INSERTED;
        });
        server.on("patrol-portal.example", "Get_VehicleCheck", request ->
                records(server, request, "vehiclechecks", "VehicleCheckID", "VehicleChecks"));
        server.on("patrol.example", "Get_Hotel", request -> {
            String search = request.param("SearchParam");
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> row : where(server, "hotels", "PoliceStationID", request.param("PoliceStationID"))) {
                if (empty(search) || row.get("HotelName").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) {
                    rows.add(row);
                }
            }
            return list("Hotels", rows, NO_DATA);
        });
        server.on("patrol-service.example", "Set_Hotel_Attendance", request -> {
            if (where(server, "hotels", "HotelID", request.param("HotelID")).isEmpty() || empty(request.param("Photo"))) {
                return NO_DATA;
            }
            insert(server, "hotelattendance", "ID", request, "UserID", "HotelID", "SuperUserID", "UserType", "SCQRCode",
                    "Photo", "OfficerName", "Description", "Address", "Latitude", "Longitude");
            return INSERTED;
        });

        // criminal and other-place watch lists
        // the user's checks of the list (CriminalType) and type (Type) between StartDate and EndDate (dd-MM-yyyy)
        Handler mcrDetail = request -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> row : where(server, "mcrdetails", "UserID", request.param("UserID"),
                    "CriminalType", empty(request.param("CriminalType")) ? null : request.param("CriminalType"),
                    "Type", empty(request.param("Type")) ? null : request.param("Type"))) {
                if ((empty(request.param("StartDate")) || ymd(row.get("Date")).compareTo(ymd(request.param("StartDate"))) >= 0)
                        && (empty(request.param("EndDate")) || ymd(row.get("Date")).compareTo(ymd(request.param("EndDate"))) <= 0)) {
                    rows.add(row);
                }
            }
            return list("Items", rows, NO_DATA);
        };
        server.on("patrol.example", "getMCRDetail", mcrDetail);
        server.on("patrol-service.example", "getMCRDetail", mcrDetail);
        Handler assigned = request -> {
            List<Map<String, String>> rows = where(server, "mcrassigned", "UID", request.param("UID"),
                    "MCRType", empty(request.param("MCRType")) ? null : request.param("MCRType"));
            if (rows.isEmpty()) {
                return NO_DATA;
            }
            boolean open = false;
            for (Map<String, String> row : rows) {
                open |= where(server, "mcrdetails", "UserAssignMCRDetailID", row.get("UserAssignMCRDetailID")).isEmpty();
            }
            return open ? json(map("Items", rows)) : "{\"ResponseMessage\":\"Successfully Complete Today Duty\"}";
        };
        server.on("patrol.example", "getUserAssignMCRDetail", assigned);
        server.on("patrol-service.example", "getUserAssignMCRDetail", assigned);
        server.on("webservice.example", "Set_MCR_Detail", request -> {
            if (empty(request.param("MCRID")) || empty(request.param("Image"))) {
                return NO_DATA;
            }
            Map<String, String> row = insert(server, "mcrdetails", "MCRDetailID", request, "MCRID", "UserID",
                    "SuperUserID", "UserType", "CriminalType", "Address", "Description", "Image",
                    "UserAssignMCRDetailID", "Latitude", "Longitude", "AbsentPresentStatus");
            List<Map<String, String>> person = where(server, "mcrassigned", "MCRID", request.param("MCRID"));
            server.store().update(t("mcrdetails"), "MCRDetailID", row.get("MCRDetailID"), map2("Date", today(),
                    "Type", person.isEmpty() ? "" : person.get(0).get("MCRType"), "Name", person.isEmpty() ? "" : person.get(0).get("Name")));
            return INSERTED;
        });

        // towing
        server.on("towing-api.example", "setTowingVehicleDetail", request -> {
            if (empty(request.param("VehicleNo")) || empty(request.param("CraneNo"))) {
                return NO_DATA;
            }
            Map<String, String> row = insert(server, "towing", "TowingVehicleDetailID", request, "UID", "PSID", "CraneNo",
                    "VehicleType", "VehicleNo", "Address", "Latitude", "Longitude");
            server.store().update(t("towing"), "TowingVehicleDetailID", row.get("TowingVehicleDetailID"),
                    map2("Status", "Towed", "CreatedDate", now()));
            return INSERTED;
        });
        server.on("service.example", "getTowingVehicleDetail", request ->
                list("Vehicles", where(server, "towing", "CraneNo", request.param("CraneNo"), "Status", "Towed"), NO_DATA));
        server.on("cityportal.example", "getDropLocation", request ->
                list("Table", where(server, "droplocations", "PSID", request.param("PSID")), NO_DATA));
        server.on("cityportal.example", "setTowingVehicleDropLocation", request -> {
            List<Map<String, String>> drop = where(server, "droplocations", "DropLocationID", request.param("DropLocationID"));
            String ids = request.param("strTowingVehicleDetail");
            if (drop.isEmpty() || empty(ids)) {
                return NO_DATA;
            }
            int changed = 0;
            for (String id : ids.split("[,~@]")) {
                changed += server.store().update(t("towing"), "TowingVehicleDetailID", id.trim(), map2("Status", "Dropped",
                        "DropUID", request.param("DropUID"), "DropLocationID", request.param("DropLocationID"),
                        "DropLocationName", drop.get(0).get("DropLocationName"), "ModifiedDate", now()));
            }
            return changed == 0 ? NO_DATA : UPDATED;
        });
        // the day asked for (dd-MM-yyyy) against the stored time stamps (yyyy-MM-ddTHH:mm:ss.SSS)
        server.on("traffic-portal.example", "getTowingVehicleDetailHistory", request -> {
            String[] day = String.valueOf(request.param("Date")).split("-");
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> row : where(server, "towing", "UID", request.param("UID"))) {
                if (day.length == 3 && row.get("CreatedDate").startsWith(day[2] + "-" + day[1] + "-" + day[0] + "T")) {
                    rows.add(row);
                }
            }
            return list("TowingHistory", rows, NO_DATA);
        });
    }

    // ----- the camera system (vehicle logs): ports 9903 and 9926 of its host

    static String ok(Object data) {
        return json(map("status", true, "statusCode", 200, "message", "Success", "data", data));
    }

    static String refused(String message) {
        return json(map("status", false, "statusCode", 400, "message", message, "data", List.of()));
    }

    static boolean authorised(ReplacementServer server, Request request) {
        String token = request.header("Authorization");
        if (empty(token)) {
            token = request.param("Authorization");
        }
        return !empty(token) && !where(server, "camerasessions", "token", token.replace("Bearer ", "").trim()).isEmpty();
    }

    /** The camera system's hosts, as the address setting sends them (the first path segment, port dropped). */
    static final String[] CAMERA_HOSTS = {"203.0.113.177", "203.0.113.10"};

    static void camera(ReplacementServer server, String method, Handler handler) {
        for (String host : CAMERA_HOSTS) {
            server.on(host, method, handler);
        }
    }

    static void registerCamera(ReplacementServer server) {
        camera(server, "login", request -> {
            List<Map<String, String>> admins = where(server, "cameraadmins", "user_name", request.param("user_name"),
                    "password", request.param("password"));
            if (empty(request.param("user_name")) || admins.isEmpty()) {
                return refused("Invalid user name or password");
            }
            Map<String, String> a = admins.get(0);
            return ok(List.of(map("status", Boolean.parseBoolean(a.get("status")), "admin_id", a.get("admin_id"),
                    "user_type", a.get("user_type"))));
        });
        camera(server, "set_user_login_Info", request -> {
            if (where(server, "cameraadmins", "admin_id", request.param("admin_id")).isEmpty()) {
                return refused("Admin not found");
            }
            String id = String.valueOf(server.store().rows(t("camerasessions")).size() + 1);
            String token = "token-" + request.param("admin_id") + "-" + id;
            server.store().insert(t("camerasessions"), map2("user_login_info_id", id, "admin_id",
                    request.param("admin_id"), "token", token, "fcm_token", request.param("fcm_token"), "status", "true"));
            return ok(List.of(map("user_login_info_id", id, "token", token)));
        });
        camera(server, "update_user_login_info", request ->
                server.store().delete(t("camerasessions"), "user_login_info_id", request.param("user_login_info_id")) == 0
                        ? refused("Login not found") : ok(List.of()));
        camera(server, "get_check_post", request -> {
            if (!authorised(server, request)) {
                return refused("Unauthorized");
            }
            List<Object> posts = new ArrayList<>();
            for (Map<String, String> post : where(server, "checkposts", "admin_id", request.param("admin_id"))) {
                posts.add(map("check_post_id", Long.parseLong(post.get("checkPostId")),
                        "check_post_name", post.get("checkPostName")));
            }
            return ok(posts);
        });
        camera(server, "get_admin_details", request -> {
            if (!authorised(server, request)) {
                return refused("Unauthorized");
            }
            List<Object> posts = new ArrayList<>();
            for (Map<String, String> post : where(server, "checkposts", "admin_id", request.param("admin_id"))) {
                posts.add(map("check_post_id", Long.parseLong(post.get("checkPostId")), "check_post_name",
                        post.get("checkPostName")));
            }
            return ok(List.of(map("status", true, "check_posts", posts)));
        });
        camera(server, "get_users_details", request -> authorised(server, request) ? ok(List.of()) : refused("Unauthorized"));
        camera(server, "Find", request -> {
            if (!authorised(server, request)) {
                return refused("Unauthorized");
            }
            String vrn = request.param("vrn");
            String post = request.param("check_post_id");
            String after = request.param("idFromUser");
            long start = stamp(request.param("start_time_stamp"), Long.MIN_VALUE);
            long end = stamp(request.param("end_time_stamp"), Long.MAX_VALUE);
            int perPage = (int) parse(request.param("PerPage"), 50);
            List<Object> found = new ArrayList<>();
            for (Map<String, String> log : server.store().rows(t("vehiclelogs"))) {
                long time = parse(log.get("time_stamp"), 0);
                if ((!empty(vrn) && !log.get("vrn").toLowerCase(Locale.ROOT).contains(vrn.toLowerCase(Locale.ROOT)))
                        || (!empty(post) && !"0".equals(post)
                        && !java.util.Arrays.asList(post.replaceAll("[\\[\\] ]", "").split(",")).contains(log.get("check_post_id")))
                        || (!empty(after) && parse(log.get("report_id"), 0) <= parse(after, 0))
                        || time < start || time > end) {
                    continue;
                }
                if (found.size() < perPage) {
                    found.add(map("report_id", log.get("report_id"), "title", log.get("vrn"),
                            "officers", List.of(map("name", log.get("check_post_name"))),
                            "units", List.of(map("name", log.get("direction"))), "date", log.get("date"),
                            "first_image", log.get("full_image"), "second_image", log.get("plate_image")));
                }
            }
            return found.isEmpty() ? refused("No Data Found") : ok(found);
        });
        camera(server, "Report", request -> {
            String vrn = request.param("vrn");
            long start = stamp(request.param("start_date"), Long.MIN_VALUE);
            long end = stamp(request.param("end_date"), Long.MAX_VALUE);
            List<Object> found = new ArrayList<>();
            for (Map<String, String> log : server.store().rows(t("vehiclelogs"))) {
                long time = stamp(log.get("date") + ":00", 0);
                if ((!empty(vrn) && !log.get("vrn").equalsIgnoreCase(vrn)) || time < start || time > end) {
                    continue;
                }
                found.add(map("report_id", log.get("report_id"), "scan_time", log.get("date"),
                        "constant_check_post", List.of(map("check_post_id", Long.parseLong(log.get("check_post_id")),
                                "check_post_name", log.get("check_post_name"))),
                        "constant_direction", List.of(map("direction", log.get("direction"))),
                        "tbl_camera_scan", List.of(map("FullImage", log.get("full_image"), "path_", log.get("plate_image"))),
                        "tbl_crime_details", List.of(map("title", log.get("crime"), "constant_type",
                                List.of(map("type", log.get("crime"))))),
                        "tbl_vrn_info", List.of(map("vrn", log.get("vrn"), "name", log.get("owner"),
                                "type", log.get("vehicle_type")))));
            }
            return found.isEmpty() ? NO_DATA : ok(found);
        });
    }

    static long parse(String value, long otherwise) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    /** A time stamp in seconds, or the search screen's "dd-MM-yyyy HH:mm:ss" read in the server's time zone. */
    static long stamp(String value, long otherwise) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT).parse(value.trim()).getTime() / 1000;
        } catch (Exception e) {
            return parse(value, otherwise);
        }
    }

    // ----- the GPS vendor's feeds: live positions and a device's playback

    static void registerGps(ReplacementServer server) {
        Handler feed = request -> {
            if (where(server, "gpsaccounts", "User", request.param("User"), "Password", request.param("Password")).isEmpty()) {
                return "Username Password Wrong...";
            }
            String opr = request.param("opr");
            if ("getplaybacksurat".equals(opr)) {
                String from = request.param("sdate");
                String to = request.param("edate");
                List<Map<String, String>> points = new ArrayList<>();
                for (Map<String, String> p : where(server, "gpspoints", "vehicleName", request.param("deviceName"))) {
                    String at = p.get("DeviceDate");
                    if (from != null && to != null && at.compareTo(from) >= 0 && at.compareTo(to) <= 0) {
                        points.add(p);
                    }
                }
                return json(points);
            }
            Map<String, Map<String, String>> latest = new LinkedHashMap<>();
            for (Map<String, String> p : server.store().rows(t("gpspoints"))) {
                Map<String, String> seen = latest.get(p.get("vehicleName"));
                if (seen == null || p.get("DeviceDate").compareTo(seen.get("DeviceDate")) > 0) {
                    latest.put(p.get("vehicleName"), p);
                }
            }
            return json(new ArrayList<>(latest.values()));
        };
        server.on("gps.tracking-service.example", "getandrojson.jsp", feed);
        server.on("gps.tracking.example", "getandrojson.jsp", feed);
    }
}
