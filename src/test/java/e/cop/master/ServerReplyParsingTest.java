/*
 * Parses literal JSON replies with a default Gson into the reply model classes and checks the
 * getters the screens call. One test covers a report list with nested plate entries and empty
 * arrays, and the other covers the status, message and data envelope.
 */
package e.cop.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import scanreport.model.Report;
import scanreport.model.ReportResponse;

/** The camera-log REST replies, read as the screens read them (Gson on the model classes). */
public class ServerReplyParsingTest {

    @Test
    public void reportReplyMapsItsSnakeCaseKeys() {
        String reply = "{\"data\":[{\"report_id\":\"77\",\"scan_time\":\"2026-12-01 10:00\","
                + "\"tbl_vrn_info\":[{\"vrn\":\"GJ05AB1234\",\"vrn_id\":5}],"
                + "\"constant_check_post\":[],\"tbl_camera_scan\":[]}]}";

        // get(0) relies on the "data" array having parsed into a list with at least one report.
        Report report = new Gson().fromJson(reply, ReportResponse.class).getData().get(0);

        assertEquals("77", report.getReportId());
        assertEquals("2026-12-01 10:00", report.getScanTime());
        assertEquals("GJ05AB1234", report.getVrnInfos().get(0).getVrn());
        // An empty JSON array has to come back as an empty list, not null, for isEmpty to pass.
        assertTrue(report.getCheckPosts().isEmpty());
    }

    @Test
    public void checkPostEnvelopeReadsStatusAndData() {
        String reply = "{\"status\":true,\"statusCode\":200,\"message\":\"ok\","
                + "\"data\":[{\"check_post_id\":3,\"check_post_name\":\"Udhna\"}]}";

        // The fully qualified name picks the api.model envelope, whose data items expose
        // getCheckPostName.
        api.model.ApiResponse response = new Gson().fromJson(reply, api.model.ApiResponse.class);

        assertTrue(response.getStatus());
        assertEquals("Udhna", response.getData().get(0).getCheckPostName());
    }
}
